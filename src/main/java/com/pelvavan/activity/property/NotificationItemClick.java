/*
 * Opens NotificationDetail for the tapped row and passes the matching notification's id as the
 * "id" extra.
 */
package com.pelvavan.activity.property;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NotificationItemClick implements AdapterView.OnItemClickListener {
	final VillageNotification villageNotification;

	NotificationItemClick(VillageNotification villageNotification) {
		super();
		this.villageNotification = villageNotification;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(villageNotification, NotificationDetail.class);
		// position - 1 maps list rows to notifications indexes, so position 1 reads
		// notifications.get(0), and the row at position 0 has no notification of its own.
		intent.putExtra("id", villageNotification.notifications.get(position - 1).getId());
		villageNotification.startActivity(intent);
	}
}
