/*
 * Shows comments from AllCommentsEntity items with the author's name, portrait, text, time and a
 * star-rating image. createItemView reuses the holder stored in a tagged view, or inflates
 * view_comment_list_item and tags it, and then fills every field for the position. The five star
 * drawables are kept in order so that a rank of n maps to index n - 1. setComments replaces the
 * list and redraws.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.AllCommentsEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CommentListAdapter extends SimpleBaseAdapter {
	private List<AllCommentsEntity> comments;
	private Context context;
	/**
	 * Star images for ranks 1 to 5, in rank order.
	 */
	private int[] starDrawables = null;

	private FinalBitmap bitmapLoader;

	public CommentListAdapter(Context context, List<AllCommentsEntity> comments) {
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(this.context);

		bitmapLoader = FinalBitmap.create(this.context);// 初始化FinalBitmap模块

		starDrawables = new int[] { R.drawable.icon_star_1,
				R.drawable.icon_star_2, R.drawable.icon_star_3,
				R.drawable.icon_star_4, R.drawable.icon_star_5 };
	}

	private void setFormattedText(TextView textView, String prefix,
			String value, String suffix) {
		if (value == null || value.equals("")) {
			textView.setText(prefix + suffix);
		} else {
			textView.setText(prefix + value + suffix);
		}
	}

	@Override
	public int countItems() {
		// A null list counts as zero rows.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItemAt(int position) {
		return comments.get(position);
	}

	@Override
	public void bindHolder(Object holder) {

	}

	public void setComments(List comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}

	@Override
	public Object[] createItemView(int position, View convertView) {

		CommentViewHolder viewHolder = null;
		// A view counts as reusable only when it carries a tag, which the else branch sets on
		// every new view.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (CommentViewHolder) convertView.getTag();
		} else {
			viewHolder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.view_comment_list_item,
					null);
			viewHolder.userNameView = (TextView) convertView
					.findViewById(R.id.tv_comment_user_name);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			viewHolder.starLevelView = (ImageView) convertView
					.findViewById(R.id.iv_comment_star_level);
			viewHolder.headPortraitView = (ImageView) convertView
					.findViewById(R.id.iv_comment_head_portrait);

			convertView.setTag(viewHolder);

		}

		AllCommentsEntity comment = comments.get(position);
		// Falls back to the account name when the nickname is null or empty, so a comment with the
		// nickname "" shows its name instead.
		String nickName = (comment.getNickname() == null || comment
				.getNickname().equals("")) ? comment.getName() : comment
				.getNickname();

		// The portrait is requested for every row, whether or not the image path is null.
		bitmapLoader.display(viewHolder.headPortraitView, comment.getImg());

		setFormattedText(viewHolder.userNameView, "", nickName, "");
		setFormattedText(viewHolder.contentView, "", comments.get(position)
				.getContent(), "");
		setFormattedText(viewHolder.timeView, "", comment.getTime(), "");

		// A null star shows no star image.
		viewHolder.starLevelView.setImageDrawable(null);
		if (comments.get(position).getStar() != null) {
			// The star string must be a decimal integer; text such as "4.5" makes Integer.parseInt
			// throw NumberFormatException.
			int rank = Integer.parseInt(comments.get(position).getStar());
			// Only ranks 1 to 5 set an image, for example "3" shows icon_star_3, while "0" or "6"
			// shows none.
			if (rank <= starDrawables.length && rank >= 1)// 控制星级的范围
				viewHolder.starLevelView.setImageDrawable(context
						.getResources().getDrawable(starDrawables[rank - 1]));
		}
		return new Object[] { convertView, viewHolder };
	}

	@Override
	public void onClick(View v) {

	}

	public final class CommentViewHolder {
		private TextView userNameView;
		private TextView contentView;
		private TextView timeView;
		private ImageView starLevelView;
		private ImageView headPortraitView;
	}

}
