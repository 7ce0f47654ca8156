/*
 * Loads a store introduction for CompanyInfoActivity. The loading indicator is hidden first. A
 * reply accepted by ResponseParser is then parsed into a StoreintrEntity and kept on the activity,
 * its nid, nickname and image are saved, and the entity is bound to the views.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.model.entity.StoreintrEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class CompanyInfoCallback extends AjaxCallBack<String> {

    final CompanyInfoActivity activity;

    CompanyInfoCallback(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, response, false)) {
            // 显示公司的介绍
            activity.shopEntity = (StoreintrEntity) parser.parseByType(
                    20, response);
            String nid = activity.shopEntity.getNid();
            String nickname = activity.shopEntity.getNickname();
            String img = activity.shopEntity.getImg();
            activity.saveUserInfo(nid, nickname, img);  // 保存用户资料
            activity.bindShopEntity(activity.shopEntity);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Failure only hides the indicator; shopEntity keeps whatever value it had before.
        activity.hideLoading();
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }
}
