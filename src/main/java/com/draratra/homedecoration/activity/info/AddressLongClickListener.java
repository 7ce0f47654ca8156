/*
 * Opens the address-editing screen for a long-pressed row. It copies that address's id, name,
 * phone, province, city, area and street into Intent extras, so ModifyAddressActivity gets the
 * values without another lookup.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draratra.homedecoration.model.entity.AddressInfoEntity;

class AddressLongClickListener implements AdapterView.OnItemLongClickListener {
    final AddressActivity activity;
    
    AddressLongClickListener(AddressActivity addressActivity) {
        activity = addressActivity;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The list position is one ahead of the mAddresslist index, so row 1 reads element 0 and
        // row 3 reads element 2.
        AddressInfoEntity oneAddress = activity.mAddresslist
                .get(position - 1);
        String addrId = oneAddress.getAd_id();
        String addrName = oneAddress.getName();
        String addrPhone = oneAddress.getPhone();
        String addrProvince = oneAddress.getAd_province();
        String addrCity = oneAddress.getAd_city();
        String addrArea = oneAddress.getAd_area();
        String addrStreet = oneAddress.getAd_street();
        // Each extra key below is a string that the receiving activity must read under the same
        // name.
        Intent toModifyAddress = new Intent(activity,
                ModifyAddressActivity.class);
        toModifyAddress.putExtra("addrId", addrId);
        toModifyAddress.putExtra("addrName", addrName);
        toModifyAddress.putExtra("addrPhone", addrPhone);
        toModifyAddress.putExtra("addrProvince", addrProvince);
        toModifyAddress.putExtra("addrCity", addrCity);
        toModifyAddress.putExtra("addrArea", addrArea);
        toModifyAddress.putExtra("addrStreet", addrStreet);
        activity.startActivity(toModifyAddress);
        // Returning true marks the long press as consumed.
        return true;
    }
    
}
