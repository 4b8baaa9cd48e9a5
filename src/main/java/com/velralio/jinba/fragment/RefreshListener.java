package com.velralio.jinba.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

class RefreshListener
  implements m
{
  final ArticleListFragment fragment;

  RefreshListener(ArticleListFragment articleListFragment)
  {
    fragment = articleListFragment;
  }

  /**
   * Both callbacks do the same thing: advance page and request it without a loading message, so
   * results are appended.
   */
  @Override
  public void a(PullToRefreshBase refreshView)
  {
    fragment.page++;
    fragment.requestArticles(fragment.page, null);
  }

  @Override
  public void b(PullToRefreshBase refreshView)
  {
    fragment.page++;
    fragment.requestArticles(fragment.page, null);
  }
}
