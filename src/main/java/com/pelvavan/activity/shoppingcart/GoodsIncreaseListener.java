/*
 * Plus-button handler for a cart goods row. It raises the count in the row, the goods bean and the
 * settlement row by one and adds one unit price to the settlement total. When the total without
 * the express fee reaches the order minimum, it drops the fee, then redraws the list.
 */
package com.pelvavan.activity.shoppingcart;

import android.view.View;

import com.pelvavan.bean.ShoppingcarMerchants;
import com.pelvavan.bean.ShoppingcartGoods;
import com.pelvavan.bean.ShoppingcartJiesuan;

/**
* @ClassName: GoodsIncreaseListener
* @Description: 商品数量增加事件
*/
class GoodsIncreaseListener implements View.OnClickListener {
    final ShoppingCartList.ShoppingCartAdapter adapter;
    private final ShoppingCartList.ShoppingCartAdapter.GoodsHolder holder;
    private final ShoppingcartJiesuan settlement; //结算项
    private final ShoppingcartGoods goods; //商品
    private final ShoppingcarMerchants merchant;  //商家
    GoodsIncreaseListener(ShoppingCartList.ShoppingCartAdapter adapter,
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
        String num = holder.goodsNum.getText().toString();
        settlement.setNums(settlement.getNums()+1);
        // The count has no upper bound here, and the text must parse as an int.
        int nums = Integer.parseInt(num) + 1;
        holder.goodsNum.setText(nums+"");
        goods.setNums(nums + "");
        float mTotalMoney = settlement.getTotalmoney() + Float.parseFloat(goods.getPrice());
        holder.subtotalView.setText("小计："+nums * Float.parseFloat(goods.getPrice())+"元");

        //结算项目和价格

        if (merchant.isAdd()){
            float money = mTotalMoney - Float.parseFloat(merchant.getExpress_money());
            // Example: a total of 45 including a fee of 5, with price 10, becomes 55. Subtracting
            // the fee gives 50, which meets the minimum of 50, so the fee is removed and the total
            // becomes 50.
            if (money>=Float.parseFloat(merchant.getOrder_money())){
                merchant.setAdd(false);
                mTotalMoney = money;
            }
        }
        settlement.setTotalmoney(mTotalMoney);
        adapter.notifyDataSetChanged();
    }
}
