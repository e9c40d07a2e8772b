/*
 * Click listener tied to one PropertyPayItem. It opens PayOfProperty and passes the list's type
 * under "type" and the item under "payitem" in a Bundle.
 */
package com.pelvavan.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvavan.bean.PropertyPayItem;

class PayItemClick implements View.OnClickListener{
	private final PropertyPayItem payItem;
	
	PayItemClick(PropertyPayList.PropertyPayAdapter payListAdapter, PropertyPayItem payItem) {
		super();
		this.payListAdapter = payListAdapter;
		this.payItem = payItem;
	}

	/**
	 * Set in the constructor together with payItem. It supplies the context used to start the
	 * activity and the PropertyPayList whose type is forwarded.
	 */
	final PropertyPayList.PropertyPayAdapter payListAdapter;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(payListAdapter.context, PayOfProperty.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", payListAdapter.propertyPayList.type);
		bundle.putSerializable("payitem", payItem);
		intent.putExtras(bundle);
		payListAdapter.context.startActivity(intent);
	}
}
