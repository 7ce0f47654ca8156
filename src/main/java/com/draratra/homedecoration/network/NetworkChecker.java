/*
 * Process-wide helper that reports whether the device has a network connection. When it does not,
 * it shows a toast asking the user to turn the network on.
 */
package com.draratra.homedecoration.network;

import android.content.Context;

import com.draratra.homedecoration.util2.DisplayUtils;
import com.draratra.homedecoration.util2.ToastUtil;

public class NetworkChecker {

    private static NetworkChecker instance;
    private Context context;
    private final int stateWifi = 1;
    private final int stateNone = 0;
    private final int stateMobile = 2;

    private NetworkChecker(Context context) {
        this.context = context;
    }

    /**
     * Only the Context from the first call is stored; the Context passed in any later call is
     * ignored.
     */
    public static NetworkChecker getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkChecker(context);
        }
        return instance;
    }

    public boolean isNetworkAvailable() {
        if (!DisplayUtils.isNetworkConnected(context)) {
            ToastUtil.show(context, "请开启网络连接!", 300);
            return false;
        }
        return true;
    }
}
