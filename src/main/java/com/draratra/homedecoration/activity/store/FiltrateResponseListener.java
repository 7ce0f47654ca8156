/*
 * Volley listener that turns a filter-options response into StoreRanklistActivity's filtrateBean
 * and feeds it to the filtrateController. onResponse casts to String. handleFiltrateResponse logs,
 * hides the loading view, then validates the response and parses it as type 33.
 */
package com.draratra.homedecoration.activity.store;

import android.util.Log;

import com.android.volley.Response;
import com.draratra.homedecoration.model.entity.GoodsFiltrateBean;
import com.draratra.homedecoration.util.ResponseParser;

class FiltrateResponseListener implements Response.Listener {
    final StoreRanklistActivity activity;

    FiltrateResponseListener(StoreRanklistActivity slf) {
        activity = slf;
    }

    public void handleFiltrateResponse(String response) {
        Log.e("filtrate", "filtrate:" + response);
        // Loading is hidden before any check, so it also ends on a null or rejected response.
        activity.hideLoading();
        if (response == null) {
            activity.showToast("");
        } else {
            ResponseParser parser = new ResponseParser();
            if (parser.checkResponse(activity.getContext(), response,
                    false)) {
                // filtrateBean is overwritten even when parsing yields null. The controller
                // refresh below is skipped then, and also when no controller exists yet.
                activity.filtrateBean = (GoodsFiltrateBean) parser
                        .parseByType(33, response);
                // 绑定控件数据
                if (activity.filtrateBean != null
                        && activity.filtrateController != null) {
                    activity.filtrateController
                            .refresh(activity.filtrateBean);
                }

            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleFiltrateResponse((String) response);
    }
}
