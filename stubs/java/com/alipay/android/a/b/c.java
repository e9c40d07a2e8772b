// Stands in for the app's order helper around the payment SDK (com.alipay.android.a.b.c). There is no
// payment service: a(...) always answers "unpaid" (what 1) on the handler.
package com.alipay.android.a.b;

import android.app.Activity;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.pelvavan.bean.ProductPay;

public class c {

	public c(Activity activity, RequestQueue requestQueue, String orderId, String notify, String type) {
	}

	public void a(ProductPay product, Handler handler, Activity activity, String orderId) {
		handler.obtainMessage(1, "unpaid").sendToTarget();
	}
}
