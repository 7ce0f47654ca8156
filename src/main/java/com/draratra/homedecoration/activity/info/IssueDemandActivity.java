/*
 * Collects a demand (contact name, phone, biotope text, house type, area, budget and city) and
 * posts it with the stored uid. House type, area and budget are picked from string arrays in a
 * WheelPickerPopup, and the picks are handled in onNameSelected, which switches on the same
 * indices given to showLayerPicker. The city comes from CitySelectionActivity through
 * onActivityResult. The chosen values sit in string fields that stay null until picked, and
 * submitIssue refuses to send until every required one is set; the house type also decides whether
 * the area row is shown and required.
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

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/** 
 * ClassName:IssueDemandActivity<br/> 
 * Function: 发布需求信息
 */
public class IssueDemandActivity extends BaseActivity implements DetailsCallback{

	private LinearLayout backLayout;
    private RelativeLayout areaLayout;
    private Button submitBtn;
    
    // 对应的编辑框
    private EditText nameEdit, phoneEdit, biotopeEdit;
    // 对应的文本分类
    private TextView typeText, areaText, budgetText, cityText;
    
    // 滚轮选择器
    private WheelPickerPopup picker;
    
    // 需求信息
    private String houseType = null, area = null, budget = null, city = null;
    // 所指向的标签名
    private final int typeIndex = 0, areaIndex = 1, budgetIndex = 2, cityIndex = 3;
    
    /** 
     * 设置标签名和对应的图标 
     * @param v
     * @param name 
     */ 
    private void setLabel(TextView v, String name) {
    	// The fa_angle_down glyph is appended and the icon font applied, so every picker label
    	// ends with a drop-down arrow.
    	v.setText(name + getString(R.string.fa_angle_down));
        
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        v.setTypeface(iconfont);
    }
    
    /** 
     * 提交需求 
     */ 
    private void submitIssue() {
    	String name = nameEdit.getText().toString().trim();
    	String phone = phoneEdit.getText().toString().trim();
    	String biotope = biotopeEdit.getText().toString().trim();
    	
    	// Area is required only while its row is visible, which onNameSelected controls; with the
    	// row hidden the check passes while area is still null.
    	if((name == null || name.equals("")) ||
    			(phone == null || phone.equals("")) ||
    			(biotope == null || biotope.equals("")) ||
    			(city == null || city.equals("")) ||
    			(areaLayout.getVisibility() == View.VISIBLE && (area == null || area.equals(""))) ||
    			(budget == null || budget.equals("")) ||
    			(houseType == null || houseType.equals(""))) {
    		showToast(getString(R.string.tv_intact_info));
    	}
    	else {
            final SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            String uid = preferences.getString("uid", "");
            AjaxParams p = new AjaxParams();
            p.put("uid", uid);
            // The keys follow the server's names: call carries the contact name and village
            // carries the biotope text.
            p.put("city", city);
            p.put("call", name);
            p.put("phone", phone);
            p.put("type", houseType);
            p.put("area", area);
            p.put("village", biotope);
            p.put("budget", budget);
            showLoading();
            requestFinalWithParams("http://api.homedecor.example/moble/sendneed.php",
                    p, callback);
    	}
    }
    
    /**
     * IssueDemandCallBack receives the response for every submit from this screen.
     */
    AjaxCallBack<String> callback = new IssueDemandCallBack(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_demand_issue;
	}

	/**
	 * Unused here; choices arrive through onNameSelected instead.
	 */
	@Override
    public void onPositionSelected(int which) {
    }
	
	@Override
	public void onNameSelected(int which, String name) {
        String[] texts = null;
        switch (which) {
        // which is the index passed to showLayerPicker in onViewClick, so typeIndex, areaIndex and
        // budgetIndex must stay distinct.
        case typeIndex:
        	houseType = name;
        	
        	setLabel(typeText, name);
        	
        	texts = getResources().getStringArray(R.array.house_type);
        	// Picking the first entry of house_type hides the area row and drops area from the
        	// required fields; any other type shows it.
        	if(texts[0].equals(houseType)) {
        		areaLayout.setVisibility(View.GONE);
        	}
        	else {
        		areaLayout.setVisibility(View.VISIBLE);
        	}
        	
        	// Changing the type always clears the area and restores its placeholder label, so an
        	// area picked for an earlier type must be picked again.
        	area = null;
        	setLabel(areaText, getString(R.string.tv_house_area));
        	break;
        case areaIndex:
        	area = name;
        	setLabel(areaText, name);
        	break;
        case budgetIndex:
        	budget = name;
        	setLabel(budgetText, name);
        	break;
        // Nothing to do: the city is chosen in CitySelectionActivity and stored in
        // onActivityResult, not through the wheel picker.
        case cityIndex:
        	break;
        }
    }

	@Override
	protected void initWithBundle(Bundle savedInstanceState) {

	}

