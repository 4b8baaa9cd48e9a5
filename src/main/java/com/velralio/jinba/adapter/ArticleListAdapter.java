/*
 * Binds Article entries to item_article rows that show a title, summary, read count, agreement
 * count, picture and like state. On every bind it also sets new click listeners for the action
 * area, like icon and share icon. The like listener stores the like, sets selectedPosition and
 * likeDelta, and may call requestArticleAction. It then refreshes the list so getView redraws the
 * toggled row with its adjusted count. The ArticleListLoadCallback created in requestArticleAction
 * clears loading when the reply arrives. Each bind reads the like icon's selected state back
 * through LikeStatusUtil.
 */
package com.velralio.jinba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.jinba.R;
import com.velralio.jinba.model.Article;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.IconFont;
import com.velralio.jinba.utils.LikeStatusUtil;
import com.velralio.jinba.utils.UrlConfig;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

	/**
	 * ArticleListShareClickListener casts this context to Activity, so sharing needs an Activity
	 * context.
	 */
	Context context;
	/**
	 * Raw list whose elements are cast to Article here and in each listener; listeners fetch the
	 * item again by position when clicked.
	 */
	List items;
	private LayoutInflater inflater;
	/**
	 * Shared by all getView calls and reassigned at the start of each, either newly built or read
	 * from the recycled view's tag.
	 */
	private ArticleListViewHolder holder;
	/**
	 * Set by a like click just before an agree request is sent, and cleared by its reply. While
	 * true, a click on an unliked item records the like locally only.
	 */
	boolean loading;
	/**
	 * Row whose count is shown adjusted; it starts at 0 with likeDelta 0, which leaves row 0
	 * unchanged.
	 */
	int selectedPosition;
	/**
	 * 1 after a like click and 0 after an unlike click; it is applied only to selectedPosition.
	 */
	int likeDelta;
	private int likeOffset = 0;
	public ArticleListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Sends the agree request for one item, with the id appended directly to agreementUrl.
	 */
	final void requestArticleAction(String id) {
		String agreeUrl = UrlConfig.agreementUrl
				+ id;
		ApiClient.request(context, agreeUrl,
				null, null, new ArticleListLoadCallback(this));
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
			convertView = inflater.inflate(R.layout.item_article, null);
			holder = new ArticleListViewHolder(this);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_article);
			holder.todoLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_todo);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.summary = (TextView) convertView
					.findViewById(R.id.tv_summary);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.iv_like);
			holder.readIcon = (TextView) convertView
					.findViewById(R.id.tv_icon_read);
			holder.shareIcon = (TextView) convertView
					.findViewById(R.id.tv_icon_share);
			holder.readCount = (TextView) convertView
					.findViewById(R.id.tv_read_num);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.tv_like_num);

			convertView.setTag(holder);

		} else {
			holder = (ArticleListViewHolder) convertView.getTag();
		}

		Article item = (Article) items.get(position);

		holder.title.setText(item.title);
		holder.summary.setText(item.summary);
		holder.readIcon.setTypeface(IconFont.getInstance().getTypeface());
		holder.shareIcon.setTypeface(IconFont.getInstance().getTypeface());
		holder.readCount.setText(item.readCount);
		// the last toggled item shows its count adjusted by the local like change
		if (position == selectedPosition) {
			// For example, agreementCount "12" with likeDelta 1 shows 13; a non-numeric
			// agreementCount throws NumberFormatException.
			int count = Integer.valueOf(item.agreementCount) + likeDelta;
			holder.likeCount.setText(String.valueOf(count));
		} else {
			holder.likeCount.setText(item.agreementCount);
		}
		ApiClient.getInstance(context).displayImage(item.imageUrl, holder.image, 0, 0);
		holder.likeIcon.setSelected(LikeStatusUtil.isLiked(
				context,
				String.valueOf(item.id)));
		holder.todoLayout
				.setOnClickListener(new ArticleListEmptyClickListener(this));

		// Listeners are created on each bind, so a recycled row's icons act on the position it now
		// shows.
		holder.likeIcon.setOnClickListener(new ArticleListLikeClickListener(this,position));

		holder.shareIcon.setOnClickListener(new ArticleListShareClickListener(this,position));

		return convertView;
	}

}
