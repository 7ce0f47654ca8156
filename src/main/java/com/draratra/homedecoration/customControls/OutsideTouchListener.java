/*
 * Closes the popup when a finger lifts above the goods panel inside its content view.
 */
package com.draratra.homedecoration.customControls;

import android.view.MotionEvent;
import android.view.View;

import com.draratra.homedecoration.R;

class OutsideTouchListener implements View.OnTouchListener {
    final AddGoodsPopup popup;

    OutsideTouchListener(AddGoodsPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int top = popup.contentView.findViewById(R.id.ll_popup_goods)
                .getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a lift whose y lies above the panel's top edge dismisses; presses and moves
            // never do.
            if (y < top) {
                popup.dismiss();
            }
        }
        // Every event is reported as consumed.
        return true;
    }
}
