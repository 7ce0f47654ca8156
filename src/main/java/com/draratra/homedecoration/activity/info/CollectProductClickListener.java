/*
 * Opens ProductDetailsActivity for the tapped collected product, taking the entity from the
 * activity's productItems list.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draratra.homedecoration.activity.store.ProductDetailsActivity;
import com.draratra.homedecoration.model.entity.CollectComEntity;

class CollectProductClickListener implements AdapterView.OnItemClickListener {
    final CollectActivity activity;

    CollectProductClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position is used unshifted as the productItems index, so row 0 maps to the first item.
        CollectComEntity item = activity.productItems.get(position);
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        // Only the entity's id is passed to the new screen, under the goodsId extra key; no other
        // field of the entity is sent.
        intent.putExtra("goodsId", item.getId());
        activity.startActivity(intent);
    }
}
