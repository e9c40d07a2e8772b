/*
 * Hosts the app's four bottom tabs (home, property, activities, mine) and swaps their fragments in
 * one container. onCreate runs initViews (login check, services, tab views, storage folder), then
 * loadUserInfo, then showInitialTab(1) for the home tab. Tab clicks go through onClick to
 * switchTab, which hides every fragment made so far and then adds the chosen one on first use or
 * shows it again, so each fragment is kept while hidden. Tab numbers 1 to 4 are kept in
 * currentTab, while updateTabStyle takes the index one lower into the icon and title lists.
 * onResume re-decides whether the property tab is visible, and onKeyDown turns back presses into a
 * two-press exit.
 */
package com.pelvavan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavan.R;
import com.pelvavan.activity.address.ActivitiesFragment;
import com.pelvavan.activity.address.HomeFragment;
import com.pelvavan.activity.address.MineFragment;
import com.pelvavan.activity.address.PropertyFragment;
import com.pelvavan.activity.login.UserLogintwo;
import com.pelvavan.service.NotificationService;
import com.pelvavan.service.OnlineService;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.StaticData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Main extends FragmentActivity implements
		View.OnClickListener {
	
	private TextView tvHome, tvProperty, tvMine, tvSetting;
	private ImageView ivHome, ivProperty, ivMine, ivSetting;
	/**
	 * Order is home, property, activities (the "setting" views), mine; updateTabStyle's index 0 to
	 * 3 points into this list and into tabTitles.
	 */
	private List<ImageView> tabIcons;
	
	private List<TextView> tabTitles;
	
	private LinearLayout homeLayout;
	private LinearLayout propertyLayout;
	private LinearLayout mineLayout;
	private LinearLayout activitiesLayout;
	
	
	
	private HomeFragment homeFragment;
	private PropertyFragment propertyFragment;
	private MineFragment mineFragment;
	private ActivitiesFragment activitiesFragment;
	

	private FragmentManager fragmentManager;
	private SharedPreferences propertyPrefs;
	
	/**
	 * Tab number 1 to 4 now shown; onClick skips switchTab when the tapped tab already equals it.
	 */
	private int currentTab = 0;
	
	/**
	 * Time in ms of the last back press that showed the exit toast; 0 makes the first press always
	 * show it.
	 */
	long lastBackPressTime = 0;
	long backPressInterval = 2000;
	
	private boolean isLoggedIn = false;
	private AppHelper loginHelper;

	private String storagePath;

	private File storageDir;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_frag_main);
		
		com.umeng.analytics.MobclickAgent.setDebugMode(true);

		// initViews must run before showInitialTab, since updateTabStyle reads the icon and title
		// lists and the home case uses fragmentManager, all set there.
		initViews();

		loadUserInfo();
		
		showInitialTab(1);
	}

	private void initViews() {
		
		loginHelper = AppHelper.getInstance(this);
		// Read only once here; switchTab and onResume ask loginHelper again so that they see later
		// logins.
		isLoggedIn= loginHelper.isLoggedIn();
		
		homeLayout = (LinearLayout) findViewById(R.id.mainHomeLayout);
		propertyLayout = (LinearLayout) findViewById(R.id.mainPropertyLayout);
		mineLayout = (LinearLayout) findViewById(R.id.mainMineLayout);
		activitiesLayout=(LinearLayout) findViewById(R.id.mainActivitiesLayout);
		
		homeLayout.setOnClickListener(this);
		mineLayout.setOnClickListener(this);
		activitiesLayout.setOnClickListener(this);
		propertyLayout.setOnClickListener(this);
		
		tabIcons = new ArrayList<ImageView>();
		tabTitles = new ArrayList<TextView>();
		
		// When logged in, the property tab is shown and OnlineService is sent CMD "RESET";
		// onResume may still hide the tab again.
		if(isLoggedIn){
			propertyLayout.setVisibility(View.VISIBLE);
			Intent online = new Intent(getApplicationContext(), OnlineService.class);
			online.putExtra("CMD", "RESET");
			startService(online);
		}else{
			propertyLayout.setVisibility(View.GONE);
		}
		fragmentManager = getSupportFragmentManager();
		
		ivHome = (ImageView) findViewById(R.id.iv_homepage);
		ivProperty = (ImageView) findViewById(R.id.iv_property);
		ivMine = (ImageView) findViewById(R.id.iv_mine);
		ivSetting = (ImageView)findViewById(R.id.iv_setting);
		
		tabIcons.add(ivHome);
		tabIcons.add(ivProperty);
		tabIcons.add(ivSetting);
		tabIcons.add(ivMine);
		
		tvHome = (TextView) findViewById(R.id.mainHome);
		tvProperty = (TextView) findViewById(R.id.tv_property);
		tvMine = (TextView) findViewById(R.id.tv_mine);
		tvSetting = (TextView)findViewById(R.id.tv_setting);
		
		tabTitles.add(tvHome);
		tabTitles.add(tvProperty);
		tabTitles.add(tvSetting);
		tabTitles.add(tvMine);
		
		// NotificationService is started on every onCreate, whatever the login state.
		startService(new Intent(this, NotificationService.class));
		
		propertyPrefs = getSharedPreferences("mypropertis", MODE_PRIVATE);
		
        storagePath = Environment.getExternalStorageDirectory() + File.separator + StaticData.storageFolder;
        storageDir = new File(storagePath);
        // mkdir creates only the last folder of the path and its result is ignored, so the folder
        // may still be absent afterwards.
        if(!storageDir.exists()) {
        	storageDir.mkdir();
        }
	}

	/**
	 * Sets StaticData.userLoggedIn to true when the stored "id" is non-empty; it never sets it to
	 * false, so an empty id leaves the earlier value.
	 */
	private void loadUserInfo() {
		SharedPreferences userinfo=getSharedPreferences("userinfo",MODE_PRIVATE);
		String	userId= userinfo.getString("id", "");
    	if(!"".equals(userId) && userId!=null){
    		StaticData.userLoggedIn = true;
    	}
		
	}

	/**
	 * The parameter hides the field of the same name; each case sets this.currentTab itself. A
	 * value outside 1 to 4 commits an empty transaction.
	 */
	private void switchTab(int currentTab) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (currentTab) {
		case 1:
			hideFragments(transaction);
			updateTabStyle(0);
			// The first visit adds the fragment to ll_container and later visits only show it, so
			// one instance per tab lives for this activity.
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				transaction.add(R.id.ll_container, homeFragment
						);
			} else {
				transaction.show(homeFragment);
			}
			this.currentTab = 1;
			break;
		case 2:
			hideFragments(transaction);
			updateTabStyle(1);
			if (propertyFragment == null) {
				propertyFragment = new PropertyFragment();
				transaction.add(R.id.ll_container, propertyFragment);
			} else {
				transaction.show(propertyFragment);
			}
			this.currentTab = 2;
			break;
		case 3:
			// Logged out: opens the login screen and leaves the visible fragment, tab style and
			// currentTab unchanged; the commit below then has nothing in it.
			if(loginHelper.isLoggedIn()){
				hideFragments(transaction);
				updateTabStyle(2);
				if (activitiesFragment == null) {
					activitiesFragment = new ActivitiesFragment();
					transaction.add(R.id.ll_container, activitiesFragment);
				} else {
					transaction.show(activitiesFragment);
				}
				this.currentTab = 3;
			}else{
				Intent intent=new Intent(Main.this,UserLogintwo.class);
				startActivity(intent);
			}
			
			break;
		case 4:
			hideFragments(transaction);
			updateTabStyle(3);
			if (mineFragment == null) {
				mineFragment = new MineFragment();
				transaction.add(R.id.ll_container, mineFragment);
			} else {
				transaction.show(mineFragment);
			}
			this.currentTab = 4;
			break;
			
		}
		transaction.commit();
	}

	/**
	 * Unlike switchTab, this uses replace, and it is only called from onCreate with 1.
	 */
	private void showInitialTab(int currentTab) {
		if (1 == currentTab) {
			updateTabStyle(0);
			// Keeping the instance in homeFragment lets later calls to switchTab(1) show this
			// fragment instead of adding a second one.
			homeFragment = new HomeFragment();

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.ll_container, homeFragment).addToBackStack("a");
			transaction.commit();
			this.currentTab = 1;
		} else if (2 == currentTab) {
			updateTabStyle(1);
			propertyFragment = new PropertyFragment();

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.ll_container, propertyFragment);
			transaction.commit();
			this.currentTab = 4;
		} else if (3 == currentTab) {
			updateTabStyle(2);
			activitiesFragment = new ActivitiesFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.ll_container, activitiesFragment);
			transaction.commit();
			this.currentTab = 3;
		} else if (4 == currentTab) {
			updateTabStyle(3);
			mineFragment = new MineFragment();

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.ll_container, mineFragment);
			transaction.commit();
			this.currentTab = 2;
		}
	}
	
	/**
	 * Gives the chosen index (0 to 3) its pressed icon and selected text colour and resets the
	 * other three; any other value changes nothing.
	 */
	private void updateTabStyle(int currentTab) {
		switch (currentTab) {
		case 0:
			tabIcons.get(0).setImageResource(R.drawable.shouye_press);
			tabIcons.get(1).setImageResource(R.drawable.wuye);
			tabIcons.get(2).setImageResource(R.drawable.huodong);
			tabIcons.get(3).setImageResource(R.drawable.mine);
			
			tabTitles.get(0).setTextColor(getResources().getColor(R.color.text_tab_select));
			tabTitles.get(3).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			tabTitles.get(2).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			tabTitles.get(1).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			break;
		case 1:
			tabIcons.get(0).setImageResource(R.drawable.shouye);
			tabIcons.get(1).setImageResource(R.drawable.wuye_press);
			tabIcons.get(2).setImageResource(R.drawable.huodong);
			tabIcons.get(3).setImageResource(R.drawable.mine);
			
			tabTitles.get(0).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			tabTitles.get(1).setTextColor(getResources().getColor(R.color.text_tab_select));
			tabTitles.get(2).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			tabTitles.get(3).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			break;
		case 2:
			tabIcons.get(0).setImageResource(R.drawable.shouye);
			tabIcons.get(1).setImageResource(R.drawable.wuye);
			tabIcons.get(2).setImageResource(R.drawable.huodong_press);
			tabIcons.get(3).setImageResource(R.drawable.mine);
			tabTitles.get(0).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			tabTitles.get(1).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			tabTitles.get(2).setTextColor(getResources().getColor(R.color.text_tab_select));
			tabTitles.get(3).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			break;
		case 3:
			tabIcons.get(0).setImageResource(R.drawable.shouye);
			tabIcons.get(1).setImageResource(R.drawable.wuye);
			tabIcons.get(2).setImageResource(R.drawable.huodong);
			tabIcons.get(3).setImageResource(R.drawable.mine_press);
			
			tabTitles.get(0).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			tabTitles.get(1).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			tabTitles.get(2).setTextColor(getResources().getColor(R.color.text_tab_unselect));
			tabTitles.get(3).setTextColor(getResources().getColor(R.color.text_tab_select));
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mainHomeLayout:
			if (this.currentTab != 1) {
				switchTab(1);
			}
			break;
		case R.id.mainActivitiesLayout:
			if (this.currentTab != 3) {
				switchTab(3);
			}
			break;
		case R.id.mainPropertyLayout:
			if (this.currentTab != 2) {
				switchTab(2);
			}
			break;
		case R.id.mainMineLayout:
			if (this.currentTab != 4) {
				switchTab(4);
			}
			break;
		}
	}

	/**
	 * A null field means that fragment was never added, so only fragments already made are hidden.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (propertyFragment != null) {
			transaction.hide(propertyFragment);
		}
		if (activitiesFragment != null) {
			transaction.hide(activitiesFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs after onCreate too, so the result here replaces the visibility chosen in
		// initViews: the tab is visible only when logged in and "curZid" in the "mypropertis" file
		// is non-empty.
		if(loginHelper.isLoggedIn()){
			String curZid = propertyPrefs.getString("curZid", "");
			if("".equals(curZid)){
				propertyLayout.setVisibility(View.GONE);
			}else{
				propertyLayout.setVisibility(View.VISIBLE);
			}
		}else{
			propertyLayout.setVisibility(View.GONE);
		}
	}
	
	// Back must be pressed twice within backPressInterval to exit the app
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN 
				&& KeyEvent.KEYCODE_BACK == keyCode) {
		    long currentTime = System.currentTimeMillis();

		    // Example with the 2000 ms interval: a press at time t shows the toast and stores t; a
		    // press at t+1500 exits; a press at t+2500 shows the toast again and stores the new
		    // time.
		    if ((currentTime - lastBackPressTime) >= backPressInterval) {
		        Toast.makeText(Main.this, "再按一次退出", Toast.LENGTH_SHORT).show();
		        lastBackPressTime = currentTime;
		    } else {
		        finish();
		        android.os.Process.killProcess(android.os.Process.myPid());
			}
		    // Returning true consumes every back key down, so the default back handling never runs
		    // here, including popping the back-stack entry added in showInitialTab.
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
