/*
 * Lists order lines for confirmation, each showing the store name, the quantity and minus/plus
 * buttons. The quantity is kept as a String on OrderConfirmEntity and parsed to an int both when a
 * row is drawn and when a button is tapped. createItemView tags both buttons with the row
 * position, and bindHolder makes this adapter their click listener. onClick changes the entity's
 * quantity, redraws, and calls refresh on the hosting Context, which must implement
 * DetailsCallback. Only the last row shows the bottom divider view.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.model.entity.OrderConfirmEntity;

import java.util.List;

public class OrderConfirmAdapter extends SimpleBaseAdapter {
	private List<OrderConfirmEntity> orders;
	private Context context;

	public OrderConfirmAdapter(Context context, List<OrderConfirmEntity> orders) {
		this.context = context;
		this.orders = orders;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * true shows the active minus button (icon_reduce2 on the darker border). false shows the
	 * inactive look (icon_reduce1 on the lighter border).
	 */
	private void setReduceButtonState(ImageView sub, RelativeLayout subLayout,
			boolean state) {
		if (state) {
			sub.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_reduce2));
			subLayout.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.border_background_gray_white_dark_reduction));
		} else {
			sub.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_reduce1));
			subLayout.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.border_background_gray_white_reduction));
		}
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
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItemAt(int position) {
		return orders.get(position);
	}

	@Override
	public void bindHolder(Object holder) {
		if (holder != null) {
			OrderConfirmHolder h = (OrderConfirmHolder) holder;
			h.subtractLayout.setOnClickListener(this);
			h.addLayout.setOnClickListener(this);
		}
	}

	public void setItems(List items) {
		this.orders = items;
		notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object[] createItemView(int position, View contentView) {
		OrderConfirmHolder holder;
		if (contentView == null || contentView.getTag() == null) {
			holder = new OrderConfirmHolder();
			contentView = inflater.inflate(
					R.layout.view_lv_order_confirm_item, null);
			holder.storeNameView = (TextView) contentView
					.findViewById(R.id.tv_order_confirm_store_name);
			holder.numberView = (TextView) contentView
					.findViewById(R.id.tv_confirm_order_number);
			holder.moneyView = (TextView) contentView
					.findViewById(R.id.tv_order_confirm_money);

			holder.subtractLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_confirm_order_substract);
			holder.addLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_confirm_order_add);
			holder.subtractImage = (ImageView) contentView
					.findViewById(R.id.iv_confirm_order_subtract);
			holder.addImage = (ImageView) contentView
					.findViewById(R.id.iv_confirm_order_add);

			holder.bottomLine = contentView
					.findViewById(R.id.view_bottom_redundant);

			contentView.setTag(holder);
		} else {
			holder = (OrderConfirmHolder) contentView.getTag();
		}
		// onClick parses these tags as the row index. They are reset on every bind because
		// recycled rows change position.
		holder.subtractLayout.setTag(position);
		holder.addLayout.setTag(position);
		setTextWithAffixes(holder.storeNameView, "", orders.get(position)
				.getCompanies(), "");
		// getNum must hold an integer string. Null or non-numeric text throws
		// NumberFormatException here and again in onClick.
		int number=Integer.parseInt(orders.get(position).getNum());
		// Example: quantity 1 draws the minus button inactive, and quantity 4 draws it active. The
		// state is set in both branches because recycled rows keep their old look.
		if (number == 1) {
			setReduceButtonState(holder.subtractImage, holder.subtractLayout,
					false);
		} else {
			setReduceButtonState(holder.subtractImage, holder.subtractLayout,true);
		}
		holder.numberView.setText(orders.get(position).getNum() + "");
		
		// Example: with three orders only position 2 shows the line. The GONE branch is needed
		// because a recycled last row would otherwise keep its divider.
		if (position==orders.size()-1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		return new Object[] { contentView, holder };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_confirm_order_substract:
			// Subtract never takes the quantity below 1. At 1 nothing changes and no redraw is
			// requested. Example: 3 becomes 2. In both cases the context, which must implement
			// DetailsCallback, gets refresh afterwards.
			int subtractPosition = Integer.parseInt(v.getTag().toString().trim());
			int number = Integer.parseInt(orders.get(subtractPosition).getNum());
			if (number == 1) {
			} else {
				number--;
				orders.get(subtractPosition).setNum(number + "");
				notifyDataSetChanged();
			}
			((DetailsCallback) context).refresh();
			break;
		case R.id.rl_confirm_order_add:
			// Add leaves a quantity of 0 unchanged and otherwise increments it, for example 2
			// becomes 3. The redraw and the refresh call happen on every tap.
			int addPosition = Integer.parseInt(v.getTag().toString().trim());
			int addNumber = Integer.parseInt(orders.get(addPosition).getNum());
			if (addNumber == 0) {
			} else {
				addNumber++;
				orders.get(addPosition).setNum(addNumber + "");
			}
			notifyDataSetChanged();
			((DetailsCallback) context).refresh();
			break;
		default:
			break;
		}
	}

	/**
	 * Caches one row's child views. It is stored as the row view's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	public final class OrderConfirmHolder {
		private TextView storeNameView;
		private TextView moneyView;
		private TextView numberView;

		private RelativeLayout subtractLayout;
		private RelativeLayout addLayout;

		private ImageView addImage;
		private ImageView subtractImage;
		private View bottomLine;
	}
}
