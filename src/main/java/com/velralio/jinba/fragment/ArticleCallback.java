package com.velralio.jinba.fragment;

import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.ToastUtils;
import com.velralio.jinba.utils.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleCallback implements JsonCallback {
    final int page;
    final ArticleListFragment fragment;
	ArticleCallback(ArticleListFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onResult(JSONObject response) {
		if (fragment.listView.isRefreshing()) {
			fragment.listView.onRefreshComplete();
		}
		final String message;
		try {
			message = response.getString("message");
			if (response.getBoolean("suc")) {
				// body is read as text and handed to parseArticles, which expects a datas array
				// inside.
				final String articles = response.getString("body");
				fragment.parseArticles(articles);
				// Only page 1 is cached, so onActivityCreated can show it before the first reply next time.
				if (page == 1) {
					UserPrefs.setHotPushData(fragment.getActivity(), articles);
				}
			} else {
				ToastUtils.show(fragment.getActivity(), message, 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
