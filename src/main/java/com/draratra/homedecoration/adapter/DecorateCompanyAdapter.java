/*
 * Lists decoration companies from DecorateCompanyEntity items, each row with an image, the company
 * name, a works count and a praise figure. createItemView inflates view_decorate_list_item when
 * the view it gets is null or untagged. It loads the image through FinalBitmap with loading and
 * failure placeholders and builds the two figures by putting string resources in front of the
 * entity values. setCompanies replaces the list and redraws.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.DecorateCompanyEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DecorateCompanyAdapter extends SimpleBaseAdapter {
	public final class DecorateViewHolder {
		private ImageView imageView;
		private TextView titleView;
		private TextView casusView;
		private TextView praiseView;
	}

	private List<DecorateCompanyEntity> companies;
	private Context context;
	private FinalBitmap bitmapLoader;

	public DecorateCompanyAdapter(Context context,
			List<DecorateCompanyEntity> companies) {
		this.context = context;
		this.companies = companies;
		inflater = LayoutInflater.from(this.context);

		bitmapLoader = FinalBitmap.create(this.context);// 初始化FinalBitmap模块
		bitmapLoader.configLoadfailImage(R.drawable.icon_no_image);
		bitmapLoader.configLoadingImage(R.drawable.list_bg_2x);

	}

	@Override
	public int countItems() {
		// A null list counts as zero rows.
		return companies == null ? 0 : companies.size();
	}

	@Override
	public Object getItemAt(int position) {
		return companies.get(position);
	}

	@Override
	public void bindHolder(Object holder) {

	}

	public void setCompanies(List companies) {
		this.companies = companies;
		this.notifyDataSetChanged();
	}

	@Override
	public Object[] createItemView(int position, View convertView) {
		DecorateViewHolder viewHolder = null;
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new DecorateViewHolder();
			convertView = inflater
					.inflate(R.layout.view_decorate_list_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_decorat_img);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_decorat_title);
			viewHolder.casusView = (TextView) convertView
					.findViewById(R.id.tv_decorat_casus);
			viewHolder.praiseView = (TextView) convertView
					.findViewById(R.id.tv_decorat_praise);
		} else {
			viewHolder = (DecorateViewHolder) convertView.getTag();
		}

		DecorateCompanyEntity entity = companies.get(position);
		// A null image path skips loading, so the image view keeps its current content.
		if(entity.getUs_img() != null){
			 bitmapLoader.display(viewHolder.imageView, entity.getUs_img());
		}
		viewHolder.titleView.setText(entity.getUs_companies());
		// The label and value are joined with +, so a null works count shows as the label followed
		// by "null". The praise line below works the same way with getMouth.
		viewHolder.casusView.setText(context.getResources().getString(
				R.string.decorate_company_casus)
				+ entity.getUs_works());
		viewHolder.praiseView.setText(context.getResources().getString(
				R.string.decorate_company_praise)
				+ entity.getMouth());
		return new Object[] { convertView, viewHolder };
	}

	@Override
	public void onClick(View v) {

	}

}
