/*
 * Listener for the pay-password dialog: cancelling closes it and shows a toast, while confirming
 * closes it and sends the entered password for checking.
 */
package com.pelvavan.activity.shoppingcart;

import android.widget.Toast;

/**
* @ClassName: PayCallbackListener
* @Description: 支付监听回调
*/
class PayCallbackListener implements com.b.PayPasswordDialog.OnPasswordListener {
    final SubmitShoppingcart activity;

    PayCallbackListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {
        activity.payDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 获取密码
     */
    @Override
    public void onConfirm(final String password) {
        activity.payDialog.dismiss();
        // The password goes with the activity's checkPayPassUrl to checkPayPassword.
        activity.checkPayPassword(activity.checkPayPassUrl, password);
    }
}
