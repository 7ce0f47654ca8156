/*
 * Captures the FlagMessageEntity type for Gson; TypeFactory maps code 999 to it.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;

class FlagMessageTypeToken extends TypeToken<FlagMessageEntity>{
    final TypeFactory owner;

    FlagMessageTypeToken(TypeFactory owner){ this.owner = owner; }
}
