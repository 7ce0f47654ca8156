/*
 * Closes the owner WheelPickerPopup when a finger is lifted above the top of the ll_three_wheel
 * panel, and consumes every touch that reaches this view.
 */
package com.draratra.homedecoration.customControls;

import android.view.MotionEvent;
import android.view.View;

import com.draratra.homedecoration.R;

class ThreeWheelOutsideTouchListener implements View.OnTouchListener {
    final WheelPickerPopup owner;

    ThreeWheelOutsideTouchListener(WheelPickerPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel position is read on each event, so it follows the current layout.
        int top = this.owner.contentView.findViewById(R.id.ll_three_wheel).getTop();
        int y = (int) event.getY();
        // Dismissal happens on release, not on press.
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            this.owner.dismiss();
        }
        return true;
    }
}
