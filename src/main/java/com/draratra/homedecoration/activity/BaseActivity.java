/*
 * Base for the app's plain activities. onCreate sets up a title-less window and the layout, then
 * registers the activity with MyApplication. It then builds the shared helpers: preferences, two
 * HTTP requesters, a JSON parser, a bitmap loader and a loading dialog. After that it calls the
 * subclass hooks initViews, initData, initListeners and initLogic in that order. Chat contacts are
 * kept as a JSON list in default preferences under "UserFrInfo", and each save republishes that
 * list to RongIM as its user-info provider.
 */
package com.draratra.homedecoration.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.customControls.LoadingDialog;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.util2.DateFormatter;
import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.model.entity.UserFrInfoBean;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.net.HttpRequester;
import com.draratra.homedecoration.net.VolleyRequestManager;
import com.draratra.homedecoration.json.JsonApi;
import com.draratra.homedecoration.json.JsonParser;
import com.draratra.homedecoration.xListView.XListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public abstract class BaseActivity extends Activity {
    public HttpRequester volleyRequester;
    public HttpRequester finalRequester;
    public JsonApi dataHelper;
    public FinalBitmap bitmapLoader;

    private LoadingDialog loadingDialog;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Delay in milliseconds before loadListDelayed ends a pull-to-refresh or load-more; 2000
     * unless a subclass changes it.
     */
    protected int refreshDelay = 2000;
    /**
     * Any view given this listener has its debounced clicks forwarded to onViewClick through
     * ViewClickAdapter.
     */
    protected DebouncedClickListener clickHandler = new ViewClickAdapter(this);

    protected abstract void onViewClick(View v);

    protected abstract int getLayoutId();

    protected abstract void initWithBundle(Bundle savedInstanceState);

    /**
     * Handler() binds to the looper of the thread that constructs the activity, normally the main
     * thread, so posted runnables run there.
     */
    private Handler handler = new Handler();

    /**
     * Stores the current epoch milliseconds as a string under "lastRef", shows that time formatted
     * on the list and ends its refresh indicator at once. RefreshRunnable does the same after a
     * delay. It reads prefs, so call it only after onCreate.
     */
    public void onListRefresh(final XListView listView) {
        if (prefs != null) {
            prefsEditor.putString("lastRef",
                    String.valueOf(new Date().getTime())).commit();
        }
        String lastRef = prefs.getString("lastRef", null);
        listView.setRefreshTime(DateFormatter.format(lastRef));
        listView.stopRefresh();
    }

    public void loadListDelayed(final XListView listView,
                                final boolean loadMore) {
        // Posted rather than run inline so the indicator stays visible for refreshDelay ms. With
        // loadMore true it only stops load-more; with false it also updates the refresh time.
        handler.postDelayed(new RefreshRunnable(this, loadMore, listView), refreshDelay);
    }

    public void showToast(String text) {
        ToastUtil.show(this, text, Toast.LENGTH_LONG);
    }

    /**
     * Merges one contact into the stored list and ignores a null or empty id. Any other id must
     * parse as an int, because Integer.parseInt throws NumberFormatException otherwise. The stored
     * id is that value plus 10000, so "25" is stored as "10025".
     */
    public void saveUserInfo(String id, String name, String userImg) {

        if (id != null && !id.equals("")) {

            Gson gson = new Gson();

            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor editor = preferences.edit();
            String userInfoListJson = preferences.getString("UserFrInfo", null);
            List<UserFrInfoBean> userInfoList = null;
            // With nothing stored yet, the list starts with only this contact.
            if (userInfoListJson == null || userInfoListJson.equals("")) {
                userInfoList = new ArrayList<UserFrInfoBean>();

                UserFrInfoBean userInfoBean = new UserFrInfoBean();
                userInfoBean.setId(String.valueOf(Integer.parseInt(id) + 10000));

                userInfoBean.setNickName(name);
                userInfoBean.setImg(userImg);
                userInfoList.add(userInfoBean);
            } else {
                userInfoList = gson.fromJson(userInfoListJson,
                        new UserInfoListFromJsonType(this).getType());
                boolean isChange = false;
                // Every entry whose id matches gets the new name and image. If nothing has matched
                // by the last index, a new bean is appended. The loop then visits that bean once
                // more, finds it matches, sets isChange, and so appends nothing further.
                for (int i = 0; i < userInfoList.size(); i++) {
                    UserFrInfoBean userInfoBean = userInfoList.get(i);
                    if (userInfoBean.getId().equals(String.valueOf(Integer.parseInt(id) + 10000))) {
                        userInfoBean.setImg(userImg);
                        userInfoBean.setNickName(name);
                        isChange = true;
                    }
                    if (i == userInfoList.size() - 1 && isChange == false) {
                        UserFrInfoBean bean = new UserFrInfoBean();
                        bean.setId(String.valueOf(Integer.parseInt(id) + 10000));
                        bean.setImg(userImg);
                        bean.setNickName(name);
                        userInfoList.add(bean);
                    }

                }
            }
            // commit writes synchronously, so getUserInfoList on the next step reads the updated
            // list.
            editor.putString("UserFrInfo", gson.toJson(userInfoList,
                    new UserInfoListToJsonType(this).getType()));
            editor.commit();
            // The provider receives a list freshly parsed from preferences and replaces any
            // provider set earlier.
            setUserInfoProvider(getUserInfoList());
        }
    }

    private void setUserInfoProvider(List<UserFrInfoBean> userInfoList) {

        RongIM.setGetUserInfoProvider(
                new UserInfoProvider(this, userInfoList), false
        );
    }

    /**
     * Runs after the layout is set, so the hooks can find views. The helpers are built first
     * because the four hooks at the end may use prefs, the requesters, bitmapLoader or the dialog.
     */
    private void initDependencies() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        volleyRequester = new VolleyRequestManager(this);
        finalRequester = new FinalHttpRequestManager(this);
        dataHelper = new JsonParser();
        bitmapLoader = FinalBitmap.create(this);

        bitmapLoader.configLoadfailImage(R.drawable.icon_no_image);

        loadingDialog = new LoadingDialog(this,
                getString(R.string.please_later_on));
        initViews();
        initData();
        initListeners();
        initLogic();
    }

    protected void requestVolley(String url, Map<String, String> params,
                                 final Response.Listener<String> listener) {
        volleyRequester.requestVolley(url, params, listener);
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

    /**
     * overridePendingTransition must directly follow finish for the left-slide exit animation to
     * apply.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.push_left_in_activity,
                R.anim.push_left_out_activity);
    }

    protected abstract void initLogic();

    /**
     * loadingDialog stays null until initDependencies runs, so calls made before that do nothing.
     */
    protected void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Returns null, not an empty list, when the key is absent or holds an empty string.
     */
    protected List<UserFrInfoBean> getUserInfoList() {
        Gson gson = new Gson();

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        String userInfoListJson = preferences.getString("UserFrInfo", null);
        List<UserFrInfoBean> userInfoList = null;
        if (userInfoListJson != null && !userInfoListJson.equals("")) {

            userInfoList = gson.fromJson(userInfoListJson,
                    new UserInfoListLoadType(this).getType());
        }
        return userInfoList;
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public Context getContext() {
        return this;
    }

    protected void unregisterActivity() {
        MyApplication.getInstance().finishActivity(this);
    }

    /**
     * Returns the located city, MyApplication's getCity() value (null until a location arrives).
     */
    protected String getCurrentCity() {
        return MyApplication.getInstance().getCity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is set, which is why this comes
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A layout id of 0 means the subclass builds its own content in initWithBundle.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            initWithBundle(savedInstanceState);
        }
        MyApplication.getInstance().addActivity(this);

        initDependencies();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.overridePendingTransition(R.anim.push_right_in_activity,
                R.anim.push_right_out_activity);
    }

}
