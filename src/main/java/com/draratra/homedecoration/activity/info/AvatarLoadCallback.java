/*
 * Receives an avatar fetched asynchronously, converts it to a bitmap and stores it in ImageCache
 * under its URL, then shows the drawable in the activity's headImage, reaching the activity
 * through the AvatarLoadTask that created it.
 */
package com.draratra.homedecoration.activity.info;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.draratra.homedecoration.util2.ImageCache;
import com.draratra.homedecoration.net.AsyncImageLoader;

class AvatarLoadCallback implements AsyncImageLoader.ImageLoadCallback {
    final AvatarLoadTask task;

    private final String url;

    AvatarLoadCallback(AvatarLoadTask avatarLoadTask, String url) {
        task = avatarLoadTask;
        this.url = url;
    }

    @Override
    public void onImageLoaded(Drawable drawable) {
        Bitmap imageBitmap = ImageCache.toBitmap(drawable);

        ImageCache.getInstance().saveImage(url, imageBitmap);

        task.activity.headImage.setImageDrawable(drawable);
    }
}
