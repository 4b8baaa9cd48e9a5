/*
 * Shows a pull-to-refresh list of articles fetched page by page. onCreate sends the request for
 * page 1 with a loading tip. onActivityCreated then builds the list view and fills it from the
 * cached page 1 in UserPrefs, so rows show before the reply. RefreshListener,
 * ArticleScrollListener and ArticleItemClickListener share this fragment's package-private fields:
 * page, articleList, adapter, listView and the scroll state. ArticleCallback parses each reply
 * into the same articleList through parseArticles.
 */
package com.velralio.jinba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velralio.jinba.R;
import com.velralio.jinba.base.BaseFragment;
import com.velralio.jinba.callback.RollCallback;
import com.velralio.jinba.model.Article;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.Logger;
import com.velralio.jinba.utils.ToastUtils;
import com.velralio.jinba.utils.UrlConfig;
import com.velralio.jinba.utils.UserPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章列表页面
 */
public class ArticleListFragment extends BaseFragment {

	/**
	 * Inflated once and kept, so a later onCreateView returns the same view with its list and
	 * adapter intact.
	 */
	private View rootView;
	com.velralio.jinba.adapter.ArticleListAdapter adapter;
	List articleList;

	/**
	 * Number of the last page requested; pulls raise it before asking and a failed reply lowers it
	 * back.
	 */
	int page = 1;
	PullToRefreshListView listView;
	RollCallback rollCallback;
	/**
	 * First visible row seen at the last scroll event; ArticleScrollListener compares against it
	 * to tell the direction.
	 */
	int lastFirstVisible = 0;
	/**
	 * True once a downward scroll has been reported, so onRoll fires only when the direction
	 * changes.
	 */
	boolean scrolledDown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_gossip_push, null);
		}
		// A kept view may still sit in the container of an earlier view hierarchy, and Android
		// refuses to add a view that already has a parent, so it is detached first.
		final ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement RollCallback, the error is only logged and the field
			// keeps its earlier value.
			rollCallback = (RollCallback) activity;
		} catch (ClassCastException e) {
			Logger.showError(activity.getClass().toString() + " need implements " + "RollCallback");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initList must run first, because parseArticles writes to articleList and sets the
		// adapter on listView.
		initList();
		// The cached first page from prefs is shown until the reply to the request made in onCreate.
		parseArticles(UserPrefs.getHotPushData(getActivity()));
		configureLabels();
	}

	private void initList() {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		articleList = new ArrayList();
		// BOTH lets the user pull from the top and from the bottom; RefreshListener handles the
		// two in the same way.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new ArticleItemClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnScrollListener(new ArticleScrollListener(this));
	}

	private void configureLabels() {
		// The (true, false) proxy changes only the header layout; the (false, true) one further
		// down changes only the footer.
		final ILoadingLayout headerLayout = listView.getLoadingLayoutProxy(true, false);
		headerLayout.setPullLabel("下拉刷新...");
		headerLayout.setRefreshingLabel("正在载入...");
		headerLayout.setReleaseLabel("放开刷新...");
		headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_pull_up));
		// If a refresh is already running, the header shows the pull-down icon instead of the
		// pull-up one.
		if (listView.isRefreshing()) {
			headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_pull_down));
		}
		final ILoadingLayout footerLayout = listView.getLoadingLayoutProxy(false, true);
		footerLayout.setPullLabel("上拉刷新...");
		footerLayout.setRefreshingLabel("正在载入...");
		footerLayout.setReleaseLabel("放开刷新...");
	}

	/*
	 * 获取文章列表
	 * */
	void requestArticles(int page, String tips) {
		// The page number is appended to the URL. tips is passed through to ApiClient
		// and is null for pull refreshes.
		String url = UrlConfig.indexArticlesUrl + page;
		ApiClient.request(getActivity(), url, null, tips, new ArticleCallback(this, page));
	}

	/**
	 * Appends every entry of the datas array to articleList in order, and fields whose keys are
	 * missing stay null. Rows are never deduplicated, so ArticleCallback clears the list before
	 * adding a fresh page 1.
	 */
	void parseArticles(String articles) {
		try {
			JSONObject jsonObject = new JSONObject(articles);
			final JSONArray array = jsonObject.getJSONArray("datas");
			// An empty datas array adds nothing and leaves the adapter untouched; it only shows
			// the no-more-articles toast.
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jObject = array.getJSONObject(i);
					final Article article = new Article();
					if (jObject.has("title")) {
						article.title = jObject.getString("title");
					}
					if (jObject.has("summary")) {
						article.summary = jObject.getString("summary");
					}
					if (jObject.has("imageUrl")) {
						article.imageUrl = jObject.getString("imageUrl");
					}
					if (jObject.has("id")) {
						article.id = jObject.getString("id");
					}
					if (jObject.has("readCount")) {
						article.readCount = jObject.getString("readCount");
					}
					if (jObject.has("agreementCount")) {
						article.agreementCount = jObject.getString("agreementCount");
					}
					articleList.add(article);
				}

				// The first non-empty batch creates the adapter over articleList and sets it on
				// the list; later batches only notify it, since it holds the same list.
				if (adapter == null && articleList != null) {
					adapter = new com.velralio.jinba.adapter.ArticleListAdapter(getActivity(), articleList);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils.show(getActivity(), getString(R.string.tips_no_more_article), Toast.LENGTH_LONG);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page 1 is requested here, before the view exists, with the loading tip that pulls leave
		// out.
		requestArticles(page, getString(R.string.dialog_loading_msg));
	}
}
