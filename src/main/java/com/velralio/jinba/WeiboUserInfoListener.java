/*
 * Turns a Weibo user-info JSON reply into LoginActivity's userInfo and then submits the
 * third-party login. Known keys are copied onto userInfo, the location fields are blanked and
 * platform is set to "WEIBO" before submitThirdPartyLogin runs; the nickname and avatar are then
 * saved locally. An empty reply or malformed JSON skips all of this, and onWeiboException does
 * nothing.
 */
package com.velralio.jinba;

import android.text.TextUtils;

import com.velralio.jinba.utils.LikeStatusUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoListener implements com.sina.weibo.sdk.net.RequestListener {

	final LoginActivity activity;

	WeiboUserInfoListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.has("id")) {
					activity.userInfo.openId = jsonObject.getString("id");
				}
				if (jsonObject.has("screen_name")) {
					activity.userInfo.nickName = jsonObject
							.getString("screen_name");
				}
				if (jsonObject.has("profile_image_url")) {
					activity.userInfo.headImg = jsonObject
							.getString("profile_image_url");
				}
				// Gender "m" maps to sex "1" and "f" maps to "0"; any other value leaves sex
				// unchanged.
				if (jsonObject.has("gender")) {
					if (TextUtils.equals(jsonObject
							.getString("gender"), "m")) {
						activity.userInfo.sex = "1";
					} else if (TextUtils
							.equals(jsonObject
									.getString("gender"), "f")) {
						activity.userInfo.sex = "0";
					}
				}
				activity.userInfo.platform = "WEIBO";
				activity.userInfo.province = "";
				activity.userInfo.country = "";
				activity.userInfo.city = "";
				activity.submitThirdPartyLogin(activity, activity.userInfo);
				LikeStatusUtil.saveUserInfo(activity,
						activity.userInfo.nickName,
						activity.userInfo.headImg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {

	}

}
