/*
 * Minus-button handler for a cart goods row. It lowers the count shown in the row, the goods bean
 * and the settlement row by one and subtracts one unit price from the settlement total. If that
 * drops the total below the merchant's order minimum, it adds the express fee back, then redraws
 * the list.
 */
package com.pelvavan.activity.shoppingcart;

import android.view.View;

import com.pelvavan.bean.ShoppingcarMerchants;
import com.pelvavan.bean.ShoppingcartGoods;
import com.pelvavan.bean.ShoppingcartJiesuan;

/**
* @ClassName: GoodsDecreaseListener
* @Description: 商品数量减少事件
*/
class GoodsDecreaseListener implements View.OnClickListener {
    final ShoppingCartList.ShoppingCartAdapter adapter;
    private final ShoppingCartList.ShoppingCartAdapter.GoodsHolder holder;
    private final ShoppingcartJiesuan settlement; //结算项
    private final ShoppingcartGoods goods; //商品
    private final ShoppingcarMerchants merchant;  //商家

    GoodsDecreaseListener(ShoppingCartList.ShoppingCartAdapter adapter,
            ShoppingCartList.ShoppingCartAdapter.GoodsHolder holder,
            ShoppingcartJiesuan settlement,
            ShoppingcartGoods goods,
            ShoppingcarMerchants merchant) {
        this.adapter =adapter;
        this.holder =holder;
        this.settlement = settlement;
        this.goods = goods;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        float mTotalMoney ;
        // The current count is read from the row's text view, not from the goods bean.
        int goodsNum = Integer.parseInt(holder.goodsNum.getText().toString());
        // At zero nothing changes, so the count never goes negative.
        if (goodsNum > 0) {
            settlement.setNums(settlement.getNums()-1);
            goodsNum = goodsNum - 1;
            holder.goodsNum.setText(goodsNum+"");
            goods.setNums(goodsNum+"");
            mTotalMoney = settlement.getTotalmoney() - Float.parseFloat(goods.getPrice());
            holder.subtotalView.setText("小计："+goodsNum * Float.parseFloat(goods.getPrice())+"元");
            // The fee can only be added when it is not already included and the express amount is
            // positive.
            boolean mayAddFee = !merchant.isAdd() & Float.parseFloat(merchant.getExpress_money()) > 0;

            if (mayAddFee){ //添加配送费
                // Example: price 10, total 50, minimum 50, express 5. The total after the decrease
                // is 40, which is below 50, so 5 is added and the new total is 45.
                if (mTotalMoney<Float.parseFloat(merchant.getOrder_money())){
                    merchant.setAdd(true);
                    mTotalMoney = mTotalMoney +Float.parseFloat(merchant.getExpress_money());
                }
            }
            settlement.setTotalmoney(mTotalMoney);
            adapter.notifyDataSetChanged();

        }
    }
}
