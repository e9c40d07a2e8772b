/*
 * Tests the activities tab of the main screen, the paged activities list and its detail screen,
 * and the list of new shops. It reuses ShopTest.row for scrolling to rows, plus login and waitFor
 * from AppTest. count reads the wrapped adapter, so header and footer rows are not counted, and
 * pull feeds a drag gesture to a pull-to-refresh list. Every test logs in first. The last test
 * points the stored entry at an address where requests fail.
 */
package com.pelvavan.home;

import static com.pelvavan.home.ShopTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.AppTest;
import com.pelvavan.R;
import com.pelvavan.activity.Main;
import com.pelvavan.activity.account.setting.Agreement;
import com.pelvavan.activity.activites.ActivitesDetail;
import com.pelvavan.activity.activites.ActivitiesList;
import com.pelvavan.activity.activites.NewShopList;
import com.pelvavan.activity.homepage.food.ShopInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The activities tab, the community's activities and an activity's detail, the new shops. */
public class ActivitiesTest extends AppTest {

	private static int count(ListView list) {
		// Returns -1 until an adapter is set, so waits can poll before loading. The cast assumes
		// the ListView has wrapped its adapter for headers or footers.
		return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Pulls the list down past the refresh threshold and lets go. */
	private static void pull(PullToRefreshListView view) {
		// All events share one down time and come 10 ms apart. The y value goes 10 → 20 → 400 and
		// is released at 400, a drag of 390 pixels.
		long now = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		float[] ys = {10, 20, 400, 400};
		for (int i = 0; i < actions.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void activitiesTabShowsTheZoneBannerAndLowestShopAndOpensItsPages() throws Exception {
		login("13800000001");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.mainActivitiesLayout).performClick();
		// The fragment shown by the tab click must be attached before its views can be found.
		main.getSupportFragmentManager().executePendingTransactions();
		NetworkImageView banner = (NetworkImageView) main.findViewById(R.id.iv_zbanner);
		// The banner gets an image URL once the zone data has loaded; clicking it opens Agreement
		// with the page address.
		assertTrue(waitFor(() -> banner.getImageURL() != null));
		banner.performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Agreement.class.getName(), page.getComponent().getClassName());
		assertEquals("http://api.example:8101/page/garden", page.getStringExtra("webUrl"));
		// The lowest-price image opens ShopInfo for merchant 1.
		main.findViewById(R.id.iv_lowest).performClick();
		Intent shop = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopInfo.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("mid"));
		assertEquals("阳光快餐", shop.getStringExtra("name"));
		main.findViewById(R.id.ll_activity).performClick();
		assertEquals(ActivitiesList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.iv_newshop).performClick();
		assertEquals(NewShopList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void activitiesListLoadsPageByPageRefreshesAndOpensTheDetail() throws Exception {
		login("13800000001");
		ActivitiesList screen = Robolectric.buildActivity(ActivitiesList.class).setup().get();
		PullToRefreshListView pullList = (PullToRefreshListView) screen.findViewById(R.id.lv_activities);
		ListView list = pullList.getRefreshableView();
		assertTrue(waitFor(() -> count(list) == 5));
		// The first page holds 5 activities. Scrolling to the end shows the "more" footer, and
		// clicking it loads one more for 6.
		row(list, 5);
		list.findViewById(R.id.tv_more).performClick();
		assertTrue(waitFor(() -> count(list) == 6));
		assertEquals("新春联欢会", text(row(list, 6), R.id.tv_title));
		assertEquals("亲子运动会", text(row(list, 1), R.id.tv_title));
		// The list must be at the top for the drag to start a refresh. The refresh reloads only
		// the first page, so the count falls back to 5.
		list.scrollListBy(-1000);
		pull(pullList);
		assertTrue(waitFor(() -> count(list) == 5));
		// Item 1 opens the detail for activity id 1, and that intent is then used to build the
		// detail screen.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivitesDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("id"));

		View shown = Robolectric.buildActivity(ActivitesDetail.class, detail).setup().get().getWindow().getDecorView();
		assertTrue(waitFor(() -> "亲子运动会".equals(text(shown, R.id.tv_title))));
		assertEquals("地点：小区中心广场", text(shown, R.id.tv_address));
		assertEquals("家长和孩子一起参加的趣味运动会。", text(shown, R.id.tv_content));
	}

	@Test
	public void newShopListShowsTheZoneShopsNewestFirstAndOpensOne() throws Exception {
		login("13800000001");
		NewShopList screen = Robolectric.buildActivity(NewShopList.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_newshop)).getRefreshableView();
		// Four shops load; item 2 opens merchant 3.
		assertTrue(waitFor(() -> count(list) == 4));
		assertEquals("阳光菜篮子", text(row(list, 1), R.id.tv_shopname));
		assertEquals("地址：阳光小区5幢", text(row(list, 2), R.id.tv_address));
		shadowOf(list).performItemClick(2);
		Intent shop = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShopInfo.class.getName(), shop.getComponent().getClassName());
		assertEquals("3", shop.getStringExtra("mid"));
		assertEquals("洁净洗衣", shop.getStringExtra("name"));
	}

	/** A pull that meets a network failure is told and ends, on the activities and the new shops alike. */
	@Test
	public void aFailedPullIsToldAndEnds() throws Exception {
		login("13800000001");
		ActivitiesList activities = Robolectric.buildActivity(ActivitiesList.class).setup().get();
		PullToRefreshListView activityList = (PullToRefreshListView) activities.findViewById(R.id.lv_activities);
		assertTrue(waitFor(() -> count(activityList.getRefreshableView()) == 5));
		NewShopList shops = Robolectric.buildActivity(NewShopList.class).setup().get();
		PullToRefreshListView shopList = (PullToRefreshListView) shops.findViewById(R.id.lv_newshop);
		assertTrue(waitFor(() -> count(shopList.getRefreshableView()) == 4));
		// Later requests now go to an address where nothing answers, so the next refresh meets a
		// network failure.
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("entry", "http://localhost:1").commit();
		for (PullToRefreshListView pullList : new PullToRefreshListView[] {activityList, shopList}) {
			// Each toast is cleared first, so the assertion sees the notice of this pull alone.
			ShadowToast.reset();
			pullList.getRefreshableView().scrollListBy(-1000);
			pull(pullList);
			// The list is refreshing right after the pull and stops only once the failure has been
			// handled.
			assertTrue(ReflectionHelpers.<Boolean>getField(pullList, "refreshing"));
			assertTrue(waitFor(() -> !ReflectionHelpers.<Boolean>getField(pullList, "refreshing")));
			assertEquals("网络连接错误！", ShadowToast.getTextOfLatestToast());
		}
	}
}
