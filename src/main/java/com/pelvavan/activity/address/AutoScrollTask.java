package com.pelvavan.activity.address;

class AutoScrollTask implements Runnable {
    final HomeFragment fragment;

    AutoScrollTask(HomeFragment f) {
        fragment = f;
    }

    /**
     * Posts message 0 every 3 seconds. An interrupt is logged and the loop carries on, so run
     * never returns.
     */
    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(3000);
                fragment.autoScrollHandler.sendEmptyMessage(0);// 通过Handler切换图片
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
