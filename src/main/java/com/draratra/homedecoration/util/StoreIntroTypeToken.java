/*
 * Captures the single StoreintrEntity type for Gson; TypeFactory returns it for code 1009.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.StoreintrEntity;

class StoreIntroTypeToken extends TypeToken<StoreintrEntity> {
    final TypeFactory owner;

    StoreIntroTypeToken(TypeFactory owner){
        this.owner = owner;
    }

}
