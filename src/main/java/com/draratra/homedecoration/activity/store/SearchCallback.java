/*
 * Handles a store search response on StoreActivity. When checkResponse accepts it,
 * StoreRanklistActivity is opened with the trimmed search text, the raw response string and the
 * city name. The search results reach the next screen unparsed, as that raw string.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class SearchCallback extends AjaxCallBack {
    final StoreActivity activity;

    SearchCallback(StoreActivity slf) {
        activity = slf;
    }

    public void handleSearchResult(String result) {
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, result, false)) {

            String city = activity.cityText.getText()
                    .toString().trim();
            Intent intent = new Intent(
                    activity,
                    StoreRanklistActivity.class);
            intent.putExtra(
                    "searchTitle",
                    activity.searchEdit.getText()
                            .toString().trim());
            // 返回的搜索出来的数据
            intent.putExtra("searchContent", result);
            // The last character of the trimmed city text is dropped, so a three-character label
            // passes its first two characters. An empty label makes substring throw.
            intent.putExtra("city", city.substring(0,
                    city.length() - 1));
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        handleSearchResult((String) obj);
    }
}
