/*
 * Key handler for the registration form that hides the soft keyboard when Enter is pressed and
 * consumes that key.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RegistKeyListener implements View.OnKeyListener {

    final RegistActivity activity;

    RegistKeyListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Enter is handled; the matching ACTION_UP and every other key
        // return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

}
