/*
 * Logs a user in by phone and password. requestLogin checks the phone format, hashes the password
 * with MD5 and sends a Volley GET. The reply goes through UserLogintwoResponseListener to
 * saveLogin, and errors go through UserLogintwoErrorListener. saveLogin stores the session in
 * "userinfo", may set the current property in "mypropertis", then returns result 10 and closes the
 * screen.
 */
package com.pelvavan.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.StringRequest;
import com.pelvavan.R;
import com.pelvavan.activity.account.ForgetPassword;
import com.pelvavan.bean.RegReturnBean;
import com.pelvavan.bean.Wyaddress;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. A login stores id, phone, password and token in "userinfo", sets result 10 (read
 * for request code 88) and finishes.
 */
public class UserLogintwo extends Activity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private TextView loginView;
	private TextView forgetView;
	/**
	 * Package-visible because UserLogintwoErrorListener reads it.
	 */
	AppHelper appHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);

		phoneEdit = (EditText) findViewById(R.id.et_phone);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		loginView = (TextView) findViewById(R.id.tv_login);
		forgetView = (TextView) findViewById(R.id.tv_forget);
		appHelper = AppHelper.getInstance(this);

		loginView.setOnClickListener(this);
		forgetView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			requestLogin();
			break;
		case R.id.tv_forget:
			startActivity(new Intent(this, ForgetPassword.class));
			break;
		}
	}

	/**
	 * Login request with the phone and password typed.
	 */
	private void requestLogin() {
		final String phone = phoneEdit.getText().toString().trim();
		// Only the MD5 digest is sent, and the same digest is what saveLogin stores as "password".
		final String password = Md5Util.md5(passwordEdit.getText().toString());
		// An invalid phone stops here before any request; the password field is not checked.
		if (!appHelper.isPhoneNumber(phone)) {
			appHelper.showToast("请输入正确的手机号！");
			return;
		}
		// Uses StaticData.baseUrl because the per-user entry URL is only stored by saveLogin from
		// this reply.
		String url = StaticData.baseUrl + "/user/login?channel=" + "YOUR_CHANNEL_ID" + "&app_ver=" + StaticData.appVersion
				+ "&phone=" + phone + "&password=" + password;
		// Phone and digest are captured in the listener, so saveLogin stores exactly the values
		// that were sent, whatever the fields hold by then.
		RequestQueueHolder.getQueue(this).add(new StringRequest(url, new UserLogintwoResponseListener(this, phone, password),
				new UserLogintwoErrorListener(this)));
	}

	/**
	 * Stores the user as the first login does; the first property becomes current unless this
	 * phone already has one.
	 */
	void saveLogin(String response, String phone, String password) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			// A non-zero result goes to handleResponseCode; nothing is stored and the screen stays
			// open.
			if (!"0".equals(info.getString("result"))) {
				appHelper.handleResponseCode(info.getString("result"), info.getString("msg"), this);
				return;
			}
			RegReturnBean data = JSON.parseObject(jsonObject.getString("data"), RegReturnBean.class);
			SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
			// "user" is itself JSON text, and its "uid" becomes the stored id.
			editor.putString("id", new JSONObject(data.getUser()).getString("uid"));
			editor.putString("phone", phone);
			editor.putString("password", password);
			editor.putString("token", data.getToken());
			editor.putString("entry", data.getLoc_entry());
			// commit writes synchronously, so the caller can read the new values once this
			// activity returns.
			editor.commit();
			SharedPreferences properties = getSharedPreferences("mypropertis", MODE_PRIVATE);
			Wyaddress[] list = data.getProperty();
			// The current property is replaced only when the reply lists properties and the stored
			// cur_phone differs. Example: logging in again with the same phone keeps the property
			// chosen earlier, while a different phone resets it to list[0].
			if (list != null && list.length > 0 && !phone.equals(properties.getString("cur_phone", ""))) {
				properties.edit().putString("cur_phone", phone).putString("curZid", list[0].getZid())
						.putString("curZaddress", list[0].getAddress()).commit();
			}
			// setResult comes before finish so the caller receives 10. A JSONException skips both
			// and leaves the screen open.
			setResult(10);
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
