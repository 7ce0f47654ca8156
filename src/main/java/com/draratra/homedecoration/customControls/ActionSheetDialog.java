/*
 * Items wait in a list until show, which turns each into a TextView inside the dialog's scrolling
 * column. builder must run first because setCancelable, setCanceledOnTouchOutside and show all use
 * the dialog it creates. Each show rebuilds the column from the list, so items added after one
 * show appear on the next. Each row's click handler captures its SheetItem and index when the row
 * is built.
 */
package com.draratra.homedecoration.customControls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draratra.homedecoration.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu sliding up from the bottom of the screen: a column of items and a cancel button.
 * Use: new ActionSheetDialog(context).builder().setCancelable(..).addSheetItem(..)...show().
 * Tapping an item dismisses the sheet and calls its listener with the item's index, from 1.
 */
public class ActionSheetDialog {

    public interface OnSheetItemClickListener {
        /**
         * which is the 1-based position of the tapped item in the order addSheetItem was called.
         */
        void onSheetItemClick(int which);
    }

    public enum SheetItemColor {
        /**
         * The only color; a null color given to addSheetItem falls back to Blue when the rows are
         * built.
         */
        Blue(R.color.actionsheet_blue);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    /**
     * Null until builder runs, and the setters and show all call methods on it.
     */
    private Dialog dialog;
    private ScrollView contentScroll;
    private LinearLayout contentLayout;
    /**
     * Kept in the order items were added; show reads it on every call and never clears it.
     */
    private final List<SheetItem> sheetItems = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog from toast_view_actionsheet; call it before the other methods.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_actionsheet, null);
        // Set as the minimum width so the sheet spans the whole screen width at the bottom.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        contentScroll = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        // no caller gives a title
        view.findViewById(R.id.txt_title).setVisibility(View.GONE);
        TextView cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no sheet item listener is called.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the sheet to the lower edge of the
        // screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color,
            OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        int size = sheetItems.size();
        // With no items show still opens the dialog, and the row building below is skipped.
        if (size == 0) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // more than seven items scroll within half the screen
        if (size > 7) {
            ViewGroup.LayoutParams params = contentScroll.getLayoutParams();
            // Only the scroll area is resized: with eight or more items it takes half the screen
            // height, otherwise it keeps the height from the layout.
            params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            contentScroll.setLayoutParams(params);
        }
        // Cleared first because show can run more than once and each run rebuilds every row.
        contentLayout.removeAllViews();
        // i starts at 1 so that it can be passed straight to the listener as index, while the list
        // is read at i - 1.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            final SheetItem item = sheetItems.get(i - 1);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // The background is picked by place in the column: a lone item gets the single shape,
            // and with three items, item 1 gets top, item 2 middle and item 3 bottom.
            if (size == 1) {
                textView.setBackgroundDrawable(itemBackground(
                        R.drawable.toast_actionsheet_single_normal,
                        R.drawable.toast_actionsheet_single_pressed));
            } else if (i == 1) {
                textView.setBackgroundDrawable(itemBackground(
                        R.drawable.toast_actionsheet_top_normal,
                        R.drawable.toast_actionsheet_top_pressed));
            } else if (i < size) {
                textView.setBackgroundDrawable(itemBackground(
                        R.drawable.toast_actionsheet_middle_normal,
                        R.drawable.toast_actionsheet_middle_pressed));
            } else {
                textView.setBackgroundDrawable(itemBackground(
                        R.drawable.toast_actionsheet_bottom_normal,
                        R.drawable.toast_actionsheet_bottom_pressed));
            }
            SheetItemColor color = item.color == null ? SheetItemColor.Blue : item.color;
            textView.setTextColor(context.getResources().getColor(color.getColorRes()));
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * density + 0.5f)));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onSheetItemClick(index);
                    }
                    // The listener runs before the dismiss, and the sheet closes even when the
                    // item has no listener.
                    dialog.dismiss();
                }
            });
            contentLayout.addView(textView);
        }
    }

    /**
     * The pressed state goes first because StateListDrawable uses the first state set that
     * matches, and the empty set matches every state, so placed first it would hide the pressed
     * image.
     */
    private StateListDrawable itemBackground(int normalRes, int pressedRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed },
                context.getResources().getDrawable(pressedRes));
        drawable.addState(new int[] {}, context.getResources().getDrawable(normalRes));
        return drawable;
    }
}
