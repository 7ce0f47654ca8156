/*
 * Captures List<DecorateCompanyEntity> for Gson decoding; TypeFactory hands it out for code 1017.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.DecorateCompanyEntity;

import java.util.List;

class DecorateCompanyListTypeToken extends TypeToken<List<DecorateCompanyEntity>>{
    final TypeFactory owner;

    DecorateCompanyListTypeToken(TypeFactory owner){ this.owner = owner; }
}
