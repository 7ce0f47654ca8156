/*
 * Shows a web page whose address arrives in the starting intent's "webUrl" extra, inside a
 * ProgressWebView with a top bar holding back and collect controls. The BaseActivity hooks build
 * it: initViews creates the dialog, initListeners looks up the views, configures the web view,
 * exposes jsInterface to the page and loads the page, and initLogic attaches clickHandler.
 * initLogic needs initListeners to have run first, because it uses the views found there. Load
 * progress and join requests from the page are posted to WebHandler as messages, so view changes
 * run on the thread that created the activity.
 */
package com.draratra.homedecoration.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.customControls.ConfirmDialog;
import com.draratra.homedecoration.customControls.ProgressWebView;
import com.draratra.homedecoration.jsinterface.JsInterface;
import com.draratra.homedecoration.util2.DisplayUtils;

/**
 * 显示网页的主类
 * 
 */
public class WebActivity extends BaseActivity implements DetailsCallback {

	/**
	 * The title and collect views are handed to the web view in initListeners; collectButton's
	 * current text decides whether a collect click needs a login first.
	 */
	private TextView titleView, collectButton;
	private LinearLayout backLayout;
	// 页面内容
	ProgressWebView webView;
	// 进度条
	ProgressBar progressBar;
	// 对话框
	private ConfirmDialog dialog;
	/**
	 * Registered with the page under the name "JSInterface"; its click listener, set in
	 * initListeners, routes page events back into this activity.
	 */
	private JsInterface jsInterface = new JsInterface();

	/**
	 * 处理各种消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new WebHandler(this);

	/**
	 * 获取请求的URL
	 */
	private String getWebUrl() {
		// Read once, for the single loadUrl at the end of initListeners.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String url = bundle.getString("webUrl");
		return url;
	}

	/**
	 * 获得布局文件
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_web;
	}

	/**
	 * 改变进度条进度
	 */
	@Override
	public void onPositionSelected(int pos) {
		// pos is the load progress, carried in arg1 of a message with what 1, so WebHandler can
		// update progressBar and hide it at 100.
		handler.obtainMessage(1, pos, 0).sendToTarget();
	}

	/**
	 * 不响应-设置进度 回调接口
	 */
	@Override
	public void onPositionChanged(int position, int type) {
		// 不响应
	}

	/**
	 * 不响应
	 */
	@Override
	public void onNameSelected(int position, String name) {
	}

	/**
	 * 不响应
	 */
	@Override
	public void onNamesLoaded(String[] names) {
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
	}

