/*
 * Exercises the start-up chain from Welcome through the guide and community choice to Main,
 * reading each next started intent to see where a screen leads. A @Before resets the static
 * isDebug and isLocked flags, which an earlier test can leave set, and fetches the userinfo
 * preferences most tests check. Saved users are prepared by writing their phone and the backend's
 * stored password, so Welcome logs in without typing. Changes to backend settings or
 * StaticData.baseUrl are undone in finally blocks.
 */
package com.pelvavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvavan.AppTest;
import com.pelvavan.R;
import com.pelvavan.activity.login.UserLogintwo;
import com.pelvavan.utils.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The start-up chain, the guide, choosing a community and the main tabs. */
public class StartTest extends AppTest {
	private SharedPreferences userinfo;

	@Before
	public void clearFlags() {
		StaticData.isDebug = false;
		StaticData.isLocked = false;
		userinfo = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/**
	 * Marks the guide as seen so that the start-up chain skips it.
	 */
	private void guideSeen() {
		app.getSharedPreferences("isFirstLogin", Context.MODE_PRIVATE).edit().putBoolean("loginState", false).putInt("code", 1).commit();
	}

	/**
	 * Polls as StartApp does: it waits for at least five seconds and returns null if nothing was
	 * started.
	 */
	private Intent waitForStart(Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Welcome logs in with the saved user and opens Main. The checks then cover what start-up
	 * stored: id, token, community, payment flag, services, trade order, current address and
	 * screen width.
	 */
	@Test
	public void savedUserLogsInTwiceAndOpensMain() throws Exception {
		guideSeen();
		// The backend row already holds the MD5 form the app keeps in userinfo, so it is copied as
		// is.
		userinfo.edit().putString("phone", "13800000001").putString("password", backend.find("users", "id", "1").getString("password")).commit();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		Intent next = waitForStart(welcome);
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		// Welcome finishes itself once it hands over to Main.
		assertTrue(welcome.isFinishing());
		assertEquals("1", userinfo.getString("id", ""));
		assertEquals(backend.find("users", "id", "1").getString("token"), userinfo.getString("token", ""));
		assertEquals("阳光小区", userinfo.getString("villageName", ""));
		assertTrue(userinfo.getBoolean("is2Login", false));
		assertEquals("1", userinfo.getString("alipay", ""));
		// Each service is stored under its id as name, id and type joined by commas.
		assertEquals("外卖,1,S", app.getSharedPreferences("services", Context.MODE_PRIVATE).getString("1", ""));
		assertEquals("3,7,9", app.getSharedPreferences("location", Context.MODE_PRIVATE).getString("trade_order", ""));
		assertEquals("阳光小区1幢101室", app.getSharedPreferences("mypropertis", Context.MODE_PRIVATE).getString("curZaddress", ""));
		// A positive width shows that the screen size was recorded during start-up.
		assertTrue(app.getSharedPreferences("display", Context.MODE_PRIVATE).getInt("width", 0) > 0);
	}

	/**
	 * A server version other than the app's 1.0 sends start-up through the update check. With no
	 * saved user, it still reaches CitySelector.
	 */
	@Test
	public void anotherVersionGoesThroughTheUpdateCheckAndStartsAsUsual() throws Exception {
		guideSeen();
		backend.state.getJSONObject("settings").put("version", "2.0");
		try {
			Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
			assertEquals(CitySelector.class.getName(), waitForStart(welcome).getComponent().getClassName());
		} finally {
			// The settings are restored even if the assertion fails, so later tests see version
			// 1.0.
			backend.state.getJSONObject("settings").put("version", "1.0");
		}
	}

	/**
	 * With no guide flag and no saved user, Welcome opens the guide with target "2" as a guest,
	 * sets both static flags and stores no user id.
	 */
	@Test
	public void firstRunWithoutUserIsAGuestAndOpensTheGuideToChooseACommunity() throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		Intent next = waitForStart(welcome);
		assertEquals(Guide.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("target"));
		assertTrue(StaticData.isDebug);
		assertTrue(StaticData.isLocked);
		assertEquals("", userinfo.getString("id", ""));
	}

	/**
	 * User 3 is refused at login. Welcome shows the retry toast, clears the saved phone and
	 * closes.
	 */
	@Test
	public void lockedUserIsToldAndTheScreenCloses() throws Exception {
		userinfo.edit().putString("phone", "13800000003").putString("password", backend.find("users", "id", "3").getString("password")).commit();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		assertTrue(waitFor(welcome::isFinishing));
		assertEquals("登录失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
		assertEquals("", userinfo.getString("phone", ""));
	}

	@Test
	public void unreachableServerIsToldAndTheScreenCloses() throws Exception {
		String server = StaticData.baseUrl;
		// Port 1 on localhost refuses connections, so the first request fails at once.
		StaticData.baseUrl = "http://localhost:1";
		try {
			Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
			assertTrue(waitFor(welcome::isFinishing));
			assertEquals("网络连接错误！", ShadowToast.getTextOfLatestToast());
		} finally {
			// baseUrl is static, so it is put back for the remaining tests.
			StaticData.baseUrl = server;
		}
	}

	@Test
	public void guideShowsFourPagesAndItsLastButtonOpensTheTarget() throws Exception {
		Guide guide = Robolectric.buildActivity(Guide.class, new Intent(app, Guide.class).putExtra("target", "1")).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll_dots);
		// There is one dot per page, so four dots mean four pages.
		assertEquals(4, dots.getChildCount());
		// Page 3 is the last, counting from zero. Idling lets the page change take effect before
		// the button is clicked.
		pager.setCurrentItem(3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		guide.findViewById(R.id.tv_experience).performClick();
		// With target "1", the last page's button opens Main and closes the guide.
		assertEquals(Main.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void citySelectorStoresTheCommunityAndOpensMain() throws Exception {
		CitySelector selector = Robolectric.buildActivity(CitySelector.class).setup().get();
		android.widget.ListView list = (android.widget.ListView) selector.findViewById(R.id.lv_city);
		// The list first shows two entries. Clicking the second fills the same ListView with
		// communities, led by "海景苑".
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		shadowOf(list).performItemClick(1);
		assertTrue(waitFor(() -> "海景苑".equals(list.getAdapter().getItem(0))));
		// Choosing that community stores zid 3, its name and a banner, sets is2Login and opens
		// Main.
		shadowOf(list).performItemClick(0);
		Intent next = waitForStart(selector);
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertEquals("3", userinfo.getString("zid", ""));
		assertEquals("海景苑", userinfo.getString("villageName", ""));
		assertTrue(userinfo.getString("banner", "").contains("Harbor"));
		assertTrue(userinfo.getBoolean("is2Login", false));
	}

	@Test
	public void mainTabsNeedALoginForActivitiesAndAPropertyForTheirTab() throws Exception {
		// A guest gets no property tab, and the activities tab sends them to UserLogintwo instead.
		Main guest = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(View.GONE, guest.findViewById(R.id.mainPropertyLayout).getVisibility());
		guest.findViewById(R.id.mainActivitiesLayout).performClick();
		assertEquals(UserLogintwo.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		// After login() stores user 1 and the user's property, a new Main shows the property tab.
		login("13800000001");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainPropertyLayout).getVisibility());
		main.findViewById(R.id.mainMineLayout).performClick();
		main.findViewById(R.id.mainHomeLayout).performClick();
		// Fragment transactions from the tab clicks are applied now, so the container can be
		// counted.
		main.getSupportFragmentManager().executePendingTransactions();
		android.view.ViewGroup container = (android.view.ViewGroup) main.findViewById(R.id.ll_container);
		// Switching from Mine back to Home leaves both fragment views in the container, the first
		// visible and the second gone. The switch hides views rather than removing them.
		assertEquals(2, container.getChildCount());
		assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
		assertEquals(View.GONE, container.getChildAt(1).getVisibility());
		// The first back press only warns with a toast; the second finishes Main.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
