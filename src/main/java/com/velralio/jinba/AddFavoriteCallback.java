/*
 * Handles the reply to an add-favorite request for ArticleActivity: the raw JSON is logged, then
 * refreshIntent is broadcast only when a user token is stored.
 */
package com.velralio.jinba;

import android.text.TextUtils;

import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.Logger;
import com.velralio.jinba.utils.UserPrefs;

import org.json.JSONObject;

class AddFavoriteCallback implements JsonCallback {

	final ArticleActivity activity;

	AddFavoriteCallback(ArticleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {
		Logger.showError("add jsonObject = " + response.toString());
		if (!TextUtils.isEmpty(UserPrefs
				.getUserToken(activity))) {
			activity.sendBroadcast(activity.refreshIntent);
		}

	}

}
