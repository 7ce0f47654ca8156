/*
 * Handles the reply of a request made with this callback. The reply string is parsed into a
 * FlagMessageEntity, and when its flag is 1 the message extracted from that same reply becomes the
 * text of the home fragment's hubbleText view. Failures are only passed on to the superclass.
 */
package com.draratra.homedecoration.fragment;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.json.JsonParser;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class HomeFlagCallBack extends AjaxCallBack {
    final HomeFragment homeFragment;

    HomeFlagCallBack(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        handleFlagResponse((String) o);
    }

    public void handleFlagResponse(String response) {
        FlagMessageEntity entity = (FlagMessageEntity) new ResponseParser().parseByType(13, response);
        if (entity.getFlag() == 1) {
            String message = JsonParser.getInstance().getMessage(response);
            homeFragment.hubbleText.setText(message);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}
