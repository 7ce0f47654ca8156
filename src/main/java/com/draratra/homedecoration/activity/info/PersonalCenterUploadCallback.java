/*
 * Applies an accepted avatar upload. The parsed image URL is shown via loadHeadImage and stored
 * with the new token in default SharedPreferences; then the chat user info is saved, the chat
 * client is disconnected and startConsult is called. A rejected reply or failed request only hides
 * loading.
 */
package com.draratra.homedecoration.activity.info;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import io.rong.imkit.RongIM;

import net.tsz.afinal.http.AjaxCallBack;

class PersonalCenterUploadCallback extends AjaxCallBack {
    
    final PersonalCenterActivity activity;
    
    PersonalCenterUploadCallback(PersonalCenterActivity personalCenterActivity) {
        activity = personalCenterActivity;
    }
    
    public void handleAvatarUploadResponse(String result) {
        activity.hideLoading();
        if (new ResponseParser().checkResponse(activity,
                result, true)) {
            FlagMessageEntity obj = (FlagMessageEntity) new ResponseParser()
                    .parseByType(13, result);
            activity.loadHeadImage(obj.getImg());
            
            SharedPreferences mySharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            // 将修改过的信息保存
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("headPortrait", obj.getImg());
            // The token from the reply replaces the stored u_token alongside the image URL.
            editor.putString("u_token", obj.getToken());
            editor.commit();
            String u_id = mySharedPreferences.getString("uid", "");
            String u_nickname = mySharedPreferences.getString("nickName", "");
            String u_phone = mySharedPreferences.getString("phone", "");
            // The display name is the stored nickname, falling back to the stored phone when the
            // nickname is null or empty; for example, an empty nickname with a phone on file gives
            // the phone as the name.
            String user_name = "";
            if (null == u_nickname || u_nickname.equals("")) {
                user_name = u_phone;
            } else {
                user_name = u_nickname;
            }
            // 更新头像
            String u_head_portrait_url = obj.getImg();
            activity.saveUserInfo(u_id, user_name, u_head_portrait_url);
            // 先断开连接 再重连
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().disconnect();
                activity.startConsult();
            }
            editor.commit();
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }
    
    @Override
    public void onSuccess(Object t) {
        handleAvatarUploadResponse((String)t);
    }

}
