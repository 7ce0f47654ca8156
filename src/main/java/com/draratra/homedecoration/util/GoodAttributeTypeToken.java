/*
 * Captures the single GoodAttributeEntity type for Gson; TypeFactory returns it for code 1008.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.GoodAttributeEntity;

class GoodAttributeTypeToken extends TypeToken<GoodAttributeEntity> {
    final TypeFactory owner;

    GoodAttributeTypeToken(TypeFactory owner){
        this.owner = owner;
    }
}
