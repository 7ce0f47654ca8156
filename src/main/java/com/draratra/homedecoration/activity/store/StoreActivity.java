/*
 * Builds the store screen for one goods group, chosen by the "group" extra: a banner pager that
 * auto-advances every two seconds, a category list, and a StoreDetailsFragment that shows the
 * children of the chosen category. initViews creates the lists, adapters, fragment and fragment
 * transaction. initData sizes the pager, initListeners binds views and starts the category and
 * advert requests, and initLogic attaches listeners, so each step relies on fields set by the one
 * before. addBanners and refreshGroups fill the pager and the category list from loaded data. The
 * Handler, scrollTask and touchListener share one timer so that only one scroll is pending at a
 * time.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseFragmentActivity;
import com.draratra.homedecoration.adapter.ImageViewPagerAdapter;
import com.draratra.homedecoration.adapter.StoreCategoryAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.fragment.StoreDetailsFragment;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.model.entity.GoodsGroupOneEntity;
import com.draratra.homedecoration.model.entity.GoodsGroupTwoEntity;
import com.draratra.homedecoration.model.entity.NavigationImgBean;
import com.draratra.homedecoration.model.entity.StoreNavigationEntity;
import com.draratra.homedecoration.net.AsyncImageLoader;
import com.draratra.homedecoration.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The activity itself serves as pager listener, click listener, keyboard action listener and
 * DetailsCallback, so all these events land in the methods below.
 */
