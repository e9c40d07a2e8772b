/*
 * Shows the shopping cart result screen by inflating its layout, with no further logic of its own.
 */
package com.pelvavan.activity.shoppingcart;

import android.app.Activity;
import android.os.Bundle;

import com.pelvavan.R;

public class ResultShoppingcart extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_shoppingcart);
	}

}
