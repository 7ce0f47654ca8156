/*
 * Positive-button handler for the delete dialog. It closes the dialog, passes the pending type and
 * position to the owner's context as a DetailsCallback, then clears both.
 */
package com.draratra.homedecoration.customControls;

import android.content.DialogInterface;

import com.draratra.homedecoration.callback.DetailsCallback;

class DeleteOkListener implements DialogInterface.OnClickListener {
    final ActionConfirmDialog parent;

    DeleteOkListener(ActionConfirmDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.dismissDialog();
        // Skipped when either value is -1, for example after a cancel has cleared them. Position 0
        // still passes.
        if (this.parent.pendingDeleteType != -1 && this.parent.pendingDeletePosition != -1) {
            ((DetailsCallback) this.parent.context).onPositionChanged(this.parent.pendingDeleteType, this.parent.pendingDeletePosition);
            this.parent.pendingDeleteType = -1;
            this.parent.pendingDeletePosition = -1;
        }
    }
}
