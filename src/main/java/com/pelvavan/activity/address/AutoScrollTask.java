package com.pelvavan.activity.address;

class AutoScrollTask implements Runnable {
    final HomeFragment fragment;

    AutoScrollTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posts message 0 every 3 seconds until the thread is interrupted; the interrupt is kept on the
     * thread and run returns.
     */
    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(3000);
                fragment.autoScrollHandler.sendEmptyMessage(0);// 通过Handler切换图片
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
