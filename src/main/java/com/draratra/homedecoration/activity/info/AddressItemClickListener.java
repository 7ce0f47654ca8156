/*
 * Item-click listener for an AdapterView that keeps a reference to the AddressActivity passed in
 * when it was built.
 */
package com.draratra.homedecoration.activity.info;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener
{
    final AddressActivity activity;

    AddressItemClickListener(AddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }
}
