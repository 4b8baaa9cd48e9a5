package com.velralio.jinba.callback;

/**
 * Implemented by LogoutListener, where onCancel does nothing.
 */
public interface LogoutCallback{
	public void onConfirm();
	public void onCancel();
}
