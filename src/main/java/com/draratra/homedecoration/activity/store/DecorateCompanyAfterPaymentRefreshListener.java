/*
 * Connects the pulls on afterPaymentListView to DecorateCompanyActivity.loadCompanies with tab 4.
 * The current page is read from the activity's afterPaymentFlag, and the list is passed to
 * loadListDelayed after each request.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.xListView.XListView;

/**
 * Tab 4 paging: refresh reloads page 1; load more asks for the next page.
 */
class DecorateCompanyAfterPaymentRefreshListener implements XListView.IXListViewListener {

    final DecorateCompanyActivity activity;

    DecorateCompanyAfterPaymentRefreshListener(DecorateCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // While afterPaymentFlag is null, load more does nothing, so no page number is computed
        // from a missing flag.
        if (activity.afterPaymentFlag != null) {
            // With afterPaymentFlag at page 3 this requests page 4.
            activity.loadCompanies(4,
                    activity.afterPaymentFlag
                            .getPage() + 1);
            activity.loadListDelayed(activity.afterPaymentListView, true);
        }
    }

    @Override
    public void onRefresh() {
        activity.loadCompanies(4,
                1);
        activity.loadListDelayed(activity.afterPaymentListView,
                false);
    }

}
