package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.model.entity.AddressInfoEntity;

/**
 * Returns the tapped address with result code 120 and the extras name, phone, addr and id, then
 * closes the screen.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final AddressSelectActivity activity;

    AddressItemClickListener(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes addressList directly, so the list must line up with the adapter rows.
        String Name = ((AddressInfoEntity) activity.addressList.get(i)).getName();
        String Phone = ((AddressInfoEntity) activity.addressList.get(i)).getPhone();
        String Ad_address = ((AddressInfoEntity) activity.addressList.get(i)).getAd_address();
        String Ad_id = ((AddressInfoEntity) activity.addressList.get(i)).getAd_id();
        Intent intent = new Intent();
        intent.putExtra("name", Name);
        intent.putExtra("phone", Phone);
        intent.putExtra("addr", Ad_address);
        intent.putExtra("id", Ad_id);
        activity.setResult(120, intent);
        MyApplication.getInstance().finishActivity(activity);
    }
}
