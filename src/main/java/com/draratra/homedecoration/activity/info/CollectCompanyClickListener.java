/*
 * Opens the store detail screen for a tapped row of the collected-company list. The row position
 * picks the entry from the activity's companyItems, and that entry's id is passed on to
 * StoreInfoActivity.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draratra.homedecoration.activity.store.StoreInfoActivity;
import com.draratra.homedecoration.model.entity.CollectComEntity;

class CollectCompanyClickListener implements AdapterView.OnItemClickListener {
    /**
     * Used both to read companyItems and as the context that starts the next screen.
     */
    final CollectActivity activity;

    CollectCompanyClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position is used unshifted as the companyItems index, so row 0 maps to the first company.
        CollectComEntity item = activity.companyItems.get(position);
        Intent intent = new Intent(activity, StoreInfoActivity.class);
        // Carries the item id as the "sid" extra.
        intent.putExtra("sid", item.getId());
        activity.startActivity(intent);
    }
}
