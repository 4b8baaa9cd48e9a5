/*
 * Caches one item_project row's picture, title and description views, kept as the row's tag by
 * ProjectAdapter.
 */
package com.velralio.jinba.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProjectViewHolder {
	public ImageView image;
	public TextView title, description;
	final ProjectAdapter adapter;
	
	ProjectViewHolder(ProjectAdapter adapter){
		this.adapter = adapter;
	}
}
