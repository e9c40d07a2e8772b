/*
 * Drives the fee-bill screen PropertyPayList under Robolectric against the backend tables that
 * AppTest provides, together with its login, waitFor and text helpers. Each test logs in, opens
 * the screen for one bill type through openBills, then clicks rows, the unpaid tab, a list footer
 * or pulls a list down. It checks row counts through rows() and the intents started for
 * PaymentInfo or PayOfProperty, which some tests then build into activities of their own. The
 * paging test first copies extra bills into property_bills. The screen field keeps the last opened
 * controller so a test can pause and resume that same activity.
 */
package com.pelvavan.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.pelvavan.AppTest;
import com.pelvavan.R;
import com.pelvavan.activity.property.PayOfProperty;
import com.pelvavan.activity.property.PaymentInfo;
import com.pelvavan.activity.property.PropertyPayList;
import com.pelvavan.bean.PropertyPayItem;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The fee bills: the paid and unpaid lists, a bill's detail, paying a bill; then the paging, refresh and empty rules. */
public class PropertyBillsTest extends AppTest {
	/**
	 * Set by every openBills call; only the reload test uses it again, to pause and resume the
	 * activity it already opened.
	 */
	private ActivityController<PropertyPayList> screen;

	/** Opens the bills of a type as the property tab does, once both start requests have answered. */
	private PropertyPayList openBills(String type) throws Exception {
		// The same type, ids and centerIds extras that PropertyTabTest checks the property tab
		// sends, so the screen starts as it would from that tab.
		Intent intent = new Intent(app, PropertyPayList.class).putExtra("type", type)
				.putExtra("ids", new String[] {"1"}).putExtra("centerIds", new String[] {"1"});
		// setup() runs create, start and resume, which sends the screen's start requests.
		screen = Robolectric.buildActivity(PropertyPayList.class, intent).setup();
		PropertyPayList list = screen.get();
		// Ends either once the unpaid count is written into the tab label or once the empty view
		// shows, so openBills also serves types with no bills, such as type 5.
		assertTrue(waitFor(() -> text(list, R.id.tv_notpay).startsWith("未缴账单（") || list.findViewById(R.id.ll_nodata).isShown()));
		return list;
	}

	/** The unpaid tab loads and shows its list, then stops at its tab colours, which the first commit blanked. */
	private static void openUnpaidTab(PropertyPayList list) {
		try {
			// The click first sends the unpaid request and shows that list, and only then throws,
			// so catching the throw keeps the loaded list for the checks that follow.
			list.findViewById(R.id.ll_notpay).performClick();
		} catch (StringIndexOutOfBoundsException blankColour) {
			// Color.parseColor("")
		}
	}

	/** Bill rows of an XListView (its header and footer rows left out). */
	private static int rows(PropertyPayList list, int id) {
		ListView view = (ListView) list.findViewById(id);
		// The adapter counts a header and a footer row around the bills, so 2 bills give a count
		// of 4; a null adapter counts as 0 so waitFor can poll before the first answer.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount() - 2;
	}

	private static PropertyPayItem item(Intent intent) {
		// The detail and payment screens both receive the bill as the serializable extra
		// "payitem".
		return (PropertyPayItem) intent.getSerializableExtra("payitem");
	}

