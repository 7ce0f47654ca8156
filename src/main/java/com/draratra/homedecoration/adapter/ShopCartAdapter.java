/*
 * Drives a swipe-to-delete shopping cart list. Each row shows one ShopCartEntity with a select
 * box, attributes, price and plus/minus quantity buttons. Clicks change the entity in place,
 * redraw the list, and call activity.refresh so the hosting screen can update itself. Deleting
 * posts the item id with the stored uid. DeleteCartCallback handles the reply by removing the
 * entry from cartItems and refreshing again.
 */
package com.draratra.homedecoration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.enums.DragEdge;
import com.draratra.homedecoration.enums.ShowMode;
import com.draratra.homedecoration.model.entity.ShopCartEntity;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.net.HttpRequester;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.widget.ZSwipeItem;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ShopCartAdapter extends BaseSwipeListAdapter implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		GsonProvider {

	Context context;
	List<ShopCartEntity> cartItems;
	DetailsCallback activity;
	private FinalBitmap imageLoader;
	private HttpRequester requestSender;

	public ShopCartAdapter(Context context, List<ShopCartEntity> cartItems) {
		this.context = context;
		this.cartItems = cartItems;
		// The context must implement DetailsCallback, or this cast throws ClassCastException when
		// the adapter is built.
		activity = (DetailsCallback) context;
		imageLoader = FinalBitmap.create(context);
		requestSender = new FinalHttpRequestManager(context);
	}

	private void setIncreaseButton(ImageView iv, RelativeLayout layout,
			boolean extendable) {
		if (extendable) {
			iv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_increase2));
			layout.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.border_background_gray_white_dark_add));
		} else {
			iv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_increase1));
			layout.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.border_background_gray_white_add));
		}
	}

	private void setReduceButton(ImageView iv, RelativeLayout layout,
			boolean reducible) {
		if (reducible) {
			iv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_reduce2));
			layout.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.border_background_gray_white_dark_reduction));
		} else {
			iv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_reduce1));
			layout.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.border_background_gray_white_reduction));
		}
	}

	/**
	 * The uid comes from default shared preferences and is "" if it was never saved. The reply
	 * goes to the shared callback, which removes by the returned id, not by this position.
	 */
	final void deleteItem(int position) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String uid = pref.getString("uid", "");
		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		params.put("id", cartItems.get(position).getId());
		requestSender.requestFinalWithParams(
				"http://www.homeshop.example/app/moble/deletecar.php", params,
				callback);
	}

	@Override
	public int getSwipeItemId(int position) {
		return R.id.zswipeitem_shopping_cart;
	}

	@Override
	public View createView(int position, ViewGroup viewGroup) {
		// createView requires the context to be an Activity, because it borrows that Activity's
		// layout inflater.
		return ((Activity) context).getLayoutInflater().inflate(
				R.layout.view_shopping_cart_item, viewGroup, false);
	}

	@Override
	public void bindView(int position, View convertView) {
		ZSwipeItem swipeItem = (ZSwipeItem) convertView
				.findViewById(R.id.zswipeitem_shopping_cart);
		LinearLayout deleteWrapper = (LinearLayout) convertView
				.findViewById(R.id.ll_shop_delete);
		CheckBox itemSwitch = (CheckBox) convertView
				.findViewById(R.id.cbox_select_goods);
		ImageView goodsImage = (ImageView) convertView
				.findViewById(R.id.iv_cart_goods);
		TextView goodsTitle = (TextView) convertView
				.findViewById(R.id.tv_cart_title);
		TextView goodsAttr = (TextView) convertView
				.findViewById(R.id.tv_attr_content);
		TextView goodsPrice = (TextView) convertView
				.findViewById(R.id.tv_cart_money);
		RelativeLayout reduceDiv = (RelativeLayout) convertView
				.findViewById(R.id.rl_cart_substract);
		RelativeLayout increaseDiv = (RelativeLayout) convertView
				.findViewById(R.id.rl_cart_add);
		ImageView reduceIcon = (ImageView) convertView
				.findViewById(R.id.iv_cart_subtract);
		TextView itemNumber = (TextView) convertView
				.findViewById(R.id.tv_cart_number);
		ImageView increaseIcon = (ImageView) convertView
				.findViewById(R.id.iv_cart_add);

		swipeItem.setShowMode(ShowMode.PullOut);// 当前item的抽屉模式
		swipeItem.setShowMode(ShowMode.LayDown);
		swipeItem.setDragEdge(DragEdge.Right);// 拖动的方向
		ShopCartEntity cartItem = cartItems.get(position);// 获取当前条目实体

		// 条目活动滑动事件
		swipeItem.addSwipeListener(new CartSwipeListener(this, position));// 添加事件
		deleteWrapper.setTag(position);
		deleteWrapper.setOnClickListener(new CartDeleteClickListener(this,
				swipeItem));
		// The checkbox reports through onClick, which reads the new checked state from the view
		// itself.
		itemSwitch.setChecked(cartItem.isChecked());
		itemSwitch.setTag(position);
		itemSwitch.setOnClickListener(this);

		if (cartItem.getAttr() != null && cartItem.getAttr().size() > 0) {// 物品属性
			List<String> attrs = cartItem.getAttr();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < attrs.size(); i++) {
				// Attributes are laid out two per line, with two spaces after even indices and
				// after the last item. For example, [a,b,c] gives "a  b\nc  ".
				if ((i == (attrs.size() - 1)) || (i % 2 == 0)) {
					sb.append(attrs.get(i) + "  ");
				} else {
					sb.append(attrs.get(i) + "\n");
				}
			}
			goodsAttr.setText(sb.toString());
		} else {
			goodsAttr.setText("");
		}

		if (cartItem.getImg() != null) {// 绑定商品图片
			imageLoader.display(goodsImage, cartItem.getImg());
		}
		if (cartItem.getTitle() != null) {// 商品标题
			goodsTitle.setText(cartItem.getTitle());
		}
		if (cartItem.getPrice() != null) {// 商品单价
			goodsPrice.setText("\uffe5" + cartItem.getPrice());
		}

		reduceDiv.setTag(position);
		increaseDiv.setTag(position);
		reduceDiv.setOnClickListener(this);
		increaseDiv.setOnClickListener(this);

		// The minus button looks enabled only above one. For example, "3" shows icon_reduce2,
		// while "1" shows icon_reduce1.
		if (Integer.parseInt(cartItem.getNum()) > 1) {
			setReduceButton(reduceIcon, reduceDiv, true);
		} else {
			setReduceButton(reduceIcon, reduceDiv, false);
		}

		reduceIcon.setTag(position);
		// The plus button is always shown as enabled, because the shown code sets no upper limit.
		setIncreaseButton(increaseIcon, increaseDiv, true);
		increaseIcon.setTag(position);

		if (cartItem.getNum() != null) {
			itemNumber.setText(cartItem.getNum());// 物品的数量
		}
	}

	public void updateCart(List<ShopCartEntity> cartItems) {
		this.cartItems = cartItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (cartItems == null) ? 0 : cartItems.size();
	}

	@Override
	public Object getItem(int position) {
		return cartItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 删除购物车回调处理
	private AjaxCallBack<String> callback = new DeleteCartCallback(this);

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The position comes from the tag set in bindView, and refresh lets the host recompute
		// after the selection changes.
		int position = Integer.parseInt(buttonView.getTag().toString());
		cartItems.get(position).setChecked(isChecked);
		activity.refresh();
	}

	@Override
	public void onClick(View v) {
		int position;
		switch (v.getId()) {
		case R.id.cbox_select_goods:
			position = Integer.parseInt(v.getTag().toString());
			cartItems.get(position).setChecked(((CheckBox) v).isChecked());
			activity.refresh();
			break;
		case R.id.rl_cart_substract:
			position = Integer.parseInt(v.getTag().toString());
			ShopCartEntity entity = cartItems.get(position);

			// Quantity never drops below one. "3" becomes "2", and "1" stays "1" but still
			// redraws.
			if (Integer.parseInt(entity.getNum()) > 1) {
				entity.setNum((Integer.parseInt(entity.getNum()) - 1) + "");
			}

			// Rebinding updates the number and the minus-button style, for example when going from
			// 2 to 1.
			notifyDataSetChanged();
			activity.refresh();
			break;
		case R.id.rl_cart_add:
			position = Integer.parseInt(v.getTag().toString());
			ShopCartEntity cartItem = cartItems.get(position);
			// Counts are stored as text, so they are parsed, incremented and turned back into a
			// String. For example, "4" becomes "5".
			cartItem.setNum((Integer.parseInt(cartItem.getNum()) + 1) + "");
			notifyDataSetChanged();
			activity.refresh();
			break;
		}
	}
}
