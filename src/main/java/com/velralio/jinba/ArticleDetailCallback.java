/*
 * Applies an article-detail reply to ArticleActivity. On success it parses the JSON string in
 * "body", merges the known fields into activity.article, and then renders the title, like count,
 * favorite and like state, top image and HTML content. On failure the server's "message" is
 * toasted. A JSONException, such as a missing "message" or "suc" key, is only printed and leaves
 * the screen unchanged.
 */
package com.velralio.jinba;

import android.text.TextUtils;
import android.widget.Toast;

import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.LikeStatusUtil;
import com.velralio.jinba.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleDetailCallback implements JsonCallback {
	
	final ArticleActivity activity;

	ArticleDetailCallback(ArticleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {
		try {
			String message = response.getString("message");

			if (response.getBoolean("suc")) {
				// The body arrives as a JSON string, not a nested object, so it is parsed a second
				// time.
				String body = response.getString("body");
				JSONObject jsonObject = new JSONObject(body);
				// A field missing from the body keeps whatever value the article already held.
				if (jsonObject.has("title")) {
					activity.article.title = jsonObject.getString("title");
				}
				if (jsonObject.has("content")) {
					activity.article.content = jsonObject
							.getString("content");
				}
				if (jsonObject.has("imageUrl")) {
					activity.article.imageUrl = jsonObject
							.getString("imageUrl");
				}
				if (jsonObject.has("isFavorite")) {
					activity.article.favorite = jsonObject.getString("isFavorite");
					
					// use favorite property to initialize the collect flag
					activity.collectState = activity.article.favorite;
				}
				if (jsonObject.has("agreementCount")) {
					activity.article.agreementCount = jsonObject.getString("agreementCount");
				}
				if (jsonObject.has("summary")) {
					activity.article.summary = jsonObject.getString("summary");
				}
				activity.titleView.setText(activity.article.title);
				activity.likeCountView.setText(activity.article.agreementCount);

				// Liked state is read from local storage through LikeStatusUtil, keyed by
				// articleId, not from the reply.
				activity.liked = LikeStatusUtil.isLiked(activity, activity.articleId);
				
				// Only the exact string "1" marks the article as collected; any other value, or
				// null, clears the selection.
				if (TextUtils.equals(activity.article.favorite, "1")) {
					activity.collectView.setSelected(true);
				} else {
					activity.collectView.setSelected(false);
				}
				activity.likeView.setSelected(LikeStatusUtil
						.isLiked(activity, activity.articleId));
				ApiClient.getInstance(activity).displayImage(activity.article.imageUrl,
						activity.topPicView, 0, 0);
				// A null base URL is passed, so the HTML content loads with the WebView's default
				// blank base.
				activity.webView.loadDataWithBaseURL(null, activity.article.content,
						"text/html", "utf-8", null);
			} else {
				ToastUtils.show(activity, message, Toast.LENGTH_LONG);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
