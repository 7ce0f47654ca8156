/*
 * Opens a notice web page in WebActivity when a row of the collect list is tapped.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.draratra.homedecoration.activity.web.WebActivity;

class CollectNoticeClickListener implements AdapterView.OnItemClickListener {
    final CollectActivity activity;

    CollectNoticeClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String uid = PreferenceManager.getDefaultSharedPreferences(activity).getString("uid", "");
        Intent intent = new Intent(activity, WebActivity.class);
        // This follows the experience-share listener's pattern with a different page: the stored
        // uid becomes the id parameter and position is ignored, so each row leads to the same
        // page.
        intent.putExtra("webUrl", "http://www.decor-site.example/app/appzixun/exp_xtgg.php?id=" + uid);
        activity.startActivity(intent);
    }
}
