/*
 * Renders the city picker rows from a list of CityTebInfo and marks the names listed as excluded
 * as not selectable. getView styles each row by comparing the trimmed city name first with the
 * current_city string resource and then with each trimmed excluded name. isEnabled repeats the
 * same comparison, so excluded rows look grey and also ignore taps. getCount reads the list held
 * here, and a null list gives zero rows.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.CityTebInfo;
import com.draratra.homedecoration.util2.DisplayUtils;

import java.util.List;

/**
 * <b>城市列表单项模型</b>
 */
public class CityListAdapter extends ArrayAdapter<CityTebInfo> {
	public final class CityViewHolder {
		private TextView cityNameView;
		private TextView cityLineView;
	}

	/**
	 * Names that may not be chosen. Both sides are trimmed before comparing, so a stored name with
	 * extra spaces still matches.
	 */
	private List<String> excludedNames = null;
	private List<CityTebInfo> cities = null;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * @param excludedNames
	 *            不能选的城市列表
	 */
	public CityListAdapter(Context context, List<CityTebInfo> list,
			List<String> excludedNames) {
		super(context, 0, list);
		inflater = LayoutInflater.from(context);
		this.excludedNames = excludedNames;
		this.cities = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CityViewHolder viewHolder = null;
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new CityViewHolder();
			convertView = inflater.inflate(R.layout.view_city_item, null);
			viewHolder.cityNameView = (TextView) convertView
					.findViewById(R.id.tv_city);
			viewHolder.cityLineView = (TextView) convertView
					.findViewById(R.id.tv_city_line);

		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		CityTebInfo city = cities.get(position);

		// The current-location row always gets the 35dp white style with a grey line and skips the
		// excluded check.
		if (!cities
				.get(position)
				.getName()
				.trim()
				.equals(context.getResources()
						.getString(R.string.current_city))) {// 判断是否为当前定位城市

			// Each non-matching name re-applies the selectable style, and a match applies the grey
			// 35dp style and stops the loop, so a row turns grey as soon as any excluded name
			// matches. With an empty excluded list the loop sets no style, and the row keeps the
			// look from its layout.
			for (String excluded : excludedNames) {
				if (cities.get(position).getName().trim()
						.equals(excluded.trim())) {// 筛选
					viewHolder.cityNameView.setBackgroundColor(context
							.getResources().getColor(R.color.gray_color_3));
					viewHolder.cityNameView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context,
									35)));
					viewHolder.cityLineView.setBackgroundColor(context
							.getResources().getColor(R.color.gray_color_1));
					break;
				} else {
					// Row 1 gets a plain white background instead of the press selector.
					if (position == 1)
						viewHolder.cityNameView.setBackgroundColor(context
								.getResources().getColor(R.color.white_color));
					else
						viewHolder.cityNameView
								.setBackgroundDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.selector_press_white_or_gray));

					// Selectable rows are 50dp tall, converted with DisplayUtils.dpToPx.
					viewHolder.cityNameView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context,
									50)));
					viewHolder.cityLineView
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.ins_chatline));

				}
			}
		} else {
			viewHolder.cityLineView.setBackgroundColor(context.getResources()
					.getColor(R.color.gray_color_1));
			viewHolder.cityNameView.setBackgroundColor(context.getResources()
					.getColor(R.color.white_color));

			viewHolder.cityNameView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 35)));

		}

		viewHolder.cityNameView.setText(city.getName());

		return convertView;
	}

	/**
	 * 判断能不能选择此城市
	 */
	@Override
	public boolean isEnabled(int position) {
		// A name match with any excluded name, both sides trimmed as getView compares them,
		// disables the row.
		for (String name : excludedNames) {
			if (cities.get(position).getName().trim().equals(name.trim())) {
				return false;
			}
		}
		return super.isEnabled(position);
	}
}
