/*
 * Key listener for ConfirmDialog that swallows the Back and Search keys, so neither can close or
 * act on the dialog, and passes every other key on.
 */
package com.draratra.homedecoration.customControls;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ConfirmDialog owner;

    BackKeyListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the key as consumed, and false lets the dialog handle it as usual.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            default:
                return false;
        }
    }
}
