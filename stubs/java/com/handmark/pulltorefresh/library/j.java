// Stands in for the pull-to-refresh library's R class (obfuscated as j): the ids that a/b_2 and
// a/c use, mapped onto the app's resources in com.pelvavan.R.
package com.handmark.pulltorefresh.library;

import com.pelvavan.R;

public final class j {

	public static final class a_2 {
		public static final int a = R.anim.slide_in_from_bottom;
		public static final int b = R.anim.slide_in_from_top;
		public static final int c = R.anim.slide_out_to_bottom;
		public static final int d = R.anim.slide_out_to_top;
	}

	public static final class c {
		public static final int d = R.dimen.indicator_internal_padding;
	}

	public static final class d {
		public static final int a = R.drawable.default_ptr_flip;
		public static final int c = R.drawable.indicator_arrow;
		public static final int d = R.drawable.indicator_bg_bottom;
		public static final int e = R.drawable.indicator_bg_top;
	}
}
