/*
 * Opens the detail screen for a tapped row, passing the id of the matching entry in the host
 * screen's activityList as the "id" extra.
 */
package com.pelvavan.activity.activites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ActivitiesListItemClickListener implements OnItemClickListener
{

	final private ActivitiesList activitiesList;

	ActivitiesListItemClickListener(ActivitiesList activitiesList)
	{

		this.activitiesList = activitiesList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position is offset by one for the list header
		Intent intent = new Intent(activitiesList, ActivitesDetail.class);
		// Tapping position 1, the first row after the header, reads activityList index 0.
		intent.putExtra("id", activitiesList.activityList.get(position - 1).getId());
		activitiesList.startActivity(intent);

	}

}
