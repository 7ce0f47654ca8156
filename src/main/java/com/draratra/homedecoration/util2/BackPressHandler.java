package com.draratra.homedecoration.util2;

import android.content.Context;
import android.widget.Toast;

import com.draratra.homedecoration.application.MyApplication;

/**
 * A press within EXIT_INTERVAL (2000 ms) of the last one exits the app. backPressedOnce is never
 * reset, so every later press compares against the last press time.
 */
public class BackPressHandler {
    private static BackPressHandler instance;
    private boolean backPressedOnce = false;
    private long lastBackTime;
    private static final long EXIT_INTERVAL = 2000;

    public BackPressHandler() {

    }

    public static BackPressHandler getInstance() {
        if (instance == null) {
            instance = new BackPressHandler();
        }
        return instance;
    }
    
    public boolean onBackPressed(Context context, long touchTime) {
    	
        if (!backPressedOnce) {
        	ToastUtil.show(context, "再按一次返回键回到桌面", Toast.LENGTH_SHORT);
            lastBackTime = touchTime;
            backPressedOnce = true;
        } else {
            // Presses at 1000 and 2800 are 1800 apart, which is within 2000, so the app exits.
            // Presses at 1000 and 3500 only restart the window.
            if (touchTime - lastBackTime <= EXIT_INTERVAL) {
                MyApplication.getInstance().exitApp();
            } else {
                ToastUtil.show(context, "再按一次返回键回到桌面", Toast.LENGTH_SHORT);
                lastBackTime = touchTime;
            }
        }
        // Always consumes the back event.
        return true;
    }
    
}
