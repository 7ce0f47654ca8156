/*
 * Gson TypeToken for a list of StoreInfoBean.StoreGoodsBean entries, holding the
 * StoreGoodsActivity that created it.
 */
package com.draratra.homedecoration.activity.store;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.StoreInfoBean;

import java.util.List;

class StoreGoodsListType extends
		TypeToken<List<StoreInfoBean.StoreGoodsBean>> {
    final StoreGoodsActivity activity;
    StoreGoodsListType(StoreGoodsActivity slf) {
        activity = slf;
    }
}
