/*
 * Shows a list of attribute categories. Each row holds the category name as a title and a grid of
 * that category's attribute values, served by its own AttributeItemAdapter. Rows are built through
 * SimpleBaseAdapter's createItemView hook. This adapter attaches no click listeners, so taps are
 * handled only by the nested item adapters. setItems replaces the list and redraws.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.customControls.NoScrollGridView;
import com.draratra.homedecoration.model.entity.GoodAttributeCategoryEntity;

import java.util.List;

public class AttributeCategoryAdapter extends SimpleBaseAdapter {
	private Context context;
	private List<GoodAttributeCategoryEntity> categories;

	public AttributeCategoryAdapter(Context context,
			List<GoodAttributeCategoryEntity> categories) {
		this.context = context;
		this.categories = categories;
		inflater = LayoutInflater.from(this.context);
	}

	private void setTextWithAffixes(TextView view, String prefix,
			String content, String suffix) {
		// Null or empty content leaves just prefix plus suffix. Here both are empty, so a category
		// with no name shows a blank title.
		if (content != null && !content.equals("")) {
			view.setText(prefix + content + suffix);
		} else {
			view.setText(prefix + suffix);
		}
	}

	@Override
	public int countItems() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItemAt(int position) {
		return categories.get(position);
	}

	@Override
	public void bindHolder(Object holder) {
	}

	public void setItems(List items) {
		categories = items;
		notifyDataSetChanged();
	}

	@Override
	public Object[] createItemView(int position, View contentView) {
		AttributeCategoryHolder holder;
		// A recycled view with no holder tag is treated like a new one and inflated again.
		if (contentView == null || contentView.getTag() == null) {
			holder = new AttributeCategoryHolder();
			contentView = inflater.inflate(
					R.layout.view_lv_popup_type_item, null);
			holder.titleView = (TextView) contentView
					.findViewById(R.id.tv_attribute_title);
			holder.gridView = (NoScrollGridView) contentView
					.findViewById(R.id.gv_attribute_classification);
			contentView.setTag(holder);
		} else {
			holder = (AttributeCategoryHolder) contentView.getTag();
		}
		setTextWithAffixes(holder.titleView, "", categories.get(position)
				.getName(), "");

		// A new item adapter is built on every bind, so a recycled row's grid is always pointed at
		// this position's attribute list. Check state survives because it lives on the item
		// entities, not on the adapter.
		AttributeItemAdapter itemAdapter = new AttributeItemAdapter(context,
				categories.get(position).getListAttribute());
		holder.gridView.setAdapter(itemAdapter);

		return new Object[] { contentView, holder };
	}

	@Override
	public void onClick(View v) {
	}

	public final class AttributeCategoryHolder {
		private TextView titleView;
		private NoScrollGridView gridView;

	}

}
