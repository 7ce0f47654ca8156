/*
 * Captures List<ShopCartEntity> for Gson decoding; TypeFactory returns it for code 1013.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.ShopCartEntity;

import java.util.List;

class ShopCartListTypeToken extends TypeToken<List<ShopCartEntity>>{
    final TypeFactory owner;

    ShopCartListTypeToken(TypeFactory owner){ this.owner = owner; }
}
