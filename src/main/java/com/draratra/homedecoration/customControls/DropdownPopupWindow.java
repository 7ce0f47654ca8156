/*
 * Holds a second, inner PopupWindow that uses the anchor view as its full-screen content and shows
 * it relative to a parent view. showAt works as a toggle: with no inner popup it builds and shows
 * one, and with one already present it dismisses it and shows nothing. hidePopup closes it without
 * showing. The context must be an Activity, because the display size is read through its
 * WindowManager.
 */
package com.draratra.homedecoration.customControls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.draratra.homedecoration.R;

import java.util.ArrayList;
import java.util.List;

public class DropdownPopupWindow extends PopupWindow {
    private Context context;
    private List<Integer> items;
    private View anchorView;
    private PopupWindow popupWindow;
    private int width = 0;
    private int height = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;

    public DropdownPopupWindow(Context c) {
        super(c);
        this.context = c;
        this.items = new ArrayList<>();
    }

    private void initPopup(View anchor) {
        this.anchorView = anchor;
        // anchor becomes the popup's content.
        this.popupWindow = new PopupWindow(anchor, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside touches and Back can dismiss the popup.
        // Some older platform versions ignore setOutsideTouchable without one.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        bindDismissListener();
        // Screen size in pixels at the moment the popup is built.
        this.width = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        this.height = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        // These read back the MATCH_PARENT layout values set above, not measured sizes.
        this.contentWidth = this.popupWindow.getWidth();
        this.contentHeight = this.popupWindow.getHeight();
    }

    public void bindDismissListener() {
        this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    public void showAt(View anchor, View parentView, int type) {
        // When a popup already exists this only closes it and returns, so repeated calls alternate
        // between showing and hiding.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        } else {
            initPopup(anchor);
        }
        if (this.popupWindow != null) {
            switch (type) {
                case 0:
                    // type 0 drops below parentView, shifted down 4 px. 2 centres it. Any other
                    // type shows nothing.
                    this.popupWindow.showAsDropDown(parentView, 0, 4);
                    return;
                case 1:
                    // Type 1 shows the popup in parentView's window with CLIP_VERTICAL gravity,
                    // moved 20 px up.
                    this.popupWindow.showAtLocation(parentView, Gravity.CLIP_VERTICAL, 0, -20);
                    return;
                case 2:
                    this.popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Does nothing when no popup exists. After this call the next showAt builds a new popup.
     */
    public void hidePopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }
}
