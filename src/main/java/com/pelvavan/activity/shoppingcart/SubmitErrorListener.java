/*
 * Volley error callback for the submit screen; it only dismisses the loading dialog and neither
 * logs nor shows the error.
 */
package com.pelvavan.activity.shoppingcart;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 
* @ClassName: SubmitErrorListener 
* @Description: 请求失败事件 
*/
class SubmitErrorListener implements Response.ErrorListener {
    final SubmitShoppingcart activity;

    SubmitErrorListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
    }

}
