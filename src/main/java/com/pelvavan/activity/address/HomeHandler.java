/*
 * Runs on the Looper of the thread that built it and advances the banner pager each time
 * AutoScrollTask posts message 0.
 */
package com.pelvavan.activity.address;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Shows currentPage and then advances it, wrapping to 0 at the list size; with
                // three banners the pages shown go 1, 2, 0, 1.
                fragment.bannerPager.setCurrentItem(fragment.currentPage);// 切换当前显示的图片
                fragment.currentPage++;
                if (fragment.currentPage == fragment.bannerViews.size()) {
                    fragment.currentPage = 0;
                }
                break;
        }
    }
}
