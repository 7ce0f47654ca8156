/*
 * Shows one shop's details. It reads the shop id from the launching intent, requests the shop
 * record from the server and binds the parsed StoreintrEntity into the header views, while a
 * WebView loads the shop's introduction page for the same id. The parsed record is kept in
 * shopEntity and shared by every click action, and each action falls back to a toast while it is
 * still null. Collecting and IM chat run asynchronously: their callbacks post message codes to
 * handler, which shows toasts or opens the private chat. Consulting needs both a stored uid and an
 * IM token, and it connects to RongIM first when the client is not connected.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.draratra.homedecoration.db.DbManager;
import com.draratra.homedecoration.db.DbProvider;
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
 * 商家详情
 */
public class CompanyInfoActivity extends BaseActivity implements GsonProvider{
	// 返回
	private LinearLayout backButton;
	// 标题
	private TextView titleText;
	// 收藏
	private TextView collectText;
	// 分享
	private TextView shareText;
	private WebView infoWebView;
	private ImageView logoImage;
	private TextView companyNameText;
	private TextView addressText;
	private TextView introductionText;
	private TextView advancePaymentText;
	private TextView afterPaymentText;
	private TextView praiseText;
	private TextView worksNumText;
	private TextView consultText;
	private TextView telephoneText;
	private LinearLayout showCaseLayout;
	private LinearLayout qualificationsLayout;
	/**
	 * Created in initViews with a DbManager bound to this activity.
	 */
	private DbProvider dbProvider;
	/**
	 * 店铺id
	 */
	private String shopId = null;
	
	/**
	 * Last successfully parsed shop record. It is null until shopInfoCallBack succeeds, and a
	 * later failed or malformed reply leaves the previous value in place.
	 */
	StoreintrEntity shopEntity=null;
	
	/**
	 * Writes label, value and end into the view, dropping only the value when it is null or empty.
	 * For example, label "(", value "12" and end ")" give "(12)", while an empty value gives "()"
	 * so the view never keeps older text.
	 */
	private void setLabeledText(TextView textView,String label, String value,String end){
		if (value != null && !value.equals("")) {
			textView.setText(label + value + end);
		}else {
			textView.setText(label + end);
		}
	}
	
	/**
	 * Copies the parsed record into the views. The logo is fetched through bitmapLoader only when
	 * its URL is non-empty; otherwise the no-image drawable is shown.
	 */
	void bindShopEntity(StoreintrEntity entity){
		if (entity.getUs_img() != null && !entity.getUs_img().equals("")) {
			bitmapLoader.display(logoImage, entity.getUs_img());
		}else {
			logoImage.setImageResource(R.drawable.icon_no_image);
		}
		
		setLabeledText(companyNameText, "", entity.getUs_companies(), "");
		setLabeledText(addressText, "", entity.getUs_cities(), "");
		
		setLabeledText(introductionText, "", entity.getUs_introduction(), "");
		
		// Each guarantee badge is visible only when its flag is exactly the string "1", and null,
		// "0" or any other value hides it. Putting the literal first keeps a null flag from
		// throwing.
		if ("1".equals(entity.getUs_payment())) {
			advancePaymentText.setVisibility(View.VISIBLE);
		}else {
			advancePaymentText.setVisibility(View.GONE);
		}
		if ("1".equals(entity.getUs_delivery())) {
			afterPaymentText.setVisibility(View.VISIBLE);
		}else {
			afterPaymentText.setVisibility(View.GONE);
		}
		
		// The praise text is the localized label plus two spaces plus the value, so a missing
		// value still leaves the label showing.
		setLabeledText(praiseText, getString(R.string.decorate_company_word_mouth_value)+"  ", entity.getGood(), "");
		setLabeledText(worksNumText, "(", entity.getGoodsNum(), ")");
	}

