/*
 * Loads the addresses of the user whose uid is stored in the default shared preferences and lists
 * them for picking. initViews creates the list and adapter, initData sends the request through
 * AddressListCallback, and initListeners attaches the adapter and AddressItemClickListener. The
 * package-visible list and adapter are how those two helper classes reach the screen's data.
 */
package com.draratra.homedecoration.activity.store;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.AddressSelectAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.model.entity.AddressInfoEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 选择收货地址: a tapped row returns result 120 with id, name, phone and addr (AddressItemClickListener).
 */
public class AddressSelectActivity extends BaseActivity {
	private LinearLayout backLayout;
	private ListView addressListView;
	/**
	 * Package-visible so AddressListCallback and AddressItemClickListener in this package can
	 * reach it; it is handed to the adapter in initViews.
	 */
	List<AddressInfoEntity> addressList;
	AddressSelectAdapter adapter;

	/**
	 * Built at field initialisation, so it already exists when initData starts the request.
	 */
	private AjaxCallBack<String> addressListCallback = new AddressListCallback(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_address_select;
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
		addressList = new ArrayList<AddressInfoEntity>();
		adapter = new AddressSelectAdapter(this, addressList);
	}

	@Override
	protected void initData() {
		// No loading indicator is shown for this request.
		loadAddresses();
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		TextView titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(getString(R.string.title_activity_address_select));
		addressListView = (ListView) findViewById(R.id.lv_addr_select);
		addressListView.setAdapter(adapter);
		addressListView.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
	}

	private void loadAddresses() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// When no uid is stored, an empty string is sent.
		String uid = sp.getString("uid", "");
		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		requestFinalWithParams("http://www.decor-app.example/app/moble/addr.php", params, addressListCallback);
	}
}
