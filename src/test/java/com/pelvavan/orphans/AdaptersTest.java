/*
 * Robolectric tests that call each list adapter's getView directly with a shared ListView parent,
 * first with a null convertView and then often with an earlier row passed back in to check that a
 * reused row is fully rebound. Small helpers read a child's text, text colour, the resource id its
 * drawable was loaded from, and a NetworkImageView's URL. Some adapters read settings from shared
 * preferences, so those tests write "file_url" to "userinfo" or "width" to "display" before
 * building the adapter. The goods adapters share the "cart" and "total" preference files and three
 * TextViews, and update all of them when a quantity changes.
 */
package com.pelvavan.orphans;

import static com.pelvavan.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.adapter.ClassifyAdapter;
import com.pelvavan.adapter.CommentAdapter;
import com.pelvavan.adapter.ConvenientAdapter;
import com.pelvavan.adapter.CouponListAdapter;
import com.pelvavan.adapter.GoodsCartAdapter;
import com.pelvavan.adapter.GoodsGridAdapter;
import com.pelvavan.adapter.GoodsSimpleAdapter;
import com.pelvavan.adapter.HouseInfoAdapter;
import com.pelvavan.adapter.PrepaidMoneyAdapter;
import com.pelvavan.adapter.RepairsComplaintAdapter;
import com.pelvavan.adapter.ServiceTypeAdapter;
import com.pelvavan.adapter.ShopListAdapter;
import com.pelvavan.adapter.SubmitPaymentAdapter;
import com.pelvavan.bean.CommentBean;
import com.pelvavan.bean.ComplaintAndRepairsLsit;
import com.pelvavan.bean.ConvenientItemBean;
import com.pelvavan.bean.GoodsBean;
import com.pelvavan.bean.GoodsItemBean;
import com.pelvavan.bean.OnSaleZoneCouponBean;
import com.pelvavan.bean.PrepaidMoney;
import com.pelvavan.bean.ShopItem;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.RequestQueueHolder;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host-less list adapters: getView over their beans, as the lists would call it. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	/**
	 * Field initializers run top to bottom, so app is set before the preference and TextView
	 * fields near the end of the class use it.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Parent for getView, as a real list would pass, so inflated rows get layout params from a
	 * list.
	 */
	private final ListView parent = new ListView(app);

	/**
	 * A null convert makes the adapter inflate a new row; passing an earlier row tests the reuse
	 * path, where every view must be reset.
	 */
	private View row(BaseAdapter adapter, int position, View convert) {
		return adapter.getView(position, convert, parent);
	}

	private static int color(View row, int id) {
		return ((TextView) row.findViewById(id)).getCurrentTextColor();
	}

	private static int icon(View row, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so icons can be
		// compared to R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private ImageLoader loader() {
		// Builds a Volley ImageLoader over the app's shared request queue and image cache, as the
		// adapters' constructors expect.
		return new ImageLoader(RequestQueueHolder.getQueue(app), ImageCache.getInstance(app));
	}

	private static String url(View row, int id) {
		// Null when the adapter never set a URL or cleared it for an item without an image.
		return ((NetworkImageView) row.findViewById(id)).getImageURL();
	}

	/**
	 * A non-empty image value; rows built from it get an image URL, while rows built from an empty
	 * value get none.
	 */
	private static final String IMG = "a|1400000000|AbCd|jpg";

	@Test
	public void repairsShowAcceptedOnceReplied() {
		// Item 0 has reply_time '0' and type '1'; item 1 has a real reply time and type '2'.
		RepairsComplaintAdapter adapter = new RepairsComplaintAdapter(app, JSON.parseArray(
				"[{type:'1',reply_time:'0',create_time:'1400000000',content:'水管漏水'},"
						+ "{type:'2',reply_time:'1400003600',create_time:'1400000000',content:'噪音'}]",
				ComplaintAndRepairsLsit.class), new AppHelper(app));
		View repair = row(adapter, 0, null);
		// A zero reply time reads as not yet accepted; any other reply time reads as accepted.
		assertEquals("未受理", text(repair, R.id.tv_state));
		// create_time is in seconds, so the row formats 1400000000 × 1000 ms with a two-space date
		// pattern; the expected text uses the default time zone just as the adapter does.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(1400000000000L)), text(repair, R.id.tv_date));
		// The content is shown with three leading tabs.
		assertEquals("\t\t\t水管漏水", text(repair, R.id.tv_content));
		assertEquals(R.drawable.icon_repairs_list, icon(repair, R.id.iv_type));
		View complaint = row(adapter, 1, null);
		assertEquals("已受理", text(complaint, R.id.tv_state));
		// Type '2' sets no drawable at all.
		assertNull(((ImageView) complaint.findViewById(R.id.iv_type)).getDrawable());
		// Reusing the type '1' row for item 1 must drop the repairs icon rather than keep it.
		assertNull(((ImageView) row(adapter, 1, repair).findViewById(R.id.iv_type)).getDrawable());
	}

	@Test
	public void couponsShowSaleAndStruckOriginalPrice() {
		// The adapter builds logo URLs from this preference value.
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("file_url", "http://f/").commit();
		CouponListAdapter adapter = new CouponListAdapter(JSON.parseArray(
				"[{name:'老王面馆',money_buy:'8.5',money_use:'10',address:'一号楼',logo:'a|1400000000|AbCd|jpg'},"
						+ "{name:'小李超市',money_buy:'45',money_use:'50',address:'二号楼',logo:''}]",
				OnSaleZoneCouponBean.class), loader(), app, new AppHelper(app));
		View first = row(adapter, 0, null);
		assertEquals("老王面馆", text(first, R.id.tv_shopname));
		assertEquals("￥8.5", text(first, R.id.tv_price));
		assertEquals("￥10", text(first, R.id.tv_preprice));
		assertEquals("地址：一号楼", text(first, R.id.tv_address));
		// A row whose logo is set starts a 700 ms image animation; a row with an empty logo starts
		// none.
		assertEquals(700, first.findViewById(R.id.iv_dishimg).getAnimation().getDuration());
		View second = row(adapter, 1, null);
		assertEquals("￥45", text(second, R.id.tv_price));
		assertEquals("￥50", text(second, R.id.tv_preprice));
		// The original price is drawn struck through.
		assertTrue((((TextView) second.findViewById(R.id.tv_preprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertNull(second.findViewById(R.id.iv_dishimg).getAnimation());
		assertNotNull(url(first, R.id.iv_dishimg));
		// Reusing the first row for the logo-less second item must clear its image URL.
		assertNull(url(row(adapter, 1, first), R.id.iv_dishimg));
	}

	@Test
	public void prepaidHighlightsOnlyTheSelectedAmount() {
		PrepaidMoneyAdapter adapter = new PrepaidMoneyAdapter(JSON.parseArray(
				"[{money_buy:'50'},{money_buy:'100'},{money_buy:'200'}]", PrepaidMoney.class), app);
		// Colours resolved from resources so the comparison does not depend on their literal
		// values.
		int green = app.getResources().getColor(R.color.all_green);
		int plain = app.getResources().getColor(R.color.color_text_title);
		View first = row(adapter, 0, null);
		assertEquals("50元", text(first, R.id.tv_money));
		// Before any selection, position 0 is shown as selected.
		assertEquals(green, color(first, R.id.tv_money));
		// Moving the selection to position 2 must repaint a reused row 0 in the plain colour and
		// border.
		adapter.setSelectedPosition(2);
		View reused = row(adapter, 0, first);
		assertEquals(plain, color(reused, R.id.tv_money));
		assertEquals(R.drawable.textview_borderthree,
				shadowOf(reused.findViewById(R.id.tv_money).getBackground()).getCreatedFromResId());
		View selected = row(adapter, 2, null);
		assertEquals("200元", text(selected, R.id.tv_money));
		assertEquals(green, color(selected, R.id.tv_money));
		assertEquals(R.drawable.textview_bordertwo,
				shadowOf(selected.findViewById(R.id.tv_money).getBackground()).getCreatedFromResId());
	}

	@Test
	public void serviceTypesPickTheIconByTypeCode() {
		// Each entry is a comma-separated name, type code and letter; the row's icon follows the
		// code.
		ServiceTypeAdapter adapter = new ServiceTypeAdapter(Arrays.asList("超市,1,S", "维修,2,R", "缴费,3,P",
				"家政,4,H", "其它,5,C"), app);
		int[] icons = { R.drawable.sss, R.drawable.rrr, R.drawable.ppp, R.drawable.hhh, R.drawable.ccc };
		View cell = null;
		// Walks positions 0 to 4 so that cell ends as the last row.
		for (int i = 0; i < icons.length; i++) {
			cell = row(adapter, i, null);
			assertEquals(icons[i], icon(cell, R.id.iv_type));
		}
		assertEquals("其它", text(cell, R.id.tv_type));
		// The last row hides both separator views; position 3 still shows viewtwo.
		assertEquals(View.GONE, cell.findViewById(R.id.view).getVisibility());
		assertEquals(View.GONE, cell.findViewById(R.id.viewtwo).getVisibility());
		assertEquals(View.VISIBLE, row(adapter, 3, null).findViewById(R.id.viewtwo).getVisibility());
	}

	@Test
	public void shopsGreyTheServicesTheyLack() {
		// Each status and state flag is '0' or '1': taste_status '0' gives the down icon and
		// speed_status '1' the up arrow; each service flag colours one service label.
		ShopListAdapter adapter = new ShopListAdapter(Collections.singletonList(JSON.parseObject(
				"{merchant_name:'老王面馆',taste:'4.5',speed:'4.0',serve:'3.5',merchant_opentime:'08:00-20:00',"
						+ "merchant_gdp:'人均20',taste_status:'0',speed_status:'1',order_state:'0',schedule_state:'1',"
						+ "check_state:'0',takeout_state:'1',coupon_state:'0',merchant_image:''}",
				ShopItem.class)), app, loader(), "http://f/", new AppHelper(app));
		View shop = row(adapter, 0, null);
		assertEquals("老王面馆", text(shop, R.id.tv_shopname));
		assertEquals("营业时间:08:00-20:00", text(shop, R.id.tv_businesstime));
		assertEquals("人均20", text(shop, R.id.tv_ave));
		assertEquals(R.drawable.icon_score_down, icon(shop, R.id.iv_score_taste));
		assertEquals(android.R.drawable.arrow_up_float, icon(shop, R.id.iv_score_speed));
		int grey = Color.parseColor("#CDCDCD");
		int green = app.getResources().getColor(R.color.all_green);
		// A '0' flag greys its label with #CDCDCD and a '1' flag paints it green: order_state,
		// schedule_state, check_state, takeout_state and coupon_state drive tv_orderdish,
		// tv_orderonline, tv_buy, tv_takeout and tv_coupon.
		assertEquals(grey, color(shop, R.id.tv_orderdish));
		assertEquals(green, color(shop, R.id.tv_orderonline));
		assertEquals(grey, color(shop, R.id.tv_buy));
		assertEquals(green, color(shop, R.id.tv_takeout));
		assertEquals(grey, color(shop, R.id.tv_coupon));
	}

	@Test
	public void shopRowReusedForAnotherShopDropsItsIconsColoursAndImage() {
		// Item 0 has a '0' taste flag, a '0' order flag and an image; item 1 has '1' flags and no
		// image, so every reset on reuse is visible.
		ShopListAdapter adapter = new ShopListAdapter(JSON.parseArray(
				"[{taste_status:'0',order_state:'0',merchant_image:'" + IMG + "'},{taste_status:'1',order_state:'1'}]",
				ShopItem.class), app, loader(), "http://f/", new AppHelper(app));
		View shop = row(adapter, 0, null);
		assertNotNull(url(shop, R.id.iv_shopimg));
		// The returned view is the same object as shop, so the checks below read the rebound row.
		row(adapter, 1, shop);
		assertEquals(android.R.drawable.arrow_up_float, icon(shop, R.id.iv_score_taste));
		assertEquals(app.getResources().getColor(R.color.all_green), color(shop, R.id.tv_orderdish));
		assertNull(url(shop, R.id.iv_shopimg));
	}

	@Test
	public void convenientRowReusedForAnotherShopShowsOnlyItsServices() {
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("file_url", "http://f/").commit();
		// Item 0 offers services 1 and 3 with an image; item 1 offers only service 2 and has none.
		ConvenientAdapter adapter = new ConvenientAdapter(app, JSON.parseArray(
				"[{star:'4',service:'1,3',image:'" + IMG + "'},{star:'3',service:'2',image:''}]",
				ConvenientItemBean.class), loader(), new AppHelper(app));
		View shop = row(adapter, 0, null);
		ViewGroup services = (ViewGroup) shop.findViewById(R.id.ll_process);
		// Children of ll_process are shown or hidden by the item's service list.
		assertEquals(View.VISIBLE, services.getChildAt(2).getVisibility());
		row(adapter, 1, shop);
		// After reuse for item 1, the children item 0 had shown are hidden again and item 1's own
		// child 6 is shown.
		assertEquals(View.GONE, services.getChildAt(2).getVisibility());
		assertEquals(View.GONE, services.getChildAt(3).getVisibility());
		assertEquals(View.VISIBLE, services.getChildAt(6).getVisibility());
		assertNull(url(shop, R.id.iv_shopimg));
	}

	@Test
	public void houseRowReusedForAnItemWithoutImageDropsThePicture() {
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("file_url", "http://f/").commit();
		// This adapter takes an array rather than a list, hence the toArray.
		HouseInfoAdapter adapter = new HouseInfoAdapter(JSON.parseArray("[{name:'一号楼',image:'" + IMG
				+ "'},{name:'二号楼',image:''}]", GoodsBean.class).toArray(new GoodsBean[2]), app, loader(), new AppHelper(app));
		View house = row(adapter, 0, null);
		assertNotNull(url(house, R.id.iv_shopimg));
		assertNull(url(row(adapter, 1, house), R.id.iv_shopimg));
	}

	@Test
	public void commentRowReusedForFewerPhotosClearsTheRest() {
		// Item 0 has two photos and item 1 has one; ll_photos holds one NetworkImageView per photo
		// slot.
		CommentAdapter adapter = new CommentAdapter(JSON.parseArray(
				"[{star:'4',time:'1400000000',content:'好',uid:'1',image:['" + IMG + "','" + IMG + "']},"
						+ "{star:'3',time:'1400000000',content:'行',uid:'1',image:['" + IMG + "']}]", CommentBean.class),
				app, loader(), RequestQueueHolder.getQueue(app), "http://f/", new Handler(), new AppHelper(app));
		View comment = row(adapter, 0, null);
		ViewGroup photos = (ViewGroup) comment.findViewById(R.id.ll_photos);
		assertNotNull(((NetworkImageView) photos.getChildAt(1)).getImageURL());
		row(adapter, 1, comment);
		assertNotNull(((NetworkImageView) photos.getChildAt(0)).getImageURL());
		// The second slot keeps no URL once the row shows an item with only one photo.
		assertNull(((NetworkImageView) photos.getChildAt(1)).getImageURL());
	}

	@Test
	public void submitRowKeepsTrailingEmptyFields() {
		// The item string ends with two empty fields; the row must still read the count 2 and
		// price 2.5.
		View item = row(new SubmitPaymentAdapter(Collections.singletonList("2,白菜,2.5,,"), app, "http://f/", loader(),
				new AppHelper(app)), 0, null);
		assertEquals("X2", text(item, R.id.tv_num));
		// Total is count times price: 2 × 2.5 = 5.00, shown with two decimals.
		assertEquals("￥5.00", text(item, R.id.tv_totleprice));
	}

	@Test
	public void classifyShowsEachName() {
		ClassifyAdapter adapter = new ClassifyAdapter(app, Arrays.asList(
				Collections.singletonMap("name", "蔬菜"), Collections.singletonMap("name", "水果")));
		View first = row(adapter, 0, null);
		assertEquals("蔬菜", text(first, R.id.tv_type));
		assertEquals("水果", text(row(adapter, 1, first), R.id.tv_type));
	}

	/**
	 * Per goods id, "cart" stores "count,name,price,,unit"; "total" stores the cart's running
	 * total under "totleprice".
	 */
	private final SharedPreferences cart = app.getSharedPreferences("cart", 0);
	private final SharedPreferences total = app.getSharedPreferences("total", 0);
	private final TextView totalView = new TextView(app), limitView = new TextView(app), countView = new TextView(app);

	/**
	 * Puts goods 7 into the cart with the given count and total and mirrors the count in
	 * countView, so each goods test starts from a known cart; returns the matching one-item bean
	 * list.
	 */
	private java.util.List<GoodsItemBean> cabbage(String count, float sum) {
		cart.edit().putString("7", count + ",白菜,2.5,,斤").commit();
		total.edit().putFloat("totleprice", sum).commit();
		countView.setText(count);
		return JSON.parseArray("[{id:'7',name:'白菜',price:'2.5',sku:'斤',image:['']}]", GoodsItemBean.class);
	}

	@Test
	public void goodsGridAddsToTheCart() {
		// The grid adapter sizes its cells from this stored screen width.
		app.getSharedPreferences("display", 0).edit().putInt("width", 1080).commit();
		View cell = row(new GoodsGridAdapter(app, cabbage("2", 5), loader(), "http://f/", cart.edit(), total.edit(),
				cart, total, totalView, limitView, countView, "h", 6, new AppHelper(app)), 0, null);
		// For a width of 1080 the cell is 790 wide and 395 high, half its width.
		assertEquals(790, cell.findViewById(R.id.rl_bg).getLayoutParams().width);
		assertEquals(395, cell.findViewById(R.id.rl_bg).getLayoutParams().height);
		assertEquals("￥2.5/斤", text(cell, R.id.tv_price));
		assertEquals("2", text(cell, R.id.tv_goodsnum));
		// Adding one unit: the count goes 2 → 3, the total 5 + 2.5 = 7.50, and the cart entry's
		// count field becomes 3.
		cell.findViewById(R.id.ll_add).performClick();
		assertEquals("3", text(cell, R.id.tv_goodsnum));
		assertEquals("3", countView.getText().toString());
		assertEquals("7.50", totalView.getText().toString());
		assertEquals(View.INVISIBLE, limitView.getVisibility());
		assertEquals("3,白菜,2.5,,斤", cart.getString("7", ""));
	}

	@Test
	public void goodsCartRowHidesTheStockLabelAbove500() {
		// Inventory 20 and 900 sit on either side of the cut-off the test name gives.
		GoodsCartAdapter adapter = new GoodsCartAdapter(app, JSON.parseArray("[{id:'7',inventory:'20',image:['']},"
				+ "{id:'8',inventory:'900',image:['']}]", GoodsItemBean.class), loader(), "http://f/", cart.edit(),
				total.edit(), cart, total, totalView, limitView, countView, "h", 6, "2", new AppHelper(app));
		View item = row(adapter, 0, null);
		assertEquals(View.VISIBLE, item.findViewById(R.id.tv_lastnumber).getVisibility());
		// Reusing the first row for the 900-item goods must hide the label again.
		assertEquals(View.GONE, row(adapter, 1, item).findViewById(R.id.tv_lastnumber).getVisibility());
	}

	@Test
	public void goodsListRemovesTheLastUnitFromTheCart() {
		// The adapter shows limitView again once the cart is emptied, so it starts hidden.
		limitView.setVisibility(View.INVISIBLE);
		View item = row(new GoodsSimpleAdapter(app, cabbage("1", 7.5f), loader(), "http://f/", cart.edit(), total.edit(),
				cart, total, totalView, limitView, countView, "h", 6, new AppHelper(app)), 0, null);
		assertEquals("白菜", text(item, R.id.tv_goodsname));
		assertEquals(View.INVISIBLE, item.findViewById(R.id.tv_lastnumber).getVisibility());
		// The first tap takes the count 1 → 0 and the total 7.5 − 2.5 = 5.00; the second tap at
		// zero changes neither.
		item.findViewById(R.id.ll_reduce).performClick();
		item.findViewById(R.id.ll_reduce).performClick();
		assertEquals("0", text(item, R.id.tv_goodsnum));
		assertEquals("0", countView.getText().toString());
		assertEquals("5.00", totalView.getText().toString());
		assertEquals(View.VISIBLE, limitView.getVisibility());
		// Reaching zero removes the goods entry from the cart rather than storing a count of 0.
		assertTrue(!cart.contains("7"));
	}
}
