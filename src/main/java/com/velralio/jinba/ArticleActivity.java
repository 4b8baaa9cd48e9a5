/*
 * Shows one article: the top image is loaded from the "article_url" extra, and the article detail
 * is requested with the user's token and a loading message. Taps on back, share, collect and like
 * are handled in onClickEvent. Collecting needs a login, and its state flips at once while the add
 * or cancel request goes out. A like is stored locally through UserPrefs, and the shown count is
 * the server count plus likeDelta. The server is told only on the first like tap of this activity
 * instance. State such as article, liked and collectState is package-private, so other classes in
 * this package can reach it.
 */
package com.velralio.jinba;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.jinba.base.BaseActivity;
import com.velralio.jinba.model.ShareItem;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.IconFont;
import com.velralio.jinba.utils.LikeStatusUtil;
import com.velralio.jinba.utils.MainApplication;
import com.velralio.jinba.utils.UrlConfig;
import com.velralio.jinba.utils.UserPrefs;
import com.velralio.jinba.widgets.ShareDialog;

public class ArticleActivity extends BaseActivity {

	ImageView topPicView;
	TextView titleView;
	ImageView likeView;
	ImageView collectView;
	WebView webView;
	ShareItem article;

	private TextView backView;
	TextView likeCountView;
	private TextView shareView;

	private ImageView layerView;

	/****
	 * 是否点赞，true:是，false:取消点赞
	 */
	boolean liked; 
	
	/****
	 * 是否请求过
	 */
	private boolean likeRequested; 

	/*****
	 * 用户收藏状态， 0:没收藏，1:已收藏
	 */
	 String collectState; 
	/****
	 * 取消点赞 ，每刷新一次只能变化1：点赞，-1：取消点赞， 0：不变化
	 */
	private int likeDelta; 
	
	String articleId;
	private String articleUrl;
	
	Intent refreshIntent;

	private void initViews() {
		// article starts as an empty ShareItem, so a share or like tap made before the detail
		// response arrives reads its unfilled fields.
		article = new ShareItem();
		refreshIntent = new Intent("com.velralio.jinba.collectionrefresh");
		
		topPicView = (ImageView) findViewById(R.id.iv_toppic);
		layerView = (ImageView) findViewById(R.id.iv_layer);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		
		likeView = (ImageView) findViewById(R.id.iv_like);
		likeView.setOnClickListener(this);
		
		collectView = (ImageView) findViewById(R.id.iv_collect);
		collectView.setOnClickListener(this);

		backView = (TextView) findViewById(R.id.tv_back);
		backView.setTypeface(IconFont.getInstance().getTypeface());
		backView.setOnClickListener(this);

		shareView = (TextView) findViewById(R.id.tv_share);
		shareView.setTypeface(IconFont.getInstance().getTypeface());
		shareView.setOnClickListener(this);
		
		likeCountView = (TextView) findViewById(R.id.tv_like_num);

		webView = (WebView) findViewById(R.id.web_html);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// The "article_url" extra serves as the top picture's address here and is also passed to
		// ShareDialog as the share link.
		ApiClient.getInstance(this).displayImage(articleUrl, topPicView, 0, 0);
		// Relies on articleId having been read from the intent in onCreate before initViews runs.
		loadArticle(articleId);
	}

	private void loadArticle(String id) {
		// The URL is the base articleUrl with the id appended, for example articleUrl + "42", and
		// the user token is sent with the request.
		ApiClient.request(this, UrlConfig.articleUrl + id,
				UserPrefs.getUserToken(this),
				getString(R.string.dialog_loading_msg),
				new ArticleDetailCallback(this));
	}

	private void reportLike(String id) {
		// The like report sends no parameters and no user token, unlike the collect requests
		// below.
		ApiClient.requestWithParams(this, UrlConfig.agreementUrl + id, null, null,
				new EmptyArticleCallback(this));
	}

	private void addCollect(String id) {
		ApiClient.requestWithParams(this, UrlConfig.favoriteAddUrl + id, null,
				UserPrefs.getUserToken(this), new AddFavoriteCallback(this));
	}

	private void removeCollect(String id) {
		ApiClient.requestWithParams(this, UrlConfig.favoriteCancelUrl + id, null,
				UserPrefs.getUserToken(this),
				new CancelFavoriteCallback(this));
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_share:
			ShareDialog shareDialog = new ShareDialog(this, article.title, article.summary, articleUrl, articleId, "flag_article");
			shareDialog.show();
			break;
		case R.id.iv_collect:
			// An empty or missing token means no login, so the login screen opens and collectState
			// stays unchanged.
			if (TextUtils.isEmpty(UserPrefs.getUserToken(this))) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				// Only "0" and "1" act. Any other value, including null before the detail has
				// loaded, leaves the tap without effect. The local state flips before the server
				// answers.
				if (TextUtils.equals(collectState, "0")) {
					addCollect(articleId);
					collectState = "1";
					collectView.setSelected(true);
				} else if (TextUtils.equals(collectState, "1")) {
					removeCollect(articleId);
					collectState = "0";
					collectView.setSelected(false);
				}
			}
			break;
		case R.id.iv_like:
			// likeRequested is never reset here, so only the first like tap of this activity
			// instance reaches the server. Later taps change only the local state and the count.
			if (!likeRequested) {
				likeRequested = true;
				reportLike(articleId);
			}
			// likeDelta is relative to the server count in article.agreementCount, which already
			// includes the user when liked is true. Example with 10 likes: if not liked, a tap
			// shows 11 and the next tap shows 10. If liked, a tap shows 9 and the next shows 10.
			if (liked) {
				if (LikeStatusUtil.isLiked(this, articleId)) {
					UserPrefs.removeUserLikeArt(this, articleId);
					likeDelta = -1;
				} else {
					UserPrefs.addUserLikeArt(this, articleId);
					likeDelta = 0;
				}
			} else {
				if (LikeStatusUtil.isLiked(this, articleId)) {
					UserPrefs.removeUserLikeArt(this, articleId);
					likeDelta = 0;
				} else {
					UserPrefs.addUserLikeArt(this, articleId);
					likeDelta = 1;
				}
			}
			// The icon is read back from LikeStatusUtil after the update, so it matches the stored
			// like state rather than the liked field.
			likeView.setSelected(LikeStatusUtil.isLiked(this, articleId));
			// article.agreementCount must hold a decimal integer. Null or other text makes
			// Integer.valueOf throw NumberFormatException.
			likeCountView.setText(String.valueOf(Integer.valueOf(article.agreementCount) + likeDelta));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_article);
		MainApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		if (intent != null) {
			articleId = intent.getStringExtra("article_id");
			// Either value is null when its extra is missing.
			articleUrl = intent.getStringExtra("article_url");
		}
		// initViews must come after the extras are read, because it uses articleId and articleUrl.
		initViews();
	}
}
