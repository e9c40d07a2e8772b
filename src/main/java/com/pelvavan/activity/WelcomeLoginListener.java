/*
 * Parses the JSON reply to a welcome-screen request and, depending on the step it was built with,
 * writes the returned data through the screen's preference editors and picks where to go next.
 * Step 0 stores city, payment, order, service, property and trade data. It then either sends a
 * follow-up auto-login or navigates to 2. Step 1 stores zone data and navigates to 1, or to 2 when
 * no zone comes back. Step 3 compares the server version with the app version. A result other than
 * "0" clears the user preferences: "2006" repeats requestLogin, and any other value closes the
 * screen.
 */
package com.pelvavan.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.bean.Login2Zone;
import com.pelvavan.bean.RegReturnBean;
import com.pelvavan.bean.ServiceBean;
import com.pelvavan.bean.TradeBean;
import com.pelvavan.bean.Wyaddress;
import com.pelvavan.activity.login.PaymentStore;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.StaticData;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>requestLogin 响应监听</p>
 */
class WelcomeLoginListener implements Response.Listener<String> {
    /**
     * The welcome screen whose editors, preferences, flags and navigation methods every branch
     * reads or calls.
     */
    final Welcome welcome;
    /**
     * Chooses the branch of onResponse that handles the reply; only 0, 1 and 3 have branches, and
     * the log counts from one, so step 0 is logged as the first login.
     */
    private final int step;

