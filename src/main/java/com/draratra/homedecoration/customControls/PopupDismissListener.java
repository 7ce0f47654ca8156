/*
 * Dismiss listener that DropdownPopupWindow attaches to its inner popup. onDismiss has an empty
 * body, so a dismissal triggers nothing more.
 */
package com.draratra.homedecoration.customControls;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DropdownPopupWindow popupWindow;

    PopupDismissListener(DropdownPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
    }
}
