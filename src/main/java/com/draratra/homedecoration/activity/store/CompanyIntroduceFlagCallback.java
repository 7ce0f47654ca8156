/*
 * Sets the collect button style of CompanyIntroduceActivity from the flag field of a
 * FlagMessageEntity parsed from the reply, without a ResponseParser check first.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class CompanyIntroduceFlagCallback extends AjaxCallBack<String> {

    final CompanyIntroduceActivity activity;

    CompanyIntroduceFlagCallback(CompanyIntroduceActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        // The base success handling runs before parsing.
        super.onSuccess(response);
        FlagMessageEntity flag = (FlagMessageEntity) new ResponseParser()
                .parseByType(13,
                        response);
        // 设置文本按钮收藏按钮第状态
        activity.setCollectStyle(flag.getFlag(), activity.collectBtnText);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Failure only defers to the base class, so the button keeps its current style.
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }
}
