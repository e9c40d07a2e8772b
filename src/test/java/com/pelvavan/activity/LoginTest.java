/*
 * Drives login, password reset and both services against the in-process backend, checking toasts,
 * stored preferences and backend rows. Checks made on the device alone are asserted at once.
 * Anything that needs a server answer goes through waitFor, because Volley's answers arrive only
 * after the main looper is idled. Backend rows are read after each action to confirm what the
 * server side recorded.
 */
package com.pelvavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelvavan.AppTest;
import com.pelvavan.R;
import com.pelvavan.activity.account.ForgetPassword;
import com.pelvavan.activity.login.UserLogintwo;
import com.pelvavan.activity.property.NotificationDetail;
import com.pelvavan.service.NotificationService;
import com.pelvavan.service.OnlineService;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.StaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Logging in, the password reset, the two services Main starts, and which property stays current. */
public class LoginTest extends AppTest {

	/**
	 * Replaces the whole text of the field with this id directly, without key events.
	 */
	private void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void loginChecksThePhoneThenStoresTheUserAndAnswers10() throws Exception {
		UserLogintwo login = Robolectric.buildActivity(UserLogintwo.class).setup().get();
		type(login, R.id.et_phone, "1380000");
		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.tv_login).performClick();
		// Seven digits fail the phone check on the device, so the toast is already there without
		// waiting.
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

		type(login, R.id.et_phone, "13800000001");
		type(login, R.id.et_password, "wrong");
		login.findViewById(R.id.tv_login).performClick();
		// The wrong password reaches the backend, so the refusal toast appears only after its
		// answer is delivered.
		assertTrue(waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));

		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.tv_login).performClick();
		assertTrue(waitFor(login::isFinishing));
		// A successful login closes the screen with result code 10 for its caller.
		assertEquals(10, shadowOf(login).getResultCode());
		SharedPreferences userinfo = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		assertEquals("1", userinfo.getString("id", ""));
		// The stored password is the MD5 hex of the typed text, not the text itself.
		assertEquals(Md5Util.md5("123456"), userinfo.getString("password", ""));
		assertEquals(backend.find("users", "id", "1").getString("token"), userinfo.getString("token", ""));
		// User 1's current property is set to zone 1 as part of the same login.
		assertEquals("1", app.getSharedPreferences("mypropertis", Context.MODE_PRIVATE).getString("curZid", ""));
	}

	/**
	 * Opens the reset screen from the login link, asks for a code, and checks the countdown, then
	 * a wrong code and a right one.
	 */
	@Test
	public void forgottenPasswordSendsACodeCountsDownAndResets() throws Exception {
		UserLogintwo login = Robolectric.buildActivity(UserLogintwo.class).setup().get();
		login.findViewById(R.id.tv_forget).performClick();
		Intent opened = shadowOf(login).getNextStartedActivity();
		ForgetPassword reset = Robolectric.buildActivity(ForgetPassword.class, opened).setup().get();
		type(reset, R.id.et_phone, "13800000002");
		TextView getCode = (TextView) reset.findViewById(R.id.tv_getcode);
		getCode.performClick();
		assertTrue(waitFor(() -> getCode.getText().toString().endsWith("秒后重新获取")));
		// The countdown may already have ticked once before this check, so both 60 and 59 are
		// accepted.
		assertTrue(getCode.getText().toString().startsWith("60") || getCode.getText().toString().startsWith("59"));
		// The code button stays unclickable while counting down, so a second code cannot be
		// requested.
		assertTrue(!getCode.isClickable());
		JSONArray codes = backend.select("codes", "phone", "13800000002");
		// The backend keeps every code sent to a phone, and the last row is the one just sent.
		String code = codes.getJSONObject(codes.size() - 1).getString("code");

		// The wrong code always differs from the real one: "111111" if the real code is "000000",
		// and "000000" otherwise.
		type(reset, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
		type(reset, R.id.et_password, "abcdef");
		reset.findViewById(R.id.btn_submit).performClick();
		assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

		type(reset, R.id.et_code, code);
		reset.findViewById(R.id.btn_submit).performClick();
		assertTrue(waitFor(reset::isFinishing));
		// A successful reset closes the screen and reopens Welcome.
		assertEquals(Welcome.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Md5Util.md5("abcdef"), backend.find("users", "id", "2").getString("password"));
		// Both the backend row and the local userinfo receive the new password's MD5.
		assertEquals(Md5Util.md5("abcdef"), app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("password", ""));
	}

	@Test
	public void servicesShowNewNoticesAndMarkTheUserOnline() throws Exception {
		// login stores user 1's token and entry, which OnlineService reads through AppHelper to
		// build its request.
		login("13800000001");
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Two new notices yield two notifications. The one posted with id 2 opens
		// NotificationDetail for notice "2".
		assertTrue(waitFor(() -> shadowOf(manager).size() == 2));
		Intent open = shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent();
		assertEquals(NotificationDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("id"));
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 2);
		// After the second start, last_id in the notice preferences is 2.
		assertEquals(2, app.getSharedPreferences("notice", Context.MODE_PRIVATE).getInt("last_id", 0));

		// Removing the flag first shows that it is the /user/online request that sets it again.
		backend.find("users", "id", "1").remove("online");
		// The CMD extra must be exactly "RESET"; otherwise OnlineService sends nothing.
		Robolectric.buildService(OnlineService.class, new Intent().putExtra("CMD", "RESET")).create().startCommand(0, 1);
		assertTrue(waitFor(() -> backend.find("users", "id", "1").containsKey("online")));
	}

	/**
	 * Feeds WelcomeLoginListener the same canned answer twice. With the same phone, the saved zone
	 * 2 is among the properties and stays current. With another phone, the first property, zone 1,
	 * replaces it and the new phone is saved.
	 */
	@Test
	public void aKeptCurrentPropertyStaysAndAnotherPhoneTakesTheFirst() throws Exception {
		SharedPreferences properties = app.getSharedPreferences("mypropertis", Context.MODE_PRIVATE);
		String data = "{\"info\":{\"result\":\"0\"},\"data\":{\"city_id\":\"1\",\"user\":{\"uid\":\"1\"},\"payment\":{},\"service\":[],"
				+ "\"trade\":[],\"property\":[{\"zid\":\"1\",\"address\":\"A\"},{\"zid\":\"2\",\"address\":\"B\"}],\"loc_entry\":\"\"}}";
		// isDebug is static and an earlier test may leave it true, so it is cleared here.
		StaticData.isDebug = false;
		properties.edit().putString("cur_phone", "13800000001").putString("curZid", "2").putString("curZaddress", "B").commit();
		// Only onCreate is run, not the full setup, and the fields the listener reads are then set
		// by hand.
		Welcome welcome = Robolectric.buildActivity(Welcome.class).get();
		welcome.onCreate(null);
		welcome.phone = "13800000001";
		welcome.currentZoneId = "2";
		welcome.currentZoneAddress = "B";
		new WelcomeLoginListener(welcome, 0).onResponse(data);
		assertEquals("2", properties.getString("curZid", ""));

		welcome.phone = "13800000009";
		new WelcomeLoginListener(welcome, 0).onResponse(data);
		assertEquals("1", properties.getString("curZid", ""));
		assertEquals("13800000009", properties.getString("cur_phone", ""));
	}
}
