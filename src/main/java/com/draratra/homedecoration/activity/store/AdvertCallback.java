/*
 * Takes the reply, parses it with type 32 and passes the resulting list to
 * StoreActivity.addBanners. A failure only goes through the base handling, so no banners are
 * added.
 */
package com.draratra.homedecoration.activity.store;

import java.util.List;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 企业列表的相关回调 
 *
 */
class AdvertCallback extends AjaxCallBack {
	
    final StoreActivity activity;

	AdvertCallback(StoreActivity slf) {
        activity = slf;
    }

    public void handleAdverts(String result) {
        super.onSuccess(result);
        ResponseParser parser = new ResponseParser();
        // The raw List cast assumes that type 32 parsing returns a list.
        List banners = (List) parser
                .parseByType(32, result);
        activity.addBanners(banners);// 显示企业列表
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        handleAdverts((String) obj);
    }
}
