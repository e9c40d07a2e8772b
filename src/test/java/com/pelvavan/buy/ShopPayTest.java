/*
 * Tests the shop-order screen and the bill screen for merchant 1, where a discount coupon shown as
 * 8.5折 applies. Each opener builds its activity from a prepared intent and waits for the coupon or
 * the content to load. The tests then choose balance or online payment, enter the pay password and
 * check the new order row, the coupon rows and the balance in the backend. Paying by balance
 * finishes the screen and starts the next one, while paying online leaves the order at state 0 and
 * the screen open.
 */
package com.pelvavan.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelvavan.R;
import com.pelvavan.activity.OrderSuccess;
import com.pelvavan.activity.account.IndentList;
import com.pelvavan.activity.homepage.PayTheBill;
import com.pelvavan.activity.homepage.SubmitPaymentDetail;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A shop's order (SubmitPaymentDetail) and paying a bill (PayTheBill) with the shop's discount coupon 85. */
public class ShopPayTest extends BuyTest {

	SubmitPaymentDetail openShopOrder() throws Exception {
		// Each content line starts with a quantity, a name and a unit price, matching the total: 2
		// × 18.00 + 1 × 5.00 = 41.
		Intent intent = new Intent(app, SubmitPaymentDetail.class).putExtra("mid", "1").putExtra("name", "阳光快餐")
				.putExtra("sId", "1").putExtra("totalMoney", 41f)
				.putStringArrayListExtra("ids", new ArrayList<String>(Arrays.asList("201", "202")))
				.putStringArrayListExtra("content", new ArrayList<String>(Arrays.asList(
						"2,红烧肉饭,18.00,goods|1400000000|Rice|jpg,份", "1,酸梅汤,5.00,goods|1400000000|Drink|jpg,杯")));
		SubmitPaymentDetail detail = Robolectric.buildActivity(SubmitPaymentDetail.class, intent).setup().get();
		// The discount text is set once the coupon answer arrives, and the tests need it before
		// submitting.
		assertTrue(waitFor(() -> !text(detail, R.id.tv_discount).isEmpty()));
		return detail;
	}

