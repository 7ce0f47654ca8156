/*
 * Loads the store introduction for StoreIntroduceActivity. handleIntroResponse hides the loading
 * view and checks the response. It then parses it as type 20 into a StoreintrEntity kept as
 * storeInfo, saves the nid, nickname and image, and calls showStoreIntro. onFailure only hides
 * loading.
 */
package com.draratra.homedecoration.activity.store;

import android.util.Log;

import com.draratra.homedecoration.model.entity.StoreintrEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class StoreIntroCallback extends AjaxCallBack {
    final StoreIntroduceActivity activity;

    StoreIntroCallback(StoreIntroduceActivity slf) {
        activity = slf;
    }

    public void handleIntroResponse(String result) {
        Log.e("flag", "flag:" + result);
        super.onSuccess(result);
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, result, false)) {
            // The storeInfo set here is what IntroChatConnectCallback later reads for the chat
            // target and title.
            activity.storeInfo = (StoreintrEntity) parser
                    .parseByType(20, result);
            String nid = activity.storeInfo.getNid();
            String nickname = activity.storeInfo.getNickname();
            String img = activity.storeInfo.getImg();
            activity.saveUserInfo(nid, nickname, img);
            activity.showStoreIntro(activity.storeInfo);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        handleIntroResponse((String) obj);
    }
}
