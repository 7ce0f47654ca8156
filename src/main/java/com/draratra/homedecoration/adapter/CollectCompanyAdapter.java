/*
 * Lists collected entries from CollectComEntity items with a logo, a name and two figures whose
 * labels depend on the mode passed to the constructor. createItemView inflates item_collect_com
 * only when it gets no view and tags the new view with its holder, so later calls reuse the views
 * already found. It then loads the logo through FinalBitmap and hands the two figure views to
 * bindStatsByMode. setItems replaces the list and redraws.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.CollectComEntity;
import com.draratra.homedecoration.util.GsonProvider;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CollectCompanyAdapter extends SimpleBaseAdapter implements
		GsonProvider {
	/* 上下文 */
	private Context context;
	/* 设置模式 */
	private int mode = 0;

	private class CollectViewHolder {
		TextView companyNameView;
		TextView caseCountView;
		TextView caseTextView;
		TextView praisePercentView;
		TextView praiseTextView;
		ImageView logoView;
	}

	/* 待格式化的数据实体 */
	private List<CollectComEntity> items;
	private LayoutInflater layoutInflater;
	/* 加载图片 */
	private FinalBitmap bitmapLoader;

	public CollectCompanyAdapter(Context context,
			List<CollectComEntity> items, int mode) {
		this.context = context;
		this.items = items;
		layoutInflater = LayoutInflater.from(this.context);

		// The loading and failure placeholders are configured once here and apply to every logo
		// display call below.
		bitmapLoader = FinalBitmap.create(this.context);// 初始化FinalBitmap模块
		bitmapLoader.configLoadingImage(R.drawable.list_bg_min);
		bitmapLoader.configLoadfailImage(R.drawable.icon_no_image);
		this.mode = mode;
	}

	/**
	 * Fills the left and center views for the item at pos. Mode 1 shows the price with an RMB
	 * suffix and the praise value, 2 shows the goods count and reputation, 3 shows the works count
	 * and reputation, and 4 and 5 show works and time with no labels. Any other mode, including
	 * the default 0, writes nothing, so a reused row keeps its old figures.
	 */
	private void bindStatsByMode(int mode, TextView left, TextView center,
			int pos) {
		switch (mode) {
		case 1:
			setFormattedText(left, "价格: ", items.get(pos).getPrice(), " RMB");
			setFormattedText(center, "好评度: ", items.get(pos).getGood(), "");
			break;
		case 2:
			setFormattedText(left, "商品数: ", items.get(pos).getWorks(), "");
			setFormattedText(center, "口碑值: ", items.get(pos).getGood(), "");
			break;
		case 3:
			setFormattedText(left, "作品数: ", items.get(pos).getWorks(), "");
			setFormattedText(center, "口碑值: ", items.get(pos).getGood(), "");
			break;
		case 4:
			setFormattedText(left, "", items.get(pos).getWorks(), "");
			setFormattedText(center, "", items.get(pos).getTime(), "");
			break;
		case 5:
			setFormattedText(left, "", items.get(pos).getWorks(), "");
			setFormattedText(center, "", items.get(pos).getTime(), "");
			break;
		}
	}

	/**
	 * Concatenates prefix, value and suffix, leaving out only the value when it is null or empty.
	 * Mode 1 with price "3000" gives "价格: 3000 RMB", and with a null price it gives "价格:  RMB".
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
		this.notifyDataSetChanged();
	}

	@Override
	public Object[] createItemView(int position, View convertView) {
		CollectViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_collect_com, null);
			viewHolder = new CollectViewHolder();
			viewHolder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_com_logo);
			viewHolder.companyNameView = (TextView) convertView
					.findViewById(R.id.tv_com_name);
			viewHolder.caseCountView = (TextView) convertView
					.findViewById(R.id.tv_case_Num);
			viewHolder.caseTextView = (TextView) convertView
					.findViewById(R.id.tv_case_text);
			viewHolder.praisePercentView = (TextView) convertView
					.findViewById(R.id.tv_praise_percent);
			viewHolder.praiseTextView = (TextView) convertView
					.findViewById(R.id.tv_praise_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CollectViewHolder) convertView.getTag();
		}

		// A null image skips the display call, so the logo view keeps what it showed before.
		if (items.get(position).getImg() != null)
			bitmapLoader.display(viewHolder.logoView, items.get(position)
					.getImg());
		setFormattedText(viewHolder.companyNameView, "", items.get(position)
				.getName(), "");

		bindStatsByMode(mode, viewHolder.caseCountView,
				viewHolder.praisePercentView, position);
		return new Object[] { convertView, viewHolder };
	}

	@Override
	public void onClick(View v) {
	}
}
