/*
 * Sets the window alpha back to 1f through AddGoodsPopup.setWindowAlpha whenever that popup is
 * dismissed.
 */
package com.draratra.homedecoration.customControls;

import android.widget.PopupWindow;

class AddGoodsDismissListener implements PopupWindow.OnDismissListener {
    final AddGoodsPopup popup;

    AddGoodsDismissListener(AddGoodsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        // 隐藏后将窗口的透明度设置为原来的状态
        popup.setWindowAlpha(1f);
    }
}
