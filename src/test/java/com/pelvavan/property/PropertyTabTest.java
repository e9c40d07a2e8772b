/*
 * Drives the property tab fragment and the screens it opens under Robolectric against AppTest's
 * backend. The tab is hosted alone in a plain FragmentActivity, and its clicks are checked through
 * the intents they start, read one at a time by opened(). Picking the other address in WyAddress
 * and restarting the host shows the tab reloading the current property. The other tests open the
 * introduction, the notice list and detail, and the service evaluation directly, checking paging,
 * the call dialog, one-time submission and the star widths. The notice test adds rows and removes
 * them in a finally; the evaluation test empties the evaluations table first.
 */
package com.pelvavan.property;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.AppTest;
import com.pelvavan.R;
import com.pelvavan.activity.account.WyAddress;
import com.pelvavan.activity.address.PropertyFragment;
import com.pelvavan.activity.property.NotificationDetail;
import com.pelvavan.activity.property.PropertyIntroduction;
import com.pelvavan.activity.property.PropertyPayList;
import com.pelvavan.activity.property.ServerEvaluation;
import com.pelvavan.activity.property.VillageNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The property tab and its screens: introduction, notices, service evaluation; then the star-bar widths. */
public class PropertyTabTest extends AppTest {

	/**
	 * Each call consumes one started intent, so the clicks and the calls must come in the same
	 * order.
	 */
	private static String opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void propertyTabShowsTheCurrentPropertyAndOpensItsScreens() throws Exception {
		login("13800000001");
		// Main's property tab, hosted alone (Main also runs the home tab).
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity main = controller.get();
		// The commit runs asynchronously, which is why the next line polls until the tab's views
		// exist.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PropertyFragment()).commit();
		// The result is not asserted; if the tab never shows, the next check fails instead.
		waitFor(() -> main.findViewById(R.id.tv_propertyaddress) != null);
		assertEquals("阳光小区1幢101室", text(main, R.id.tv_propertyaddress));
		main.findViewById(R.id.tv_pay3).performClick();
		Intent bills = shadowOf(main).getNextStartedActivity();
		assertEquals(PropertyPayList.class.getName(), bills.getComponent().getClassName());
		// tv_pay3 opens the bills of type 3 with the current property's ids, the extras
		// PropertyBillsTest passes when it opens the list itself.
		assertEquals("3", bills.getStringExtra("type"));
		assertArrayEquals(new String[] {"1"}, bills.getStringArrayExtra("ids"));
		assertArrayEquals(new String[] {"1"}, bills.getStringArrayExtra("centerIds"));
		main.findViewById(R.id.tv_introduction).performClick();
		assertEquals(PropertyIntroduction.class.getName(), opened(main));
		main.findViewById(R.id.tv_notification).performClick();
		assertEquals(VillageNotification.class.getName(), opened(main));
		main.findViewById(R.id.tv_evaluation).performClick();
		assertEquals(ServerEvaluation.class.getName(), opened(main));
		main.findViewById(R.id.tv_propertyaddress).performClick();
		Intent change = shadowOf(main).getNextStartedActivity();
		assertEquals(WyAddress.class.getName(), change.getComponent().getClassName());

		// The user picks the other property, then comes back to the tab.
		controller.pause().stop();
		// WyAddress is built from the intent the tab started, so it gets whatever extras the tab
		// sent.
		WyAddress wyAddress = Robolectric.buildActivity(WyAddress.class, change).setup().get();
		ListView addresses = (ListView) wyAddress.findViewById(R.id.lv_address);
		assertTrue(waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2));
		// Position 1 is the second of the 2 addresses, the property not currently shown.
		addresses.performItemClick(null, 1, 1);
		// Restarting and resuming the host is what makes the tab read the newly chosen property
		// again.
		controller.restart().resume();
		assertEquals("绿城花园8幢502室", text(main, R.id.tv_propertyaddress));
	}

	@Test
	public void introductionShowsThePropertyAndOffersItsPhone() throws Exception {
		login("13800000001");
		PropertyIntroduction intro = Robolectric.setupActivity(PropertyIntroduction.class);
		// The name fills in only after the introduction request answers.
		assertTrue(waitFor(() -> text(intro, R.id.tv_propertyname).length() > 0));
		assertEquals("阳光小区物业楼1楼", text(intro, R.id.tv_propertyadd));
		assertEquals("057188880001", text(intro, R.id.tv_phone));
		// The introduction text is shown with four tab characters in front.
		assertTrue(text(intro, R.id.tv_introduce).startsWith("\t\t\t\t阳光物业负责"));
		assertTrue(intro.findViewById(R.id.ll_page).isShown());
		assertEquals("http://api.example:8101/files/property/201405/su/1400000000_sunshine_1.jpg",
				((NetworkImageView) intro.findViewById(R.id.iv_propertyimg)).getImageURL());
		intro.findViewById(R.id.tv_phone).performClick();
		// Clicking the phone opens a dialog showing the number; its call button starts ACTION_CALL
		// with that number as the data.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("057188880001", text(dialog.getWindow().getDecorView(), R.id.tv_phonenum1));
		dialog.findViewById(R.id.tv_queryphone).performClick();
		Intent call = shadowOf(intro).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The first commit blanked the scheme in front of the number.
		assertEquals("057188880001", call.getDataString());
	}

	@Test
	public void noticesListPageByPageAndOpenTheirDetail() throws Exception {
		login("13800000001");
		// curZid "3" makes the notice screen ask for zone 3, so the list shows the 12 notices
		// added here.
		app.getSharedPreferences("mypropertis", Context.MODE_PRIVATE).edit().putString("curZid", "3").commit();
		// Notices 1 to 12 get ids 101 to 112, titles 通知1 to 通知12 and the same time and property
		// name.
		for (int i = 1; i <= 12; i++) {
			JSONObject notice = new JSONObject();
			notice.put("id", String.valueOf(100 + i));
			notice.put("zid", "3");
			notice.put("title", "通知" + i);
			notice.put("content", "内容" + i);
			notice.put("create_time", "1400000000");
			notice.put("name", "海景物业");
			backend.table("notices").add(notice);
		}
		try {
			VillageNotification notices = Robolectric.setupActivity(VillageNotification.class);
			ListView list = (ListView) notices.findViewById(R.id.lv_notification);
			// A page holds 10 notices, so with the header at position 0 the footer sits at
			// position 11, which the next line clicks to load the last 2.
			assertTrue(waitFor(() -> list.getAdapter().getCount() - 2 == 10));
			((ViewGroup) list.getAdapter().getView(11, null, list)).getChildAt(0).performClick();
			assertTrue(waitFor(() -> list.getAdapter().getCount() - 2 == 12));
			// Position 2 is the second notice, 通知2, so its detail is opened with id 102.
			View row = list.getAdapter().getView(2, null, list);
			assertEquals("通知2", text(row, R.id.tv_title));
			assertEquals("海景物业", text(row, R.id.tv_name));
			list.performItemClick(row, 2, 2);
			Intent open = shadowOf(notices).getNextStartedActivity();
			assertEquals("102", open.getStringExtra("id"));

			// The detail screen loads the notice by the id extra alone and prefixes its content
			// with four tabs.
			NotificationDetail detail = Robolectric.buildActivity(NotificationDetail.class, open).setup().get();
			assertTrue(waitFor(() -> text(detail, R.id.tv_title).equals("通知2")));
			assertEquals("\t\t\t\t内容2", text(detail, R.id.tv_content));
			assertEquals("海景物业", text(detail, R.id.tv_name));
			// Only a prefix of the formatted date is checked, so the exact day, which depends on
			// the default time zone, does not matter.
			assertTrue(text(detail, R.id.tv_date).startsWith("2014-05-1"));
		} finally {
			// removeIf drops every zone-3 notice, the 12 added above included, even when a check
			// fails.
			backend.table("notices").removeIf(notice -> "3".equals(((JSONObject) notice).getString("zid")));
		}
	}

	/**
	 * Sends only a release at x and y 5; the bar sets its score from that single event.
	 */
	private static void touch(View bar, float x) {
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
	}

	@Test
	public void evaluationSubmitsTheScoresOnceAndThenHidesSubmit() throws Exception {
		login("13800000001");
		// An empty table lets this user submit, and puts the stored evaluation at index 0.
		backend.table("evaluations").clear();
		ServerEvaluation evaluation = Robolectric.setupActivity(ServerEvaluation.class);
		View bar = evaluation.findViewById(R.id.ll_bar2);
		// Widths are known only after layout, so the touch waits for them.
		assertTrue(waitFor(() -> bar.getWidth() > 0));
		// As the checks show, a touch sets the stars to x over a fifth of the width, rounded up:
		// at 30% that is 1.5, so 2 stars, and the other bars keep 5, giving "5,2,5".
		touch(bar, bar.getWidth() * 0.3f);
		assertTrue(evaluation.findViewById(R.id.btn_submit).isShown());
		evaluation.findViewById(R.id.btn_submit).performClick();
		// A successful submit finishes the activity and shows the thanks toast.
		assertTrue(waitFor(evaluation::isFinishing));
		assertEquals("恭喜您提交成功，谢谢！", ShadowToast.getTextOfLatestToast());
		JSONObject stored = backend.table("evaluations").getJSONObject(0);
		assertEquals("5,2,5", stored.getString("score"));
		// zid is the user's current property, 1.
		assertEquals("1", stored.getString("zid"));

		ServerEvaluation again = Robolectric.setupActivity(ServerEvaluation.class);
		// With an evaluation stored for the property, the reopened screen hides submit, so a user
		// submits only once.
		assertTrue(waitFor(() -> !again.findViewById(R.id.btn_submit).isShown()));
	}

	/** The star strips are as wide as their bar for the full 5 points; a touch sets whole stars of the bar's width. */
	@Test
	public void starWidthsFollowTheScores() throws Exception {
		login("13800000001");
		ServerEvaluation evaluation = Robolectric.setupActivity(ServerEvaluation.class);
		View bar = evaluation.findViewById(R.id.ll_bar1);
		View star1 = evaluation.findViewById(R.id.iv_star1);
		View star3 = evaluation.findViewById(R.id.iv_star3);
		// Every strip starts as wide as its bar, the full 5 points.
		assertTrue(waitFor(() -> bar.getWidth() > 0 && star1.getLayoutParams().width == bar.getWidth()));
		assertEquals(bar.getWidth(), star3.getLayoutParams().width);
		assertEquals(bar.getHeight(), star1.getLayoutParams().height);
		touch(bar, bar.getWidth() * 0.7f);
		// At 70% of the width, 3.5 rounds up to 4 stars, a width of width * 4 / 5 in integer
		// division.
		assertEquals(bar.getWidth() * 4 / 5, star1.getLayoutParams().width);
		touch(evaluation.findViewById(R.id.ll_bar3), 1);
		// A touch 1 pixel in rounds up to 1 star, a fifth of the width.
		assertEquals(bar.getWidth() / 5, star3.getLayoutParams().width);
	}
}