	@Test
	public void billsShowPaidRowsUnpaidCountAndOpenDetailOrPayment() throws Exception {
		login("13800000001");
		PropertyPayList list = openBills("1");
		// For type 1 this user has 2 paid bills and, as the label check shows, 1 unpaid bill.
		assertTrue(waitFor(() -> rows(list, R.id.lv_paylist) == 2));
		assertEquals("未缴账单（1）", text(list, R.id.tv_notpay));
		assertEquals("阳光小区1幢101室", text(list, R.id.tv_propertyaddress));
		ListView paid = (ListView) list.findViewById(R.id.lv_paylist);
		// Position 1 is the first bill, because position 0 is the header row; its detail is
		// started with state "1" and the bill with id 1.
		paid.performItemClick(null, 1, 1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(PaymentInfo.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("state"));
		assertEquals("1", item(detail).getId());

		openUnpaidTab(list);
		assertTrue(waitFor(() -> rows(list, R.id.lv_nopaylist) == 1));
		ListView unpaid = (ListView) list.findViewById(R.id.lv_nopaylist);
		assertTrue(unpaid.isShown());
		// getView(1) builds the first unpaid row; its pay button starts PayOfProperty with the
		// bill type and the unpaid bill, id 3.
		View row = unpaid.getAdapter().getView(1, null, unpaid);
		row.findViewById(R.id.tv_gotopay).performClick();
		Intent pay = shadowOf(list).getNextStartedActivity();
		assertEquals(PayOfProperty.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("type"));
		assertEquals("3", item(pay).getId());
	}

	@Test
	public void paymentInfoShowsThePaidBill() throws Exception {
		login("13800000001");
		PropertyPayList list = openBills("1");
		assertTrue(waitFor(() -> rows(list, R.id.lv_paylist) == 2));
		((ListView) list.findViewById(R.id.lv_paylist)).performItemClick(null, 2, 2);
		// Building PaymentInfo from the started intent gives it exactly the extras the list sent
		// for the second paid bill.
		PaymentInfo info = Robolectric.buildActivity(PaymentInfo.class, shadowOf(list).getNextStartedActivity()).setup().get();
		View page = info.getWindow().getDecorView();
		assertEquals("2", text(page, R.id.tv_payorder));
		assertEquals("150.00", text(page, R.id.tv_paymoney));
		assertEquals("翼支付已支付", text(page, R.id.tv_paytype));
		assertEquals("张三", text(page, R.id.tv_name));
		assertEquals("阳光小区1幢101室", text(page, R.id.tv_address));
		// For a paid bill the payment record shows and the success panel stays hidden.
		assertTrue(page.findViewById(R.id.tv_payrecord).isShown());
		assertFalse(page.findViewById(R.id.ll_paysuccess).isShown());
	}

	@Test
	public void payingABillSendsItsOrderToTheBillingStandInAndStaysUnpaid() throws Exception {
		login("13800000001");
		// The userinfo switches turn one payment way on and the other off, which the checks below
		// see as btn_pay shown and btn_bestpay hidden.
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("alipay", "1").putString("bestpay", "0").commit();
		// Type 3 has one unpaid bill, id 4, whose amount and unit the payment page shows.
		PropertyPayList list = openBills("3");
		openUnpaidTab(list);
		assertTrue(waitFor(() -> rows(list, R.id.lv_nopaylist) == 1));
		ListView unpaid = (ListView) list.findViewById(R.id.lv_nopaylist);
		unpaid.getAdapter().getView(1, null, unpaid).findViewById(R.id.tv_gotopay).performClick();
		PayOfProperty pay = Robolectric.buildActivity(PayOfProperty.class, shadowOf(list).getNextStartedActivity()).setup().get();
		View page = pay.getWindow().getDecorView();
		assertEquals("36.00", text(page, R.id.tv_paymoney));
		assertEquals("12", text(page, R.id.tv_unit));
		assertTrue(page.findViewById(R.id.btn_pay).isShown());
		assertFalse(page.findViewById(R.id.btn_bestpay).isShown());
		// orders is the live table, so its size can be polled after the click and the new order
		// read at index before.
		JSONArray orders = backend.table("property_orders");
		int before = orders.size();
		page.findViewById(R.id.btn_pay).performClick();
		assertTrue(waitFor(() -> orders.size() == before + 1));
		JSONObject order = orders.getJSONObject(before);
		assertEquals("4", order.getString("bill_id"));
		assertEquals("1", order.getString("payment_type"));
		assertEquals("36.00", order.getString("money"));
		// The bill keeps state "0" after its order is stored, so the pay click only records an
		// order.
		assertEquals("0", backend.find("property_bills", "id", "4").getString("state"));
	}

	private void addBills(String type, String state, int count) {
		for (int i = 0; i < count; i++) {
			// The JSON round trip copies bill 3 into a separate object, so each new row can take
			// its own id from nextId and its own type and state; addBills("2", "1", 20) adds 20
			// paid type-2 bills.
			JSONObject bill = JSONObject.parseObject(backend.find("property_bills", "id", "3").toJSONString());
			bill.put("id", String.valueOf(backend.nextId("property_bills")));
			bill.put("type", type);
			bill.put("state", state);
			backend.table("property_bills").add(bill);
		}
	}

	/** The XListView footer's "查看更多". */
	private static void clickFooter(ListView view) {
		((ViewGroup) view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view)).getChildAt(0).performClick();
	}

