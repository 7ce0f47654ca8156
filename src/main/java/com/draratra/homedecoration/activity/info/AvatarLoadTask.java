/*
 * Runnable that shows a user avatar, taking it from ImageCache when it is there and otherwise
 * starting an asynchronous load through the activity's helper.
 */
package com.draratra.homedecoration.activity.info;

import android.graphics.drawable.Drawable;

import com.draratra.homedecoration.util2.ImageCache;

class AvatarLoadTask implements Runnable {
    private final String url;
    final PersonalCenterActivity activity;
    
    AvatarLoadTask(PersonalCenterActivity personalCenterActivity, String url) {
        activity = personalCenterActivity;
        this.url = url;
    }

    @Override
    public void run() {
        Drawable drawable = ImageCache.getInstance().loadDrawable(url, false);
        // A null drawable is treated as a cache miss and handed to AvatarLoadCallback, which saves
        // the result under the same URL.
        if (drawable != null) {
            activity.headImage.setImageDrawable(drawable);
        } else {
            activity.helper.loadImage(url, false, new AvatarLoadCallback(this, url));
        }
    }
}
