/*
 * Volley listener that fills StoreRanklistActivity's two ranking lists page by page. Parsing as
 * type 13 gives a FlagMessageEntity. Its type picks the list (1 for sales, 2 for rating), its page
 * decides whether to start over, and its ishave toggles pull-to-load. Parsing as type 14 supplies
 * the rows, and onListRefresh is then called on the matching XListView.
 */
package com.draratra.homedecoration.activity.store;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.json.JsonParser;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

class RanklistResponseListener implements Response.Listener {
    final StoreRanklistActivity activity;

    RanklistResponseListener(StoreRanklistActivity slf) {
        activity = slf;
    }

    /**
     * Synchronized on this listener, so responses delivered to the same instance are applied one
     * at a time.
     */
    public synchronized void handleRanklistResponse(String response) {
        Log.e("-----List列表", "-----List列表:" + response);
        activity.hideLoading();
        if (response == null) {
            ToastUtil.show(activity, "",
                    Toast.LENGTH_LONG);
        } else {
            FlagMessageEntity flagEntity = (FlagMessageEntity) new ResponseParser()
                    .parseByType(13, response);
            // A flag of 0 shows the parser's error text and leaves both lists unchanged.
            if (flagEntity.getFlag() == 0) {
                ToastUtil.show(activity, JsonParser
                                .getInstance().getError(response),
                        Toast.LENGTH_LONG);
            } else {
                List list = (List) new ResponseParser()
                        .parseByType(14, response);
                if (flagEntity.getType() == 1) {
                    // salesFlag is kept so that SalesLoadListener can request getPage() + 1 next.
                    activity.salesFlag = flagEntity;
                    // Page 1 replaces the list and later pages append. Page 1 with 10 rows, then
                    // page 2 with 10 rows, leaves 20 rows in firstList.
                    if (activity.salesFlag.getPage() == 1) {
                        activity.firstList = new ArrayList<>();
                    }
                    activity.firstList.addAll(list);
                    activity.firstAdapter
                            .setItems(activity.firstList);

                    // An ishave of 0 disables pull-to-load, and any other value enables it again.
                    if (activity.salesFlag.getIshave() == 0) {
                        activity.firstListView
                                .setPullLoadEnable(false);
                    } else {
                        activity.firstListView
                                .setPullLoadEnable(true);
                    }
                    activity.onListRefresh(activity.firstListView);
                } else if (flagEntity.getType() == 2) {
                    // The rating branch mirrors the sales branch using ratingFlag, secondList and
                    // secondListView. A type other than 1 or 2 changes neither list.
                    activity.ratingFlag = flagEntity;
                    if (activity.ratingFlag.getPage() == 1) {
                        activity.secondList = new ArrayList<>();
                    }
                    activity.secondList.addAll(list);
                    activity.secondAdapter
                            .setItems(activity.secondList);
                    if (activity.ratingFlag.getIshave() == 0) {
                        activity.secondListView
                                .setPullLoadEnable(false);
                    } else {
                        activity.secondListView
                                .setPullLoadEnable(true);
                    }
                    activity.onListRefresh(activity.secondListView);
                }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleRanklistResponse((String) response);
    }
}
