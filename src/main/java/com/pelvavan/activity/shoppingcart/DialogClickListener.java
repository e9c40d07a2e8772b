/*
 * Click handler for a dialog on the submit screen; it keeps the activity, but its handler does
 * nothing for any button.
 */
package com.pelvavan.activity.shoppingcart;

import android.content.DialogInterface;

/** 
* @ClassName: DialogClickListener 
* @Description: 对话框点击事件 
*/
class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SubmitShoppingcart activity;


    DialogClickListener(SubmitShoppingcart activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
