/*
 * Turns list scrolling into RollCallback events, reporting only changes of direction.
 */
package com.velralio.jinba.fragment;

import android.widget.AbsListView;

class ArticleScrollListener
  implements AbsListView.OnScrollListener
{
  final ArticleListFragment fragment;

  ArticleScrollListener(ArticleListFragment articleListFragment)
  {
    fragment = articleListFragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Example: the first row moving from 0 to 3 sets scrolledDown and calls onRoll(true); 3 to 5
    // calls nothing; 5 to 4 calls onRoll(false). An unchanged first row is ignored.
    if (fragment.lastFirstVisible != firstVisibleItem) {
      if (firstVisibleItem >= fragment.lastFirstVisible) {
        if (!fragment.scrolledDown) {
          fragment.scrolledDown = true;
          fragment.rollCallback.onRoll(true);
        }
      }
      else if (fragment.scrolledDown) {
        fragment.scrolledDown = false;
        fragment.rollCallback.onRoll(false);
      }
      fragment.lastFirstVisible = firstVisibleItem;
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
