/*
 * Captures List<AddressInfoEntity> for Gson; TypeFactory returns this type for code 1010.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.AddressInfoEntity;

import java.util.List;

class AddressInfoListTypeToken extends TypeToken<List<AddressInfoEntity>> {
    final TypeFactory owner;

    AddressInfoListTypeToken(TypeFactory owner){
        this.owner = owner;
    }
}
