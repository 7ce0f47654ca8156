/*
 * Turns a tap on an address row into an activity result. The tapped entry's name, phone, address
 * and id go into an Intent under short keys, the result code is set to 120, and the selection
 * screen is closed through the application's activity tracker.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draratra.homedecoration.application.MyApplication;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final AddressSelectActivity activity;

    AddressItemClickListener(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes addressList directly, so the list must line up with the adapter rows.
        String name = activity.addressList.get(position).getName();
        String phone = activity.addressList.get(position).getPhone();
        String address = activity.addressList.get(position).getAd_address();
        String addressId = activity.addressList.get(position).getAd_id();
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("addr", address);
        intent.putExtra("id", addressId);
        // setResult has to run before the activity finishes, or the starting activity never
        // receives these extras.
        activity.setResult(120, intent);
        MyApplication.getInstance().finishActivity(activity);
    }
}
