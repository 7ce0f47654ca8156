/*
 * Process-wide application object. onCreate publishes the instance for getInstance, initialises
 * the share and chat SDKs, installs the crash handler and starts location updates, whose city
 * lands in the static city. It also keeps a static stack of activities: addActivity pushes,
 * finishActivity hides the keyboard then removes and finishes one, and finishAllActivities and
 * exitApp close them all. getInstance returns null until onCreate has run.
 */
package com.draratra.homedecoration.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draratra.homedecoration.rong.CrashHandler;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Stack;

public class MyApplication extends Application {

	private static MyApplication instance;
	static String city = null;
	private static Stack<Activity> activityStack;
	private LocationClient locationClient;
	//融云联网密钥
	private String rongToken="";
	/**
	 * Built with this during construction, before onCreate; it is registered with the client in
	 * initLocation.
	 */
	private BDLocationListener locationListener = new LocationReceiver(this);

	public static MyApplication getInstance() {
		return instance;
	}

	private void initLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Requests a fix every 1000 ms while the client runs, so city keeps updating.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	public void addActivity(Activity activity) {
		// The stack is created only here, on the first add; the finish methods use it without a
		// check, so addActivity must have run before them.
		if (activityStack == null)
			activityStack = new Stack<Activity>();
		activityStack.add(activity);
	}

	public String getCity() {
		return city;
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView returns null rather than creating a window, so the keyboard is hidden only
		// for an activity that already has one.
		if(activity != null && inputMethodManager.isActive() && activity.getWindow().peekDecorView() != null){
			inputMethodManager.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(),0);
		}
		if (activity != null) {
			// An activity that is not on the stack is still finished.
			activityStack.remove(activity);
			activity.finish();
		}

	}

	/**
	 * 结束所有的activity.
	 */
	public void finishAllActivities() {
		// finishActivity 会从栈中移除, 所以遍历副本
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (null != activity)
				finishActivity(activity);
		}
		// Null entries were skipped by the loop, so only this clear removes them.
		activityStack.clear();
	}

	/**
	 * 结束应用程序
	 */
	public void exitApp() {
		try {
			// A failure, such as the stack never having been created, is printed instead of
			// thrown.
			finishAllActivities();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance works for everything started below.
		instance = this;
		ShareSDK.initSDK(this); //shareSDK初始化
		//RongIM融云初始化
		RongIM.init(this);
		// The connection is attempted only with a non-empty token, and errors are printed.
		if (rongToken!=null&&!rongToken.equals("")){
			try {
				RongIM.connect(rongToken, new RongConnectCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 设置全局异常处理器
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		initLocation();
	}
}