public class StoreActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, TextView.OnEditorActionListener,
		DetailsCallback, GsonProvider {

	private LinearLayout backLayout, indicatorLayout; // 店铺返回，轮播图指示器布局
	EditText searchEdit; // 店铺搜索框
	TextView cityText; // 选择城市中的文本
	private ListView categoryList; // 商品分类列表
	ViewPager viewPager; // 轮播图控件
	private ImageViewPagerAdapter bannerAdapter; // 轮播图适配器
	private List<ImageView> bannerViews; // 轮播图视图
	private List<StoreNavigationEntity> navigationEntities; // 轮播图对象集合
	List<GoodsGroupOneEntity> groupOneList; // 商品分组集合（数据层）
	private List<GoodsGroupTwoEntity> groupTwoList; // 商品分组集合（详情层）
	private StoreCategoryAdapter groupAdapter; // 商品分组适配器
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private StoreDetailsFragment detailsFragment; // 商品分类内容区（右侧视图区）
	private AsyncImageLoader asyncImageLoader;

	/**
	 * Converts dp sizes to pixels for the indicator dots; e.g. density 2.0 turns 18 dp into 36 px.
	 */
	private float density; // 屏幕缩放密度
	/**
	 * Sent with the city picker request; onActivityResult only acts on results that carry this
	 * code.
	 */
	private final static int cityRequestCode = 100; // 标记，表示从当前界面向下一个界面发送的标识
	/**
	 * Chooses the advert endpoint in loadAdvert and is sent as the "group" parameter in
	 * loadGroups; stays null if the extra is missing.
	 */
	private String group = null; // 商品分类（1：家居，2：灯具），通过Extra获取

	// 轮播图界面触摸监听器
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Cancels the pending auto-advance while a finger is down, so auto-scroll does not
				// fight a manual swipe.
				handler.removeCallbacks(scrollTask);
				break;
			case MotionEvent.ACTION_UP:
				// Restarts the full two-second delay after release rather than resuming the old
				// one.
				startBannerTimer();
				break;
			}
			// Returning false leaves the event unconsumed, so the ViewPager still receives it and
			// can page.
			return false;
		}
	};

	@Override
	protected void initWithBundle(Bundle savedInstanceState) {

	}

	@Override
	protected void initViews() {
		// Read before anything else because loadGroups and loadAdvert both depend on it.
		group = getIntent().getStringExtra("group"); // 获取商品分类
		Log.e("group", "group" + group);
		// 初始化融云配置
		asyncImageLoader = new AsyncImageLoader();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density; // 获取屏幕缩放密度
		fragmentManager = getSupportFragmentManager();
		// The transaction is begun here but committed in addDetailsFragment; a FragmentTransaction
		// can be committed only once.
		fragmentTransaction = fragmentManager.beginTransaction();
		detailsFragment = new StoreDetailsFragment(); // 实例化详情区域

		groupOneList = new ArrayList<GoodsGroupOneEntity>(); // 商品分类列表（数据层）
		groupTwoList = new ArrayList<GoodsGroupTwoEntity>(); // 商品分类列表（详情层）
		// The adapter wraps groupOneList itself; refreshGroups hands the list over again through
		// setItems.
		groupAdapter = new StoreCategoryAdapter(this, groupOneList); // 商品分类适配器

		bannerViews = new ArrayList<ImageView>(); // 轮播图视图集合
		navigationEntities = new ArrayList<StoreNavigationEntity>(); // 轮播图对象集合
	}

	@Override
	protected void initData() {
		StoreNavigationEntity storeNavigationEntity = new StoreNavigationEntity();
		navigationEntities.add(storeNavigationEntity);
		StoreNavigationEntity storeNavigationEntity1 = new StoreNavigationEntity();
		navigationEntities.add(storeNavigationEntity1);
		StoreNavigationEntity storeNavigationEntity2 = new StoreNavigationEntity();
		navigationEntities.add(storeNavigationEntity2);

		// Must run after initViews, because initViewPager wraps bannerViews in the pager adapter.
		initViewPager();
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back); // 返回按钮
		searchEdit = (EditText) findViewById(R.id.et_seek_content); // 搜索框
		cityText = (TextView) findViewById(R.id.tv_city_img); // 选择城市
		categoryList = (ListView) findViewById(R.id.lv_store_data_category); // 商品分类
		categoryList.setAdapter(groupAdapter); // 商品分类绑定适配器
		setupSearchHint(); // 搜索框提示文字
		setCityText(getString(R.string.text_city_seleted)); // 选择城市文本
		addDetailsFragment(); // 添加详情Fragment
		// Both requests read group, which initViews took from the intent.
		loadGroups(group); // 加载商品列表
		loadAdvert(this); // 加载商品分类广告
	}

	@Override
	protected void initLogic() {
		cityText.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);
	}

	/**
	 * 服务器请求处理
	 */
	private AjaxCallBack<String> groupCallback = new StoreCallBack(this);
	/**
	 * One listener instance serves every banner; addBanners puts each NavigationImgBean on its
	 * ImageView as the tag.
	 */
	private DebouncedClickListener bannerClickListener = new NavigationClickListener(this);

	// 获取当前城市（去掉末尾的下拉图标）
	public String getSelectedCity() {
		String initCity = cityText.getText().toString().trim();
		// Cuts off the last character, the dropdown glyph that setCityText appends; the trim first
		// keeps trailing spaces from shifting the cut.
		String curCity = initCity.substring(0, initCity.length() - 1);
		return curCity;
	}

	// 商品分类广告接口处理
	private AjaxCallBack<String> advertCallback = new AdvertCallback(this);
	// 商品搜索接口处理
	private AjaxCallBack<String> searchCallback = new SearchCallback(this);

	/**
	 * 加载广告信息
	 */
	private void loadAdvert(Context context) {
		String advertUrl = null;
		// "1" picks the home advert endpoint and "2" the lighting one; any other value leaves
		// advertUrl null when it is passed to requestFinal.
		if (group.equals("1")) {
			advertUrl = "http://www.decorshop.example/api/moble/homeadvert.php";
		} else if (group.equals("2")) {
			advertUrl = "http://www.decorshop.example/api/moble/lightadvert.php";
		}
		requestFinal(advertUrl, advertCallback);
	}

	// 轮播图自动切换计时器
	Runnable scrollTask = null;

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Guards the modulo against division by zero while no banners exist; with 3
				// banners, page 2 wraps to (2 + 1) % 3 = 0.
				if (bannerViews.size() != 0) {
					viewPager
							.setCurrentItem((viewPager.getCurrentItem() + 1) % bannerViews.size());
				}
				// Re-arming here makes each advance schedule the next one, so the loop runs until
				// its callbacks are removed.
				startBannerTimer();
				break;

			default:
				break;
			}
		};
	};

	// 开始计时（先取消上一个计时，只留一条轮播）
	protected void startBannerTimer() {
		// Removing the previous Runnable first keeps at most one scroll pending when touch
		// release, addBanners and each tick all call this.
		handler.removeCallbacks(scrollTask);
		scrollTask = new BannerAutoScroller(this);
		handler.postDelayed(scrollTask, 2000);
	}

	// 设置轮播图布局
	private void setupBannerLayout(RelativeLayout relativeLayout) {
		// 设置ViewPager高宽等比缩放
		int[] data = getResources().getIntArray(R.array.navigation_img_data);
		// Width-to-height ratio from the two-value resource array; the height is the screen width
		// divided by it, e.g. values 16 and 9 on a 1080 px screen give (int)(1080 / 1.777…) = 607
		// px.
		double w_h = (double) (data[0]) / (double) (data[1]);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = (int) (width / w_h);
		// The pager and its parent get the same computed height, each with the LayoutParams class
		// of the layout it sits in.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}

	/**
	 * 初始化轮播图
	 */
	private void initViewPager() {
		viewPager = (ViewPager) this.findViewById(R.id.viewpage_icon);
		// The dot container is filled by addBanners and read by onPageSelected.
		indicatorLayout = (LinearLayout) this.findViewById(R.id.ll_indicator_dot);
		bannerAdapter = new ImageViewPagerAdapter(bannerViews);
		viewPager.setAdapter(bannerAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(touchListener);
		setupBannerLayout((RelativeLayout) findViewById(R.id.rl_vp_view)); // 设置轮播图布局
	}

	/**
	 * 设置城市文本
	 * 
	 * @param cityName
	 */
	private void setCityText(String cityName) {
		// The icon glyph goes after the name; getSelectedCity and searchStores strip exactly this
		// one trailing character.
		cityText.setText(cityName + getString(R.string.fa_angle_down)); // 图标居屏幕右侧显示
		// The icon font is needed so the appended glyph shows as an icon; it is loaded again on
		// every call.
		Typeface type = Typeface.createFromAsset(getAssets(),
				"fontawesome-webfont.ttf"); // 文字和图标加载到视图中后初始化字体文件
		cityText.setTypeface(type);
	}

	/**
	 * 显示图片
	 */
	void addBanners(List<NavigationImgBean> bannerList) {
		// Appends one page and one dot per bean without clearing earlier ones, so page i and dot i
		// share the index that onPageSelected relies on.
		for (int i = 0; i < bannerList.size(); i++) {
			String imgUrl = bannerList.get(i).getImg();
			NavigationImgBean bannerBean = bannerList.get(i);
			ImageView imageView = new ImageView(this);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setTag(bannerBean);
			imageView.setOnClickListener(bannerClickListener);
			// A null or empty URL still yields a blank page, added below, so page and dot counts
			// stay equal.
			if (imgUrl != null && !imgUrl.equals("")) {
				bitmapLoader.configLoadingImage(null);
				bitmapLoader.display(imageView, bannerBean.getImg());
			}
			bannerViews.add(imageView);
			// 添加点图
			ImageView imageTip = new ImageView(this);
			imageTip.setImageResource(R.drawable.icon_dian);
			// Square dot of 18 dp with 3 dp on each side; at density 3.0 that is 54 px wide with 9
			// px margins.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (18 * density), (int) (18 * density));
			params.setMargins((int) (3 * density), 0, (int) (3 * density), 0);
			imageTip.setLayoutParams(params);
			indicatorLayout.addView(imageTip);
		}
		// 显示第一个点
		if (bannerViews.size() != 0) {
			ImageView tView = (ImageView) indicatorLayout.getChildAt(0);
			tView.setImageResource(R.drawable.icon_dian1);
		}
		bannerAdapter.notifyDataSetChanged();
		// Starts the auto-scroll once the new pages are in the adapter.
		startBannerTimer();
	}

	/**
	 * 加载商品分类列表
	 */
	private void loadGroups(String item) {
		// Sends the group value as the only parameter; groupCallback handles the reply.
		showLoading();
		AjaxParams params = new AjaxParams();
		params.put("group", item);
		requestFinalWithParams("http://www.decorshop.example/api/moble/group.php",
				params, groupCallback);
	}

	// 搜索店铺
	// 搜索条件包含：搜索框关键字、地址等
	private void searchStores() {
		// Falls back to an empty string when no user is logged in, and that is sent as the uid.
		String uid = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("uid", "");
		AjaxParams params = new AjaxParams();
		String city = cityText.getText().toString().trim();
		// A chosen city is sent without its trailing glyph; while the label still shows the
		// placeholder, the app-wide city is sent instead, and if that is null no addr is sent at
		// all.
		if (city != null && !city.equals("")
				&& !city.startsWith(getString(R.string.text_city_seleted))) {
			params.put("addr", city.substring(0, city.length() - 1)); // 将下拉箭头从地址中去掉
		} else if (MyApplication.getInstance().getCity() != null){
			params.put("addr", MyApplication.getInstance().getCity());
		}
		Log.e("city", "city:" + city);
		params.put("search", searchEdit.getText().toString().trim());
		// Only the first page of results is ever requested here.
		params.put("page", "1");
		params.put("uid", uid);
		requestFinalWithParams("http://www.decorshop.example/api/moble/search.php",
				params, searchCallback);
	}

	/**
	 * 加载商品详情
	 */
	private void showGroupDetails(int position) {
		// selectGroup must run first so the fragment receives the chosen category's children, not
		// the previous list.
		selectGroup(position);
		detailsFragment.updateGoods(groupTwoList, position);
	}

	/**
	 * 更新商品子级内容
	 */
	private void selectGroup(int position) {
		groupTwoList = new ArrayList<GoodsGroupTwoEntity>();
		// groupTwoList then points at the chosen group's own child list; position must be a valid
		// index into groupOneList.
		groupTwoList = groupOneList.get(position).getOne_childs();
	}

	/**
	 * 添加商品详情Fragment
	 */
	private void addDetailsFragment() {
		// initViews already creates the fragment, so this only matters if that has not run.
		if (detailsFragment == null) {
			detailsFragment = new StoreDetailsFragment();
		}
		// Commits the transaction begun in initViews; calling this method a second time would
		// commit the same transaction again.
		fragmentTransaction.add(R.id.flayout_fragment, detailsFragment);
		fragmentTransaction.commit();
	}

	final void refreshGroups() {
		// Message 1 makes handleMessage advance the banner one page and re-arm the timer.
		handler.sendEmptyMessage(1);
		groupAdapter.setItems(groupOneList);
		if (groupOneList != null) {
			// Selects category 0 so the detail pane is filled without a tap.
			showGroupDetails(0);
		}
	}

	private void setupSearchHint() {
		// The hint is the search glyph followed by the hint text; the icon font set below makes
		// the glyph render.
		SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.fa_search) + getString(R.string.edit_text_seek));
		ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.white_color));// 字体颜色
		// Colors characters 0 to 7 of the hint; with SPAN_EXCLUSIVE_INCLUSIVE the color also
		// covers text inserted at the span's end.
		ssb.setSpan(fcs, 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置字体颜色
		searchEdit.setHint(ssb); // 绑定搜索框
		Typeface type = Typeface.createFromAsset(getAssets(),
				"fontawesome-webfont.ttf"); // 初始化字体文件
		searchEdit.setTypeface(type);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_store; // 布局文件ID
	}

	@Override
	public void refresh() {

	}

	/**
	 * 实现接口DetailsCallback，用于实现监听item调用方法
	 */
	@Override
	public void onPositionSelected(int position) {
		// Refills the detail pane with the children of the chosen category.
		showGroupDetails(position);
	}

	@Override
	public void onNameSelected(int position, String name) {

	}

	@Override
	public void onPositionChanged(int which, int position) {

	}

	@Override
	public void onPositionRemoved(int position) {

	}

	@Override
	public void onNamesLoaded(String[] names) {

	}

	/*
	 * 从选择城市界面返回后的处理方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case cityRequestCode:
			// resultCode is not checked; any result with a non-null "cityName" updates the label,
			// otherwise the old text stays.
			if (data != null && data.getExtras() != null && data.getExtras().getString("cityName") != null) {
				String cityName = data.getExtras().getString("cityName");
				setCityText(cityName);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		case R.id.tv_city_img: // 选择城市
			Intent cityIntent = new Intent(this, CitySelectionActivity.class);
			// The label text still ends with the glyph; while it shows the placeholder, the
			// literal "未选择" is sent instead.
			String parameterCity = ((TextView) v).getText().toString().trim();
			if (parameterCity == null || parameterCity.startsWith(getString(R.string.text_city_seleted))) {
				parameterCity = "未选择";
			}
			cityIntent.putExtra("parameterCity", parameterCity); // 传值至地址选择界面
			StoreActivity.this
					.startActivityForResult(cityIntent, cityRequestCode);
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handle = false;
		// Only the keyboard search action starts a search; returning true consumes it, and other
		// actions go on to default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchStores();
			handle = true;
		}
		return handle;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 界面销毁时停止轮播
	@Override
	protected void onDestroy() {
		// A null token removes every pending Runnable and message, stopping the banner loop so it
		// no longer touches views after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onPageSelected(int position) {
		// Resets every dot, then highlights the one at position; the indicator needs at least as
		// many children as bannerViews.
		for (int i = 0; i < bannerViews.size(); i++) {
			ImageView imageTip = (ImageView) indicatorLayout.getChildAt(i);
			imageTip.setImageResource(R.drawable.icon_dian);
		}
		ImageView tipView = (ImageView) indicatorLayout.getChildAt(position);
		tipView.setImageResource(R.drawable.icon_dian1);
	}
}
