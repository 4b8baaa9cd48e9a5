/*
 * Caches one item_topic row's picture view, stored as the row's tag.
 */
package com.velralio.jinba.adapter;

import android.widget.ImageView;

class TopicViewHolder {
	public ImageView image;
	final TopicAdapter adapter;
	
	TopicViewHolder(TopicAdapter adapter){
		this.adapter = adapter;
	}
}
