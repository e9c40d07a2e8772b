/*
 * Callback for the payment order request on the submit screen. On result "0" with data, it parses
 * the order payment details. When payType is 1, it builds a product from them and hands it, with
 * the order id and notify value, to the payment helper object. Other result codes go to the API
 * helper, and the loading dialog is closed on every path.
 */
package com.pelvavan.activity.shoppingcart;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.bean.OrderOfPayDetail;
import com.pelvavan.bean.ProductPay;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: PaymentResponseListener 
* @Description: 支付回调事件 
*/
class PaymentResponseListener implements Response.Listener<String> {
    final SubmitShoppingcart activity;

    PaymentResponseListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(String response) {
        LogUtils.logVerbose("支付（第二次）下单response = " + response);
        try {

        JSONObject object = new JSONObject(response);

        JSONObject info = object.getJSONObject("info");
        String result = info.getString("result");
        if ("0".equals(result)) {
                // A successful response without data does nothing apart from closing the dialog.
                if (object.has("data")){
                    OrderOfPayDetail orderPayBean = JSON.parseObject(object.getString("data"),OrderOfPayDetail.class);
                    // Only payType 1 is handled; any other value falls through with no action.
                    switch (activity.payType) {
                        case 1:
                            // 订单信息
                            ProductPay pay = new ProductPay();

                            // The payment type from the response is stored as the product body,
                            // and money becomes the price.
                            pay.setBody(orderPayBean.getPayment_type());
                            pay.setPrice(orderPayBean.getMoney());
                            pay.setSubject(orderPayBean.getSubject());

                            LogUtils.logVerbose("product = " + pay.toString());

                            // The helper receives the activity, its request queue, the order id,
                            // the notify value and the literal "0".
                            com.alipay.android.a.b.c pay1 = new com.alipay.android.a.b.c(activity, 
                                    activity.requestQueue, 
                                    orderPayBean.getOrder_id(), 
                                    orderPayBean.getNotify(),
                                    "0");

                            pay1.a(pay, 
                                    activity.handler, 
                                    activity, 
                                    orderPayBean.getOrder_id());

                            break;
                    }
                }
            } else {
                String msg = info.getString("msg");
                activity.apiHelper.handleResponseCode(result, msg,activity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try block, so the dialog is dismissed even when parsing fails.
        activity.loadingDialog.dismiss();
    }
}
