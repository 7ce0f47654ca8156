/*
 * Shows a shop's introduction page. The shop id from the intent drives three things: a shop
 * request, a WebView introduction page and a collected-state check. The shop reply is parsed into
 * shopEntity and bound into the name, address, count, time and guarantee views. Every click action
 * reads that shared record and falls back to a toast while it is null. The collected state is
 * requested again on every onResume and only changes the collect button's icon and colour.
 * Collecting and connecting to RongIM report back through message codes posted to handler, which
 * shows toasts or opens the private chat.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.share.ShareHelper;
import com.draratra.homedecoration.model.entity.StoreintrEntity;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.webview.WebViewConfigurer;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家简介
 */
public class CompanyIntroduceActivity extends BaseActivity implements GsonProvider{
	// 返回
	private LinearLayout backButton;
	// 标题
	private TextView titleText;
	// 分享
	private TextView shareText;

	private ImageView logoImage;
	private TextView nameText;
	private TextView collectNumText;
    /**
     * The collect button. Its icon and colour show the state set by isCollectCallBack, and its
     * click runs collectShop.
     */
    TextView collectBtnText;
	private TextView praiseText;
	private TextView guaranteeText;
	private TextView purchaseConsultText;
	private TextView callText;
	private TextView nameOneText;
	private TextView licenseBtnText;
	private TextView addressText;
	private TextView timeText;
	private TextView worksNumText;
	private LinearLayout showCaseLayout;
	private WebView infoWebView;

	// 商户ID
	private String shopId;
	
	/**
	 * The parsed shop record, which stays null until shopInfoCallBack succeeds. Every click
	 * branch, and handler case 0x5173, read it.
	 */
	StoreintrEntity shopEntity;

