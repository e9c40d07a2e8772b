/*
 * Parses the cart-list response into the flat row list that the cart adapter shows, then refreshes
 * the list view. For each entry in data it appends a merchant row. Then, for every key under H and
 * then under S, it appends a process row, that group's goods rows and a settlement row. The
 * settlement row holds the group's goods, the sum of price times count and the item count. Goods
 * rows record the index of their group's settlement row and of their merchant row.
 */
package com.pelvavan.activity.shoppingcart;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.bean.ShoppingcarMerchants;
import com.pelvavan.bean.ShoppingcartGoods;
import com.pelvavan.bean.ShoppingcartJiesuan;
import com.pelvavan.bean.ShoppingcartProcess;
import com.pelvavan.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: CartListResponseListener
* @Description: 购物车请求回调事件
*/
class CartListResponseListener implements Response.Listener<String> {
    /**
     * Cart screen whose items, adapter, listView, autoRefresh flag and apiHelper this callback
     * reads and changes.
     */
    final ShoppingCartList list;

    CartListResponseListener(ShoppingCartList list) {
        this.list = list;
    }

    public void onResponse(String response) {
        LogUtils.logVerbose("respsne:" + response);
        try {
            JSONObject object = new JSONObject(response);
            JSONObject info = object.getJSONObject("info");
            int result = info.getInt("result");
            // Only result 0 builds rows; any other code goes to the API helper together with the
            // server message.
            if (result == 0) {

                if (object.has("data")) {
                    JSONArray array = object.getJSONArray("data");
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        ShoppingcarMerchants merchant = null;
                        // When the key is absent, no merchant row is added and merchant stays
                        // null.
                        if (jsonObject.has("merchant")) {
                            merchant = JSON.parseObject(
                                    jsonObject.getString("merchant"),
                                    ShoppingcarMerchants.class);
                            list.items.add(merchant);
                        }
                        // Index of the row just added, which is the merchant row when one was
                        // present, and every goods and settlement row of this entry records it.
                        // With no merchant it is the last earlier row, or -1 on an empty list.
                        int indexPosition = list.items.size() - 1;
                        float totalmoney = 0;
                        float money = 0;
                        if (jsonObject.has("H")) {
                            int hotNums = 0;
                            totalmoney = 0;
                            JSONObject hObject = jsonObject
                                    .getJSONObject("H");
                            Iterator<String> keys = hObject.keys();
                            while (keys.hasNext()) {
                                ShoppingcartProcess scp = new ShoppingcartProcess();
                                String next = keys.next();
                                scp.setsId(next);
                                scp.setType("H");
                                list.items.add(scp);

                                // 商品
                                List<ShoppingcartGoods> hlist = JSON
                                        .parseArray(hObject.getString(next),
                                                ShoppingcartGoods.class);
                                // Goods are appended before positions are set, so the position set
                                // below equals the index the settlement row will take.
                                list.items.addAll(hlist);

                                // Example: on an empty list the merchant sits at 0, the process
                                // row at 1 and two goods at 2 and 3. Size is then 4, so both goods
                                // get position 4, where the settlement row lands, and index 0.
                                for (int j = 0; j < hlist.size(); j++) {
                                    hlist.get(j).setPosition(
                                            list.items.size());
                                    hlist.get(j).setIndex(indexPosition);
                                    //小计
                                    money = Float.parseFloat(hlist.get(
                                            j).getPrice());
                                    // The subtotal is price times count as floats, so price 12.5
                                    // with nums 2 adds 25. Price and nums must be numeric strings,
                                    // and nums must also parse as an int for the item count.
                                    totalmoney += money
                                            * Float.parseFloat(hlist.get(j)
                                            .getNums());
                                    hotNums += Integer.parseInt(hlist.get(
                                            j).getNums());
                                }

                                // The single & evaluates both comparisons. Example: express 5,
                                // order minimum 50 and group total 30 give true, so the total
                                // becomes 35 and the merchant is marked as carrying the fee.
                                boolean addExpressFee = Float.parseFloat(merchant.getExpress_money()) > 0 & Float.parseFloat(merchant.getOrder_money()) > totalmoney;
                                if (addExpressFee) {
                                    totalmoney += Float.parseFloat(merchant.getExpress_money());
                                    merchant.setAdd(true);
                                }
                                // 结算项
                                ShoppingcartJiesuan hjiesuan = new ShoppingcartJiesuan();
                                hjiesuan.setList(hlist);
                                hjiesuan.setTotalmoney(totalmoney);
                                hjiesuan.setMerposition(indexPosition);
                                hjiesuan.setProcess("H");
                                hjiesuan.setsId(next);
                                hjiesuan.setNums(hotNums);

                                list.items.add(hjiesuan);
                                // Reset so that the next key's group starts its own total and
                                // count.
                                totalmoney = 0;
                                hotNums = 0;
                            }

                        }

                        // S groups are built the same way as H groups, but the express fee is
                        // never checked or added for them.
                        if (jsonObject.has("S")) {
                            Float smoney;
                            Float stotalmoney = 0f;
                            int supNums = 0;
                            JSONObject sObject = jsonObject
                                    .getJSONObject("S");
                            Iterator<String> sKeys = sObject.keys();
                            while (sKeys.hasNext()) {
                                ShoppingcartProcess smp = new ShoppingcartProcess();
                                String next = sKeys.next();
                                smp.setsId(next);
                                smp.setType("S");
                                list.items.add(smp);

                                // 商品
                                List<ShoppingcartGoods> slist = JSON
                                        .parseArray(sObject.getString(next),
                                                ShoppingcartGoods.class);

                                list.items.addAll(slist);

                                for (int j = 0; j < slist.size(); j++) {
                                    slist.get(j).setPosition(list.items.size());
                                    slist.get(j).setIndex(indexPosition);
                                    smoney = Float.parseFloat(slist.get(j)
                                            .getPrice());
                                    stotalmoney += smoney
                                            * Float.parseFloat(slist.get(j)
                                            .getNums());
                                    supNums += Integer.parseInt(slist.get(
                                            j).getNums());
                                }

                                // 结算项
                                ShoppingcartJiesuan sjiesuan = new ShoppingcartJiesuan();
                                sjiesuan.setList(slist);
                                sjiesuan.setTotalmoney(stotalmoney);
                                sjiesuan.setProcess("S");
                                sjiesuan.setsId(next);
                                sjiesuan.setMerposition(indexPosition);
                                sjiesuan.setNums(supNums);
                                list.items.add(sjiesuan);

                                stotalmoney = 0f;
                                supNums = 0;
                            }
                        }
                    }
                }
                // On the first load the adapter is attached and the flag cleared; later loads only
                // notify the adapter.
                if (list.autoRefresh) {
                    list.autoRefresh = false;
                    list.listView.setAdapter(list.adapter);
                } else {
                    list.adapter.notifyDataSetChanged();
                }
            } else {
                String msg = info.getString("msg");
                list.apiHelper.handleResponseCode(String.valueOf(result), msg,
                        list);
            }
        } catch (JSONException e) {
            // On a JSON error, rows already appended stay in items, but the adapter is neither
            // attached nor notified.
            e.printStackTrace();
        }
    }


}
