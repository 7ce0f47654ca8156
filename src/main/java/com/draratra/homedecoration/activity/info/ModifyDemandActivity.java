/*
 * Edits a decoration demand published earlier, which arrives as a serialized ReleaseNeedEntity.
 * Type, area and budget come from layer pickers in one WheelPickerPopup; each picker is tagged
 * with an index constant, and onNameSelected receives that tag back. The city comes from
 * CitySelectionActivity under request code 100 and returns in onActivityResult. initListeners
 * prefills from needEntity and compares against houseTypes, so initViews and initData must have
 * run first. submitDemand validates the current selections and posts them.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.activity.store.CitySelectionActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.customControls.WheelPickerPopup;
import com.draratra.homedecoration.model.entity.ReleaseNeedEntity;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 修改需求界面
 *
 */
public class ModifyDemandActivity extends BaseActivity implements DetailsCallback {
	private LinearLayout backLayout;
	private RelativeLayout areaLayout;
	private Button submitButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText villageEdit;
	private TextView typeText;
	private TextView areaText;
	private TextView budgetText;
	private TextView cityText;
	/**
	 * Passed to showLayerPicker and received back as pos in onNameSelected. Because they are final
	 * fields with constant initializers, they can be used as switch case labels.
	 */
	private final int typeIndex = 0;
	private final int areaIndex = 1;
	private final int budgetIndex = 2;
	private final int cityIndex = 3;

	/**
	 * Hold the raw selected values; the on-screen texts differ because setArrowText appends an
	 * icon glyph.
	 */
	private String houseType = null;
	private String houseArea = null;
	private String houseBudget = null;
	private String city = null;

	private WheelPickerPopup pickerDialog;
	private ReleaseNeedEntity needEntity;
	/**
	 * Entry 0 is the type that needs no area; prefill shows the area only for entry 1.
	 */
	private String [] houseTypes = null;
	
