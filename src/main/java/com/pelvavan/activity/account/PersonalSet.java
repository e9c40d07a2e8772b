package com.pelvavan.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;

/**
 * 个人设置
 */
public class PersonalSet extends Activity implements View.OnClickListener {
	AppHelper userSession;
	LoadingDialog loadingDialog;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_set);
		userSession = AppHelper.getInstance(this);
		loadingDialog = LoadingDialog.createDialog(this);
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
		}
	}
}
