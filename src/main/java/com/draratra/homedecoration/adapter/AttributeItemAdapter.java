/*
 * Shows one category's attribute values as checkable text cells with single-choice selection.
 * Check state lives on each GoodAttributeCategoryItemEntity. createItemView copies that state into
 * the CheckedTextView and tags the cell with its position. bindHolder makes this adapter the
 * cell's click listener. onClick reads the position tag back, leaves only that item checked and
 * redraws the grid.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.GoodAttributeCategoryItemEntity;

import java.util.List;

public class AttributeItemAdapter extends SimpleBaseAdapter {
	private List<GoodAttributeCategoryItemEntity> attributeItems;
	private Context context;

	public AttributeItemAdapter(Context context,
			List<GoodAttributeCategoryItemEntity> attributeItems) {
		this.context = context;
		this.attributeItems = attributeItems;
		inflater = LayoutInflater.from(this.context);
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
		return attributeItems == null ? 0 : attributeItems.size();
	}

	@Override
	public Object getItemAt(int position) {
		return attributeItems.get(position);
	}

	@Override
	public void bindHolder(Object holder) {
		if (holder != null) {
			AttributeItemHolder h = (AttributeItemHolder) holder;
			// bindHolder runs after every createItemView, so the listener is attached again on
			// each bind, including for recycled cells.
			h.checkBox.setOnClickListener(this);
		}
	}

	@Override
	public Object[] createItemView(int position, View contentView) {
		AttributeItemHolder holder;
		if (contentView == null || contentView.getTag() == null) {
			holder = new AttributeItemHolder();
			contentView = inflater.inflate(R.layout.view_border_textview, null);
			holder.checkBox = (CheckedTextView) contentView
					.findViewById(R.id.ctv_border_color_backgroud);
			contentView.setTag(holder);
		} else {
			holder = (AttributeItemHolder) contentView.getTag();
		}
		// Both states are set explicitly because a recycled cell keeps whatever check state it
		// showed for its previous position.
		if (attributeItems.get(position).isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// onClick reads this tag back as the item index. It must be reset on each bind because
		// recycled cells move between positions.
		holder.checkBox.setTag(position);
		setTextWithAffixes(holder.checkBox, "", attributeItems.get(position)
				.getName(), "");
		return new Object[] { contentView, holder };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ctv_border_color_backgroud:
			// Example: tapping the cell tagged 2 in a list of four checks item 2 and clears items
			// 0, 1 and 3.
			int position = Integer.parseInt(v.getTag().toString());
			attributeItems.get(position).setChecked(true);
			for (int j = 0; j < attributeItems.size(); j++) {
				if (j != position) {
					if (attributeItems.get(j).isChecked()) {
						attributeItems.get(j).setChecked(false);
					}
				} else if (!attributeItems.get(position).isChecked()) {
					attributeItems.get(position).setChecked(true);
				}
			}

			notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	public final class AttributeItemHolder {
		private CheckedTextView checkBox;

	}

}
