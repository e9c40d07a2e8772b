/*
 * Drives Main's home tab against the backend's rows and checks what it shows and which screens its
 * taps start. Each test logs in, may change preferences or backend rows, then calls openHome.
 * openHome builds Main and keeps both the controller and the activity in fields that the other
 * helpers read. merchants waits until the merchant list has an adapter, and the tests treat that
 * as the point after which the downloaded data is on screen. Started intents are popped one at a
 * time, so every tap is followed by next before the next tap.
 */
package com.pelvavan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelvavan.AppTest;
import com.pelvavan.R;
import com.pelvavan.activity.CitySelector;
import com.pelvavan.activity.Main;
import com.pelvavan.activity.account.setting.Agreement;
import com.pelvavan.activity.buyfood.VegetableLists;
import com.pelvavan.activity.homepage.convenient.ConvenientList;
import com.pelvavan.activity.homepage.food.ShopInfo;
import com.pelvavan.bean.HomeRecommendBean;
import com.pelvavan.utils.StaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home tab: downloaded and cached data, banners, recommendations, the industry bar, the convenience list, greens. */
public class HomeTest extends AppTest {
	/**
	 * Set by openHome and read by every helper, so openHome must run before any of them.
	 */
	private Main main;
	/**
	 * Kept so that a test can drive Main through pause, stop and destroy after setup.
	 */
	private ActivityController<Main> screen;

	/**
	 * The width is stored before the activity is built, so setup already finds it in the "display"
	 * preferences. The industry-bar test takes the banner to be 300 px high at this width.
	 */
	private Main openHome() throws Exception {
		// A static field outlives a single test in the same JVM, so it is reset before each screen
		// is built.
		StaticData.isLocked = false;
		app.getSharedPreferences("display", Context.MODE_PRIVATE).edit().putInt("width", 800).commit();
		screen = Robolectric.buildActivity(Main.class).setup();
		main = screen.get();
		return main;
	}

	private ListView merchants() throws Exception {
		ListView list = (ListView) main.findViewById(R.id.mlv_merchant);
		// waitFor polls until the adapter is set. If it never is, assertTrue fails the test
		// instead of letting a null adapter surface later.
		assertTrue(waitFor(() -> list.getAdapter() != null));
		return list;
	}

	private Intent next() {
		// Pops the oldest intent that Main started, or gives null when none is queued, so each
		// call consumes one tap's result.
		return shadowOf(main).getNextStartedActivity();
	}

	private static String title(ListView list, int position) {
		// Builds the row straight from the adapter, without layout or scrolling, and reads the
		// row's tv_title text.
		return text(list.getAdapter().getView(position, null, list), R.id.tv_title);
	}

