/*
 * Applies the server's collect state to the collect button of CompanyIntroduceActivity once a
 * reply passes ResponseParser's check.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class CompanyIntroduceCollectCallback extends AjaxCallBack<String> {

    final CompanyIntroduceActivity activity;

    CompanyIntroduceCollectCallback(CompanyIntroduceActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, response, true)) {
            FlagMessageEntity message = (FlagMessageEntity) parser.parseByType(13, response);
            // The iscollect value of the parsed FlagMessageEntity sets the style of
            // activity.collectBtnText. A rejected reply leaves the button as it was.
            activity.setCollectStyle(message.getIscollect(), activity.collectBtnText);
        }
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }
}
