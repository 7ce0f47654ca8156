/*
 * Handles item clicks on the demand list by showing only a short toast with the tapped position;
 * no screen is opened.
 */
package com.draratra.homedecoration.activity.info;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class DemandItemClickListener implements AdapterView.OnItemClickListener {
    final DemandActivity activity;

    DemandItemClickListener(DemandActivity demandActivity) {
        this.activity = demandActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Toast.makeText(activity, "onItemClick=" + position, Toast.LENGTH_SHORT).show();
    }
}
