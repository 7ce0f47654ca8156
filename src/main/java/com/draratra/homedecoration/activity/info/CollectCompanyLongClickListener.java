/*
 * Turns a long press on a collected-company row into a type 3 delete confirmation, handing the row
 * position to the activity's confirmDialog.
 */
package com.draratra.homedecoration.activity.info;

import android.view.View;
import android.widget.AdapterView;

class CollectCompanyLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Owner whose confirmDialog receives the delete request.
     */
    final CollectActivity activity;

    CollectCompanyLongClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is index 0 for type 3. Returning true consumes the long press, so no item click follows.
        activity.confirmDialog.confirmDelete(3, position);
        return true;
    }
}
