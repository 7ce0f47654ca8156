/*
 * Reports the reply to a collect request from ProductDetailsActivity and keeps the screen's
 * collected state in line with the server. handleResponse parses the reply with type 13 and reads
 * flag and iscollect from it. The shown text comes from JsonParser, either the error or the
 * message, always as a long toast. updateCollectState is called only from the message branch.
 */
package com.draratra.homedecoration.activity.store;

import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.json.JsonParser;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;
import com.draratra.homedecoration.util2.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * A null result shows the server error. Flag 0 shows the error text. Otherwise the message is
 * shown, and iscollect 1 or 0 sets the collected state.
 */
class ProductCollectCallback extends AjaxCallBack {

    final ProductDetailsActivity activity;

    ProductCollectCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        // No parsing is tried on a null body, so a null reply never reaches the entity checks
        // below.
        if (result == null) {
            ToastUtil.show(activity, activity.getString(R.string.abnormal_server),
                    Toast.LENGTH_LONG);
        }else {
            ResponseParser parser = new ResponseParser();
            // The parsed entity is used without a null check, so parsing must yield one for any
            // non-null result.
            FlagMessageEntity flag = (FlagMessageEntity) parser.parseByType(13, result);
            // On flag 0 the collected state is left unchanged.
            if (flag.getFlag() == 0) {
                ToastUtil.show(activity,
                        JsonParser.getInstance().getError(result), Toast.LENGTH_LONG);
            }else {
                ToastUtil.show(activity,
                        JsonParser.getInstance().getMessage(result), Toast.LENGTH_LONG);
                // Any iscollect value other than 1 or 0 leaves the collected state unchanged.
                if (flag.getIscollect() == 1)
                    activity.updateCollectState(true);
                else
                if (flag.getIscollect() == 0)
                    activity.updateCollectState(false);
            }
        }
    }

    @Override
    public void onSuccess(Object t) {
        // The cast assumes a String body; a null passes through to the null branch in
        // handleResponse.
        handleResponse((String) t);
    }

    @Override
    public AjaxCallBack<String> progress(boolean progress, int rate) {
        return super.progress(progress, rate);
    }
}
