/*
 * GridView that lays out all its rows at full height instead of scrolling them itself.
 */
package com.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyGridView(Context context) {
		super(context);
	}
	@Override
	public void onMeasure(int withMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE>>2 is the largest size a measure spec can carry, because its top two
		// bits hold the mode.
		super.onMeasure(withMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
	}
}
