/*
 * Carries List<UserFrInfoBean> as a Gson type, so getUserInfoList gets typed beans rather than
 * generic maps.
 */
package com.draratra.homedecoration.activity;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.UserFrInfoBean;

import java.util.List;

 class UserInfoListLoadType extends TypeToken<List<UserFrInfoBean>> {
    final BaseActivity owner;
    UserInfoListLoadType(BaseActivity owner) {
        this.owner = owner;
    }
}
