/*
 * Delayed end of an XListView load, posted by BaseActivity.loadListDelayed. For load-more it only
 * stops the footer. Otherwise it stamps the current time under "lastRef" in the owner's
 * preferences, shows it formatted and stops the refresh. It reads owner.prefs directly, so it must
 * run after the owner's onCreate.
 */
package com.draratra.homedecoration.activity;

import com.draratra.homedecoration.util2.DateFormatter;
import com.draratra.homedecoration.xListView.XListView;

import java.util.Date;

 class RefreshRunnable implements Runnable {
    final BaseActivity owner;
    private final boolean loadMore;
    private final XListView listView;
    RefreshRunnable(BaseActivity owner, boolean loadMore, XListView listView){
        this.owner = owner;
        this.loadMore = loadMore;
        this.listView = listView;
    }

    @Override
    public void run() {
        if (loadMore) {
            listView.stopLoadMore();
        } else {
            if (owner.prefs != null) {
                owner.prefsEditor.putString("lastRef",
                        String.valueOf(new Date().getTime())).commit();
            }
            String lastRef = owner.prefs.getString("lastRef", null);
            listView.setRefreshTime(DateFormatter.format(lastRef));
            listView.stopRefresh();
        }

    }
}
