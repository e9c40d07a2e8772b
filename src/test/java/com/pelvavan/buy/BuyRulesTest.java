package com.pelvavan.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.pelvavan.R;
import com.pelvavan.activity.buyfood.VegetableLists;
import com.pelvavan.activity.shoppingcart.SubmitShoppingcart;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Rules the buying rests on: the free-delivery limit (30.00) and stock, on the screen and on the server. */
public class BuyRulesTest extends BuyTest {

	@Test
	public void greensStopAtTheStockAndHideTheFeeHintFrom30() throws Exception {
		cart();
		backend.find("goods", "id", "101").put("inventory", "2");
		VegetableLists greens = openGreens();
		ListView list = goods(greens);
		View greensRow = row(list, 0);
		for (int i = 0; i < 3; i++) {
			greensRow.findViewById(R.id.ll_add).performClick();
		}
		assertEquals("库存不够！", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(greensRow, R.id.tv_goodsnum));
		View potatoes = row(list, 9);
		for (int i = 0; i < 4; i++) {
			potatoes.findViewById(R.id.ll_add).performClick();
		}
		assertEquals("￥30.00", text(greens, R.id.tv_totalprice));
		assertEquals(View.INVISIBLE, greens.findViewById(R.id.tv_expressmoney).getVisibility());
		potatoes.findViewById(R.id.ll_reduce).performClick();
		assertEquals("￥23.50", text(greens, R.id.tv_totalprice));
		assertEquals("5", text(greens, R.id.tv_totalnum));
		assertEquals(View.VISIBLE, greens.findViewById(R.id.tv_expressmoney).getVisibility());
	}

	/** The cart adds the fee 5.00 below 30.00 of goods: + to 30.00 drops it, − puts it back. */
	@Test
	public void cartFeeComesAndGoesAt30() throws Exception {
		cart("112|4");
		ListView rows = cartRows(openCart());
		assertEquals("总计：29.0元", text(row(rows, 3), R.id.tv_totalmoney));
		row(rows, 2).findViewById(R.id.ll_add).performClick();
		assertEquals("总计：30.0元", text(row(rows, 3), R.id.tv_totalmoney));
		assertEquals("", text(row(rows, 3), R.id.tv_tishi));
		row(rows, 2).findViewById(R.id.ll_subtract).performClick();
		assertEquals("总计：29.0元", text(row(rows, 3), R.id.tv_totalmoney));
		assertEquals("配送费5元,满30元免配送费", text(row(rows, 3), R.id.tv_tishi));
	}

	@Test
	public void anOrderOverTheStockIsRefused() throws Exception {
		SubmitShoppingcart submit = checkout("101|2");
		backend.find("goods", "id", "101").put("inventory", "1");
		int before = orders().size();
		submit.findViewById(R.id.btn_submit).performClick();
		payPassword("654321");
		assertTrue(waitFor(() -> "青菜库存不足".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(before, orders().size());
		assertEquals("1", backend.find("goods", "id", "101").getString("inventory"));
		assertEquals(1, backend.select("carts", "uid", "1").size());
	}
}
