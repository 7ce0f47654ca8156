/*
 * Applies a collect-status response to the first entry of StoreInfoActivity's infoBeans and
 * refreshes the info adapter. onSuccess forwards the String to handleCollectStatus, which parses
 * it as type 13 into a FlagMessageEntity.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class CollectStatusCallback extends
        AjaxCallBack {
    final StoreInfoActivity activity;

    CollectStatusCallback(StoreInfoActivity slf) {
        activity =slf;
    }

    public void handleCollectStatus(
            String result) {
        super.onSuccess(result);
        FlagMessageEntity entity = (FlagMessageEntity) new ResponseParser()
                .parseByType(13, result);
        // A flag of 1 stores 1 and any other flag stores 0 as iscollect. infoBeans must already
        // hold at least one item.
        if (entity.getFlag() == 1) {
            activity.infoBeans.get(0)
                    .setIscollect(1);
        } else {
            activity.infoBeans.get(0)
                    .setIscollect(0);
        }
        // The whole list goes back to the adapter so it redraws with the changed first item.
        activity.infoAdapter
                .setStores(activity.infoBeans);
    }

    @Override
    public void onFailure(Throwable t,
                          int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        handleCollectStatus((String) obj);
    }
}
