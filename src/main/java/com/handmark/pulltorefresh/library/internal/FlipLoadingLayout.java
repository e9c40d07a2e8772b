/*
 * Pull-to-refresh loading layout that shows an arrow, which flips 180 degrees when released to
 * refresh and flips back when pulled back. The four state hooks drive it. releaseToRefreshImpl
 * starts the flip and pullToRefreshImpl reverses it. refreshingImpl swaps the arrow for the
 * progress bar, and resetImpl swaps it back. When a drawable is set, the arrow is centred in a
 * square image view and turned to face the pull side.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

@SuppressLint("ViewConstructor")
public class FlipLoadingLayout extends LoadingLayout {

	/**
	 * Length of each flip, in milliseconds.
	 */
	static final int FLIP_ANIMATION_DURATION = 150;
	private final Animation mResetRotateAnimation;
    private final Animation mRotateAnimation;

	public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
			TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

        // Pull-from-start turns the arrow by -180 degrees, other modes by +180. mResetRotateAnimation plays
        // the same turn back to 0.
        int rotateAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;
        // Both animations pivot on the arrow's centre (0.5 of its own size). With fill-after set,
        // each keeps its final angle once done.
        mRotateAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);

        mResetRotateAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                             0.5f);
        mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
	}

	@Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        if (null != imageDrawable) {

            int dHeight = imageDrawable.getIntrinsicHeight();
            int dWidth = imageDrawable.getIntrinsicWidth();

            /*
             * We need to set the width/height of the ImageView so that it is
             * square with each side the size of the largest drawable dimension.
             * This is so that the drawable can be rotated around the center
             * point, and stop visible clipping during the rotation.
             */
            final ViewGroup.LayoutParams lp = mHeaderImage.getLayoutParams();
            // Example: a 40x20 drawable gives a 40x40 view. The translate of (0, 10) centres it,
            // and the rotation turns it about (20, 20).
            lp.width = lp.height = Math.max(dHeight, dWidth);
            mHeaderImage.requestLayout();
            
            mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);

            Matrix matrix = new Matrix();
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
            matrix.postRotate(getDrawableRotationAngle(), lp.width / 2f, lp.height / 2f);
            mHeaderImage.setImageMatrix(matrix);
        }
    }

	@Override
	 protected void pullToRefreshImpl() {
        // The flip is reversed only while the forward flip is the current animation, so the reset
        // plays only after a release-to-refresh flip.
        if (mRotateAnimation == mHeaderImage.getAnimation()) {
            mHeaderImage.startAnimation(mResetRotateAnimation);
        }
    }

    @Override
    protected void refreshingImpl() {
        // The arrow's animation is cleared before it is hidden and the progress bar is shown.
        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void releaseToRefreshImpl() {
    	mHeaderImage.startAnimation(mRotateAnimation);
    }

    @Override
    protected void resetImpl() {
        // Clearing the animation drops the fill-after angle, which returns the arrow to the
        // orientation set by its image matrix.
        mHeaderImage.clearAnimation();
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderImage.setVisibility(View.VISIBLE);
    }

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_flip;
	}

	/**
	 * Turns the arrow to match the pull side. Pull from end gives 180 when vertical and 90 when
	 * horizontal. Pull from start gives 270 when horizontal. Pull from start when vertical, and
	 * any other mode, give 0.
	 */
	private float getDrawableRotationAngle() {
        float angle = 0f;

        switch (mMode) {
            case PULL_FROM_END:
                if (mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 90f;
                } else {
                    angle = 180f;
                }
                break;

            case PULL_FROM_START:
                if (mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 270f;
                }
                break;

            default:
                break;
        }

        return angle;
    }

}
