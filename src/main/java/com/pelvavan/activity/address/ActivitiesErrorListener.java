/*
 * Dismisses the activities fragment's loading dialog when its request fails; it shows no error
 * message and sends no new request.
 */
package com.pelvavan.activity.address;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
* <p>请求错误监听</p>
*/
class ActivitiesErrorListener implements Response.ErrorListener {
    final ActivitiesFragment fragment;

    ActivitiesErrorListener(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingDialog.dismiss();
    }
}
