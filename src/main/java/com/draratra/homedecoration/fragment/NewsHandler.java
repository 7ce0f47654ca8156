/*
 * Shows the object of a what == 1 message, turned into text with toString, as a long toast through
 * ToastUtil in the news fragment's activity; any other code is ignored.
 */
package com.draratra.homedecoration.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draratra.homedecoration.util2.ToastUtil;

class NewsHandler extends Handler {
    final NewsFragment newsFragment;

    NewsHandler(NewsFragment fragment) {
        newsFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String data = msg.obj.toString();
                ToastUtil.show(newsFragment.getActivity(), data, Toast.LENGTH_LONG);
                break;
        }
    }
}
