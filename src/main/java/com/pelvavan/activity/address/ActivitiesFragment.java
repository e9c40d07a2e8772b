/*
 * Shows the activity home page. When its view is created it wires four clickable areas, sizes the
 * banner from the stored screen width and sends one signed GET request for the page data.
 * ActivitiesResponseListener fills banner, lowestShop and lowestShopMid and loads the banner
 * image. The response listener and ActivitiesErrorListener both dismiss the loading dialog. Clicks
 * read those fields, so the banner and lowest-price shop open nothing until a reply has set them.
 */
package com.pelvavan.activity.address;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.activity.account.setting.Agreement;
import com.pelvavan.activity.activites.ActivitiesList;
import com.pelvavan.activity.activites.NewShopList;
import com.pelvavan.activity.homepage.food.ShopInfo;
import com.pelvavan.bean.BannerBean;
import com.pelvavan.bean.NewShopItemBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFragment extends Fragment implements View.OnClickListener{

    /** 活动首页中banner对应的类*/
    BannerBean banner = null;
    private ImageView lowestImage;

    LoadingDialog loadingDialog;
    /**
     * Starts empty and is set together with lowestShop only when the lows value is longer than two
     * characters.
     */
    String lowestShopMid = "";
    NewShopItemBean lowestShop;
    RequestQueue requestQueue;
    ImageLoader imageLoader;
    /**
     * Supplies zid, city id, token, entry URL, file URL, image URL building and the sorted join
     * used for the signature.
     */
    AppHelper userSession;
    /**
     * Zero when the display preferences hold no width; the banner then keeps its layout height.
     */
    private int screenWidth;
    private View rootView;
    private LinearLayout activityLayout;
    private ImageView newShopImage;
    NetworkImageView zBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstances) {
        rootView = inflater.inflate(R.layout.fragment_activities, null);
        // initViews must run before loadActivities, which uses userSession, requestQueue and
        // loadingDialog set there.
        initViews();

        loadActivities();
        return rootView;
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        userSession = AppHelper.getInstance(getActivity());
        requestQueue = RequestQueueHolder.getQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue,
                ImageCache.getInstance(getActivity()));
        loadingDialog = LoadingDialog.createDialog(getActivity());
        zBanner = (NetworkImageView) rootView.findViewById(R.id.iv_zbanner);
        zBanner.setOnClickListener(this);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("display", Context.MODE_PRIVATE);
        screenWidth = sharedPreferences.getInt("width", 0);
        // For example, a stored width of 1080 gives 1080*23/64 = 388 px, since integer division
        // drops the remainder. The cast requires zBanner's layout params to be LinearLayout
        // params.
        if(screenWidth != 0) {
            // banner 高度按屏幕宽度的 23/64 计算
            int height = screenWidth*23/64;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) zBanner.getLayoutParams();
            layoutParams.height = height;
            zBanner.setLayoutParams(layoutParams);
        }

        activityLayout = (LinearLayout) rootView.findViewById(R.id.ll_activity);
        lowestImage = (ImageView) rootView.findViewById(R.id.iv_lowest);
        newShopImage = (ImageView) rootView.findViewById(R.id.iv_newshop);

        activityLayout.setOnClickListener(this);
        lowestImage.setOnClickListener(this);
        newShopImage.setOnClickListener(this);
    }

    /**
     * 生成错误监听
     * @return
     */
    private Response.ErrorListener createErrorListener() {
        return new ActivitiesErrorListener(this);
    }

    /**
     * 获取活动首页信息
     */
    private void loadActivities() {
        // The signed set is channel, app_ver, zid, city_id, token and timestamp as key=value
        // strings; the URL below carries the same six values plus sig.
        List<String> params = new ArrayList<String>();
        // Seconds since the epoch, taken once so that the signature and the URL use the same
        // value.
        final String time = (System.currentTimeMillis() / 1000)+"";
        params.add("channel="
                + "YOUR_CHANNEL_ID");
        params.add("app_ver=" + StaticData.appVersion);
        params.add("zid=" + userSession.getZid());
        params.add("city_id=" + userSession.getCityId());
        params.add("token=" + userSession.getToken());
        params.add("timestamp=" + time);
        // The sorted, joined parameters with the appended constant are trimmed and MD5-hashed, and
        // the hash is sent in lower case as sig.
        String sig = userSession.joinSorted(params)
                + "YOUR_SIGN_SECRET";
        // Logs only the joined parameters, without the appended constant.
        LogUtils.logVerbose("sig = " + userSession.joinSorted(params));
        sig = Md5Util.md5(sig.trim());
        String url = userSession.getEntry()
                + "/zone/actindex?"
                + "channel=" + "YOUR_CHANNEL_ID"
                + "&"
                + "zid=" + userSession.getZid()
                + "&"
                + "app_ver="
                + StaticData.appVersion + "&"
                + "city_id="
                + userSession.getCityId() + "&"
                + "sig=" + sig.toLowerCase() + "&"
                + "token="
                + userSession.getToken() + "&"
                + "timestamp=" + time;
        LogUtils.logVerbose("活动首页url = " + url);

        // When offline only a toast is shown and no dialog opens, so the response fields stay
        // unset and the banner and lowest-shop clicks do nothing.
        if(userSession.isNetworkAvailable()) {
            loadingDialog.show();
            requestQueue.add(new StringRequest(url, createResponseListener(0), createErrorListener()));
        } else {
            Toast.makeText(getActivity(), "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 生成Response监听
     */
    private Response.Listener<String> createResponseListener(final int index) {
        return new ActivitiesResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null when a click has nothing to open, so startActivity is skipped.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_zbanner:
                if(banner != null) {
                    intent = new Intent(getActivity(), Agreement.class);
                    String url = "http://" + banner.getUrl();
                    intent.putExtra("webUrl", url);
                    intent.putExtra("type", "1");
                }
                break;
            case R.id.ll_activity://点击进入活动列表页面
                intent = new Intent(getActivity(), ActivitiesList.class);
                break;
            case R.id.iv_newshop:
                intent = new Intent(getActivity(), NewShopList.class);
                break;
            case R.id.iv_lowest:
                // Requires a reply to have set lowestShop; its mid and name are passed to
                // ShopInfo.
                if(lowestShop != null && !"".equals(lowestShop.toString())) {
                    intent = new Intent(getActivity(), ShopInfo.class);
                    intent.putExtra("mid", lowestShopMid);
                    intent.putExtra("name", lowestShop.getName());
                }
                break;
            default:
                break;
        }
        if(intent != null) {
            startActivity(intent);
        }
    }
}
