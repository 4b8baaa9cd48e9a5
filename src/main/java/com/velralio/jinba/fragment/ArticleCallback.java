package com.velralio.jinba.fragment;

import android.widget.Toast;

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
		// A reply that comes after the fragment left its activity (a Home made again) is dropped.
		if (!fragment.isAdded()) {
			return;
		}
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
				// Page 1 from the server takes the place of the cached page 1 listed before it.
				if (page == 1 && fragment.adapter != null) {
					fragment.articleList.clear();
					fragment.adapter.notifyDataSetChanged();
				}
				fragment.parseArticles(articles);
				// Only page 1 is cached, so onActivityCreated can show it before the first reply next time.
				if (page == 1) {
					UserPrefs.setHotPushData(fragment.getActivity(), articles);
				}
			} else {
				// The page was not loaded, so the next pull asks for it again.
				fragment.page--;
				ToastUtils.show(fragment.getActivity(), message, Toast.LENGTH_LONG);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
