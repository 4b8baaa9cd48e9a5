/*
 * Binds JoinItem entries to rows showing a title, creation time and picture, and draws a null
 * entry with a separate placeholder layout. The placeholder view has no holder tag. getView
 * therefore uses the adapter-wide placeholderShown flag and a null-holder check to decide when a
 * recycled view must be replaced by a fresh item_join_list view.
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
import com.velralio.jinba.model.JoinItem;
import com.velralio.jinba.utils.ApiClient;

import java.util.List;

public class JoinAdapter extends BaseAdapter {

	private List items;
	private Context context;
	/**
	 * Set when a placeholder row is bound and cleared when a normal row reuses or rebuilds a view;
	 * one flag covers the whole adapter.
	 */
	private boolean placeholderShown;
	private LayoutInflater inflater;
	/**
	 * Shared by all getView calls and reassigned before use for every non-null item.
	 */
	private JoinViewHolder holder;

	public JoinAdapter(Context context, List items) {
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

		final JoinItem item = (JoinItem) items.get(position);
		// a null item shows the placeholder row; a recycled placeholder view is re-inflated
		if (item == null) {
			placeholderShown = true;
			// A fresh placeholder is inflated on each such bind and never tagged; the view passed
			// in is ignored.
			convertView = inflater.inflate(R.layout.item_join_default,
					null);
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_join_list,
						null);
				holder = new JoinViewHolder(this);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_pic);

				convertView.setTag(holder);
			} else if (null != convertView && placeholderShown) {
				convertView = inflater.inflate(R.layout.item_join_list,
						null);
				holder = new JoinViewHolder(this);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_pic);

				placeholderShown = false;
				convertView.setTag(holder);
			} else {
				// A recycled placeholder view returns null here, which the check below handles.
				holder = (JoinViewHolder) convertView.getTag();
				placeholderShown = false;
			}
			// Catches a placeholder view recycled after a normal row has cleared the flag: its
			// null tag leads to a freshly inflated list row.
			if (null == holder) {
				convertView = inflater.inflate(R.layout.item_join_list,
						null);
				holder = new JoinViewHolder(this);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_pic);

				placeholderShown = false;
				convertView.setTag(holder);
			}
			holder.time.setText(item.createTime);
			holder.title.setText(item.title);

			ApiClient.getInstance(context).displayImage(item.imgUrl, holder.image, 0, 0);

		}
		return convertView;
	}
}
