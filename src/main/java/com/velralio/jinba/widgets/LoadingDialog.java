/*
 * A dialog made only through createDialog; its layout is set in the constructor, so setMessage can
 * look up the message view right away, before show.
 */
package com.velralio.jinba.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velralio.jinba.R;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_loading);
	}

	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.tv_loading_msg)).setText(message);
	}
}
