/*
 * Opens CompanyInfoActivity for the company tapped in a DecorateCompanyActivity list. The entity's
 * Us_id is passed as the "sid" extra.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draratra.homedecoration.model.entity.DecorateCompanyEntity;

class DecorateCompanyItemClickListener implements AdapterView.OnItemClickListener {

    final DecorateCompanyActivity activity;

    DecorateCompanyItemClickListener(DecorateCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // getItemAtPosition reads from the list's adapter, so every item it returns must be a
        // DecorateCompanyEntity or the cast throws ClassCastException.
        Intent intent = new Intent(activity, CompanyInfoActivity.class);
        DecorateCompanyEntity entity = (DecorateCompanyEntity) parent
                .getItemAtPosition(position);
        intent.putExtra("sid", entity.getUs_id());
        activity.startActivity(intent);
    }

}
