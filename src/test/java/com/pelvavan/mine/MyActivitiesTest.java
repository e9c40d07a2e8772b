/*
 * Checks MyActivities: the list of activities the user joined, the detail screen a tap opens, and
 * the no-data view. The last test adds one extra join per case whose detail fails in a different
 * way. The list must still show the two good entries, together with the toast matching the failure
 * or no toast. Titles are compared as sets, since the tests do not fix their order.
 */
package com.pelvavan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelvavan.R;
import com.pelvavan.activity.account.MyActivities;
import com.pelvavan.activity.activites.ActivitesDetail;
import com.pelvavan.bean.ActivityDetailBean;
import com.pelvavan.server.Backend;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My activities: the joined list, each detail asked at its own entry, the no-data view. */
public class MyActivitiesTest extends MineTest {

	@Test
	public void joinedActivitiesAreListedAndATapOpensTheDetail() throws Exception {
		login("13800000001");
		MyActivities activities = Robolectric.buildActivity(MyActivities.class).setup().get();
		ListView list = (ListView) activities.findViewById(R.id.lv_activities);
		// Both details must arrive before the rows are read.
		assertTrue(waitFor(() -> count(list) == 2));
		assertEquals(new HashSet<String>(Arrays.asList("亲子运动会", "中秋游园会")),
				new HashSet<String>(Arrays.asList(text(row(list, 0), R.id.tv_title), text(row(list, 1), R.id.tv_title))));

		list.performItemClick(row(list, 1), 1, 1);
		Intent intent = shadowOf(activities).getNextStartedActivity();
		assertEquals(ActivitesDetail.class.getName(), intent.getComponent().getClassName());
		// The detail screen receives the id of the adapter's item at the tapped position.
		assertEquals(((ActivityDetailBean) list.getAdapter().getItem(1)).getId(), intent.getStringExtra("id"));
	}

	@Test
	public void noneJoinedShowsTheNoDataView() throws Exception {
		// This user has joined nothing, so the no-data view shows and the list is hidden.
		login("13800000002");
		MyActivities activities = Robolectric.buildActivity(MyActivities.class).setup().get();
		assertTrue(waitFor(() -> activities.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, activities.findViewById(R.id.lv_activities).getVisibility());
	}

	/** The list is built once every detail has answered, from those that came: an error code, no data or no server each count as answered. */
	@Test
	public void theListIsBuiltFromTheDetailsThatCame() throws Exception {
		login("13800000001");
		// Each case is an activity id, the entry the detail is fetched from, and the expected
		// toast. A missing path gives the backend's error text. An unknown activity 99 gives no
		// toast (null). An unreachable port gives the network-error toast.
		String[][] cases = {{"3", Backend.BASE + "/gone", "no such path: /gone/user/actdetail"}, {"99", Backend.BASE, null},
				{"3", "http://localhost:1", "网络连接错误！"}};
		for (String[] lostCase : cases) {
			JSONObject lost = new JSONObject();
			lost.put("uid", "1");
			lost.put("act_id", lostCase[0]);
			lost.put("loc_entry", lostCase[1]);
			backend.table("act_joins").add(lost);
			try {
				// Clearing earlier toasts lets the null case check that this screen showed none.
				ShadowToast.reset();
				MyActivities activities = Robolectric.buildActivity(MyActivities.class).setup().get();
				ListView list = (ListView) activities.findViewById(R.id.lv_activities);
				assertTrue(waitFor(() -> count(list) == 2));
				assertTrue(list.isShown());
				// activityDetails is private, so reflection confirms that only the two answered
				// details were kept.
				assertEquals(2, ((List<?>) ReflectionHelpers.getField(activities, "activityDetails")).size());
				assertEquals(lostCase[2], ShadowToast.getTextOfLatestToast());
			} finally {
				// The extra join is removed even when an assertion fails, so the next case starts
				// from the original joins.
				backend.table("act_joins").remove(lost);
			}
		}
	}
}
