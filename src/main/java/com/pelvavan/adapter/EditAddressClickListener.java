/*
 * Reports an edit tap on an address row to the AddressListAdapter's handler, as a message taken
 * from obtainMessage with what 2 and arg1 set to the row position.
 */
package com.pelvavan.adapter;

import android.os.Message;
import android.view.View;

class EditAddressClickListener implements View.OnClickListener {
	
	final AddressListAdapter host;
	
	private final int position;
	
	EditAddressClickListener(final AddressListAdapter addressListAdapter, final int position) {
		this.host = addressListAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Message msg = host.handler.obtainMessage();
		msg.what = 2;
		msg.arg1 = position;
		host.handler.sendMessage(msg);
	}
	
}
