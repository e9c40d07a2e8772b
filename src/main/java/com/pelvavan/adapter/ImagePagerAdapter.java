/*
 * Pages through a fixed list of NetworkImageViews, one page per view. instantiateItem adds the
 * list's own view to the container and returns that view as the page key, which isViewFromObject
 * matches by identity. destroyItem removes the view again, so it has no parent when it is next
 * added.
 */
package com.pelvavan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	private List<NetworkImageView> views;

	public ImagePagerAdapter(List<NetworkImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

}
