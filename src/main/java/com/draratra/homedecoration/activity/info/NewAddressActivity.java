/*
 * Collects a new shipping address and posts it. This activity implements DetailsCallback, and
 * onNamesLoaded is where region names arrive: it stores province, city and area and shows them
 * joined on one line. A WheelPickerPopup built in initViews is shown whenever the region row is
 * tapped. saveAddress requires a stored uid plus a name, phone, detailed address and all three
 * region parts before sending them to the save endpoint; the reply is handled by
 * NewAddressCallback. The other DetailsCallback methods do nothing.
 */
package com.draratra.homedecoration.activity.info;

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

public class NewAddressActivity extends BaseActivity implements DetailsCallback {
	
	//控件申明
	private LinearLayout backLayout;
	private Button saveButton;
	private RelativeLayout provinceLayout;
	private TextView provinceView;
	private EditText nameInput;
	private EditText phoneInput;
	private EditText addressInput;
	
	//java类申明
	private WheelPickerPopup provincePicker;
	
	//变量申明
	private String province = null;
	private String city = null;
	private String area = null;
	
	//回调函数申明
	private AjaxCallBack<String> saveCallback = new NewAddressCallback(this);
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_address;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
		
	}

	@Override
	protected void initViews() {
		// The popup is built once and reused for every tap on the region row.
		provincePicker = new WheelPickerPopup(this);
		provincePicker.showRegionPicker();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		((TextView) findViewById(R.id.tv_top_title)).setText(getString(R.string.new_address));
		
		saveButton = (Button) findViewById(R.id.bt_redbt);
		saveButton.setText(getString(R.string.tv_save));
		
		provinceLayout = (RelativeLayout) findViewById(R.id.rl_provinces);
		provinceView = (TextView) findViewById(R.id.tv_province);
		
		nameInput = (EditText) findViewById(R.id.et_user_name);
		phoneInput = (EditText) findViewById(R.id.et_user_phone);
		addressInput = (EditText) findViewById(R.id.et_detailed_addr);
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
		saveButton.setOnClickListener(clickHandler);
		provinceLayout.setOnClickListener(clickHandler);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		case R.id.rl_provinces:
			// Closes any open instance first, then shows the popup at the bottom centre of the
			// page's root layout with no offset.
			provincePicker.dismissIfShowing();
			provincePicker.showAtLocation((View) findViewById(R.id.ll_new_address), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.bt_redbt:
			saveAddress();
			break;
		}
	}
	
	private void saveAddress(){
		//获取SharedPreferences对象
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String uid = preferences.getString("uid", "");
		
		// Without a uid the user is told to log in, and no field is checked.
		if(uid != null && !uid.equals("")){
			
			String name = nameInput.getText().toString().trim();
			String phone = phoneInput.getText().toString().trim();
			String addr = addressInput.getText().toString().trim();
			
			// Every field and all three region parts must be non-empty; one missing part is enough
			// to show the toast instead of sending.
			if(name != null && !name.equals("") 
					&& phone !=null && !phone.equals("") 
					&& province !=null && !province.equals("") 
					&& city !=null && !city.equals("") 
					&& area !=null && !area.equals("") 
					&& addr !=null && !addr.equals("")){
				
				AjaxParams params = new AjaxParams();
				
				// The server receives the uid under the key ad_id.
				params.put("ad_id",uid);
				params.put("name",name);
				params.put("phone",phone);
				params.put("ad_province",province);
				params.put("ad_city",city);
				params.put("ad_area",area);
				params.put("ad_street",addr);
				
				showLoading();
				requestFinalWithParams("http://www.homedecor.example/app/moble/saveaddr.php", params, saveCallback);
				
			}else{
				showToast("请填写完整的信息");
			}
			
		}else{
			showToast("请先登录");
		}
	}

	@Override
	public void onNamesLoaded(String[] names) {
		
		// Only an array of exactly three names is used, in province, city, area order. Any other
		// length leaves earlier choices and the label unchanged. For example, names {A, B, C} set
		// the label to "ABC".
		if(names.length == 3){
			province = names[0];
			city = names[1];
			area = names[2];
			provinceView.setText(province + city + area);
		}
	}

	@Override
	public void onPositionChanged(int position, int subPosition) {
		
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

	@Override
	public void refresh() {
		
	}

}