	AjaxCallBack<String> callback = new ModifyDemandCallback(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_demand;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
		
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		// 编辑点击事件
		case R.id.tv_type_modify_btn:
			String[] types = getResources().getStringArray(R.array.house_type);
			Log.e("area", "area:" + types.length);
			pickerDialog.showLayerPicker(types, this.typeIndex);
			pickerDialog.showAtLocation(
					(View) findViewById(R.id.ll_demand_modify),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_area_modify_btn:
			String[] areaArray = getResources().getStringArray(
					R.array.acreage_data);
			Log.e("area", "area:" + areaArray.length);
			pickerDialog.showLayerPicker(areaArray, this.areaIndex);
			pickerDialog.showAtLocation((View) findViewById(R.id.ll_demand_modify),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_modify_ys_btn:
			String[] budgetDataArray = getResources().getStringArray(
					R.array.budget_data);
			pickerDialog.showLayerPicker(budgetDataArray, this.budgetIndex);
			pickerDialog.showAtLocation(
					(View) findViewById(R.id.ll_demand_modify),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_modify_city_btn:
			Intent intent = new Intent(ModifyDemandActivity.this,
					CitySelectionActivity.class);
			// When the city text still starts with the "select city" prompt, "未选择" is sent instead
			// of the prompt text.
			String current = ((TextView) v).getText().toString().trim();
			current = (current == null || current
					.startsWith(getString(R.string.text_city_seleted)) ? "未选择"
					: current);
			intent.putExtra("parameterCity", current);
			// Request code 100 is the case matched in onActivityResult.
			startActivityForResult(intent, 100);
			break;
		// 返回
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(
					ModifyDemandActivity.this);
			break;
		// 保存修改
		case R.id.bt_redbt:
			submitDemand();
			break;
		}
	}

	@Override
	protected void initViews() {
		pickerDialog = new WheelPickerPopup(this);
		houseTypes = getResources().getStringArray(R.array.house_type);
	}

	@Override
	protected void initData() {
		// Without this extra, needEntity stays null and initListeners skips the prefill.
		if (getIntent().getSerializableExtra("needEntity") != null) {
			needEntity = (ReleaseNeedEntity) getIntent().getSerializableExtra(
					"needEntity");
		}
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		areaLayout = (RelativeLayout) findViewById(R.id.rl_modify_area);

		TextView topTextView = (TextView) findViewById(R.id.tv_top_title);
		topTextView.setText(getString(R.string.tv_send_need));

		submitButton = (Button) findViewById(R.id.bt_redbt);
		submitButton.setText(getString(R.string.tv_save));

		this.nameEdit = (EditText) findViewById(R.id.et_modify_name);
		this.phoneEdit = (EditText) findViewById(R.id.et_modify_phones);
		this.villageEdit = (EditText) findViewById(R.id.et_modify_biotope);
		this.typeText = (TextView) findViewById(R.id.tv_type_modify_btn);
		this.areaText = (TextView) findViewById(R.id.tv_area_modify_btn);
		this.budgetText = (TextView) findViewById(R.id.tv_modify_ys_btn);
		this.cityText = (TextView) findViewById(R.id.tv_modify_city_btn);

		if (needEntity != null) {
			this.nameEdit.setText(needEntity.getName());
			this.phoneEdit.setText(needEntity.getPhone());
			this.villageEdit.setText(needEntity.getVillage());
			houseType = needEntity.getType();
			houseArea = needEntity.getArea();
			houseBudget = needEntity.getBudget();
			city = needEntity.getCity();
			// For type houseTypes[0] the whole area row is hidden. For houseTypes[1] the area is
			// shown with its value. Any other type leaves the row as the layout defines it.
			if (needEntity.getType().equals(houseTypes[0])) {
				this.areaLayout.setVisibility(View.GONE);
			} else if (needEntity.getType().equals(houseTypes[1])) {
				this.areaText.setVisibility(View.VISIBLE);
				setArrowText(this.areaText, needEntity.getArea());
			}
			setArrowText(this.typeText, needEntity.getType());
			// A missing budget shows the budget prompt instead of a value.
			if (needEntity.getBudget() == null) {
				setArrowText(this.budgetText,
						getString(R.string.tv_house_budget));
			} else {
				setArrowText(this.budgetText, needEntity.getBudget());
			}
			setArrowText(this.cityText, needEntity.getCity());
		}
	}

	@Override
	protected void initLogic() {
		this.backLayout.setOnClickListener(this.clickHandler); // 左上角返回箭头
		submitButton.setOnClickListener(this.clickHandler);
		this.typeText.setOnClickListener(this.clickHandler);
		this.areaText.setOnClickListener(this.clickHandler);
		this.budgetText.setOnClickListener(this.clickHandler);
		this.cityText.setOnClickListener(this.clickHandler);
	}

	@Override
	public void refresh() {

	}

	/**
	 * Appends the down-angle glyph string and switches the view to the font asset that draws it.
	 * The typeface is loaded from assets on every call.
	 */
	private void setArrowText(TextView view, String value) {
		view.setText(value + getString(R.string.fa_angle_down));
		Typeface iconFont = Typeface
				.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		view.setTypeface(iconFont);
	} 
	
	/**
	 * Area is required only when the type is not houseTypes[0]. A demand of type houseTypes[0]
	 * with a null area passes, while any other type with a null area shows the incomplete-info
	 * toast. A null type also fails through the final houseType check.
	 */
	private void submitDemand() {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String village = villageEdit.getText().toString().trim();
		if (name == null
				|| name.equals("")
				|| phone == null
				|| phone.equals("")
				|| village == null
				|| village.equals("")
				|| city == null
				|| city.equals("") || (!houseTypes[0].equals(houseType) && (houseArea == null || houseArea.equals("")))
				|| houseBudget == null || houseBudget.equals("") || houseType == null
				|| houseType.equals("")) {
			showToast(getString(R.string.tv_intact_info));
		} else {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// uid is not checked here and is an empty string when nobody is logged in.
			String uid = sharedPreferences.getString("uid", "");
			
			AjaxParams params = new AjaxParams();
			
			params.put("uid", uid);
			// The entity's id identifies which demand the server updates, so this path needs
			// needEntity from the intent.
			params.put("id", needEntity.getId());
			params.put("city", city);
			params.put("call", name);
			params.put("phone", phone);
			params.put("type", houseType);
			// May be null when the type is houseTypes[0].
			params.put("area", houseArea);
			params.put("village", village);
			params.put("budget", houseBudget);
			
			showLoading();
			requestFinalWithParams("http://www.home-decor.example/app/moble/updateneed.php", params, callback);
		}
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
		// A new type clears houseArea and resets the area text to its prompt, so the area has to
		// be picked again. The row is hidden for types[0] and shown otherwise.
		switch (pos) {
		case typeIndex:
			houseType = name;
			setArrowText(typeText, name);
			String []types = getResources().getStringArray(R.array.house_type);
			if (types[0].equals(houseType)) {
				areaLayout.setVisibility(View.GONE);
			} else {
				areaLayout.setVisibility(View.VISIBLE);
			}
			houseArea = null;
			setArrowText(areaText, getString(R.string.tv_house_area));
			break;
		case areaIndex:
			this.houseArea = name;
			setArrowText(areaText, name);
			break;
		case budgetIndex:
			houseBudget = name;
			setArrowText(budgetText, name);
			break;
		}
	}

	@Override
	public void onNamesLoaded(String[] names) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			// Only a non-null cityName replaces the city; a return without data leaves the city
			// unchanged. resultCode is not checked.
			if (data != null && data.getExtras() != null && data.getExtras().getString("cityName") != null) {
				city = data.getExtras().getString("cityName");
				setArrowText(this.cityText, data.getExtras().getString("cityName"));
			}
			break;
		}
	}
}
