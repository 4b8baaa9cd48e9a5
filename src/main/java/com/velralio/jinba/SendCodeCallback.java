/*
 * Handles the send-verification-code reply for LoginActivity. A 502 retCode toasts the
 * phone-number prompt and re-enables the red code button, while a 200 retCode starts a fresh
 * 60-second countdown and disables the button. Replies without a retCode, other codes and parse
 * errors leave the button as it was.
 */
package com.velralio.jinba;

import android.text.TextUtils;
import android.widget.Toast;

import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.ToastUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements JsonCallback {
			
	final LoginActivity activity;
	
	SendCodeCallback(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {
		if (response.has("retCode")) {
			try {
				String retCode = response.getString("retCode");

				if (TextUtils.equals(retCode, "502")) {
					ToastUtils.show(activity,
							activity.getString(R.string.login_phone_number),
							Toast.LENGTH_LONG);
					activity.authCodeButton
							.setBackgroundDrawable(activity.getResources()
									.getDrawable(
											R.drawable.frame_circle_btn_red));
					activity.authCodeButton.setClickable(true);
					activity.authCodeButton.setText(activity
							.getString(R.string.login_get_code));
				} else if (TextUtils.equals(retCode, "200")) {
					if (response.has("message")) {
					}
					activity.countdownSeconds = 60;
					
					// A new Timer is created on every 200 reply; its first tick fires one second
					// after scheduling and then repeats every second.
					activity.countdownTimer = new Timer();
					activity.countdownTimer.schedule(activity.createCountdownTask(),
							1000, 1000);
					activity.authCodeButton.setClickable(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

}
