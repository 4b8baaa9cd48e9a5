/*
 * Reacts to two broadcasts for the favourites list: one either loads the next page or forwards the
 * scroll direction, the other reloads from page 1.
 */
package com.velralio.jinba.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.velralio.jinba.utils.UserPrefs;

class CollectionReceiver extends BroadcastReceiver {
    final CollectionFragment fragment;
	private boolean scrollUpFlag;
	private boolean refreshFlag;

	public CollectionReceiver(CollectionFragment fragment) {
        this.fragment = fragment;
        // The filter is built here and stored on the fragment, which registers the receiver with
        // it right after.
        fragment.intentFilter = new IntentFilter();
        fragment.intentFilter.addAction("com.velralio.jinba.collection");
        fragment.intentFilter.addAction("com.velralio.jinba.collectionrefresh");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only with a stored token: if is_refresh_view is true, the next page loads (page 2
		// becomes 3, for example); otherwise is_scroll_up goes to onRoll.
		if (!TextUtils.isEmpty(UserPrefs.getUserToken(fragment.getActivity())) && action.equals("com.velralio.jinba.collection")) {
			scrollUpFlag = intent.getBooleanExtra("is_scroll_up", false);
			refreshFlag = intent.getBooleanExtra("is_refresh_view", false);
			if (refreshFlag) {
				refreshFlag = false;
				fragment.page++;
				fragment.loadPage(fragment.page);
				return;
			}
			fragment.rollCallback.onRoll(scrollUpFlag);
		}else if(action.equals("com.velralio.jinba.collectionrefresh")){
			fragment.page=1;
			fragment.articleList.clear();
			if (fragment.collectionAdapter != null) {
				fragment.collectionAdapter.notifyDataSetChanged();
			}
			fragment.loadPage(fragment.page);
		}
	}
}
