/*
 * Shows a store's goods as grid cells, each with an image, a name and a price. SimpleBaseAdapter
 * calls createItemView, which hands off to getGoodsView. That method reuses a GoodsHolder when the
 * recycled view carries one and loads the image through a FinalBitmap whose failure image is the
 * no-image icon. It writes both text fields through setFormattedText.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.model.entity.StoreInfoBean;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.net.HttpRequester;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class StoreGoodsAdapter extends SimpleBaseAdapter {
	// 店铺商品适配器
	private Context context;
	private String title = null;
	private FinalBitmap bitmapLoader;
	public HttpRequester requestClient;
	private List<StoreInfoBean.StoreGoodsBean> goods;
	private DebouncedClickListener listener = new GoodsClickListener(this);

	public StoreGoodsAdapter(Context context, List<StoreInfoBean.StoreGoodsBean> goods) {
		this.context = context;
		this.goods = goods;
		this.inflater = LayoutInflater.from(this.context);
		this.requestClient = new FinalHttpRequestManager(context);
		this.bitmapLoader = FinalBitmap.create(this.context);
		this.bitmapLoader.configLoadfailImage(R.drawable.icon_no_image);
	}

	private void setFormattedText(TextView view, String prefix, String value,
			String suffix) {
		if (value != null && !value.equals("")) {
			view.setText(prefix + value + suffix);
		} else {
			view.setText(prefix + suffix);
		}
	}


	private Object[] getGoodsView(int position, View convertView) {
		GoodsHolder holder = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (GoodsHolder) convertView.getTag();
		} else {
			holder = new GoodsHolder();
			convertView = inflater.inflate(R.layout.item_store_goods_gv, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_store_goods_more);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_store_goods_more_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_store_goods_more_price);
		}
		bitmapLoader.display(holder.imageView, goods.get(position).getImg());
		setFormattedText(holder.nameView, "", goods.get(position).getName(), "");
		// Prices are shown with a fullwidth yen sign as prefix and no suffix.
		setFormattedText(holder.priceView, "\uffe5", goods.get(position).getPrice(), "");
		return new Object[] { convertView, holder };
	}


	@Override
	public int countItems() {
		// A null goods list counts as empty.
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItemAt(int position) {
		return goods.get(position);
	}

	/**
	 * Cells get no click listener here.
	 */
	@Override
	public void bindHolder(Object holder) {
	}

	@Override
	public Object[] createItemView(int position, View convertView) {
		return this.getGoodsView(position, convertView);
	}

	private final class GoodsHolder {
		private ImageView imageView;
		private TextView nameView;
		private TextView priceView;

	}

	@Override
	public void onClick(View v) {

	}
}
