/*
 * Tests the greens screen, the cart and the cart checkout against the backend that BuyTest seeds.
 * Each test sets the server cart, builds screens with Robolectric, clicks, and then checks the
 * shown text and the backend rows for carts, orders and balance. The greens screen opens the cart
 * for a result, and result 10 reloads its totals. The cart opens login when there is no token, and
 * opens the checkout on submit. The checkout asks for the pay password before ordering.
 */
package com.pelvavan.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelvavan.R;
import com.pelvavan.activity.OrderSuccess;
import com.pelvavan.activity.buyfood.VegetableLists;
import com.pelvavan.activity.login.UserLogintwo;
import com.pelvavan.activity.shoppingcart.ShoppingCartList;
import com.pelvavan.activity.shoppingcart.SubmitShoppingcart;
import com.pelvavan.bean.ShoppingcarMerchants;
import com.pelvavan.utils.StaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Buying greens, the cart and its checkout. */
public class GreensCartTest extends BuyTest {

	@Test
	public void greensShowServicesCategoriesPagedGoodsAndTheMergedCartThenOpenTheCart() throws Exception {
		// Two of goods 102 already in the server cart show as 2 pieces and 5.00 before any click,
		// so the screen reads the server cart on load.
		cart("102|2");
		VegetableLists greens = openGreens();
		GridView services = (GridView) ((android.view.ViewGroup) greens.findViewById(R.id.ll_services)).getChildAt(0);
		assertEquals(2, services.getCount());
		assertEquals("送菜上门", text(services.getChildAt(0), R.id.tv_type));
		assertEquals("外卖", text(services.getChildAt(1), R.id.tv_type));
		assertEquals("蔬菜", text(greens, R.id.tv_goodstype));
		assertEquals("2", text(greens, R.id.tv_totalnum));
		assertEquals("5.00", text(greens, R.id.tv_totalprice));
		ListView list = goods(greens);
		// The first page holds 11 goods; scrolling to row 9 loads the next page, which brings the
		// count to 12.
		assertEquals(11, list.getCount());
		assertEquals("2", text(row(list, 1), R.id.tv_goodsnum));
		row(list, 9);
		assertTrue(waitFor(() -> list.getCount() == 12));

		View first = row(list, 0);
		// One unit of goods 101 at 2.00 raises the totals from 2 pieces and 5.00 to 3 pieces and
		// 7.00.
		first.findViewById(R.id.ll_add).performClick();
		assertEquals("1", text(first, R.id.tv_goodsnum));
		assertEquals("3", text(greens, R.id.tv_totalnum));
		assertEquals("￥7.00", text(greens, R.id.tv_totalprice));

		((ListView) greens.findViewById(R.id.lv_type)).performItemClick(null, 1, 1);
		assertTrue(waitFor(() -> "苹果".equals(text(row(goods(greens), 0), R.id.tv_goodsname))));
		services.performItemClick(services.getChildAt(1), 1, 1);
		assertTrue(waitFor(() -> "熟食".equals(text(greens, R.id.tv_goodstype))));

		greens.findViewById(R.id.tv_cart).performClick();
		assertTrue(waitFor(() -> shadowOf(greens).peekNextStartedActivityForResult() != null));
		Intent opened = shadowOf(greens).getNextStartedActivityForResult().intent;
		assertEquals(ShoppingCartList.class.getName(), opened.getComponent().getClassName());
		assertEquals("2", opened.getStringExtra("sId"));
		// The + already wrote one unit of 101 to the server cart before the cart screen opened.
		assertEquals("1", backend.find("carts", "goods_id", "101").getString("nums"));
		// The server cart is changed behind the screen, and result 10 makes it reload: 2 of 112 at
		// 6.00 give 12.00 and 2 pieces.
		cart("112|2");
		shadowOf(greens).receiveResult(opened, 10, null);
		assertTrue(waitFor(() -> "12.00".equals(text(greens, R.id.tv_totalprice))));
		assertEquals("2", text(greens, R.id.tv_totalnum));
	}

