/*
 * Gson TypeToken subclass capturing List<UserFrInfoBean>, so the generic element type survives
 * erasure during deserialisation; it also holds a news fragment reference.
 */
package com.draratra.homedecoration.fragment;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.UserFrInfoBean;

import java.util.List;

class UserFrInfoListToken extends TypeToken<List<UserFrInfoBean>> {
    final NewsFragment newsFragment;

    UserFrInfoListToken(NewsFragment fragment) {
        newsFragment = fragment;
    }
}
