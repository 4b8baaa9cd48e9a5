/*
 * Shows the web page given by the "h5_url" extra in a WebView and offers sharing through
 * ShareDialog with the title, detail, image and id extras. Both the back icon and the hardware
 * back key first step back through the WebView's history. When no history is left, the back icon
 * sends a "joinrefresh" broadcast before closing. The hardware key instead falls through to the
 * default handling, which sends no broadcast.
 */
package com.velralio.jinba;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velralio.jinba.base.BaseActivity;
import com.velralio.jinba.utils.IconFont;
import com.velralio.jinba.utils.LikeStatusUtil;
import com.velralio.jinba.widgets.ShareDialog;

public class H5Activity extends BaseActivity {

	private WebView webView;

	private TextView backView;
	private String h5Url;
	private TextView shareView;
	private String detail;
	private String itemId;
	private String imageUrl;
	private String pageTitle;

	private void initViews() {
		backView = (TextView) findViewById(R.id.tv_back);
		shareView = (TextView) findViewById(R.id.tv_share);
		backView.setTypeface(IconFont.getInstance().getTypeface());
		backView.setOnClickListener(this);
		shareView.setTypeface(IconFont.getInstance().getTypeface());
		shareView.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		// Loading the page is left to LikeStatusUtil.loadWebPage.
		LikeStatusUtil.loadWebPage(webView, h5Url);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			// Steps back within the page history first. The screen closes only from the first
			// loaded page.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				sendBroadcast(new Intent("com.velralio.jinba.joinrefresh"));
				finish();
			}
			break;
		case R.id.tv_share:
			ShareDialog shareDialog = new ShareDialog(this, pageTitle, detail,
					imageUrl, itemId, "flag_activity");
			shareDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5);
		
		Intent intent = getIntent();
		h5Url = intent.getStringExtra("h5_url");
		pageTitle = intent.getStringExtra("title");
		detail = intent.getStringExtra("detail");
		imageUrl = intent.getStringExtra("imgurl");
		itemId = intent.getStringExtra("id");
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only while the WebView has history. Otherwise the default handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
