/*
 * Completes an avatar load that MemberAvatarLoadTask started when the image was not cached. The
 * loaded drawable is converted to a bitmap and stored in ImageCache under its URL, then shown in
 * the member fragment's headPortrait view.
 */
package com.draratra.homedecoration.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.draratra.homedecoration.util2.ImageCache;
import com.draratra.homedecoration.net.AsyncImageLoader;

class MemberAvatarLoadCallback implements AsyncImageLoader.ImageLoadCallback {
    final MemberAvatarLoadTask loader;

    private final String imageUrl;

    MemberAvatarLoadCallback(MemberAvatarLoadTask task, String url) {
        loader = task;
        imageUrl = url;
    }

    @Override
    public void onImageLoaded(Drawable drawable) {
        // 缓存图片
        Bitmap bitmap = ImageCache.toBitmap(drawable);
        ImageCache.getInstance().saveImage(imageUrl, bitmap);
        // 更新UI
        loader.memberFragment.headPortrait.setImageDrawable(drawable);
    }
}
