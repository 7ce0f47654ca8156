/*
 * Captures the single AddressInfoEntity type for Gson; TypeFactory maps code 1014 to it.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.AddressInfoEntity;

class AddressInfoTypeToken extends TypeToken<AddressInfoEntity> {
    final TypeFactory owner;

    AddressInfoTypeToken(TypeFactory owner){ this.owner = owner; }
}
