/*
 * Wraps a single list of UserFrInfoBean; the getter returns the stored reference, which is null
 * until setUserFrSet runs.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

public class UserListInfoBean {
    private List<UserFrInfoBean> userFrSet;

    public List<UserFrInfoBean> getUserFrSet() {
        return userFrSet;
    }

    public void setUserFrSet(List<UserFrInfoBean> userFrSet) {
        this.userFrSet = userFrSet;
    }
}
