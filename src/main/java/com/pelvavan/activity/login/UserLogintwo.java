package com.pelvavan.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.activity.account.ForgetPassword;

/**
 * Login screen. A login stores id, phone, password and token in "userinfo", sets result 10 (read
 * for request code 88) and finishes.
 */
public class UserLogintwo extends Activity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private TextView loginView;
	private TextView forgetView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);

		phoneEdit = (EditText) findViewById(R.id.et_phone);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		loginView = (TextView) findViewById(R.id.tv_login);
		forgetView = (TextView) findViewById(R.id.tv_forget);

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
	}
}
