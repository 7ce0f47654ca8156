/*
 * Lists the demands posted by the current user in a ZListView and opens IssueDemandActivity to
 * post a new one. initViews builds the demands list and its ReleaseNeedAdapter, initListeners
 * wires the title bar and the list, and initLogic attaches the back button, so these hooks must
 * run in that order. loadDemands sends the stored uid and a page number to the demand-list
 * endpoint, with DemandListCallback receiving the response. onResume repeats the first-page load
 * each time the screen comes back.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.ReleaseNeedAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.model.entity.ReleaseNeedEntity;
import com.draratra.homedecoration.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/** 
 * <pre>
 * ClassName:DemandActivity
 * 需求列表界面
 * </pre>
 */
public class DemandActivity extends BaseActivity implements GsonProvider {

	/** 
	 * backLayout:返回按钮 
	 */ 
	private LinearLayout backLayout;
	
	/** 
     * 需求数据集合
     */ 
    List<ReleaseNeedEntity> demands;
    
    /** 
     * 需求适配器
     */ 
    ReleaseNeedAdapter adapter;

    /** 
     * 列表视图
     */ 
    ZListView listView;
    
    Handler handler = new Handler();

    /** 
     * 返回或跳转到发布需求界面
     */ 
    @Override
    protected void onViewClick(View v) {
    	// jmpCls stays null for the back button, so only the publish button leads to
    	// startActivity; the back case finishes through MyApplication instead.
    	Class jmpCls = null;
    	switch (v.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		case R.id.tv_top_fb:
			jmpCls = IssueDemandActivity.class;
			break;
		}
    	if (jmpCls != null)
			startActivity(new Intent(this, jmpCls));
    }
    
	/** 
	 * 加载需求方法
	 * @param page 页面
	 */ 
	private void loadDemands(String page) {
        // The uid falls back to an empty string when no user id has been stored, and that empty
        // value is still sent.
        final SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        String uid = preferences.getString("uid", "");
        AjaxParams p = new AjaxParams();
        p.put("uid", uid);
        p.put("page", page);
        
        showLoading();
        requestFinalWithParams("http://api.homedecor.example/moble/needlist.php",
                p, callback);
    }
    
	/*
	 * 需求列表回调
	 */ 
	private AjaxCallBack<Object> callback = new DemandListCallback(this);

	/** 
	 * 页面布局ID
	 */ 
	@Override
	protected int getLayoutId() {
		return R.layout.activity_demand;
	}

	/*
	 * initWithBundle方法主要用于解析意图
	 */ 
	@Override
	protected void initWithBundle(Bundle savedInstanceState) {
		
	}

	/*
	 * 初始化需求集合和适配器
	 */ 
	@Override
	protected void initViews() {
		// demands is the same instance handed to the adapter, so anything refilling it must change
		// it in place for the list to show the new data.
		demands=new ArrayList<ReleaseNeedEntity>();
		adapter = new ReleaseNeedAdapter(this, demands);
	}

	/*
	 * 加载第一页需求
	 */ 
	@Override
	protected void initData() {
		loadDemands("1");
	}

	/*
	 * 获取控件并设置列表监听
	 */ 
	@Override
	protected void initListeners() {
		// 获取自定义top按钮
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		TextView topTitle=(TextView) findViewById(R.id.tv_top_title);
		
		TextView tvFabu = (TextView) findViewById(R.id.tv_top_fb);
		tvFabu.setText(getString(R.string.tv_send_need_1));
		tvFabu.setVisibility(View.VISIBLE);
		tvFabu.setOnClickListener(clickHandler);
		// 标题
		topTitle.setText(getString(R.string.tv_send_need));
		listView = (ZListView) findViewById(R.id.zlv_demand);
		listView.setXListViewListener(listViewListener);
		// Both pull gestures are switched off, so the registered listViewListener gets no pull
		// events unless one is enabled again.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		// The adapter already exists here because initViews runs before initListeners; setting it
		// depends on that order.
		listView.setAdapter(adapter);
		
	}

	/*
	 * 返回按钮监听
	 */ 
	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
	}
	
	/** 
	 * 列表监听初始化
	 */ 
	private AdapterView.OnItemClickListener itemClickListener = new DemandItemClickListener(this);
	AdapterView.OnItemLongClickListener itemLongClickListener=new DemandItemLongClickListener(this);
	ZListView.IXListViewListener listViewListener=new DemandListViewListener(this);
	
	/*
	 * 页面刷新
	 */ 
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading page 1 on every resume refreshes the list after returning from
		// IssueDemandActivity, so a newly posted demand shows up.
		loadDemands("1");
	}
}
