/*
 * An AlertDialog.Builder that is its own button listener; the constructor is package-private, so
 * DialogUtils.createPromptDialog makes it and registers it for both buttons.
 */
package com.velralio.jinba.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velralio.jinba.callback.LogoutCallback;

/**
 * A prompt whose OK button calls onConfirm and whose cancel button calls onCancel.
 */
public class PromptDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener {

	private final LogoutCallback callback;

	PromptDialogBuilder(Context context, LogoutCallback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every other button, the cancel one included, goes to onCancel.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			callback.onConfirm();
		} else {
			callback.onCancel();
		}
	}
}
