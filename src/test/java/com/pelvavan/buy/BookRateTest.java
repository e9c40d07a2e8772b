/*
 * Walks a table booking from the OrderOnline form, through Distribution's day and time grids, to
 * the backend order, OrderSuccess and the order list, then rates an order with stars, text and
 * photos. Activities started for a result get their answers through receiveResult on the shadow,
 * passing the same intent that was started. New orders and comments are found by reading backend
 * tables, and results that depend on requests are awaited with waitFor.
 */
package com.pelvavan.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.R;
import com.pelvavan.activity.OrderSuccess;
import com.pelvavan.activity.account.IndentList;
import com.pelvavan.activity.homepage.Distribution;
import com.pelvavan.activity.homepage.OrderOnline;
import com.pelvavan.activity.homepage.ServeEvaluation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a table, the success screen, rating an order. */
public class BookRateTest extends BuyTest {

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The form's own checks, the day and time from Distribution, /user/neworder, then OrderSuccess. */
	@Test
	public void bookingATableChecksTheFormPicksATimeAndOrders() throws Exception {
		// Opening at 0000 and closing at 2359 keep time slots available whatever hour the test
		// runs.
		Intent intent = new Intent(app, OrderOnline.class).putExtra("mid", "1").putExtra("shopname", "阳光快餐")
				.putExtra("oTime", "0000").putExtra("cTime", "2359").putExtra("analyBusinessTime", true);
		OrderOnline online = Robolectric.buildActivity(OrderOnline.class, intent).setup().get();
		assertEquals("阳光快餐", text(online, R.id.tv_shopName));
		online.findViewById(R.id.btn_submit).performClick();
		// No time is chosen yet, so the first local check refuses.
		assertEquals("请选择时间！", ShadowToast.getTextOfLatestToast());

		online.findViewById(R.id.tv_date).performClick();
		// This intent both builds the picker and is passed back to receiveResult, so OrderOnline
		// matches the answer to its request.
		Intent pick = shadowOf(online).getNextStartedActivityForResult().intent;
		Distribution distribution = Robolectric.buildActivity(Distribution.class, pick).setup().get();
		GridView days = (GridView) distribution.findViewById(R.id.grid);
		// The first day cell is labelled as today.
		assertEquals("今天", text(days.getChildAt(0), R.id.tv_week));
		// The third day lies ahead, so its slots start at 00:30 and step by half an hour. Index 3
		// is 00:30, 01:00, 01:30, 02:00, which the date check below expects.
		days.performItemClick(days.getChildAt(2), 2, 2);
		GridView times = (GridView) distribution.findViewById(R.id.gv_timesone);
		assertTrue(waitFor(() -> "00:30".equals(text(times.getChildAt(0), R.id.tv_time))));
		times.performItemClick(times.getChildAt(3), 3, 3);
		distribution.findViewById(R.id.btn_submit).performClick();
		// Submitting a choice answers with result code 99 and a date extra of the form yyyy-MM-dd
		// 02:00.
		assertEquals(99, shadowOf(distribution).getResultCode());
		Intent picked = shadowOf(distribution).getResultIntent();
		assertTrue(picked.getStringExtra("date").matches("\\d{4}-\\d\\d-\\d\\d 02:00"));
		shadowOf(online).receiveResult(pick, 99, picked);
		assertEquals(picked.getStringExtra("date"), text(online, R.id.tv_date));

		online.findViewById(R.id.tv_room).performClick();
		online.findViewById(R.id.btn_submit).performClick();
		// With a time set, the name is checked next, then the phone, whose seven digits are
		// refused.
		assertEquals("请输入您的姓名！", ShadowToast.getTextOfLatestToast());
		type(online, R.id.et_name, "李四");
		type(online, R.id.et_phone, "1380000");
		online.findViewById(R.id.btn_submit).performClick();
		assertEquals("请正确输入您的手机号码！", ShadowToast.getTextOfLatestToast());
		type(online, R.id.et_phone, "13900000009");
		// Offline nothing is sent and the loading dialog closes
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, the form stops before any request, shows the offline toast and
		// leaves its loading dialog closed. The network is restored afterwards.
		shadowOf(network).setActiveNetworkInfo(null);
		online.findViewById(R.id.btn_submit).performClick();
		assertEquals("网络未连接，请检查网络！", ShadowToast.getTextOfLatestToast());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		shadowOf(network).setActiveNetworkInfo(connected);
		// The count before ordering gives the index of the order this submit appends.
		int before = orders().size();
		online.findViewById(R.id.btn_submit).performClick();
		assertTrue(waitFor(online::isFinishing));
		Intent success = shadowOf(online).getNextStartedActivity();
		assertEquals(OrderSuccess.class.getName(), success.getComponent().getClassName());
		JSONObject order = orders().getJSONObject(before);
		assertEquals(order.getString("order_id"), success.getStringExtra("oId"));
		// The order's content ends with the picked date followed by |M. The phone and shop name
		// are copied from the form.
		assertEquals("RS|1|1|1|" + picked.getStringExtra("date") + "|M", order.getString("content"));
		assertEquals("13900000009", order.getString("phone"));
		assertEquals("阳光快餐", order.getString("merchant_name"));

		OrderSuccess done = Robolectric.buildActivity(OrderSuccess.class, success).setup().get();
		// Seeing the order opens IndentList and closes the success screen.
		done.findViewById(R.id.tv_seeorder).performClick();
		Intent list = shadowOf(done).getNextStartedActivity();
		assertEquals(IndentList.class.getName(), list.getComponent().getClassName());
		assertTrue(done.isFinishing());
		// My orders lists the booking, newest first, under the booking service
		IndentList indentList = Robolectric.buildActivity(IndentList.class, list).setup().get();
		ListView rows = ((PullToRefreshListView) indentList.findViewById(R.id.lv_orderlist)).getRefreshableView();
		// The pull-to-refresh list counts its header views, so rows exist only once the count
		// passes them.
		assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount()));
		// Row 0 is the newest order, this booking, labelled "订座".
		assertEquals("订座", text(row(rows, 0), R.id.tv_service));
	}

	/** After closing time today has no slot left, so no time is picked. */
	@Test
	public void pastClosingTimeTodayHasNoSlotToPick() throws Exception {
		// Closing at the start of the current hour leaves today no slot. At 14:20, for example,
		// cTime is "1400".
		String hour = new java.text.SimpleDateFormat("HH").format(new java.util.Date());
		Intent pick = new Intent(app, Distribution.class).putExtra("oTime", "0000").putExtra("cTime", hour + "00");
		Distribution distribution = Robolectric.buildActivity(Distribution.class, pick).setup().get();
		assertEquals(0, ((GridView) distribution.findViewById(R.id.gv_timesone)).getAdapter().getCount()
				+ ((GridView) distribution.findViewById(R.id.gv_timestwo)).getAdapter().getCount());
		distribution.findViewById(R.id.btn_submit).performClick();
		// With nothing picked, submitting cancels instead of answering 99.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(distribution).getResultCode());
	}

	/** A photo into a slot: gallery, then crop. */
	static void photo(ServeEvaluation rate, int slot) {
		// Dialog item 1 chooses the gallery. Its result, a file URI, makes the screen start a
		// crop, and the crop's result carries a 20×20 bitmap under "data".
		rate.findViewById(slot).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(rate).getNextStartedActivityForResult().intent;
		shadowOf(rate).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/photo.jpg")));
		Intent crop = shadowOf(rate).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		shadowOf(rate).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	/** Stars, text and two photos, the first replaced: the rating is stored, then both photos. */
	@Test
	public void ratingAnOrderSendsTheRatingThenItsPhoto() throws Exception {
		// The order is created directly in the backend table for user 1 and merchant 1, with state
		// "8" and the next free id.
		JSONObject order = new JSONObject(true);
		order.put("id", backend.nextId("orders") + "");
		order.put("uid", "1");
		order.put("mid", "1");
		order.put("state", "8");
		orders().add(order);
		Intent intent = new Intent(app, ServeEvaluation.class).putExtra("id", order.getString("id")).putExtra("mid", "1");
		ServeEvaluation rate = Robolectric.buildActivity(ServeEvaluation.class, intent).setup().get();
		rate.findViewById(R.id.btn_submit).performClick();
		// With all stars still at zero, the submit is refused on the device.
		assertEquals("评价的分数不能为0！", ShadowToast.getTextOfLatestToast());

		((RatingBar) rate.findViewById(R.id.rb_eva_taste)).setRating(4);
		// The rating bar's value appears next to it as a whole number.
		assertEquals("4", text(rate, R.id.tv_taste_score));
		type(rate, R.id.et_content, "味道不错");
		photo(rate, R.id.iv1);
		photo(rate, R.id.iv2);
		// Slot iv1 is filled twice, so the second photo replaces the first and two photos remain.
		photo(rate, R.id.iv1);

		rate.findViewById(R.id.btn_submit).performClick();
		assertTrue(waitFor(rate::isFinishing));
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		// The comment row is found by the order id and carries the stars, the text and the user's
		// phone as nickname.
		JSONObject comment = backend.find("comments", "order_id", order.getString("id"));
		assertEquals("4", comment.getString("star"));
		assertEquals("味道不错", comment.getString("content"));
		assertEquals("13800000001", comment.getString("nickname"));
		// Photos are sent after the rating is stored, so their count is awaited separately.
		assertTrue(waitFor(() -> comment.getJSONArray("image").size() == 2));
		// The order's eval field is filled once the order is rated.
		assertTrue(order.getString("eval").length() > 5);
	}
}
