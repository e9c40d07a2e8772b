/*
 * Opens the shop detail screen for a tapped recommended merchant, passing its id, name, opening
 * and closing times, and trade id as extras.
 */
package com.pelvavan.activity.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvavan.activity.homepage.food.ShopInfo;
import com.pelvavan.bean.HomeRecommendBean;

import java.util.List;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Raw list of HomeRecommendBean objects that also backs the grid adapter; onItemClick casts
     * each element, so positions must line up with the adapter's.
     */
    private final List items;
    final HomeFragment fragment;

    RecommendItemClickListener(HomeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the bean by the clicked position rather than from the adapter.
        HomeRecommendBean recommendBean = (HomeRecommendBean) items.get(position);
        Intent intent = new Intent(fragment.getActivity(), ShopInfo.class);
        intent.putExtra("mid", recommendBean.getMid());
        intent.putExtra("name", recommendBean.getName());
        intent.putExtra("cTime", recommendBean.getClose_time());
        intent.putExtra("oTime", recommendBean.getOpen_time());
        intent.putExtra("trade_id", recommendBean.getTrade_id());
        fragment.startActivity(intent);
    }
}
