/*
 * Turns a server reply into a long toast for CompanyInfoActivity. A null reply shows the
 * abnormal-server string. Otherwise the parsed FlagMessageEntity picks between the error text and
 * the message text, which JsonParser reads from the same raw reply. Failures are not overridden,
 * so they get only the base AjaxCallBack handling and no toast.
 */
package com.draratra.homedecoration.activity.store;

import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.json.JsonParser;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

/** 带吐司提示的Callback类 */
class CompanyInfoToastCallback extends AjaxCallBack<String> {

    final CompanyInfoActivity activity;

    CompanyInfoToastCallback(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        if (response == null) {
            ToastUtil.show(activity, activity.getString(R.string.abnormal_server), Toast.LENGTH_LONG);
        } else {
            FlagMessageEntity flag = (FlagMessageEntity) new ResponseParser().parseByType(
                    13, response);
            // A flag of 0 shows the error field; any other value, e.g. 1, shows the message field.
            if (flag.getFlag() == 0) {
                ToastUtil.show(activity, JsonParser.getInstance().getError(response), Toast.LENGTH_LONG);
            } else {
                ToastUtil.show(activity, JsonParser.getInstance().getMessage(response), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }

    @Override
    public AjaxCallBack<String> progress(boolean progress, int rate) {
        return super.progress(progress, rate);
    }
}
