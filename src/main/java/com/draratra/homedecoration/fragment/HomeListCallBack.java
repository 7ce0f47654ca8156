/*
 * Turns the request's reply into a banner list through ResponseParser and hands a non-empty list
 * to the home fragment's setBanners. A null or empty result leaves the banners as they were. The
 * superclass sees the raw reply before parsing, and failures only go to the superclass.
 */
package com.draratra.homedecoration.fragment;

import com.draratra.homedecoration.util.ResponseParser;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class HomeListCallBack extends AjaxCallBack {
    final HomeFragment homeFragment;

    HomeListCallBack(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        handleListResponse((String) o);
    }

    public void handleListResponse(String response) {
        super.onSuccess(response);
        List banners = (List) new ResponseParser().parseByType(32, response);
        // setBanners needs at least one banner; with none the pager stays empty.
        if (banners != null && !banners.isEmpty()) {
            homeFragment.setBanners(banners);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}
