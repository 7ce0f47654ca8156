/*
 * Touch listener for WheelPickerPopup that closes the popup when a finger is lifted above the top
 * edge of the ll_three_wheel panel in the owner's contentView.
 */
package com.draratra.homedecoration.customControls;

import android.view.MotionEvent;
import android.view.View;

import com.draratra.homedecoration.R;

class ThreeWheelOutsideTouchDismisser implements View.OnTouchListener {
    final WheelPickerPopup parent;

    ThreeWheelOutsideTouchDismisser(WheelPickerPopup parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int top = this.parent.contentView.findViewById(R.id.ll_three_wheel).getTop();
        // top is measured inside the panel's parent, and y inside v. The two compare directly when
        // v is that parent.
        int y = (int) event.getY();
        // Touches on or below the panel's top never dismiss.
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            this.parent.dismiss();
        }
        // Always returns true, so v consumes every event it receives.
        return true;
    }
}
