/*
 * Turns both pull gestures on the project list into loading the next page. Each pull increments
 * page and requests it, so pulling down fetches a new page rather than page 1 again.
 */
package com.velralio.jinba.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProjectRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final ProjectFragment projectFragment;

    ProjectRefreshListener(ProjectFragment projectFragment) {

        super();
        this.projectFragment = projectFragment;

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        projectFragment.page++;
        projectFragment.loadPage(projectFragment.page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        projectFragment.page++;
        projectFragment.loadPage(projectFragment.page);
    }

}
