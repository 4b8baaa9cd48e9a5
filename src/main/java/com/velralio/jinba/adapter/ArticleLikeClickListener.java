/*
 * Toggles the stored like of the ArticleAdapter item at a fixed position, then marks that row as
 * the adjusted one and refreshes the list. The adapter's loading flag decides whether an unliked
 * item also triggers an agree request.
 */
package com.velralio.jinba.adapter;

import android.view.View;

import com.velralio.jinba.model.UserProfile;
import com.velralio.jinba.utils.LikeStatusUtil;
import com.velralio.jinba.utils.UserPrefs;

class ArticleLikeClickListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	final int position;

	ArticleLikeClickListener(ArticleAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Liked: unlike locally. Unliked: like locally, and send an agree request unless one is
		// still loading.
		if (LikeStatusUtil.isLiked(adapter.context,((UserProfile)adapter.items.get(position)).id)) {
			UserPrefs.removeUserLikeArt(adapter.context,
					String.valueOf(((UserProfile)adapter.items.get(position)).id));
			// 0 drops the local adjustment, so the row falls back to its stored likeCount.
			adapter.likeDelta = 0;
		} else if (!LikeStatusUtil.isLiked(adapter.context,
				((UserProfile)adapter.items.get(position)).id) && !adapter.loading) {
			adapter.loading = true;
			// The request goes out before the like is stored; loading stays true until
			// ArticleLoadCallback runs.
			adapter.requestArticleAction(((UserProfile)adapter.items.get(position)).id);
			UserPrefs.addUserLikeArt(adapter.context,
					String.valueOf(((UserProfile)adapter.items.get(position)).id));
			adapter.likeDelta = 1;
		} else {
			UserPrefs.addUserLikeArt(adapter.context,
					String.valueOf(((UserProfile)adapter.items.get(position)).id));
			adapter.likeDelta = 1;
		}
		// This is set after every branch, so on the refresh that follows only this row shows an
		// adjusted count.
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();

	}

}
