/*
 * Completes a QQ login in LoginActivity. onComplete parses the response with type 8, copies
 * nickname and avatar into the activity's shared userInfo, and then calls otherLogin with openid,
 * nickname and avatar read back from userInfo. onError hides the loading indicator and shows the
 * login-failed toast.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.UserInfoEntity;
import com.draratra.homedecoration.util.ResponseParser;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Receives the QQ user info, takes nickname and avatar from it and starts the third-party login
 * with them.
 */
class QqUserInfoListener implements IUiListener {
    final LoginActivity activity;

    QqUserInfoListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object response) {
        ResponseParser parser = new ResponseParser();
        // The response object is turned into a string before parsing, so onComplete accepts
        // whatever type the SDK hands over.
        UserInfoEntity userEntity = (UserInfoEntity) parser.parseByType(
                8, response.toString());
        // The openid already held in activity.userInfo is kept; only nickname and avatar come from
        // this response.
        activity.userInfo.setNickname(userEntity.getNickname());
        activity.userInfo.setFigureurl_qq_2(userEntity.getFigureurl_qq_2());
        activity.otherLogin(activity.userInfo.getOpenid(),
                activity.userInfo.getNickname(),
                activity.userInfo.getFigureurl_qq_2());
    }

    @Override
    public void onError(UiError error) {
        // Loading is hidden before the toast so the failure message is not covered.
        activity.hideLoading();
        activity
                .showToast(activity.getString(R.string.tv_login_failed));
    }
}
