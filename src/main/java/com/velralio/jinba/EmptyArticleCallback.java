/*
 * Receives an article reply for ArticleActivity and ignores it; onResult does nothing with the
 * response.
 */
package com.velralio.jinba;

import com.velralio.jinba.utils.JsonCallback;

import org.json.JSONObject;

class EmptyArticleCallback implements JsonCallback {

	final ArticleActivity activity;

	EmptyArticleCallback(ArticleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {

	}

}
