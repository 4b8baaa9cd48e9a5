/*
 * Holds one join row's title, time and picture views, stored as that row's tag.
 */
package com.velralio.jinba.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class JoinViewHolder {
	ImageView image;
	TextView title, time;
	final JoinAdapter adapter;

	JoinViewHolder(JoinAdapter adapter) {
		this.adapter = adapter;
	}

}
