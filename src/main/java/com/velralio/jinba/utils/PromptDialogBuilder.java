package com.velralio.jinba.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velralio.jinba.callback.LogoutCallback;

/**
 * A prompt whose OK button calls onLogout and whose cancel button calls onReset.
 */
public class PromptDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener {

	private final LogoutCallback callback;

	PromptDialogBuilder(Context context, LogoutCallback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			callback.onLogout();
		} else {
			callback.onReset();
		}
	}
}
