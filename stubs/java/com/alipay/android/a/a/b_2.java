// Stands in for the app's helper for property fees around the payment SDK (com.alipay.android.a.a.b_2).
// There is no payment service: like com.alipay.android.a.b.c it always answers "unpaid" (what 1) on the handler.
package com.alipay.android.a.a;

import android.app.Activity;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.pelvavan.bean.PayResultBean;
import com.pelvavan.bean.ProductPay;
import com.pelvavan.bean.PropertyPayItem;

public class b_2 {

	public b_2(Activity activity, RequestQueue requestQueue, String orderId, String notify, PayResultBean bean,
			String payType, String type, PropertyPayItem payItem) {
	}

	public void a(ProductPay product, Handler handler, Activity activity, String orderId) {
		handler.obtainMessage(1, "unpaid").sendToTarget();
	}
}
