// Stands in for the app's Alipay order helper (com.alipay.android.a.b.c) around the Alipay SDK.
// There is no payment service: a(...) answers "not paid" (what 1, an Alipay result string with
// resultStatus 6001) on the handler. Only a test's own setPaidForTest(true) makes it answer paid.
package com.alipay.android.a.b;

import android.app.Activity;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.pelvavan.bean.ProductPay;

public class c {

	static boolean paid;

	public c(Activity activity, RequestQueue requestQueue, String orderId, String notify, String type) {
	}

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public static String result() {
		return paid ? "resultStatus={9000};memo={};result={}" : "resultStatus={6001};memo={};result={}";
	}

	public void a(ProductPay product, Handler handler, Activity activity, String orderId) {
		handler.obtainMessage(1, result()).sendToTarget();
	}
}
