// Stands in for the app's Alipay helper for property fees (com.alipay.android.a.a.b_2) around the
// Alipay SDK. Like com.alipay.android.a.b.c it answers "not paid" (what 1) on the handler unless a
// test has called c.setPaidForTest(true).
package com.alipay.android.a.a;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.a.b.c;
import com.android.volley.RequestQueue;
import com.pelvavan.bean.PayResultBean;
import com.pelvavan.bean.ProductPay;
import com.pelvavan.bean.PropertyPayItem;

public class b_2 {

	public b_2(Activity activity, RequestQueue requestQueue, String orderId, String notify, PayResultBean bean,
			String payType, String type, PropertyPayItem payItem) {
	}

	public void a(ProductPay product, Handler handler, Activity activity, String orderId) {
		handler.obtainMessage(1, c.result()).sendToTarget();
	}
}
