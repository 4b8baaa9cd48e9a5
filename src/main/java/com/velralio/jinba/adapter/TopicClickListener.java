/*
 * Starts ArticleListActivity for the TagItem at a fixed position of a TopicAdapter, passing its
 * id, image URL and title under the keys topic_id, title_imgurl and topic_title.
 */
package com.velralio.jinba.adapter;

import android.content.Intent;
import android.view.View;

import com.velralio.jinba.ArticleListActivity;
import com.velralio.jinba.model.TagItem;

class TopicClickListener implements View.OnClickListener{
	final TopicAdapter adapter;
	final int position;

	TopicClickListener(TopicAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ArticleListActivity.class);
		intent.putExtra("topic_id",
				((TagItem)adapter.items.get(position)).id);
		intent.putExtra("title_imgurl",
				((TagItem)adapter.items.get(position)).imageUrl);
		intent.putExtra("topic_title",
				((TagItem)adapter.items.get(position)).title);
		// The item is read again at click time, so the extras reflect the list as it is then.
		adapter.context.startActivity(intent);
	}

}
