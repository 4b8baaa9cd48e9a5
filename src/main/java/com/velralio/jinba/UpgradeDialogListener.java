package com.velralio.jinba;

import android.content.Intent;

import com.velralio.jinba.callback.LogoutCallback;
import com.velralio.jinba.upgrade.UpgradeService;
import com.velralio.jinba.utils.MainApplication;

/**
 * Upgrade prompt handler. onConfirm starts UpgradeService with "action_download", and onCancel calls
 * MainApplication's exit.
 */
class UpgradeDialogListener implements LogoutCallback {
	
	final UpgradeCheckCallback upgradeCallback;
	
	UpgradeDialogListener(UpgradeCheckCallback upgradeCallback) {
		super();
		this.upgradeCallback = upgradeCallback;
	}

	@Override
	public void onConfirm() {
		// start upgrade service to download the update
		Intent intent = new Intent(upgradeCallback.activity, UpgradeService.class);
		// UpgradeService is started with this action string.
		intent.setAction("action_download");
		upgradeCallback.activity.startService(intent);
	}

	@Override
	public void onCancel() {
		MainApplication.getInstance().exit();
	}

}
