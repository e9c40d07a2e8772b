/*
 * Callback for the pay-password check. Result "0" clears canSubmit and submits the order. Result
 * "2018" shows a toast and reopens the password dialog, and any other code goes to the API helper.
 * The loading dialog is closed afterwards on every path.
 */
package com.pelvavan.activity.shoppingcart;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: PasswordResponseListener 
* @Description: 验证支付密码回调 
*/
class PasswordResponseListener implements Response.Listener<JSONObject> {
    final SubmitShoppingcart activity;

    PasswordResponseListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(JSONObject response) {
        LogUtils.logWarning("resopnse:" + response);
        try {

            // The response is copied by serialising it to a string and parsing it again.
            JSONObject object = new JSONObject(response.toString());
            JSONObject info = object.getJSONObject("info");
            String result = info.getString("result");

            if ("0".equals(result)) {
                // 检测密码通过
                activity.canSubmit = false;
                activity.submitOrder();

            } else if ("2018".equals(result)) {
                // 密码输入错误
                Toast.makeText(activity, "密码输入错误,请重新输入！",
                        Toast.LENGTH_SHORT).show();
                // Reopening the dialog lets the user enter the password again.
                activity.payDialog.show();
            } else {
                String msg = info.getString("msg");
                activity.apiHelper.handleResponseCode(result, msg, activity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try block, so the dialog is dismissed even when parsing fails.
        activity.loadingDialog.dismiss();
    }
}
