/*
 * Opens ConvenientList, ShopInfo and Agreement directly, with intents carrying the extras that the
 * home tab sends, and checks their content and the screens they start. row scrolls a list until a
 * position's child is laid out, so the checks read the rows as the user sees them. openShop logs
 * in and opens shop 1. The cart test also reads the preferences file the shop writes its cart
 * into.
 */
package com.pelvavan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelvavan.AppTest;
import com.pelvavan.R;
import com.pelvavan.activity.account.setting.Agreement;
import com.pelvavan.activity.homepage.OrderOnline;
import com.pelvavan.activity.homepage.PayTheBill;
import com.pelvavan.activity.homepage.SubmitPaymentDetail;
import com.pelvavan.activity.homepage.convenient.ConvenientList;
import com.pelvavan.activity.homepage.food.ShopInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The shops of a trade, a shop's page (details, goods and its cart, services, comments) and the web page. */
public class ShopTest extends AppTest {

	/** The list's row at a position, scrolled to and laid out as the user sees it. */
	static View row(ListView list, int position) throws Exception {
		// setSelection is repeated on every poll, because layout may not have caught up with an
		// earlier call.
		assertTrue(waitFor(() -> {
			list.setSelection(position);
			// A ListView keeps children only for visible rows, so the child index is the position
			// minus the first visible position.
			return list.getChildAt(position - list.getFirstVisiblePosition()) != null;
		}));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void convenientListShowsTheTradeShopsOfTheZoneAndOpensOne() throws Exception {
		login("13800000001");
		// The extras match what the home list sends for trade 7, and the title extra becomes the
		// screen title.
		Intent intent = new Intent(app, ConvenientList.class).putExtra("trade_id", "7").putExtra("title", "超市便利");
		ConvenientList screen = Robolectric.buildActivity(ConvenientList.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_merchant);
		assertEquals("超市便利", text(screen, R.id.tv_title));
		assertEquals("邻里超市", text(row(list, 0), R.id.tv_shopname));
		assertEquals(2, list.getAdapter().getCount());
		// Item 1 is merchant 5. ShopInfo gets its id, name and opening time as strings.
		shadowOf(list).performItemClick(1);
		Intent shop = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShopInfo.class.getName(), shop.getComponent().getClassName());
		assertEquals("5", shop.getStringExtra("mid"));
		assertEquals("阳光菜篮子", shop.getStringExtra("name"));
		assertEquals("0700", shop.getStringExtra("oTime"));
	}

	private ShopInfo openShop() {
		login("13800000001");
		// Shop 1 opens with its id and name only. Times, address and goods come from the backend.
		Intent intent = new Intent(app, ShopInfo.class).putExtra("mid", "1").putExtra("name", "阳光快餐");
		return Robolectric.buildActivity(ShopInfo.class, intent).setup().get();
	}