	/**
	 * Flag 1 gives the red star and red text; any other flag, such as the 2 sent by
	 * isCollectCallBack, gives the white star and gray text. setBounds is required because
	 * setCompoundDrawables draws with the drawable's current bounds, unlike the
	 * WithIntrinsicBounds variant.
	 */
	void setCollectStyle(int flag,TextView textView) {
		if (flag == 1) {
			Drawable drawable = getResources().getDrawable(R.drawable.iconfont_kongxing_red_small_one);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null,null);
			textView.setTextColor(getResources().getColor(R.color.reddish_color_three));
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.iconfont_kongxing_white_small_one);	
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setTextColor(getResources().getColor(R.color.gray_color_four));
		}
	}
	
	/**
	 * Drops only the value when it is null or empty. For example, a collect count of "8" with the
	 * collect prompt as end shows "8" followed by the prompt, while a missing count shows the
	 * prompt alone.
	 */
	private void setLabeledText(TextView textView,String label, String value,String end){
		if (value != null && !value.equals("")) {
			textView.setText(label + value + end);
		}else {
			textView.setText(label + end);
		}
	}
	
	/**
	 * Both name views get the same company name. A missing logo URL shows the phone-logo drawable
	 * instead of a network image.
	 */
	void bindShopEntity(StoreintrEntity entity){
		if (entity.getUs_img() != null && !entity.getUs_img().equals("")) {
			bitmapLoader.display(logoImage, entity.getUs_img());
		}else {
			logoImage.setImageResource(R.drawable.icon_phone_logo);
		}
		
		setLabeledText(nameText, "", entity.getUs_companies(), "");
		setLabeledText(nameOneText, "", entity.getUs_companies(), "");
		setLabeledText(addressText, "", entity.getUs_cities(), "");
		
		setLabeledText(collectNumText, "", entity.getCollectNum(), getString(R.string.tv_collect_prompt));
		setLabeledText(worksNumText, "(", entity.getGoodsNum(), ")");
		setLabeledText(praiseText, "", entity.getGood(), "");
		setLabeledText(timeText, "", entity.getTime(), "");
		
		// Each flag that is "1" shows the name of its guarantee, as the company info screen's badges
		// do. When neither flag is "1", the view keeps its layout text.
		if ("1".equals(entity.getUs_payment()) && "1".equals(entity.getUs_delivery())) {
			
			guaranteeText.setText(getString(R.string.decorate_company_advance_pay) + "        " + getString(R.string.decorate_company_after_decorating_payment));
			
		}else if ("1".equals(entity.getUs_payment()) || "1".equals(entity.getUs_delivery())) {
			
			// For example, payment "1" with delivery "0" takes this branch and shows only the
			// advance-payment text.
			guaranteeText.setText("1".equals(entity.getUs_payment()) ? getString(R.string.decorate_company_advance_pay) : getString(R.string.decorate_company_after_decorating_payment));
		}
	}
	
	/**
	 * Handles the reply to loadShopInfo, and both paths hide its loading indicator.
	 */
	private AjaxCallBack<String> shopInfoCallBack = new AjaxCallBack<String>(){

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			try {
				Toast.makeText(getContext(), strMsg, Toast.LENGTH_SHORT).show();
				hideLoading();
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(String data) {
			hideLoading();
			try {
				if (data != null && !data.equals("")) {
					JSONObject jsonObject = new JSONObject(data);
					// A missing "code" reads as 0 through optInt, so the reply is still parsed as
					// a success if it carries a data object.
					int code = jsonObject.optInt("code");
					if (code == 0) {
						JSONObject jObject = jsonObject.optJSONObject("data");
						if (jObject != null) {
							shopEntity = gson.fromJson(jObject.toString(), StoreintrEntity.class);
							if (shopEntity != null) {
								bindShopEntity(shopEntity);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
		
	};
	
	/**
	 * A successful collect only shows a toast. The star style is refreshed by checkCollected on
	 * the next onResume. A reply that is not valid JSON is reported as a failure.
	 */
	private AjaxCallBack<String> collectCallBack = new AjaxCallBack<String>() {
		
		@Override
		public void onSuccess(String data) {
			hideLoading();
			try {
				if (data != null && !data.equals("")) {
					JSONObject jsonObject = new JSONObject(data);
					int code = jsonObject.optInt("code");
					if (code == 0) {
						handler.sendEmptyMessage(0x5168);
					} else {
						handler.sendEmptyMessage(0x5169);
					}
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(0x5169);
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			handler.sendEmptyMessage(0x5169);
		}
	};
	
	/**
	 * Code 0 means the shop is collected and selects style 1; any other code selects style 2. A
	 * transport failure or an empty reply leaves the current style unchanged.
	 */
	private AjaxCallBack<String> isCollectCallBack=new AjaxCallBack<String>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
		}
		@Override
		public void onSuccess(String data) {
			try {
				if (data != null && !data.equals("")) {
					JSONObject jsonObject = new JSONObject(data);
					int code = jsonObject.optInt("code");
					if (code == 0) {
						setCollectStyle(1,collectBtnText);
					}else {
						setCollectStyle(2,collectBtnText);
					}
				}
			} catch (JSONException e) {
			}
		}
	};
	
	/**
	 * Receives the codes posted by the collect and RongIM callbacks and runs their toasts and the
	 * chat launch on the looper of the thread that created the activity. Exceptions in any case
	 * are swallowed.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				switch(msg.what){
				case 0x5168://收藏成功
					showToast(getString(R.string.toast_collect_suc));
					break;
				case 0x5169://收藏失败
					showToast(getString(R.string.toast_collect_fail));
					break;
				case 0x5173://连接IM服务器成功
					// shopEntity is read without a null check; 0x5173 is posted only by
					// connectRongIM, which startConsult calls after seeing a non-null record.
					String nid = shopEntity.getNid();
					String nickname = shopEntity.getNickname();
					if (nid != null && !nid.equals("")) {
						RongIM.getInstance().startPrivateChat(getContext(), nid, nickname);
					}
					break;
				case 0x5174://连接IM服务器错误
					showToast(getString(R.string.http_error_message));
					break;
				case 0x5175://连接IM服务器错误
					showToast(getString(R.string.http_error_message));
					break;
				}
			} catch (Exception e) {
			}
		}
		
	};
	
	/**
	 * 连接IM服务器
	 */
	private void connectRongIM(String uToken){
		// Connects to RongIM with the stored IM token and turns each outcome into a handler code.
		// Success posts 0x5173, which opens the chat. An error named BIZ_ERROR_TOKEN or an
		// incorrect token posts 0x5175, and any other error posts 0x5174, and both of these show
		// the same network message.
		try {
			showToast("正在自动连接服务器，请稍后...");
			RongIM.connect(uToken, new ConnectCallback() {
				@Override
				public void onSuccess(String userId) {
					handler.sendEmptyMessage(0x5173);
				}
				@Override
				public void onError(ErrorCode errorCode) {
					if (errorCode.toString().equals("BIZ_ERROR_TOKEN")) {
						handler.sendEmptyMessage(0x5175);
					}else {
						handler.sendEmptyMessage(0x5174);
					}
				}
				@Override
				public void onTokenIncorrect() {
					handler.sendEmptyMessage(0x5175);
				}
			});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 加载店铺信息
	 */
	private void loadShopInfo() {
		// The stored uid goes with the shop id and is empty when nobody is logged in. Reading it
		// directly, rather than through getUid, never opens LoginActivity, so the page also loads
		// for users who are not logged in.
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String uid = defaultSharedPreferences.getString("uid","");
		AjaxParams params = new AjaxParams();
		params.put("sid", shopId);
		params.put("uid", uid);
		showLoading();
		this.requestFinalWithParams("http://www.homedecor.example/app/moble/shops.php", params,shopInfoCallBack);
	}
	
	/**
	 * 开始咨询
	 */
	private void startConsult() {
		// The order is shop nid, then uid, then IM token, then connection state. If the client is
		// not connected, the chat opens from the handler (0x5173) after connecting. When the uid is
		// missing, getUid has already opened LoginActivity.
		try {
			if (shopEntity != null && shopEntity.getNid() != null) {
				String targetId = shopEntity.getNid();
				String title = shopEntity.getNickname();
				// With no stored uid, getUid opens LoginActivity itself and returns an empty
				// string.
				String uid = getUid();
				String uToken = null;
				if (uid != null && !uid.equals("")) {
					uToken = getUToken();
					if (uToken == null || uToken.equals("")) {
						showToast(getString(R.string.tv_login_prompt_consult));
					}else {
						if (RongIM.getInstance() == null) {
							connectRongIM(uToken);
						}else {
							// Compares numeric status values. Any state other than CONNECTED
							// reconnects first, so the chat opens only from the handler's 0x5173
							// case.
							if (RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
								if (targetId != null && !targetId.equals("")) {
									RongIM.getInstance().startPrivateChat(getContext(), targetId, title);
								}
							}else {
								connectRongIM(uToken);
							}
						}
					}
				}else {
					// getUid has already launched the login screen here; this only adds the
					// general login prompt.
					showToast(getString(R.string.tv_login_prompt));
				}
			}else{
				showToast(getString(R.string.tv_prompt_incomplete));
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 收藏店铺
	 */
	private void collectShop() {
		// A null shopId means the intent carried no "sid", so no request is made. Collecting sends
		// type "2", the same type value checkCollected sends.
		if (shopId == null) {
			showToast(getString(R.string.tv_shop_info_failure));
		} else {
			String uId = getUid();
			if (uId != null && !uId.equals("")) {
				AjaxParams params = new AjaxParams();
				params.put("id", uId);
				params.put("sid", shopId);
				params.put("type", "2");
				finalRequester.requestFinalWithParams("http://www.homedecor.example/app/moble/collect.php", params, collectCallBack);
			} else {
				showToast(getString(R.string.tv_login_prompt));
			}
		}
	}

	/**
	 * 获取用户ID
	 */
	private String getUid() {
		// Returns the stored "uid", or an empty string when none is stored, and in that case also
		// opens LoginActivity.
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String uid = defaultSharedPreferences.getString("uid","");
		if (uid == null || uid.equals("")) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		return uid;
	}
	
	/**
	 * 获取用户IMToken
	 */
	private String getUToken() {
		// Yields the IM token only when both "uid" and "u_token" are non-empty. Otherwise it
		// returns null, and it opens LoginActivity when either value is missing. An exception
		// while reading preferences also gives null.
		String uTokenString = null;
		try {
			SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			String uid = defaultSharedPreferences.getString("uid", "");
			uTokenString = defaultSharedPreferences.getString("u_token", "");
			if (uid == null || uid.equals("") || uTokenString == null || uTokenString.equals("")) {
				startActivity(new Intent(this, LoginActivity.class));
				uTokenString = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			uTokenString = null;
		}
		return uTokenString;
	}
	
	/**
	 * 判断店铺是否已收藏
	 */
	private void checkCollected(){
		// Called from onResume, so the star is requested again each time the screen returns to the
		// front, for example after logging in. With no stored uid an empty string is sent and no
		// login screen opens.
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String uid = defaultSharedPreferences.getString("uid","");
		AjaxParams params=new AjaxParams();
		params.put("sid", shopId);
		params.put("uid", uid);
		params.put("type", "2");
		finalRequester.requestFinalWithParams("http://www.homedecor.example/app/moble/iscollect.php", params, isCollectCallBack);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_company_introduce;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
	}

	@Override
	protected void onViewClick(View v) {
		// Routes clicks by view id. Branches that use shop data check shopEntity first, because
		// taps can arrive before the shop reply.
		switch (v.getId()) {
		case R.id.tv_company_introduce_collect_btn:
			collectShop();
			break;
		case R.id.tv_company_introduce_purchase_consult://立即洽谈
			startConsult();
			break;
		case R.id.tv_company_introduce_call://拨打电话
			if (shopEntity != null && shopEntity.getUs_number() != null) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopEntity.getUs_number())));// 进入拨打页面
			} else {
				showToast(getString(R.string.tv_merchant_phone));
			}
			break;
		case R.id.tv_company_introde_license_btn://营业执照
			if (shopEntity != null && shopEntity.getUs_licencess() != null && shopEntity.getUs_licencess().size() != 0) {
				String[] array = shopEntity.getUs_licencess().toArray(new String[shopEntity.getUs_licencess().size()]);
				Intent intent=new Intent(this,CompanyQualificationActivity.class);
				intent.putExtra("showCaseImg", array);	
				startActivity(intent);
			}else {
				showToast(getString(R.string.no_business_license));
			}
			break;
		case R.id.ll_company_introduce_show_case:
			if (shopEntity != null && shopEntity.getUs_works() != null && shopEntity.getUs_works().size() != 0) {
				String[] array = shopEntity.getUs_works().toArray(new String[shopEntity.getUs_works().size()]);
				Intent intent=new Intent(this,ShowCaseActivity.class);
				intent.putExtra("showImg", array);				
				startActivity(intent);
			}else {
				showToast(getString(R.string.no_work_data));
			}
			break;
		case R.id.ll_go_back:
			// The back button uses unregisterActivity, while the company info screen's back button
			// calls MyApplication.finishActivity.
			unregisterActivity();
			break;
		case R.id.tv_top_fb:
			// In this layout, tv_top_fb is the share button. It passes an empty parameter map, so
			// no shop field reaches ShareHelper.
			ShareHelper shareHelper = new ShareHelper(this);
			Map<String, String> param = new HashMap<String, String>();
			shareHelper.share(param);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		// shopId is read here so that it is set for loadShopInfo in initData and for the WebView
		// URL built in initListeners.
		shopId = getIntent().getStringExtra("sid");
	}

	@Override
	protected void initData() {
		loadShopInfo();
	}

	@Override
	protected void initListeners() {

		// Looks up the views and sets the header; these must exist before initLogic registers
		// clicks and before bindShopEntity or setCollectStyle writes into them.
		backButton = (LinearLayout) this.findViewById(R.id.ll_go_back);
		titleText = (TextView) this.findViewById(R.id.tv_top_title);
		shareText = (TextView) this.findViewById(R.id.tv_top_fb);
		titleText.setText(getString(R.string.company_details));
		shareText.setText(getString(R.string.text_share));
		shareText.setVisibility(View.VISIBLE);
		logoImage = (ImageView) this.findViewById(R.id.iv_company_introde_logo);
		nameText = (TextView) this.findViewById(R.id.tv_company_introde_name);
		collectNumText = (TextView) this.findViewById(R.id.tv_company_introduce_collect_num);
		collectBtnText = (TextView) this.findViewById(R.id.tv_company_introduce_collect_btn);
		praiseText = (TextView) this.findViewById(R.id.tv_company_introde_goods_praise);
		guaranteeText = (TextView) this.findViewById(R.id.tv_company_introde_goods_guarantee);
		purchaseConsultText = (TextView) this.findViewById(R.id.tv_company_introduce_purchase_consult);
		callText = (TextView) this.findViewById(R.id.tv_company_introduce_call);
		nameOneText = (TextView) this.findViewById(R.id.tv_company_introde_name_one);
		licenseBtnText = (TextView) this.findViewById(R.id.tv_company_introde_license_btn);
		addressText = (TextView) this.findViewById(R.id.tv_company_introde_addr);
		timeText = (TextView) this.findViewById(R.id.tv_company_introde_time);
		worksNumText = (TextView) this.findViewById(R.id.tv_company_introduce_works_number);
		showCaseLayout = (LinearLayout) this.findViewById(R.id.ll_company_introduce_show_case);
		infoWebView = (WebView) this.findViewById(R.id.wview_company_introduce);
		// The introduction page loads only when the intent supplied a shop id.
		if(shopId!=null){
			new WebViewConfigurer(this).setupWebView(infoWebView, "http://www.homedecor.example/app/moble/jianjie.php?sid=" + shopId);
		}
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(clickHandler);
		shareText.setOnClickListener(clickHandler);
		collectBtnText.setOnClickListener(clickHandler);
		purchaseConsultText.setOnClickListener(clickHandler);
		callText.setOnClickListener(clickHandler);
		licenseBtnText.setOnClickListener(clickHandler);
		showCaseLayout.setOnClickListener(clickHandler);
	}

	/**
	 * Repeats the collected-state request each time the activity resumes, so the star follows
	 * changes made while the screen was hidden.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		checkCollected();//判断是否已收藏
	}

}
