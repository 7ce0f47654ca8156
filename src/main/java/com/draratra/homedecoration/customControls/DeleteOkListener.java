package com.draratra.homedecoration.customControls;

import android.content.DialogInterface;

import com.draratra.homedecoration.callback.DetailsCallback;

/**
 * OK handler for delete prompts that forwards the stored action and position.
 */
class DeleteOkListener implements DialogInterface.OnClickListener {
    final ActionConfirmDialog parent;

    DeleteOkListener(ActionConfirmDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.dismissDialog();
        // Fires only when both values are set. Resetting them afterwards keeps a repeated click
        // from delivering the callback twice.
        if (this.parent.pendingFirst != -1 && this.parent.pendingSecond != -1) {
            ((DetailsCallback) this.parent.context).onPositionChanged(this.parent.pendingFirst, this.parent.pendingSecond);
            this.parent.pendingFirst = -1;
            this.parent.pendingSecond = -1;
        }
    }
}
