/*
 * Forwards a click to onDebouncedClick only if more than 800 ms have passed since the last click
 * it forwarded; other clicks are dropped.
 */
package com.draratra.homedecoration.SwipeBaseAdapter;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    protected abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Example: a click is forwarded at 1000 ms; a click at 1500 ms is dropped (500 is not over
        // 800); a click at 1900 ms is forwarded.
        if (currentTime - lastClickTime > 800) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }
}
