/*
 * Turns a long press on a row of the collected experience-share list into a type 4 delete
 * confirmation, handing the row position to the activity's confirmDialog.
 */
package com.draratra.homedecoration.activity.info;

import android.view.View;
import android.widget.AdapterView;

class CollectExperienceShareLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Owner whose confirmDialog receives the delete request.
     */
    final CollectActivity activity;

    CollectExperienceShareLongClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is index 0 for type 4. Returning true consumes the long press, so no item click follows.
        activity.confirmDialog.confirmDelete(4, position);
        return true;
    }
}
