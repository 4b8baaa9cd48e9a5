/*
 * Assembles a PromptDialogBuilder that is also its own button listener, so both buttons report to
 * the LogoutCallback; the builder is returned unshown, for the caller to show.
 */
package com.velralio.jinba.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.jinba.callback.LogoutCallback;

public class DialogUtils {

	/** A cancel button is added only when its text is not empty. */
	public static PromptDialogBuilder createPromptDialog(Context context, String message, String ok,
			String cancel, LogoutCallback callback) {
		PromptDialogBuilder builder = new PromptDialogBuilder(context, callback);
		builder.setMessage(message);
		builder.setPositiveButton(ok, builder);
		if (!TextUtils.isEmpty(cancel)) {
			builder.setNegativeButton(cancel, builder);
		}
		return builder;
	}
}
