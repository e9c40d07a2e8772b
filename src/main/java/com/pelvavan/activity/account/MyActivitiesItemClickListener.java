/*
 * Opens ActivitesDetail for a tapped row, passing the id of the activityDetails entry at that row
 * position as the "id" extra.
 */
package com.pelvavan.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvavan.activity.activites.ActivitesDetail;

/**
 * 我的活动列表Item点击响应监听
 */
class MyActivitiesItemClickListener implements AdapterView.OnItemClickListener {
	final MyActivities myActivities;
	MyActivitiesItemClickListener(final MyActivities myActivities) {
		this.myActivities = myActivities;
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final Intent intent = new Intent(myActivities, ActivitesDetail.class);
		// position indexes activityDetails, the list the adapter is built from, which follows
		// reply order rather than the order of the original list.
		intent.putExtra("id", myActivities.activityDetails.get(position).getId());
		myActivities.startActivity(intent);
	}
}
