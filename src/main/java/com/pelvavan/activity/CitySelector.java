package com.pelvavan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvavan.R;

/**
 * Choice of city and community. The choice is stored in "userinfo" like the second login
 * (entry, city_id, cid, zid, villageName, banner, zbanner, merchant, is2Login), then Main opens.
 */
public class CitySelector extends Activity {

	private ListView cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_selector);

		cityList = (ListView) findViewById(R.id.lv_city);

		loadCities();
	}

	/**
	 * Requests the cities and their communities for cityList.
	 */
	private void loadCities() {
	}
}
