/*
 * Home screen with a TabHost of three tabs (home, news, members), each backed by a FrameLayout
 * container in activity_main. A tab's fragment is created and added on its first selection. Every
 * switch hides all three containers and shows the chosen one, so fragments stay attached.
 * TabChangeListener drives switching: it opens a FragmentTransaction in the shared transaction
 * field, calls the matching show method and commits. Lifecycle callbacks report to StatService,
 * and the back key goes to BackPressHandler.
 */
package com.draratra.homedecoration.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.fragment.HomeFragment;
import com.draratra.homedecoration.fragment.MemberFragment;
import com.draratra.homedecoration.fragment.NewsFragment;
import com.draratra.homedecoration.util2.BackPressHandler;
import com.draratra.homedecoration.tab.TabViewFactory;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;

public class MainActivity extends FragmentActivity {
	/**
	 * These are static, so the view references are shared across every MainActivity instance.
	 */
	private static TabHost tabHost;
	private static TabWidget tabWidget;
	private HomeFragment homeFragment;
	private NewsFragment newsFragment;
	private MemberFragment membersFragment;
	/**
	 * Shared with TabChangeListener. The show methods add fragments to it, so it must be begun
	 * before they run and committed after.
	 */
	FragmentTransaction transaction;

	private LinearLayout homeIndicator;
	private LinearLayout newsIndicator;
	private LinearLayout membersIndicator;
	
	
	
	FrameLayout homeContent;
	FrameLayout newsContent;
	FrameLayout membersContent;
	
	String currentTabId;//当前选中的选项卡
	
	/**
	 * Each tag serves as both a tab id and a fragment tag, so a tab id maps directly to its
	 * fragment in the fragment manager.
	 */
	static String HOME_TAG = "homeFragment";
	static String NEWS_TAG = "newsFragment";
	static String MEMBERS_TAG = "membersFragment";
	FragmentManager fragmentManager = getSupportFragmentManager();
	
	private OnTabChangeListener tabChangeListener = new TabChangeListener(this);


	/**
	 * initTabs relies on the content view, which onCreate sets before calling this.
	 */
	private void initComponents() {
		initTencentSdk();
		setupData();
		setupListeners();
		initTabs();
		setupOther();
	}

	/**
	* @Description 初始化腾讯SDK
	*/
	private void initTencentSdk() {
	//QQ登录与分享
		Tencent tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", getApplicationContext());//与腾讯注册时分配的ID名称相同
		// Reports a custom "onCreate" event to StatService with an empty argument.
		StatService.trackCustomEvent(MainActivity.this, "onCreate", "");
		Log.e("tencent是否有效", "tencent是否有效:" + tencent.isSessionValid());
	}

	private void setupData() {
		
	}

	private void setupListeners() {
	
	}

	private void initTabs() {
		// The containers must be found before any show method runs, since those methods toggle
		// their visibility.
		homeContent = (FrameLayout) findViewById(R.id.tabcontent_home);
		newsContent = (FrameLayout) findViewById(R.id.tabcontent_news);
		membersContent = (FrameLayout) findViewById(R.id.tabcontent_members);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		//新建tab的选项卡
		homeIndicator = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.tab_indicator_item, tabWidget, false);
		// The indicator layout must hold the icon at child 0 and the label at child 1; any other
		// order makes these casts fail.
		TextView lbl_home = (TextView) homeIndicator.getChildAt(1);
		ImageView img_home = (ImageView) homeIndicator.getChildAt(0);
		lbl_home.setText(R.string.tab_home_item_text);
		img_home.setImageResource(R.drawable.tab_item_image_home);
		
