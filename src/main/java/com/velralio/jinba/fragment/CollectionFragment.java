/*
 * Lists the signed-in user's favourite articles page by page in a plain ListView. onCreate asks
 * for the current page when a token is stored. onActivityCreated registers a CollectionReceiver,
 * whose broadcasts load the next page, reload from page 1 or pass on the scroll direction. It then
 * builds the list, showing a placeholder row when there is no token. CollectionCallback fills
 * articleList and the adapter, and CollectionHandler turns message 0 into showPlaceholder.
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
import com.velralio.jinba.adapter.CollectionAdapter;
import com.velralio.jinba.base.BaseFragment;
import com.velralio.jinba.callback.RollCallback;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.Logger;
import com.velralio.jinba.utils.UrlConfig;
import com.velralio.jinba.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment {

	private View rootView;

	/**
	 * Last page requested; the receiver raises it and a failed reply lowers it back.
	 */
	int page = 1;
	List articleList;
	CollectionAdapter collectionAdapter;
	private List cachedList;

	ListView listView;
	RollCallback rollCallback;

	IntentFilter intentFilter;
	private CollectionReceiver receiver;

	/**
	 * Built with the fragment; a message sent through postMessage is handled later on this
	 * handler's looper, not inside the sending call.
	 */
	private Handler handler = new CollectionHandler(this);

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
		// The CollectionReceiver constructor fills intentFilter, so it must run before
		// registerReceiver reads that filter.
		receiver = new CollectionReceiver(this);
		getActivity().registerReceiver(receiver, intentFilter);
		initViews();
	}

	private void initViews() {
		// A recreated view keeps the list, since the kept list view's adapter holds it.
		if (articleList == null) {
			articleList = new ArrayList();
		}
		cachedList = new ArrayList();
		listView = (ListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		listView.setOnItemClickListener(new CollectionItemClickListener(this));
		// Without a token no page is requested, so the list shows the single placeholder row
		// instead.
		if (TextUtils.isEmpty(UserPrefs.getUserToken(getActivity()))) {
			showPlaceholder();
		}
	}

	public void loadPage(final int page) {
		// The page number is appended directly to the URL; page 3 ends the URL with "3".
		final String url = UrlConfig.favoriteListUrl + page;
		ApiClient.request(getActivity(), url, UserPrefs.getUserToken(getActivity()), null,
				new CollectionCallback(this, page));
	}

	/**
	 * Queues a message whose what is i; CollectionHandler acts only on 0, which shows the
	 * placeholder.
	 */
	void postMessage(int i) {
		final Message message = new Message();
		message.what = i;
		handler.sendMessage(message);
	}

	public void refresh() {
		articleList.clear();
		// The list still shows the old adapter until the reply, so it learns of the clear.
		if (collectionAdapter != null) {
			collectionAdapter.notifyDataSetChanged();
		}
		// Dropping the adapter makes the next successful reply build a fresh one and set it on the
		// list.
		collectionAdapter = null;
		page = 1;
		loadPage(1);
	}

	/**
	 * The list becomes exactly one null entry; CollectionItemClickListener ignores taps on null
	 * rows.
	 */
	public void showPlaceholder() {
		articleList.clear();
		articleList.add(null);
		if (collectionAdapter != null) {
			collectionAdapter.notifyDataSetChanged();
		} else {
			collectionAdapter = new CollectionAdapter(getActivity(), articleList);
			listView.setAdapter(collectionAdapter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_collection, null);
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
		// Loading needs a token, so a signed-out user gets no request here.
		if (!TextUtils.isEmpty(UserPrefs.getUserToken(getActivity())))
			loadPage(page);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onActivityCreated.
		getActivity().unregisterReceiver(receiver);
	}

}
