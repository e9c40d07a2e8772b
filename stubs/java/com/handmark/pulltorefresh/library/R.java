// Stands in for the pull-to-refresh library's R class: the ids that internal.FlipLoadingLayout and
// internal.IndicatorLayout use, mapped onto the app's resources in com.pelvavan.R.
package com.handmark.pulltorefresh.library;

public final class R {

	public static final class anim {
		public static final int slide_in_from_bottom = com.pelvavan.R.anim.slide_in_from_bottom;
		public static final int slide_in_from_top = com.pelvavan.R.anim.slide_in_from_top;
		public static final int slide_out_to_bottom = com.pelvavan.R.anim.slide_out_to_bottom;
		public static final int slide_out_to_top = com.pelvavan.R.anim.slide_out_to_top;
	}

	public static final class dimen {
		public static final int indicator_internal_padding = com.pelvavan.R.dimen.indicator_internal_padding;
	}

	public static final class drawable {
		public static final int default_ptr_flip = com.pelvavan.R.drawable.default_ptr_flip;
		public static final int indicator_arrow = com.pelvavan.R.drawable.indicator_arrow;
		public static final int indicator_bg_bottom = com.pelvavan.R.drawable.indicator_bg_bottom;
		public static final int indicator_bg_top = com.pelvavan.R.drawable.indicator_bg_top;
	}
}
