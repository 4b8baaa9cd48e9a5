/*
 * Shows a paged list of projects in a pull-to-refresh list. onCreate requests the first page,
 * onActivityCreated sets up the list and its labels, and ProjectLoadCallback appends each page's
 * items to projects. Pulls in both directions go to ProjectRefreshListener, which advances page
 * and loads it; the load callback steps page back when that page fails. ProjectScrollListener
 * reports scroll direction to the host through callback, and ProjectItemClickListener opens a
 * tapped row.
 */
package com.velralio.jinba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.jinba.R;
import com.velralio.jinba.adapter.ProjectAdapter;
import com.velralio.jinba.base.BaseFragment;
import com.velralio.jinba.callback.RollCallback;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.Logger;
import com.velralio.jinba.utils.UrlConfig;
import com.velralio.jinba.utils.UserPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment extends BaseFragment
{
    PullToRefreshListView listView;
    List projects;
    ProjectAdapter projectAdapter;
    RollCallback callback;
    boolean scrollDown;
    int lastFirstVisible = 0;
    private View rootView;
    /**
     * page starts at 1 and holds the number of the last page requested. The refresh listener
     * increments it before each load.
     */
    int page = 1;
    private int initialPosition = 0;

    /**
     * The end-of-list labels get no icon here. The start icon is icon_pull_up, replaced by
     * icon_pull_down only when listView.isRefreshing() is true.
     */
    private void configureRefreshLabels() {
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        startLabels.setLoadingDrawable(getResources().getDrawable(
                R.drawable.icon_pull_up));

        if (listView.isRefreshing()) {
            startLabels.setLoadingDrawable(getResources().getDrawable(
                    R.drawable.icon_pull_down));
        }

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The view built on first creation is reused, so the list and its adapter survive. It is
        // detached from any earlier container before being returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_project, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement RollCallback. Otherwise callback stays null and the error is
        // only logged.
        try {
            callback = (RollCallback) activity;
        } catch (ClassCastException e) {
            Logger.showError(activity.getClass().toString() + " need implements RollCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested as soon as the fragment is created.
        loadPage(page);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        configureRefreshLabels();
    }

    private void initList() {
        // projects must exist before any ProjectLoadCallback response appends to it. A recreated
        // view keeps it, since the kept list view's adapter holds it.
        if (projects == null) {
            projects = new ArrayList();
        }
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // Mode BOTH enables pulling from the start and from the end of the list; both gestures
        // load the next page.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new ProjectItemClickListener(this));
        listView.setOnRefreshListener(new ProjectRefreshListener(this));
        listView.setOnScrollListener(new ProjectScrollListener(this));
    }


    /**
     *
     * <br>
     * <b>功能：</b>分页加载项目列表<br>
     */
    void loadPage(int page) {
        // The page number is appended directly to voteIndexUrl, so page 2 gives voteIndexUrl
        // followed by "2". The stored user token is passed along with the request.
        String loadUrl = UrlConfig.voteIndexUrl + page;
        ApiClient.request(getActivity(), loadUrl,
                UserPrefs.getUserToken(getActivity()),
                null,new ProjectLoadCallback(this));
    }
}
