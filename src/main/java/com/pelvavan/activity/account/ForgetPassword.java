/*
 * Resets a forgotten password in two server requests. requestCode checks the phone number and asks
 * the server to send a code. Submit sends the phone, the typed code and the MD5 of the new
 * password to the reset endpoint. Each request shows the loading dialog, stores the phone in a
 * field, and hands its reply and failure to a separate listener class built with this activity.
 * startCountdown runs the code timer on a new thread, and timerHandler is created for this
 * activity before any countdown can start.
 */
package com.pelvavan.activity.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

/**
 * 忘记密码
 */
public class ForgetPassword extends Activity implements View.OnClickListener {
	Handler timerHandler;
	LoadingDialog loadingDialog;
	AppHelper helper;
	TextView getCodeView;
	SharedPreferences prefs;
	String phone, encryptedPassword;
	private RequestQueue requestQueue;
	private EditText phoneEdit, codeEdit, passwordEdit;
	private Button submitButton;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initViews();
	}

	private void initViews() {
		helper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
		prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
		timerHandler = new ForgetPasswordHandler(this);
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		getCodeView = (TextView) findViewById(R.id.tv_getcode);
		submitButton = (Button) findViewById(R.id.btn_submit);
		backLayout.setOnClickListener(this);
		// The get-code view has its own click listener, so onClick below only sees the back layout
		// and the submit button.
		getCodeView.setOnClickListener(new ForgetPasswordClickListener(this));
		submitButton.setOnClickListener(this);
	}

	/**
	 * 获取验证码
	 */
	void requestCode() {
		// The phone is kept in the field rather than a local, so it still holds the number this
		// request used after the method returns.
		phone = phoneEdit.getText().toString().trim();
		if (!helper.isPhoneNumber(phone)) {
			helper.showToast("请输入正确的手机号！");
			return;
		}
		loadingDialog.show();
		String url = StaticData.baseUrl + "/user/sendcode?channel=" + "YOUR_CHANNEL_ID" + "&phone=" + phone;
		requestQueue.add(new StringRequest(url, new ForgetPasswordCodeResponseListener(this),
				new ForgetPasswordCodeErrorListener(this)));
	}

	/**
	 * 重置密码
	 */
	private void resetPassword() {
		phone = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		// Only the phone and the new password are checked. An empty code is still sent, and the
		// server decides what to do with it.
		if (!helper.isPhoneNumber(phone) || "".equals(password)) {
			helper.showToast("请输入手机号和新密码！");
			return;
		}
		// Only the MD5 digest leaves the device; the same digest is also kept in
		// encryptedPassword.
		encryptedPassword = Md5Util.md5(password);
		loadingDialog.show();
		String url = StaticData.baseUrl + "/user/resetpwd?channel=" + "YOUR_CHANNEL_ID" + "&phone=" + phone + "&code="
				+ codeEdit.getText().toString().trim() + "&password=" + encryptedPassword;
		requestQueue.add(new StringRequest(url, new ForgetPasswordResetResponseListener(this),
				new ForgetPasswordResetErrorListener(this)));
	}

	/**
	 * 60秒倒计时
	 */
	void startCountdown() {
		// Each call starts a fresh thread, so the wait never blocks the UI thread. Calling it
		// again before the first ends runs two countdowns.
		new Thread(new CodeCountdownRunnable(this)).start();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
			case R.id.btn_submit:
				resetPassword();
				break;
		}
	}
}
