/*
 * Drives the greens screen and the cart by clicks and checks the totals, the stock notice and the
 * delivery-fee hint, on data that BuyTest seeds and restores.
 */
package com.pelvavan.buy;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.pelvavan.R;
import com.pelvavan.activity.buyfood.VegetableLists;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Rules the buying rests on: the free-delivery limit (30.00) and the stock, on the screen. */
public class BuyRulesTest extends BuyTest {

	@Test
	public void greensStopAtTheStockAndHideTheFeeHintFrom30() throws Exception {
		// With no lines, cart() empties the user's server cart, so the screen starts from zero
		// goods.
		cart();
		// Stock of goods 101 is set to 2, so the third + is refused: the notice appears and the
		// count stays at 2.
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
		// Four units in row 9 bring the total to exactly 30.00, and the hint is already hidden, so
		// the limit counts as reached at 30.00. One − gives 23.50, so that item costs 6.50: 2 ×
		// 2.00 + 3 × 6.50 = 23.50, with 5 pieces in all.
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
		// Rows are 0 merchant, 1 service, 2 the goods and 3 the footer. Four units of 112 at 6.00
		// are 24.00, plus the 5.00 fee, giving 29.0; a fifth unit makes 30.00 and drops the fee.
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
}
