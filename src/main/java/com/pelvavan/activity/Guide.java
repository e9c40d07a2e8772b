/*
 * Shows a four-page swipeable guide built from page fragments, with a row of dot views under it
 * that marks the current page. initViews fills the fragment list, saves login state and app
 * version code to preferences, then attaches the pager adapter and this activity as page listener
 * before adding the dots. When a page is selected, onPageSelected moves the grey "current"
 * background from the dot at currentPosition to the dot at the new position.
 */
package com.pelvavan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvavan.R;
import com.pelvavan.activity.address.GuidePage0Fragment;
import com.pelvavan.activity.address.GuidePage1Fragment;
import com.pelvavan.activity.address.GuidePage2Fragment;
import com.pelvavan.activity.address.GuidePage3Fragment;
import com.pelvavan.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Guide extends FragmentActivity implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	/**
	 * Page order in this list is the pager's page order, and it must stay in step with the dot
	 * count in addDots.
	 */
	List<Fragment> fragments;

	private LinearLayout dotsLayout;
	/**
	 * Index of the dot drawn as current. onPageSelected reads it to reset the old dot, so it must start at 0
	 * to match the first page.
	 */
	private int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		initViews();
	}

	private void initViews() {
		pager = (ViewPager) findViewById(R.id.vp_guide);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		fragments = new ArrayList<Fragment>();
		GuidePage0Fragment guidePage0Fragment = new GuidePage0Fragment();
		GuidePage1Fragment guidePage1Fragment = new GuidePage1Fragment();
		GuidePage2Fragment guidePage2Fragment = new GuidePage2Fragment();
		GuidePage3Fragment guidePage3Fragment = new GuidePage3Fragment();
		fragments.add(guidePage0Fragment);
		fragments.add(guidePage1Fragment);
		fragments.add(guidePage2Fragment);
		fragments.add(guidePage3Fragment);
		
		
		
		// Each time the guide is built, this stores loginState false and the current version code
		// in the "isFirstLogin" file; commit writes synchronously before the pager is set up.
		SharedPreferences preferences = getSharedPreferences("isFirstLogin", MODE_PRIVATE);   
		 
		SharedPreferences.Editor editor = preferences.edit();   
		editor.putBoolean("loginState", false);  
		editor.putInt("code", getVersionCode());
		editor.commit(); 
		
		FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(this);

		addDots();
	}

	private void addDots() {

		// The count of 4 must match the four pages in fragments. onPageSelected finds a dot with
		// getChildAt(position), which returns null past the last dot.
		for (int i = 0; i < 4; i++) {
			View dotView = new View(this);

			// LayoutParams sizes are raw pixels, so each dot is 25x25 px with a 20 px gap on its
			// left, whatever the screen density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
			params.leftMargin = 20;

			dotView.setLayoutParams(params);
			dotView.setBackgroundResource(R.drawable.icon_guide_blue);
			// Ids 0 to 3 are set, but onPageSelected finds dots by child index, not by id.
			dotView.setId(i);
			dotView.setEnabled(false);

			dotsLayout.addView(dotView);
		}

		// Grey marks the current dot, so dot 0 starts grey to match page 0 and currentPosition 0.
		dotsLayout.getChildAt(0).setBackgroundResource(R.drawable.icon_guide_grey);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// Moves the highlighted dot to the newly selected page
	@Override
	public void onPageSelected(int position) {
		// Example: going from page 1 to page 2 turns dot 1 back to blue, turns dot 2 grey and
		// stores 2.
		dotsLayout.getChildAt(currentPosition).setBackgroundResource(R.drawable.icon_guide_blue);
		dotsLayout.getChildAt(position).setBackgroundResource(R.drawable.icon_guide_grey);
		currentPosition = position;
	}
	
	/**
	 * Reads this package's versionCode from PackageManager; if the lookup throws, it prints the
	 * trace and returns the default 1.
	 */
	public int getVersionCode() {
		int code = 1;
		try {
			code = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

}
