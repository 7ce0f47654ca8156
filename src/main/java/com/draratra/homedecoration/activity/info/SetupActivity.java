/*
 * Settings screen that shows the app version, opens the change-password and about screens, and
 * logs the user out. initListeners resolves the views and fills in the title, logout label and
 * version text, and initLogic then attaches the shared click handler to them. onViewClick either
 * finishes this screen or picks a target activity, which the common block at the end starts.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;

import io.rong.imkit.RongIM;

/**
 * 设置界面
 * <p/>
 */
public class SetupActivity extends BaseActivity{

    private LinearLayout backLayout;

    private Button logoutButton;

    private RelativeLayout aboutLayout;

    private RelativeLayout modifyPwdLayout;

    private TextView versionText;

    /**
     * 获取版本号名称
     *
     * @param context
     * @return
     */
    private static String getVersionName(Context context) {
        // Reads the versionName of this app's own package. A null or empty name and any lookup
        // exception both give an empty string.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
            return versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return "";
    }



    /**
     * 初始化Activity的布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    /**
     * 初始化Activity之间传递的Bundle参数
     *
     * @param bundle
     */
    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    /**
     * 当界面上的点击事件被执行后会调用
     *
     * @param view
     */
    @Override
    protected void onViewClick(View view) {
        // Stays null for back and logout, so only the change-password and about rows lead to a new
        // screen.
        Class targetClass = null;
        switch (view.getId()) {
            // 更改密码
            case R.id.rl_modifypwd:
                // 跳转界面修改密码
                targetClass = ModifyPasswordActivity.class;
                break;

            // 关于
            case R.id.rl_about:
                // 跳转到关于界面
                targetClass = AboutActivity.class;
                break;

            // 返回上一个界面
            case R.id.ll_go_back:
                // Back finishes this screen through MyApplication instead of starting anything.
                MyApplication.getInstance().finishActivity(this);
                targetClass = null;
                break;

            // 退出登录
            case R.id.bt_redbt:
                // 清除本地用户登录数据
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(this);// 实例化SharedPreferences对象
                SharedPreferences.Editor editor = sp.edit();

                // The stored isChecked boolean (default false) is compared as the text "true".
                String isChecked = String.valueOf(sp.getBoolean("isChecked",
                        false));

                // 同时删除登录密码
                if (!isChecked.equals("true")) {
                    editor.putString("uPassword", "");
                    editor.putString("phone", "");
                }

                // 清除用户昵称、头像
                editor.putString("nickName", "");
                editor.putString("headPortrait", "");
                // 清除用户id，用户id作为用户唯一标识
                editor.putString("uid", "");
                // Blanking uid and clearing isLogin together mark the user as logged out for any
                // code that reads these keys.
                editor.putBoolean("isLogin", false);
                // commit writes synchronously before the toast and disconnect, so the cleared
                // values are stored even if the screen closes right after.
                editor.commit();// 提交修改

                // 提示退出登录
                showToast(getString(R.string.set_login_exit));

                // The IM connection is dropped only when RongIM.getInstance returns an instance.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().disconnect();
                }

                // Logout leaves by finishing this screen through MyApplication; no other screen is
                // opened here.
                MyApplication.getInstance().finishActivity(this);
                targetClass = null;

                break;
        }
        if (targetClass != null) {
            // 执行跳转操作
            Intent intent = new Intent(this, targetClass);
            startActivity(intent);
        }

    }


    /**
     * 初始化Activity的控件
     */
    @Override
    protected void initViews() {

    }

    /**
     * 初始化Activity各个变量数据
     */
    @Override
    protected void initData() {

    }


    /**
     * 初始化Activity操作监听器
     */
    @Override
    protected void initListeners() {

        // 返回
        backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
        TextView title = (TextView) findViewById(R.id.tv_top_title);
        title.setText(getString(R.string.set_more));
        // 退出登录
        logoutButton = (Button) findViewById(R.id.bt_redbt);
        logoutButton.setText(getString(R.string.set_login_exit));
        // 关于
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        // 修改密码
        modifyPwdLayout = (RelativeLayout) findViewById(R.id.rl_modifypwd);

        versionText = (TextView) findViewById(R.id.tv_version_name);

        // 获取版本号
        String appVersion = "V" + getVersionName(this);
        versionText.setText(appVersion);

    }


    /**
     * 初始化Activity的逻辑
     */
    @Override
    protected void initLogic() {

        // 返回
        backLayout.setOnClickListener(clickHandler);
        // 关于
        aboutLayout.setOnClickListener(clickHandler);
        // 修改密码
        modifyPwdLayout.setOnClickListener(clickHandler);
        // 退出登录
        logoutButton.setOnClickListener(clickHandler);

    }

}
