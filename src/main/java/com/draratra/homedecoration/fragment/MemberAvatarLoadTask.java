/*
 * Shows the member fragment's avatar, preferring ImageCache. A cached drawable for the URL is set
 * on headPortrait at once; otherwise the fragment's imageLoader fetches the image, and
 * MemberAvatarLoadCallback caches and displays the result.
 */
package com.draratra.homedecoration.fragment;

import android.graphics.drawable.Drawable;

import com.draratra.homedecoration.util2.ImageCache;

class MemberAvatarLoadTask implements Runnable {
    private final String imageUrl;
    final MemberFragment memberFragment;

    MemberAvatarLoadTask(MemberFragment fragment, String url) {
        this.memberFragment = fragment;
        this.imageUrl = url;
    }

    @Override
    public void run() {
        // 查找缓存
        Drawable drawable = ImageCache.getInstance().loadDrawable(imageUrl, false);
        if (drawable != null) {
            // 更新UI
            memberFragment.headPortrait.setImageDrawable(drawable);
        } else {
            // 缓存中没有则加载图片，回调中存入缓存
            memberFragment.imageLoader.loadImage(imageUrl, false, new MemberAvatarLoadCallback(this, imageUrl));
        }
    }
}
