/*
 * Builds a store page list. The first row is a header with the store logo, name, collect count and
 * collect button. Every other row shows one goods category as up to six cells in three rows of
 * two, plus a more link when there are over six goods. The header reads stores.get(0), so index 0
 * stands for the store itself. All clicks go to one StoreClickListener, which reads the tags set
 * while binding; collect requests carry the uid from default shared preferences, and
 * CollectCallBack writes the result back into stores.get(0).
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.net.HttpRequester;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.model.entity.EnterpriseInfoBean;
import com.draratra.homedecoration.model.entity.StoreInfoBean;
import com.draratra.homedecoration.model.entity.StoreInfoBean.StoreGoodsBean;
import com.draratra.homedecoration.util2.ToastUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class StoreInfoAdapter extends SimpleBaseAdapter implements GsonProvider {

	/**
	 * Set by the constructor and by setEnterpriseInfo, but the header reads its data from
	 * stores.get(0).getInfoBean() instead.
	 */
	private EnterpriseInfoBean enterpriseInfo;
	/**
	 * Package-visible so CollectCallBack and StoreClickListener can read and update it; entry 0
	 * feeds the header.
	 */
	List<StoreInfoBean> stores;
	Context context;
	private FinalBitmap imageLoader;

	/**
	 * Header views, reassigned every time row 0 is built.
	 */
	private ImageView logoView;
	private TextView nameView;
	private TextView collectNumView;
	private HttpRequester httpClient;

	
	/**
	 * Sent as sid with collect requests and to StoreGoodsActivity; collectStore will not send a
	 * request while it is null.
	 */
	String storeId = null;

	public StoreInfoAdapter(Context ctx, List<StoreInfoBean> items, String storeId, EnterpriseInfoBean infoBean) {
		this.context = ctx;
		this.stores = items;
		this.storeId = storeId;
		this.enterpriseInfo = infoBean;
		inflater = LayoutInflater.from(context);
		httpClient = new FinalHttpRequestManager(ctx);
		imageLoader = FinalBitmap.create(context);
		// Failed image loads show a fallback drawable; unlike RankListAdapter, no loading
		// placeholder is configured.
		imageLoader.configLoadfailImage(R.drawable.icon_no_image);
	}

	@Override
	public Object[] createItemView(int position, View convertView) {
		return buildItemView(position, convertView);
	}

	@Override
	public void bindHolder(Object holder) {
	}

	@Override
	public int countItems() {
		// A null list counts as empty.
		return stores == null ? 0 : stores.size();
	}

	@Override
	public Object getItemAt(int position) {
		return stores.get(position);
	}

	private Object[] buildItemView(int position, View convertView) {
		StoreViewHolder holder = null;
		// Row 0 is inflated fresh on every call and never reuses convertView, so its returned
		// holder is null. The header view never gets a tag, so if it comes back as convertView for
		// another position, the tag check below inflates a category row instead of casting.
		if (position == 0) {
			convertView = inflater.inflate(R.layout.item_store_upper_part,
					null);
			logoView = (ImageView) convertView.findViewById(R.id.iv_store_logo);
			nameView = (TextView) convertView.findViewById(R.id.tv_store_name);
			collectNumView = (TextView) convertView
					.findViewById(R.id.tv_store_collect_num);
			TextView collectView = (TextView) convertView
					.findViewById(R.id.tv_product_collect);
			
			EnterpriseInfoBean enterpriseInfoBean = stores.get(position)
					.getInfoBean();
			// Logo and name come from the InfoBean of the first store entry.
			imageLoader.display(logoView, enterpriseInfoBean.getLogo());
			setPrefixedText(nameView, "", enterpriseInfoBean.getCompanies(), "");
			Log.e("storeInfoAdapter", "storeInfoAdapter:" + enterpriseInfoBean.getCompanies());
			// Here defaultText is both the fallback and a suffix: a count of "12" shows as "12"
			// followed by the prompt string, and an empty count shows the prompt alone.
			setPrefixedText(collectNumView, "",
					enterpriseInfoBean.getCollectNum(),
					context.getResources().getString(R.string.tv_collect_prompt));

			// 根据收藏状态设置是否已经收藏
			applyCollectStyle(stores.get(0).getIscollect(), collectView);
			// The shared listener routes this button to collectStore.
			collectView.setOnClickListener(clickListener);
		} else {

			// Category rows reuse a recycled view only when it carries a StoreViewHolder tag.
			if (convertView != null && convertView.getTag() != null) {
				holder = (StoreViewHolder) convertView.getTag();
			} else {
				holder = new StoreViewHolder();
				convertView = inflater.inflate(R.layout.item_store_infralegion,
						null);

				holder.title = (TextView) convertView
						.findViewById(R.id.tv_store_infralegion_title);
				holder.rowOne = (LinearLayout) convertView
						.findViewById(R.id.ll_infralegion_one);
				holder.rowTwo = (LinearLayout) convertView
						.findViewById(R.id.ll_infralegion_two);
				holder.rowThree = (LinearLayout) convertView
						.findViewById(R.id.ll_infralegion_three);

				holder.itemOneOne = (LinearLayout) convertView
						.findViewById(R.id.ll_infra_one_one);
				holder.itemTwoOne = (LinearLayout) convertView
						.findViewById(R.id.ll_infra_two_one);
				holder.itemThreeOne = (LinearLayout) convertView
						.findViewById(R.id.ll_infra_three_one);
				holder.itemOneTwo = (LinearLayout) convertView
						.findViewById(R.id.ll_infra_one_two);
				holder.itemTwoTwo = (LinearLayout) convertView
						.findViewById(R.id.ll_infra_two_two);
				holder.itemThreeTwo = (LinearLayout) convertView
						.findViewById(R.id.ll_infra_three_two);

				holder.imageOneOne = (ImageView) convertView
						.findViewById(R.id.iv_infra_one_one);
				holder.imageOneTwo = (ImageView) convertView
						.findViewById(R.id.iv_infra_one_two);
				holder.imageTwoOne = (ImageView) convertView
						.findViewById(R.id.iv_infra_two_one);
				holder.imageTwoTwo = (ImageView) convertView
						.findViewById(R.id.iv_infra_two_two);
				holder.imageThreeOne = (ImageView) convertView
						.findViewById(R.id.iv_infra_three_one);
				holder.imageThreeTwo = (ImageView) convertView
						.findViewById(R.id.iv_infra_three_two);

				holder.nameOneOne = (TextView) convertView
						.findViewById(R.id.tv_infra_one_one_name);
				holder.nameOneTwo = (TextView) convertView
						.findViewById(R.id.tv_infra_one_two_name);
				holder.nameTwoOne = (TextView) convertView
						.findViewById(R.id.tv_infra_two_one_name);
				holder.nameTwoTwo = (TextView) convertView
						.findViewById(R.id.tv_infra_two_two_name);
				holder.nameThreeOne = (TextView) convertView
						.findViewById(R.id.tv_infra_three_one_name);
				holder.nameThreeTwo = (TextView) convertView
						.findViewById(R.id.tv_infra_three_two_name);

				holder.priceOneOne = (TextView) convertView
						.findViewById(R.id.tv_infra_one_one_price);
				holder.priceOneTwo = (TextView) convertView
						.findViewById(R.id.tv_infra_one_two_price);
				holder.priceTwoOne = (TextView) convertView
						.findViewById(R.id.tv_infra_two_one_price);
				holder.priceTwoTwo = (TextView) convertView
						.findViewById(R.id.tv_infra_two_two_price);
				holder.priceThreeOne = (TextView) convertView
						.findViewById(R.id.tv_infra_three_one_price);
				holder.priceThreeTwo = (TextView) convertView
						.findViewById(R.id.tv_infra_three_two_price);

				holder.moreLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_infra_more);
				holder.moreText = (TextView) convertView
						.findViewById(R.id.tv_infra_more);
				holder.moreText.setOnClickListener(clickListener);
				// The position stored here is what StoreClickListener parses back into an index
				// into stores.
				holder.moreText.setTag(position);

			}
			// Binding runs for both fresh and reused rows, so recycled cells get the current
			// category's data.
			bindItem(position, holder);
		}

		return new Object[] { convertView, holder };
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * One listener instance serves every clickable view. It is set in a field initializer, so it
	 * exists before any row is built.
	 */
	private DebouncedClickListener clickListener = new StoreClickListener(this);

	/**
	 * An isCollect of 1 gives the red icon and red text; any other value, 0 included, gives the
	 * white style. setBounds is required because setCompoundDrawables draws with the bounds
	 * already set on the drawable.
	 */
	private void applyCollectStyle(int isCollect, TextView tv_collect) {
		if (isCollect == 1) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.iconfont_kongxing_red_small_one);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv_collect.setCompoundDrawables(null, drawable, null, null);
			tv_collect.setTextColor(context.getResources().getColor(
					R.color.reddish_color_three));
		} else {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.iconfont_kongxing_white_small_one);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv_collect.setCompoundDrawables(null, drawable, null, null);
			tv_collect.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}

	/**
	 * Unlike RankListAdapter's version, a present body is also followed by defaultText, so callers
	 * pass "" when no suffix is wanted.
	 */
	private void setPrefixedText(TextView target, String prefix, String body,
			String defaultText) {
		if (body == null || body.equals("")) {
			target.setText(prefix + defaultText);
		} else {
			target.setText(prefix + body + defaultText);
		}
	}

	/**
	 * Used for five or more goods, and only the first six are shown. With len 5 the last cell is
	 * made INVISIBLE, so it keeps its space and the fifth cell stays in its place in row three.
	 */
	private void bindSixGoods(int len, StoreViewHolder holder,
			List<StoreGoodsBean> goodsBean) {
		holder.rowOne.setVisibility(View.VISIBLE);
		holder.rowTwo.setVisibility(View.VISIBLE);
		holder.rowThree.setVisibility(View.VISIBLE);
		imageLoader.display(holder.imageOneOne, goodsBean.get(0).getImg());
		setPrefixedText(holder.nameOneOne, "", goodsBean.get(0).getName(), "");
		setPrefixedText(holder.priceOneOne, "￥", goodsBean.get(0).getPrice(),
				"");

		imageLoader.display(holder.imageOneTwo, goodsBean.get(1).getImg());
		setPrefixedText(holder.nameOneTwo, "", goodsBean.get(1).getName(), "");
		setPrefixedText(holder.priceOneTwo, "￥", goodsBean.get(1).getPrice(),
				"");

		imageLoader.display(holder.imageTwoOne, goodsBean.get(2).getImg());
		setPrefixedText(holder.nameTwoOne, "", goodsBean.get(2).getName(), "");
		setPrefixedText(holder.priceTwoOne, "￥", goodsBean.get(2).getPrice(),
				"");

		imageLoader.display(holder.imageTwoTwo, goodsBean.get(3).getImg());
		setPrefixedText(holder.nameTwoTwo, "", goodsBean.get(3).getName(), "");
		setPrefixedText(holder.priceTwoTwo, "￥", goodsBean.get(3).getPrice(),
				"");

		imageLoader.display(holder.imageThreeOne, goodsBean.get(4).getImg());
		setPrefixedText(holder.nameThreeOne, "", goodsBean.get(4).getName(), "");
		setPrefixedText(holder.priceThreeOne, "￥", goodsBean.get(4).getPrice(),
				"");

		if (len == 5) {
			holder.itemThreeTwo.setVisibility(View.INVISIBLE);
		} else {
			holder.itemThreeTwo.setVisibility(View.VISIBLE);
			imageLoader.display(holder.imageThreeTwo, goodsBean.get(5).getImg());
			setPrefixedText(holder.nameThreeTwo, "", goodsBean.get(5).getName(),
					"");
			setPrefixedText(holder.priceThreeTwo, "￥", goodsBean.get(5).getPrice(),
					"");
		}

		// These cells are made visible again because a recycled row may have had cells hidden by a
		// smaller category.
		holder.itemOneOne.setVisibility(View.VISIBLE);
		holder.itemOneTwo.setVisibility(View.VISIBLE);
		holder.itemTwoOne.setVisibility(View.VISIBLE);
		holder.itemTwoTwo.setVisibility(View.VISIBLE);
		holder.itemThreeOne.setVisibility(View.VISIBLE);
	}

	/**
	 * Used for three or four goods: rows one and two show and row three is GONE. With len 3 the
	 * fourth cell is INVISIBLE, so the third keeps its position.
	 */
	private void bindFourGoods(int len, StoreViewHolder holder,
			List<StoreGoodsBean> goodsBean) {
		holder.rowOne.setVisibility(View.VISIBLE);
		holder.rowTwo.setVisibility(View.VISIBLE);
		holder.rowThree.setVisibility(View.GONE);

		imageLoader.display(holder.imageOneOne, goodsBean.get(0).getImg());
		setPrefixedText(holder.nameOneOne, "", goodsBean.get(0).getName(), "");
		setPrefixedText(holder.priceOneOne, "￥", goodsBean.get(0).getPrice(),
				"");

		imageLoader.display(holder.imageOneTwo, goodsBean.get(1).getImg());
		setPrefixedText(holder.nameOneTwo, "", goodsBean.get(1).getName(), "");
		setPrefixedText(holder.priceOneTwo, "￥", goodsBean.get(1).getPrice(),
				"");

		imageLoader.display(holder.imageTwoOne, goodsBean.get(2).getImg());
		setPrefixedText(holder.nameTwoOne, "", goodsBean.get(2).getName(), "");
		setPrefixedText(holder.priceTwoOne, "￥", goodsBean.get(2).getPrice(),
				"");
		if (len == 3) {
			holder.itemTwoTwo.setVisibility(View.INVISIBLE);

		} else {
			holder.itemTwoTwo.setVisibility(View.VISIBLE);
			imageLoader.display(holder.imageTwoTwo, goodsBean.get(3).getImg());
			setPrefixedText(holder.nameTwoTwo, "", goodsBean.get(3).getName(), "");
			setPrefixedText(holder.priceTwoTwo, "￥", goodsBean.get(3).getPrice(),
					"");
		}

		holder.itemOneOne.setVisibility(View.VISIBLE);
		holder.itemOneTwo.setVisibility(View.VISIBLE);
		holder.itemTwoOne.setVisibility(View.VISIBLE);
	}

	/**
	 * Used for zero to two goods, so only row one can ever show; with len 1 the second cell is
	 * INVISIBLE.
	 */
	private void bindTwoGoods(int len, StoreViewHolder holder,
			List<StoreGoodsBean> goodsBean) {
		// A category without goods shows its title only.
		holder.rowOne.setVisibility(len == 0 ? View.GONE : View.VISIBLE);
		holder.rowTwo.setVisibility(View.GONE);
		holder.rowThree.setVisibility(View.GONE);
		if (len == 0) {
			return;
		}
		imageLoader.display(holder.imageOneOne, goodsBean.get(0).getImg());
		Log.e("lgoodsBean.get(0)", "下标为0img：" + goodsBean.get(0).getImg()+"\n name:"+goodsBean.get(0).getName());
		setPrefixedText(holder.nameOneOne, "", goodsBean.get(0).getName(), "");
		setPrefixedText(holder.priceOneOne, "￥", goodsBean.get(0).getPrice(),
				"");

		if (len == 1) {
			holder.itemOneTwo.setVisibility(View.INVISIBLE);
		} else {
			imageLoader.display(holder.imageOneTwo, goodsBean.get(1).getImg());
			setPrefixedText(holder.nameOneTwo, "", goodsBean.get(1).getName(), "");
			setPrefixedText(holder.priceOneTwo, "￥", goodsBean.get(1).getPrice(),
					"");
			
			holder.itemOneTwo.setVisibility(View.VISIBLE);
		}
		holder.itemOneOne.setVisibility(View.VISIBLE);

	}

	/**
	 * Attaches the shared listener to all twelve clickable views and tags each cell with its goods
	 * bean. It then picks a layout by goods count: up to 2, up to 4, or more. For example, len 7
	 * tags all six cells, shows the more link and binds the first six through bindSixGoods.
	 */
	private void bindItem(int position, StoreViewHolder holder) {
		holder.imageOneOne.setOnClickListener(clickListener);
		holder.imageOneTwo.setOnClickListener(clickListener);
		holder.imageTwoOne.setOnClickListener(clickListener);
		holder.imageTwoTwo.setOnClickListener(clickListener);
		holder.imageThreeOne.setOnClickListener(clickListener);
		holder.imageThreeTwo.setOnClickListener(clickListener);

		holder.itemOneOne.setOnClickListener(clickListener);
		holder.itemOneTwo.setOnClickListener(clickListener);
		holder.itemTwoOne.setOnClickListener(clickListener);
		holder.itemTwoTwo.setOnClickListener(clickListener);
		holder.itemThreeOne.setOnClickListener(clickListener);
		holder.itemThreeTwo.setOnClickListener(clickListener);
		
		StoreInfoBean currentBean = stores.get(position);
		
		List<StoreGoodsBean> goodsBeans=currentBean.getGoods();
		// getGoods() must return a list; an empty one is handled by bindTwoGoods.
		int len=goodsBeans.size();
		// Tags are set only on cells that have goods, and StoreClickListener ignores cells without
		// a tag.
		if(len>0){
			holder.itemOneOne.setTag(goodsBeans.get(0));
			holder.imageOneOne.setTag(goodsBeans.get(0));
		}
		if(len>1){
			holder.itemOneTwo.setTag(goodsBeans.get(1));
			holder.imageOneTwo.setTag(goodsBeans.get(1));
		}
		if(len>2){
			holder.itemTwoOne.setTag(goodsBeans.get(2));
			holder.imageTwoOne.setTag(goodsBeans.get(2));
		}
		if(len>3){
			holder.itemTwoTwo.setTag(goodsBeans.get(3));
			holder.imageTwoTwo.setTag(goodsBeans.get(3));
		}
		if(len>4){
			holder.itemThreeOne.setTag(goodsBeans.get(4));
			holder.imageThreeOne.setTag(goodsBeans.get(4));
		}
		if(len>5){
			holder.itemThreeTwo.setTag(goodsBeans.get(5));
			holder.imageThreeTwo.setTag(goodsBeans.get(5));
		}
		
		// 设置更多按钮是否显示
		
		
		if (len > 6) {
			// Over six goods shows the more link, since the grid holds six at most.
			holder.moreLayout.setVisibility(View.VISIBLE);

		} else {
			holder.moreLayout.setVisibility(View.GONE);
		}
		
		setPrefixedText(holder.title, "", currentBean.getTypename(), "");
		if (len <= 2) {
			bindTwoGoods(len, holder, goodsBeans);

		} else if (len <= 4) {
			bindFourGoods(len, holder, goodsBeans);
		} else {
			bindSixGoods(len, holder, goodsBeans);
		}

	}

	/**
	 * Only stores the value: nothing is redrawn, and the header does not read this field.
	 */
	public void setEnterpriseInfo(EnterpriseInfoBean enterpriseInfo) {
		this.enterpriseInfo = enterpriseInfo;
	}

	/**
	 * Takes a raw List, so the caller must pass StoreInfoBean entries, which binding reads back as
	 * that type. The reference is kept without copying and the list redraws.
	 */
	public void setStores(List stores) {
		this.stores = stores;
		notifyDataSetChanged();
	}

	/**
	 * Reads uid from the default shared preferences. When it is missing or empty, this starts
	 * LoginActivity but still returns the empty value, so callers must check it themselves.
	 */
	private String requireUid() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String uid = preferences.getString("uid", "");
		if (uid == null || uid.equals("")) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
		return uid;
	}

	/**
	 * Checks run in order: a store id must be set, then a user id. Each failed check shows a toast
	 * and returns without sending a request. The request sends id, sid and type "2", and its reply
	 * goes to collectCallBack, which updates the header's collect state.
	 */
	final void collectStore() {
		if (storeId == null) {
			showToast(context.getResources().getString(
					R.string.tv_shop_info_failure));
			return;
		}
		String uid = requireUid();
		if (uid == null || uid.equals("")){
			showToast(context.getResources().getString(
					R.string.tv_login_prompt));
			return;
		}

		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("id", uid);
		ajaxParams.put("sid", storeId);
		ajaxParams.put("type", "2");

		httpClient.requestFinalWithParams("http://www.decor.example/api/moble/collect.php", ajaxParams, collectCallBack);
		ToastUtil.show(context, context.getResources().getString(R.string.collection_success), Toast.LENGTH_LONG);
	}

	protected void showToast(String msg) {
		ToastUtil.show(context, msg, Toast.LENGTH_LONG);
	}

	/**
	 * Created once per adapter and holds this adapter, so each reply updates stores and redraws.
	 */
	private AjaxCallBack<String> collectCallBack = new CollectCallBack(this);

	/**
	 * Holds one category row's views. Name suffixes give the row, then the place within the row,
	 * in the order goods are bound: OneOne, OneTwo, TwoOne, TwoTwo, ThreeOne, ThreeTwo.
	 */
	private final class StoreViewHolder {
		private TextView title;
		private LinearLayout rowOne;
		private LinearLayout rowTwo;
		private LinearLayout rowThree;

		private LinearLayout itemOneOne;
		private LinearLayout itemTwoOne;
		private LinearLayout itemThreeOne;
		private LinearLayout itemOneTwo;
		private LinearLayout itemTwoTwo;
		private LinearLayout itemThreeTwo;

		private ImageView imageOneOne;
		private ImageView imageOneTwo;
		private ImageView imageTwoOne;
		private ImageView imageTwoTwo;
		private ImageView imageThreeOne;
		private ImageView imageThreeTwo;

		private TextView nameOneOne;
		private TextView nameOneTwo;
		private TextView nameTwoOne;
		private TextView nameTwoTwo;
		private TextView nameThreeOne;
		private TextView nameThreeTwo;

		private TextView priceOneOne;
		private TextView priceOneTwo;
		private TextView priceTwoOne;
		private TextView priceTwoTwo;
		private TextView priceThreeOne;
		private TextView priceThreeTwo;

		private RelativeLayout moreLayout;
		private TextView moreText;

	}

}
