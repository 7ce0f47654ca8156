/*
 * On a long press, shows a toast with the position, then opens ModifyDemandActivity with the
 * demand under the tapped row.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.draratra.homedecoration.model.entity.ReleaseNeedEntity;

class DemandItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DemandActivity activity;

    DemandItemLongClickListener(DemandActivity demandActivity) {
        this.activity = demandActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        Toast.makeText(activity, "onItemLongClick=" + position, Toast.LENGTH_SHORT).show();
        // The position is shifted down by one, so row 1 maps to demands index 0.
        ReleaseNeedEntity releaseNeedEntity = activity.demands.get(position - 1);
        Intent intent = new Intent(activity, ModifyDemandActivity.class);
        intent.putExtra("needEntity", releaseNeedEntity);
        activity.startActivity(intent);
        // Returning true marks the long press as consumed, so no item click follows it.
        return true;
    }
}
