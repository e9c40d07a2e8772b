/*
 * Robolectric tests that drive the order list screen and the order detail screen against the
 * in-memory backend, login, waitFor, count, row and text helpers inherited from MineTest. Each
 * test logs a user in, builds the activity with setup(), then polls the UI with waitFor because
 * the screens fill their views asynchronously. Orders created through the order helper are both
 * added to the backend's orders table and recorded in added, and the @After hook takes them out
 * again, so extra orders do not carry over into later tests. The detail helper hands an order to
 * BbOrderFormDetail the same way the list does, as a MyOrderFormItemBean under the "orderItem"
 * extra.
 */
package com.pelvavan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.R;
import com.pelvavan.activity.account.BbOrderFormDetail;
import com.pelvavan.activity.account.IndentList;
import com.pelvavan.activity.homepage.ServeEvaluation;
import com.pelvavan.bean.MyOrderFormItemBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My orders (IndentList) and an order's detail (BbOrderFormDetail): list, filter, detail, cancel, confirm, pay. */
public class OrdersTest extends MineTest {
	private final List<Object> added = new ArrayList<Object>();

	@After
	public void removeOrders() {
		// Runs after each test, including failed ones, so the seed orders are the only rows left
		// for the next test.
		backend.table("orders").removeAll(added);
	}

	/** A new order of the user, a copy of seed order 1 made daysAgo days ago in the given state. */
	private JSONObject order(String uid, int daysAgo, String state) {
		// Works on a copy so the puts below leave seed order 1 unchanged while the new order keeps
		// its other fields; clone returns Object, hence the cast.
		JSONObject order = (JSONObject) backend.find("orders", "id", "1").clone();
		// nextId supplies an id not yet in the table, so the new order never collides with a seed
		// order or an earlier added one.
		order.put("id", String.valueOf(backend.nextId("orders")));
		order.put("uid", uid);
		order.put("state", state);
		// Creation time in Unix seconds, shifted back a whole number of days; for daysAgo 40 that
		// is 40 × 86400 = 3,456,000 seconds before now, computed as a long.
		order.put("create_time", String.valueOf(System.currentTimeMillis() / 1000 - daysAgo * 86400L));
		// The same instance goes into the table and into added, so a state change the backend
		// makes is visible through the returned object.
		backend.table("orders").add(order);
		added.add(order);
		return order;
	}

	/**
	 * Converts the order JSON into the bean type the detail screen reads, by field name, and runs
	 * create, start and resume before returning the activity.
	 */
	private BbOrderFormDetail detail(JSONObject order) {
		Intent intent = new Intent(app, BbOrderFormDetail.class);
		intent.putExtra("orderItem", JSON.parseObject(order.toJSONString(), MyOrderFormItemBean.class));
		return Robolectric.buildActivity(BbOrderFormDetail.class, intent).setup().get();
	}

	@Test
	public void listShowsTheOrdersNewestFirstAndATapOpensTheDetail() throws Exception {
		login("13800000001");
		IndentList indentList = Robolectric.buildActivity(IndentList.class).setup().get();
		ListView list = ((PullToRefreshListView) indentList.findViewById(R.id.lv_orderlist)).getRefreshableView();
		// Waits until at least the three seed orders of this user have been loaded into the list.
		assertTrue(waitFor(() -> count(list) >= 3));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < count(list); i++) {
			names.add(text(row(list, i), R.id.tv_shopname));
		}
		int market = names.indexOf("邻里超市");
		// The three seed shops must sit in three consecutive rows in this order, which is what
		// newest-first sorting of the seeds gives; the group is not required to start at row 0.
		assertTrue(market >= 0 && names.indexOf("洁净洗衣") == market + 1 && names.indexOf("阳光快餐") == market + 2);
		assertEquals("外卖", text(row(list, market), R.id.tv_service));
		assertEquals("￥12.50", text(row(list, market), R.id.tv_money));

