package com.pelvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.pelvavan.R;
import com.pelvavan.bean.ServiceBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateListener;

/**
 * Launcher screen. It checks the version (step 3), logs in (step 0) and, when an entry is known,
 * logs in a second time (step 1). WelcomeLoginListener handles every reply and calls navigate.
 */
public class Welcome extends Activity implements UmengUpdateListener, UmengDialogButtonListener, UmengDownloadListener {

	AppHelper netHelper;
	SharedPreferences userPrefs;
	SharedPreferences.Editor userEditor;
	SharedPreferences propertyPrefs;
	SharedPreferences.Editor propertyEditor;
	SharedPreferences.Editor tradeEditor;
	SharedPreferences.Editor locationEditor;

	String currentZoneId = "";
	String currentZoneAddress = "";
	String phone = "";
	boolean locationValid = false;
	/**
	 * The "coerce" value of the version reply.
	 */
	int pendingAction = 0;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		netHelper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		userPrefs = getSharedPreferences("userinfo", MODE_PRIVATE);
		userEditor = userPrefs.edit();
		propertyPrefs = getSharedPreferences("mypropertis", MODE_PRIVATE);
		propertyEditor = propertyPrefs.edit();
		tradeEditor = getSharedPreferences("trade", MODE_PRIVATE).edit();
		locationEditor = getSharedPreferences("location", MODE_PRIVATE).edit();

		checkVersion();
	}

	/**
	 * Step 3: version check, answered by new WelcomeLoginListener(this, 3) and
	 * new WelcomeErrorListener(this).
	 */
	private void checkVersion() {
		String url = StaticData.baseUrl + "/user/version?channel=" + "YOUR_CHANNEL_ID" + "&app_ver=" + StaticData.appVersion;
		requestQueue.add(new StringRequest(url, new WelcomeLoginListener(this, 3), new WelcomeErrorListener(this)));
	}

	/**
	 * Reads the stored phone and current property, then sends the first login.
	 */
	void initData() {
		phone = userPrefs.getString("phone", "");
		currentZoneId = propertyPrefs.getString("curZid", "");
		currentZoneAddress = propertyPrefs.getString("curZaddress", "");
		requestLogin();
	}

	/**
	 * Step 0: first login (stored phone and password, or guest while StaticData.isDebug), answered
	 * by new WelcomeLoginListener(this, 0).
	 */
	void requestLogin() {
		String url = StaticData.baseUrl + "/user/login?channel=" + "YOUR_CHANNEL_ID" + "&app_ver=" + StaticData.appVersion;
		if (StaticData.isDebug) {
			url += "&guest=1&zid=" + userPrefs.getString("zid", "");
		} else {
			url += "&phone=" + phone + "&password=" + userPrefs.getString("password", "");
		}
		requestQueue.add(new StringRequest(url, new WelcomeLoginListener(this, 0), new WelcomeErrorListener(this)));
	}

	/**
	 * Step 1: second login on the stored "entry", answered by new WelcomeLoginListener(this, 1).
	 * guest is true when no credentials are stored.
	 */
	void requestAutoLogin(boolean guest) {
		String url = userPrefs.getString("entry", "") + "/zone/login?channel=" + "YOUR_CHANNEL_ID" + "&zid="
				+ userPrefs.getString("zid", "");
		if (!guest) {
			url += "&token=" + userPrefs.getString("token", "");
		}
		requestQueue.add(new StringRequest(url, new WelcomeLoginListener(this, 1), new WelcomeErrorListener(this)));
	}

	/**
	 * True when "userinfo" holds both a phone and a password.
	 */
	boolean hasCredentials() {
		return !"".equals(userPrefs.getString("phone", ""))
				&& !"".equals(userPrefs.getString("password", ""));
	}

	/**
	 * Stores the screen width in px as "display"/"width".
	 */
	void saveScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		SharedPreferences.Editor editor = getSharedPreferences("display", MODE_PRIVATE).edit();
		editor.putInt("width", metrics.widthPixels);
		editor.commit();
	}

	/**
	 * Keeps the order states JSON of the login reply as "userinfo"/"order". userEditor is committed
	 * by the login listener.
	 */
	void saveOrderStates(String order) {
		userEditor.putString("order", order);
	}

	/**
	 * Stores each service under its id as "name,id,type" in the "services" prefs.
	 */
	void saveServices(ServiceBean[] services) {
		SharedPreferences.Editor editor = getSharedPreferences("services", MODE_PRIVATE).edit();
		for (int i = 0; i < services.length; i++) {
			ServiceBean service = services[i];
			editor.putString(service.getId(), service.getName() + "," + service.getId() + ","
					+ service.getType());
		}
		editor.commit();
	}

	/**
	 * 1 opens Main, 2 opens CitySelector. On the first run of this version the Guide opens instead,
	 * with the target as extra "target". The caller finishes this screen.
	 */
	void navigate(int target) {
		SharedPreferences firstPrefs = getSharedPreferences("isFirstLogin", MODE_PRIVATE);
		Intent intent;
		if (firstPrefs.getBoolean("loginState", true)
				|| firstPrefs.getInt("code", 0) != getVersionCode()) {
			intent = new Intent(this, Guide.class);
			intent.putExtra("target", target + "");
		} else if (target == 1) {
			intent = new Intent(this, Main.class);
		} else {
			intent = new Intent(this, CitySelector.class);
		}
		startActivity(intent);
	}

	private int getVersionCode() {
		int code = 1;
		try {
			code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * Update check result: 1 means no update, so the start goes on as with a matching version.
	 */
	@Override
	public void onUpdateReturned(int status) {
		if (status == 1) {
			initData();
			saveScreenSize();
		}
	}

	/**
	 * Button of the update dialog.
	 */
	@Override
	public void onClick(int button) {
	}

	/**
	 * End of the update download.
	 */
	@Override
	public void OnDownloadEnd(int status, String file) {
	}
}