		newsIndicator = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.tab_indicator_item, tabWidget, false);
		TextView lbl_news = (TextView) newsIndicator.getChildAt(1);
		ImageView img_news = (ImageView) newsIndicator.getChildAt(0);
		lbl_news.setText(R.string.tab_news_item_text);
		img_news.setImageResource(R.drawable.tab_item_image_news);
		
		membersIndicator = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.tab_indicator_item, tabWidget, false);
		TextView lbl_members = (TextView) membersIndicator.getChildAt(1);
		ImageView img_members = (ImageView) membersIndicator.getChildAt(0);
		lbl_members.setText(R.string.tab_member_item_text);
		img_members.setImageResource(R.drawable.tab_item_image_members);
	
		//到此为止，引用了tabwidget和tabhost两个控件，tabhost是必须的，tabwidget可以由我们自己新建替代。
		
		tabHost.setup();//必须调用setup方法进行初始化，否则会报错java.lang.NullPointerException    
		this.addTabs();
		// The change listener is not attached yet, so this selection does not reach it and home is
		// shown by the manual transaction below.
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(tabChangeListener);
		//设置默认 展开主页
		currentTabId = HOME_TAG;
		// On first creation homeFragment is still null, so home gets its own transaction,
		// committed at once. After a rotation or a restore the fragment manager already holds the
		// tabs' fragments: they are taken back by tag, so none is added twice.
		if (homeFragment == null) {
			transaction = fragmentManager.beginTransaction();
			homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HOME_TAG);
			newsFragment = (NewsFragment) fragmentManager.findFragmentByTag(NEWS_TAG);
			membersFragment = (MemberFragment) fragmentManager.findFragmentByTag(MEMBERS_TAG);
			this.showHomeTab();
			transaction.commit();
		}
	}

	/**
	* @Description 添加Tabs
	*/
	private void addTabs() {
		//添加主页
		TabSpec tabHome = tabHost.newTabSpec(HOME_TAG);
		tabHome.setIndicator(homeIndicator);//这里可以自定义，或直接调用系统默认的样式setIndicator（参数二，参数三）
		tabHome.setContent(new TabViewFactory(getBaseContext()));
		tabHost.addTab(tabHome);
		//添加动态
		TabSpec tabNews = tabHost.newTabSpec(NEWS_TAG);
		tabNews.setIndicator(newsIndicator);//这里可以自定义，或直接调用系统默认的样式setIndicator（参数二，参数三）
		tabNews.setContent(new TabViewFactory(getBaseContext()));
		tabHost.addTab(tabNews);
		//添加成员
		TabSpec tabMember = tabHost.newTabSpec(MEMBERS_TAG);		
		tabMember.setIndicator(membersIndicator);//这里可以自定义，或直接调用系统默认的样式setIndicator（参数二，参数三）
		tabMember.setContent(new TabViewFactory(getBaseContext()));
		
		tabHost.addTab(tabMember);
	}

	/**
	* 这里可以设置当前Activity的背景
	*/
	private void setupOther() {

	}

	/**
	 * 切换到主页卡触发的方法
	 * @category 切换到主页卡触发的方法
	 */
	final void showHomeTab() {	
		// Queues onto the caller's open transaction and never commits itself. refreshAds runs on
		// every visit to home, not only the first.
		if (homeFragment == null) {//若Fragment未创建，则新建一个并添加到FragmentTransaction事务中。
			//**必须要判空，否则可能会导致Fragment重叠的问题。
			homeFragment = new HomeFragment();
			
			// Adding under HOME_TAG into the home container lets findFragmentByTag find this
			// fragment later.
			transaction.add(R.id.tabcontent_home,homeFragment,HOME_TAG);
			transaction.attach(homeFragment);
			hideAllTabContents();
			homeContent.setVisibility(View.VISIBLE);
		} else {
			hideAllTabContents();
			homeContent.setVisibility(View.VISIBLE);
		}
		homeFragment.refreshAds(this);
	}

	/**
	 * 切换到资讯页卡触发的方法
	 * @category 切换到资讯页卡开始
	 */
	final void showNewsTab() {	
		// Follows the pattern of showHomeTab; connect(this) is called on every switch to news.
		if (newsFragment == null) {
			newsFragment = new NewsFragment();
			transaction.add(R.id.tabcontent_news,newsFragment,NEWS_TAG);
			transaction.attach(newsFragment);
			hideAllTabContents();
			newsContent.setVisibility(View.VISIBLE);
		} else {
			hideAllTabContents();
			newsContent.setVisibility(View.VISIBLE);
		}
		newsFragment.connect(this);
	}

	/**
	 * 切换到会员卡触发的方法
	 * @category 切换到会员卡开始
	 */
	final void showMembersTab() {	
		// Unlike home and news, showing members makes no refresh call on the fragment.
		if (membersFragment == null) {
			membersFragment = new MemberFragment();
			transaction.add(R.id.tabcontent_members,membersFragment,MEMBERS_TAG);
			transaction.attach(membersFragment);
			hideAllTabContents();
			membersContent.setVisibility(View.VISIBLE);
		} else {
			hideAllTabContents();
			membersContent.setVisibility(View.VISIBLE);
		}
	}
	/**
	* @Description 隐藏所有的Tabs
	*/
	private void hideAllTabContents() {
		// GONE rather than INVISIBLE, so hidden containers take no layout space.
		homeContent.setVisibility(View.GONE);
		newsContent.setVisibility(View.GONE);
		membersContent.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		initComponents();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is passed to BackPressHandler with the press's down time. Every key returns false
		// and super.onKeyDown is never called.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				BackPressHandler.getInstance().onBackPressed(this, event.getDownTime());
				return false;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with StatService.onResume, so each visit is bounded for statistics.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
