/*
 * Backs an expandable list where each group is an order, showing its store name, and each child is
 * one goods line within that order. orders and goodsByOrder are parallel lists: group i's children
 * are goodsByOrder.get(i). Each child row stores its group and child positions as view tags.
 * onClick reads those tags back to open the return or appraise screen, or to ask the confirm
 * dialog about deleting the order.
 */
package com.draratra.homedecoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.info.AppraiseActivity;
import com.draratra.homedecoration.activity.info.RetunGoodsActivity;
import com.draratra.homedecoration.customControls.ActionConfirmDialog;
import com.draratra.homedecoration.model.entity.OrderHistorysEntity;
import com.draratra.homedecoration.model.entity.OrderHistorysEntity.OrderGoodsEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 订单二级列表的Adapter
 * 
 */

public class OrderExpandableAdapter extends BaseExpandableListAdapter implements
		View.OnClickListener {

	private Context context;
	private LayoutInflater inflater = null;
	private List<OrderHistorysEntity> orders = null;// 全局订单数据
	/**
	 * Must stay index-aligned with orders; getChildrenCount and getChild index this list by group
	 * position.
	 */
	private List<List<OrderGoodsEntity>> goodsByOrder = null;// 全局的订单商品数据
	private ActionConfirmDialog dialog;
	private FinalBitmap imageLoader;

	public OrderExpandableAdapter(Context context,
			List<OrderHistorysEntity> orders,
			List<List<OrderGoodsEntity>> goodsByOrder) {
		this.context = context;
		this.orders = orders;
		this.goodsByOrder = goodsByOrder;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A single dialog is shared by all rows and receives the positions of the row whose delete
		// button was tapped.
		dialog = new ActionConfirmDialog(context);
		imageLoader = FinalBitmap.create(context);
		// Rows show the loading drawable until the image arrives, and the fail drawable if loading
		// fails.
		imageLoader.configLoadingImage(R.drawable.list_bg_min);
		imageLoader.configLoadfailImage(R.drawable.icon_no_image);
	}

	/**
	 * 更新数据
	 */
	public void updateData(List<OrderHistorysEntity> orders,
			List<List<OrderGoodsEntity>> goodsByOrder) {
		this.orders = orders;
		this.goodsByOrder = goodsByOrder;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return goodsByOrder.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		OrderGoodsViewHolder orderGoodsViewHolder = null;
		// The holder is created only for a freshly inflated view. Recycled views bring their
		// holder back through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_order_child, null);
			orderGoodsViewHolder = new OrderGoodsViewHolder();
			orderGoodsViewHolder.merchandiseImage = (ImageView) convertView
					.findViewById(R.id.iv_merchandise_image);
			orderGoodsViewHolder.goodsName = (TextView) convertView
					.findViewById(R.id.tv_goods_name);
			orderGoodsViewHolder.goodsInfo = (TextView) convertView
					.findViewById(R.id.tv_goods_info);
			orderGoodsViewHolder.goodsPrice = (TextView) convertView
					.findViewById(R.id.tv_goods_price);
			orderGoodsViewHolder.goodsNumber = (TextView) convertView
					.findViewById(R.id.tv_goods_number);
			orderGoodsViewHolder.goodsReturn = (TextView) convertView
					.findViewById(R.id.tv_goods_return);
			orderGoodsViewHolder.orderStatus = (TextView) convertView
					.findViewById(R.id.tv_order_status);
			orderGoodsViewHolder.currencyLabel = (TextView) convertView
					.findViewById(R.id.tv_CNY);
			orderGoodsViewHolder.goodsCount = (TextView) convertView
					.findViewById(R.id.tv_number);
			orderGoodsViewHolder.appraiseButton = (TextView) convertView
					.findViewById(R.id.tv_pingjiaorder);
			orderGoodsViewHolder.deleteButton = (TextView) convertView
					.findViewById(R.id.tv_delete_order);
			convertView.setTag(orderGoodsViewHolder);
		} else {
			orderGoodsViewHolder = (OrderGoodsViewHolder) convertView.getTag();
		}

		OrderGoodsEntity orderGoodsEntity = goodsByOrder.get(groupPosition)
				.get(childPosition);

		StringBuffer buff = new StringBuffer();

		// Attributes are joined one per line with no trailing newline. For example,
		// ["Red","Large"] becomes "Red\nLarge".
		for (int i = 0; i < orderGoodsEntity.getOr_attr().size(); i++) {
			if (i != orderGoodsEntity.getOr_attr().size() - 1) {
				buff.append(orderGoodsEntity.getOr_attr().get(i) + "\n");
			} else {
				buff.append(orderGoodsEntity.getOr_attr().get(i));
			}
		}
		imageLoader.display(orderGoodsViewHolder.merchandiseImage,
				orderGoodsEntity.getCom_tup());
		orderGoodsViewHolder.goodsName.setText(orderGoodsEntity.getName());
		orderGoodsViewHolder.goodsPrice
				.setText("\uffe5" + orderGoodsEntity.getPrice());// 商品单价
		orderGoodsViewHolder.goodsNumber
				.setText(orderGoodsEntity.getOr_num()
						+ context.getResources().getString(
								R.string.order_goods_packages));// 商品数量和单位
		orderGoodsViewHolder.currencyLabel
				.setText("\uffe5" + orderGoodsEntity.getPricenum());
		orderGoodsViewHolder.goodsInfo.setText(buff.toString());
		orderGoodsViewHolder.goodsCount.setText(orderGoodsEntity.getOr_num());// 商品数量

		// Positions are stored under two tag keys so that onClick can find the exact goods entry
		// without holding a reference to it.
		orderGoodsViewHolder.appraiseButton.setTag(R.id.tag_one, groupPosition);
		orderGoodsViewHolder.appraiseButton.setTag(R.id.tag_two, childPosition);

		orderGoodsViewHolder.goodsReturn.setTag(R.id.tag_one, groupPosition);
		orderGoodsViewHolder.goodsReturn.setTag(R.id.tag_two, childPosition);

		String[] arr = context.getResources().getStringArray(R.array.order_status);
		// or_state is 1-based while the array is 0-based. State "1" shows arr[0], and state "3"
		// shows arr[2]. A non-numeric or out-of-range state throws here.
		orderGoodsViewHolder.orderStatus.setText(arr[(Integer.parseInt(orderGoodsEntity.getOr_state())-1)]);

		// Listeners and tags are set on every bind, so a recycled row always reports its current
		// positions.
		orderGoodsViewHolder.goodsReturn.setOnClickListener(this);
		orderGoodsViewHolder.appraiseButton.setOnClickListener(this);
		orderGoodsViewHolder.deleteButton.setOnClickListener(this);

		orderGoodsViewHolder.deleteButton.setTag(R.id.tag_one, groupPosition);
		orderGoodsViewHolder.deleteButton.setTag(R.id.tag_two, childPosition);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return goodsByOrder.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orders.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return orders.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		OrderGroupViewHolder orderGroupViewHolder = null;
		if (convertView == null) {
			orderGroupViewHolder = new OrderGroupViewHolder();
			convertView = inflater.inflate(R.layout.view_order_group, null);
			orderGroupViewHolder.storeName = (TextView) convertView
					.findViewById(R.id.tv_store_name);
			convertView.setTag(orderGroupViewHolder);
		} else {
			orderGroupViewHolder = (OrderGroupViewHolder) convertView.getTag();
		}
		orderGroupViewHolder.storeName.setText(orders.get(groupPosition)
				.getUs_companies());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change whenever updateData reorders or replaces the lists.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class OrderGroupViewHolder {
		TextView storeName;// 商店名称
	}

	class OrderGoodsViewHolder {
		ImageView merchandiseImage;// 商品图片
		TextView goodsName;// 商品名称
		TextView goodsInfo;// 商品属性描述
		TextView goodsPrice;// 商品单价
		TextView goodsNumber;// 商品数量
		TextView goodsReturn;// 商品退货
		TextView orderStatus;// 订单状态
		TextView currencyLabel;
		TextView goodsCount;// 商品件数
		TextView appraiseButton;// 商品评论按钮
		TextView deleteButton;// 删除订单按钮
	}

	@Override
	public void onClick(View v) {
		// Stays null for the delete case, so only the return and appraise buttons start a new
		// screen.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_goods_return:
			// Both positions are parsed from the tags set in getChildView and used to look up the
			// goods entry.
			int order_group_pos = Integer.parseInt(v.getTag(R.id.tag_one)
					.toString().trim());
			int order_child_pos = Integer.parseInt(v.getTag(R.id.tag_two)
					.toString().trim());
			OrderGoodsEntity orderGoodsEntity = goodsByOrder.get(
					order_group_pos).get(order_child_pos);

			intent = new Intent(context, RetunGoodsActivity.class);
            // The return screen receives only the order-goods id, under the key "sid".
            intent.putExtra("sid", orderGoodsEntity.getOr_id());
			break;
		case R.id.tv_pingjiaorder:
			int position_group = Integer.parseInt(v.getTag(R.id.tag_one)
					.toString().trim());// 订单位置
			int position_child = Integer.parseInt(v.getTag(R.id.tag_two)
					.toString().trim());// 商品位置

			OrderHistorysEntity historysEntity = orders.get(position_group);
			OrderGoodsEntity oprderGoodsEntity = goodsByOrder.get(
					position_group).get(position_child);

			StringBuffer sbAttr = new StringBuffer();

			// With null or empty attributes, goodsIntroduce is passed as an empty string.
			if ((oprderGoodsEntity.getOr_attr() != null)
					&& (oprderGoodsEntity.getOr_attr().size() > 0)) {
				List<String> attrs = oprderGoodsEntity.getOr_attr();

				for (int i = 0; i < attrs.size(); i++) {
					// Attributes are laid out two per line. Even indices and the last item get two
					// trailing spaces, and other odd indices end the line. For example, [a,b,c]
					// gives "a  b\nc  ".
					if ((i == (attrs.size() - 1)) || (i % 2 == 0)) {
						sbAttr.append(attrs.get(i) + "  ");
					} else {
						sbAttr.append(attrs.get(i) + "\n");
					}

				}
			}
			intent = new Intent(context, AppraiseActivity.class);
			intent.putExtra("goodsName", oprderGoodsEntity.getName());
			intent.putExtra("goodsPrice", oprderGoodsEntity.getPrice());
			intent.putExtra("goodsNum", oprderGoodsEntity.getOr_num());
			intent.putExtra("goodsIntroduce", sbAttr.toString());
			intent.putExtra("goodsId", oprderGoodsEntity.getCom_id());
			intent.putExtra("goodsImg", oprderGoodsEntity.getCom_tup());
			break;

		case R.id.tv_delete_order:

			// Any dialog already showing is dismissed before a new confirmation is opened for this
			// row.
			dialog.dismissDialog();
			position_group = Integer.parseInt(v.getTag(R.id.tag_one)
					.toString().trim());// 订单位置
			position_child = Integer.parseInt(v.getTag(R.id.tag_two)
					.toString().trim());// 商品位置
			// The dialog gets the group and child positions along with the prompt text from
			// resources.
			dialog.confirmMessage(position_group, position_child,
					context.getResources().getString(R.string.order_info_prompt));
			break;

		}

		// startActivity is called on the adapter's context.
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