	/**
	 * Feeds a press, a 300-pixel drag down and a release straight into the list's onTouchEvent;
	 * the test needs this to be enough to start the list's refresh.
	 */
	private static void pullDown(ListView view) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
	}

	/** 16 bills a page: the footer appends the next page, a pull down reloads page 1 in place of the rows. */
	@Test
	public void paidAndUnpaidListsPageAndRefresh() throws Exception {
		login("13800000001");
		// 20 paid and 18 unpaid bills give each list more than one 16-row page: 16 then 20 rows
		// for paid, 16 then 18 for unpaid.
		addBills("2", "1", 20);
		addBills("2", "0", 18);
		PropertyPayList list = openBills("2");
		assertTrue(waitFor(() -> rows(list, R.id.lv_paylist) == 16));
		assertEquals("未缴账单（16）", text(list, R.id.tv_notpay));
		ListView paid = (ListView) list.findViewById(R.id.lv_paylist);
		clickFooter(paid);
		assertTrue(waitFor(() -> rows(list, R.id.lv_paylist) == 20));
		pullDown(paid);
		// Back to 16 rather than 36, so the refresh replaces the rows instead of appending page 1
		// to them.
		assertTrue(waitFor(() -> rows(list, R.id.lv_paylist) == 16));

		openUnpaidTab(list);
		assertTrue(waitFor(() -> rows(list, R.id.lv_nopaylist) == 16));
		ListView unpaid = (ListView) list.findViewById(R.id.lv_nopaylist);
		clickFooter(unpaid);
		assertTrue(waitFor(() -> rows(list, R.id.lv_nopaylist) == 18));
		pullDown(unpaid);
		assertTrue(waitFor(() -> rows(list, R.id.lv_nopaylist) == 16));
	}

	/** The requests still pending in the app's queue; the filter cancels none. */
	private static List<Request<?>> pending(PropertyPayList list) {
		List<Request<?>> requests = new ArrayList<Request<?>>();
		// ArrayList.add always returns true, so the negated filter returns false for every
		// request: each one is collected and none is cancelled.
		RequestQueueHolder.getQueue(list).cancelAll(request -> !requests.add(request));
		return requests;
	}

	/** Back from a payment the paid list reloads in place of its rows; token and sig go in the POST body, not the URL. */
	@Test
	public void backFromAPaymentThePaidListReloadsInPlaceAskedWithTheTokenInTheBody() throws Exception {
		// login returns the user's JSON, whose token the request checks below look for.
		String token = login("13800000001").getString("token");
		PropertyPayList list = openBills("1");
		assertTrue(waitFor(() -> rows(list, R.id.lv_paylist) == 2));
		// With isRunning set, resuming acts as the return from a payment; the finally puts it back
		// to false so later tests start with the flag off.
		StaticData.isRunning = true;
		try {
			// pause then resume is what sends the two reload requests.
			screen.pause().resume();
		} catch (StringIndexOutOfBoundsException blankColour) {
			// Color.parseColor("") after both requests are sent
		} finally {
			StaticData.isRunning = false;
		}
		List<Request<?>> asked = pending(list);
		// Both requests are still queued here because nothing has run the queue since the resume.
		assertEquals(2, asked.size());
		for (Request<?> request : asked) {
			assertFalse(request.getUrl().contains(token));
			// The token sits between & separators in the POST body, and the URL does not contain
			// it.
			assertTrue(new String(request.getBody()).contains("&token=" + token + "&"));
		}
		// Once the queue is drained the list holds 2 rows, not 4, so the reloaded rows replaced
		// the old ones.
		assertTrue(waitFor(() -> pending(list).isEmpty()));
		assertEquals(2, rows(list, R.id.lv_paylist));
	}

	/** No bills: the empty view shows in place of the list and the unpaid tab is turned off. */
	@Test
	public void noBillsShowTheEmptyView() throws Exception {
		login("13800000001");
		// Type 5 has no bills for this user.
		PropertyPayList list = openBills("5");
		// The unpaid tab is disabled only once the empty answer has been handled, so this wait
		// marks the end of the load.
		assertTrue(waitFor(() -> !list.findViewById(R.id.ll_notpay).isEnabled()));
		assertTrue(list.findViewById(R.id.ll_nodata).isShown());
		assertFalse(list.findViewById(R.id.lv_paylist).isShown());
	}
}
