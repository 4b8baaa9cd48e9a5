/*
 * Appends one page of articles from a list reply to ArticleListActivity. The pull-to-refresh
 * spinner is stopped first, whatever the outcome. Each entry of body.datas becomes a UserProfile
 * added to activity.articles; the adapter is created on the first non-empty page and notified
 * after that. An empty page shows a no-more-articles toast, and a failed reply rolls page back so
 * that page is asked for again.
 */
package com.velralio.jinba;

import android.widget.Toast;

import com.velralio.jinba.adapter.ArticleAdapter;
import com.velralio.jinba.model.UserProfile;
import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArticleListCallback implements JsonCallback {
	
	final ArticleListActivity activity;
	
	ArticleListCallback(ArticleListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {
		// This runs before any parsing, so the refresh indicator stops even when the JSON is
		// malformed.
		if (activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
		}
		try {
			String message = response.getString("message");

			if (response.getBoolean("suc")) {
				String body = response.getString("body");
				JSONObject jsonObject = new JSONObject(body);
				JSONArray jsonArray = jsonObject
						.getJSONArray("datas");
				// An empty page leaves page advanced; only the failure branch below rolls it back.
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						// Mapping: title, summary, imageUrl, id and readCount to the fields of
						// those names, agreementCount to likeCount. Absent keys stay
						// unset.
						UserProfile profile = new UserProfile();
						if (jsonObj.has("title")) {
							profile.title = jsonObj.getString("title");
						}
						if (jsonObj.has("summary")) {
							profile.summary = jsonObj.getString("summary");
						}
						if (jsonObj.has("imageUrl")) {
							profile.imageUrl = jsonObj.getString("imageUrl");
						}
						if (jsonObj.has("id")) {
							profile.id = jsonObj.getString("id");
						}
						if (jsonObj.has("readCount")) {
							profile.readCount = jsonObj.getString("readCount");
						}
						if (jsonObj.has("agreementCount")) {
							profile.likeCount = jsonObj.getString("agreementCount");
						}
						// Items are appended to earlier pages, so articles grows with every
						// successful pull in either direction.
						activity.articles.add(profile);

					}
					// create the adapter on first load, otherwise refresh it
					if (activity.adapter == null && activity.articles != null) {
						activity.adapter = new ArticleAdapter(
								activity, activity.articles);
						activity.listView.setAdapter(activity.adapter);
					} else {
						activity.adapter.notifyDataSetChanged();
					}

				} else {
					ToastUtils.show(activity,
							activity.getString(R.string.tips_no_more_article),
							Toast.LENGTH_LONG);
				}
			} else {
				// The page was not loaded, so the next pull asks for it again.
				activity.page--;
				ToastUtils.show(activity, message, Toast.LENGTH_LONG);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
