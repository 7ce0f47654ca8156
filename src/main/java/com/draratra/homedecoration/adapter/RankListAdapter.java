/*
 * Fills ranking list rows with a store's image, name, price, rating and count, reusing each row's
 * holder through the view tag. Missing or empty text falls back to zero-style defaults, and
 * setItems swaps the whole list and redraws.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.StoreRanklistEntity;
import com.draratra.homedecoration.util2.DisplayUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RankListAdapter extends SimpleBaseAdapter {

	private Context context;
	/**
	 * Overwritten on every row build, so it only ever holds the item of the row built last.
	 */
	private StoreRanklistEntity currentItem;
	private FinalBitmap imageLoader;
	
	private List<StoreRanklistEntity> items;

	public RankListAdapter(Context context, List<StoreRanklistEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
		// The shared loader shows one drawable while an image loads and another when loading
		// fails.
		imageLoader = FinalBitmap.create(this.context);
		imageLoader.configLoadingImage(R.drawable.list_bg_2x);
		imageLoader.configLoadfailImage(R.drawable.icon_no_image);
	}

	/**
	 * Writes prefix plus body, or prefix plus defaultText when body is null or empty; for example
	 * prefix "￥", body null and default "0.00" give "￥0.00".
	 */
	private void setPrefixedText(TextView target, String prefix, String body,
			String defaultText) {
		if (body == null || body.equals("")) {
			target.setText(prefix + defaultText);
		}else {
			target.setText(prefix + body);
		}
	}
	

	@Override
	public Object[] createItemView(int position, View convertView) {
		RankViewHolder viewHolder = null;
		// A recycled view without a tag is treated like a new one and inflated again, so the cast
		// below never meets a null tag.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (RankViewHolder) convertView.getTag();
		} else {
			viewHolder = new RankViewHolder();
			convertView = inflater.inflate(R.layout.view_store_ranklist_item, null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.iv_store_ranklist_left);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_store_ranklist_item);
			viewHolder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_store_ranklist_item_money);
			viewHolder.ratingText = (TextView) convertView
					.findViewById(R.id.tv_store_ranklist_item_rating);
			viewHolder.countText = (TextView) convertView
					.findViewById(R.id.tv_store_ranklist_item_number);
			convertView.setTag(viewHolder);
		}
		currentItem = items.get(position);
		// Loading is skipped when the item has no image URL; otherwise the image is requested at
		// 100 dp square, converted to pixels for this screen.
		if(currentItem.getImg()!= null){
			imageLoader.display(viewHolder.image, currentItem.getImg(), DisplayUtils.dpToPx(context, 100), DisplayUtils.dpToPx(context, 100));
		}
		
	
		String defaultNum="0";
		String defalultPrice="0.00";
		setPrefixedText(viewHolder.nameText, "", currentItem.getName(), "");
		setPrefixedText(viewHolder.moneyText, "￥", currentItem.getPrice(), defalultPrice);
		// An empty rating shows "0%" after the prefix; a present value is shown as given, with no
		// percent sign added.
		setPrefixedText(viewHolder.ratingText, "好评:", currentItem.getGood(), defaultNum+"%");
		
		// Handled inline because "人" follows the value in both cases, e.g. "35" gives "35人" and an
		// empty count gives "0人".
		if(currentItem.getNum() == null || currentItem.getNum().equals("")){
			viewHolder.countText.setText(defaultNum+"人");
		}else {
			viewHolder.countText.setText(currentItem.getNum()+"人");
		}

		// Returns a two-element array: the row view first, then its holder.
		return new Object[] { convertView, viewHolder };
	}

	@Override
	public void bindHolder(Object holder) {

	}

	@Override
	public int countItems() {
		// A null list counts as empty, so no rows are shown instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItemAt(int position) {
		return items.get(position);
	}
	
	/**
	 * Keeps the given list reference without copying it, then redraws.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {

	}

	public final class RankViewHolder {
		private ImageView image;
		private TextView nameText;
		private TextView moneyText;
		private TextView ratingText;
		private TextView countText;
		
	}

}
