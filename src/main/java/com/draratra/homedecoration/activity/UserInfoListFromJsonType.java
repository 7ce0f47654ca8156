/*
 * A TypeToken subclass whose getType() yields List<UserFrInfoBean>, so Gson parses the stored
 * contacts into typed beans.
 */
package com.draratra.homedecoration.activity;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.UserFrInfoBean;

import java.util.List;

 class UserInfoListFromJsonType extends TypeToken<List<UserFrInfoBean>> {
    final BaseActivity owner;
    UserInfoListFromJsonType(BaseActivity owner) {
        this.owner = owner;
    }
}
