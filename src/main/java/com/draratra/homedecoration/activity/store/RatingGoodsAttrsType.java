/*
 * Gson TypeToken for List<GoodsAttrsBean>, the same type as GoodsAttrsListType, holding the
 * StoreRanklistActivity that created it.
 */
package com.draratra.homedecoration.activity.store;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.GoodsAttrsBean;

import java.util.List;

class RatingGoodsAttrsType extends
        TypeToken<List<GoodsAttrsBean>> {
    final StoreRanklistActivity activity;

    RatingGoodsAttrsType(StoreRanklistActivity slf) {
        activity = slf;
    }

}
