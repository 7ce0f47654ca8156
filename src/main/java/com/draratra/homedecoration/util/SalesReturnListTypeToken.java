/*
 * Captures List<SalesReturnEntity> so Gson can decode an array; TypeFactory returns it for code
 * 1018.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.SalesReturnEntity;

import java.util.List;

class SalesReturnListTypeToken extends TypeToken<List<SalesReturnEntity>>{
    final TypeFactory owner;

    SalesReturnListTypeToken(TypeFactory owner){ this.owner = owner; }
}