    WelcomeLoginListener(Welcome welcome, int step) {
        this.welcome = welcome;
        this.step = step;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.logVerbose("第" + (step + 1) + "次登录response = " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without "info" or "result" throws JSONException here and ends in the catch,
            // which shows a toast and closes the screen.
            String result = jsonObject.getJSONObject("info").getString(
                    "result");
            // Only result "0" reaches the step branches; with any other step value a successful
            // reply changes nothing.
            if ("0".equals(result)) {
                if (step == 0) {
                    String dataStr = jsonObject.getString("data");
                    RegReturnBean data = JSON.parseObject(dataStr, RegReturnBean.class);
                    String cityId = data.getCity_id();
                    String fileUrl = data.getFile_url();
                    String city = data.getCity();
                    // Outside debug mode the uid from the nested user JSON is saved as id; in
                    // debug mode the stored id is left as it was.
                    if(!StaticData.isDebug) {
                        JSONObject userObj = new JSONObject(data.getUser());
                        welcome.userEditor.putString("id", userObj.getString("uid"));
                    }
                    welcome.userEditor.putString("city_id", cityId);
                    welcome.userEditor.putString("file_url", fileUrl);
                    welcome.userEditor.putString("city", city);

                    String payment = data.getPayment();
                    PaymentStore.savePaymentInfo(welcome, payment);

                    // The data key is read a second time as a JSONObject so the optional order key
                    // can be tested with has(); without it saveOrderStates is not called.
                    JSONObject orders = jsonObject.getJSONObject("data");
                    if(orders.has("order")) {
                        welcome.saveOrderStates(orders.getString("order"));
                    }

                    ServiceBean[] services = data.getService();
                    welcome.saveServices(services);

                    Wyaddress[] properties = data.getProperty();
                    // The saved zone is kept only when zone id and address are both non-empty and
                    // the stored cur_phone equals this phone; otherwise the first property becomes
                    // the current zone. Both paths set autoUpdate to false.
                    if (properties != null && properties.length > 0) {
                        boolean check = !"".equals(welcome.currentZoneId)
                                && !"".equals(welcome.currentZoneAddress)
                                && welcome.phone.equals(welcome.propertyPrefs
                                .getString("cur_phone", ""));
                        if (check) {
                            StaticData.autoUpdate = false;
                        } else {
                            Wyaddress property = properties[0];
                            welcome.propertyEditor.putString("cur_phone", welcome.phone);
                            welcome.propertyEditor.putString("curZid",
                                    property.getZid());
                            welcome.propertyEditor.putString("curZaddress",
                                    property.getAddress());
                            StaticData.autoUpdate = false;
                        }
                    } else {
                        // With no properties every property preference is cleared, and the commit
                        // below then runs again with nothing pending.
                        welcome.propertyEditor.clear();
                        welcome.propertyEditor.commit();
                    }
                    welcome.propertyEditor.commit();

                    TradeBean[] tradeDatas = data.getTrade();
                    // Builds the trade ids as a comma list in server order, for example ids 3, 5
                    // and 7 give "3,5,7"; an empty array gives an empty string.
                    StringBuffer trade_order = new StringBuffer();
                    for (int i = 0; i < tradeDatas.length; i++) {
                        TradeBean bean = tradeDatas[i];
                        LogUtils.logVerbose("第" + i + "个TradeBean = " + bean.toString());
                        welcome.tradeEditor.putString(bean.getId(), bean.getName());
                        if (i == tradeDatas.length - 1) {
                            trade_order.append(bean.getId());
                        } else {
                            trade_order.append(bean.getId() + ",");
                        }
                    }
                    // The order string goes to the location preferences, while each trade name is
                    // stored in the trade preferences under its id.
                    welcome.locationEditor.putString("trade_order", trade_order.toString());
                    welcome.locationEditor.commit();

                    welcome.tradeEditor.commit();
                    StaticData.userName = welcome.phone;
                    welcome.userEditor.putString("phone", welcome.phone);
                    // The token is written only when the server sends one, so an earlier stored
                    // token is otherwise kept.
                    if (data.getToken() != null) {
                        welcome.userEditor.putString("token", data.getToken());
                    }

                    String login2url = data.getLoc_entry();

                    // A non-empty entry URL from the server is committed and a second request is
                    // sent at once; requestAutoLogin gets true only when hasCredentials() is
                    // false.
                    if (login2url != null && !"".equals(login2url)) {
                        welcome.userEditor.putString("entry", login2url);
                        welcome.userEditor.commit();

                        if (welcome.hasCredentials()) {
                            welcome.requestAutoLogin(false);
                        } else {
                            welcome.requestAutoLogin(true);
                        }
                        // Returns early, skipping the commit at the end of this branch; the commit
                        // above has already written every pending user value, phone and token
                        // included.
                        return;
                    } else {
                        // With no new entry URL, a valid location goes to 2 with is2Login false.
                        // Failing that, a previously saved entry still leads to an auto-login.
                        // With neither, the screen also goes to 2.
                        String savedLogin2Url = welcome.userPrefs.getString("entry", "");
                        if (welcome.locationValid) {
                            welcome.userEditor.putBoolean("is2Login", false);
                            welcome.navigate(2);
                            welcome.finish();
                        } else if (savedLogin2Url != null
                                && !"".equals(savedLogin2Url)) {
                            if (welcome.hasCredentials()) {
                                welcome.requestAutoLogin(false);
                            } else {
                                welcome.requestAutoLogin(true);
                            }
                        } else {
                            welcome.userEditor.putBoolean("is2Login", false);
                            welcome.navigate(2);
                            welcome.finish();
                        }
                    }
                    // Writes the values put above, such as is2Login, after navigate and finish
                    // have already been called in the branches that navigate.
                    welcome.userEditor.commit();
                } else if (1 == step) {
                    // The follow-up login reply. When it has no data key, the app is marked
                    // locked, is2Login is set false and the screen goes to 2.
                    if (jsonObject.has("data")) {
                        if (!StaticData.isDebug) {
                            StaticData.isLoggedIn = true;
                        }
                        String dataStr = jsonObject.getString("data");
                        JSONObject finalObj = new JSONObject(dataStr);
                        // A missing "zone", "banner", "zbanner" or "merchant" key throws
                        // JSONException, so no navigation happens and the catch closes the screen.
                        String zoneStr = finalObj.getString("zone");
                        // A non-empty zone is stored with its banner, zbanner and merchant
                        // strings, and is2Login true sends the user to 1; an empty zone is handled
                        // like a missing data key.
                        if(zoneStr != null && !"".equals(zoneStr)) {
                            Login2Zone zoneObj = JSON.parseObject(zoneStr, Login2Zone.class);
                            LogUtils.logVerbose("zoneObject = " + zoneObj);

                            welcome.userEditor.putString("city_id", zoneObj.getCity_id());
                            welcome.userEditor.putString("cid", zoneObj.getCid());
                            welcome.userEditor.putString("zid", zoneObj.getZid());
                            welcome.userEditor.putString("villageName", zoneObj.getName());
                            String banner = finalObj.getString("banner");
                            welcome.userEditor.putString("banner", banner);
                            String zbanner = finalObj.getString("zbanner");
                            welcome.userEditor.putString("zbanner", zbanner);
                            String merchant = finalObj.getString("merchant");
                            welcome.userEditor.putString("merchant", merchant);

                            welcome.userEditor.putBoolean("is2Login", true);
                            welcome.userEditor.commit();

                            welcome.navigate(1);
                            welcome.finish();
                        } else {
                            StaticData.isLocked = true;
                            welcome.userEditor.putBoolean("is2Login", false);
                            welcome.userEditor.commit();
                            welcome.navigate(2);
                            welcome.finish();
                        }
                    } else {
                        welcome.userEditor.putBoolean("is2Login", false);
                        welcome.userEditor.commit();
                        StaticData.isLocked = true;
                        welcome.navigate(2);
                        welcome.finish();
                    }
                } else if (step == 3){
                    if(jsonObject.has("data")) {
                        JSONObject versionObj = jsonObject.getJSONObject("data");
                        if(versionObj.has("coerce")) {
                            // When coerce is present it is parsed as an int into pendingAction
                            // before the version is compared.
                            welcome.pendingAction = Integer.parseInt(versionObj.getString("coerce"));
                        }
                        // A missing version key throws JSONException and leads to the failed-login
                        // toast and finish.
                        String version = versionObj.getString("version");
                        // Only an exact string match with appVersion continues to initData. Any
                        // other value hands welcome to the update agent, so Welcome must implement
                        // every listener type it is given below.
                        if(StaticData.appVersion.equals(version)) {
                            // initData runs before saveScreenSize; nothing else follows on a
                            // matching version.
                            welcome.initData();
                            welcome.saveScreenSize();
                        } else {
                            //请求版本更新
                            UmengUpdateAgent.c(welcome);
                            UmengUpdateAgent.b(false);
                            UmengUpdateAgent.a(false);
                            UmengUpdateAgent.update(welcome);
                            UmengUpdateAgent.setUpdateListener(welcome);
                            UmengUpdateAgent.setDialogListener(welcome);
                            UmengUpdateAgent.setDownloadListener(welcome);
                        }
                    }
                }
            } else {
                // Result 2006 wipes the user preferences, sets isDebug true and repeats
                // requestLogin. With isDebug set, step 0 then skips saving the uid and step 1
                // leaves isLoggedIn unchanged.
                if ("2006".equals(result)) {
                    welcome.userEditor.clear();
                    welcome.userEditor.commit();
                    StaticData.isDebug = true;
                    welcome.requestLogin();
                } else {
                    // Any other failure result clears the stored user data, shows a toast and
                    // closes the screen.
                    welcome.userEditor.clear();
                    welcome.userEditor.commit();
                    welcome.netHelper.showToast("登录失败，请稍后重试！");
                    welcome.finish();
                }
            }
        } catch (JSONException e) {
            // A malformed response is printed, told as a failed login and closes the screen.
            e.printStackTrace();
            welcome.netHelper.showToast("登录失败，请稍后重试！");
            welcome.finish();
        }

    }
}
