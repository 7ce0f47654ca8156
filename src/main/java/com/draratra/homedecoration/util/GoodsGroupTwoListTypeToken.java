/*
 * Captures List<GoodsGroupTwoEntity> for Gson decoding; TypeFactory returns it for code 1002.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.GoodsGroupTwoEntity;

import java.util.List;

class GoodsGroupTwoListTypeToken extends TypeToken<List<GoodsGroupTwoEntity>>{
    final TypeFactory owner;

    GoodsGroupTwoListTypeToken(TypeFactory owner){ this.owner = owner; }
}
