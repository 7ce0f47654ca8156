/*
 * Reads a flag response for StoreIntroduceActivity and shows it on the collect button. Unlike
 * IntroCollectCallback, it does not call checkResponse. It passes the entity's flag, not its
 * iscollect value, to updateCollectState.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class IntroFlagCallback extends AjaxCallBack {
    final StoreIntroduceActivity activity;

    IntroFlagCallback(StoreIntroduceActivity slf) {
        activity = slf;
    }

    public void handleIntroFlag(String result) {
        super.onSuccess(result);
        FlagMessageEntity entity = (FlagMessageEntity) new ResponseParser()
                .parseByType(13, result);
        activity.updateCollectState(entity.getFlag(), activity.collectButton);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        handleIntroFlag((String) obj);
    }
}
