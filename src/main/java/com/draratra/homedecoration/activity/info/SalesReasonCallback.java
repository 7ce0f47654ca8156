/*
 * Fetches the return reasons for RetunGoodsActivity. When ResponseParser accepts the reply, the
 * parsed entities are copied into the activity and the cause strings for the refund-cause picker
 * are derived from them. A failed request runs only the base failure handler and leaves the
 * activity's state untouched.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.model.entity.SalesReturnEntity;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class SalesReasonCallback extends AjaxCallBack {
    final RetunGoodsActivity activity;
    
    SalesReasonCallback(RetunGoodsActivity retunGoodsActivity) {
        activity = retunGoodsActivity;
    }
    
    /**
     * Rebuilds returnEntities and causeItems, the cause strings in the same order, used by the
     * refund-cause picker.
     */
    public void handleSalesReasonResponse(String result) {
        super.onSuccess(result);
        ResponseParser parser = new ResponseParser();
        // checkResponse is called with false here, and no loading indicator is hidden on any path.
        if (parser.checkResponse(activity, result,false)) {
            @SuppressWarnings("unchecked")
            List<SalesReturnEntity> returnEntities = (List<SalesReturnEntity>) parser
                    .parseByType(29,
                            result);
            // The fields are rebuilt only when the activity already holds a non-null
            // returnEntities list; when it is null, the parsed reasons are discarded and
            // causeItems keeps its previous value.
            if (activity.returnEntities != null) {
                activity.returnEntities = new ArrayList<SalesReturnEntity>();
                activity.returnEntities.addAll(returnEntities);
                activity.causeItems = new String[activity.returnEntities
                        .size()];
                // causeItems[i] is the cause of returnEntities[i]; for example 3 entries give a
                // 3-element array.
                for (int i = 0; i < activity.causeItems.length; i++) {
                    activity.causeItems[i] = activity.returnEntities.get(i)
                            .getCause();
                }
            }
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
    

    @Override
    public void onSuccess(Object t) {
        handleSalesReasonResponse((String)t);
    }
    
}
