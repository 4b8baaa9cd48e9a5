/*
 * Handles the verification-code login reply for LoginActivity. The shared loadingDialog is
 * dismissed first, then retCode picks the branch: 502 and 503 toast an error and re-enable the
 * code button if no countdown is running, while 200 stores the phone, token and profile and closes
 * the activity. Any other retCode, or a reply without one, changes nothing more.
 */
package com.velralio.jinba;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.LikeStatusUtil;
import com.velralio.jinba.utils.ToastUtils;
import com.velralio.jinba.utils.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements JsonCallback {
	
	final LoginActivity activity;
	
	LoginCallback(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {

		LoginActivity.loadingDialog.dismiss();
		try {
			if (response.has("retCode")) {
				String retCode = response.getString("retCode");
				String message = "";
				if (response.has("message")) {
					message = response.getString("message");
				}
				// The 502 toast uses fixed text, while 503 shows the server's message, which stays
				// empty if that key is absent.
				if (TextUtils.equals(retCode, "502")) {
					ToastUtils.show(activity,
							"手机号或验证码为空",
							Toast.LENGTH_LONG);
					// canSendCode is false while a countdown runs, so the button is reset only
					// when no timer owns it.
					if (activity.canSendCode) {
						activity.authCodeButton
								.setBackgroundDrawable(activity.getResources()
										.getDrawable(
												R.drawable.frame_circle_btn_red));
						activity.authCodeButton.setClickable(true);
						activity.authCodeButton.setText(activity
								.getString(R.string.login_get_code));
					}

				} else if (TextUtils.equals(retCode, "503")) {
					ToastUtils.show(activity, message,
							Toast.LENGTH_LONG);
					if (activity.canSendCode) {
						activity.authCodeButton
								.setBackgroundDrawable(activity.getResources()
										.getDrawable(
												R.drawable.frame_circle_btn_red));
						activity.authCodeButton.setClickable(true);
						activity.authCodeButton.setText(activity
								.getString(R.string.login_get_code));
					}
				} else if (TextUtils.equals(retCode, "200")) {
					// The phone entered on the screen is saved in the form
					// LikeStatusUtil.normalizePhone returns.
					UserPrefs.setPhoneNum(activity,
							LikeStatusUtil.normalizePhone(activity.phone));
					
					Intent intent = new Intent();
					String nickName = null;
					String headImgUrl = null;
					if (response.has("body")) {
						JSONObject jsonObject = response.getJSONObject("body");
						if (jsonObject.has("nickName")) {
							nickName = jsonObject.getString("nickName");
						}
						if (jsonObject.has("headImgurl")) {
							headImgUrl = jsonObject.getString("headImgurl");
						}
						if (jsonObject.has("token")) {
							UserPrefs.setUserToken(activity,
									jsonObject.getString("token"));
						}
						LikeStatusUtil.saveUserInfo(activity, nickName,
								headImgUrl);
						// Result code 100 is set only when a body is present; without one the
						// activity still finishes, keeping whatever result was set before.
						activity.setResult(100, intent);
					}

					activity.finish();

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
