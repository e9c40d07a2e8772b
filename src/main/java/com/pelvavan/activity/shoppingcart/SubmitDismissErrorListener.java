/*
 * Volley error callback for the submit screen that only closes the loading dialog, leaving the
 * error unreported to the user.
 */
package com.pelvavan.activity.shoppingcart;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubmitDismissErrorListener implements Response.ErrorListener{
    final SubmitShoppingcart activity;

    SubmitDismissErrorListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
    }

}
