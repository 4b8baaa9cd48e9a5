/*
 * Handles the reply to a cancel-favorite request for ArticleActivity: the raw JSON is logged, and
 * refreshIntent is broadcast only when a user token is stored, matching the add-favorite path.
 */
package com.velralio.jinba;

import android.text.TextUtils;

import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.Logger;
import com.velralio.jinba.utils.UserPrefs;

import org.json.JSONObject;

class CancelFavoriteCallback implements JsonCallback {

	final ArticleActivity activity;

	CancelFavoriteCallback(ArticleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {
		Logger.showError("cancel jsonObject = " + response.toString());
		if (!TextUtils.isEmpty(UserPrefs
				.getUserToken(activity))) {
			activity.sendBroadcast(activity.refreshIntent);
		}

	}

}
