/*
 * Negative-button handler for ConfirmDialog that dismisses the dialog it was clicked in and does
 * nothing else.
 */
package com.draratra.homedecoration.customControls;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialog owner;

    NegativeClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