		// The click position adds the list's header count, since the pull-to-refresh list may
		// carry header rows ahead of the adapter rows.
		list.performItemClick(row(list, market), market + list.getHeaderViewsCount(), market);
		ShadowActivity.IntentForResult started = shadowOf(indentList).getNextStartedActivityForResult();
		assertEquals(BbOrderFormDetail.class.getName(), started.intent.getComponent().getClassName());
		// The detail is started for a result with request code 1; the result code 11 fed back
		// below is what the detail sets after a cancel or confirm.
		assertEquals(1, started.requestCode);
		assertEquals("3", ((MyOrderFormItemBean) started.intent.getSerializableExtra("orderItem")).getId());

		// back with result 11 (cancelled or confirmed): the list reloads
		JSONObject newer = order("1", 0, "0");
		shadowOf(indentList).receiveResult(started.intent, 11, null);
		// names.size() is the row count before the reload, so exactly one new row must appear.
		assertTrue(waitFor(() -> count(list) == names.size() + 1));
		assertEquals(newer.getString("merchant_name"), text(row(list, 0), R.id.tv_shopname));
	}

	@Test
	public void ordersComePageByPageAndTheTimeFilterReloads() throws Exception {
		login("13800000002");
		// Twelve orders made 0 to 11 days ago plus one made 40 days ago give this user 13 orders
		// in all.
		for (int i = 0; i < 12; i++) {
			order("2", i, "1");
		}
		order("2", 40, "8");
		IndentList indentList = Robolectric.buildActivity(IndentList.class).setup().get();
		ListView list = ((PullToRefreshListView) indentList.findViewById(R.id.lv_orderlist)).getRefreshableView();
		// The first load stops at 10 rows, one page.
		assertTrue(waitFor(() -> count(list) == 10));
		// Selecting the last row and populating the items puts the list at its end; reporting an
		// idle scroll state then makes the screen fetch the next page, giving 12 + 1 = 13 rows.
		list.setSelection(9);
		shadowOf(list).populateItems();
		indentList.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> count(list) == 13));

		indentList.findViewById(R.id.tv_filter).performClick();
		// The filter popup is only reachable through the private searchPopup field.
		PopupWindow popup = ReflectionHelpers.getField(indentList, "searchPopup");
		// Each filter button reloads the list: button3 leaves a single order, and a choice also
		// closes the popup.
		popup.getContentView().findViewById(R.id.button3).performClick();
		assertTrue(waitFor(() -> count(list) == 1));
		assertTrue(!popup.isShowing());
		popup.getContentView().findViewById(R.id.button2).performClick();
		// Switching to button2 and then button1 brings back a full first page of 10 rows each
		// time.
		assertTrue(waitFor(() -> count(list) == 10));
		popup.getContentView().findViewById(R.id.button1).performClick();
		assertTrue(waitFor(() -> count(list) == 10));
	}

	@Test
	public void detailShowsTheOrderItsGoodsAndCourierAndOpensTheEvaluation() throws Exception {
		login("13800000001");
		BbOrderFormDetail detail = detail(backend.find("orders", "id", "1"));
		// Shop data and courier data fill in separately, so the wait covers both before any field
		// is checked.
		assertTrue(waitFor(() -> "阳光快餐".equals(text(detail, R.id.tv_shopname)) && !"".equals(text(detail, R.id.tv_expressname))));
		assertEquals("201405130001", text(detail, R.id.tv_ordernum));
		assertEquals("057100000001", text(detail, R.id.tv_shopphone));
		assertEquals("阳光小区东门", text(detail, R.id.tv_shopaddress));
		assertEquals("王师傅", text(detail, R.id.tv_expressname));
		assertEquals("ID:1001", text(detail, R.id.tv_expressid));
		assertEquals("13900000001", text(detail, R.id.tv_expressphone));
		ListView goods = (ListView) detail.findViewById(R.id.lv_goods);
		// Two goods rows; the goods row layout shows the item name in tv_address and the price
		// with two decimals.
		assertEquals(2, count(goods));
		assertEquals("宫保鸡丁饭", text(row(goods, 0), R.id.tv_address));
		assertEquals("18.00", text(row(goods, 0), R.id.tv_money));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_pay).getVisibility());

		// The evaluation screen receives the order id and the mid extra, both "1" for seed order
		// 1.
		detail.findViewById(R.id.tv_evaluation).performClick();
		Intent evaluation = shadowOf(detail).getNextStartedActivity();
		assertEquals(ServeEvaluation.class.getName(), evaluation.getComponent().getClassName());
		assertEquals("1", evaluation.getStringExtra("id"));
		assertEquals("1", evaluation.getStringExtra("mid"));
	}

	@Test
	public void couponTextAddressSplitAndEvaluationFollowTheOrder() throws Exception {
		login("13800000001");
		BbOrderFormDetail voucher = detail(backend.find("orders", "id", "1"));
		// Seed order 1 carries a voucher and shows its deduction amount; its contact line joins
		// name, phone and address with single spaces.
		assertTrue(waitFor(() -> "代金券抵扣￥5.00".equals(text(voucher, R.id.tv_discount))));
		assertEquals("张三 13800000001 阳光小区1幢101室", text(voucher, R.id.tv_useraddress));
		assertEquals(View.VISIBLE, voucher.findViewById(R.id.tv_evaluation).getVisibility());

		// Seed order 2 carries a discount coupon; its phone goes to tv_userphone with a label and
		// tv_useraddress stays empty.
		BbOrderFormDetail discount = detail(backend.find("orders", "id", "2"));
		assertTrue(waitFor(() -> "折扣券8.5折".equals(text(discount, R.id.tv_discount))));
		assertEquals("电话：13800000001", text(discount, R.id.tv_userphone));
		assertEquals("", text(discount, R.id.tv_useraddress));

		// Seed order 3 has no coupon, so the discount shows ￥0.00 and both the evaluation link and
		// the button row are hidden.
		BbOrderFormDetail none = detail(backend.find("orders", "id", "3"));
		assertTrue(waitFor(() -> "￥0.00".equals(text(none, R.id.tv_discount))));
		assertEquals(View.GONE, none.findViewById(R.id.tv_evaluation).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.ll_button).getVisibility());
	}

	@Test
	public void cancelRemovesTheOrderAndConfirmFinishesIt() throws Exception {
		login("13800000001");
		// State "0" is an unpaid order, which the detail lets the user cancel.
		JSONObject unpaid = order("1", 0, "0");
		BbOrderFormDetail cancel = detail(unpaid);
		cancel.findViewById(R.id.btn_cancel).performClick();
		assertTrue(waitFor(cancel::isFinishing));
		assertEquals("订单取消成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(11, shadowOf(cancel).getResultCode());
		// Cancelling deletes the order from the backend, not just its row on screen.
		assertNull(backend.find("orders", "id", unpaid.getString("id")));

		// State "1" is a paid order, which the detail lets the user confirm.
		JSONObject paid = order("1", 0, "1");
		BbOrderFormDetail confirm = detail(paid);
		confirm.findViewById(R.id.btn_confirm).performClick();
		assertTrue(waitFor(confirm::isFinishing));
		assertEquals("订单确认成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("已完成", text(confirm, R.id.tv_orderstate));
		assertEquals(11, shadowOf(confirm).getResultCode());
		// paid is the very object held in the table, so the backend's change to state "8" shows up
		// here.
		assertEquals("8", paid.getString("state"));
	}

	@Test
	public void payingAnUnpaidOrderGoesToTheBillingStandInWhichAnswersUnpaid() throws Exception {
		login("13800000001");
		JSONObject unpaid = order("1", 0, "0");
		BbOrderFormDetail detail = detail(unpaid);
		// The pay button only appears for an unpaid order; seed order 1 keeps it hidden in the
		// detail test above.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay).getVisibility());
		detail.findViewById(R.id.btn_pay).performClick();
		// Paying ends in a log line under the "pelvavan" tag reporting an unpaid result; the
		// detail then stays open and the order keeps state "0".
		assertTrue(waitFor(() -> ShadowLog.getLogsForTag("pelvavan").stream()
				.anyMatch(log -> log.msg.equals("支付的结果=unpaid"))));
		assertTrue(!detail.isFinishing());
		assertEquals("0", unpaid.getString("state"));
	}
}
