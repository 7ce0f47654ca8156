/*
 * Shows a list of category names passed in by the caller and returns the one the user taps.
 * initViews reads the "filtratePosition", "filtrateDetailed" and "goodsCla" extras and builds one
 * row per name. initData wraps those rows in a SimpleAdapter, and initListeners attaches it and
 * sets the title, so the three must run in that order. A tap sends back the position and the
 * chosen name with result code 201 and closes the screen.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiltrateDetailedInformationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private SimpleAdapter adapter;
	/**
	 * Each row is a map with the single key "name"; SimpleAdapter reads it for display and
	 * onItemClick reads it by row position.
	 */
	private List<Map<String, String>> list;
	private String[] classification;
	private String filtrateDetailed, filtratePosition;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_filtrate_detailed_information;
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
		filtratePosition = getIntent().getStringExtra("filtratePosition");
		filtrateDetailed = getIntent().getStringExtra("filtrateDetailed");
		classification = getIntent().getStringArrayExtra("goodsCla");

		list = new ArrayList<Map<String, String>>();
		// Rows are built only when a position was passed and the array has at least one name.
		// Otherwise the list stays empty and the screen opens with no rows.
		if (filtratePosition != null && classification != null && classification.length > 0) {
			for (int i = 0; i < classification.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", classification[i]);
				list.add(map);
			}
		}
	}

	@Override
	protected void initData() {
		// Binds each row's "name" value to tv_filtrate_detailed in view_filtrate_detailed_item. It
		// uses the list filled in initViews.
		adapter = new SimpleAdapter(this, list, R.layout.view_filtrate_detailed_item, new String[] { "name" },
				new int[] { R.id.tv_filtrate_detailed });
	}

	@Override
	protected void initListeners() {
		listView = (ListView) findViewById(R.id.lv_filtrate_detailed);
		// The adapter comes from initData, so it must already exist when this runs.
		listView.setAdapter(adapter);

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		TextView titleView = (TextView) findViewById(R.id.tv_top_title);
		// The title is the "filtrateDetailed" extra as received.
		titleView.setText(filtrateDetailed);

		backLayout.setOnClickListener(clickHandler);
	}

	@Override
	protected void initLogic() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position string goes back unchanged, so the caller can tell which filter slot the
		// name belongs to.
		intent.putExtra("filtratePosition", filtratePosition);
		intent.putExtra("filtrateName", list.get(position).get("name"));
		// The pick is reported with result code 201, not RESULT_OK, so the caller has to test for
		// 201.
		setResult(201, intent);
		MyApplication.getInstance().finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes the screen through MyApplication without calling setResult, so the
			// caller gets no 201 result on this path.
			MyApplication.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
		return false;
	}

}
