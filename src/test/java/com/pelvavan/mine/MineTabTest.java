/*
 * Checks Main's mine tab and the log-out in PersonalSet. Each test first clears the static phone,
 * which would otherwise carry over from an earlier test in the same JVM. mineTab opens the tab,
 * runs the main looper, drops the intents started so far, and returns the tab's root. After that,
 * each pop gives the screen started by the latest tap.
 */
package com.pelvavan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelvavan.R;
import com.pelvavan.activity.Main;
import com.pelvavan.activity.account.IndentList;
import com.pelvavan.activity.account.MyActivities;
import com.pelvavan.activity.account.MyAddressManager;
import com.pelvavan.activity.account.PersonalSet;
import com.pelvavan.activity.account.WyAddress;
import com.pelvavan.activity.login.UserLogintwo;
import com.pelvavan.utils.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Main's fourth tab (MineFragment) and the personal settings' log-out. */
public class MineTabTest extends MineTest {

	@Before
	public void noCachedPhone() {
		StaticData.phone = "";
	}

	/**
	 * Returns the parent of the orders entry, used as the tab's view for the text and click
	 * lookups below.
	 */
	private View mineTab(Main main) {
		main.findViewById(R.id.mainMineLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Drops the intents started so far, so each later pop gives the screen that its tap
		// started.
		shadowOf(main).clearNextStartedActivities();
		return (View) main.findViewById(R.id.tv_myorder).getParent();
	}

	@Test
	public void mineTabShowsThePhoneAndOpensTheAccountScreens() {
		login("13800000001");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View tab = mineTab(main);
		assertEquals("13800000001", text(tab, R.id.tv_phone));
		// The entries and screens arrays are parallel. Each tap is checked against the screen at
		// the same index.
		int[] entries = {R.id.tv_myorder, R.id.tv_myactivities, R.id.tv_myaddress, R.id.tv_wyaddress, R.id.tv_personalset};
		Class<?>[] screens = {IndentList.class, MyActivities.class, MyAddressManager.class, WyAddress.class, PersonalSet.class};
		for (int i = 0; i < entries.length; i++) {
			tab.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void withNobodyLoggedInTheTabOffersTheLogin() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View tab = mineTab(main);
		assertEquals("点击登录", text(tab, R.id.tv_phone));
		tab.findViewById(R.id.tv_phone).performClick();
		assertEquals(UserLogintwo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Log-out forgets the user only: Main, opened again, is a guest's of the same community, and a Mine entry asks for the login. */
	@Test
	public void logOutForgetsTheUserAndKeepsTheCommunity() throws Exception {
		// login returns the user's backend row. Log-out is expected to clear its token to an empty
		// string.
		JSONObject user = login("13800000001");
		PersonalSet set = Robolectric.buildActivity(PersonalSet.class).setup().get();
		assertEquals("13800000001", text(set, R.id.tv_phone));
		set.findViewById(R.id.btn_logout).performClick();
		assertTrue(waitFor(set::isFinishing));
		Intent intent = shadowOf(set).getNextStartedActivity();
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		SharedPreferences info = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// Only the user's id, phone, password and token are removed from "userinfo". The community
		// is kept, so the reopened Main still shows the same zone.
		for (String key : new String[] {"id", "phone", "password", "token"}) {
			assertFalse(key, info.contains(key));
		}
		assertEquals("", user.getString("token"));

		// Main is rebuilt from the log-out intent, as the clear-top start would bring it back.
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		assertEquals("阳光小区", text(main, R.id.tv_zonename));
		ListView merchants = (ListView) main.findViewById(R.id.mlv_merchant);
		assertTrue(waitFor(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() > 0));
		View tab = mineTab(main);
		assertEquals("点击登录", text(tab, R.id.tv_phone));
		tab.findViewById(R.id.tv_myorder).performClick();
		IndentList orders = Robolectric.buildActivity(IndentList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// peek leaves the intent queued, so the assertion after the poll can still pop it. The
		// order list asks for the login for a result.
		assertTrue(waitFor(() -> shadowOf(orders).peekNextStartedActivityForResult() != null));
		assertEquals(UserLogintwo.class.getName(),
				shadowOf(orders).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
