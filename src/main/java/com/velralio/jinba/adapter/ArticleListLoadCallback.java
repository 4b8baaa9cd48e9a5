package com.velralio.jinba.adapter;

import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.Logger;

import org.json.JSONObject;

/**
 * Logs the reply to the agree request, prefixed with this class name, and ends its loading.
 */
class ArticleListLoadCallback implements JsonCallback{
	final ArticleListAdapter adapter;
	
	ArticleListLoadCallback(ArticleListAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onResult(JSONObject obj) {
		adapter.loading = false;
		Logger.showInfo(getClass().toString()
				+ obj.toString());
	}
	
}
