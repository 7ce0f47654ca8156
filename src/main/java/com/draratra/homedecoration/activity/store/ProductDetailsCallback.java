/*
 * Loads product details for ProductDetailsActivity. It hides the loading indicator on success and
 * on failure. A reply whose flag is nonzero is parsed into activity.details, which then drives the
 * info views, the image pager, the collect state and the saved seller info.
 */
package com.draratra.homedecoration.activity.store;

import android.widget.Toast;

import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.json.JsonParser;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.model.entity.ProductDetailsEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class ProductDetailsCallback extends AjaxCallBack<String> {

    final ProductDetailsActivity activity;

    ProductDetailsCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        activity.hideLoading();
        // A null body shows a fixed server-error toast and leaves details untouched.
        if (response == null) {
            ToastUtil.show(activity, "服务器异常", Toast.LENGTH_LONG);
        } else {
            FlagMessageEntity flag = (FlagMessageEntity) new ResponseParser().parseByType(
                    13, response);
            // A flag of 0 shows the error text read by JsonParser. Any other flag, e.g. 1, goes on
            // to parse a ProductDetailsEntity.
            if (flag.getFlag() == 0) {
                ToastUtil.show(activity, JsonParser.getInstance().getError(response), Toast.LENGTH_LONG);
            } else {
                activity.details = (ProductDetailsEntity) new ResponseParser().parseByType(
                        15, response);
                // With a parsed entity the views are filled first. Then an iscollect of "1" sets
                // the collect state to true, while any other value, e.g. "0", sets it to false.
                // Finally the seller's nid, nickname and image are saved.
                if (activity.details != null) {
                    activity.showProductInfo(activity.details);
                    activity.setupImagePager(activity.details.getImgs());
                    if (activity.details.getIscollect().equals("1")) {
                        activity.updateCollectState(true);
                    } else {
                        activity.updateCollectState(false);
                    }
                    String nid = activity.details.getNid();
                    String nickname = activity.details.getNickname();
                    String img = activity.details.getImg();
                    activity.saveUserInfo(nid, nickname, img);
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Base failure handling runs first, then the indicator is hidden so it does not stay on
        // screen.
        activity.hideLoading();
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }
}
