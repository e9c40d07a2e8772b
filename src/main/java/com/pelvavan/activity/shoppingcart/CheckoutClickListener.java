/*
 * Click handler for a settlement row's checkout button. It opens SubmitShoppingcart with the
 * group's goods, merchant, total, group id and item count, or shows a toast when the group holds
 * no items.
 */
package com.pelvavan.activity.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.pelvavan.bean.ShoppingcarMerchants;
import com.pelvavan.bean.ShoppingcartJiesuan;

import java.io.Serializable;

/** 
* @ClassName: CheckoutClickListener 
* @Description: 点击结算事件 
*/
class CheckoutClickListener implements View.OnClickListener{
    final ShoppingCartList.ShoppingCartAdapter adapter;
    private final ShoppingcartJiesuan settlement; //结算项
    private final ShoppingcarMerchants merchant;

    CheckoutClickListener(ShoppingCartList.ShoppingCartAdapter adapter,
            ShoppingcartJiesuan settlement,
            ShoppingcarMerchants merchant) {
        this.adapter =adapter;
        this.settlement = settlement;
        this.merchant = merchant;
    }
    @Override
    public void onClick(View v) {
        // A count of zero or less blocks checkout.
        if (settlement.getNums()>0){
            // Records the chosen merchant's id on the cart screen before leaving it.
            adapter.cartList.merchantId = merchant.getMid();
            Intent it = new Intent(adapter.cartList, SubmitShoppingcart.class);
            // The cast throws at runtime unless the list object implements Serializable.
            it.putExtra("content", (Serializable)settlement.getList());
            it.putExtra("merchant", merchant);
            it.putExtra("totalMoney", settlement.getTotalmoney());
            it.putExtra("sId", settlement.getsId());
            it.putExtra("nums", settlement.getNums());
            // The extra key is the merchant's fee flag as text, "true" or "false", and its value
            // is the parsed express fee.
            it.putExtra(merchant.isAdd()+"", Float.parseFloat(merchant.getExpress_money()));
            adapter.cartList.startActivity(it);
        }else{
            adapter.cartList.apiHelper.showToast("商品数量不能为0！");
        }

    }
}
