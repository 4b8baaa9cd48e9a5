/*
 * Drives paging for ArticleListActivity: pulling down and pulling up both advance page by one and
 * load it, so either gesture fetches the next page rather than reloading the first.
 */
package com.velralio.jinba;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticleListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final ArticleListActivity activity;

	ArticleListRefreshListener(ArticleListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.page++;
		activity.loadPage(activity.page, null);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.page++;
		activity.loadPage(activity.page, null);
	}

}
