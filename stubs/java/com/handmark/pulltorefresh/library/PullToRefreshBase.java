// Stands in for the pull-to-refresh library's PullToRefreshBase: a vertical LinearLayout with the
// header internal.FlipLoadingLayout above the refreshable view and the internal.IndicatorLayout over
// its top corner. Pulling down at the top shows the header; released past the threshold it refreshes
// and calls the listener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.FlipLoadingLayout;
import com.handmark.pulltorefresh.library.internal.IndicatorLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only two modes here; the library's Mode also has DISABLED, BOTH and MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	final T refreshableView;
	final FlipLoadingLayout header;
	final IndicatorLayout indicator;
	final float pullDistance;
	OnRefreshListener<T> onRefreshListener;
	float startY;
	boolean pulling;
	boolean releaseToRefresh;
	boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
		// The header is always the pull-from-start vertical one and attrs is not read for a mode,
		// whereas the library takes its mode from the layout attributes and can also pull from the
		// end.
		header = new FlipLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		FrameLayout frame = new FrameLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		frame.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new IndicatorLayout(context, Mode.PULL_FROM_START);
		indicator.setVisibility(View.GONE);
		frame.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		addView(frame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view is scrolled to its top. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			reset();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && ev.getY() > startY && isReadyForPull()) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			return !refreshing && isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (refreshing) {
				return false;
			}
			if (!pulling) {
				pulling = true;
				header.pullToRefresh();
				if (!indicator.isVisible()) {
					indicator.show();
				}
			}
			float height = Math.max(0, (ev.getY() - startY) / 2);
			setHeaderHeight((int) height);
			header.onPull(height / pullDistance);
			if (!releaseToRefresh && height >= pullDistance) {
				releaseToRefresh = true;
				header.releaseToRefresh();
				indicator.releaseToRefresh();
			} else if (releaseToRefresh && height < pullDistance) {
				releaseToRefresh = false;
				header.pullToRefresh();
				indicator.pullToRefresh();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				if (releaseToRefresh) {
					refreshing = true;
					header.refreshing();
					setHeaderHeight(LayoutParams.WRAP_CONTENT);
					if (indicator.isVisible()) {
						indicator.hide();
					}
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh(this);
					}
				} else {
					reset();
				}
				return true;
			}
			break;
		}
		return false;
	}

	void reset() {
		releaseToRefresh = false;
		header.reset();
		setHeaderHeight(0);
		if (indicator.isVisible()) {
			indicator.hide();
		}
	}

	void setHeaderHeight(int height) {
		header.getLayoutParams().height = height;
		header.requestLayout();
	}
}
