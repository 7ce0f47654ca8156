/*
 * Backs a swipe-to-delete list of posted decoration needs. bindView fills in the budget, area and
 * date for the row, sets the show mode and the right drag edge on its ZSwipeItem, and attaches a
 * swipe listener and a delete click listener tied to the row. deleteNeed posts the stored uid and
 * the need id through FinalHttpRequestManager with one shared DeleteResponseCallback. That
 * callback removes the matching need from this adapter's list once the server's reply passes its
 * check.
 */
package com.draratra.homedecoration.adapter;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.enums.DragEdge;
import com.draratra.homedecoration.enums.ShowMode;
import com.draratra.homedecoration.model.entity.ReleaseNeedEntity;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.widget.ZSwipeItem;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * <b>描述</b>：发布的装修需求的滑动列表适配器<br>
 */
public class ReleaseNeedAdapter extends BaseSwipeListAdapter implements
		GsonProvider {
	private com.draratra.homedecoration.net.HttpRequester requester;

	/**
	 * These fields are package-private because DeleteResponseCallback reads the activity and edits
	 * the needs list directly.
	 */
	Activity activity;
	List<ReleaseNeedEntity> needs;
	private AjaxCallBack<String> deleteCallback = new DeleteResponseCallback(
			this);

	public ReleaseNeedAdapter(Activity activity, List<ReleaseNeedEntity> needs) {
		this.activity = activity;
		this.needs = needs;
		this.requester = new FinalHttpRequestManager(this.activity);
	}

	/**
	 * <b>删除项</b>
	 */
	final void deleteNeed(int position) {
		// An absent uid is sent as an empty string.
		String uid = PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("uid", "");
		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		// Only the id of the need at this position is sent. The row is removed later, when the
		// reply names that id, not here.
		params.put("id", needs.get(position).getId());
		requester.requestFinalWithParams("http://www.decor-app.example/api/moble/setaddr.php", params,
				deleteCallback);
	}

	@Override
	public int getSwipeItemId(int position) {
		// Must match the ZSwipeItem id that bindView looks up in item_demand_list.
		return R.id.item_demane;
	}

	@Override
	public View createView(int position, ViewGroup viewGroup) {
		return activity.getLayoutInflater().inflate(R.layout.item_demand_list,
				viewGroup, false);
	}

	@Override
	public void bindView(int position, View itemView) {
		ZSwipeItem zSwipeItem = (ZSwipeItem) itemView
				.findViewById(R.id.item_demane);
		LinearLayout delete = (LinearLayout) itemView
				.findViewById(R.id.ll_delete);
		TextView budgetTextView = (TextView) itemView
				.findViewById(R.id.tv_budget);
		TextView areaTextView = (TextView) itemView
				.findViewById(R.id.tv_area_number);
		TextView timeTextView = (TextView) itemView
				.findViewById(R.id.tv_demand_date);
		budgetTextView.setText(needs.get(position).getBudget());
		areaTextView.setText(needs.get(position).getArea());
		timeTextView.setText(needs.get(position).getCtime());
		// 设置显示模式
		zSwipeItem.setShowMode(ShowMode.PullOut);
		// 设置是否使用叠加模式
		zSwipeItem.setShowMode(ShowMode.LayDown);

		// 设置侧滑边的方向
		zSwipeItem.setDragEdge(DragEdge.Right);

		// 监听
		zSwipeItem.addSwipeListener(new DemandSwipeListener(this, position));

		// 启用删除按钮
		delete.setTag(position);
		delete.setOnClickListener(new DemandDeleteClickListener(this, zSwipeItem));
	}

	public void setNeeds(List<ReleaseNeedEntity> needs) {

		this.needs = needs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return needs.size();
	}

	@Override
	public Object getItem(int position) {
		return needs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are list positions, so they change when a need before them is deleted.
		return position;
	}
}
