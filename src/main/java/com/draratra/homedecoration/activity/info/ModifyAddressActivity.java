/*
 * Edits an existing delivery address. initViews reads the current values from intent extras and
 * prepares a region picker, and initListeners fills the form with them. A region picked in the
 * popup comes back through onNamesLoaded and replaces province, city and area. submitAddress
 * checks login and completeness, then posts the address together with the uid from preferences,
 * and ModifyAddressCallback receives the reply.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.customControls.WheelPickerPopup;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ModifyAddressActivity extends BaseActivity implements
		DetailsCallback {
	private RelativeLayout provincesLayout;
	private LinearLayout backLayout;
	private Button submitButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText detailEdit;
	private TextView provinceText;
	private WheelPickerPopup pickerDialog;

	/**
	 * Sent as "id" so the server knows which stored address to overwrite.
	 */
	private String addrId;
	private String addrName;
	private String addrPhone;
	private String addrStreet;

	/**
	 * Start from the intent extras and are replaced only by a complete three-part picker
	 * selection; all three must be non-empty to submit.
	 */
	private String province = null;
	private String city = null;
	private String area = null;

	private AjaxCallBack<String> callback = new ModifyAddressCallback(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_address;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
		
	}

	/**
	 * Reached through the base class's clickHandler for the back arrow, the submit button and the
	 * region row.
	 */
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(
					ModifyAddressActivity.this);
			break;
		case R.id.bt_redbt:
			submitAddress();
			break;
		case R.id.rl_provinces:
			// Any open popup is closed before it is shown again at the bottom centre of
			// ll_new_address.
			pickerDialog.dismissIfShowing();
			pickerDialog.showAtLocation(
					(View) findViewById(R.id.ll_new_address),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		addrId = intent.getStringExtra("addrId");
		addrName = intent.getStringExtra("addrName");
		addrPhone = intent.getStringExtra("addrPhone");
		province = intent.getStringExtra("addrProvince");
		city = intent.getStringExtra("addrCity");
		area = intent.getStringExtra("addrArea");
		addrStreet = intent.getStringExtra("addrStreet");
		
		this.pickerDialog = new WheelPickerPopup(this);
		// The region picker is built once here; clicks afterwards only show it.
		this.pickerDialog.showRegionPicker();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		this.backLayout = (LinearLayout) findViewById(R.id.ll_go_back);

		TextView topTextView = (TextView) findViewById(R.id.tv_top_title);
		topTextView.setText(getString(R.string.modify_address));

		submitButton = (Button) findViewById(R.id.bt_redbt);
		submitButton.setText(getString(R.string.modify_address_two));

		provincesLayout = (RelativeLayout) findViewById(R.id.rl_provinces);

		provinceText = (TextView) findViewById(R.id.tv_province);
		nameEdit = (EditText) findViewById(R.id.et_user_name);
		phoneEdit = (EditText) findViewById(R.id.et_user_phone);
		detailEdit = (EditText) findViewById(R.id.et_detailed_addr);

		nameEdit.setText(addrName);
		phoneEdit.setText(addrPhone);
		// Province, city and area are joined with no separator, for example A + B + C gives "ABC".
		provinceText.setText(province + city + area);
		detailEdit.setText(addrStreet);
	}

	@Override
	protected void initLogic() {
		this.backLayout.setOnClickListener(this.clickHandler); // 左上角返回箭头
		submitButton.setOnClickListener(this.clickHandler);
		provincesLayout.setOnClickListener(this.clickHandler);
	}

	/**
	 * The login check comes first: with no uid saved, only a toast is shown and nothing is
	 * validated. Values are trimmed, so a name of "   " counts as empty and triggers the
	 * incomplete-info toast.
	 */
	private void submitAddress() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String uid = sharedPreferences.getString("uid", "");
		if (uid == null || uid.equals("")) {
			showToast("请先登录");
			return;
		}

		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String detailed = detailEdit.getText().toString().trim();
		if (name == null || name.equals("") || phone == null
				|| phone.equals("") || this.province == null || this.province.equals("")
				|| city == null || city.equals("") || area == null
				|| area.equals("") || detailed == null || detailed.equals("")) {
			showToast(getString(R.string.tv_intact_info));
		} else {
			AjaxParams params = new AjaxParams();

			params.put("id", addrId);
			// The logged-in uid is sent under the key ad_id.
			params.put("ad_id", uid);
			params.put("name", name);
			params.put("phone", phone);
			params.put("ad_province", this.province);
			params.put("ad_city", city);
			params.put("ad_area", area);
			params.put("ad_street", detailed);

			showLoading();
			requestFinalWithParams("http://www.home-decor.example/app/moble/updateaddr.php", params, callback);
		}
	}

	@Override
	public void refresh() {
		
	}
	
	@Override
	public void onPositionSelected(int position) {
		
	}

	@Override
	public void onPositionChanged(int oldPos, int newPos) {
		
	}

	@Override
	public void onPositionRemoved(int posIndex) {
		
	}

	@Override
	public void onNameSelected(int pos, String name) {
		
	}

	/**
	 * Only a result with exactly three names is accepted; a result of any other length leaves the
	 * previous region in place.
	 */
	@Override
	public void onNamesLoaded(String[] names) {
		if (names.length == 3) {
			this.province = names[0];
			this.city = names[1];
			this.area = names[2];
			this.provinceText.setText(this.province + this.city + this.area);
		}
	}
}
