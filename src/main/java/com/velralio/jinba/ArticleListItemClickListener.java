/*
 * Opens ArticleActivity for a tapped list row, passing that article's id and image URL as the
 * "article_id" and "article_url" extras.
 */
package com.velralio.jinba;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ArticleListItemClickListener implements AdapterView.OnItemClickListener {

	final ArticleListActivity activity;

	ArticleListItemClickListener(ArticleListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(activity, ArticleActivity.class);
		// As filled by ArticleListCallback, id holds the "id" and imageUrl the "imageUrl".
		intent.putExtra("article_id", ((com.velralio.jinba.model.UserProfile) activity.articles.get(position - 1)).id);
		intent.putExtra("article_url", ((com.velralio.jinba.model.UserProfile) activity.articles.get(position - 1)).imageUrl);
		activity.startActivity(intent);
	}

}
