/*
 * Shows one category's goods in a grid. The goods arrive as a JSON string in the "goodsStr" extra,
 * are parsed with the shared gson into a list of StoreGoodsBean and bound to StoreGoodsAdapter.
 * The title shows the "catName" extra, and tapping a cell opens ProductDetailsActivity for that
 * goods id. initViews must read the extras before initData parses them.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.StoreGoodsAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.model.entity.StoreInfoBean;
import com.draratra.homedecoration.util.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class StoreGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener, GsonProvider {
	
	private LinearLayout backLayout; // 返回按钮
	private TextView titleText; // 顶部栏中间文本
	private GridView goodsGrid; // 家装商品集合
	private StoreGoodsAdapter goodsAdapter; // 商品集合适配器
	private List<StoreInfoBean.StoreGoodsBean> goodsList; // 商品集合
	private String storeId; // 商铺ID
	private String catName; // 商铺品类名称
	private String goodsJson; // 商品列表（JSON格式）
	
	/**
	 * 服务器请求处理
	 */
	private AjaxCallBack<String> goodsCallback = new GoodsCallback(this);
	
	/**
	 * 设置前缀文本
	 */
	private void setPrefixedText(TextView textView, String prefix, String source, String affix) {
		// A null or empty source is dropped, leaving only prefix and affix; ("", "Lamps", "")
		// shows "Lamps" and ("", null, "") shows an empty title.
		if (source != null && !source.equals("")) {
			textView.setText(prefix + source + affix);
		} else {
			textView.setText(prefix + affix);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_store_goods; // 布局文件ID
	}

	@Override
	protected void initWithBundle(Bundle savedInstanceState) {

	}

	@Override
	protected void initViews() {
		storeId = getIntent().getStringExtra("sid");
		catName = getIntent().getStringExtra("catName"); // 传过来的品类名称
		goodsJson = getIntent().getStringExtra("goodsStr");
		goodsList = new ArrayList<StoreInfoBean.StoreGoodsBean>();
	}

	@Override
	protected void initData() {
		// The type token lets gson build a list of StoreGoodsBean rather than generic maps; the
		// result replaces the empty list made in initViews.
		Type type = new StoreGoodsListType(this).getType();
		goodsList = gson.fromJson(goodsJson, type);
		goodsAdapter = new StoreGoodsAdapter(this, goodsList); // 数据集合
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back); // 返回按钮
		titleText = (TextView) findViewById(R.id.tv_top_title); // 顶部栏文本
		setPrefixedText(titleText, "", catName, ""); // 标题文本前缀设置
		goodsGrid = (GridView) findViewById(R.id.gv_store_goods);
		goodsGrid.setAdapter(goodsAdapter);
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler); // 返回键监听
		goodsGrid.setOnItemClickListener(this); // 商品列表内容监听
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes goodsList, the same list the adapter was built on.
		String goodsId = goodsList.get(position).getId();
		Intent detailsIntent = new Intent(this, ProductDetailsActivity.class);
		// The details screen is told it was opened from a store through the "storeBack" flag.
		detailsIntent.putExtra("storeBack", true);
		detailsIntent.putExtra("goodsId", goodsId);
		startActivity(detailsIntent);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		}
	}
	
}
