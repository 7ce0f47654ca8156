/*
 * Connects the pulls on defaultListView to DecorateCompanyActivity.loadCompanies with tab 1. The
 * current page is read from the activity's defaultFlag, and the list is passed to loadListDelayed
 * after each request.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.xListView.XListView;

/**
 * Tab 1 paging: refresh reloads page 1; load more asks for the next page.
 */
class DecorateCompanyDefaultRefreshListener implements XListView.IXListViewListener {

    final DecorateCompanyActivity activity;

    DecorateCompanyDefaultRefreshListener(DecorateCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // While defaultFlag is null, load more does nothing, so no page number is computed from a
        // missing flag.
        if (activity.defaultFlag != null) {
            // With defaultFlag at page 3 this requests page 4.
            activity.loadCompanies(1, activity.defaultFlag
                    .getPage() + 1);
            activity.loadListDelayed(activity.defaultListView, true);
        }
    }

    @Override
    public void onRefresh() {
        activity.loadCompanies(1, 1);
        activity.loadListDelayed(activity.defaultListView, false);
    }

}
