/*
 * Applies a nickname change once ResponseParser accepts the reply. The parsed entity's nickname
 * and token are written to default SharedPreferences, and saveUserInfo gets the stored uid and
 * avatar URL with the new nickname. The chat client is then disconnected and startConsultChat
 * called before the screen closes; a failed request or rejected reply only hides loading.
 */
package com.draratra.homedecoration.activity.info;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import io.rong.imkit.RongIM;

import net.tsz.afinal.http.AjaxCallBack;

class ModifyNicknameCallback extends AjaxCallBack {
    final ModifyNicknameActivity activity;
    
    ModifyNicknameCallback(ModifyNicknameActivity modifyNicknameActivity) {
        activity = modifyNicknameActivity;
    }

    public void handleModifyNicknameResponse(String result) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, result, true)) {
            // parseByType with 13 yields a FlagMessageEntity here, as in
            // PersonalCenterUploadCallback.
            FlagMessageEntity obj = (FlagMessageEntity) new ResponseParser()
                    .parseByType(13, result);
            SharedPreferences mySharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            // 将修改过的信息保存
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("nickName", obj.getNickname());
            editor.putString("u_token", obj.getToken());
            editor.commit();
            // Missing uid or headPortrait keys fall back to the given default instead of null.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getContext());
            String u_id = sp.getString("uid", "");
            String u_head_portrait_url = sp.getString("headPortrait", "");
            activity.saveUserInfo(u_id, obj.getNickname(), u_head_portrait_url);
            // 先断开连接 再重连
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().disconnect();
                activity.startConsultChat();
            }
            MyApplication.getInstance().finishActivity(activity);
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        handleModifyNicknameResponse((String)t);
    }
    
    
}
