/*
 * Both pull directions ask for the next page, with no loading tip: from page 1, either pull
 * requests page 2. ArticleCallback lowers page again if that request fails.
 */
package com.velralio.jinba.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final ArticleListFragment fragment;

  RefreshListener(ArticleListFragment articleListFragment)
  {
    fragment = articleListFragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    fragment.page++;
    fragment.requestArticles(fragment.page, null);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    fragment.page++;
    fragment.requestArticles(fragment.page, null);
  }
}
