/*
 * Captures List<ReleaseNeedEntity> so Gson can decode an array; TypeFactory returns it for code
 * 1011.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.ReleaseNeedEntity;

import java.util.List;

class ReleaseNeedListTypeToken extends TypeToken<List<ReleaseNeedEntity>>{
    final TypeFactory owner;

    ReleaseNeedListTypeToken(TypeFactory owner){ this.owner = owner; }
}
