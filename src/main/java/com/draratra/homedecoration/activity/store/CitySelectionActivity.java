/*
 * Builds the city rows from a bundled JSON asset, marks which names cannot be picked, and returns
 * the picked name. initViews cleans up the passed-in city text. initData parses the asset twice:
 * once into rows that include the current city, and once into the letter index whose keys become
 * non-selectable. onItemClick looks up the tapped row by position and ignores any excluded name.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.CityListAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.asset.AssetDataLoader;
import com.draratra.homedecoration.model.entity.CityTebInfo;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择城市：列出assets/city.json中的城市（JSON字符串数组，字母"A"…"Z"为分组标题），
 * 点击城市后以"cityName"返回给启动界面（请求码100，传入"parameterCity"）。
 */
public class CitySelectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private LinearLayout backLayout; // 返回按钮
	private TextView titleText; // 顶部栏标题
	private ListView cityList; // 城市列表
	private CityListAdapter cityAdapter; // 城市列表适配器
	private List<CityTebInfo> cities; // 城市集合：当前城市、传入的城市、城市列表
	private List<String> excludedNames; // 不能选的行（"当前城市"、字母标题）
	private String currentCity; // 传入的当前城市

	@Override
	protected int getLayoutId() {
		return R.layout.activity_city_selection;
	}

	@Override
	protected void initWithBundle(Bundle savedInstanceState) {

	}

	@Override
	protected void initViews() {
		currentCity = getIntent().getStringExtra("parameterCity");
		if (currentCity == null) {
			// With no extra, this fallback label is used; initData later adds it to the excluded
			// names so it is never returned.
			currentCity = "未选择";
		}
		// 传入的是界面上的城市文本，末尾带有下拉图标，去掉图标
		String arrow = getString(R.string.fa_angle_down);
		if (currentCity.endsWith(arrow)) {
			// A text made of a city name, a space and the arrow glyph ends up as the bare city
			// name; trim removes the leftover space.
			currentCity = currentCity.substring(0, currentCity.length() - arrow.length()).trim();
		}
		cities = new ArrayList<CityTebInfo>();
		excludedNames = new ArrayList<String>();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void initData() {
		String cityJson = (String) new AssetDataLoader().load(1, "city.json", this);
		// Without asset text, cities stays the empty list from initViews, and only the fixed
		// labels are excluded.
		if (cityJson != null) {
			ResponseParser parser = new ResponseParser();
			// This list replaces the one from initViews. onItemClick indexes it by row position,
			// so it must hold the same rows the adapter shows.
			cities = (List<CityTebInfo>) parser.parseByTypeWithArg(1, cityJson, currentCity);
			// 字母标题不能选
			Map<String, Integer> letterIndex = (Map<String, Integer>) parser.parseByType(10, cityJson);
			excludedNames.addAll(letterIndex.keySet());
		}
		// The current-city header row can never be picked.
		excludedNames.add(getString(R.string.current_city));
		if (currentCity.equals("未选择")) {
			excludedNames.add(currentCity); // 未选择城市时不能作为城市返回
		}
		cityAdapter = new CityListAdapter(this, cities, excludedNames);
	}

	@Override
	protected void initListeners() {
		View topBar = findViewById(R.id.include_city_top);
		backLayout = (LinearLayout) topBar.findViewById(R.id.ll_go_back); // 返回按钮
		titleText = (TextView) topBar.findViewById(R.id.tv_top_title);
		titleText.setText(getString(R.string.title_city_selection));
		cityList = (ListView) findViewById(R.id.lv_city_selection);
		cityList.setAdapter(cityAdapter);
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
		cityList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityTebInfo city = cities.get(position);
		// Matching is by name, so any row whose name equals a letter key, the header label or the
		// fallback label is ignored.
		if (excludedNames.contains(city.getName())) {
			return;
		}
		Intent data = new Intent();
		data.putExtra("cityName", city.getName());
		// Only a picked city sets a result; leaving through the back button sets none.
		setResult(RESULT_OK, data);
		MyApplication.getInstance().finishActivity(this);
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
