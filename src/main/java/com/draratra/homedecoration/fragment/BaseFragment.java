/*
 * Template for the app's fragments, in which Android lifecycle callbacks call abstract hooks in a
 * fixed order. onCreate builds two HTTP requesters and a FinalBitmap, then calls initData;
 * onCreateView calls createView and then initViews. onPause runs pauseTasks before the superclass,
 * onResume runs resumeTasks after it, and every click is forwarded to handleClick. requestData and
 * requestDataWithParams send through the FinalHttp requester.
 */
package com.draratra.homedecoration.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.net.HttpRequester;
import com.draratra.homedecoration.net.VolleyRequestManager;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * API基类片段
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected FinalBitmap bitmapUtils;
	public HttpRequester volleyRequester;
	public HttpRequester finalRequester;

	public abstract void initData();

	public abstract View createView(LayoutInflater inflater, ViewGroup container);

	public abstract void handleClick(View v);

	protected void showToast(String message) {
		ToastUtil.show(getActivity(),message,Toast.LENGTH_LONG);
	}


	/**
	 * finalRequester is set in onCreate; calling this earlier throws NullPointerException.
	 */
	protected void requestData(String url, AjaxCallBack callback) {
		finalRequester.requestFinal(url, callback);
	}

	protected void requestDataWithParams(String url,AjaxParams params, AjaxCallBack callback){
		finalRequester.requestFinalWithParams(url,params,callback);
	}
	
	public abstract void initViews();
	
	public abstract void pauseTasks();

	public abstract void resumeTasks();

	@Override
	public void onClick(View v) {
		handleClick(v);		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.volleyRequester=new VolleyRequestManager(this.getActivity());
		this.finalRequester=new FinalHttpRequestManager(this.getActivity());
		this.bitmapUtils = FinalBitmap.create(getActivity());
		// initData runs last so a subclass can already use both requesters and bitmapUtils there.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createView(inflater, container);
		// initViews runs after createView, so it can rely on the views createView looked up.
		initViews();

		return view;
	}

	@Override
	public void onPause() {
		// pauseTasks runs while the fragment is still resumed, and resumeTasks only once it is
		// resumed again.
		pauseTasks();
		super.onPause();

	}
	@Override
	public void onResume() {
		super.onResume();
		resumeTasks();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
