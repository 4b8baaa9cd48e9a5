/*
 * Binds TagItem entries to item_topic rows that show only a picture. Each picture gets a
 * TopicClickListener for its position, which opens the topic's article list. context and items are
 * package-visible so that listener can read them when clicked.
 */
package com.velralio.jinba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.jinba.R;
import com.velralio.jinba.model.TagItem;
import com.velralio.jinba.utils.ApiClient;

import java.util.List;

public class TopicAdapter extends BaseAdapter {

	Context context;
	List items;
	private LayoutInflater inflater;
	/**
	 * Shared by all getView calls and reassigned at the start of each.
	 */
	private TopicViewHolder holder;

	public TopicAdapter(Context context, List items) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_topic, null);
			holder = new TopicViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_pic);

			convertView.setTag(holder);

		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		// Elements must be TagItem; any other type throws ClassCastException.
		TagItem item = (TagItem) items.get(position);
		ApiClient.getInstance(context).displayImage(item.imageUrl, holder.image, 0, 0);

		// The listener is replaced on every bind, so a recycled view opens the topic at the
		// position it now shows.
		holder.image.setOnClickListener(new TopicClickListener(this,position));

		return convertView;
	}

}
