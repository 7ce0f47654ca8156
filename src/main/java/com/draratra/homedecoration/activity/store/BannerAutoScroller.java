/*
 * Advances the store banner ViewPager by one page, then reposts activity.scrollTask on the
 * activity's handler with a 2000 ms delay.
 */
package com.draratra.homedecoration.activity.store;

// banner自动跳转到下一页
class BannerAutoScroller implements Runnable {

    final StoreActivity activity;

    BannerAutoScroller(StoreActivity slf) {
        activity = slf;
    }

    @Override
    public void run() {
        int count = activity.viewPager.getCurrentItem();
        // Wraps to the first page at the end. With 4 pages, current item 3 gives 3 + 1 >= 4, so
        // page 0 is shown.
        if (count + 1 >= activity.viewPager.getAdapter()
                .getCount()) {
            activity.viewPager.setCurrentItem(0);
        } else {
            activity.viewPager.setCurrentItem(count + 1);
        }
        activity.handler.postDelayed(activity.scrollTask,
                2000);// 设置间隔时间
    }
}
