/*
 * Handles TabHost switches by writing into MainActivity's package-visible fields. It re-finds the
 * three containers, opens a new transaction in activity.transaction, records currentTabId, lets
 * the matching show method queue work and commits. Ids are compared case-insensitively with the
 * tag constants, and an unknown id commits an empty transaction.
 */
package com.draratra.homedecoration.activity;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.draratra.homedecoration.R;

 class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;
    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.homeContent = (FrameLayout) activity.findViewById(R.id.tabcontent_home);
        activity.newsContent = (FrameLayout) activity.findViewById(R.id.tabcontent_news);
        activity.membersContent = (FrameLayout) activity.findViewById(R.id.tabcontent_members);
        Log.e("tabId", tabId);
        // This must be begun before the show methods run, since they add to this field instead of
        // opening their own transaction.
        activity.transaction = activity.fragmentManager.beginTransaction();
        activity.currentTabId = tabId;
        //选项卡切换时正常的触发函数：系统为我们提供了onTabChanged的接口，当改变选项卡时使系统调用
        //我们在写逻辑时写在该函数里面即可。
        if(tabId.equalsIgnoreCase(MainActivity.HOME_TAG)){
            activity.showHomeTab();
        }else if(tabId.equalsIgnoreCase(MainActivity.NEWS_TAG)){
            activity.showNewsTab();
        }else if(tabId.equalsIgnoreCase(MainActivity.MEMBERS_TAG)){
            activity.showMembersTab();
        }
       activity. transaction.commit();
    }
}
