/*
 * Shows filter criteria as rows, each with the criterion's name and its currently chosen value.
 * When no value is chosen, the row falls back to the localized text_all_cla string. The
 * constructor also creates a FinalBitmap loader configured with placeholder images. setItems
 * replaces the list and redraws.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.GoodsFilListBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FiltrateAdapter extends SimpleBaseAdapter {
	private List<GoodsFilListBean> items;
	private Context context;
	private FinalBitmap imageLoader;
	private int selectedPosition = 0;

	public FiltrateAdapter(Context context, List<GoodsFilListBean> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		// list_bg_min is shown while an image loads, and icon_no_image is shown if loading fails.
		imageLoader = FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.list_bg_min);// 默认图片
		imageLoader.configLoadfailImage(R.drawable.icon_no_image);// 加载失败的图片
	}

	private void setTextWithAffixes(TextView view, String prefix,
			String content, String suffix) {
		if (content != null && !content.equals("")) {
			view.setText(prefix + content + suffix);
		} else {
			view.setText(prefix + suffix);
		}
	}

	@Override
	public int countItems() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public void bindHolder(Object holder) {

	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public Object[] createItemView(int position, View contentView) {
		FiltrateHolder holder = null;
		// Inflation happens only when no view is passed in. A recycled view is expected to already
		// carry a FiltrateHolder tag.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.view_goods_filtrate_item,
					null);
			holder = new FiltrateHolder();
			holder.classView = (TextView) contentView
					.findViewById(R.id.tv_filtrate_font_cla);
			holder.nameView = (TextView) contentView
					.findViewById(R.id.tv_filtrate_font_name);
			contentView.setTag(holder);
		} else {
			holder = (FiltrateHolder) contentView.getTag();
		}
		setTextWithAffixes(holder.classView, "", items.get(position).getName(), "");
		String itemName = "";
		// Example: a selected name of null or "" shows the text_all_cla string. A selected name of
		// "Oak" is shown as is.
		if (items.get(position).getSelecteName() != null
				&& !items.get(position).getSelecteName().equals("")) {
			itemName = items.get(position).getSelecteName();
		} else {
			itemName = context.getResources().getString(R.string.text_all_cla);
		}
		setTextWithAffixes(holder.nameView, "", itemName, "");

		return new Object[] { contentView, holder };
	}

	private class FiltrateHolder {
		TextView classView;
		TextView nameView;
	}

	@Override
	public void onClick(View v) {

	}

}
