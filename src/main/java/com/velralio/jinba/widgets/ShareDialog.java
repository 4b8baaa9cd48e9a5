/*
 * Keeps the share content given at construction and wires the four targets of its layout to
 * itself. A tap passes the same title, text, image url, id and flag to the matching ShareHelper
 * method, then closes the dialog.
 */
package com.velralio.jinba.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velralio.jinba.R;
import com.velralio.jinba.social.ShareHelper;

/**
 * Offers the four share targets: WeChat friends, Moments, WeChat favourites and Weibo. flag is
 * "flag_article" or "flag_activity" and picks the link that ShareHelper builds from id.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	private final Activity activity;
	private final String title;
	private final String text;
	private final String imageUrl;
	private final String id;
	private final String flag;

	public ShareDialog(Activity activity, String title, String text, String imageUrl, String id,
			String flag) {
		super(activity);
		this.activity = activity;
		this.title = title;
		this.text = text;
		this.imageUrl = imageUrl;
		this.id = id;
		this.flag = flag;
		setContentView(R.layout.dialog_share);
		findViewById(R.id.tv_share_weixin).setOnClickListener(this);
		findViewById(R.id.tv_share_circle).setOnClickListener(this);
		findViewById(R.id.tv_share_favorite).setOnClickListener(this);
		findViewById(R.id.tv_share_sina).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The ids are the ones registered in the constructor; any other id only closes the dialog.
		switch (view.getId()) {
		case R.id.tv_share_weixin:
			ShareHelper.shareToWeixin(activity, title, text, imageUrl, id, flag);
			break;
		case R.id.tv_share_circle:
			ShareHelper.shareToWeixinCircle(activity, title, text, imageUrl, id, flag);
			break;
		case R.id.tv_share_favorite:
			ShareHelper.shareToWeixinFavorite(activity, title, text, imageUrl, id, flag);
			break;
		case R.id.tv_share_sina:
			ShareHelper.shareToSina(activity, title, text, imageUrl, id, flag);
			break;
		default:
			break;
		}
		// Dismissing after every branch means one dialog shares at most once.
		dismiss();
	}
}
