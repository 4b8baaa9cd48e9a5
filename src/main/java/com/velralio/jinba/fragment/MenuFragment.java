/*
 * Shows the topic menu as a list. onCreate starts the topics request with a MenuLoadCallback, and
 * onActivityCreated prepares menuItems and the list view that the callback fills.
 * MenuScrollListener reports the scroll direction to the host activity through callback. The
 * fields are package-visible so these helper classes can read and write them.
 */
package com.velralio.jinba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velralio.jinba.R;
import com.velralio.jinba.adapter.TopicAdapter;
import com.velralio.jinba.base.BaseFragment;
import com.velralio.jinba.callback.RollCallback;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.Logger;
import com.velralio.jinba.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单
 */
public class MenuFragment extends BaseFragment
{
    private View rootView;
    ListView listView;
    List menuItems;
    RollCallback callback;
    boolean scrollDown;
    int lastFirstVisible = 0;
    TopicAdapter menuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated. If it is still attached to an old
        // parent it is detached first, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_menu, null);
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
        // If the activity does not implement RollCallback, the error is only logged and callback
        // stays null.
        try {
            callback = (RollCallback) activity;
        } catch (ClassCastException e) {
            Logger.showError(activity.getClass().toString() + " need implements RollCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMenu();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menuItems = new ArrayList();
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setOnScrollListener(new MenuScrollListener(this));
    }

    private void loadMenu() {
        ApiClient.request(getActivity(),UrlConfig.topicsUrl, null,
                getString(R.string.dialog_loading_msg),new MenuLoadCallback(this));
    }
}
