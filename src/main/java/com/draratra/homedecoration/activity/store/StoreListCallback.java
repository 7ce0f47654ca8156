package com.draratra.homedecoration.activity.store;

import java.util.List;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 企业列表的相关回调 
 *
 */
class StoreListCallback extends AjaxCallBack {
	
    final StoreActivity activity;

	StoreListCallback(StoreActivity slf) {
        activity = slf;
    }

    public void handleStoreList(String result) {
        super.onSuccess(result);
        ResponseParser pas = new ResponseParser();
        List companies = (List) pas
                .parseByType(32, result);
        activity.showStoreList(companies);// 显示企业列表
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        handleStoreList((String) obj);
    }
}
