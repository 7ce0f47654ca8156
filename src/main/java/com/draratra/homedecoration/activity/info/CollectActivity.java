/*
 * Shows the signed-in user's saved items as five swipeable pages, each page a ListView with its
 * own item list and adapter. A type number from 1 to 5 ties together a tab, a page index (type
 * minus one), a list, an adapter and the type value sent to the server. The first page is
 * requested from initData, and the other pages are requested the first time their tab is selected.
 * Replies reach listCallback, and deletions are requested through deleteCallback. initViews must
 * run before initListeners, which builds the pager from the adapters, and initListeners must run
 * before initLogic, which attaches listeners to views that initListeners binds.
 */
package com.draratra.homedecoration.activity.info;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.CollectCompanyAdapter;
import com.draratra.homedecoration.adapter.ViewPagerAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.customControls.ActionConfirmDialog;
import com.draratra.homedecoration.model.entity.CollectComEntity;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CollectActivity extends BaseActivity implements DetailsCallback,
		GsonProvider {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collect;
	}

	@Override
	public void refresh() {

	}

	@Override
	public void onPositionSelected(int position) {

	}

	@Override
	public void onNameSelected(int position, String text) {

	}

	/**
	 * Maps a list position back to its server id, choosing the list by type 1 to 5. The id starts
	 * at -1, so an unknown type leaves it unchanged and sends no delete request. For example, type
	 * 3 at position 2 reads companyItems.get(2), parses its id string and passes that int to
	 * deleteCollect.
	 */
	@Override
	public void onPositionChanged(int type, int position) {
		int id = -1;
		switch (type) {
		case 1:
			id = Integer.parseInt(productItems.get(position).getId());
			break;
		case 2:
			id = Integer.parseInt(storeItems.get(position).getId());
			break;
		case 3:
			id = Integer.parseInt(companyItems.get(position).getId());
			break;
		case 4:
			id = Integer.parseInt(experienceShareItems.get(position).getId());
			break;
		case 5:
			id = Integer.parseInt(noticeItems.get(position).getId());
			break;
		}

		if (id != -1)
			deleteCollect(type, position, id);
	}

	/**
	 * 删除指定的收藏信息
	 * 
	 * @param type
	 *            要找的类型
	 * @param position
	 *            在列表中的位置
	 * @param id
	 *            在服务器上的id
	 */
	private void deleteCollect(int type, int position, int id) {
		// The uid falls back to an empty string when none is stored, and the request still goes
		// out with that value.
		SharedPreferences spPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String uid = spPreferences.getString("uid", "");
		AjaxParams params = new AjaxParams();
		// The server receives the user's uid under "id" and the item's own id under "sid", so the
		// two must not be swapped.
		params.put("id", uid);
		params.put("sid", id + "");
		params.put("type", type + "");
		// The loading indicator is shown before the request, and the reply is passed to
		// deleteCallback.
		showLoading();
		requestFinalWithParams("http://www.decoration.example/app/moble/deletecollect.php", params, deleteCallback);
	}

	@Override
	public void onNamesLoaded(String[] names) {

	}

	@Override
	public void onPositionRemoved(int position) {

	}

	@Override
	protected void initViews() {
		// initAdapters must run here, before initListeners, because initViewPager hands these
		// adapters to the ListViews. Any adapter that is still null at that point would leave its
		// page without content.
		confirmDialog = new ActionConfirmDialog(this);
		initAdapters();
	}

	@Override
	protected void initData() {
		// Requests only page 1 of type 1, which matches the page shown first. The other types wait
		// until their tab is selected.
		loadCollect("1", "1");
	}

	@Override
	protected void initListeners() {
		backButton = (LinearLayout) findViewById(R.id.ll_go_back);
		TextView topTitle = (TextView) findViewById(R.id.tv_top_title);
		topTitle.setText(getString(R.string.tv_my_collect));

		// resources must be set before initViewPager, which uses it right away to colour the first
		// tab.
		resources = this.getResources();
		// Binding order matters: bindLineViews computes the tab geometry, and bindTabViews binds
		// the text views that initViewPager and initLogic use.
		bindTabViews();
		bindLineViews();
		initViewPager();
	}

	/**
	 * 是否已经加载第一种类型的收藏信息
	 */
	private boolean productsLoaded = false;
	/**
	 * 是否已经加载第二种类型的收藏信息
	 */
	private boolean storesLoaded = false;
	/**
	 * 是否已经加载第三种类型的收藏信息
	 */
	private boolean companiesLoaded = false;
	/**
	 * 是否已经加载第四种类型的收藏信息
	 */
	private boolean experienceSharesLoaded = false;
	/**
	 * 是否已经加载第五种类型的收藏信息
	 */
	private boolean noticesLoaded = false;

	private LinearLayout backButton;

	/**
	 * 收藏列表的回调
	 */
	private Response.Listener<String> listCallback = new CollectResponseListener(this);

	/**
	 * 对应收藏列表的adapter
	 */
	private CollectCompanyAdapter companyAdapter;
	private CollectCompanyAdapter experienceShareAdapter;
	private CollectCompanyAdapter productAdapter;
	private CollectCompanyAdapter noticeAdapter;
	private CollectCompanyAdapter storeAdapter;

	/**
	 * 这个ListView的点击监听器，用来响应单击事件
	 */
	private AdapterView.OnItemClickListener productClickListener = new CollectProductClickListener(
			this);
	private AdapterView.OnItemClickListener storeClickListener = new CollectStoreClickListener(
			this);
	private AdapterView.OnItemClickListener companyClickListener = new CollectCompanyClickListener(
			this);
	private AdapterView.OnItemClickListener experienceShareClickListener = new CollectExperienceShareClickListener(
			this);
	private AdapterView.OnItemClickListener noticeClickListener = new CollectNoticeClickListener(
			this);

	/**
	 * 这个ListView的长按监听器，用来响应长按事件
	 */
	private AdapterView.OnItemLongClickListener productLongClickListener = new CollectProductLongClickListener(
			this);
	private AdapterView.OnItemLongClickListener storeLongClickListener = new CollectStoreLongClickListener(
			this);
	private AdapterView.OnItemLongClickListener companyLongClickListener = new CollectCompanyLongClickListener(
			this);
	private AdapterView.OnItemLongClickListener experienceShareLongClickListener = new CollectExperienceShareLongClickListener(
			this);
	private AdapterView.OnItemLongClickListener noticeLongClickListener = new CollectNoticeLongClickListener(
			this);

	@Override
	protected void initLogic() {
		// backButton and the five tab views are bound in initListeners, so that method must have
		// run before this one.
		backButton.setOnClickListener(clickHandler);

		// Each tab's index equals its page index in pageViews, which is its collect type minus
		// one.
		tabTextSp.setOnClickListener(new TabClickListener(0));
		tabTextSj.setOnClickListener(new TabClickListener(1));
		tabTextZxgs.setOnClickListener(new TabClickListener(2));
		tabTextJyfx.setOnClickListener(new TabClickListener(3));
		tabTextZxzs.setOnClickListener(new TabClickListener(4));
	}

	/******************************************************************************************
	 * ViewPager相关的字段
	 ******************************************************************************************/

	private int tabWidth;
	/**
	 * 横线要移动的偏移量
	 */
	private int tabOffset2;
	private int tabOffset3;
	private int tabOffset4;

	/** 各页的视图 */
	private View pageView1;
	private View pageView2;
	private View pageView3;
	private View pageView4;
	private View pageView5;

	/** 页面视图 */
	private ArrayList<View> pageViews;

	/** ViewPager */
	private ViewPager viewPager;
	private Resources resources;
	private ImageView tabLine;
	private TextView tabTextSp;
	private TextView tabTextSj;
	private TextView tabTextZxgs;
	private TextView tabTextJyfx;
	private TextView tabTextZxzs;

	private ImageView tabLineSp;
	private ImageView tabLineSj;
	private ImageView tabLineZxgs;
	private ImageView tabLineJyfx;
	private ImageView tabLineZxzs;

	private int tabLineWidth;
	private int lineOffset;

	/**
	 * ListView
	 */
	private ListView productListView;
	private ListView storeListView;
	private ListView companyListView;
	private ListView experienceShareListView;
	private ListView noticeListView;

	/**
	 * 用于存放类型1的元素的ArrayList
	 */
	ArrayList<CollectComEntity> productItems;

	/**
	 * 用于存放类型2的元素的ArrayList
	 */
	ArrayList<CollectComEntity> storeItems;

	/**
	 * 用于存放类型3的元素的ArrayList
	 */
	ArrayList<CollectComEntity> companyItems;

	/**
	 * 用于存放类型4的元素的ArrayList
	 */
	private ArrayList<CollectComEntity> experienceShareItems;

	/**
	 * 用于存放类型5的元素的ArrayList
	 */
	private ArrayList<CollectComEntity> noticeItems;

	ActionConfirmDialog confirmDialog;

	/**
	 * 收藏删除条目后的回调处理
	 */
	private AjaxCallBack<Object> deleteCallback = new CollectDeleteCallback(this);

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// The five pages are inflated from the same layout, so each ListView has to be looked up
		// inside its own page view. A lookup on the activity would not tell the five apart.
		viewPager = (ViewPager) findViewById(R.id.vp_collcet);

		// 初始化要放入viewPager的一些视图
		LayoutInflater inflater = LayoutInflater.from(this);
		pageView1 = inflater.inflate(R.layout.vp_collect, null);

		pageView2 = inflater.inflate(R.layout.vp_collect, null);

		pageView3 = inflater.inflate(R.layout.vp_collect, null);

		pageView4 = inflater.inflate(R.layout.vp_collect, null);

		pageView5 = inflater.inflate(R.layout.vp_collect, null);

		// 创建存放页面的视图的ArrayList
		pageViews = new ArrayList<View>();

		// The order of insertion decides the page index. Page 0 is type 1 and page 4 is type 5,
		// which is the order that onPageSelected and TabClickListener depend on.
		pageViews.add(pageView1);
		pageViews.add(pageView2);
		pageViews.add(pageView3);
		pageViews.add(pageView4);
		pageViews.add(pageView5);

		// 创建ViewPager的适配器
		ViewPagerAdapter vPagerAdapter = new ViewPagerAdapter(pageViews);
		// 给ViewPager设置适配器
		viewPager.setAdapter(vPagerAdapter);
		// 设置ViewPager的当前界面为第一页
		viewPager.setCurrentItem(0);

		// 将第一个标签设置成选中的字体颜色
		tabTextSp.setTextColor(resources.getColor(R.color.font_bg_green));

		viewPager.setOnPageChangeListener(new TabPageChangeListener());

		productListView = (ListView) pageView1.findViewById(R.id.lv_collect);
		storeListView = (ListView) pageView2.findViewById(R.id.lv_collect);
		companyListView = (ListView) pageView3.findViewById(R.id.lv_collect);
		experienceShareListView = (ListView) pageView4.findViewById(R.id.lv_collect);
		noticeListView = (ListView) pageView5.findViewById(R.id.lv_collect);

		productListView.setAdapter(productAdapter);
		storeListView.setAdapter(storeAdapter);
		companyListView.setAdapter(companyAdapter);
		experienceShareListView.setAdapter(experienceShareAdapter);
		noticeListView.setAdapter(noticeAdapter);

		productListView.setOnItemLongClickListener(productLongClickListener);
		storeListView.setOnItemLongClickListener(storeLongClickListener);
		companyListView.setOnItemLongClickListener(companyLongClickListener);
		experienceShareListView.setOnItemLongClickListener(experienceShareLongClickListener);
		noticeListView.setOnItemLongClickListener(noticeLongClickListener);

		productListView.setOnItemClickListener(productClickListener);
		storeListView.setOnItemClickListener(storeClickListener);
		companyListView.setOnItemClickListener(companyClickListener);
		experienceShareListView.setOnItemClickListener(experienceShareClickListener);
		noticeListView.setOnItemClickListener(noticeClickListener);
	}

	/**
	 * 初始化所有的适配器
	 */
	private void initAdapters() {
		// type3
		companyItems = new ArrayList<CollectComEntity>();
		// The third constructor argument is the collect type, the same 1 to 5 number used in
		// requests and callbacks. The lists are created in a different order here, but each list
		// is still paired with its own type.
		companyAdapter = new CollectCompanyAdapter(this, companyItems, 3);

		// type4
		experienceShareItems = new ArrayList<CollectComEntity>();
		experienceShareAdapter = new CollectCompanyAdapter(this, experienceShareItems, 4);

		// type1
		productItems = new ArrayList<CollectComEntity>();
		productAdapter = new CollectCompanyAdapter(this, productItems, 1);

		// type5
		noticeItems = new ArrayList<CollectComEntity>();
		noticeAdapter = new CollectCompanyAdapter(this, noticeItems, 5);

		// type2
		storeItems = new ArrayList<CollectComEntity>();
		storeAdapter = new CollectCompanyAdapter(this, storeItems, 2);
	}

	/**
	 * ViewPager页面修改监听器
	 */
	public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Holds the index of the previously selected page. It starts at 0 because page 0 is
		 * selected first. It gives the animation its starting x and tells which tab to
		 * unhighlight.
		 */
		private int lastPosition;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int currentPosition) {
			// In every case the animation runs from the previous tab's offset to the new tab's
			// offset and resets the previous tab's text and underline. For example, with a
			// 1080-pixel screen, moving from page 1 to page 3 runs from 216 to 648.
			Animation animation = null;
			switch (currentPosition) {
			case 0:
				// Requests page 1 of this type only if no reply has been applied yet. After that,
				// returning to the tab reuses the list that is already loaded.
				if (!productsLoaded) {
					loadCollect("1", "1");
				}

				if (lastPosition == 1) {
					animation = new TranslateAnimation(tabWidth, 0, 0, 0);
					tabTextSj.setTextColor(resources.getColor(R.color.black));
					tabLineSj.setVisibility(View.INVISIBLE);
				} else if (lastPosition == 2) {
					animation = new TranslateAnimation(tabOffset2, 0, 0, 0);
					tabTextZxgs.setTextColor(resources.getColor(R.color.black));
					tabLineZxgs.setVisibility(View.INVISIBLE);
				} else if (lastPosition == 3) {
					animation = new TranslateAnimation(tabOffset3, 0, 0, 0);
					tabTextJyfx.setTextColor(resources.getColor(R.color.black));
					tabLineJyfx.setVisibility(View.INVISIBLE);
				} else if (lastPosition == 4) {
					animation = new TranslateAnimation(tabOffset4, 0, 0, 0);
					tabTextZxzs.setTextColor(resources.getColor(R.color.black));
					tabLineZxzs.setVisibility(View.INVISIBLE);
				}
				tabTextSp.setTextColor(resources.getColor(R.color.font_bg_green));
				tabLineSp.setVisibility(View.VISIBLE);

				break;
			case 1:
				if (!storesLoaded) {
					loadCollect("1", "2");
				}

				if (lastPosition == 0) {
					animation = new TranslateAnimation(0, tabWidth, 0, 0);
					tabTextSp.setTextColor(resources.getColor(R.color.black));
					tabLineSp.setVisibility(View.INVISIBLE);

				} else if (lastPosition == 2) {
					animation = new TranslateAnimation(tabOffset2, tabWidth, 0, 0);
					tabTextZxgs.setTextColor(resources.getColor(R.color.black));
					tabLineZxgs.setVisibility(View.INVISIBLE);

				} else if (lastPosition == 3) {
					animation = new TranslateAnimation(tabOffset3, tabWidth, 0, 0);
					tabTextJyfx.setTextColor(resources.getColor(R.color.black));
					tabLineJyfx.setVisibility(View.INVISIBLE);

				} else if (lastPosition == 4) {
					animation = new TranslateAnimation(tabOffset4, tabWidth, 0, 0);
					tabTextZxzs.setTextColor(resources.getColor(R.color.black));
					tabLineZxzs.setVisibility(View.INVISIBLE);
				}
				tabTextSj.setTextColor(resources.getColor(R.color.font_bg_green));
				tabLineSj.setVisibility(View.VISIBLE);

				break;

			case 2:
				if (!companiesLoaded) {
					loadCollect("1", "3");
				}
				if (lastPosition == 0) {
					animation = new TranslateAnimation(0, tabOffset2, 0, 0);
					tabTextSp.setTextColor(resources.getColor(R.color.black));
					tabLineSp.setVisibility(View.INVISIBLE);

				} else if (lastPosition == 1) {
					animation = new TranslateAnimation(tabWidth, tabOffset2, 0, 0);
					tabTextSj.setTextColor(resources.getColor(R.color.black));
					tabLineSj.setVisibility(View.INVISIBLE);
				} else if (lastPosition == 3) {
					animation = new TranslateAnimation(tabOffset3, tabOffset2, 0, 0);
					tabTextJyfx.setTextColor(resources.getColor(R.color.black));
					tabLineJyfx.setVisibility(View.INVISIBLE);
				} else if (lastPosition == 4) {
					animation = new TranslateAnimation(tabOffset4, tabOffset2, 0, 0);
					tabTextZxzs.setTextColor(resources.getColor(R.color.black));
					tabLineZxzs.setVisibility(View.INVISIBLE);
				}
				tabTextZxgs.setTextColor(resources.getColor(R.color.font_bg_green));
				tabLineZxgs.setVisibility(View.VISIBLE);
				break;

			case 3:
				if (!experienceSharesLoaded) {
					loadCollect("1", "4");
				}
				if (lastPosition == 0) {
					animation = new TranslateAnimation(0, tabOffset3, 0, 0);
					tabTextSp.setTextColor(resources.getColor(R.color.black));
					tabLineSp.setVisibility(View.INVISIBLE);

				} else if (lastPosition == 1) {
					animation = new TranslateAnimation(tabWidth, tabOffset3, 0, 0);
					tabTextSj.setTextColor(resources.getColor(R.color.black));
					tabLineSj.setVisibility(View.INVISIBLE);
				} else if (lastPosition == 2) {
					animation = new TranslateAnimation(tabOffset2, tabOffset3, 0, 0);
					tabTextZxgs.setTextColor(resources.getColor(R.color.black));
					tabLineZxgs.setVisibility(View.INVISIBLE);
				} else if (lastPosition == 4) {
					animation = new TranslateAnimation(tabOffset4, tabOffset3, 0, 0);
					tabTextZxzs.setTextColor(resources.getColor(R.color.black));
					tabLineZxzs.setVisibility(View.INVISIBLE);
				}
				tabTextJyfx.setTextColor(resources.getColor(R.color.font_bg_green));
				tabLineJyfx.setVisibility(View.VISIBLE);
				break;

			case 4:
				if (!noticesLoaded) {
					loadCollect("1", "5");
				}

				if (lastPosition == 0) {
					animation = new TranslateAnimation(0, tabOffset4, 0, 0);
					tabTextSp.setTextColor(resources.getColor(R.color.black));
					tabLineSp.setVisibility(View.INVISIBLE);

				} else if (lastPosition == 1) {
					animation = new TranslateAnimation(tabWidth, tabOffset4, 0, 0);
					tabTextSj.setTextColor(resources.getColor(R.color.black));
					tabLineSj.setVisibility(View.INVISIBLE);
				} else if (lastPosition == 2) {
					animation = new TranslateAnimation(tabOffset2, tabOffset4, 0, 0);
					tabTextZxgs.setTextColor(resources.getColor(R.color.black));
					tabLineZxgs.setVisibility(View.INVISIBLE);
				} else if (lastPosition == 3) {
					animation = new TranslateAnimation(tabOffset3, tabOffset4, 0, 0);
					tabTextJyfx.setTextColor(resources.getColor(R.color.black));
					tabLineJyfx.setVisibility(View.INVISIBLE);
				}
				tabTextZxzs.setTextColor(resources.getColor(R.color.font_bg_green));
				tabLineZxzs.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// lastPosition is updated before the animation starts, so the next selection animates
			// from this tab.
			lastPosition = currentPosition;
			// setFillAfter keeps tabLine at the end position once the animation finishes. Without
			// it, the line would jump back to its layout position.
			animation.setFillAfter(true);
			animation.setDuration(300);
			tabLine.startAnimation(animation);
		}
	}

	/**
	 * 点击标签时切换到对应的页面
	 */
	public class TabClickListener implements View.OnClickListener {

		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// Changing the current item makes ViewPager call onPageSelected, which loads the data
			// and moves the line. Tapping the tab that is already current does not change the
			// page.
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * 绑定tab文字上的视图
	 */
	private void bindTabViews() {
		tabTextSp = (TextView) findViewById(R.id.tv_sp);
		tabTextSj = (TextView) findViewById(R.id.tv_sj);
		tabTextZxgs = (TextView) findViewById(R.id.tv_zxgs);
		tabTextJyfx = (TextView) findViewById(R.id.tv_jyfx);
		tabTextZxzs = (TextView) findViewById(R.id.tv_zxzs);
	}

	/**
	 * 绑定tab文字下的线上的视图
	 */
	private void bindLineViews() {
		tabLine = (ImageView) findViewById(R.id.iv_collect_line);

		tabLineSp = (ImageView) findViewById(R.id.iv_sp_collect_line);
		tabLineSj = (ImageView) findViewById(R.id.iv_sj_collect_line);
		tabLineZxgs = (ImageView) findViewById(R.id.iv_zxgs_collect_line);
		tabLineJyfx = (ImageView) findViewById(R.id.iv_jyfx_collect_line);
		tabLineZxzs = (ImageView) findViewById(R.id.iv_zxzs_collect_line);

		// This reads the width set in the layout. It is a pixel size only when the layout gives a
		// fixed width, and not when it uses a match or wrap value.
		int lineWidth = tabLine.getLayoutParams().width;
		tabLineWidth = lineWidth;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int dispWidth = metrics.widthPixels;
		// The five tabs split the display width evenly. With 1080 pixels and a 100-pixel line,
		// each tab is 216 wide and lineOffset is (216.0 - 100) / 2 = 58.
		lineOffset = (int) (((dispWidth / 5.0) - lineWidth) / 2);
		tabWidth = dispWidth / 5;
		// The later tabs start at multiples of tabWidth: 432, 648 and 864 on a 1080-pixel display.
		// These are the x targets used by onPageSelected.
		tabOffset2 = tabWidth * 2;
		tabOffset3 = tabWidth * 3;
		tabOffset4 = tabWidth * 4;
	}

	/**
	 * 处理收藏列表
	 * 
	 * @param parser
	 *            Json解析工具类
	 * @param json
	 *            要解析的Json串
	 */
	void handleCollectList(ResponseParser parser, String json) {
		// The two parse calls read the same JSON, once for the item list and once for the message
		// that carries the type and the page number.
		@SuppressWarnings("unchecked")
		List<CollectComEntity> items = (List<CollectComEntity>) parser
				.parseByType(23, json);
		FlagMessageEntity message = (FlagMessageEntity) parser.parseByType(
				13, json);
		// The type in the reply, not the tab currently shown, decides which list is filled. A
		// reply that arrives late therefore still lands on its own page.
		switch (message.getType()) {
		case 1:
			// 第一页的内容需要替换掉原先得内容
			if (message.getPage() == 1) {
				productItems = new ArrayList<CollectComEntity>();
			}

			productItems.addAll(items);
			// setItems is needed because a page-1 reply replaces productItems with a new object.
			// The adapter would otherwise still hold the old list.
			productAdapter.setItems(productItems);
			// 标志已经加载了类型为1的收藏列表
			productsLoaded = true;

			Log.e("------", "-------第一种类型");
			break;

		case 2:
			if (message.getPage() == 1) {
				storeItems = new ArrayList<CollectComEntity>();
			}

			storeItems.addAll(items);
			storeAdapter.setItems(storeItems);

			storesLoaded = true;
			Log.e("------", "-------第二种类型");
			break;

		case 3:
			if (message.getPage() == 1) {
				companyItems = new ArrayList<CollectComEntity>();
			}
			companyItems.addAll(items);
			companyAdapter.setItems(companyItems);
			companiesLoaded = true;

			Log.e("------", "-------第三种类型");
			break;

		case 4:
			if (message.getPage() == 1) {
				experienceShareItems = new ArrayList<CollectComEntity>();
			}

			experienceShareItems.addAll(items);
			experienceShareAdapter.setItems(experienceShareItems);
			experienceSharesLoaded = true;

			Log.e("------", "-------第四种类型");
			break;

		case 5:
			if (message.getPage() == 1) {
				noticeItems = new ArrayList<CollectComEntity>();
			}
			noticeItems.addAll(items);
			noticeAdapter.setItems(noticeItems);
			noticesLoaded = true;

			Log.e("------", "-------第五种类型");
			break;

		default:
			break;
		}
	}

	/**
	 * 加载收藏列表
	 * 
	 * @param page
	 *            加载页码
	 * @param type
	 *            加载类型
	 * 
	 */
	private void loadCollect(String page, String type) {
		SharedPreferences spPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing uid is sent as an empty string. page and type go out as strings, for example
		// page "1" and type "3" for the third tab's first page.
		String uid = spPreferences.getString("uid", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", uid);
		map.put("type", type);
		map.put("page", page);

		// 显示进度条
		showLoading();
		// Every type uses the same listCallback, and the loading indicator shown above is started
		// before the request is sent.
		requestVolley("http://www.decoration.example/app/moble/selectcollect.php", map, listCallback);
	}

	/**
	 * 从列表中删除指定id的条目
	 * 
	 * @param message
	 */
	void removeItem(FlagMessageEntity message) {

		// idx stays -1 when no item matches. In that case nothing is removed and the adapter is
		// not touched.
		int idx = -1;
		switch (message.getType()) {
		case 1:
			// Compares the server id with each item's trimmed, parsed id and stops at the first
			// match, so only one entry is removed even if the id appears twice. For example, an id
			// of 42 matches an item whose id string is " 42 ".
			for (int i = 0; i < productItems.size(); i++) {
				if (message.getId() == Integer.parseInt(productItems.get(i)
						.getId().toString().trim())) {
					idx = i;
					break;
				}
			}
			if (idx != -1) {
				productItems.remove(idx);
				// Passes the list back to the adapter after removing the entry, so the ListView
				// shows one row fewer.
				productAdapter.setItems(productItems);
			}
			break;

		case 2:
			for (int i = 0; i < storeItems.size(); i++) {
				if (message.getId() == Integer.parseInt(storeItems.get(i)
						.getId().toString().trim())) {
					idx = i;
					break;
				}
			}
			if (idx != -1) {
				storeItems.remove(idx);
				storeAdapter.setItems(storeItems);
			}
			break;

		case 3:
			for (int i = 0; i < companyItems.size(); i++) {
				if (message.getId() == Integer.parseInt(companyItems.get(i).getId()
						.toString().trim())) {
					idx = i;
					break;
				}
			}
			if (idx != -1) {
				companyItems.remove(idx);
				companyAdapter.setItems(companyItems);
			}
			break;

		case 4:
			for (int i = 0; i < experienceShareItems.size(); i++) {
				if (message.getId() == Integer.parseInt(experienceShareItems.get(i)
						.getId().toString().trim())) {
					idx = i;
					break;
				}
			}
			if (idx != -1) {
				experienceShareItems.remove(idx);
				experienceShareAdapter.setItems(experienceShareItems);
			}
			break;

		case 5:
			for (int i = 0; i < noticeItems.size(); i++) {
				if (message.getId() == Integer.parseInt(noticeItems.get(i)
						.getId().toString().trim())) {
					idx = i;
					break;
				}
			}
			if (idx != -1) {
				noticeItems.remove(idx);
				noticeAdapter.setItems(noticeItems);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initWithBundle(Bundle bundle) {

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		// The back button is the only view routed here. Its listener is attached in initLogic
		// through clickHandler.
		case R.id.ll_go_back:
			// The activity is closed through the application object rather than by calling
			// finish() directly.
			MyApplication.getInstance().finishActivity(CollectActivity.this);
			break;
		}
	}

}