	@Override
	protected void onViewClick(View v) {
        String[] texts = null;
        
		switch (v.getId()) {
		case R.id.tv_type_issue_btn:					//室内设计类型
            // Each picker button loads its array, tells the picker which index the choice belongs
            // to, then shows it at the bottom centre over the ll_demand_issue root.
            texts = getResources().getStringArray(R.array.house_type);
            Log.e("area", "area:"+texts.length);
			// 弹出选择框
			picker.showLayerPicker(texts, typeIndex);
			// 显示级联窗口
	        picker.showAtLocation((View) findViewById(R.id.ll_demand_issue), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
			break;
		case R.id.tv_area_issue_btn:					//面积
            texts = getResources().getStringArray(R.array.acreage_data);
            Log.e("area", "area:"+texts.length);
			// 弹出选择框
			picker.showLayerPicker(texts, areaIndex);
			// 显示级联窗口
	        picker.showAtLocation((View) findViewById(R.id.ll_demand_issue), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_issue_ys_btn:						//预算
            texts = getResources().getStringArray(R.array.budget_data);
			// 弹出选择框
			picker.showLayerPicker(texts, budgetIndex);
			// 显示级联窗口
	        picker.showAtLocation((View) findViewById(R.id.ll_demand_issue), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_issue_city_btn: {					//选择城市
			Intent in = new Intent(IssueDemandActivity.this,
					CitySelectionActivity.class);
			// The button text includes the arrow glyph; if it starts with text_city_seleted, a
			// fixed literal is passed as parameterCity instead.
			String current = ((TextView) v).getText().toString().trim();
			if(current == null || current.startsWith(getString(R.string.text_city_seleted))) {
				current = "未选择";
			}
			in.putExtra("parameterCity", current);
			// Request code 100 matches the case onActivityResult handles.
			startActivityForResult(in, 100);
			}break;
		
		case R.id.ll_go_back: //返回按钮
			MyApplication.getInstance().finishActivity(this);
			break;
		case R.id.bt_redbt:								//发布需求
			submitIssue();
	        break;
		}
	}
	
	@Override
	protected void initViews() {
        // Created in initViews so it exists before initLogic makes the picker buttons clickable.
        picker = new WheelPickerPopup(IssueDemandActivity.this);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		// 获取自定义top按钮
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		
        areaLayout = (RelativeLayout)findViewById(R.id.rl_issue_area);
		TextView topTitle = (TextView) findViewById(R.id.tv_top_title);
		// 标题
		topTitle.setText(getString(R.string.tv_send_need));

		// 发布需求
		submitBtn = (Button) findViewById(R.id.bt_redbt);
		submitBtn.setText(getString(R.string.tv_send_need_1));

		nameEdit = (EditText) findViewById(R.id.et_issue_name);
		phoneEdit = (EditText) findViewById(R.id.et_issue_phones);
		biotopeEdit = (EditText) findViewById(R.id.et_issue_biotope);
		
		typeText = (TextView) findViewById(R.id.tv_type_issue_btn);
		areaText = (TextView) findViewById(R.id.tv_area_issue_btn);
		budgetText = (TextView) findViewById(R.id.tv_issue_ys_btn);
		cityText = (TextView) findViewById(R.id.tv_issue_city_btn);
		
		// Each label starts as its placeholder; the stored values stay null until a choice
		// replaces them.
		setLabel(typeText, getString(R.string.tv_house_type));
		setLabel(areaText, getString(R.string.tv_house_area));
		setLabel(budgetText, getString(R.string.tv_house_budget));
		setLabel(cityText, getString(R.string.tv_house_city));
	}

	@Override
	protected void initLogic() {
		// Every clickable view shares clickHandler, the same handler used for the ids onViewClick
		// switches on, including the submit button's bt_redbt.
		backLayout.setOnClickListener(clickHandler);
		submitBtn.setOnClickListener(clickHandler);
		
		typeText.setOnClickListener(clickHandler);
		areaText.setOnClickListener(clickHandler);
		budgetText.setOnClickListener(clickHandler);
		cityText.setOnClickListener(clickHandler);
	}
	
	   @Override
	    protected void onActivityResult(int requestCode, int resultCode,
	            Intent data) {
	        switch (requestCode) {
	        case 100:
	            // A result without a cityName extra leaves the previous city and its label
	            // untouched.
	            if (data != null && data.getExtras() != null
	                    && data.getExtras().getString("cityName") != null) {
	                // 选择地址
	                city = data.getExtras().getString("cityName");
	                setLabel(cityText, data.getExtras().getString("cityName"));
	            }
	            break;
	        }
	    }

		/**
		 * The remaining DetailsCallback methods do nothing on this screen.
		 */
		@Override
		public void onPositionRemoved(int which) {
		}

		@Override
		public void onPositionChanged(int position, int type) {
		}

		@Override
		public void onNamesLoaded(String[] names) {
		}

		@Override
		public void refresh() {
		}

}
