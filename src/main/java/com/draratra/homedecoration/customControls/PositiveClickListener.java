/*
 * Positive-button handler for ConfirmDialog. It holds the isNew flag passed to showConfirm, and
 * its onClick dismisses the dialog it was clicked in.
 */
package com.draratra.homedecoration.customControls;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    private final boolean isNew;
    final ConfirmDialog parent;

    PositiveClickListener(ConfirmDialog parent, boolean isNew) {
        this.parent = parent;
        this.isNew = isNew;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
