package com.pelvavan.mine;

import android.view.View;
import android.widget.ListView;

import com.pelvavan.AppTest;

/** What the mine-tab tests share: reading the rows a list's adapter draws. */
public abstract class MineTest extends AppTest {
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	static int count(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}
}
