/*
 * Handles a collect-request response for StoreIntroduceActivity. Once checkResponse accepts it,
 * the result is parsed as type 13, and its iscollect value updates collectButton through
 * updateCollectState.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class IntroCollectCallback extends AjaxCallBack {
    final StoreIntroduceActivity activity;

    IntroCollectCallback(StoreIntroduceActivity slf) {
        activity = slf;
    }

    public void handleIntroCollect(String result) {
        // When the check fails, the button keeps its previous state.
        if (new ResponseParser().checkResponse(activity, result, true)) {
            FlagMessageEntity entity = (FlagMessageEntity) new ResponseParser()
                    .parseByType(13, result);
            activity.updateCollectState(entity.getIscollect(),
                    activity.collectButton);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleIntroCollect((String) obj);
    }
}
