/*
 * Captures List<OrderHistorysEntity> so Gson can decode an array; TypeFactory returns it for code
 * 1016.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.OrderHistorysEntity;

import java.util.List;

class OrderHistoryListTypeToken extends TypeToken<List<OrderHistorysEntity>>{
    final TypeFactory owner;

    OrderHistoryListTypeToken(TypeFactory owner){ this.owner = owner; }
}
