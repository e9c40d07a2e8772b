/*
 * Builds the home screen from four parts: a banner carousel, a grid of recommended merchants, an
 * industry bar that fades in once the page scrolls past the banner, and a convenience-service list
 * grouped by trade. onCreateView runs initViews first, which reads cached banner and merchant JSON
 * from the "userinfo" prefs and trade names from the "trade" prefs. It then either fetches home
 * data from the server, with HomeResponseListener feeding the result back through loadBanners,
 * loadRecommend and showConvenientItems, or builds from the cache alone. The carousel is driven by
 * AutoScrollTask posting to HomeHandler, and both share currentPage with onPageSelected. The
 * package-private fields are the state those helper classes read and write.
 */
package com.pelvavan.activity.address;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.custom.MyGridView;
import com.custom.MyScrollView;
import com.pelvavan.R;
import com.pelvavan.adapter.ImagePagerAdapter;
import com.pelvavan.adapter.IndustryAdapter;
import com.pelvavan.adapter.RecommendAdapter;
import com.pelvavan.activity.CitySelector;
import com.pelvavan.activity.homepage.convenient.ConvenientList;
import com.pelvavan.activity.homepage.food.ShopInfo;
import com.pelvavan.activity.homepage.merlis.ListItem;
import com.pelvavan.activity.homepage.merlis.MerlisAdapter;
import com.pelvavan.activity.homepage.merlis.TitleItem;
import com.pelvavan.bean.BannerBean;
import com.pelvavan.bean.ConvenientItemBean;
import com.pelvavan.bean.HomeIndustryBean;
import com.pelvavan.bean.HomeRecommendBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, MyScrollView.OnScrollListener {
    private View rootView;
    AppHelper appUtils;
    private SharedPreferences userPrefs;
    private SharedPreferences tradePrefs;
    private MyScrollView scrollView;
    MyGridView industryGridView;
    private RequestQueue requestQueue;
    LoadingDialog loadingDialog;
    ViewPager bannerPager;//轮播窗口
    private LinearLayout dotsLayout;//轮播图的点
    /**
     * One NetworkImageView per banner, in the same order as banners; HomeHandler wraps currentPage
     * back to 0 at this list's size.
     */
    List<NetworkImageView> bannerViews;
    private ImageLoader imageLoader;
    private TextView zoneNameView;//社区名
    private LinearLayout buyGreensLayout, splitLayout;
    /**
     * Index of the dot currently drawn as focused, so onPageSelected knows which dot to reset
     * before it marks the new page.
     */
    private int currentDot = 0;
    /**
     * Next page the auto-scroll will show; it starts at 1 because page 0 is visible first, and
     * onPageSelected overwrites it after a manual swipe.
     */
    int currentPage = 1;
    List<BannerBean> banners;
    private MyGridView recommendGridView;
    /**
     * bannerHeight is the scroll threshold for the industry bar: it drops to 100 while the bar is
     * shown and returns to defaultBannerHeight when the bar hides. Both stay 0 if no screen width
     * was saved.
     */
    private int bannerHeight, defaultBannerHeight, screenWidth;
    /**
     * Cleared by HomeResponseListener after the first non-zero result code, so at most one such
     * error is passed to the helper while this fragment lives.
     */
    boolean showErrorToast = true;
    /**
     * JSON arrays read from prefs in initViews; a successful home response overwrites them before
     * calling loadBanners and loadRecommend, which parse them.
     */
    String bannerJson, merchantJson;
    private ListView merchantListView;//便民服务列表
    Handler autoScrollHandler = new HomeHandler(this);
    /**
     * Raw Y of the last ACTION_DOWN on the industry grid; onTouch measures each move against it.
     */
    private float touchStartY = -1, touchCurrentY;
    private LinearLayout industryLayout;
    /**
     * True while the industry bar is gone; it stops onScrollChanged from restarting the fade on
     * every scroll step.
     */
    private boolean industryHidden = true;
    private AlphaAnimation fadeInAnimation, fadeOutAnimation;
    /**
     * Editor on the "userinfo" prefs; HomeResponseListener commits the zone banner through it.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Whether the industry adapter shows every industry; vertical drags on the grid toggle it, and
     * a touch-driven scroll clears it.
     */
    private boolean industryExpanded;
    private List<Integer> industryIcons;
    /**
     * Title rows and merchant rows in display order. onItemClick reads this list by position, so
     * it must match the adapter built in showConvenientItems, and it stays null until that method
     * runs.
     */
    private List<ListItem> convenientItems;
    /**
     * Built by loadIndustries from the trade prefs; positions in the industry grid index straight
     * into it.
     */
    List<HomeIndustryBean> industries;
    IndustryAdapter industryAdapter;
    /**
     * The banner auto-scroll thread; interrupted when the view is destroyed.
     */
    private Thread autoThread;

    /**
     * Inflates the layout and runs initViews before anything else, because the branch below reads
     * userPrefs, which initViews assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage, null);
        initViews();
        boolean secondLogin = userPrefs.getBoolean("is2Login", false);
        // Either flag triggers a network fetch. Without one, only cached JSON is used, the
        // industry bar is built from the trade prefs, and the convenience list is never set.
        if (StaticData.isLocked || secondLogin) {
            LogUtils.logVerbose("首页下载数据");
            loadHomeData();
        } else {
            LogUtils.logVerbose("非首页下载数据");
            loadBanners();
            loadRecommend();
            // The cache path gives the adapter null where the network path passes the server's
            // trade icon array.
            industryAdapter = new IndustryAdapter(getActivity(), industries, null);
            industryGridView.setAdapter(industryAdapter);
        }
        return rootView;
    }

    private void initViews() {
        requestQueue = RequestQueueHolder.getQueue(getActivity());
        // Banner and merchant images load through this loader, which caches via ImageCache on the
        // shared request queue.
        imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(getActivity()));
        loadingDialog = LoadingDialog.createDialog(getActivity());
        appUtils = AppHelper.getInstance(getActivity());
        banners = new ArrayList<>();
        bannerPager = (ViewPager) rootView.findViewById(R.id.vp_adver);
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.ll_dots);
        bannerViews = new ArrayList<>();
        bannerPager.setOnPageChangeListener(this);
        bannerPager.setFocusable(true);
        bannerPager.setFocusableInTouchMode(true);
        bannerPager.requestFocus();
        SharedPreferences displayPrefs = getActivity().getSharedPreferences("display", Context.MODE_PRIVATE);
        // Screen width saved under "display"/"width"; when it is absent (0), the pager keeps its
        // layout height and both banner heights stay 0.
        screenWidth = displayPrefs.getInt("width", 0);
        if (screenWidth != 0) {
            // Integer division comes first, so a 1080 px width gives 135 * 3 = 405 px of banner
            // height, and that value is kept as the default threshold.
            bannerHeight = (screenWidth / 8) * 3;//轮播窗口高度
            defaultBannerHeight = bannerHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
            layoutParams.height = bannerHeight;
            bannerPager.setLayoutParams(layoutParams);
        }
        // Creates the StaticData.dirName folder on external storage when it does not exist yet.
        final String filePath = Environment.getExternalStorageDirectory() + File.separator + StaticData.dirName;
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        tradePrefs = getActivity().getSharedPreferences("trade", Context.MODE_PRIVATE);
        userPrefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        prefsEditor = userPrefs.edit();
        // An empty string means nothing is cached; loadBanners and loadRecommend test for exactly
        // that value.
        bannerJson = userPrefs.getString("banner", "");
        merchantJson = userPrefs.getString("merchant", "");
        scrollView = (MyScrollView) rootView.findViewById(R.id.myScrollview);
        scrollView.setOnScrollListener(this);
        zoneNameView = (TextView) rootView.findViewById(R.id.tv_zonename);
        zoneNameView.setText(appUtils.getVillageName());
        zoneNameView.setOnClickListener(this);
        buyGreensLayout = (LinearLayout) rootView.findViewById(R.id.ll_buygreens);
        buyGreensLayout.setOnClickListener(this);
        splitLayout = (LinearLayout) rootView.findViewById(R.id.ll_spilt);
        recommendGridView = (MyGridView) rootView.findViewById(R.id.gv_recommend);//推荐商家Grid
        merchantListView = (ListView) rootView.findViewById(R.id.mlv_merchant); //商家列表
        merchantListView.setOnItemClickListener(this);
        // Both fades last 500 ms and are reused for every show and hide of the industry bar.
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(500);
        industryLayout = (LinearLayout) rootView.findViewById(R.id.ll_industry);
        industryGridView = (MyGridView) rootView.findViewById(R.id.mgv_industry);
        industryGridView.setOnItemClickListener(this);
        industryGridView.setOnTouchListener(this);
        // Eight icons, which loadIndustries hands out in order to the first eight configured
        // industries.
        industryIcons = new ArrayList<Integer>();
        industryIcons.add(R.drawable.icon_industry1);
        industryIcons.add(R.drawable.icon_industry2);
        industryIcons.add(R.drawable.icon_industry3);
        industryIcons.add(R.drawable.icon_industry5);
        industryIcons.add(R.drawable.icon_industry6);
        industryIcons.add(R.drawable.icon_industry9);
        industryIcons.add(R.drawable.icon_industry10);
        industryIcons.add(R.drawable.icon_industry11);
        // Must run after tradePrefs is assigned above, because loadIndustries reads it.
        loadIndustries();
    }

    /**
     * Reads trade names stored under the keys "1" to "11", skips empty ones, and makes one bean
     * per name, using the key as its id. For example, names under "2" and "7" give beans with ids
     * "2" and "7" carrying the first two icons; beans after the eighth get no icon.
     */
    private void loadIndustries() {
        int iconIndex = 0;
        industries = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            String cateName = tradePrefs.getString((i + 1) + "", "");
            if (!"".equals(cateName)) {
                HomeIndustryBean industryBean = new HomeIndustryBean();
                industryBean.setCate_name(cateName);
                industryBean.setId((i + 1) + "");
                // 图标按已配置行业的顺序依次分配，最多8个
                if (iconIndex < 8) {
                    industryBean.setImage(industryIcons.get(iconIndex));
                    iconIndex++;
                }
                industries.add(industryBean);
            }
        }
    }

    /**
     * Requests the home data for the current zone. The signature is the MD5 of the params joined
     * by appUtils.joinSorted plus the app key, sent in lowercase. The URL carries the same values,
     * so channel, version, zid and the seconds timestamp must match the signed ones. With no
     * network, only a toast appears and nothing is loaded.
     */
    private void loadHomeData() {
        List<String> params = new ArrayList<String>();
        String timestamp = System.currentTimeMillis() / 1000 + "";
        params.add("channel=" + "YOUR_CHANNEL_ID");
        params.add("app_ver=" + StaticData.appVersion);
        params.add("zid=" + appUtils.getZid());
        params.add("timestamp=" + timestamp);
        LogUtils.logVerbose("sig = " + appUtils.joinSorted(params));
        String dataStr = appUtils.joinSorted(params) + "YOUR_APP_KEY";
        String sign = Md5Util.md5(dataStr.trim());
        String backUrl = appUtils.getEntry() + "/zone/index?channel=" + "YOUR_CHANNEL_ID" + "&zid=" + appUtils.getZid() + "&app_ver="
                + StaticData.appVersion + "&sig=" + sign.toLowerCase() + "&timestamp=" + timestamp;
        LogUtils.logVerbose("首页url = " + backUrl);
        if (appUtils.isNetworkAvailable()) {
            loadingDialog.show();
            // Response type 1 tells HomeResponseListener to treat the body as home-screen data.
            StringRequest request = new StringRequest(backUrl, createResponseListener(1), createErrorListener());
            // 20-second timeout, one retry, backoff multiplier 1.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));//设置超时时间20秒
            requestQueue.add(request);
        } else {
            Toast.makeText(getActivity(), "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private Response.ErrorListener createErrorListener() {
        return new HomeErrorListener(this);
    }

    /**
     * Type 1 marks the home data request and type 2 the vegetable merchant list;
     * HomeResponseListener branches on this value.
     */
    private Response.Listener<String> createResponseListener(int type) {
        return new HomeResponseListener(this, type);
    }

    /**
     * Adds one 15x15 dot per banner view with an id equal to its page index, then marks dot 0
     * focused for onPageSelected to move later. The focus call runs on every pass but only ever
     * changes the first child.
     */
    private void addDots() {
        for (int i = 0; i < bannerViews.size(); i++) {
            View view = new View(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.leftMargin = 20;
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.dot_normal);
            view.setId(i);
            view.setEnabled(false);
            dotsLayout.addView(view);
            dotsLayout.getChildAt(0).setBackgroundResource(R.drawable.dot_focus);
        }
    }

    /**
     * Each call makes and starts a new thread; onDestroyView interrupts only the thread last
     * stored in autoThread.
     */
    private void startAutoScroll() {
        autoThread = new Thread(new AutoScrollTask(this));
        autoThread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zonename://点击社区名称
                Intent intent = new Intent(getActivity(), CitySelector.class);
                startActivity(intent);
                // Finishing the activity after opening the city picker means leaving the picker
                // does not return to this screen.
                getActivity().finish();
                break;
            case R.id.ll_buygreens://买菜卖菜
                loadMerchantList();
                break;
        }
    }

    /**
     * Signs the same four params as loadHomeData, then builds the query by appending the
     * "&key=value" pieces, joined by appUtils.joinSorted, after the channel parameter. The
     * response goes to listener type 2, which opens the vegetable list.
     */
    private void loadMerchantList() {
        List<String> params = new ArrayList<String>();
        List<String> urls = new ArrayList<String>();
        String zid = appUtils.getZid();
        String timestamp = System.currentTimeMillis() / 1000 + "";
        params.add("channel=" + "YOUR_CHANNEL_ID");
        params.add("app_ver=" + StaticData.appVersion);
        params.add("timestamp=" + timestamp);
        params.add("zid=" + zid);
        LogUtils.logVerbose("sig = " + appUtils.joinSorted(params));
        String dataStr = appUtils.joinSorted(params) + "YOUR_APP_KEY";
        String sign = Md5Util.md5(dataStr.trim());
        urls.add("&app_ver=" + StaticData.appVersion);
        urls.add("&timestamp=" + timestamp);
        urls.add("&sig=" + sign.toLowerCase());
        urls.add("&zid=" + zid);
        String backUrl = appUtils.getEntry() + "/merchant/distribmerchant?channel=" + "YOUR_CHANNEL_ID";
        String requestUrl = backUrl + appUtils.joinSorted(urls);
        String url = requestUrl.trim();
        loadingDialog.show();
        LogUtils.logVerbose("获取服务Url = " + url);
        StringRequest request = new StringRequest(url, createResponseListener(2), createErrorListener());
        requestQueue.add(request);
    }

    /**
     * Parses bannerJson into beans, builds one image view per banner with a click listener bound
     * to its index, adds the dots, sets the pager adapter and starts auto-scroll. Nothing happens
     * when bannerJson is empty. Both onCreateView's cache path and HomeResponseListener call it,
     * and each call appends to bannerViews and dotsLayout.
     */
    final void loadBanners() {
        // Calling equals on the literal lets a null bannerJson reach the null test instead of
        // throwing.
        if (!"".equals(bannerJson) && bannerJson != null) {
            banners = JSON.parseArray(bannerJson, BannerBean.class);
            int count = banners.size();
            for (int i = 0; i < count; i++) {
                // Image URL built by the helper from the file base URL and the banner's own path.
                String bannerUrl = appUtils.buildImageUrl(appUtils.getFileUrl(), "", banners.get(i).getBanner(), "1");
                NetworkImageView networkImageView = new NetworkImageView(getActivity());
                networkImageView.setBackgroundResource(R.drawable.icon_default_bg3);
                networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                networkImageView.setImageUrl(bannerUrl, imageLoader);
                networkImageView.setOnClickListener(new BannerClickListener(this, i));
                bannerViews.add(networkImageView);
            }
            addDots();
            ImagePagerAdapter bannerAdapter = new ImagePagerAdapter(bannerViews);
            bannerPager.setAdapter(bannerAdapter);
            startAutoScroll();
        }
    }

    final void loadRecommend() {
        // The non-short-circuit & evaluates all three tests, and the literal-first equals calls
        // tolerate null. An empty array "[]" hides splitLayout instead of showing an empty grid.
        boolean hasData = (!"".equals(merchantJson)) & (merchantJson != null) & (!"[]".equals(merchantJson));
        if (hasData) {
            List<HomeRecommendBean> recommendBeans = JSON.parseArray(merchantJson, HomeRecommendBean.class);
            RecommendAdapter recommendAdapter = new RecommendAdapter(getActivity(), recommendBeans, imageLoader, appUtils.getFileUrl(), appUtils);
            recommendGridView.setAdapter(recommendAdapter);
            // The listener gets the same list as the adapter, so grid positions map directly onto
            // beans.
            recommendGridView.setOnItemClickListener(new RecommendItemClickListener(this, recommendBeans));
        } else {
            splitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a JSON object keyed by numeric trade ids, each key holding an array of merchants.
     * For each key in numeric order, it adds a title row (trade name from prefs, with the id as
     * detail) followed by that trade's merchants; {"10":[a],"2":[b,c]} gives title 2, b, c, title
     * 10, a. A JSONException ends the loop, but the adapter is still set with the rows built so
     * far.
     */
    public void showConvenientItems(String merchants) {
        convenientItems = new ArrayList<ListItem>();
        List<Integer> tradeIds = new ArrayList<Integer>();
        try {
            JSONObject jsonObject = new JSONObject(merchants);
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                tradeIds.add(Integer.parseInt((String) keys.next()));
            }
            // Sorting as integers keeps "10" after "2", which plain string order would not.
            Collections.sort(tradeIds);
            for (int i = 0; i < tradeIds.size(); i++) {
                String tradeId = tradeIds.get(i).toString();
                TitleItem titleItem = new TitleItem();
                titleItem.setTitle(tradePrefs.getString(tradeId, ""));
                titleItem.setDetail(tradeId);
                convenientItems.add(titleItem);
                List<ConvenientItemBean> convenientItemBeans = JSON.parseArray(jsonObject.getString(tradeId), ConvenientItemBean.class);
                convenientItems.addAll(convenientItemBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MerlisAdapter merlisAdapter = new MerlisAdapter(convenientItems, getActivity(), appUtils, imageLoader);
        // Sizes the list view from the adapter's rows before the adapter is attached.
        appUtils.measureListViewHeight(merchantListView, merlisAdapter);
        merchantListView.setAdapter(merlisAdapter);
    }

    /**
     * Moves the focused dot from currentDot to the new page and copies the position into
     * currentPage. After a manual swipe, the next auto-scroll tick therefore selects the same page
     * again, and the tick after that advances.
     */
    @Override
    public void onPageSelected(int position) {//当新的页面被选中时调用
        dotsLayout.getChildAt(currentDot).setBackgroundResource(R.drawable.dot_normal);
        currentPage = position;
        dotsLayout.getChildAt(position).setBackgroundResource(R.drawable.dot_focus);
        currentDot = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {//滚动状态改变时调用
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//当页面在滚动的时候调用
    }

    @Override
    public void onStop() {
        super.onStop();
        requestQueue.cancelAll(this);
    }

    @Override
    public void onDestroyView() {
        // Interrupting makes AutoScrollTask's sleep throw, which ends its loop.
        super.onDestroyView();
        // Ends the auto-scroll; a new view starts it again through loadBanners.
        if (autoThread != null) {
            autoThread.interrupt();
        }
    }

    /**
     * Handles clicks from both the industry grid and the convenience list, telling them apart by
     * the parent view's id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.mgv_industry://跳转到便民服务
                Intent intent = new Intent(getActivity(), ConvenientList.class);
                intent.putExtra("trade_id", industries.get(position).getId());
                intent.putExtra("title", industries.get(position).getCate_name());
                startActivity(intent);
                break;
            case R.id.mlv_merchant:
                // Type 0 rows are the TitleItem headers added in showConvenientItems; every other
                // row is cast to ConvenientItemBean.
                int type = convenientItems.get(position).getItemViewType();
                if (type == 0) {//便民服务
                    TitleItem titleItem = (TitleItem) convenientItems.get(position);
                    Intent toList = new Intent(getActivity(), ConvenientList.class);
                    toList.putExtra("title", titleItem.getTitle());
                    toList.putExtra("trade_id", titleItem.getDetail());
                    startActivity(toList);
                } else {
                    ConvenientItemBean item = (ConvenientItemBean) convenientItems.get(position);
                    Intent toShop = new Intent(getActivity(), ShopInfo.class);
                    toShop.putExtra("name", item.getName());
                    toShop.putExtra("mid", item.getMid());
                    toShop.putExtra("isVegetables", false);
                    toShop.putExtra("oTime", item.getOpen_time());
                    toShop.putExtra("cTime", item.getClose_time());
                    startActivity(toShop);
                }
                break;
        }
    }

    /**
     * The industry bar fades in once scrollY reaches bannerHeight; the view then jumps to y=100
     * and the threshold drops to 100. The bar therefore hides only when scrolling back above 100
     * px, after which the threshold returns to its default; with a 405 px banner, it shows at 405
     * or more and hides below 100.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean isTouching) {
        if (scrollY >= bannerHeight & industryHidden) {//显示行业
            industryHidden = false;
            industryLayout.startAnimation(fadeInAnimation);
            industryLayout.setVisibility(View.VISIBLE);
            scrollView.scrollTo(0, 100);
            bannerHeight = 100;
        }
        if (scrollY < bannerHeight & !industryHidden) {//隐藏行业
            industryHidden = true;
            industryAdapter.setExpanded(false);
            industryLayout.startAnimation(fadeOutAnimation);
            industryLayout.setVisibility(View.GONE);
            bannerHeight = defaultBannerHeight;
        }
        // Any scroll made while touching collapses an expanded industry bar.
        if (industryExpanded & isTouching) {//恢复收缩状态
            industryExpanded = false;
            industryAdapter.setExpanded(industryExpanded);
            industryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A drag more than 80 px downward from the ACTION_DOWN point expands the industry grid, and a
     * drag more than 80 px upward collapses it. Returning false leaves the event to the grid, so
     * item clicks still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {//监听MotionEvent
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchCurrentY = event.getRawY();
                if ((touchCurrentY - touchStartY > 80) & !industryExpanded) {//展开全部行业
                    industryExpanded = true;
                    industryAdapter.setExpanded(industryExpanded);
                    industryAdapter.notifyDataSetChanged();
                } else if ((touchCurrentY - touchStartY < -80) & industryExpanded) {//收缩行业列表
                    industryExpanded = false;
                    industryAdapter.setExpanded(industryExpanded);
                    industryAdapter.notifyDataSetChanged();
                }
                break;
        }
        return false;
    }
}
