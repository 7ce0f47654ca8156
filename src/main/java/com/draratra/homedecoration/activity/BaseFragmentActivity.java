/*
 * Gives FragmentActivity subclasses the same startup as BaseActivity. onCreate requests a
 * title-less window, sets the layout or defers to initWithBundle when getLayoutId returns 0, and
 * registers with MyApplication. It then builds the request manager, bitmap loader and loading
 * dialog before calling initViews, initData, initListeners and initLogic in turn.
 */
package com.draratra.homedecoration.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.customControls.LoadingDialog;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.net.HttpRequester;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public abstract class BaseFragmentActivity extends FragmentActivity {
	protected HttpRequester finalRequester;

	protected FinalBitmap bitmapLoader;

	private LoadingDialog loadingDialog;

	protected abstract int getLayoutId();

	protected abstract void initWithBundle(Bundle savedInstanceState);
	
	/**
	 * The helpers are created before the hooks so that subclass code in those hooks can already
	 * request data and show the dialog.
	 */
	private void initComponents() {
		// Both request methods below send through this one FinalHttpRequestManager.
		finalRequester = new FinalHttpRequestManager(this);
		bitmapLoader = FinalBitmap.create(this);
		loadingDialog = new LoadingDialog(this,
				getString(R.string.please_later_on));
		initViews();
		initData();
		initListeners();
		initLogic();
	}

	protected void requestFinal(String url, AjaxCallBack callback) {
		finalRequester.requestFinal(url, callback);
	}

	protected void requestFinalWithParams(String url, AjaxParams params,
			AjaxCallBack callback) {
		finalRequester.requestFinalWithParams(url, params, callback);
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

	protected abstract void initLogic();

	/**
	 * There is no null check here, so call this only after onCreate has run initComponents and
	 * created loadingDialog.
	 */
	protected void showLoading() {
		loadingDialog.show();
	}

	public void hideLoading() {
		loadingDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		} else {
			initWithBundle(savedInstanceState);
		}
		MyApplication.getInstance().addActivity(this);
		initComponents();
	}
}
