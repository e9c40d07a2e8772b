package com.pelvavan.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.pelvavan.bean.Wyaddress;
import com.pelvavan.utils.StaticData;

/**
 * 物业地址列表item监听
 */
class WyAddressItemClickListener implements AdapterView.OnItemClickListener {
	final WyAddressResponseListener handler;
	WyAddressItemClickListener(final WyAddressResponseListener handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// position indexes addresses, so that list must match the one the adapter was built from.
		final Wyaddress info = handler.wyAddress.addresses.get(position);
		final String curZid = info.getZid();
		final String address = info.getId();
		final String entry_name = info.getAddress();
		// Stores the chosen address in preferences; commit writes synchronously, so the values are
		// saved before finish returns to the caller.
		StaticData.isFirstRun = true;
		handler.wyAddress.prefsEditor.putString("curZid", curZid);
		handler.wyAddress.prefsEditor.putString("id", address);
		handler.wyAddress.prefsEditor.putString("p_entry", info.getLoc_entry());
		handler.wyAddress.prefsEditor.putString("curZaddress", entry_name);
		handler.wyAddress.prefsEditor.commit();
		handler.wyAddress.finish();
	}
}
