/*
 * Holds one article row's child views and its owning ArticleAdapter, so a recycled row is rebound
 * by assigning to these fields rather than by searching its layout again.
 */
package com.velralio.jinba.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one topic article row's child views so that recycled rows skip findViewById lookups.
 */
class ArticleViewHolder {
	public ImageView image, likeIcon;
	public TextView title, summary, readIcon, shareIcon, readCount, likeCount;
	public RelativeLayout todoLayout;
	final ArticleAdapter adapter;

	ArticleViewHolder(ArticleAdapter adapter) {
		this.adapter = adapter;
	}
}
