/*
 * Hosts two swipeable forms, an opinion on the app and a complaint about a listed shop, under a
 * pair of tabs with a sliding underline. initViews caches Resources, then initListeners finds the
 * tabs and calls initTabLine before initPager, because the pager setup places the line at the
 * offsets that step computes. Tab taps and page swipes both go through the ViewPager, and
 * PageChangeListener recolors the tabs and moves the line. Each submit button validates its own
 * form and posts it with the stored uid through one shared FeedbackCallback. The complaint form
 * also needs a city returned from CitySelectionActivity.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.activity.store.CitySelectionActivity;
import com.draratra.homedecoration.adapter.ViewPagerAdapter;
import com.draratra.homedecoration.application.MyApplication;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * <pre>
 * ClassName:FeedbackActivity
 * Function: 反馈栏目
 * </pre>
 */
public class FeedbackActivity extends BaseActivity{
	private View backLayout;
	private TextView softwareTab, shopsTab, addrText;
	EditText companyNameEdit, reasonsEdit,opinionEdit;
	
	private Resources resources;
	
	private ViewPager viewPager;
	private View softwarePage, shopsPage;
	private int lineInitialX, lineMovedX,lineWidth;
	private ImageView tabLine;
	
	private int currentPage = 0;
	
	private ArrayList<View> pages;
	private ViewPagerAdapter pagerAdapter;

	private Button submitSoftwareBtn, submitShopsBtn;
	
	/**
	 * city stays null until onActivityResult stores a chosen name, so the complaint form cannot
	 * pass validation before a city is picked.
	 */
	String city=null;
	
	/** 
	 * 城市选择
	 * @param city 
	 */ 
	final void showCity(String city) {
		// The listener is attached here rather than in initLogic, so the address label is
		// clickable as soon as initPager shows its placeholder.
		addrText.setOnClickListener(clickHandler);
		addrText.setText(city+getString(R.string.fa_angle_down));
        // The font is applied so the glyph from fa_angle_down renders as an arrow icon after the
        // city text.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        addrText.setTypeface(iconfont);
	}
	
	/** 
	 * 计算标签下划线的位置
	 */ 
	private void initTabLine() {
		// 获取当前cursor
		tabLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// 获取cursor宽度
		lineWidth = tabLine.getLayoutParams().width;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;

		// Each tab spans half the screen and the line is centred under one half: with a 1080 px
		// screen and a 100 px line, lineInitialX is (540 - 100) / 2 = 220 and lineMovedX is 540 +
		// 220 = 760.
		lineInitialX = (int) ((windowWidth / 2.0 - lineWidth) / 2.0);
		lineMovedX = windowWidth / 2 + lineInitialX;
	}
	
