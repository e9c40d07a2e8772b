/*
 * Shows the merchants of one trade and opens a merchant's detail page when a row is tapped.
 * onCreate reads the trade id and title from the launching Intent, wires the views and calls
 * loadMerchants. The Volley reply comes back to this activity's onResponse, and a failure to
 * onErrorResponse; both dismiss the loading dialog that loadMerchants showed. A successful reply
 * fills the merchants field, and onItemClick indexes that same list by row position, so the list
 * has no rows to tap until then.
 */
package com.pelvavan.activity.homepage.convenient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.activity.homepage.food.ShopInfo;
import com.pelvavan.adapter.ConvenientAdapter;
import com.pelvavan.bean.ConvenientItemBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 便民服务商家列表
 */
public class ConvenientList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		Response.Listener<String>, Response.ErrorListener {

	private LinearLayout backLayout;// 返回上一页
	private TextView titleText;// 行业名称
	private ListView merchantListView;// 商家列表
	private String tradeId;// 行业ID
	private String title;
	private AppHelper appHelper;
	private RequestQueue requestQueue;
	private LoadingDialog loadingDialog;
	private List<ConvenientItemBean> merchants;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convenientlist);
		Intent intent = getIntent();
		// Read once here; tradeId is appended to the list query in loadMerchants, while title only
		// labels the header.
		tradeId = intent.getStringExtra("trade_id");
		title = intent.getStringExtra("title");
		appHelper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(title);
		merchantListView = (ListView) findViewById(R.id.lv_merchant);
		merchantListView.setOnItemClickListener(this);
		// Runs on every onCreate, so a recreated activity, for example after a rotation, fetches
		// the list again.
		loadMerchants();
	}

	/**
	 * 获取该行业的商家列表
	 */
	private void loadMerchants() {
		// The query carries the zone id held by AppHelper and this trade's id, on the host
		// returned by appHelper.getEntry().
		String url = appHelper.getEntry() + "/merchant/list?channel=" + "YOUR_CHANNEL_ID" + "&zid=" + appHelper.getZid()
				+ "&trade_id=" + tradeId;
		LogUtils.logVerbose("商家列表url = " + url);
		// Shown before queuing; each response callback dismisses it.
		loadingDialog.show();
		// This activity is both listener and error listener, so Volley delivers the result on the
		// main thread to onResponse or onErrorResponse.
		requestQueue.add(new StringRequest(url, this, this));
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("商家列表response = " + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			// Only result "0" counts as success; any other code goes with its msg to
			// appHelper.handleResponseCode, and merchants keeps its previous value.
			if ("0".equals(info.getString("result"))) {
				// "data" must be the text of a JSON array; fastjson maps each element to a
				// ConvenientItemBean. This list instance goes to the adapter and is read by
				// onItemClick, so row positions match list indexes.
				merchants = JSON.parseArray(jsonObject.getString("data"), ConvenientItemBean.class);
				ImageLoader imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
				merchantListView.setAdapter(new ConvenientAdapter(this, merchants, imageLoader, appHelper));
			} else {
				appHelper.handleResponseCode(info.getString("result"), info.getString("msg"), this);
			}
		} catch (JSONException e) {
			// A malformed reply is only logged, and execution still reaches the dismiss below.
			e.printStackTrace();
		}
		// Placed after the try/catch so the dialog closes for success, server error codes and
		// parse failures alike.
		loadingDialog.dismiss();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		appHelper.showVolleyError(error);
		loadingDialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes merchants directly, which holds because the adapter was built from this
		// same list.
		ConvenientItemBean item = merchants.get(position);
		Intent intent = new Intent(this, ShopInfo.class);
		// These four keys are the ones ShopInfo.onCreate reads; the open and close times are shown
		// there as HHmm.
		intent.putExtra("name", item.getName());
		intent.putExtra("mid", item.getMid());
		intent.putExtra("oTime", item.getOpen_time());
		intent.putExtra("cTime", item.getClose_time());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		default:
			break;
		}
	}
}
