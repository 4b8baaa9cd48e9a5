package com.velralio.jinba.adapter;

import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.Logger;

import org.json.JSONObject;

/**
 * Logs the reply to the agree request, prefixed with this class name, and ends its loading.
 */
class ArticleLoadCallback implements JsonCallback {
	final ArticleAdapter adapter;
	
	ArticleLoadCallback(ArticleAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onResult(JSONObject obj) {
		adapter.loading = false;
		Logger.showInfo(getClass().toString()
				+ obj.toString());
		
	}

}
