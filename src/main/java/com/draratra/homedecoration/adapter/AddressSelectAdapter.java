/*
 * Shows a list of saved addresses, one row per AddressInfoEntity, with the name, phone and full
 * address in three text views. The list comes from the constructor or from setAddresses, which
 * swaps it and calls notifyDataSetChanged to redraw. createItemView inflates item_address_select
 * when it gets no tagged view, fills the three texts and returns the row view together with its
 * holder. The inflater it uses is inherited and is set in the constructor.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.AddressInfoEntity;
import com.draratra.homedecoration.util.GsonProvider;

import java.util.List;

public class AddressSelectAdapter extends SimpleBaseAdapter implements
		GsonProvider {
	/* 上下文 */
	private Context context;

	private class AddressViewHolder {
		private TextView nameView;
		private TextView phoneView;
		private TextView addressView;
	}

	private List<AddressInfoEntity> addresses;

	public AddressSelectAdapter(Context context,
			List<AddressInfoEntity> addresses) {
		this.context = context;
		this.addresses = addresses;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Joins prefix, value and suffix, leaving out the value when it is null or empty; for example
	 * prefix "Tel: ", value null and suffix "" give "Tel: ". Every call in this class passes empty
	 * affixes, so a missing field shows as blank text.
	 */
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
		// A null list counts as zero rows instead of failing.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItemAt(int position) {
		return addresses.get(position);
	}

	@Override
	public void bindHolder(Object holder) {

	}

	public void setAddresses(List addresses) {
		this.addresses = addresses;
		this.notifyDataSetChanged();
	}

	@Override
	public Object[] createItemView(int position, View convertView) {
		AddressViewHolder viewHolder = null;
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new AddressViewHolder();
			convertView = inflater.inflate(R.layout.item_address_select, null);

			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_add_name);
			viewHolder.phoneView = (TextView) convertView
					.findViewById(R.id.tv_add_phone);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.tv_add_definite);

		} else {
			viewHolder = (AddressViewHolder) convertView.getTag();
		}

		setFormattedText(viewHolder.nameView, "", addresses.get(position)
				.getName(), "");
		setFormattedText(viewHolder.phoneView, "", addresses.get(position)
				.getPhone(), "");
		setFormattedText(viewHolder.addressView, "", addresses.get(position)
				.getAd_address(), "");

		return new Object[] { convertView, viewHolder };
	}

	@Override
	public void onClick(View v) {

	}

}
