/*
 * Binds SearchItem entries to item_project rows that show a title, description and picture. Each
 * new row view is inflated once and its views are cached in a ProjectViewHolder tag. A recycled
 * view is rebound by reading that tag and setting this position's text and image.
 */
package com.velralio.jinba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.jinba.R;
import com.velralio.jinba.model.SearchItem;
import com.velralio.jinba.utils.ApiClient;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Shared by all getView calls and reassigned at the start of each before use.
	 */
	private ProjectViewHolder holder;
	private Context context;
	private List items;

	public ProjectAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_project, null);
			holder = new ProjectViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_project);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.description = (TextView) convertView
					.findViewById(R.id.tv_desc);

			convertView.setTag(holder);
		}

		else {
			holder = (ProjectViewHolder) convertView.getTag();
		}

		// Elements must be SearchItem; any other type throws ClassCastException here.
		SearchItem item = (SearchItem) items.get(position);

		holder.title.setText(item.title);
		holder.description.setText(item.description);
		// The picture is requested from ApiClient for this item on every bind, including recycled
		// rows.
		ApiClient.getInstance(context).displayImage(item.imageUrl, holder.image, 0, 0);
		return convertView;
	}
}
