/*
 * Captures List<CollectComEntity> so Gson can decode an array; TypeFactory returns it for code
 * 1012.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.CollectComEntity;

import java.util.List;

class CollectComListTypeToken extends TypeToken<List<CollectComEntity>>{
    final TypeFactory owner;

    CollectComListTypeToken(TypeFactory owner){ this.owner = owner; }
}
