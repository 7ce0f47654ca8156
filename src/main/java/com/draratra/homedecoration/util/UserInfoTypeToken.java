/*
 * Captures the UserInfoEntity type for Gson; TypeFactory returns it for code 998.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.UserInfoEntity;

class UserInfoTypeToken extends TypeToken<UserInfoEntity> {
    final TypeFactory owner;

    UserInfoTypeToken(TypeFactory owner){
        this.owner = owner;
    }
}
