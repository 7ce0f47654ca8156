/*
 * Answers RongIM user lookups from the list captured at construction. A null or empty list yields
 * null. Otherwise it scans in order and builds a UserInfo from the first bean whose id equals
 * userId, returning null if none does. Ids are compared as stored, including the 10000 offset
 * added in saveUserInfo.
 */
package com.draratra.homedecoration.activity;

import com.draratra.homedecoration.model.entity.UserFrInfoBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

 class UserInfoProvider implements RongIM.GetUserInfoProvider {
    final BaseActivity owner;
    private final List<UserFrInfoBean> userInfos;

    UserInfoProvider(BaseActivity owner, List<UserFrInfoBean> userInfos) {
        this.owner = owner;
        this.userInfos = userInfos;
    }

    @Override
    public RongIMClient.UserInfo getUserInfo(String userId) {
        if (userInfos == null || userInfos.size() <= 0) {return  null;}
        for (UserFrInfoBean bean : userInfos) {
            if (bean.getId().equals(userId)) {
                return new RongIMClient.UserInfo(userId, bean.getNickName(), bean.getImg());
            }
        }
        return null;
    }
}
