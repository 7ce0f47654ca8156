/*
 * Captures List<GoodsGroupThreeEntity> for Gson decoding; TypeFactory returns this type for code
 * 1003.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.GoodsGroupThreeEntity;

import java.util.List;

class GoodsGroupThreeListTypeToken extends TypeToken<List<GoodsGroupThreeEntity>>{
    final TypeFactory owner;

    GoodsGroupThreeListTypeToken(TypeFactory owner){ this.owner = owner; }
}
