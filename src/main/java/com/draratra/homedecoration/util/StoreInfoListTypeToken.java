/*
 * Captures List<StoreInfoBean> for Gson decoding; TypeFactory returns it for code 1020.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.StoreInfoBean;

import java.util.List;

class StoreInfoListTypeToken extends TypeToken<List<StoreInfoBean>>{
    final TypeFactory owner;

    StoreInfoListTypeToken(TypeFactory owner){ this.owner = owner; }
}
