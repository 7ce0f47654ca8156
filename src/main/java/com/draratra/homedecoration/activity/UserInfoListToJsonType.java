/*
 * Gives Gson the full List<UserFrInfoBean> type when saveUserInfo serializes the contact list to
 * JSON.
 */
package com.draratra.homedecoration.activity;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.UserFrInfoBean;

import java.util.List;

 class UserInfoListToJsonType extends TypeToken<List<UserFrInfoBean>> {
    final BaseActivity owner;
    UserInfoListToJsonType(BaseActivity owner) {
        this.owner = owner;
    }
}
