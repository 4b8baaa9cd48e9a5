/*
 * Reports the project list's scroll direction to the host activity via the fragment's callback. It
 * fires onRoll(true) on the first move toward later rows and onRoll(false) on the first move back.
 */
package com.velralio.jinba.fragment;

import android.widget.AbsListView;

class ProjectScrollListener implements AbsListView.OnScrollListener {

    final ProjectFragment projectFragment;

    ProjectScrollListener(ProjectFragment projectFragment) {
        super();
        this.projectFragment = projectFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only changes of the first visible row count. lastFirstVisible is updated on every
        // change, so each comparison is against the previous position; repeated moves the same way
        // fire nothing.
        if (projectFragment.lastFirstVisible != firstVisibleItem) {
            if (firstVisibleItem >= projectFragment.lastFirstVisible) {
                if (!projectFragment.scrollDown) {
                    projectFragment.scrollDown = true;
                    projectFragment.callback.onRoll(true);
                }
            } else {
                if (projectFragment.scrollDown) {
                    projectFragment.scrollDown = false;
                    projectFragment.callback.onRoll(false);
                }
            }
            projectFragment.lastFirstVisible = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