	/**
	 * 处理返回和收藏按钮的点击
	 */
	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_go_back:
			if (webView != null) {
				// An index above 0 means an earlier page exists in the history, so back steps the
				// page instead of closing. On the first page the activity is finished through
				// MyApplication, which also removes it from the activity stack.
				if (webView.copyBackForwardList().getCurrentIndex() > 0)
					webView.goBack();
				else {
					MyApplication.getInstance().finishActivity(
							WebActivity.this);
				}
			}
			break;
		case R.id.tv_top_fb:
			// A login is demanded only while the button still shows the collect text. With no
			// stored uid, the login screen opens and nothing is sent to the page. With any other
			// button text, the stored uid, even if empty, is sent to the page.
			SharedPreferences preference = PreferenceManager
					.getDefaultSharedPreferences(WebActivity.this);
			String uid = preference.getString("uid", "");
			if (collectButton.getText().toString().trim()
					.equals(getString(R.string.text_collect))) {
				if (uid == null || uid.equals("")) {
					startActivity(new Intent(WebActivity.this,
							LoginActivity.class));
					return;
				}
			}
			// Calls the page's own sc function with the uid as a single-quoted string argument.
			webView.loadUrl("javascript:sc('" + uid + "')");
			break;
		}
	}

	/**
	 * 不响应
	 */
	@Override
	public void onPositionRemoved(int position) {
		// 不响应
	}

	/**
	 * 初始化对话框
	 */
	@Override
	protected void initViews() {
		// Created before the page loads, so a dialog request from JsClickListener always finds it.
		dialog = new ConfirmDialog(this);
	}

	@Override
	protected void initData() {
	}

	/**
	 * 初始化控件并加载网页
	 */
	@Override
	protected void initListeners() {
		titleView = ((TextView) findViewById(R.id.tv_top_title));
		collectButton = (TextView) findViewById(R.id.tv_top_fb);
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		webView = (ProgressWebView) findViewById(R.id.custom_progress_webv);
		progressBar = (ProgressBar) findViewById(R.id.pbar_my_web);
		titleView.setText("");
		collectButton.setText(getString(R.string.text_collect));
		// The web view receives its title and collect views, back layout, progress bar and this
		// callback before setupClients runs.
		webView.setTextViews(titleView, collectButton);
		backLayout.setVisibility(View.VISIBLE);
		webView.setBackVisibility(backLayout);
		webView.setProgressBar(progressBar);
		webView.setCallBack(this);
		webView.setupClients();
		WebSettings mWebSettings = webView.getSettings();
		// Each load skips the cache and fetches fresh. JavaScript and DOM storage are enabled
		// because the page talks to the app through JSInterface; the app cache lives in the app's
		// private cache directory.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDomStorageEnabled(true);// 开启DOM storage API功能
		String appCacheDir = getCacheDir().getAbsolutePath();
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setAllowContentAccess(true);
		mWebSettings.setAppCachePath(appCacheDir);
		mWebSettings.setNeedInitialFocus(false);
		mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		mWebSettings.setDefaultTextEncodingName("utf-8");
		// The interface is registered before the first loadUrl, so it is already present when the
		// page loads.
		webView.addJavascriptInterface(jsInterface, "JSInterface");
		jsInterface.setWvClientClickListener(new JsClickListener());
		// Runs after the settings above, so any setting it also changes overrides them.
		DisplayUtils.applyWebViewSettings(webView);
		webView.loadUrl(getWebUrl());
	}

	/**
	 * 为控件添加监听器
	 */
	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
		collectButton.setOnClickListener(clickHandler);
	}

	/**
	 * 初始化依赖
	 */
	@Override
	public void refresh() {
	}

	/**
	 * 判断是否能够后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves the same as the back button. When webView exists, the method
		// returns without calling super, so the activity's default back handling never starts.
		// When webView is null, the key falls through to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView != null) {
				if (webView.copyBackForwardList().getCurrentIndex() > 0)
					webView.goBack();
				else {
					MyApplication.getInstance().finishActivity(
							WebActivity.this);
				}
				return false;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 接收传到APP的数据的接口
	 */
	class JsClickListener implements JsInterface.wvClientClickListener {
		@Override
		public void wvHasClickEnventLocation() {
		}

		@Override
		public void wvHasClickEnventRefresh(String url) {
		}

		@Override
		public void wvHasClickEnventTel(String tel) {
		}

		@Override
		public void wvHasClickEnventError() {
		}

		@Override
		public void wvHasClickEnventExitLogin() {
		}

		@Override
		public void wvHasClickEnvent() {
		}

		@Override
		public void wvHasClickEnvent(String param) {
		}

		@Override
		public void wvHasClickRefreshPage() {
		}

		@Override
		public void wvHasClickEnventOne() {
		}

		@Override
		public void wvHasClickEnventDontDisturb() {
		}

		@Override
		public void wvHasClickEnventCamera(int type) {
		}

		@Override
		public void wvHasClickEnventApply(String comName) {
		}

		@Override
		public void wvHasClickJoin(String param) {
			// param travels as obj in a message with what 3; WebHandler appends it as the id of
			// the join page and loads that page in the web view.
			handler.obtainMessage(3, param).sendToTarget();
		}

		@Override
		public void wvHasClickEnventDialog(String content, String message,
				boolean cancelable, boolean cancelFromTouchOutside, String confirmText,
				String cancelText, boolean navToMain) {
			// Of the dialog variants, only this seven-argument one shows anything; the others
			// leave the page's request unanswered.
			dialog.showConfirm(content, message, cancelable, cancelFromTouchOutside,
					confirmText, cancelText, navToMain);
		}

		@Override
		public void wvHasClickEnventDialog(String content, String message,
				boolean cancelable, boolean cancelFromTouchOutside, String confirmText,
				String cancelText, boolean navToMain, int type) {
		}

		@Override
		public void wvHasClickEnventDialog(String content, String message,
				boolean cancelable, boolean cancelFromTouchOutside, String confirmText,
				String cancelText, boolean navToMain, boolean showProgress) {
		}

		@Override
		public void wvHasClickEnventDialogBack(String content, String message,
				boolean cancelable, boolean cancelFromTouchOutside, String confirmText,
				String cancelText, boolean navBack, String callBack,
				boolean showProgress, String wvUrl) {
		}
	}
}