	/** 
	 * 初始化ViewPager与页面切换
	 */ 
	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_fb);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Both pages are inflated without a parent, so their views are looked up on each page
		// rather than through the activity; the two submit buttons share the id bt_redbt and are
		// told apart by the page they were found in.
		softwarePage = inflater.inflate(R.layout.vp_software, null);
		shopsPage = inflater.inflate(R.layout.vp_shops, null);

		submitSoftwareBtn = (Button) softwarePage.findViewById(R.id.bt_redbt);
		opinionEdit=(EditText) softwarePage.findViewById(R.id.et_feedback_opinion);
		submitShopsBtn = (Button) shopsPage.findViewById(R.id.bt_redbt);
		addrText=(TextView) shopsPage.findViewById(R.id.tv_company_addr);
		companyNameEdit=(EditText) shopsPage.findViewById(R.id.et_complaint_company_name);
		reasonsEdit=(EditText) shopsPage.findViewById(R.id.et_complaints_reasons);

		showCity(getString(R.string.tv_company_addr));
		submitSoftwareBtn.setText(getString(R.string.tv_submit));
		// Passing true makes the button submit its own page's form after switching to it, while
		// the tab listeners pass false and just switch pages.
		submitSoftwareBtn.setOnClickListener(new TabClickListener(0,true));

		submitShopsBtn.setText(getString(R.string.tv_submit));
		submitShopsBtn.setOnClickListener(new TabClickListener(1,true));
		
		pages = new ArrayList<View>();
		pages.add(softwarePage);
		pages.add(shopsPage);
		pagerAdapter = new ViewPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);

		softwareTab
				.setTextColor(resources.getColor(R.color.font_bg_green));

		viewPager.setOnPageChangeListener(new PageChangeListener());

		// A zero-length translation at lineInitialX, kept by setFillAfter, parks the line under
		// the first tab before any page change.
		TranslateAnimation animation = new TranslateAnimation(lineInitialX,
				lineInitialX, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		tabLine.startAnimation(animation);
	}
	
	/** 
	 * 切换页面，按需提交当前页
	 */ 
	public class TabClickListener implements View.OnClickListener {
		private int position = 0;
		private boolean submitOnClick = false;
		
		public TabClickListener(int position,boolean submitOnClick) {
			this.position = position;
			this.submitOnClick = submitOnClick;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(position);
			if(this.submitOnClick) {
				switch(this.position) {
				case 0:
					submitFeedback();
					break;
				case 1:
					submitComplaint();
					break;
				}
			}
		}
	}

	/** 
	 * 页面切换时移动下划线并切换标签颜色
	 */ 
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Each case animates from the other tab's offset to the selected one and swaps which
			// tab label is green.
			Animation animation = null;
			switch (position) {

			case 0:
				animation = new TranslateAnimation(lineMovedX, lineInitialX, 0,
						0);
				shopsTab.setTextColor(resources.getColor(R.color.black));
				softwareTab.setTextColor(resources
						.getColor(R.color.font_bg_green));
				break;
			case 1:
				animation = new TranslateAnimation(lineInitialX, lineMovedX, 0,
						0);
				softwareTab.setTextColor(resources.getColor(R.color.black));
				shopsTab.setTextColor(resources
						.getColor(R.color.font_bg_green));
				break;
			}

			currentPage = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			tabLine.startAnimation(animation);
		}
	}

	/** 
	 * 软件意见反馈
	 */ 
	private void submitFeedback() {
		String feedback=opinionEdit.getText().toString().trim();
		// The text is trimmed first, so input made only of whitespace counts as empty and shows
		// the warning instead of sending a request.
		if(feedback==null || feedback.equals("")){
			showToast(getString(R.string.tv_feedback_no_null));
		}else{
            final SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            String uid = preferences.getString("uid", "");
            AjaxParams p = new AjaxParams();
            p.put("uid", uid);
            // The opinion goes out under the think key, alongside the uid from the default
            // preferences, which is empty if none is stored.
            p.put("think", feedback);
            showLoading();
            requestFinalWithParams("http://api.homedecor.example/moble/feedback.php",
                    p, callback);
		}
	}
	
	/** 
	 * 入驻商家投诉
	 */ 
	private void submitComplaint() {
		String reason=reasonsEdit.getText().toString().trim();
		String name=companyNameEdit.getText().toString().trim();
		// All three values are required; the city comes from the city field, not from addrText,
		// whose text may still be the placeholder.
		if(name==null || name.equals("") || reason==null || reason.equals("")||city == null || city.equals("")){
			showToast(getString(R.string.tv_complaints_reasons_no_null));
		}else{
            final SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            String uid = preferences.getString("uid", "");
            AjaxParams p = new AjaxParams();
            p.put("uid", uid);
            p.put("name", name);
            p.put("addr", city);
            p.put("content", reason);
            showLoading();
            requestFinalWithParams("http://api.homedecor.example/moble/complain.php",
                    p, callback);
		}
	}
	
	private AjaxCallBack<String> callback = new FeedbackCallback(this);

	/*
	 * 获取页面ID
	 */ 
	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	/*
	 * 初始意图
	 */ 
	@Override
	protected void initWithBundle(Bundle savedInstanceState) {
		
	}

	/*
	 * 点击事件处理
	 */ 
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_company_addr:
			Intent in = new Intent(FeedbackActivity.this,
					CitySelectionActivity.class);
			// A label starting with text_city_seleted is replaced by a fixed literal before being
			// passed as parameterCity.
			String current = ((TextView) v).getText().toString().trim();
			if (current == null
					|| current.startsWith(getString(R.string.text_city_seleted))) {
				current = "未选择";
			}
			in.putExtra("parameterCity", current);
			// Request code 100 is the one onActivityResult checks to pick up the chosen city.
			startActivityForResult(in, 100);
			break;
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
	}
	
	/*
	 * initViews
	 */ 
	@Override
	protected void initViews() {
		// Resources must be cached here, before initListeners runs initPager, which reads it to
		// colour the first tab.
		resources=getResources();
	}

	/*
	 * initData
	 */ 
	@Override
	protected void initData() {
		
	}

	/*
	 * initListeners
	 */ 
	@Override
	protected void initListeners() {
		// 获取自定义top按钮
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		TextView topTitle=(TextView) findViewById(R.id.tv_top_title);
		
		// 标题
		topTitle.setText(getString(R.string.tv_feedback));
		
		softwareTab = (TextView) findViewById(R.id.tv_fb_software);
		shopsTab = (TextView) findViewById(R.id.tv_fb_shops);

		softwareTab
				.setOnClickListener(new TabClickListener(0,false));
		shopsTab
				.setOnClickListener(new TabClickListener(1,false));

		// initTabLine has to come before initPager, which animates the line with the offsets
		// computed there.
		initTabLine();
		initPager();
		
	}

	/*
	 * initLogic
	 */ 
	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
	}
	
	/*
	 * 城市选择结果
	 */ 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch (requestCode) {
		case 100:
			// Any result carrying a non-null cityName extra is accepted, whatever resultCode is;
			// both the label and the city field read by submitComplaint are updated.
			if(data!=null && data.getExtras()!=null && data.getExtras().getString("cityName")!=null){
				// 选择地址
				showCity(data.getExtras().getString("cityName"));
				city=data.getExtras().getString("cityName");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
