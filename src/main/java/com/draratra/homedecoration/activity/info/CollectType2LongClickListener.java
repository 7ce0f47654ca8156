package com.draratra.homedecoration.activity.info;

import android.view.View;
import android.widget.AdapterView;

class CollectType2LongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectActivity activity;

    CollectType2LongClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long arg3) {
        // Row 1 becomes index 0 for type 2. Returning false leaves the long press unconsumed.
        activity.loadingDialog2.showOptions(2, i - 1);
        return false;
    }
}
