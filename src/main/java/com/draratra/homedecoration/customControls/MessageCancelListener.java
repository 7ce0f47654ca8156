/*
 * Negative-button handler for the message dialog: it closes the dialog and sets the pending
 * message type and position to -1, so a later OK click does nothing.
 */
package com.draratra.homedecoration.customControls;

import android.content.DialogInterface;

class MessageCancelListener implements DialogInterface.OnClickListener {
    final ActionConfirmDialog owner;

    MessageCancelListener(ActionConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.dismissDialog();
        this.owner.pendingMessageType = -1;
        this.owner.pendingMessagePosition = -1;
    }
}
