// Stands in for the pull-to-refresh library's LoadingLayout (obfuscated as a/d): the header that
// a/b_2 (the flip arrow layout) extends. Built in code: arrow image d_3, progress e_3 and a label.
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class d extends FrameLayout {

	static final Interpolator c = new LinearInterpolator();

	protected final ImageView d_3;
	protected final ProgressBar e_3;
	protected final PullToRefreshBase.b_2 f_2;
	protected final PullToRefreshBase.h g_2;
	final TextView label;

	public d(Context context, PullToRefreshBase.b_2 mode, PullToRefreshBase.h scrollDirection, TypedArray attrs) {
		super(context);
		f_2 = mode;
		g_2 = scrollDirection;
		LinearLayout inner = new LinearLayout(context);
		inner.setGravity(Gravity.CENTER);
		FrameLayout imageFrame = new FrameLayout(context);
		d_3 = new ImageView(context);
		imageFrame.addView(d_3, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		e_3 = new ProgressBar(context);
		e_3.setVisibility(View.GONE);
		imageFrame.addView(e_3, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		inner.addView(imageFrame);
		label = new TextView(context);
		label.setText("下拉刷新");
		inner.addView(label);
		addView(inner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		Drawable drawable = context.getResources().getDrawable(e());
		d_3.setImageDrawable(drawable);
		b(drawable);
	}

	public final void onPull(float scale) {
		a(scale);
	}

	public final void pullToRefresh() {
		label.setText("下拉刷新");
		a();
	}

	public final void releaseToRefresh() {
		label.setText("松开刷新");
		c();
	}

	public final void refreshing() {
		label.setText("正在刷新...");
		b();
	}

	public final void reset() {
		label.setText("下拉刷新");
		d();
	}

	protected abstract void a(float scaleOfLayout);

	protected abstract void b(Drawable imageDrawable);

	protected abstract void a();

	protected abstract void b();

	protected abstract void c();

	protected abstract void d();

	protected abstract int e();
}
