/*
 * Captures the GoodsFiltrateBean type for Gson; TypeFactory maps code 1022 to it.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.GoodsFiltrateBean;

class GoodsFiltrateTypeToken extends TypeToken<GoodsFiltrateBean>{
    final TypeFactory owner;

    GoodsFiltrateTypeToken(TypeFactory owner){ this.owner = owner; }
}
