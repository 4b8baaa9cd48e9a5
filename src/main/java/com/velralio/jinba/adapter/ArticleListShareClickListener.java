/*
 * Opens a ShareDialog for the ArticleListAdapter item at a fixed position, passing its title,
 * summary, image URL, id and the "flag_article" tag.
 */
package com.velralio.jinba.adapter;

import android.app.Activity;
import android.view.View;

import com.velralio.jinba.model.Article;
import com.velralio.jinba.widgets.ShareDialog;

class ArticleListShareClickListener implements View.OnClickListener{
	final ArticleListAdapter adapter;
	final int position;

	ArticleListShareClickListener(ArticleListAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The adapter's context is cast to Activity, so a non-Activity context throws
		// ClassCastException on click.
		ShareDialog dialog = new ShareDialog((Activity) adapter.context,
				((Article)adapter.items.get(position)).title,
				((Article)adapter.items.get(position)).summary,
				((Article)adapter.items.get(position)).imageUrl,
				((Article)adapter.items.get(position)).id,
				"flag_article");
		dialog.show();
	}

}
