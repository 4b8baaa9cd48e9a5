/*
 * Implements LogoutCallback for LoginActivity; both onConfirm and onCancel are empty, so neither
 * dialog choice has any effect.
 */
package com.velralio.jinba;

import com.velralio.jinba.callback.LogoutCallback;

class LoginDialogIdleListener implements LogoutCallback {

	final LoginActivity activity;

	LoginDialogIdleListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {

	}

}
