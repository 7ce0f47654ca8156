/*
 * Loads the store introduction for CompanyIntroduceActivity. The raw reply is logged, then the
 * loading indicator is hidden. An accepted reply is parsed into a StoreintrEntity and kept on the
 * activity, its nid, nickname and image are saved, and the entity is bound to the views.
 */
package com.draratra.homedecoration.activity.store;

import android.util.Log;

import com.draratra.homedecoration.model.entity.StoreintrEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class CompanyIntroduceInfoCallback extends AjaxCallBack<String> {

    final CompanyIntroduceActivity activity;

    CompanyIntroduceInfoCallback(CompanyIntroduceActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        // The raw reply is logged at error level under the tag "flag" before any parsing, so a
        // malformed reply still shows up in the log.
        Log.e("flag", "flag:" + response);
        super.onSuccess(response);
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, response, false)) {
            // 显示公司的介绍
            activity.shopEntity = (StoreintrEntity) parser.parseByType(20,
                    response);
            String nid = activity.shopEntity.getNid();
            String nickname = activity.shopEntity.getNickname();
            String img = activity.shopEntity.getImg();
            activity.saveUserInfo(nid, nickname, img);  // 保存用户信息
            activity.bindShopEntity(activity.shopEntity);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Failure only hides the indicator; shopEntity keeps its previous value.
        activity.hideLoading();
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }
}
