/*
 * Callback for the order submission. On result 0 with payType 0 it opens the success screen and
 * finishes the activity. With another payType it reads the state from data: "1" opens the success
 * screen, "0" starts payment for the returned order id, and any other state does nothing. A
 * non-zero result shows the server message as a toast.
 */
package com.pelvavan.activity.shoppingcart;

import android.content.Intent;

import com.android.volley.Response;
import com.pelvavan.activity.OrderSuccess;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: SubmitOrderResponseListener
* @Description: 提交订单回调事件
*/
class SubmitOrderResponseListener implements Response.Listener<JSONObject> {

    final SubmitShoppingcart activity;

    SubmitOrderResponseListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(JSONObject response) {
        // Dismissed first, so the dialog closes even when parsing fails.
        activity.loadingDialog.dismiss();
        LogUtils.logVerbose("========response:"+ response);
        try {
            JSONObject info = response.getJSONObject("info");
            int result = info.getInt("result");
            if (result==0){
                // payType 0 needs no payment step, so success comes directly from the result.
                if (activity.payType==0){
                    Intent it = new Intent(activity,OrderSuccess.class);
                    activity.startActivity(it);
                    activity.finish();
                }else {
                    JSONObject data = response.getJSONObject("data");
                    String order_id = data.getString("order_id");
                    String state = data.getString("state");
                    if ("1".equals(state)){
                        // 状态等于1表示成功
                        Intent it = new Intent(activity,OrderSuccess.class);

                        activity.startActivity(it);
                        activity.finish();
                    }else if ("0".equals(state)){
                        // State "0" means the order still needs payment, so the flow continues
                        // through payOrder, and the activity stays open.
                        activity.payOrder(order_id);
                    }


                }
            }else {
                // Failures are only shown as a toast and are not routed through
                // handleResponseCode.
                String msg = info.getString("msg");
                activity.apiHelper.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