	@Test
	public void shopCartCountsGoodsOpensCheckoutAndResult11ClearsIt() throws Exception {
		// Adding 1 drink and 2 rice dishes at 18.00 each makes 3 items and 41.00 in total, so the
		// drink costs 5.00 (41 − 2 × 18).
		ShopInfo shop = openShop();
		View root = shop.getWindow().getDecorView();
		ListView goods = (ListView) shop.findViewById(R.id.lv_goods);
		View drink = row(goods, 1);
		assertEquals("营业时间：08:00-21:00", text(root, R.id.tv_time));
		assertEquals("地址：阳光小区东门", text(root, R.id.tv_address));
		// The drink's row reports a stock of 2.
		assertEquals("库存2杯", text(drink, R.id.tv_lastnumber));
		drink.findViewById(R.id.ll_add).performClick();
		View rice = row(goods, 0);
		assertEquals("红烧肉饭", text(rice, R.id.tv_goodsname));
		rice.findViewById(R.id.ll_add).performClick();
		rice.findViewById(R.id.ll_add).performClick();
		assertEquals("3", text(root, R.id.tv_count));
		assertEquals("41.00", text(root, R.id.tv_totalprice));
		SharedPreferences cart = app.getSharedPreferences("shop_goods1", Context.MODE_PRIVATE);
		// The cart stores one comma-separated entry per goods id in "shop_goods1". The entry
		// starts with the quantity 2, then the name and the price.
		assertEquals("2,红烧肉饭,18.00,goods|1400000000|Rice|jpg,份", cart.getString("201", ""));

		shop.findViewById(R.id.tv_submit).performClick();
		// Submitting starts the checkout screen for a result, with the shop id, the total and one
		// content line per distinct goods item (2 here).
		ShadowActivity.IntentForResult checkout = shadowOf(shop).getNextStartedActivityForResult();
		assertEquals(SubmitPaymentDetail.class.getName(), checkout.intent.getComponent().getClassName());
		assertEquals("1", checkout.intent.getStringExtra("mid"));
		assertEquals("1", checkout.intent.getStringExtra("sId"));
		assertEquals(41f, checkout.intent.getFloatExtra("totalMoney", 0), 0.001);
		assertEquals(2, checkout.intent.getStringArrayListExtra("content").size());
		// The ids and content lists run in parallel: goods 201's id and its stored cart line sit
		// at the same index.
		assertEquals(checkout.intent.getStringArrayListExtra("ids").indexOf("201"),
				checkout.intent.getStringArrayListExtra("content").indexOf(cart.getString("201", "")));

		// Result code 11 empties the stored cart, the count and total, and the goods row's own
		// quantity.
		shadowOf(shop).receiveResult(checkout.intent, 11, null);
		assertEquals("0", text(root, R.id.tv_count));
		assertEquals("0.00", text(root, R.id.tv_totalprice));
		assertTrue(cart.getAll().isEmpty());
		assertEquals("0", text(row(goods, 0), R.id.tv_goodsnum));
	}

	@Test
	public void shopOffersBookingAndBillAndShowsCommentPhotosInAPager() throws Exception {
		// Waiting for the comments adapter ensures the shop's data has arrived before the buttons
		// are tapped.
		ShopInfo shop = openShop();
		ListView comments = (ListView) shop.findViewById(R.id.lv_comments);
		assertTrue(waitFor(() -> comments.getAdapter() != null));
		shop.findViewById(R.id.tv_orderonline).performClick();
		Intent booking = shadowOf(shop).getNextStartedActivity();
		assertEquals(OrderOnline.class.getName(), booking.getComponent().getClassName());
		assertEquals("阳光快餐", booking.getStringExtra("shopname"));
		// The closing time 2100 matches the 21:00 end of the opening hours shown on the page.
		assertEquals("2100", booking.getStringExtra("cTime"));
		assertTrue(booking.hasExtra("analyBusinessTime"));
		shop.findViewById(R.id.tv_paythebill).performClick();
		Intent bill = shadowOf(shop).getNextStartedActivity();
		assertEquals(PayTheBill.class.getName(), bill.getComponent().getClassName());
		assertEquals("1", bill.getStringExtra("mid"));

		shop.findViewById(R.id.tv_comments).performClick();
		// The second comment has no photos, so its photo strip is hidden.
		assertEquals(View.GONE, row(comments, 1).findViewById(R.id.ll_photos).getVisibility());
		View first = row(comments, 0);
		assertEquals("阳光住户", text(first, R.id.tv_name));
		assertEquals("饭菜很香，送得也快。", text(first, R.id.tv_contents));
		((ViewGroup) first.findViewById(R.id.ll_photos)).getChildAt(1).performClick();
		// Tapping the first comment's second photo opens a pager over that comment's 2 photos.
		// Tapping a page hides the pager again.
		ViewPager photos = (ViewPager) shop.findViewById(R.id.vp_photos);
		assertTrue(waitFor(() -> photos.getVisibility() == View.VISIBLE));
		assertEquals(2, photos.getAdapter().getCount());
		assertTrue(waitFor(() -> photos.getChildCount() > 0));
		photos.getChildAt(0).performClick();
		assertEquals(View.GONE, photos.getVisibility());
	}

	@Test
	public void agreementShowsThePageAtItsUrl() {
		Intent intent = new Intent(app, Agreement.class).putExtra("webUrl", "http://api.example:8101/page/spring").putExtra("type", "1");
		Agreement page = Robolectric.buildActivity(Agreement.class, intent).setup().get();
		// The WebView's shadow records the last loaded URL, which must be the webUrl extra
		// unchanged.
		assertEquals("http://api.example:8101/page/spring", shadowOf((WebView) page.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
	}
}
