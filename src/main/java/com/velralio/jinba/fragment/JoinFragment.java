/*
 * Lists JoinItem rows from the voteMyVoteUrl endpoint, all in one request with no paging. onCreate
 * loads them when a token is stored. onActivityCreated registers a JoinReceiver and builds the
 * list, or the placeholder when there is no token. JoinCallback replaces joinList with each reply,
 * and JoinHandler turns message 0 into showPlaceholder.
 */
package com.velralio.jinba.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velralio.jinba.R;
import com.velralio.jinba.base.BaseFragment;
import com.velralio.jinba.callback.RollCallback;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.Logger;
import com.velralio.jinba.utils.UrlConfig;
import com.velralio.jinba.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class JoinFragment extends BaseFragment {

	private View rootView;
	List joinList;
	private List cachedList;

	ListView listView;
	RollCallback rollCallback;
	com.velralio.jinba.adapter.JoinAdapter adapter;

	IntentFilter intentFilter;
	private JoinReceiver receiver;

	private Handler handler = new JoinHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			rollCallback = (RollCallback) activity;
		} catch (ClassCastException e) {
			Logger.showError(activity.getClass().toString() + " need implements " + "RollCallback");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		receiver = new JoinReceiver(this);
		getActivity().registerReceiver(receiver, intentFilter);
		initViews();
	}

	private void initViews() {
		// A recreated view keeps the list, since the kept list view's adapter holds it.
		if (joinList == null) {
			joinList = new ArrayList();
		}
		cachedList = new ArrayList();
		listView = (ListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		listView.setOnItemClickListener(new JoinItemClickListener(this));
		// With no stored token no request is made, so the placeholder row fills the list.
		if (TextUtils.isEmpty(UserPrefs.getUserToken(getActivity()))) {
			showPlaceholder();
		}
	}

	/**
	 * Sends the token with no params to the single list URL; each reply replaces the whole list
	 * rather than adding a page.
	 */
	final void loadJoins() {
		final String url = UrlConfig.voteMyVoteUrl;
		ApiClient.requestWithParams(getActivity(), url, null, UserPrefs.getUserToken(getActivity()),
				new JoinCallback(this));
	}

	/**
	 * Queues a message whose what is i; JoinHandler acts only on 0, which shows the placeholder.
	 */
	void postMessage(int i) {
		final Message message = new Message();
		message.what = i;
		handler.sendMessage(message);
	}

	public void refresh() {
		joinList.clear();
		// The list still shows the old adapter until the reply, so it learns of the clear.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// A null adapter makes the next successful reply build a new one and set it on the list.
		adapter = null;
		loadJoins();
	}

	/**
	 * The list becomes exactly one null entry, which JoinItemClickListener ignores on tap.
	 */
	public void showPlaceholder() {
		joinList.clear();
		joinList.add(null);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new com.velralio.jinba.adapter.JoinAdapter(getActivity(), joinList);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_join, null);
		}
		final ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!TextUtils.isEmpty(UserPrefs.getUserToken(getActivity())))
			loadJoins();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onActivityCreated.
		getActivity().unregisterReceiver(receiver);
	}

}
