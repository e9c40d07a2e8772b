/*
 * Volley request filter that accepts every request, so passing it to RequestQueue.cancelAll
 * selects all queued requests whatever their tag or type.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * 过滤器
 * 
 */
class AcceptAllRequestFilter implements RequestQueue.RequestFilter {
	final SubmitPaymentDetail activity;

	AcceptAllRequestFilter(SubmitPaymentDetail submitPaymentDetail) {
		this.activity = submitPaymentDetail;
	}

	@Override
	public boolean apply(Request<?> request) {
		return true;
	}
}
