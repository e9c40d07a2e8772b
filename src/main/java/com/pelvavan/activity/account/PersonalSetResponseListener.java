/*
 * Completes a logout whatever the reply body says. It closes the dialog, removes the user keys
 * from the userinfo preferences, blanks the cached phone and returns to Main.
 */
package com.pelvavan.activity.account;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response.Listener;
import com.pelvavan.activity.Main;
import com.pelvavan.utils.StaticData;

/**
 * 退出登录服务端响应监听：忘记用户，保留所在小区，回到主页
 */
class PersonalSetResponseListener implements Listener<String> {
	final PersonalSet personalSet;
	PersonalSetResponseListener(final PersonalSet personalSet) {
		this.personalSet = personalSet;
	}

	@Override
	public void onResponse(final String response) {
		personalSet.loadingDialog.dismiss();
		// commit writes synchronously, so the keys are gone before Main starts. Other keys in
		// userinfo are kept.
		personalSet.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().remove("id").remove("phone")
				.remove("password").remove("token").commit();
		StaticData.phone = "";
		// CLEAR_TOP finishes any activities above an existing Main in the task; finish then closes
		// this screen as well.
		personalSet.startActivity(new Intent(personalSet, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		personalSet.finish();
	}
}
