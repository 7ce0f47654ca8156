/*
 * Lists the signed-in user's saved addresses and lets the user open the new-address screen or go
 * back. The address list is fetched from the server using the uid kept in default shared
 * preferences. The fetch runs from initData, from refresh and on every onResume, so the list is
 * reloaded after returning from NewAddressActivity. The reply goes to AddressLoadCallback, which
 * shares this activity's list and adapter. The list is built in initViews, bound to the ZListView
 * in initListeners, and the click handler is wired in initLogic.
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
import com.draratra.homedecoration.adapter.AddressAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.model.entity.AddressInfoEntity;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 管理地址
 *
 */
public class AddressActivity extends BaseActivity implements DetailsCallback,GsonProvider{
    private LinearLayout ll_go_back;
    private TextView tv_new_address;
    ZListView zlv_address;
    Handler handler = new Handler();
    List<AddressInfoEntity> mAddresslist;
    AddressAdapter addressAdapter;

    /**
     * These listeners and the load callback are built once per activity and hold this activity so
     * they can reach its list, adapter and methods.
     */
    private ZListView.IXListViewListener xListViewListener = new AddressRefreshListener(this);
    private AdapterView.OnItemClickListener onItemClickListener = new AddressItemClickListener(this);
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AddressLongClickListener(this);
    private AjaxCallBack<Object> addressLoadCallback = new AddressLoadCallback(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public void onPositionChanged(int position, int startOrEnd) {

    }

    @Override
    public void onNameSelected(int index, String name) {

    }

    @Override
    protected void initWithBundle(Bundle bundle) {
    }

    /**
     * Only tv_new_address leaves activity set, so only that case starts a new screen; the back
     * case finishes this one instead.
     */
    @Override
    protected void onViewClick(View view) {
        Class<?> activity = null;
        switch(view.getId()){
            case R.id.tv_new_address:
                activity = NewAddressActivity.class;
                break;
            case R.id.ll_go_back:
                MyApplication.getInstance().finishActivity(this);
                break;
        }
        if(null != activity){
            startActivity(new Intent(this, activity));
        }
    }

    @Override
    public void onNamesLoaded(String[] names) {

    }

    @Override
    public void onPositionRemoved(int index) {

    }

    @Override
    protected void initViews() {
        // The list instance is handed to the adapter, so it must be filled in place rather than
        // replaced, or the adapter would keep showing the old data.
        mAddresslist = new ArrayList<AddressInfoEntity>();
        addressAdapter = new AddressAdapter(this,mAddresslist);
    }

    @Override
    protected void initData() {
        loadAddresses();
    }

    @Override
    protected void initListeners() {
        ll_go_back = (LinearLayout) findViewById(R.id.ll_go_back);
        TextView textView = (TextView) findViewById(R.id.tv_top_title);
        textView.setText("管理地址");
        zlv_address = (ZListView) findViewById(R.id.zlv_address);
        zlv_address.setXListViewListener(xListViewListener);
        // Pull-to-load-more and pull-to-refresh are both off, so the list does not fetch on a
        // swipe; it is updated only by the explicit loadAddresses calls.
        zlv_address.setPullLoadEnable(false);
        zlv_address.setPullRefreshEnable(false);
        zlv_address.setOnItemClickListener(onItemClickListener);
        zlv_address.setOnItemLongClickListener(onItemLongClickListener);
        // addressAdapter must exist before this line, which needs initViews to have run first.
        zlv_address.setAdapter(addressAdapter);
        tv_new_address = (TextView) findViewById(R.id.tv_new_address);
    }

    @Override
    protected void initLogic() {
        ll_go_back.setOnClickListener(clickHandler);
        tv_new_address.setOnClickListener(clickHandler);
    }

    /**
     * Callback entry point that reloads the whole list, for example after an address changes.
     */
    @Override
    public void refresh() {
        loadAddresses();
    }

    /**
     * Reloading on every resume makes an address added on NewAddressActivity appear once the user
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAddresses();
    }

    private void loadAddresses() {
        // A missing uid reads as an empty string and is still sent as-is.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String uid = defaultSharedPreferences.getString("uid", "");
        AjaxParams params = new AjaxParams();
        params.put("uid", uid);
        // The loading indicator is shown before the request; hiding it is left to the callback.
        showLoading();
        requestFinalWithParams("http://www.decor-app.example/app/moble/addr.php", params, addressLoadCallback);
    }
}
