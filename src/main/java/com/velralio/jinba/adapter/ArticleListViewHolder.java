/*
 * Caches one item_article row's views so ArticleListAdapter can rebind a recycled row; it is
 * stored as the row's tag.
 */
package com.velralio.jinba.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArticleListViewHolder {
	public ImageView image, likeIcon;
	public TextView title, summary, readIcon, shareIcon, readCount, likeCount;
	public RelativeLayout itemLayout, todoLayout;
	final ArticleListAdapter adapter;
	
	ArticleListViewHolder(ArticleListAdapter adapter){
		this.adapter = adapter;
	}
}
