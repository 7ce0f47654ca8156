package com.draratra.homedecoration.customControls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a separate AlertDialog built on each showConfirm call, not this dialog itself.
 */
public class ConfirmDialog extends AlertDialog {
    private Context context;
    private Builder builder;
    private AlertDialog dialog;
    DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The positive button is added only when showConfirmButton is true, and the negative button
     * only when showCancelButton is true.
     */
    public void showConfirm(String caption, String text, boolean showConfirmButton, boolean showCancelButton, String confirmText, String cancelText, boolean isNew) {
        this.builder = new Builder(this.context);
        this.builder.setTitle(caption);
        this.builder.setMessage(text);
        if (showConfirmButton) {
            this.builder.setPositiveButton(confirmText, new PositiveClickListener(this, isNew));
        }
        if (showCancelButton) {
            this.builder.setNegativeButton(cancelText, new NegativeClickListener(this));
        }
        this.dialog = this.builder.create();
        this.dialog.setOnKeyListener(keyListener);
        // Outside taps do not close it; it closes only through a button.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }
}
