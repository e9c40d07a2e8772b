/*
 * Volley error callback for the submit screen that reports the error through the API helper and
 * then dismisses the loading dialog.
 */
package com.pelvavan.activity.shoppingcart;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 
* @ClassName: SubmitFailureListener 
* @Description: 请求失败事件 
*/
class SubmitFailureListener implements Response.ErrorListener {
    final SubmitShoppingcart activity;
    SubmitFailureListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is shown before the dialog closes.
        activity.apiHelper.showVolleyError(error);
        activity.loadingDialog.dismiss();
    }
}
