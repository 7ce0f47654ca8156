/*
 * Loads a store's enterprise details into StoreInfoActivity. After checkResponse accepts the
 * result, parsing as type 30 gives the EnterpriseInfoBean. That bean is saved through saveUserInfo
 * and handed to the adapter and to the first infoBeans entry. Parsing as type 31 gives the store's
 * goods, which are appended after that entry. A failure only hides the loading view.
 */
package com.draratra.homedecoration.activity.store;

import android.util.Log;

import com.draratra.homedecoration.model.entity.EnterpriseInfoBean;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class StoreInfoCallback extends AjaxCallBack {
    final StoreInfoActivity activity;

    StoreInfoCallback(StoreInfoActivity slf) {
        activity = slf;
    }

    public void handleStoreInfo(String result) {
        Log.e("result:", "--" + result);
        // Loading is hidden before the check, so a rejected response still ends it.
        activity.hideLoading();
        if (new ResponseParser().checkResponse(activity,
                result, false)) {
            activity.enterpriseInfo = (EnterpriseInfoBean) new ResponseParser()
                    .parseByType(30, result);
            String nid = activity.enterpriseInfo.getNid();
            String nickname = activity.enterpriseInfo.getNickname();
            String img = activity.enterpriseInfo.getImg();
            activity.saveUserInfo(nid,nickname,img);
            Log.e("", "" + activity.enterpriseInfo.getCompanies());
            activity.infoAdapter.setEnterpriseInfo(activity.enterpriseInfo);
            // infoBeans needs a first item to hold the header info. The goods go after it, keeping
            // that item at index 0, where CollectStatusCallback updates it.
            activity.infoBeans.get(0).setInfoBean(activity.enterpriseInfo);
            List storegoods = (List) new ResponseParser()
                    .parseByType(31, result);
            if (storegoods != null) {
                // Goods are appended after the existing entries, and the adapter is refreshed only
                // when the parse returns a list.
                activity.infoBeans.addAll(storegoods);
                activity.infoAdapter.setStores(activity.infoBeans);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        handleStoreInfo((String) obj);
    }
}
