/*
 * Volley error callback for the submit screen that writes the error to the verbose log and then
 * dismisses the loading dialog.
 */
package com.pelvavan.activity.shoppingcart;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvavan.utils.LogUtils;

/** 
* @ClassName: SubmitErrorLogListener 
* @Description: 请求失败事件 
*/
class SubmitErrorLogListener implements Response.ErrorListener {

    final SubmitShoppingcart activity;

    SubmitErrorLogListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.logVerbose("error:" + error);
        activity.loadingDialog.dismiss();
    }

}
