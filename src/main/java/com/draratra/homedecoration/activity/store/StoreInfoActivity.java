/*
 * Shows a store's detail screen. initData posts the store id and user id to the store-info
 * endpoint, and each onResume asks the server whether the user has collected this store. The info
 * list starts with one placeholder StoreInfoBean so the adapter has a row before any reply. Taps
 * go through the inherited clickHandler to onViewClick, which shares, collects, opens the
 * introduction or goods screens, dials the store phone or starts a RongIM private chat. Phone and
 * chat both need enterpriseInfo, which starts null, and the login helpers open LoginActivity when
 * the saved uid or token is missing.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.adapter.StoreInfoAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.share.ShareHelper;
import com.draratra.homedecoration.model.entity.EnterpriseInfoBean;
import com.draratra.homedecoration.model.entity.StoreInfoBean;
import com.draratra.homedecoration.util.GsonProvider;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class StoreInfoActivity extends BaseActivity implements GsonProvider {
	
	private LinearLayout backLayout;
	private TextView titleText, shareText, // 标题、分享
					 collectText; // 收藏
	private ListView infoList;
	private TextView detailsText; // 店铺详情
	private TextView telephoneText; // 联系电话
	private TextView consultText; // 在线咨询
	
	private String storeId = null; // 店铺ID，从Extra传值过来
	StoreInfoAdapter infoAdapter; // 店铺头部适配器
	List<StoreInfoBean> infoBeans; // 店铺信息集合
	EnterpriseInfoBean enterpriseInfo = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_store_info_one;
	}
	
	/**
	 * 服务器请求处理
	 */
	private AjaxCallBack<String> infoCallback = new StoreInfoCallback(this);
	private AjaxCallBack<String> collectCheckCallback = new CollectStatusCallback(this);
	private AjaxCallBack<String> collectCallback = new StoreMessageCallback(this);
	Handler handler = new StoreInfoHandler(this);

	@Override
	protected void initWithBundle(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initViews() {
		infoBeans = new ArrayList<StoreInfoBean>(); // 店铺信息集合
		// Placeholder with an empty EnterpriseInfoBean and iscollect 0 so the header row can bind
		// without nulls before loadStoreInfo returns.
		StoreInfoBean storeInfoBean = new StoreInfoBean(); // 初始化ListView为空布局空值判空
		storeInfoBean.setInfoBean(new EnterpriseInfoBean());
		storeInfoBean.setIscollect(0);
		infoBeans.add(storeInfoBean);
		storeId = getIntent().getStringExtra("sid"); // 获取店铺ID
	}

	@Override
	protected void initData() {
		// enterpriseInfo is still null at this point, so the adapter receives null.
		infoAdapter = new StoreInfoAdapter(this, infoBeans, storeId, enterpriseInfo); // 店铺头部信息数据绑定
		loadStoreInfo(); // 加载店铺信息
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back); // 返回按钮
		titleText = (TextView) findViewById(R.id.tv_top_title); // 标题文本
		shareText = (TextView) findViewById(R.id.tv_top_fb); // 分享文本
		collectText = (TextView) findViewById(R.id.tv_top_bj); // 收藏文本
		infoList = (ListView) findViewById(R.id.lv_store_info); // 店铺信息栏
		detailsText = (TextView) findViewById(R.id.tv_shop_details); // 店铺详情（介绍）
		consultText = (TextView) findViewById(R.id.tv_store_consult); // 在线咨询
		telephoneText = (TextView) findViewById(R.id.tv_store_telephone); // 联系电话
		
		titleText.setText(getString(R.string.store_title));
		shareText.setText(getString(R.string.text_share));
		collectText.setText(getString(R.string.text_collect));
		shareText.setVisibility(View.VISIBLE);
		// The collect button starts hidden even though it has a click listener.
		collectText.setVisibility(View.GONE);
		infoList.setAdapter(infoAdapter);
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler); // 返回按钮点击监听
		shareText.setOnClickListener(clickHandler);
		collectText.setOnClickListener(clickHandler);
		detailsText.setOnClickListener(clickHandler);
		consultText.setOnClickListener(clickHandler);
		telephoneText.setOnClickListener(clickHandler);
	}
	
	/**
	 * 建立连接C/S
	 */
	private void startConsult() {
		try {
			// Checks run in order: enterprise info with an nid, then a logged-in uid, then a
			// token; each missing piece ends in a prompt.
			if (enterpriseInfo != null && enterpriseInfo.getNid() != null) {
				String targetId = enterpriseInfo.getNid(); // 目标ID
				String storeNickname = enterpriseInfo.getNickname(); // 目标昵称
				String uid = getLoginUid(); // 我的用户ID
				if (uid != null && !uid.equals("")) {
					String token = getToken(); // 用户验证
					if (token != null && !token.equals("")) {
						// The chat opens only if the client is already CONNECTED; with no instance
						// or any other status this tap only starts a connection.
						if (RongIM.getInstance() == null) {
							connectRongIm(token); // 融云初始化
						} else if (RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()){
							if (targetId != null && !targetId.equals("")) {
								RongIM.getInstance().startPrivateChat(this, targetId, storeNickname);
							}
						} else {
							connectRongIm(token); // 初始化连接
						}
					} else {
						showToast(getString(R.string.tv_login_prompt_consult));
					}
				} else {
					showToast(getString(R.string.tv_login_prompt_consult));
				}
			} else {
				showToast(getString(R.string.tv_prompt_incomplete));
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 连接服务器（融云）
	 * 
	 * @param token
	 */
	private void connectRongIm(String token) {
		try {
			showToast("正在自动连接服务器，请稍后...");
			// The connection result is handled by StoreChatConnectCallback.
			RongIM.connect(token, new StoreChatConnectCallback(this));
		} catch (Exception e) {
			
		}
	}
	
	// 加载店铺信息（通过ID，获取到的信息较后台列表更加详细）
	private void loadStoreInfo() {
		// uid is empty when nobody is logged in, and the request is sent anyway.
		String uid = PreferenceManager.getDefaultSharedPreferences(this).getString("uid", "");
		AjaxParams params = new AjaxParams();
		params.put("id", storeId);
		params.put("uid", uid);
		// Shows the loading indicator, unlike checkCollected, which runs silently on every resume.
		showLoading();
		requestFinalWithParams("http://www.decorshop.example/api/moble/shopall.php",
				params, infoCallback);
	}
	
	// 是否收藏
	private void checkCollected() {
		String uid = PreferenceManager.getDefaultSharedPreferences(this).getString("uid", "");
		AjaxParams params = new AjaxParams();
		params.put("sid", storeId);
		params.put("uid", uid);
		// The same "type" value of "2" is sent by collectStore, so the check and the collect
		// action agree.
		params.put("type", "2");
		finalRequester.requestFinalWithParams("http://www.decorshop.example/api/moble/iscollect.php",
				params, collectCheckCallback);
	}
	
	// 收藏店铺
	private void collectStore() {
		// Without a store id nothing is sent and only a failure prompt appears.
		if (storeId == null) {
			showToast(getString(R.string.tv_shop_info_failure));
		} else {
			String uid = getLoginUid();
			if (uid != null && !uid.equals("")) {
				AjaxParams params = new AjaxParams();
				params.put("id", uid);
				params.put("sid", storeId);
				params.put("type", "2");
				requestFinalWithParams(
						"http://www.decorshop.example/api/moble/collect.php", params,
						collectCallback);
				// The success toast appears right after the request is queued, before
				// collectCallback receives any reply.
				ToastUtil.show(this, getString(R.string.collection_success),
						Toast.LENGTH_LONG);
			} else {
				showToast(getString(R.string.tv_login_prompt));
			}
		}
	}
	
	// 查询用户ID
	private String getLoginUid() {
		// Opens LoginActivity when uid is empty but still returns the empty string, so callers
		// must check it themselves.
		String uId = PreferenceManager.getDefaultSharedPreferences(this).getString("uid", "");
		if (uId == null || uId.equals("")) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		return uId;
	}
	
	// 查询用户token
	private String getToken() {
		String token = null;
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			String uid = sharedPreferences.getString("uid", "");
			token = sharedPreferences.getString("u_token", "");
			// uid and token must both be present; otherwise the login screen opens and null is
			// returned.
			if (uid == null || uid.equals("") || token == null || token.equals("")) {
				startActivity(new Intent(this, LoginActivity.class));
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			token = null;
		}
		return token;
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		case R.id.tv_top_fb:
			// Shares with an empty parameter map.
			new ShareHelper(this).share(new HashMap<>());
			break;
		case R.id.tv_top_bj:
			collectStore();
			break;
		case R.id.tv_shop_details:
			if (storeId == null) {
				showToast(getString(R.string.prompt_request_failure));
			} else {
				Intent detailsIntent = new Intent(this, StoreIntroduceActivity.class);
				detailsIntent.putExtra("sid", storeId);
				startActivity(detailsIntent);
			}
			break;
		case R.id.tv_store_telephone:
			if (enterpriseInfo != null && enterpriseInfo.getPhone() != null) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + enterpriseInfo.getPhone()));
				startActivity(callIntent);
			} else {
				showToast(getString(R.string.tv_merchant_phone));
			}
			break;
		case R.id.tv_store_consult:
			startConsult();
			break;
		case R.id.ll_store_all_goods:
			if (storeId == null) {
				showToast(getString(R.string.prompt_request_failure));
			} else {
				Intent allGoodsIntent = new Intent(this, StoreGoodsActivity.class);
				allGoodsIntent.putExtra("sid", storeId);
				startActivity(allGoodsIntent);
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks the collection state each time the screen comes back, e.g. after returning
		// from the login screen.
		checkCollected();
	}
}
