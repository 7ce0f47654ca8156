/*
 * Connects the pulls on wordMouthListView to DecorateCompanyActivity.loadCompanies with tab 2. The
 * current page is read from the activity's wordMouthFlag, and the list is passed to
 * loadListDelayed after each request.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.xListView.XListView;

/**
 * Tab 2 paging: refresh reloads page 1; load more asks for the next page.
 */
class DecorateCompanyWordMouthRefreshListener implements XListView.IXListViewListener {

    final DecorateCompanyActivity activity;

    DecorateCompanyWordMouthRefreshListener(DecorateCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // While wordMouthFlag is null, load more does nothing, so no page number is computed from
        // a missing flag.
        if (activity.wordMouthFlag != null) {
            // With wordMouthFlag at page 3 this requests page 4.
            activity.loadCompanies(2, activity.wordMouthFlag
                    .getPage() + 1);
            activity.loadListDelayed(activity.wordMouthListView, true);
        }
    }

    @Override
    public void onRefresh() {
        activity.loadCompanies(2, 1);
        activity.loadListDelayed(activity.wordMouthListView, false);
    }

}
