/*
 * Volley error callback for the shopping-cart list request; it keeps the list screen, but its
 * handler ignores every failure and leaves the screen unchanged.
 */
package com.pelvavan.activity.shoppingcart;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
* @ClassName: CartListErrorListener
* @Description: 购物车请求失败事件
*/
class CartListErrorListener implements Response.ErrorListener {

    final ShoppingCartList list;

    CartListErrorListener(ShoppingCartList list) {
        this.list = list;
    }

    public void onErrorResponse(VolleyError error) {
    }

}
