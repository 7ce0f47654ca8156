/*
 * Fills the store's first group list from a response. The loading indicator is hidden and
 * groupOneList is replaced with an empty list before any check. A null body toasts a server error,
 * a type 13 flag of 0 toasts the server's error text, and otherwise the parser's type 12 entries
 * are added and refreshGroups redraws.
 */
package com.draratra.homedecoration.activity.store;

import android.widget.Toast;

import com.draratra.homedecoration.json.JsonParser;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;
import com.draratra.homedecoration.util2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class StoreCallBack extends AjaxCallBack {

    final StoreActivity activity;

    StoreCallBack(StoreActivity activity) {
        this.activity = activity;
    }

    public void handleStoreResponse(String result) {
        try {
            // hideLoading runs first, so the indicator goes away even when parsing throws and the
            // exception is dropped.
            activity.hideLoading();
            activity.groupOneList = new ArrayList();
            if (result == null) {
                ToastUtil.show(activity, "服务器异常", Toast.LENGTH_LONG);
            } else if (((FlagMessageEntity) new ResponseParser().parseByType(13, result)).getFlag() == 0) {
                ToastUtil.show(activity,
                        JsonParser.getInstance().getError(result), Toast.LENGTH_LONG);
            } else {
                activity.groupOneList.addAll((List) new ResponseParser().parseByType(12, result));
                activity.refreshGroups();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        handleStoreResponse((String) t);
    }
}
