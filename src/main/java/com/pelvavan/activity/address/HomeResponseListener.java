/*
 * Parses responses for the fragment's two request types. A result of "0" with type 1 fills the
 * home screen from "data": it stores banner and merchant JSON on the fragment, saves the zone
 * banner to prefs, and rebuilds the banners, recommendations, industry grid and convenience list.
 * Any other type opens the vegetable list with the raw "data", or shows a toast if it is missing.
 * Non-zero results go to the helper's response-code handler, at most once per fragment.
 */
package com.pelvavan.activity.address;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.adapter.IndustryAdapter;
import com.pelvavan.activity.buyfood.VegetableLists;
import com.pelvavan.bean.HomepageBean;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomeResponseListener implements Response.Listener<String> {
    final HomeFragment fragment;
    private final int requestType;

    HomeResponseListener(HomeFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.logVerbose("首页response = " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject info = jsonObject.getJSONObject("info");
            String resultCode = info.getString("result");
            // Only the string "0" counts as success; any other code falls to the error branch
            // below.
            if ("0".equals(resultCode)) {
                if (1 == requestType) {
                    if (jsonObject.has("data")) {
                        HomepageBean homepageBean = JSON.parseObject(jsonObject.getString("data"), HomepageBean.class);
                        fragment.bannerJson = homepageBean.getCbanner();
                        String zoneBanner = homepageBean.getZbanner();
                        fragment.merchantJson = homepageBean.getMerchant();
                        fragment.prefsEditor.putString("zbanner", zoneBanner);
                        fragment.prefsEditor.commit();
                        String tradeIcons = homepageBean.getTrade();
                        // Removing the brackets lets split(",") yield the bare elements; for
                        // example, "[3,5]" becomes "3" and "5".
                        tradeIcons = tradeIcons.replace("[", "").replace("]", "");
                        // loadBanners and loadRecommend read the bannerJson and merchantJson
                        // assigned just above, so those assignments must come first.
                        fragment.loadBanners();
                        fragment.loadRecommend();
                        fragment.industryAdapter = new IndustryAdapter(fragment.getActivity(), fragment.industries, tradeIcons.split(","));
                        fragment.industryGridView.setAdapter(fragment.industryAdapter);
                        fragment.showConvenientItems(homepageBean.getTrade_merchant());
                    }
                } else {//买菜卖菜
                    if (jsonObject.has("data")) {
                        String merchantList = jsonObject.getString("data");
                        Intent intent = new Intent(fragment.getActivity(), VegetableLists.class);
                        intent.putExtra("data", merchantList);
                        fragment.startActivity(intent);
                    } else {
                        fragment.appUtils.showToast("尽请期待");
                    }
                }
            } else {
                // The flag is cleared here on first use and nothing shown sets it back, so later
                // error results are not reported.
                if (fragment.showErrorToast) {
                    fragment.showErrorToast = false;
                    fragment.appUtils.handleResponseCode(resultCode, info.getString("msg"), fragment.getActivity());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both branches and after a caught JSONException, so the dialog the request
        // opened closes in those cases.
        fragment.loadingDialog.dismiss();
    }
}
