/*
 * Product detail screen. It loads one product by the "goodsId" extra and shows its price, title,
 * an HTML description in a WebView and a swipeable image pager with indicator dots. initData posts
 * the id and the stored uid to the details endpoint, and the response goes to a separate callback
 * object that receives this activity. The `details` field, showProductInfo, setupImagePager and
 * updateCollectState are package-visible for that use. Clicks on share, store, comments, consult,
 * call, cart, add-to-cart and collect all go through onViewClick. Any action that needs a login
 * reads the "uid" and "u_token" preferences and opens LoginActivity when they are empty.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.adapter.ImageViewPagerAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.customControls.AddGoodsPopup;
import com.draratra.homedecoration.db.DbProvider;
import com.draratra.homedecoration.db.DbManager;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.util2.DisplayUtils;
import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.share.ShareHelper;
import com.draratra.homedecoration.model.entity.ProductDetailsEntity;
import com.draratra.homedecoration.net.AsyncImageLoader;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.webview.WebViewConfigurer;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ProductDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GsonProvider {

	private LinearLayout backLayout, indicatorLayout;
	private TextView titleView, shareView, moneyView, productTitleView, collectView, enterStoreView, commentsView,
			consultView, merchantsView, cartView, addCartView;
	private WebView webView;
	private ViewPager viewPager;
	private ImageViewPagerAdapter imageAdapter;
	private List<ImageView> imageViews;
	private List<String> imageUrls;
	private FinalBitmap imageLoader;
	private float density;
	/**
	 * Comes from the intent. It is sent as "id" for details and as "sid" for collecting, and it is
	 * handed to the comments screen and the add-to-cart popup. When it is null, the description
	 * WebView is not loaded.
	 */
	private String goodsId = null;
	/**
	 * True when the caller passed "storeBack". Then "enter store" just closes this screen instead
	 * of opening a new store screen.
	 */
	private boolean storeBack = false;
	private AddGoodsPopup addCartPopup;
	private DbProvider dbProvider;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_product_details;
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
		case R.id.tv_top_fb:
			ShareHelper shareHelper = new ShareHelper(ProductDetailsActivity.this);
			shareHelper.share(new HashMap<>());
			break;
		case R.id.tv_enter_store:
			if (storeBack) {
				MyApplication.getInstance().finishActivity(this);
			} else {
				// Every one of these fields must be present. If details has not arrived yet, or
				// lacks a store id or type, the user gets a toast instead.
				if (details != null && details.getCoi_sid() != null && details.getType() != null) {
					String authority = details.getType();
					String[] notices = getResources().getStringArray(R.array.enter_store_permission);
					// Only type "1" allows entering the store. Any other value shows the first
					// message of enter_store_permission.
					if(authority.equals("1")){
						Intent intent = new Intent(this, StoreInfoActivity.class);
						intent.putExtra("sid", details.getCoi_sid());
						startActivity(intent);
					}else{
						showToast(notices[0]);
					}
				}else{
					ToastUtil.show(ProductDetailsActivity.this, "商品信息获取失败,请返回后重试", Toast.LENGTH_LONG);
				}
			}
			break;
		case R.id.tv_toview_comments:
			Intent intent = new Intent(this, AllCommentsActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
			break;
		case R.id.tv_product_details_consult:
			startConsult();
			break;
		case R.id.tv_product_details_merchants:
			if (details != null && details.getPhone() != null && !details.getPhone().equals("")) {
				// ACTION_DIAL opens the dialer with the number filled in and leaves the call to
				// the user.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + details.getPhone()));
				startActivity(intent);
			} else {
				showToast(getString(R.string.tv_merchant_phone));
			}
			break;
		case R.id.tv_product_details_shopping_cart:
			// getLoginUid already starts LoginActivity when the uid is empty, so the prompt toast
			// shows while the login screen opens.
			String loginUid = getLoginUid();
			if (loginUid != null && !loginUid.equals("")) {
				startActivity(new Intent(this, ShoppingCartActivity.class));
			} else {
				showToast(getString(R.string.tv_login_prompt_cart_1));
			}
			break;
		case R.id.tv_product_details_add_shpping:
			if(addCartPopup != null){
				addCartPopup.dismissPopup();
			}
			// The popup loads this product's options against rl_product_de and is then anchored to
			// that same view.
			addCartPopup.loadGoods(goodsId,findViewById(R.id.rl_product_de));
			addCartPopup.showAt(R.id.rl_product_de);
			break;
		case R.id.tv_product_collect:
			collectProduct();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		// The loading and failure drawables configured here apply to every pager image that
		// showImages hands to display.
		imageLoader = FinalBitmap.create(ProductDetailsActivity.this);
		imageLoader.configLoadingImage(R.drawable.store_info_bg);
		imageLoader.configLoadfailImage(R.drawable.icon_no_image);
		storeBack = getIntent().getBooleanExtra("storeBack", false);
		goodsId = getIntent().getStringExtra("goodsId");
		asyncImageLoader = new AsyncImageLoader();
		imageViews = new ArrayList<ImageView>();
		imageUrls = new ArrayList<String>();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen density in pixels per dp. It is used to size the dots; at 2.0, 9 dp becomes 18
		// px.
		density = dm.density;

		// The popup receives the same clickHandler, so its buttons are handled in onViewClick too.
		addCartPopup = new AddGoodsPopup(this, clickHandler);

		dbProvider = new DbManager(this);
	}

	@Override
	protected void initData() {
		loadDetails(goodsId);
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		shareView = (TextView) findViewById(R.id.tv_top_fb);
		titleView.setText(getString(R.string.text_details));
		shareView.setText(getString(R.string.text_share));
		shareView.setVisibility(View.VISIBLE);

		moneyView = (TextView) findViewById(R.id.tv_product_details_money);
		productTitleView = (TextView) findViewById(R.id.tv_product_details_title);
		webView = (WebView) findViewById(R.id.wview_template);
		collectView = (TextView) findViewById(R.id.tv_product_collect);
		enterStoreView = (TextView) findViewById(R.id.tv_enter_store);
		commentsView = (TextView) findViewById(R.id.tv_toview_comments);
		consultView = (TextView) findViewById(R.id.tv_product_details_consult);
		merchantsView = (TextView) findViewById(R.id.tv_product_details_merchants);
		cartView = (TextView) findViewById(R.id.tv_product_details_shopping_cart);
		addCartView = (TextView) findViewById(R.id.tv_product_details_add_shpping);
		if (goodsId != null) {
			// The description page is loaded by product id and only when an id is present.
			new WebViewConfigurer(this).setupWebView(webView,
					"http://api.store-service.example/app/moble/introduce.php?id=" + goodsId);
		}
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
		shareView.setOnClickListener(clickHandler);
		enterStoreView.setOnClickListener(clickHandler);
		commentsView.setOnClickListener(clickHandler);
		consultView.setOnClickListener(clickHandler);
		merchantsView.setOnClickListener(clickHandler);
		cartView.setOnClickListener(clickHandler);
		addCartView.setOnClickListener(clickHandler);
		collectView.setOnClickListener(clickHandler);
	}

	private void showImages() {
		// For each URL, builds one pager page and one indicator dot, so the dots' child indexes
		// line up with page positions. An empty or null URL keeps the page but skips loading, so
		// the page stays blank.
		for (int i = 0; i < imageUrls.size(); i++) {
			String url = imageUrls.get(i);
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// 图片显示代码
			if (url != null && !url.equals("")) {
				imageLoader.display(imageView, url);
			}
			imageView.setTag(imageUrls.get(i));
			// Tapping an image advances the pager; see scrollListener.
			imageView.setOnClickListener(scrollListener);

			// 设置到ViewPager的数据源中
			imageViews.add(imageView);
			// 设置底下的滑动点
			ImageView dotImageView = new ImageView(this);
			dotImageView.setImageBitmap(
					DisplayUtils.loadBitmap(ProductDetailsActivity.this, R.drawable.page_indicator_unfocused));
			// Each dot is 9 dp square with 9 dp margins on the left and right. At density 3.0 that
			// is a 27 px dot with 27 px margins.
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) (9 * density), (int) (9 * density));
			ll.setMargins((int) (9 * density), 0, (int) (9 * density), 0);
			dotImageView.setLayoutParams(ll);
			indicatorLayout.addView(dotImageView);
		}
		// Highlights the first dot to match page 0. With no URLs there is no child 0, hence the
		// guard.
		if (imageUrls.size() != 0) {
			((ImageView) indicatorLayout.getChildAt(0)).setImageBitmap(
					DisplayUtils.loadBitmap(ProductDetailsActivity.this, R.drawable.page_indicator_focused));
		}
		// imageViews is the list given to ImageViewPagerAdapter in setupImagePager, so this
		// notification makes the pager show the pages just added.
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Stays null until the details response is processed. Every reader checks for null before use.
	 */
	ProductDetailsEntity details;

	private DebouncedClickListener scrollListener = new DebouncedClickListener() {
		@Override
		protected void onDebouncedClick(View v) {
			// Moves one page forward on each tap and wraps after the last page. With 3 images,
			// taps go from 0 to 1 to 2 and back to 0.
			int val = viewPager.getCurrentItem();
			int all = imageAdapter.getCount();
			if (val < all - 1) {
				++val;
				viewPager.setCurrentItem(val, true);
			} else {
				viewPager.setCurrentItem(0, true);
			}
		}
	};

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			switch (motionEvent.getAction()) {
			// On touch-down, stops the parents from taking the gesture so that a horizontal swipe
			// can reach the pager. Any later action other than UP, such as MOVE or CANCEL, hands
			// interception back to them.
			case MotionEvent.ACTION_DOWN:
				view.getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				view.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			// Returns false so that the ViewPager still processes the event itself.
			return false;
		}
	};

	private void loadDetails(String goodsId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// A logged-out user has no stored uid, so an empty uid is sent. The loading indicator is
		// shown before the request, and the response is handled by detailsCallback.
		String uid = sp.getString("uid", "");
		AjaxParams params = new AjaxParams();
		params.put("id", goodsId);
		params.put("uid", uid);
		showLoading();
		requestFinalWithParams("http://api.store-service.example/app/moble/shop_info.php", params, detailsCallback);
	}

	private AsyncImageLoader asyncImageLoader;

	private AjaxCallBack<String> detailsCallback = new ProductDetailsCallback(this);

	void setupImagePager(List<String> imgs) {
		// Starts a fresh URL list, binds the pager to imageViews, and registers the touch and page
		// listeners before adding the URLs and building the pages.
		imageUrls = new ArrayList<String>();
		viewPager = (ViewPager) findViewById(R.id.viewpage_icon);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator_dot);
		imageAdapter = new ImageViewPagerAdapter(imageViews);
		viewPager.setAdapter(imageAdapter);
		viewPager.setOnTouchListener(touchListener);
		viewPager.setOnPageChangeListener(this);
		imageUrls.addAll(imgs);
		showImages();
	}

	Handler handler = new ProductDetailsHandler(this);

	void showProductInfo(ProductDetailsEntity detailsEntity) {
		// The currency sign is always shown. A price of "99.00" gives "￥99.00", and a missing or
		// empty price leaves just "￥".
		String money = "￥";
		String prices = detailsEntity.getCom_prices();
		if (prices != null && !prices.equals("")) {
			money += prices;
		}
		moneyView.setText(money);

		String productTitle = "";
		String commodity = detailsEntity.getCom_commodity();
		if (commodity != null && !commodity.equals("")) {
			productTitle += commodity;
		}
		productTitleView.setText(productTitle);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Resets every dot to unfocused, then highlights the one at the selected page. This relies
		// on showImages having added exactly one dot per URL.
		for (int i = 0; i < imageUrls.size(); i++) {
			((ImageView) indicatorLayout.getChildAt(i)).setImageBitmap(
					DisplayUtils.loadBitmap(ProductDetailsActivity.this, R.drawable.page_indicator_unfocused));
		}
		((ImageView) indicatorLayout.getChildAt(position)).setImageBitmap(
				DisplayUtils.loadBitmap(ProductDetailsActivity.this, R.drawable.page_indicator_focused));
	}

	void updateCollectState(boolean collect) {
		if (collect) {
			Drawable drawable = getResources().getDrawable(R.drawable.iconfont_quanxing_red);
			// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
			// the minimum size first. Without this the icon would have no size to draw at.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			collectView.setCompoundDrawables(null, drawable, null, null);
			collectView.setTextColor(getResources().getColor(R.color.reddish_color_three));
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.iconfont_kongxing);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			collectView.setCompoundDrawables(null, drawable, null, null);
			collectView.setTextColor(getResources().getColor(R.color.dark_gray_color));
		}
	}

	/**
	 * Posts uid as "id", the product id as "sid" and type "1". collectCallback handles the reply,
	 * and getLoginUid sends a logged-out user to login.
	 */
	private synchronized void collectProduct() {
		String uid = getLoginUid();
		if (uid != null && !uid.equals("")) {
			AjaxParams params = new AjaxParams();
			params.put("id", uid);
			params.put("sid", goodsId);
			params.put("type", "1");
			requestFinalWithParams("http://api.store-service.example/app/moble/collect.php", params, collectCallback);
		} else {
			showToast(getString(R.string.tv_login_prompt));
		}
	}

	private void connectRongIM(String token) {
		try {
			showToast("正在自动连接服务器，请稍后...");
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onSuccess(String userId) {
					// Once connected, calls startConsult again. It now sees the CONNECTED status
					// and opens the private chat.
					startConsult();
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					showToast(getString(R.string.http_error_message));
				}

				@Override
				public void onTokenIncorrect() {
					showToast(getString(R.string.http_error_message));
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * 启动会话界面
	 */
	private void startConsult() {
		try {
			// Checks run in this order: the product has a chat id, the user is logged in, a token
			// is stored, and then the chat client is connected. If the connection is missing,
			// connectRongIM connects first, and its success callback comes back here.
			if (details != null && details.getNid() != null) {
				String id = details.getNid();
				String nickName = details.getNickname();
				Log.e("id", "id:" + id);
				Log.e("nickName", "nickName:" + nickName);
				String uid = getLoginUid();
				if (uid != null && !uid.equals("")) {
					String token = getToken();
					if (token != null && !token.equals("")) {
						if (RongIM.getInstance() != null) {
							// Compares the status values as integers against CONNECTED. Any other
							// state triggers a new connect.
							if (RongIM.getInstance().getCurrentConnectionStatus()
									.getValue() == RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
								if (id != null && !id.equals("")) {
									RongIM.getInstance().startPrivateChat(ProductDetailsActivity.this, id, nickName);
								}
							} else {
								connectRongIM(token);
							}
						} else {
							connectRongIM(token);
						}
					} else {
						String message = getString(R.string.tv_login_prompt_consult);
						showToast(message);
					}
				} else {
					String message = getString(R.string.tv_login_prompt_consult);
					showToast(message);
				}
			} else {
				String message = getString(R.string.tv_prompt_incomplete);
				showToast(message);
			}
		} catch (Exception e) {

		}
	}

	private String getLoginUid() {
		// Returns "" rather than null when no uid is stored, because of the default value. As a
		// side effect it opens LoginActivity in that case, so callers only need to show a prompt.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String uid = sp.getString("uid", "");
		if (uid == null || uid.equals("")) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		return uid;
	}

	private String getToken() {
		String token = null;
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ProductDetailsActivity.this);
			String uid = sp.getString("uid", "");
			token = sp.getString("u_token", "");
			// A token counts only when a uid is also stored. If either is missing, the method
			// returns null and opens LoginActivity. The log line prints a mask rather than the
			// token itself.
			if (uid != null && !uid.equals("") && token != null && !token.equals("")) {
				Log.e("token值", "token值：***");
			} else {
				token = null;
				startActivity(new Intent(this, LoginActivity.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			token = null;
		}
		return token;
	}

	private AjaxCallBack<String> collectCallback = new ProductCollectCallback(this);
}
