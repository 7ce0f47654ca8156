/*
 * Connects the debounced click listener to BaseActivity: every click that DebouncedClickListener
 * passes to onDebouncedClick is forwarded to the owner's onViewClick.
 */
package com.draratra.homedecoration.activity;

import android.view.View;

import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;

 class ViewClickAdapter extends DebouncedClickListener {
    final BaseActivity owner;
    ViewClickAdapter(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    protected void onDebouncedClick(View v) {
        owner.onViewClick(v);
    }
}
