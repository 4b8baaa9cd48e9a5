/*
 * Opens a ShareDialog for the ArticleAdapter item at a fixed position, passing its title, summary,
 * image URL, id and the "flag_article" tag.
 */
package com.velralio.jinba.adapter;

import android.app.Activity;
import android.view.View;

import com.velralio.jinba.model.UserProfile;
import com.velralio.jinba.widgets.ShareDialog;

class ArticleShareClickListener implements View.OnClickListener{
	final ArticleAdapter adapter;
	final int position;

	ArticleShareClickListener(ArticleAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The adapter's context is cast to Activity, so a non-Activity context throws
		// ClassCastException on click.
		ShareDialog dialog = new ShareDialog((Activity) adapter.context,
				((UserProfile)adapter.items.get(position)).title,
				((UserProfile)adapter.items.get(position)).summary, ((UserProfile)adapter.items.get(position)).imageUrl,
				((UserProfile)adapter.items.get(position)).id, "flag_article");
		dialog.show();
	}

}
