/*
 * Writes error and info messages to the Android log under the single tag "jinba".
 */
package com.velralio.jinba.utils;

import android.util.Log;

public class Logger {

	private static final String TAG = "jinba";

	public static void showError(String message) {
		Log.e(TAG, message);
	}

	public static void showInfo(String message) {
		Log.i(TAG, message);
	}
}
