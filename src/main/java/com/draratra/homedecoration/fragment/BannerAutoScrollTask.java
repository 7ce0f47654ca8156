/*
 * Advances the home fragment's banner pager one page and reposts the fragment's task after 3000
 * ms, so once started the banners keep rotating.
 */
package com.draratra.homedecoration.fragment;

class BannerAutoScrollTask implements Runnable {
    final HomeFragment homeFragment;

    BannerAutoScrollTask(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void run() {
        int position = homeFragment.imagePager.getCurrentItem();
        // With 5 pages and item 4 showing, 4 + 1 >= 5, so the pager wraps to 0.
        if (position + 1 >= homeFragment.imagePager.getAdapter().getCount()) {
            // 滚到最后一张时回到第一张
            homeFragment.imagePager.setCurrentItem(0);
        } else {
            homeFragment.imagePager.setCurrentItem(position + 1);
        }

        HomeFragment.autoScrollHandler.postDelayed(homeFragment.autoScrollTask, 3000);
    }
}
