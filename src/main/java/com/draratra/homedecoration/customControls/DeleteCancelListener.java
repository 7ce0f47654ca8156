/*
 * Negative-button handler for the delete dialog: it closes the dialog and sets the pending delete
 * type and position to -1, so a later OK click does nothing.
 */
package com.draratra.homedecoration.customControls;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final ActionConfirmDialog owner;

    DeleteCancelListener(ActionConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.dismissDialog();
        this.owner.pendingDeleteType = -1;
        this.owner.pendingDeletePosition = -1;
    }
}
