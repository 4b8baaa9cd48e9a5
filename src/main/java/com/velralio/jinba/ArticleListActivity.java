/*
 * Lists the articles of one topic, given by the "topic_id" and "topic_title" extras, in a
 * pull-to-refresh list that can be pulled from both ends. loadPage builds the request from the
 * topic id and a page number and hands the result to ArticleListCallback. Item clicks and
 * refreshes go to separate listener classes that receive this activity. page, articles and adapter
 * are package-private so those classes can reach them. The first page is loaded only when the
 * network is available.
 */
package com.velralio.jinba;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velralio.jinba.adapter.ArticleAdapter;
import com.velralio.jinba.base.BaseActivity;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.IconFont;
import com.velralio.jinba.utils.LikeStatusUtil;
import com.velralio.jinba.utils.MainApplication;
import com.velralio.jinba.utils.UrlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity {
	/**
	 * Raw list of loaded articles, created in initViews before any page is requested.
	 */
	List articles;

	PullToRefreshListView listView;
	ArticleAdapter adapter;

	/**
	 * Page numbers start at 1, and the first request uses this value.
	 */
	int page = 1;

	private TextView titleView;
	private String topicId;
	private String topicTitle;
	private String titleImgUrl;
	private TextView backIconView;

	private void initViews() {
		articles = new ArrayList();
		backIconView = (TextView) findViewById(R.id.tv_back_icon);
		backIconView.setTypeface(IconFont.getInstance().getTypeface());
		backIconView.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		if (!TextUtils.isEmpty(topicTitle)) {
			// The title is shown framed by bars, for example "| Travel |". It is skipped when the
			// extra is null or empty.
			titleView.setText("| " + topicTitle + " |");
		}

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH allows both pull-down and pull-up refresh gestures.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new ArticleListItemClickListener(this));
		listView.setOnRefreshListener(new ArticleListRefreshListener(this));
	}

	final void loadPage(int page, String loadingMsg) {
		// For topicId "7" and page 2 the URL is articlesUrl + "7/2". No user token is sent.
		ApiClient.request(this, UrlConfig.articlesUrl + topicId + "/" + page, null,
				loadingMsg, new ArticleListCallback(this));
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_back_icon:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_article);
		MainApplication.getInstance().addActivity(this);

		Intent intent = getIntent();
		if (intent != null) {
			topicId = intent.getStringExtra("topic_id");
			topicTitle = intent.getStringExtra("topic_title");
			titleImgUrl = intent.getStringExtra("title_imgurl");
		}
		initViews();
		if (LikeStatusUtil.isNetworkAvailable()) {
			loadPage(page, getString(R.string.dialog_loading_msg));
		} else {
			// With no network, nothing is requested and checkNetwork is called instead.
			LikeStatusUtil.checkNetwork(this);
		}
	}
}
