/*
 * Callback for the debit-card query on the submit screen. On result "0" it stores the card status
 * and the money balance on the activity; parse errors are printed and leave both values as they
 * were.
 */
package com.pelvavan.activity.shoppingcart;

import com.android.volley.Response;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: DebitCardResponseListener 
* @Description: 判断是否还有贷记卡回调 
*/
class DebitCardResponseListener implements Response.Listener<String>{
    final SubmitShoppingcart activity;

    DebitCardResponseListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(String response) {
        LogUtils.logWarning("==response:" + response);
        // Dismissed before parsing, so the dialog closes even when the body is malformed.
        activity.loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            JSONObject info = object.getJSONObject("info");
            // Only result "0" with a numeric money updates the balance; otherwise the previous
            // values stay.
            if ("0".equals(info.getString("result"))){
                JSONObject data = object.getJSONObject("data");
                // debit_card is read as an int, and a non-int value raises JSONException.
                activity.cardStatus = data.getInt("debit_card");
                activity.balance = Float.parseFloat(data.getString("money"));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
