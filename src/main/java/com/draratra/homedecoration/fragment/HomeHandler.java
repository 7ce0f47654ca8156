/*
 * Handles messages delivered to its looper: what == 1 makes the home fragment reload its count
 * through loadCount with its activity, and any other code is ignored.
 */
package com.draratra.homedecoration.fragment;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
    final HomeFragment homeFragment;

    HomeHandler(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                homeFragment.loadCount(homeFragment.getActivity());
                break;
        }
    }
}
