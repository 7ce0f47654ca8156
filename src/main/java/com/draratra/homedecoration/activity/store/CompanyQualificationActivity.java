/*
 * Shows a grid of licence images whose URLs arrive as the "showCaseImg" string array that the
 * company screens put into the intent. initViews creates the adapter over an empty list, initData
 * hands it the URLs from the intent, and initListeners attaches that adapter to the GridView. Both
 * of those later steps use the adapter, so initViews must run first.
 */
package com.draratra.homedecoration.activity.store;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.ImageGridAdapter;
import com.draratra.homedecoration.application.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商家营业执照图片
 */
public class CompanyQualificationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private LinearLayout backButton;
	private TextView titleText;
	// 容器
	private GridView gridView;
	// 适配器
	private ImageGridAdapter adapter;
	private List<String> items;
	private String[] imageUrls;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_company_qualification;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;

		default:
			break;
		}

	}

	@Override
	protected void initViews() {
		items = new ArrayList<String>();
		// The adapter is built over an empty list first, so that setImageUrls and setAdapter
		// always have an instance to work on.
		adapter = new ImageGridAdapter(this, items);
		
	}

	@Override
	protected void initData() {
		imageUrls = getIntent().getStringArrayExtra("showCaseImg");
		// A missing or empty array leaves the adapter on its empty list, so the grid stays blank.
		if (imageUrls != null && imageUrls.length > 0) {
			Log.e("initData", "showCaseImg:" + Arrays.toString(imageUrls));
			// Arrays.asList wraps the array as a fixed-size list, so adding or removing through
			// items would throw UnsupportedOperationException.
			items = Arrays.asList(imageUrls);
			adapter.setImageUrls(items);
		}
	}

	@Override
	protected void initListeners() {
		backButton = (LinearLayout) this.findViewById(R.id.ll_go_back);
		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText(getString(R.string.store_business_license));
		gridView = (GridView) this.findViewById(R.id.gv_company_qualification);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void initLogic() {
		// Only the back button is registered with clickHandler; grid taps go to onItemClick
		// instead.
		backButton.setOnClickListener(clickHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
