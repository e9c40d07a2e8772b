/*
 * Turns row actions on the address list into screen launches, with arg1 as the index into
 * manager.addresses. what 1 opens AddAddress with key "2" and the row's id, name, phone and
 * address in a bundle. what 2 opens EditAddress with the same four values as extras and waits for
 * a result under request code 1.
 */
package com.pelvavan.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvavan.bean.AddressListItemInfo;

/**
 * 我的地址管理编辑处理器
 */
class MyAddressManagerHandler extends Handler {
	final MyAddressManager manager;
	MyAddressManagerHandler(final MyAddressManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				// arg1 must be a valid index into addresses, or get throws before any screen
				// opens.
				final int position = msg.arg1;
				final AddressListItemInfo info = manager.addresses.get(position);
				final Bundle bundle = new Bundle();
				bundle.putString("key", "2");
				bundle.putString("id", info.getId());
				bundle.putString("name", info.getName());
				bundle.putString("phone", info.getPhone());
				bundle.putString("address", info.getAddress());
				final Intent intent = new Intent(manager, AddAddress.class);
				intent.putExtras(bundle);
				manager.startActivity(intent);
				break;
			case 2:
				final Intent editIntent = new Intent(manager, EditAddress.class);
				editIntent.putExtra("id", manager.addresses.get(msg.arg1).getId());
				editIntent.putExtra("phone", manager.addresses.get(msg.arg1).getPhone());
				editIntent.putExtra("name", manager.addresses.get(msg.arg1).getName());
				editIntent.putExtra("address", manager.addresses.get(msg.arg1).getAddress());
				manager.startActivityForResult(editIntent, 1);
				break;
		}
	}
}
