/*
 * Captures List<StoreRanklistEntity> so Gson can decode an array; TypeFactory returns it for code
 * 1004.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.StoreRanklistEntity;

import java.util.List;

class StoreRanklistTypeToken extends TypeToken<List<StoreRanklistEntity>>{
    final TypeFactory owner;

    StoreRanklistTypeToken(TypeFactory owner){ this.owner = owner; }
}
