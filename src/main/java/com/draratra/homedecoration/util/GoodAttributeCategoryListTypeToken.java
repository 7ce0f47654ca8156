/*
 * Captures List<GoodAttributeCategoryEntity> so Gson can decode an array; TypeFactory returns it
 * for code 1007.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.GoodAttributeCategoryEntity;

import java.util.List;

class GoodAttributeCategoryListTypeToken extends TypeToken<List<GoodAttributeCategoryEntity>>{
    final TypeFactory owner;

    GoodAttributeCategoryListTypeToken(TypeFactory owner){ this.owner = owner; }
}
