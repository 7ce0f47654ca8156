/*
 * Routes debounced clicks on the login screen. The login button runs the activity's own input
 * login, the reset-password and register links open those screens on top of it, and the QQ button
 * starts a Tencent login with a fresh QqAuthListener. Screens opened from here leave the login
 * activity in place, so going back returns to it.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.view.View;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;

class LoginClickListener extends DebouncedClickListener
{
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onDebouncedClick(View view)
    {
        Class targetClass = null;
        switch (view.getId())
        {
            case R.id.bt_login:
                activity.loginWithInput();
                break;
            case R.id.tv_reset_pwd:
                targetClass = ResetPwdActivity.class;
                break;
            case R.id.tv_regist:
                targetClass = RegistActivity.class;
                break;
            case R.id.bt_QQlogin:
            {
                // The inner-class instance is bound to this activity and is created anew for every
                // QQ click.
                LoginActivity.QqAuthListener authListener = activity.new QqAuthListener();
                if (!activity.tencent.isSessionValid()) {
                    activity.tencent.login(activity, "all", authListener);
                    // Returning here skips the navigation block below, since targetClass is still
                    // null on this branch.
                    return;
                } else {
                    // 会话仍有效时先退出再重新登录
                    activity.tencent.logout(activity);
                    activity.tencent.login(activity, "all", authListener);
                    return;
                }
            }
        }
        if (targetClass != null)
        {
            Intent intent = new Intent(activity, targetClass);
            activity.startActivity(intent);
            if ((targetClass != ResetPwdActivity.class) && (targetClass != RegistActivity.class))
                MyApplication.getInstance().finishActivity(activity);
        }
    }
}
