/*
 * Base class for the buying tests. Before each test it logs the user in and snapshots the balance
 * and six backend tables as JSON text; after the test it writes them back and clears the static
 * cart flag. Its helpers open the greens screen for merchant 5, the cart for service 2 and the
 * checkout reached from the cart footer. Each opener waits until its list has loaded. Other
 * helpers set the server cart, scroll to rows, wait for async answers and fill in the pay-password
 * dialog.
 */
package com.pelvavan.buy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.AppTest;
import com.pelvavan.R;
import com.pelvavan.activity.buyfood.VegetableLists;
import com.pelvavan.activity.shoppingcart.ShoppingCartList;
import com.pelvavan.activity.shoppingcart.SubmitShoppingcart;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying and paying as the user 13800000001 (balance 200.00). The backend lives for the whole run, so what these
 * tests change (balance, stock, coupons, carts, orders, comments) is put back after each.
 */
public abstract class BuyTest extends AppTest {
	/**
	 * saved[i] holds the snapshot of TABLES[i], so both arrays share one order.
	 */
	private static final String[] TABLES = {"goods", "coupons", "user_coupons", "carts", "orders", "comments"};
	JSONObject user;
	private String balance;
	private final String[] saved = new String[TABLES.length];

	@Before
	public void logIn() {
		user = login("13800000001");
		// Tests later read the changed balance from this same user object, and putBack restores it
		// there.
		balance = user.getString("balance");
		for (int i = 0; i < TABLES.length; i++) {
			// The snapshot is taken as text, not as references, so edits the test makes to the
			// rows cannot reach it. putBack parses it into new objects.
			saved[i] = backend.table(TABLES[i]).toJSONString();
		}
	}

	@After
	public void putBack() {
		user.put("balance", balance);
		// A successful checkout sets this static flag, and it would otherwise carry over into the
		// next test.
		com.pelvavan.utils.StaticData.cartChanged = false;
		for (int i = 0; i < TABLES.length; i++) {
			// Clearing and refilling keeps the same array object that table() returns, for example
			// the one orders() hands out.
			backend.table(TABLES[i]).clear();
			backend.table(TABLES[i]).addAll(JSONArray.parseArray(saved[i]));
		}
	}

	VegetableLists openGreens() throws Exception {
		JSONArray data = new JSONArray();
		// The greens screen receives merchant 5's row as a one-element JSON array in the "data"
		// extra.
		data.add(backend.find("merchants", "mid", "5"));
		Intent intent = new Intent(app, VegetableLists.class).putExtra("data", data.toJSONString());
		VegetableLists greens = Robolectric.buildActivity(VegetableLists.class, intent).setup().get();
		// Goods load asynchronously, so the test waits for a non-empty adapter before returning.
		assertTrue(waitFor(() -> goods(greens).getAdapter() != null && goods(greens).getAdapter().getCount() > 0));
		return greens;
	}

	static ListView goods(VegetableLists greens) {
		// The goods list sits inside a pull-to-refresh view, and rows are read from its inner
		// ListView.
		return ((PullToRefreshListView) greens.findViewById(R.id.plv_goods)).getRefreshableView();
	}

	ShoppingCartList openCart() throws Exception {
		// "2" is the same sId that the greens screen passes when it opens the cart.
		ShoppingCartList cart = Robolectric.buildActivity(ShoppingCartList.class, new Intent(app, ShoppingCartList.class)
				.putExtra("sId", "2")).setup().get();
		assertTrue(waitFor(() -> cartRows(cart).getAdapter() != null));
		return cart;
	}

	static ListView cartRows(ShoppingCartList cart) {
		return (ListView) cart.findViewById(R.id.lv_spc);
	}

	SubmitShoppingcart checkout(String... lines) throws Exception {
		cart(lines);
		ShoppingCartList cart = openCart();
		// When all lines fall in one service group, the rows are the merchant header, the service
		// header, one row per line and then the footer holding submit. With two lines that puts
		// the footer at position 4.
		row(cartRows(cart), lines.length + 2).findViewById(R.id.tv_submit).performClick();
		// Robolectric only records the activity the cart asked for, so the test builds the
		// checkout itself from that intent.
		SubmitShoppingcart submit = Robolectric.buildActivity(SubmitShoppingcart.class,
				shadowOf(cart).getNextStartedActivity()).setup().get();
		settle();
		return submit;
	}

	/** Puts the user's server cart to these "goods_id|nums" lines of merchant 5. */
	void cart(String... lines) {
		// Only uid 1's rows are removed, and every new row belongs to merchant 5. A line such as
		// "101|2" splits into goods_id 101 and nums 2.
		backend.table("carts").removeAll(backend.select("carts", "uid", "1"));
		for (String line : lines) {
			JSONObject row = new JSONObject(true);
			row.put("uid", "1");
			row.put("mid", "5");
			row.put("goods_id", line.split("\\|")[0]);
			row.put("nums", line.split("\\|")[1]);
			backend.table("carts").add(row);
		}
	}

	JSONArray orders() {
		return backend.table("orders");
	}

	/** The on-screen row at a position after the header rows (the list scrolls there first). */
	static View row(ListView list, int position) throws Exception {
		// setSelection scrolls the row into layout; the child index is then taken relative to the
		// first visible position. The wait is not asserted, so a row that never appears comes back
		// as null.
		final int at = position + list.getHeaderViewsCount();
		list.setSelection(at);
		waitFor(() -> list.getChildAt(at - list.getFirstVisiblePosition()) != null);
		return list.getChildAt(at - list.getFirstVisiblePosition());
	}

	/** Waits for the balance query of the screen to have set the field holding the balance. */
	static void balanceIn(Object screen, String field) throws Exception {
		// Reads a private float by name through reflection. The wait needs a value above zero, so
		// a zero balance ends in a failed assertion.
		java.lang.reflect.Field balance = screen.getClass().getDeclaredField(field);
		balance.setAccessible(true);
		assertTrue(waitFor(() -> balance.getFloat(screen) > 0));
	}

	/** Waits for the loading dialog to close. */
	static void settle() throws Exception {
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
	}

	/** Types the password into the pay-password dialog now showing and presses 确定. */
	static void payPassword(String password) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails unless the pay-password dialog is the latest dialog and is showing, so the caller
		// must have just triggered it.
		assertTrue(dialog instanceof com.b.PayPasswordDialog && dialog.isShowing());
		ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<View>();
		// The button is found by its text, and the first EditText found depth-first receives the
		// password.
		root.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		editText(root).setText(password);
		found.get(0).performClick();
	}

	static EditText editText(View view) {
		// Depth-first search returning the first EditText in the tree, or null when there is none.
		if (view instanceof EditText) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = editText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
