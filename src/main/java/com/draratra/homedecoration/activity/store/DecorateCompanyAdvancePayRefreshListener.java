/*
 * Connects the pulls on advancePayListView to DecorateCompanyActivity.loadCompanies with tab 3.
 * The current page is read from the activity's advancePayFlag, and the list is passed to
 * loadListDelayed after each request.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.xListView.XListView;

/**
 * Tab 3 paging: refresh reloads page 1; load more asks for the next page.
 */
class DecorateCompanyAdvancePayRefreshListener implements XListView.IXListViewListener {

    final DecorateCompanyActivity activity;

    DecorateCompanyAdvancePayRefreshListener(DecorateCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // While advancePayFlag is null, load more does nothing, so no page number is computed from
        // a missing flag.
        if (activity.advancePayFlag != null) {
            // With advancePayFlag at page 3 this requests page 4.
            activity.loadCompanies(3,
                    activity.advancePayFlag.getPage()
                            + 1);
            activity.loadListDelayed(activity.advancePayListView, true);
        }
    }

    @Override
    public void onRefresh() {
        activity.loadCompanies(3, 1);
        activity.loadListDelayed(activity.advancePayListView, false);
    }

}
