/*
 * Stores the session token from a save-token reply: when "suc" is true, the "body" string itself
 * is saved as the user token and LoginActivity finishes with result code 100; otherwise the server
 * message is toasted.
 */
package com.velralio.jinba;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.ToastUtils;
import com.velralio.jinba.utils.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class SaveTokenCallback implements JsonCallback {

	final LoginActivity activity;
	/**
	 * Used for preferences and toasts, while activity is used only to set the result and finish.
	 */
	final Context context;

	SaveTokenCallback(LoginActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResult(JSONObject response) {
		try {
			String message = response.getString("message");

			if (response.getBoolean("suc")) {
				String body = response.getString("body");
				UserPrefs.setUserToken(context, body);

				Intent intent = new Intent();
				activity.setResult(100, intent);
				activity.finish();
			} else {
				ToastUtils.show(context, message, Toast.LENGTH_LONG);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
