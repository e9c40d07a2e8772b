/*
 * Parses the activity home page reply and stores the results on the fragment: the zBanner object,
 * whose image URL is loaded into the banner view, and the lowest-price shop with its mid. A
 * non-zero result is passed to userSession.handleResponseCode with the reply's message. The
 * loading dialog is dismissed on every path, including a JSON parse error.
 */
package com.pelvavan.activity.address;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.bean.BannerBean;
import com.pelvavan.bean.NewShopItemBean;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
* <p>网络请求响应监听</p>
*/
class ActivitiesResponseListener implements Response.Listener<String> {
    final ActivitiesFragment fragment;

    ActivitiesResponseListener(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.logVerbose("活动首页response = " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject infoObj = jsonObject.getJSONObject("info");
            String infoResult = infoObj.getString("result");
            if ("0".equals(infoResult)) {// 数据返回成功
                if (jsonObject.has("data")) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    if(dataObj.has("zBanner")) {
                        String bannerStr = dataObj.getString("zBanner");
                        fragment.banner = JSON.parseObject(bannerStr, BannerBean.class);
                        // The image URL comes from the stored file URL and the banner's image
                        // path.
                        String imgUrl = fragment.userSession.buildImageUrl(fragment.userSession.getFileUrl(), "", fragment.banner.getBanner(), "1");
                        fragment.zBanner.setImageUrl(imgUrl, fragment.imageLoader);
                    }
                    if (dataObj.has("lows")) {
                        String lowestShopStr = dataObj.getString("lows");
                        // A value of two characters or fewer, such as an empty object or array,
                        // counts as no shop, and the earlier values are kept.
                        if(lowestShopStr.length() > 2) {
                            fragment.lowestShop = JSON.parseObject(lowestShopStr, NewShopItemBean.class);
                            fragment.lowestShopMid = fragment.lowestShop.getMid();
                        }
                    }
                }
            } else {
                fragment.userSession.handleResponseCode(infoResult, infoObj.getString("msg"), fragment.getActivity());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.loadingDialog.dismiss();
    }
}
