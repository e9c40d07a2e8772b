package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

@SuppressLint("ViewConstructor")
public class IndicatorLayout extends FrameLayout implements Animation.AnimationListener{

    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

    private Animation mInAnim;

    private Animation mOutAnim;

    private final Animation mRotateAnimation;
    private final Animation mResetRotateAnimation;
	
	private ImageView mArrowImageView;
	
	public IndicatorLayout(Context context, PullToRefreshBase.Mode mode) {
		super(context);
		mArrowImageView = new ImageView(context);
		Drawable arrowDrawable = getResources().getDrawable(R.drawable.indicator_arrow);
		mArrowImageView.setImageDrawable(arrowDrawable);
		int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
        mArrowImageView.setPadding(padding, padding, padding, padding);
        this.addView(mArrowImageView);
		// These are the defaults for pull-from-start and any other mode.
		int showAnimResId = R.anim.slide_in_from_top;
        int hideAnimResId = R.anim.slide_out_to_top;
		switch (mode) {
            case PULL_FROM_END:
                showAnimResId = R.anim.slide_in_from_bottom;
                hideAnimResId = R.anim.slide_out_to_bottom;
                
            	setBackgroundResource(R.drawable.indicator_bg_bottom);
            	mArrowImageView.setScaleType(ImageView.ScaleType.MATRIX);
            	Matrix matrix = new Matrix();
            	// The rotation is about the drawable's own intrinsic center, so the pull-from-end
            	// arrow points the other way.
            	matrix.setRotate(180, arrowDrawable.getIntrinsicWidth()/2f, arrowDrawable.getIntrinsicHeight()/2f);
            	mArrowImageView.setImageMatrix(matrix);
                break;

            case PULL_FROM_START:
            default:
            	setBackgroundResource(R.drawable.indicator_bg_top);
                break;
        }

        mInAnim = AnimationUtils.loadAnimation(context, showAnimResId);
        mInAnim.setAnimationListener(this);
        mOutAnim = AnimationUtils.loadAnimation(context, hideAnimResId);
        mOutAnim.setAnimationListener(this);
        
        Interpolator interpolator = new LinearInterpolator();
        // Both turns share one linear interpolator, and fill-after holds the last angle.
        mRotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(interpolator);
        mRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);

        mResetRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(interpolator);
        mResetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);
	}

	/**
	 * While an animation is running, the view counts as shown only if it is the show animation.
	 * Otherwise its visibility decides.
	 */
	public final boolean isVisible() {
        final Animation currentAnim = getAnimation();
        if (currentAnim != null) {
            return mInAnim == currentAnim;
        }
        return getVisibility() == View.VISIBLE;
    }

    public void hide() {
        startAnimation(mOutAnim);
    }

    public void show() {
    	// The arrow's rotation is cleared so each show starts from the arrow's resting
    	// orientation.
    	mArrowImageView.clearAnimation();
        startAnimation(mInAnim);
    }

	@Override
	public void onAnimationEnd(Animation animation) {
        if (animation == mOutAnim) {
        	mArrowImageView.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == mInAnim) {
            setVisibility(View.VISIBLE);
        }
        // Clearing lets isVisible() fall back to checking visibility.
        clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// Both show and hide make the view visible at start, so the hide animation can be seen.
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Turns the arrow to -180 degrees. pullToRefresh() turns it back to 0.
	 */
	public void releaseToRefresh() {
    	mArrowImageView.startAnimation(mRotateAnimation);
    	
    }

    public void pullToRefresh() {
		mArrowImageView.startAnimation(mResetRotateAnimation);
    }

}
