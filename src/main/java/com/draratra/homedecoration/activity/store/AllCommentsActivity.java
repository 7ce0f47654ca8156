/*
 * The page field records the last page asked for: load more requests one past it, and refresh
 * resets it to 1. Every request carries the goodsId from the intent and goes through the one
 * shared callback. After each pull, the list view's state is handed to loadListDelayed from the
 * base class.
 */
package com.draratra.homedecoration.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.CommentListAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.model.entity.AllCommentsEntity;
import com.draratra.homedecoration.xListView.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 全部评价: the comments of one product (extra goodsId), paged. Refresh reloads page 1, load more
 * asks for the next page; AllCommentsCallback replaces or appends the list.
 */
public class AllCommentsActivity extends BaseActivity implements XListView.IXListViewListener {
	private LinearLayout backLayout;
	private XListView commentsListView;
	private String goodsId = null;
	/**
	 * Set by loadComments when each request is sent, not when its reply arrives.
	 */
	private int page = 1;
	/**
	 * Package-visible so AllCommentsCallback can reach it; passed to the adapter in initViews.
	 */
	List<AllCommentsEntity> comments;
	CommentListAdapter adapter;

	private AjaxCallBack<String> commentsCallback = new AllCommentsCallback(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_comments;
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
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		goodsId = getIntent().getStringExtra("goodsId");
		comments = new ArrayList<AllCommentsEntity>();
		adapter = new CommentListAdapter(this, comments);
	}

	@Override
	protected void initData() {
		// Only the first load shows the loading indicator; refresh and load more do not.
		showLoading();
		loadComments(1);
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		TextView titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(getString(R.string.title_activity_all_comments));
		commentsListView = (XListView) findViewById(R.id.xlistview_all_comments);
		commentsListView.setPullRefreshEnable(true);
		// Both pulls are enabled, so once this activity is registered as the listener, both
		// onRefresh and onLoadMore can fire.
		commentsListView.setPullLoadEnable(true);
		commentsListView.setXListViewListener(this);
		commentsListView.setAdapter(adapter);
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
	}

	private void loadComments(int page) {
		this.page = page;
		AjaxParams params = new AjaxParams();
		params.put("id", goodsId);
		// Sent as a decimal string, e.g. page 2 becomes "2".
		params.put("page", "" + page);
		requestFinalWithParams("http://api.store-service.example/app/moble/comments.php", params, commentsCallback);
	}

	@Override
	public void onRefresh() {
		loadComments(1);
		loadListDelayed(commentsListView, false);
	}

	@Override
	public void onLoadMore() {
		// After pages 1 and 2 have been asked for, this requests page 3.
		loadComments(page + 1);
		loadListDelayed(commentsListView, true);
	}
}
