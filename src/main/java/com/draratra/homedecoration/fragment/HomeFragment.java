/*
 * Home tab: inflates its layout, sizes the banner pager to the banner image's aspect ratio, binds
 * the menu entries to one shared listener and, once the view is built, requests the banner list
 * and the cart count (the count again on every resume). setBanners builds one indicator dot and
 * one image view per banner, installs a pager whose positions wrap by remainder over the banners,
 * and starts auto-scroll on a static handler. Page selection keeps the dot indicator in step, and
 * server responses go to helper callbacks constructed with this fragment.
 */
package com.draratra.homedecoration.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.model.entity.NavigationImgBean;
import com.draratra.homedecoration.util.GsonProvider;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 主界面tab
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener,GsonProvider {

	private LinearLayout collegeLayout, geomancyLayout;
	private LinearLayout expLayout, noticeLayout;
	private RelativeLayout storePageLayout,telemecaniqueLayout,decorateCompanyLayout;
	private RelativeLayout shoppingCartLayout;
	private ViewGroup indicatorGroup;
	/**
	 * One indicator dot per banner, created in setBanners; its length bounds the loop in
	 * updateIndicator.
	 */
	private ImageView[] dots;
	private RelativeLayout imageContainer;
	/**
	 * One reusable view per banner, indexed by page position modulo the banner count.
	 */
	private ImageView[] bannerViews;
	ViewPager imagePager;
	/**
	 * Static, so all HomeFragment instances share one handler, and each setBanners call replaces
	 * it.
	 */
	static Handler autoScrollHandler;
	Runnable autoScrollTask;
	TextView hubbleText;

	/**
	 * Resets every indicator child to the unselected drawable and then marks child p as selected;
	 * p must lie between 0 and dots.length - 1, which onPageSelected ensures by taking the
	 * remainder.
	 */
	private void updateIndicator(int p) {
		for (int i = 0; i < dots.length; i++) {
			((ImageView) indicatorGroup.getChildAt(i)).setImageResource(
					R.drawable.icon_dian);
		}
		((ImageView) indicatorGroup.getChildAt(p)).setImageResource(R.drawable.icon_dian1);
		indicatorGroup.setVisibility(View.VISIBLE);
	}

	/**
	 * banners must be non-empty: its size becomes the modulus in the adapter and onPageSelected,
	 * and % 0 throws ArithmeticException.
	 */
	void setBanners(List<NavigationImgBean> banners) {
		//1. Set banner indicators.
		int dotCount=banners.size();
		dots=new ImageView[dotCount];
		for(int i=0;i<dots.length;i++){
			ImageView iv = new ImageView(getActivity());
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(10, 10);  
            iv.setLayoutParams(param);
			dots[i]=iv;
			if(i==0){//第一个页面需要设置为选中状态，这里采用两张不同的图片
				dots[i].setBackgroundResource(R.drawable.icon_dian1);
			}else{
				dots[i].setBackgroundResource(R.drawable.icon_dian);
			}

			// These wrap-content params with 2 px side margins are the ones each dot keeps, since
			// addView applies them in place of the earlier 10 by 10 params.
			LinearLayout.LayoutParams mParams=new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mParams.leftMargin=2;
			mParams.rightMargin=2;
			indicatorGroup.addView(dots[i],mParams);
		}
		//2. Set banner's click response.
		bannerViews = new ImageView[banners.size()];
		for(int i = 0; i < bannerViews.length; i++) {
			NavigationImgBean banner = banners.get(i);
			ImageView imageView = new ImageView(getActivity());
			imageView.setAdjustViewBounds(true);
			imageView.setOnClickListener(bannerClickListener);
			imageView.setTag(banner.getStyle());
			bannerViews[i] = imageView;
			if (banner != null) {
				imageView.setTag(banner);
				// FinalBitmap loads the banner's img address into the view asynchronously.
				bitmapUtils.display(imageView, banner.getImg());
			}
		}
		//3. Set banners' auto scroll service.
		autoScrollHandler = new Handler();
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		imagePager.setAdapter(adapter);
		imagePager.setOnTouchListener(pagerTouchListener);
		imagePager.setOnPageChangeListener(this);
		// Starts deep in the endless range so the user can swipe backward as well as forward; with
		// 3 banners the pager opens at item 300, and 300 % 3 = 0 shows the first banner.
		imagePager.setCurrentItem(bannerViews.length * 100);
		startAutoScroll();
	}

	//handle banner callback
	private AjaxCallBack<String> bannerCallback = new HomeListCallBack(this);
	//handle count callback
	private AjaxCallBack<String> countCallback=new HomeFlagCallBack(this);

	public void refreshAds(Context context) {
		// Only signals messageHandler with what = 1; HomeHandler does the work for that message.
		messageHandler.sendEmptyMessage(1);
	}


	Handler messageHandler = new HomeHandler(this);

	private void loadBanner(Context context) {
		// Banner list request; its response is delivered to bannerCallback.
		requestData("http://www.host.example/api/moble/headadvert.php", bannerCallback);
	}
	final void loadCount(Context context){
		// uid falls back to an empty string, which is still sent when the user has no cached id.
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
		String uid = sp.getString("uid", "");
		AjaxParams params=new AjaxParams();
		params.put("uid",uid);
		requestDataWithParams("http://www.host.example/api/moble/countcar.php", params, countCallback);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_home, null);
		TextView titleName = (TextView) view.findViewById(R.id.tv_home_title);
		titleName.setText(R.string.text_home);
		hubbleText=(TextView)view.findViewById(R.id.tv_hubble);
		// init Viewpager
		indicatorGroup = (ViewGroup) view.findViewById(R.id.viewGroup_home_indicate);
		imageContainer = (RelativeLayout) view.findViewById(R.id.rl_home_image);
		imagePager = (ViewPager) view.findViewById(R.id.viewpager_home_image);

		collegeLayout = (LinearLayout) view.findViewById(R.id.ll_college);
		geomancyLayout = (LinearLayout) view.findViewById(R.id.ll_geomancy);
		expLayout=(LinearLayout) view.findViewById(R.id.ll_exp);
		noticeLayout=(LinearLayout) view.findViewById(R.id.ll_notice);
		shoppingCartLayout=(RelativeLayout) view.findViewById(R.id.rl_shopping_cart);
		storePageLayout=(RelativeLayout) view.findViewById(R.id.rl_store_page);
		decorateCompanyLayout=(RelativeLayout) view.findViewById(R.id.rl_decorate_company);
		telemecaniqueLayout=(RelativeLayout) view.findViewById(R.id.rl_select_telemecanique);

		// Runs only after imagePager and imageContainer are looked up, since it replaces their
		// layout params.
		adjustPagerHeight();

		bindClickListeners();
		return view;
	}

	private void adjustPagerHeight(){
		// The array must hold the banner image width and then its height; the pager keeps that
		// ratio at full screen width, so 640 by 320 gives scale 2.0 and a 1080 px wide screen gets
		// a 540 px tall pager.
		int[] imgWH = this.getResources().getIntArray(R.array.navigation_img_data);
		double imgScale=(double)imgWH[0]/(double)imgWH[1];
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int heightNew = (int)((double)dm.widthPixels / imgScale);
		// Each params class has to match the type of that view's parent layout.
		imagePager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightNew));
		// if imagePager'height is changed ,parent's must be changed
		imageContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightNew));
	}
	
    @Override
    public void initData() {
    }

	@Override
	public void handleClick(View v) {

	}

	@Override
	public void initViews(){
		// Both requests go out once the view is built; because onResume follows onCreateView,
		// resumeTasks asks for the count again right after on first display.
		loadCount(getActivity());
		loadBanner(getActivity());
	}
	
	@Override
	public void pauseTasks(){
		
	}
	
	@Override
	public void resumeTasks(){
		// Refreshes the count on every resume, for example after returning from another screen.
		loadCount(getActivity());
	}

	public void bindClickListeners() {
		collegeLayout.setOnClickListener(entryClickListener);
		geomancyLayout.setOnClickListener(entryClickListener);
		expLayout.setOnClickListener(entryClickListener);
		noticeLayout.setOnClickListener(entryClickListener);
		storePageLayout.setOnClickListener(entryClickListener);
		shoppingCartLayout.setOnClickListener(entryClickListener);
		decorateCompanyLayout.setOnClickListener(entryClickListener);
		telemecaniqueLayout.setOnClickListener(entryClickListener);
	}
	
	/*---------------------------- Handle Banner -----------------------------------*/
	
	/**
	 * 设置轮播图的自动轮播
	 */
	protected void startAutoScroll() {
		// The first step runs 3000 ms later; autoScrollHandler must already exist, so this has to
		// follow the handler's creation in setBanners.
		autoScrollTask = new BannerAutoScrollTask(this);
		autoScrollHandler.postDelayed(autoScrollTask, 3000);
	}
	

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			// A view serves every position with its remainder and may already show a newer page,
			// so it stays in the pager; instantiateItem moves it.
		}

		@Override
		public int getCount() {
			// Effectively endless paging; positions map onto the real banners by remainder.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A view can have only one parent, so a banner still attached for another position is
			// detached before being re-added; with 3 banners, position 301 uses view 1.
			if (bannerViews[position % bannerViews.length].getParent() != null) {
				((ViewPager) container).removeView(bannerViews[position % bannerViews.length]);
			}
			((ViewPager) container).addView(bannerViews[position % bannerViews.length], 0);
			// The view itself is the page key, which isViewFromObject compares by identity.
			return bannerViews[position % bannerViews.length];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		//keep the parent from intercepting touch events while paging
		imagePager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void onPageSelected(int position) {
		// The same remainder the adapter uses keeps the dot in step with the visible banner;
		// position 302 with 3 banners selects dot 2.
		updateIndicator(position % bannerViews.length);
	}

	/**
	 * One debounced listener serves all eight menu entries bound in bindClickListeners.
	 */
	private DebouncedClickListener entryClickListener = new HomeMenuClickListener(this);

	/**
	 * Handling viewpager's swipe
	 */
	private View.OnTouchListener pagerTouchListener = new PagerTouchListener(this);

	/**
	 * 轮播图的点击响应事件.*
	 */
	private DebouncedClickListener bannerClickListener = new HomeNavigationClickListener(this);
	
	/*---------------------------- / Handle Banner -----------------------------------*/
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}

}
