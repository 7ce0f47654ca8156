/*
 * Shows the user's order history as an expandable list, with one group per history entry and its
 * goods as children. initViews builds empty lists and the OrderExpandableAdapter, initListeners
 * attaches the adapter, and initData starts loadOrders, whose reply goes to OrderListCallback.
 * showOrders replaces both lists and hands them to the adapter. onPositionChanged turns a child
 * position into an order id for deleteOrder, and removeOrderById drops that entry from the lists.
 */
package com.draratra.homedecoration.activity.info;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.OrderExpandableAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.custom.CustomExpandableListView;
import com.draratra.homedecoration.model.entity.OrderHistorysEntity;
import com.draratra.homedecoration.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OrderActivity extends BaseActivity
    implements DetailsCallback,GsonProvider {

	//控件申明
	private LinearLayout backLayout;
	private CustomExpandableListView orderListView;
	
	//java类申明
	private OrderExpandableAdapter orderAdapter;
	
	//List申明
	private List<OrderHistorysEntity> historyList;
	/**
	 * goodsLists.get(i) holds the goods of historyList.get(i). The two lists must stay
	 * index-aligned, because removeOrderById removes the same index from both.
	 */
	private List<List<OrderHistorysEntity.OrderGoodsEntity>> goodsLists;
	
	//回调函数申明
	private AjaxCallBack<String> loadCallback = new OrderListCallback(this);
	private AjaxCallBack<String> deleteCallback = new OrderDeleteCallback(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
		
	}

	@Override
	protected void initViews() {
		historyList = new ArrayList<>();
		goodsLists = new ArrayList<>();
		// The adapter starts with these empty lists; later data reaches it only through
		// updateData.
		orderAdapter = new OrderExpandableAdapter(this,historyList,goodsLists);
	}

	@Override
	protected void initData() {
		loadOrders();
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		((TextView) findViewById(R.id.tv_top_title)).setText(getString(R.string.order_history));
		
		orderListView = (CustomExpandableListView) findViewById(R.id.celv_order);
		orderListView.setAdapter(orderAdapter);
		// A null indicator removes the default expand arrow from the groups.
		orderListView.setGroupIndicator(null);
	}

	@Override
	public void refresh() {
		
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		}
	}

	@Override
	public void onNamesLoaded(String[] names) {
		
	}

	@Override
	public void onPositionChanged(int groupPosition, int childPosition) {
		// Reads or_id from the child at these positions, so both indices must be valid for the
		// current lists.
		deleteOrder(goodsLists.get(groupPosition).get(childPosition).getOr_id());
	}

	@Override
	public void onPositionSelected(int position) {
		
	}

	@Override
	public void onNameSelected(int position, String name) {
		
	}

	@Override
	public void onPositionRemoved(int position) {
		
	}
	
	void showOrders(List<OrderHistorysEntity> listHistory){
		if(listHistory != null){
			// New list objects replace the old ones; the adapter only sees them through the
			// updateData call below.
			this.historyList = new ArrayList<>();
			this.historyList.addAll(listHistory);
			goodsLists = new ArrayList<>();
			for (OrderHistorysEntity history : historyList){
				// Each entry's getOrder() list becomes its children, so a null goods list fails
				// here on size().
				goodsLists.add(history.getOrder());
				Log.e("childsList","childsList"+history.getOrder().size());
			}
			
			orderAdapter.updateData(historyList,goodsLists);
			
			// Every position from 0 up to getCount() is expanded, so the groups open with their
			// goods visible.
			int groupCount = orderListView.getCount();
			int i = 0;
			while(i < groupCount){
				orderListView.expandGroup(i);
				i++;
			}
		}else{
			// A null result leaves the current list on screen unchanged.
			Log.e("等于空!","listHistory.size");
		}
	}
	
	private void deleteOrder(String orderId){
		//获取SharedPreferences对象
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String uid = preferences.getString("uid", "");
		
		AjaxParams params = new AjaxParams();
		params.put("uid",uid);
		params.put("id",orderId);
		
		//网络请求配置
		showLoading();
		requestFinalWithParams("http://www.homedecor.example/app/moble/deleteorder.php",params,deleteCallback);
	}

	/**
	 *根据id移除订单
	 *
	 *@param orderId
	 */
	final void removeOrderById(String orderId){
		// Searches every group for a child whose or_id matches. A removal refreshes the adapter,
		// and if it empties the group, the group and its history entry are removed too and the
		// search ends. If no id matches, nothing changes.
		int i = 0;
		int j = 0;
		while (i < goodsLists.size()){
			while (j < goodsLists.get(i).size()){
				if(goodsLists.get(i).get(j).getOr_id().equals(String.valueOf(orderId))){
					goodsLists.get(i).remove(j);
					orderAdapter.updateData(historyList,goodsLists);
					if(goodsLists.get(i).size() == 0){
						goodsLists.remove(i);
						historyList.remove(i);
						orderAdapter.updateData(historyList,goodsLists);
						return;
					}
				}
				j++;
			}
			j = 0;
			i++;
		}
		
	}
	
	private void loadOrders(){
		//获取SharedPreferences对象
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The request is sent even if uid is "".
		String uid = preferences.getString("uid", "");
		
		AjaxParams params = new AjaxParams();
		params.put("uid",uid);
		
		//网络请求配置
		showLoading();
		requestFinalWithParams("http://www.homedecor.example/app/moble/orderlist.php",params,loadCallback);
	}
	
}
