/*
 * Routes clicks on the return-goods screen by view id. The two picker buttons open the shared
 * picker at the bottom of ll_apply_sales with refund types or refund causes, and the camera row
 * opens the image-source dialog unless the evidence limit is reached. The back button closes the
 * activity and the red button submits the return.
 */
package com.draratra.homedecoration.activity.info;

import android.view.Gravity;
import android.view.View;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;

class ReturnGoodsClickListener extends DebouncedClickListener {
    final RetunGoodsActivity activity;
    
    ReturnGoodsClickListener(RetunGoodsActivity retunGoodsActivity) {
        activity = retunGoodsActivity;
    }

    @Override
    protected void onDebouncedClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refund_type_btn:
                String[] refund_type = activity.getResources().getStringArray(
                        R.array.refund_type);
                // The same picker is used for both lists, each call passing its own layer value:
                // typeLayer here and causeLayer below.
                activity.picker.showLayerPicker(refund_type, activity.typeLayer);
                // 设置提示框的显示位置
                activity.picker.showAtLocation((View) activity.findViewById(R.id.ll_apply_sales),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_refund_cause_btn:
                String[] refund_cause;
                // Causes that SalesReasonCallback put into causeItems take precedence; a null or
                // empty array falls back to the bundled refund_cause resource.
                if (activity.causeItems != null && activity.causeItems.length > 0) {
                    refund_cause = activity.causeItems;
                } else {
                    refund_cause = activity.getResources().getStringArray(
                            R.array.refund_cause);
                }
                activity.picker.showLayerPicker(refund_cause, activity.causeLayer);
                // 设置提示框的显示位置
                activity.picker.showAtLocation((View) activity.findViewById(R.id.ll_apply_sales),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_camera:
                // At most three evidence images: with 0, 1 or 2 URIs the picker dialog opens, and
                // with 3 or more a toast is shown instead.
                if (activity.imageUris.size() >= 3) {
                    activity.showToast(activity.getString(R.string.tv_upload_evidence_number));
                } else {
                    activity.showPickDialog();
                }

                break;
            case R.id.ll_go_back:// 返回
                MyApplication.getInstance().finishActivity(activity);
                break;
            case R.id.bt_redbt:
                // 提交退货申请
                activity.submitReturn();
                break;
            default:
                break;
        }
    }
}
