/*
 * Supplies RongIM with display names and avatars for chat participants by looking up the requested
 * id in a user list fixed at construction. A match yields a RongIMClient.UserInfo built from the
 * entry's id, nickname and image. A null or empty list, or an id with no match, yields null.
 */
package com.draratra.homedecoration.fragment;

import android.util.Log;

import com.draratra.homedecoration.model.entity.UserFrInfoBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

class ChatUserInfoProvider implements RongIM.GetUserInfoProvider {
    final NewsFragment newsFragment;

    private final List<UserFrInfoBean> userList;

    ChatUserInfoProvider(NewsFragment fragment, List<UserFrInfoBean> list) {
        newsFragment = fragment;
        userList = list;
    }

    @Override
    public RongIMClient.UserInfo getUserInfo(String userId) {
        if (userList != null && userList.size() > 0) {
            for (UserFrInfoBean userInfoBean : userList) {
                Log.e("userId", "-------userId:" + userId);
                Log.e("getId()", "-------getId():" + userInfoBean.getId());
                // Comparison is exact string equality and the first matching entry wins, so later
                // entries with the same id are never reached.
                if (userInfoBean.getId().equals(userId)) {
                    String userName = userInfoBean.getNickName();
                    String userImg = userInfoBean.getImg();
                    Log.e("userId:", "+++++++++++++++userId:" + userId + "userName:" + userName + "userImg:" + userImg);
                    return new RongIMClient.UserInfo(userId, userName, userImg);
                }
            }
            return null;
        }
        return null;
    }
}
