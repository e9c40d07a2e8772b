/*
 * Tests AppHelper's shared rules on a bare Robolectric Activity, building a new helper before each
 * test. setUp sets the default time zone to UTC and tearDown restores it, so formatted timestamps
 * do not depend on the host zone. The checks cover image URLs, price, time and discount formats,
 * open time ranges, list height, sorted parameter joining, server response codes and the toasts
 * for Volley errors.
 */
package com.pelvavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.pelvavan.activity.login.UserLogintwo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The AppHelper rules that the screens rest on: URLs, formats, time ranges, signing, server codes and errors. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
	private TimeZone zone;
	private Activity activity;
	private AppHelper helper;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		// formatTimestamp formats in the default zone, so fixing it to UTC makes the expected
		// strings hold on any machine.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		activity = Robolectric.setupActivity(Activity.class);
		helper = new AppHelper(activity);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void buildImageUrlSplitsTheImageInfo() {
		// The image info splits on | into folder, timestamp, name and extension: the timestamp
		// gives a year-month folder, the lower-cased name gives "ab" as subfolder and "abcd" in
		// the file name, and size 200 adds "_200".
		assertEquals("http://f/a/201405/ab/1400000000_abcd_200.jpg",
				helper.buildImageUrl("http://f/", "", "a|1400000000|AbCd|jpg", "200"));
		// An empty size drops the size suffix.
		assertEquals("http://f/a/201405/ab/1400000000_abcd.jpg",
				helper.buildImageUrl("http://f/", "", "a|1400000000|AbCd|jpg", ""));
		// Image info of only three parts, an empty base URL or null image info all give "".
		assertEquals("", helper.buildImageUrl("http://f/", "", "a|1400000000|AbCd", "1"));
		assertEquals("", helper.buildImageUrl("", "", "a|1400000000|AbCd|jpg", "1"));
		assertEquals("", helper.buildImageUrl("http://f/", "", null, "1"));
	}

	@Test
	public void formatsPricesTimesAndDiscounts() {
		// The double wins when set and not negative, otherwise the string is parsed; the result
		// always has two decimals, and with no usable value the result is null.
		assertEquals("3.50", helper.formatPrice(3.5, null));
		assertEquals("12.00", helper.formatPrice(null, "12"));
		assertEquals("2.00", helper.formatPrice(-1.0, "2"));
		assertNull(helper.formatPrice(null, ""));
		// The timestamp is in seconds; an empty timestamp or a null pattern gives "".
		assertEquals("2014-05-13 16:53", helper.formatTimestamp("1400000000", "yyyy-MM-dd HH:mm"));
		assertEquals("", helper.formatTimestamp("", "yyyy"));
		assertEquals("", helper.formatTimestamp("1400000000", null));
		// The value is divided by 10 and a trailing ".0" dropped: 85 gives 8.5 and 30 gives 3.
		assertEquals("8.5", helper.formatOneDecimal("85"));
		assertEquals("3", helper.formatOneDecimal("30"));
	}

	@Test
	public void timeRangeTreatsMissingBoundsAsOpen() {
		// Bounds are HHmm strings and an empty or null bound leaves that side open; 2400 to 2500
		// is false because no clock time reaches 2400.
		assertTrue(helper.isWithinTimeRange("0000", "2359"));
		assertTrue(helper.isWithinTimeRange("", "0800"));
		assertTrue(helper.isWithinTimeRange("0800", null));
		assertFalse(helper.isWithinTimeRange("2400", "2500"));
	}

	@Test
	public void listWithNoRowsGetsZeroHeight() {
		ListView list = new ListView(activity);
		list.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
		list.setDividerHeight(2);
		// With no rows there is no divider to add either, and the computed 0 is also written into
		// the list's layout height.
		assertEquals(0, helper.measureListViewHeight(list, new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1)));
		assertEquals(0, list.getLayoutParams().height);
	}

	@Test
	public void joinSortedSortsThenConcatenates() {
		List<String> params = new ArrayList<String>(Arrays.asList("zid=3", "app_ver=1.0", "channel=x"));
		// Parameters are sorted as strings, then joined with no separator; null gives "".
		assertEquals("app_ver=1.0channel=xzid=3", helper.joinSorted(params));
		assertEquals("", helper.joinSorted(null));
	}

	@Test
	public void responseCodesOpenLoginUpdateOrShowTheMessage() {
		// Code "3" starts UserLogintwo for a result with request code 88.
		helper.handleResponseCode("3", "login", activity);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UserLogintwo.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(88, login.requestCode);

		// Code "20" shows its own fixed message, not the message passed in.
		helper.handleResponseCode("20", "old", activity);
		assertEquals("当前APP版本太旧，请检测更新！", ShadowToast.getTextOfLatestToast());

		// Other codes toast the server's message as given.
		helper.handleResponseCode("2018", "支付密码错误", activity);
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void volleyErrorsEachHaveTheirMessage() {
		// Each Volley error subclass gets its own toast; a plain VolleyError falls through to the
		// last message.
		helper.showVolleyError(new NoConnectionError());
		assertEquals("网络连接错误！", ShadowToast.getTextOfLatestToast());
		helper.showVolleyError(new ServerError());
		assertEquals("连接服务器错误！", ShadowToast.getTextOfLatestToast());
		helper.showVolleyError(new TimeoutError());
		assertEquals("连接超时错误！", ShadowToast.getTextOfLatestToast());
		helper.showVolleyError(new VolleyError());
		assertEquals("服务端无响应，请稍后重试！", ShadowToast.getTextOfLatestToast());
	}
}
