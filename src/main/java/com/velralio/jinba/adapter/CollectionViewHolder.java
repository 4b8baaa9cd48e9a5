/*
 * Holds one collection row's title, time and picture views, stored as that row's tag.
 */
package com.velralio.jinba.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CollectionViewHolder {
	ImageView image;
	TextView title, time;
	final CollectionAdapter adapter;

	CollectionViewHolder(CollectionAdapter adapter) {
		this.adapter = adapter;
	}

}