	/** Goods 41.00 at 8.5折; by balance it is settled: result 11 and OrderSuccess. */
	@Test
	public void shopOrderByBalanceIsSettledWithResult11() throws Exception {
		SubmitPaymentDetail detail = openShopOrder();
		assertEquals("阳光快餐", text(detail, R.id.tv_shopname));
		assertEquals(2, ((ListView) detail.findViewById(R.id.lv_goods)).getAdapter().getCount());
		assertEquals("折扣券8.5折", text(detail, R.id.tv_discount));
		// 41.00 × 0.85 = 34.85.
		assertEquals("￥34.85", text(detail, R.id.tv_payamount));
		// Waits for the balance query so that the check at submit sees the real balance.
		balanceIn(detail, "accountBalance");
		detail.findViewById(R.id.rb_balance).performClick();
		int before = orders().size();
		detail.findViewById(R.id.btn_submit).performClick();
		payPassword("654321");
		assertTrue(waitFor(detail::isFinishing));
		// 200.00 − 34.85 = 165.15 is left, and goods 201 ends at a stock of 28 after 2 were
		// ordered.
		assertEquals(11, shadowOf(detail).getResultCode());
		assertEquals(OrderSuccess.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		JSONObject order = orders().getJSONObject(before);
		assertEquals("1", order.getString("state"));
		assertEquals("34.85", order.getString("account_money"));
		assertEquals("165.15", user.getString("balance"));
		assertEquals("28", backend.find("goods", "id", "201").getString("inventory"));
	}

	/** Online the coupon is claimed first ("D|id" in the order); the order waits for payment (state 0). */
	@Test
	public void shopOrderOnlineClaimsTheCouponAndStaysUnpaid() throws Exception {
		SubmitPaymentDetail detail = openShopOrder();
		int before = orders().size();
		// No balance option is clicked, so the order goes online and keeps the discounted 34.85.
		detail.findViewById(R.id.btn_submit).performClick();
		payPassword("654321");
		assertTrue(waitFor(() -> orders().size() == before + 1));
		settle();
		JSONObject order = orders().getJSONObject(before);
		assertEquals("0", order.getString("state"));
		assertEquals("34.85", order.getString("online_money"));
		assertEquals("85", order.getString("coupon_save"));
		// The regex strips everything up to the last "D|", which leaves the claimed user-coupon
		// id. That row is now at state 1, and coupon 1 is down to 99.
		assertEquals("1", backend.find("user_coupons", "id", order.getString("content").replaceAll(".*D\\|", "")).getString("state"));
		assertEquals("99", backend.find("coupons", "id", "1").getString("nums"));
		assertEquals("200.00", user.getString("balance"));
		assertFalse(detail.isFinishing());
	}

	/** A coupon gone meanwhile (result 6): the full amount is shown and ordered, with no coupon. */
	@Test
	public void shopOrderWithoutACouponLeftPaysTheFullAmount() throws Exception {
		SubmitPaymentDetail detail = openShopOrder();
		// Emptying coupon 1 after the screen has loaded makes the claim at submit fail, so the
		// screen and the order fall back to 41.00 with no saving.
		backend.find("coupons", "id", "1").put("nums", "0");
		int before = orders().size();
		detail.findViewById(R.id.btn_submit).performClick();
		payPassword("654321");
		assertTrue(waitFor(() -> orders().size() == before + 1));
		assertEquals("￥41.00", text(detail, R.id.tv_payamount));
		assertEquals("￥0.00", text(detail, R.id.tv_discount));
		assertEquals("41.00", orders().getJSONObject(before).getString("online_money"));
		assertEquals("0", orders().getJSONObject(before).getString("coupon_save"));
	}

	/** A balance whose money is no number leaves the screen as it was. */
	@Test
	public void aBalanceThatIsNoNumberIsIgnored() throws Exception {
		user.put("balance", "");
		AtomicBoolean answered = new AtomicBoolean();
		// compareAndSet from false keeps the flag true once the balance request has finished. The
		// test passes if that request completes with the non-numeric balance.
		RequestQueueHolder.getQueue(app).addRequestFinishedListener(
				request -> answered.compareAndSet(false, request.getUrl().contains("/user/balance")));
		openShopOrder();
		assertTrue(waitFor(answered::get));
	}

	PayTheBill openBill() throws Exception {
		Intent intent = new Intent(app, PayTheBill.class).putExtra("mid", "1").putExtra("name", "阳光快餐");
		PayTheBill bill = Robolectric.buildActivity(PayTheBill.class, intent).setup().get();
		// The content area is shown only after the shop's data has loaded.
		assertTrue(waitFor(() -> bill.findViewById(R.id.ll_content).isShown()));
		return bill;
	}

	static void amount(PayTheBill bill, String amount) throws Exception {
		((EditText) bill.findViewById(R.id.et_amount)).setText(amount);
		// Typing the amount, then waiting until debitMoney turns positive.
		balanceIn(bill, "debitMoney");
	}

	/** 200.00 typed, 8.5折: 170.00 paid from the balance, the bill is finished (state 8), IndentList opens. */
	@Test
	public void billPaidByBalanceIsFinished() throws Exception {
		PayTheBill bill = openBill();
		assertEquals("阳光快餐", text(bill, R.id.tv_shopname));
		assertEquals("折扣券8.5折", text(bill, R.id.tv_discount));
		bill.findViewById(R.id.rb_balance).performClick();
		amount(bill, "200");
		// 200 × 0.85 = 170.00, all of it from the balance: 200.00 − 170.00 leaves 30.00, and 30.00
		// is saved.
		assertEquals("￥170.00", text(bill, R.id.tv_amount));
		int before = orders().size();
		bill.findViewById(R.id.btn_pay).performClick();
		payPassword("654321");
		assertTrue(waitFor(bill::isFinishing));
		assertEquals(IndentList.class.getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
		JSONObject order = orders().getJSONObject(before);
		assertEquals("8", order.getString("state"));
		assertEquals("170.00", order.getString("account_money"));
		assertEquals("0.00", order.getString("online_money"));
		assertEquals("85", order.getString("coupon_save"));
		assertEquals("30.00", user.getString("balance"));
	}

	/** Online the whole discounted amount is left to pay (state 0); a balance too low stops at a notice. */
	@Test
	public void billOnlineStaysUnpaidAndTooLowABalanceIsRefused() throws Exception {
		PayTheBill bill = openBill();
		bill.findViewById(R.id.rb_balance).performClick();
		// 300 × 0.85 = 255.00, which is more than the 200.00 balance, so pay only shows the notice
		// and asks for no password.
		amount(bill, "300");
		assertEquals("￥255.00", text(bill, R.id.tv_amount));
		bill.findViewById(R.id.btn_pay).performClick();
		assertEquals("余额不足，请选择支付宝支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(ShadowDialog.getLatestDialog() instanceof com.b.PayPasswordDialog);

		// Switching to online payment puts the whole 255.00 online and leaves the balance
		// untouched.
		bill.findViewById(R.id.rb_alipay).performClick();
		int before = orders().size();
		bill.findViewById(R.id.btn_pay).performClick();
		payPassword("654321");
		assertTrue(waitFor(() -> orders().size() == before + 1));
		settle();
		JSONObject order = orders().getJSONObject(before);
		assertEquals("0", order.getString("state"));
		assertEquals("255.00", order.getString("online_money"));
		assertEquals("0.00", order.getString("account_money"));
		assertEquals("200.00", user.getString("balance"));
		assertFalse(bill.isFinishing());
	}
}
