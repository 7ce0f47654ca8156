package com.draratra.homedecoration.activity.info;

import android.view.View;
import android.widget.AdapterView;

class CollectType1LongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectActivity activity;

    CollectType1LongClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long arg3) {
        // Row 1 becomes index 0 for type 1. Returning false leaves the long press unconsumed.
        activity.loadingDialog2.showOptions(1, i - 1);
        return false;
    }
}
