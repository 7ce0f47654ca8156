/*
 * Captures List<NavigationImgBean> so Gson can decode an array; TypeFactory returns it for code
 * 1021.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.NavigationImgBean;

import java.util.List;

class NavigationImgListTypeToken extends TypeToken<List<NavigationImgBean>>{
    final TypeFactory owner;

    NavigationImgListTypeToken(TypeFactory owner){ this.owner = owner; }
}
