/*
 * Captures List<GoodsGroupOneEntity> for Gson decoding; TypeFactory returns this type for code
 * 1001.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.GoodsGroupOneEntity;

import java.util.List;

class GoodsGroupOneListTypeToken extends TypeToken<List<GoodsGroupOneEntity>>{
    final TypeFactory owner;

    GoodsGroupOneListTypeToken(TypeFactory owner){
        this.owner = owner;
    }
}
