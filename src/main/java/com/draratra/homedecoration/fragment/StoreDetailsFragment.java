/*
 * Goods category list page. initData, run from onCreate, creates an empty goods list and takes the
 * host activity as a DetailsCallback. createView binds a StoreGroupAdapter over that list and asks
 * the host to refresh. updateGoods replaces the list contents and hands the new list and position
 * to StoreDetailsHandler as message 1.
 */
package com.draratra.homedecoration.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.adapter.StoreGroupAdapter;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.model.entity.GoodsGroupTwoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页 <br/><br/>
 * 功能：
 * 	1.加载商品分类
 * 
 *
 */
public class StoreDetailsFragment extends BaseFragment {
	StoreGroupAdapter adapter;
	private ListView listView;
	List<GoodsGroupTwoEntity> goodsList;
	private DetailsCallback callback;
	private Bundle arguments;

	Handler handler = new StoreDetailsHandler(this);

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_store_details, null);
		listView=(ListView) view.findViewById(R.id.lv_store_details);
		adapter=new StoreGroupAdapter(getActivity(),goodsList);
		listView.setAdapter(adapter);
		callback.refresh();
		return view;
	}

	@Override
	public void initData() {
		arguments = getArguments();
		goodsList= new ArrayList<GoodsGroupTwoEntity>();
		// The host activity must implement DetailsCallback, or this cast throws
		// ClassCastException.
		callback = (DetailsCallback) getActivity();
	}
	
	@Override
	public void initViews() {
	}
	
	@Override
	public void pauseTasks() {

	}

	@Override
	public void resumeTasks() {

	}

	@Override
	public void handleClick(View v) {

	}

	/**
	 * goodsList is null only before initData, and then only the adapter cache is cleared; the list
	 * argument must be non-null, and an empty list empties goodsList and clears the adapter cache
	 * before the message is sent.
	 */
	public void updateGoods(List<GoodsGroupTwoEntity> list, int position) {
        if (goodsList!=null) {//再次进行防御加载
            goodsList.clear();
            goodsList.addAll(list);
            if (goodsList.size()==0&&adapter!=null) {
                adapter.clearCache();
            }
            // Message what = 1 carries position in arg1 and the caller's list as obj.
            handler.obtainMessage(1, position, 0, list).sendToTarget();
        }else{
            if (adapter!=null) {
                adapter.clearCache();
            }
        }
	}

}
