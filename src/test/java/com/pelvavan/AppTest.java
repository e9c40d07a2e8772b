package com.pelvavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvavan.server.Backend;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the backend stand-in runs in-process for the whole run, the app's singletons start
 * anew with each test's application, and waitFor idles the main looper while Volley answers from its threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Backend backend;
	protected Context app;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		app = RuntimeEnvironment.getApplication();
		reset(AppHelper.class, "instance");
		reset(RequestQueueHolder.class, "queue");
	}

	private static void reset(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** The text of the TextView with this id below the view. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of the TextView with this id on the screen. */
	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Idles the main looper until the condition holds, for five seconds at most; returns whether it held. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Stores what the two logins store for this user, as Welcome would, and returns the server's row of the user. */
	protected JSONObject login(String phone) {
		JSONObject user = backend.find("users", "phone", phone);
		user.put("token", "token" + user.getString("id"));
		JSONObject zone = backend.find("zones", "zid", user.getString("zid"));
		SharedPreferences.Editor info = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
		info.putString("id", user.getString("id")).putString("phone", phone).putString("password", user.getString("password"));
		info.putString("token", user.getString("token")).putString("entry", Backend.BASE);
		info.putString("file_url", backend.state.getJSONObject("settings").getString("file_url"));
		if (zone != null) {
			info.putString("city_id", zone.getString("city_id")).putString("cid", zone.getString("cid"));
			info.putString("zid", zone.getString("zid")).putString("villageName", zone.getString("name")).putBoolean("is2Login", true);
			JSONObject property = backend.select("properties", "uid", user.getString("id")).getJSONObject(0);
			app.getSharedPreferences("mypropertis", Context.MODE_PRIVATE).edit().putString("cur_phone", phone)
					.putString("curZid", property.getString("zid")).putString("curZaddress", property.getString("address"))
					.putString("id", property.getString("id")).putString("p_entry", property.getString("loc_entry")).commit();
		}
		info.commit();
		SharedPreferences.Editor services = app.getSharedPreferences("services", Context.MODE_PRIVATE).edit();
		for (Object service : backend.table("services")) {
			JSONObject row = (JSONObject) service;
			services.putString(row.getString("id"), row.getString("name") + "," + row.getString("id") + "," + row.getString("type"));
		}
		services.commit();
		SharedPreferences.Editor trades = app.getSharedPreferences("trade", Context.MODE_PRIVATE).edit();
		for (Object trade : backend.table("trades")) {
			trades.putString(((JSONObject) trade).getString("id"), ((JSONObject) trade).getString("name"));
		}
		trades.commit();
		return user;
	}
}