	/**
	 * Handles the reply to loadShopInfo. Both paths hide the loading indicator that loadShopInfo
	 * showed.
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
					// optInt yields 0 when "code" is absent, so a reply that has a data object but
					// no code is treated as a success.
					int code = jsonObject.optInt("code");
					if (code == 0) {
						JSONObject jObject = jsonObject.optJSONObject("data");
						if (jObject != null) {
							// The field is assigned before binding, so the click handlers read the
							// same record that was drawn on screen.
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
	 * Turns the collect reply into handler messages. Code 0 posts the success code, while any
	 * other code or a transport failure posts the failure code. An empty reply posts nothing.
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
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			handler.sendEmptyMessage(0x5169);
		}
	};
	
	/**
	 * Receives the codes posted by the collect and RongIM callbacks. Because handler is created
	 * together with the activity, its toasts and the chat launch run on that thread's looper
	 * rather than inside the callbacks. Any exception in a case is swallowed.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0x5168://收藏成功
					showToast(getString(R.string.toast_collect_suc));
					break;
				case 0x5169://收藏失败
					showToast(getString(R.string.toast_collect_fail));
					break;
				case 0x5173://连接IM服务器成功
					// This case is reached only after startConsult has checked that shopEntity
					// is non-null, because only connectRongIM sends 0x5173.
					String nid = shopEntity.getNid();
					String nickname = shopEntity.getNickname();
					if (nid != null && !nid.equals("")) {
						// The chat opens only for a non-empty nid; startConsult itself only tests
						// the nid for null.
						RongIM.getInstance().startPrivateChat(CompanyInfoActivity.this, nid, nickname);
					}
					break;
				// Both connection error codes show the same network message; connectRongIM is the
				// only place that tells them apart.
				case 0x5174://连接IM服务器错误
					showToast(getString(R.string.http_error_message));
					break;
				case 0x5175://连接IM服务器错误
					showToast(getString(R.string.http_error_message));
					break;

				default:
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
		// Shows a waiting toast and starts the RongIM connection with the stored token. Each
		// outcome becomes a handler message rather than touching views: success posts 0x5173,
		// which opens the chat. An error named BIZ_ERROR_TOKEN or an incorrect token posts 0x5175,
		// and any other error posts 0x5174.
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
	 * 判断用户是否登录
	 */
	private void startConsult() {
		// The checks run in a fixed order: shop loaded with an nid, then a stored uid, then a
		// stored IM token. If the IM client is missing or not CONNECTED, the code connects first
		// and the chat opens later from the handler (0x5173). Otherwise the chat opens directly.
		try {
			if (shopEntity != null && shopEntity.getNid() != null) {
				String targetId = shopEntity.getNid();
				String title = shopEntity.getNickname();
				// When no uid is stored, getUid has already opened LoginActivity and returns an
				// empty string, so the else branch below only adds a prompt toast.
				String uid = getUid();
				String uToken = null;
				if (uid != null && !uid.equals("")) {
					// getUToken returns null, after opening LoginActivity, when either the uid or
					// the token is missing, so a null or empty value here stops the consult with a
					// login prompt.
					uToken = getUToken();
					if (uToken == null || uToken.equals("")) {
						showToast(getString(R.string.tv_login_prompt_consult));
					}else {
						if (RongIM.getInstance() == null) {
							connectRongIM(uToken);
						}else {
							// Compares the numeric values of the current status and CONNECTED. Any
							// other state goes through connectRongIM, so the chat opens only once
							// the handler receives 0x5173.
							if (RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
								if (targetId != null && !targetId.equals("")) {
									RongIM.getInstance().startPrivateChat(this, targetId, title);
								}
							}else {
								connectRongIM(uToken);
							}
						}
					}
				}else {
					showToast(getString(R.string.tv_login_prompt_consult));
				}
			}else{
				showToast(getString(R.string.tv_prompt_incomplete));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 加载店铺信息
	 */
	private void loadShopInfo() {
		// Shows the loading indicator that shopInfoCallBack hides on success or failure. The
		// request carries only the shop id set in initData.
		showLoading();
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("sid", shopId);
		this.requestFinalWithParams("http://www.homedecor.example/app/moble/shops.php", ajaxParams,
				shopInfoCallBack);
	}

	/**
	 * Collecting needs a stored uid; without one, getUid has already opened LoginActivity and a
	 * login prompt is shown. The request sends the user id, the shop id and type "3". Its outcome
	 * reaches the user only through the handler messages posted by collectCallBack.
	 */
	private void collectShop() {
		String uId = getUid();
		if (uId != null && !uId.equals("")) {
			AjaxParams params = new AjaxParams();
			params.put("id", uId);
			params.put("sid", shopId);
			params.put("type", "3");
			this.requestFinalWithParams("http://www.homedecor.example/app/moble/collect.php", params,
					collectCallBack);
		} else {
			showToast(getString(R.string.tv_login_prompt));
		}
	}

	/* 分享 */
	private void share() {
		// Passes an empty parameter map to ShareHelper, so no field of the shop record is handed
		// to it.
		ShareHelper shareHelper = new ShareHelper(this);
		Map<String, String> param = new HashMap<String, String>();
		shareHelper.share(param);
	}

	/**
	 * 获取用户ID
	 */
	private String getUid() {
		// Reads "uid" from the default preferences, with an empty string as the default. As a side
		// effect it opens LoginActivity when the value is empty; callers test the returned value
		// again to decide whether to continue.
		SharedPreferences defaultSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String uid = defaultSharedPreferences.getString("uid",
				"");
		if (uid == null || uid.equals("")) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		return uid;
	}
	
	/**
	 * 获取用户IMToken
	 */
	private String getUToken() {
		// Returns the stored "u_token" only when both it and "uid" are non-empty. In every other
		// case, including an exception while reading preferences, it returns null. When a value is
		// missing it also opens LoginActivity.
		String uTokenString = null;
		try {
			SharedPreferences defaultSharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getContext());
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


	@Override
	protected int getLayoutId() {
		return R.layout.activity_company_info;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
	}

	@Override
	protected void onViewClick(View v) {
		// Routes clicks by view id. Every branch that needs shop data checks shopEntity first,
		// because a tap can arrive before the shop request has returned.
		switch (v.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		case R.id.tv_top_fb:
			collectShop();
			break;
		case R.id.tv_top_bj:
			share();
			break;
		case R.id.ll_company_show_case://作品展示
			if (shopEntity != null && shopEntity.getUs_works() !=null && shopEntity.getUs_works().size() != 0) {
				// The list is copied into a String[] because that is the form put into the
				// "showImg" extra.
				String[] array = shopEntity.getUs_works().toArray(new String[shopEntity.getUs_works().size()]);
				Intent intent=new Intent(this,ShowCaseActivity.class);
				intent.putExtra("showImg", array);				
				startActivity(intent);
			}else {
				showToast(getString(R.string.no_work_data));
			}
			break;
		case R.id.ll_company_qualifications://营业资质
			if (shopEntity != null && shopEntity.getUs_licencess()!=null && shopEntity.getUs_licencess().size() != 0) {
				// CompanyQualificationActivity reads this array back with
				// getStringArrayExtra("showCaseImg").
				String[] array = shopEntity.getUs_licencess().toArray(new String[shopEntity.getUs_licencess().size()]);
				Intent intent=new Intent(this,CompanyQualificationActivity.class);
				intent.putExtra("showCaseImg", array);	
				startActivity(intent);
			}else {
				showToast(getString(R.string.no_business_license));
			}
			break;
		case R.id.tv_company_details_consult://立即咨询
			startConsult();
			break;
		case R.id.tv_company_telephone_connection://电话联系
			if (shopEntity != null && shopEntity.getUs_number() != null) {
				// ACTION_DIAL only opens the dialer with the number filled in, so the user still
				// places the call. Only a null number is rejected here.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopEntity.getUs_number())));// 进入拨打页面
			} else {
				showToast(getString(R.string.tv_merchant_phone));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		dbProvider=new DbManager(this);
	}

	@Override
	protected void initData() {
		// shopId must be set before loadShopInfo, because the request sends it as "sid".
		shopId = getIntent().getStringExtra("sid");
		loadShopInfo();
	}

	@Override
	protected void initListeners() {

		// Looks up every view and sets the header texts. These fields must be filled before
		// initLogic registers clicks on them and before bindShopEntity writes into them.
		backButton = (LinearLayout) this.findViewById(R.id.ll_go_back);
		titleText = (TextView) this.findViewById(R.id.tv_top_title);
		collectText = (TextView) this.findViewById(R.id.tv_top_fb);
		shareText = (TextView) this.findViewById(R.id.tv_top_bj);
		infoWebView = (WebView) this.findViewById(R.id.wview_company_info);
		logoImage = (ImageView) this.findViewById(R.id.iv_company_logo);
		companyNameText = (TextView) this.findViewById(R.id.tv_company_name);
		addressText = (TextView) this.findViewById(R.id.tv_company_addr);
		introductionText = (TextView) this.findViewById(R.id.tv_company_introduction);
		advancePaymentText = (TextView) this.findViewById(R.id.tv_company_compensation_advance);
		afterPaymentText = (TextView) this.findViewById(R.id.tv_company_after_payment);
		praiseText = (TextView) this.findViewById(R.id.tv_mouth_value);
		worksNumText = (TextView) this.findViewById(R.id.tv_company_works_number);
		consultText = (TextView) this.findViewById(R.id.tv_company_details_consult);
		telephoneText = (TextView) this.findViewById(R.id.tv_company_telephone_connection);
		titleText.setText(getString(R.string.title_company_info));
		collectText.setText(getString(R.string.text_collect));
		collectText.setVisibility(View.VISIBLE);
		shareText.setText(getString(R.string.text_share));
		shareText.setVisibility(View.VISIBLE);
		showCaseLayout = (LinearLayout) this.findViewById(R.id.ll_company_show_case);
		qualificationsLayout = (LinearLayout) this.findViewById(R.id.ll_company_qualifications);
		
		// The introduction page loads only if shopId is already non-null when this runs; otherwise
		// the WebView stays empty.
		if(shopId!=null){
			new WebViewConfigurer(this).setupWebView(infoWebView, "http://www.homedecor.example/app/moble/jianjie.php?sid=" + shopId);
		}
	}

	@Override
	protected void initLogic() {
		// Only the views registered here can reach their cases in onViewClick.
		backButton.setOnClickListener(clickHandler);
		showCaseLayout.setOnClickListener(clickHandler);
		qualificationsLayout.setOnClickListener(clickHandler);
		collectText.setOnClickListener(clickHandler);
		shareText.setOnClickListener(clickHandler);
		consultText.setOnClickListener(clickHandler);
		telephoneText.setOnClickListener(clickHandler);
	}

}
