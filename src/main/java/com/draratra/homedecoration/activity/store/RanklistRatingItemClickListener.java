/*
 * Opens ProductDetailsActivity for a tapped row of the rating list, passing the row entity's id as
 * goodsId.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draratra.homedecoration.model.entity.StoreRanklistEntity;

class RanklistRatingItemClickListener implements AdapterView.OnItemClickListener {
    final StoreRanklistActivity activity;

    RanklistRatingItemClickListener(StoreRanklistActivity slf) {
        activity = slf;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(activity,
                ProductDetailsActivity.class);
        // The position is resolved through the parent's adapter, whose items must be
        // StoreRanklistEntity for the cast to succeed.
        StoreRanklistEntity entity = (StoreRanklistEntity) parent
                .getItemAtPosition(position);
        intent.putExtra("goodsId", entity.getId());
        activity.startActivity(intent);
    }
}
