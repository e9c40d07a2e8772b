// Stands in for the pull-to-refresh library's LoadingLayout: the header that FlipLoadingLayout (the
// flip arrow layout) extends. Built in code: arrow image mHeaderImage, progress mHeaderProgress and a
// label.
package com.handmark.pulltorefresh.library.internal;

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

public abstract class LoadingLayout extends FrameLayout {

	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	protected final ImageView mHeaderImage;
	protected final ProgressBar mHeaderProgress;
	protected final PullToRefreshBase.Mode mMode;
	protected final PullToRefreshBase.Orientation mScrollDirection;
	final TextView label;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context);
		mMode = mode;
		mScrollDirection = scrollDirection;
		LinearLayout inner = new LinearLayout(context);
		inner.setGravity(Gravity.CENTER);
		FrameLayout imageFrame = new FrameLayout(context);
		mHeaderImage = new ImageView(context);
		imageFrame.addView(mHeaderImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		mHeaderProgress = new ProgressBar(context);
		mHeaderProgress.setVisibility(View.GONE);
		imageFrame.addView(mHeaderProgress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		inner.addView(imageFrame);
		label = new TextView(context);
		label.setText("下拉刷新");
		inner.addView(label);
		addView(inner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
		mHeaderImage.setImageDrawable(drawable);
		onLoadingDrawableSet(drawable);
	}

	public final void onPull(float scale) {
		onPullImpl(scale);
	}

	public final void pullToRefresh() {
		label.setText("下拉刷新");
		pullToRefreshImpl();
	}

	public final void releaseToRefresh() {
		label.setText("松开刷新");
		releaseToRefreshImpl();
	}

	public final void refreshing() {
		label.setText("正在刷新...");
		refreshingImpl();
	}

	public final void reset() {
		label.setText("下拉刷新");
		resetImpl();
	}

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

	protected abstract void pullToRefreshImpl();

	protected abstract void refreshingImpl();

	protected abstract void releaseToRefreshImpl();

	protected abstract void resetImpl();

	protected abstract int getDefaultDrawableResId();
}
