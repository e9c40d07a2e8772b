/*
 * Handles a failed home-screen request by showing the Volley error through the helper and closing
 * the loading dialog that the request opened.
 */
package com.pelvavan.activity.address;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeErrorListener implements Response.ErrorListener {
    final HomeFragment fragment;

    HomeErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.appUtils.showVolleyError(error);
        fragment.loadingDialog.dismiss();
    }
}