	/** The cart grouped by merchant and service, + on a goods row, and checkout of the H group. */
	@Test
	public void cartGroupsByMerchantAndServiceAndChecksOutAGroup() throws Exception {
		cart("101|2", "113|1");
		ShoppingCartList cart = openCart();
		ListView rows = cartRows(cart);
		// The merchant header is followed by two service groups, each with a header, one goods row
		// and a footer: 1 + 3 + 3 = 7 rows. Row 3 closes the first group with 4.0 plus the 5.0
		// fee.
		assertEquals(7, rows.getAdapter().getCount());
		assertEquals("阳光菜篮子", text(row(rows, 0), R.id.tv_name));
		assertEquals("送菜上门", text(row(rows, 1), R.id.tv_type));
		assertEquals("小计：4.0元", text(row(rows, 2), R.id.tv_xiaoji));
		assertEquals("总计：9.0元", text(row(rows, 3), R.id.tv_totalmoney));
		assertEquals("配送费5元,满30元免配送费", text(row(rows, 3), R.id.tv_tishi));
		assertEquals("外卖", text(row(rows, 4), R.id.tv_type));
		assertEquals("总计：28.0元", text(row(rows, 6), R.id.tv_totalmoney));
		// Back on the cart after a change elsewhere: the list is emptied, laid out, then reloaded
		StaticData.cartChanged = true;
		new Instrumentation().callActivityOnResume(cart);
		rows.layout(0, 0, rows.getWidth(), rows.getHeight() + 1);
		assertTrue(waitFor(() -> rows.getAdapter().getCount() == 7));
		// A third unit of 101 makes 6.0, and with the fee the group total is 11.0.
		row(rows, 2).findViewById(R.id.ll_add).performClick();
		assertEquals("总计：11.0元", text(row(rows, 3), R.id.tv_totalmoney));

		row(rows, 3).findViewById(R.id.tv_submit).performClick();
		Intent checkout = shadowOf(cart).getNextStartedActivity();
		assertEquals(SubmitShoppingcart.class.getName(), checkout.getComponent().getClassName());
		// The checkout intent carries the merchant, the total including the fee, and 5 under the
		// key "true".
		assertEquals("5", ((ShoppingcarMerchants) checkout.getSerializableExtra("merchant")).getMid());
		assertEquals(11f, checkout.getFloatExtra("totalMoney", 0), 0);
		assertEquals(5f, checkout.getFloatExtra("true", 0), 0);
	}

	@Test
	public void cartAsksForALoginAndReloadsOnResult10() throws Exception {
		cart("112|1");
		// With an empty token the cart opens the login screen for a result, and result 10 after
		// logging in reloads the cart.
		app.getSharedPreferences("userinfo", 0).edit().putString("token", "").commit();
		ShoppingCartList cart = Robolectric.buildActivity(ShoppingCartList.class).setup().get();
		assertTrue(waitFor(() -> shadowOf(cart).peekNextStartedActivityForResult() != null));
		Intent loginIntent = shadowOf(cart).getNextStartedActivityForResult().intent;
		assertEquals(UserLogintwo.class.getName(), loginIntent.getComponent().getClassName());
		login("13800000001");
		shadowOf(cart).receiveResult(loginIntent, 10, null);
		assertTrue(waitFor(() -> cartRows(cart).getAdapter() != null));
		assertEquals("苹果", text(row(cartRows(cart), 2), R.id.tv_goodsname));
	}

	/** Paying by balance: a wrong pay password asks again; the right one settles the order (state 1). */
	@Test
	public void checkoutByBalanceAsksThePayPasswordAgainWhenWrongThenSettles() throws Exception {
		// 2 × 2.00 + 3 × 3.00 + 5.0 fee = 18.0; paying it from the 200.00 balance leaves 182.00.
		SubmitShoppingcart submit = checkout("101|2", "103|3");
		assertEquals("阳光菜篮子", text(submit, R.id.tv_shopname));
		assertEquals("配送费：5.0元", text(submit, R.id.tv_expressmoney));
		assertEquals("总计：18.0元", text(submit, R.id.tv_totalmoney));
		assertEquals(2, ((ListView) submit.findViewById(R.id.lv_goods)).getAdapter().getCount());
		assertEquals("阳光小区1幢101室", text(submit, R.id.et_address));
		submit.findViewById(R.id.rb_balance).performClick();
		// The new order is appended at this index.
		int before = orders().size();
		submit.findViewById(R.id.btn_submit).performClick();
		// The wrong password only brings a notice and the dialog back; after the right one the
		// order is paid, the server cart is emptied and the cart flag is set.
		payPassword("111111");
		assertTrue(waitFor(() -> "密码输入错误,请重新输入！".equals(ShadowToast.getTextOfLatestToast())));
		payPassword("654321");
		assertTrue(waitFor(submit::isFinishing));
		assertEquals(OrderSuccess.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
		JSONObject order = orders().getJSONObject(before);
		assertEquals("1", order.getString("state"));
		assertEquals("18.00", order.getString("money"));
		assertEquals("182.00", user.getString("balance"));
		assertEquals(0, backend.select("carts", "uid", "1").size());
		assertTrue(StaticData.cartChanged);
	}

	/** Paying online: the order stays unpaid (state 0) and goes to the billing stand-in. */
	@Test
	public void checkoutOnlineLeavesTheOrderUnpaid() throws Exception {
		// 5 × 6.00 = 30.00 carries no fee. No balance option is clicked, so the order is paid
		// online: the password is still asked, but the balance stays at 200.00 and the screen
		// stays open.
		SubmitShoppingcart submit = checkout("112|5");
		int before = orders().size();
		submit.findViewById(R.id.btn_submit).performClick();
		payPassword("654321");
		assertTrue(waitFor(() -> orders().size() == before + 1));
		settle();
		JSONObject order = orders().getJSONObject(before);
		assertEquals("0", order.getString("state"));
		assertEquals("30.00", order.getString("online_money"));
		assertEquals("200.00", user.getString("balance"));
		assertTrue(!submit.isFinishing());
	}
}
