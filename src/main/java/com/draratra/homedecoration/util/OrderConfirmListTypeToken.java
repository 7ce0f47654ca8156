/*
 * Captures List<OrderConfirmEntity> so Gson can decode an array; TypeFactory returns it for code
 * 1015.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.OrderConfirmEntity;

import java.util.List;

class OrderConfirmListTypeToken extends TypeToken<List<OrderConfirmEntity>>{
    final TypeFactory owner;

    OrderConfirmListTypeToken(TypeFactory owner){ this.owner = owner; }
}
