package com.pelvavan.activity.address;

import android.content.Intent;
import android.view.View;

import com.pelvavan.activity.account.setting.Agreement;

class BannerClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    /**
     * Index into fragment.banners, fixed when loadBanners attaches this listener to the image view
     * for the same page.
     */
    private final int position;

    BannerClickListener(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), Agreement.class);
        intent.putExtra("webUrl", "http://" + fragment.banners.get(position).getUrl());
        intent.putExtra("type", "1");
        fragment.startActivity(intent);
    }
}