	/**
	 * With the default zone, the list has 7 rows: titles at 0, 2 and 5 and shops in between. So
	 * tapping row 2 opens a trade (trade_id 7), while row 1 opens a shop with its name and opening
	 * time.
	 */
	@Test
	public void homeShowsTheZoneDownloadedAndOpensItsPages() throws Exception {
		login("13800000001");
		openHome();
		ListView list = merchants();
		assertEquals("阳光小区", text(main, R.id.tv_zonename));
		ViewPager banners = (ViewPager) main.findViewById(R.id.vp_adver);
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_dots)).getChildCount());
		// The pager's first laid-out page is the first banner. Its tap opens Agreement with the
		// banner's page URL and type.
		banners.getChildAt(0).performClick();
		Intent page = next();
		assertEquals(Agreement.class.getName(), page.getComponent().getClassName());
		assertEquals("http://api.example:8101/page/spring", page.getStringExtra("webUrl"));
		assertEquals("1", page.getStringExtra("type"));

		GridView grid = (GridView) main.findViewById(R.id.gv_recommend);
		assertEquals(2, grid.getAdapter().getCount());
		// Item 1 of the recommendation grid is merchant 2 of trade 7, and ShopInfo receives both
		// ids as strings.
		shadowOf(grid).performItemClick(1);
		Intent shop = next();
		assertEquals(ShopInfo.class.getName(), shop.getComponent().getClassName());
		assertEquals("2", shop.getStringExtra("mid"));
		assertEquals("7", shop.getStringExtra("trade_id"));

		GridView industry = (GridView) main.findViewById(R.id.mgv_industry);
		assertEquals(3, industry.getAdapter().getCount());
		// The third industry cell opens that trade's shop list with trade_id 9 and its title as
		// the screen title.
		shadowOf(industry).performItemClick(2);
		Intent trade = next();
		assertEquals(ConvenientList.class.getName(), trade.getComponent().getClassName());
		assertEquals("9", trade.getStringExtra("trade_id"));
		assertEquals("洗衣家政", trade.getStringExtra("title"));

		assertEquals(7, list.getAdapter().getCount());
		shadowOf(list).performItemClick(2);
		assertEquals("7", next().getStringExtra("trade_id"));
		shadowOf(list).performItemClick(1);
		shop = next();
		assertEquals("阳光快餐", shop.getStringExtra("name"));
		assertEquals("0800", shop.getStringExtra("oTime"));

		main.findViewById(R.id.ll_buygreens).performClick();
		// The lambda can only write to an effectively final holder, and the greens screen starts
		// some time after the tap, so the poll stores the intent as soon as it is non-null.
		Intent[] greens = new Intent[1];
		assertTrue(waitFor(() -> (greens[0] = next()) != null));
		assertEquals(VegetableLists.class.getName(), greens[0].getComponent().getClassName());
		assertTrue(greens[0].getStringExtra("data").contains("阳光菜篮子"));

		// Tapping the zone name both starts the city selector and finishes Main.
		main.findViewById(R.id.tv_zonename).performClick();
		assertEquals(CitySelector.class.getName(), next().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	/**
	 * A shop is added under trade "10". As numbers, 10 sorts after 9, so its title lands last, at
	 * row 7 of 9. Text order would have put "10" before "7" and "9".
	 */
	@Test
	public void convenienceListSortsTradesAsNumbersEachTitleBeforeItsShops() throws Exception {
		login("13800000001");
		// The "trade" preferences map a trade id to the title that the list shows for it.
		app.getSharedPreferences("trade", Context.MODE_PRIVATE).edit().putString("10", "家政服务").commit();
		JSONObject cleaner = new JSONObject();
		// Copies every field of merchant 3, so the new shop keeps its zone and address and differs
		// only in id, trade and name.
		cleaner.putAll(backend.find("merchants", "mid", "3"));
		cleaner.put("mid", "99");
		cleaner.put("trade_id", "10");
		cleaner.put("name", "好帮手家政");
		backend.table("merchants").add(cleaner);
		// The finally block removes the added row even when an assertion fails, so the row does
		// not remain for later tests.
		try {
			openHome();
			ListView list = merchants();
			assertEquals(9, list.getAdapter().getCount());
			String[] titles = {"餐饮美食", "超市便利", "洗衣家政", "家政服务"};
			int[] at = {0, 2, 5, 7};
			for (int i = 0; i < at.length; i++) {
				// Title rows have view type 0. The loop checks both the type and the text at each
				// title position.
				assertEquals(0, list.getAdapter().getItemViewType(at[i]));
				assertEquals(titles[i], title(list, at[i]));
			}
			View shopRow = list.getAdapter().getView(8, null, list);
			assertEquals("好帮手家政", text(shopRow, R.id.tv_shopname));
			assertEquals("地址：阳光小区5幢", text(shopRow, R.id.tv_introduction));
		} finally {
			backend.table("merchants").remove(cleaner);
		}
	}

	private static void drag(View view, float fromY, float toY) {
		// The three events share one down time and are 10 ms apart, at x 10. A drag with toY
		// greater than fromY (downward) expands the grid, and the reverse collapses it.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void industryBarShowsPastTheBannerAndDragsExpandOrCollapseIt() throws Exception {
		login("13800000001");
		// Two more trade titles lengthen the industry bar: it shows 4 cells collapsed and 5
		// expanded, against 3 without them.
		app.getSharedPreferences("trade", Context.MODE_PRIVATE).edit().putString("1", "美容美发").putString("2", "维修服务").commit();
		openHome();
		merchants();
		View bar = main.findViewById(R.id.ll_industry);
		GridView industry = (GridView) main.findViewById(R.id.mgv_industry);
		// At scroll position 0 the banner covers the bar's place, so the bar is hidden.
		assertEquals(View.GONE, bar.getVisibility());
		View scroll = main.findViewById(R.id.myScrollview);
		// a scroll's successive positions past the banner (300 px high at this width)
		for (int y : new int[] {150, 300, 350}) {
			scroll.scrollTo(0, y);
		}
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(4, industry.getAdapter().getCount());
		drag(industry, 10, 100);
		assertEquals(5, industry.getAdapter().getCount());
		drag(industry, 100, 10);
		assertEquals(4, industry.getAdapter().getCount());
		// Scrolling back above the banner hides the bar again.
		scroll.scrollTo(0, 0);
		assertEquals(View.GONE, bar.getVisibility());
	}

	/**
	 * With is2Login false, Main shows the banners and shops cached in the "userinfo" preferences:
	 * city 2's banners and merchant 4 as a single-element array.
	 */
	@Test
	public void withoutTheSecondLoginTheCachedBannersAndShopsShowAndNothingIsAsked() throws Exception {
		login("13800000001");
		SharedPreferences.Editor info = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
		info.putBoolean("is2Login", false).putString("banner", backend.select("banners", "city_id", "2").toJSONString());
		info.putString("merchant", "[" + backend.find("merchants", "mid", "4").toJSONString() + "]").commit();
		openHome();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_adver)).getAdapter().getCount());
		GridView grid = (GridView) main.findViewById(R.id.gv_recommend);
		assertEquals("绿城面馆", ((HomeRecommendBean) grid.getAdapter().getItem(0)).getName());
		// No dialog of any kind was shown on this path.
		assertNull(ShadowDialog.getLatestDialog());
		// The merchant list gets no adapter here, yet the industry grid still shows its 3 cells.
		assertNull(((ListView) main.findViewById(R.id.mlv_merchant)).getAdapter());
		assertEquals(3, ((GridView) main.findViewById(R.id.mgv_industry)).getAdapter().getCount());
	}

	/** Without the second login, on a screen short enough to scroll past the banner and back. */
	@Test
	@Config(qualifiers = "h300dp")
	public void withoutTheSecondLoginTheIndustryBarShowsPastTheBannerAndHidesAgain() throws Exception {
		login("13800000001");
		SharedPreferences.Editor info = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
		info.putBoolean("is2Login", false).putString("banner", backend.select("banners", "city_id", "2").toJSONString());
		info.putString("merchant", "[" + backend.find("merchants", "mid", "4").toJSONString() + "]").commit();
		openHome();
		View scroll = main.findViewById(R.id.myScrollview);
		// The same successive scroll positions as in the industry-bar test, on a 300 dp high
		// screen.
		for (int y : new int[] {150, 300, 350}) {
			scroll.scrollTo(0, y);
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_industry).getVisibility());
		scroll.scrollTo(0, 0);
		assertEquals(View.GONE, main.findViewById(R.id.ll_industry).getVisibility());
	}

	/** The banner's auto-scroll thread ends when the home view is destroyed. */
	@Test
	public void theBannerAutoScrollThreadEndsWithTheHomeView() throws Exception {
		login("13800000001");
		openHome();
		merchants();
		// Reads the private fields homeFragment and then autoThread by reflection, since the
		// thread is not exposed.
		Thread autoScroll = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "homeFragment"), "autoThread");
		assertTrue(autoScroll.isAlive());
		// Lifecycle calls follow Android's order: pause, stop, destroy.
		screen.pause().stop().destroy();
		// The thread ends some time after destroy, so the test polls instead of checking once.
		assertTrue(waitFor(() -> !autoScroll.isAlive()));
	}

	@Test
	public void aZoneWithNothingAnswersNoDataNoLowestShopAndNoGreens() throws Exception {
		login("13800000001");
		// Zone "2" has no shops, greens or banner data, so the taps below show a toast or start
		// nothing.
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("zid", "2").commit();
		openHome();
		merchants();
		main.findViewById(R.id.ll_buygreens).performClick();
		assertTrue(waitFor(() -> "尽请期待".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(next());

		main.findViewById(R.id.mainActivitiesLayout).performClick();
		// getLatestDialog must be non-null here, so the tap must have shown a dialog, and the poll
		// waits until it closes.
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		main.findViewById(R.id.iv_zbanner).performClick();
		main.findViewById(R.id.iv_lowest).performClick();
		assertNull(next());
		main.findViewById(R.id.ll_activity).performClick();
		// ActivitiesList is named by its class name string, not through an imported class.
		assertEquals("com.pelvavan.activity.activites.ActivitiesList", next().getComponent().getClassName());
	}
}
