/*
 * Handles a failed request on the welcome screen: it shows the error through the screen's net
 * helper and then closes the screen.
 */
package com.pelvavan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * <p>请求错误监听</p>
 */
class WelcomeErrorListener implements Response.ErrorListener {
    final Welcome welcome;

    WelcomeErrorListener(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        welcome.netHelper.showVolleyError(error);
        welcome.finish();
    }
}
