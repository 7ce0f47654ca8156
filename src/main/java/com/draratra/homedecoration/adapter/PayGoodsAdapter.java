/*
 * Shows a read-only list of goods being paid for: name, price prefixed with "￥", and quantity
 * prefixed with "*  ". The constructor reads the display width through the Context cast to
 * Activity and derives itemWidth from it. Rows are built through SimpleBaseAdapter's
 * createItemView hook, and no click listeners are attached.
 */
package com.draratra.homedecoration.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.OrderConfirmEntity;

import java.util.List;

public class PayGoodsAdapter extends SimpleBaseAdapter {
	private List<OrderConfirmEntity> orders;
	private Context context;
	private DisplayMetrics metrics;
	private int itemWidth;

	public PayGoodsAdapter(Context context, List<OrderConfirmEntity> orders) {
		this.context = context;
		this.orders = orders;
		this.inflater = LayoutInflater.from(this.context);
		// The Context must be an Activity, or the cast below throws ClassCastException.
		metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		itemWidth = metrics.widthPixels;
		// Example: a display 1080 pixels wide gives 1080 / 2 - 20 = 520.
		itemWidth = itemWidth / 2 - 20;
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
	}

	@Override
	public Object[] createItemView(int position, View contentView) {
		PayGoodsHolder holder;
		// A view with no holder tag gets a newly inflated layout and a new holder.
		if (contentView == null || contentView.getTag() == null) {
			holder = new PayGoodsHolder();
			contentView = inflater.inflate(R.layout.item_goods_pay_info_list,
					null);
			holder.nameView = (TextView) contentView
					.findViewById(R.id.tv_pay_goods_name);
			holder.priceView = (TextView) contentView
					.findViewById(R.id.tv_pay_goods_price);
			holder.numberView = (TextView) contentView
					.findViewById(R.id.tv_pay_goods_number);
		} else {
			holder = (PayGoodsHolder) contentView.getTag();
		}
		setTextWithAffixes(holder.nameView, "", orders.get(position).getName(),
				"");
		// Example: a price of "25.00" shows "￥25.00". A null or empty price shows "￥" alone.
		setTextWithAffixes(holder.priceView, "￥", orders.get(position)
				.getPrice(), "");
		// Example: a quantity of "3" shows "*  3".
		setTextWithAffixes(holder.numberView, "*  ", orders.get(position)
				.getNum(), "");

		return new Object[] { contentView, holder };
	}

	@Override
	public void onClick(View v) {
	}

	public final class PayGoodsHolder {
		private TextView nameView;
		private TextView priceView;
		private TextView numberView;
	}
}
