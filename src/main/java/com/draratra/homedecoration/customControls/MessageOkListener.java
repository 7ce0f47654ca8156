/*
 * Positive-button handler for the message dialog. It closes the dialog, passes the pending type
 * and position to the owner's context as a DetailsCallback, then clears both.
 */
package com.draratra.homedecoration.customControls;

import android.content.DialogInterface;

import com.draratra.homedecoration.callback.DetailsCallback;

class MessageOkListener implements DialogInterface.OnClickListener {
    final ActionConfirmDialog owner;

    MessageOkListener(ActionConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.dismissDialog();
        // Skipped when either value is -1, as after a cancel. Position 0 still passes.
        if (this.owner.pendingMessageType != -1 && this.owner.pendingMessagePosition != -1) {
            ((DetailsCallback) this.owner.context).onPositionChanged(this.owner.pendingMessageType, this.owner.pendingMessagePosition);
            this.owner.pendingMessageType = -1;
            this.owner.pendingMessagePosition = -1;
        }
    }
}
