/*
 * Walks the user from a city list to a community list to a community login, all in one ListView.
 * Each step sends a GET through the shared Volley queue, and the reply comes back through
 * CitySelectorResponseListener to showResponse. showResponse either refills items and the list or
 * saves the login and leaves. items is the state shared with onItemClick, which reads the tapped
 * row by position.
 */
package com.pelvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Choice of city and community. The choice is stored in "userinfo" like the second login
 * (entry, city_id, cid, zid, villageName, banner, zbanner, merchant, is2Login), then Main opens.
 */
public class CitySelector extends Activity implements AdapterView.OnItemClickListener, Response.ErrorListener {

	private ListView cityList;
	private AppHelper appHelper;
	private RequestQueue requestQueue;
	/** The cities, then the communities of the city picked. */
	private JSONArray items = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_selector);

		cityList = (ListView) findViewById(R.id.lv_city);
		cityList.setOnItemClickListener(this);
		appHelper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);

		loadCities();
	}

	/**
	 * Requests the cities for cityList; a city picked brings its communities.
	 */
	private void loadCities() {
		// Entry point of the chain; its reply fills the list with cities.
		request(StaticData.baseUrl + "/zone/cities?channel=" + "YOUR_CHANNEL_ID");
	}

	private void request(String url) {
		requestQueue.add(new StringRequest(url, new CitySelectorResponseListener(this), this));
	}

	/**
	 * A list answer fills the list; a second-login answer is stored and opens Main.
	 */
	void showResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			// A result other than "0" is handed to appHelper with the server's message, and the
			// list is left as it was.
			if (!"0".equals(info.getString("result"))) {
				appHelper.handleResponseCode(info.getString("result"), info.getString("msg"), this);
			} else if (jsonObject.get("data") instanceof JSONArray) {
				// items is replaced before the adapter is set, so list positions and onItemClick
				// lookups refer to the same array.
				items = jsonObject.getJSONArray("data");
				List<String> names = new ArrayList<String>();
				for (int i = 0; i < items.length(); i++) {
					names.add(items.getJSONObject(i).getString("name"));
				}
				cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
			} else {
				JSONObject data = jsonObject.getJSONObject("data");
				JSONObject zone = data.getJSONObject("zone");
				SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
				editor.putString("entry", data.getString("entry"));
				editor.putString("city_id", zone.getString("city_id"));
				editor.putString("cid", zone.getString("cid"));
				editor.putString("zid", zone.getString("zid"));
				editor.putString("villageName", zone.getString("name"));
				editor.putString("banner", data.getString("banner"));
				editor.putString("zbanner", data.getString("zbanner"));
				editor.putString("merchant", data.getString("merchant"));
				editor.putBoolean("is2Login", true);
				// commit writes synchronously, so Main reads the new values when it starts.
				editor.commit();
				startActivity(new Intent(this, Main.class));
				finish();
			}
		} catch (JSONException e) {
			// Malformed or incomplete JSON is only printed; nothing is saved and the screen stays
			// on the current list.
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject item = items.optJSONObject(position);
		// A row with "zid" is a community and logs in on its own "loc_entry" host; a row without
		// it is a city, whose "id" asks for that city's communities.
		if (item.has("zid")) {
			request(item.optString("loc_entry") + "/zone/login?channel=" + "YOUR_CHANNEL_ID" + "&zid=" + item.optString("zid")
					+ "&token=" + appHelper.getToken());
		} else {
			request(StaticData.baseUrl + "/zone/list?channel=" + "YOUR_CHANNEL_ID" + "&city_id=" + item.optString("id"));
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		appHelper.showVolleyError(error);
	}
}
