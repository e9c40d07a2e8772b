/*
 * Stores the tapped property address as the current one, then closes the screen. The row's zid,
 * id, loc_entry and address are written through prefsEditor under curZid, id, p_entry and
 * curZaddress and committed, and StaticData.isFirstRun is set true. The screen is reached through
 * the response listener that installed this click listener.
 */
package com.pelvavan.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.pelvavan.bean.Wyaddress;
import com.pelvavan.utils.StaticData;

/**
 * 物业地址列表item监听
 */
class WyAddressItemClickListener implements AdapterView.OnItemClickListener {
	final WyAddressResponseListener listener;
	WyAddressItemClickListener(final WyAddressResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// position indexes the screen's addresses list, which the response listener filled before
		// attaching this listener.
		final Wyaddress info = listener.wyAddress.addresses.get(position);
		final String curZid = info.getZid();
		final String propertyId = info.getId();
		final String address = info.getAddress();
		StaticData.isFirstRun = true;
		listener.wyAddress.prefsEditor.putString("curZid", curZid);
		listener.wyAddress.prefsEditor.putString("id", propertyId);
		listener.wyAddress.prefsEditor.putString("p_entry", info.getLoc_entry());
		listener.wyAddress.prefsEditor.putString("curZaddress", address);
		listener.wyAddress.prefsEditor.commit();
		listener.wyAddress.finish();
	}
}
