package com.handmark.pulltorefresh.library.a;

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
import com.handmark.pulltorefresh.library.j;

@SuppressLint("ViewConstructor")
public class c extends FrameLayout implements Animation.AnimationListener{

    static final int a = 150;

    private Animation b;

    private Animation c_3;

    private final Animation e;
    private final Animation f;
	
	private ImageView d_3;
	
	public c(Context context, PullToRefreshBase.b_2 mode) {
		super(context);
		d_3 = new ImageView(context);
		Drawable arrowDrawable = getResources().getDrawable(j.d.c);
		d_3.setImageDrawable(arrowDrawable);
		int padding = getResources().getDimensionPixelSize(j.c.d);
        d_3.setPadding(padding, padding, padding, padding);
        this.addView(d_3);
		// These are the defaults for pull-from-start and any other mode.
		int showAnimResId = j.a_2.b;
        int hideAnimResId = j.a_2.d;
		switch (mode) {
            case PULL_FROM_END:
                showAnimResId = j.a_2.a;
                hideAnimResId = j.a_2.c;
                
            	setBackgroundResource(j.d.d);
            	d_3.setScaleType(ImageView.ScaleType.MATRIX);
            	Matrix matrix = new Matrix();
            	// The rotation is about the drawable's own intrinsic center, so the pull-from-end
            	// arrow points the other way.
            	matrix.setRotate(180, arrowDrawable.getIntrinsicWidth()/2f, arrowDrawable.getIntrinsicHeight()/2f);
            	d_3.setImageMatrix(matrix);
                break;

            case PULL_FROM_START:
            default:
            	setBackgroundResource(j.d.e);
                break;
        }

        b = AnimationUtils.loadAnimation(context, showAnimResId);
        b.setAnimationListener(this);
        c_3 = AnimationUtils.loadAnimation(context, hideAnimResId);
        c_3.setAnimationListener(this);
        
        Interpolator interpolator = new LinearInterpolator();
        // Both turns share one linear interpolator, and fill-after holds the last angle.
        e = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        e.setInterpolator(interpolator);
        e.setDuration(a);
        e.setFillAfter(true);

        f = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        f.setInterpolator(interpolator);
        f.setDuration(a);
        f.setFillAfter(true);
	}

	/**
	 * While an animation is running, the view counts as shown only if it is the show animation.
	 * Otherwise its visibility decides.
	 */
	public final boolean a() {
        final Animation currentAnim = getAnimation();
        if (currentAnim != null) {
            return b == currentAnim;
        }
        return getVisibility() == View.VISIBLE;
    }

    public void b() {
        startAnimation(c_3);
    }

    public void c() {
    	// The arrow's rotation is cleared so each show starts from the arrow's resting
    	// orientation.
    	d_3.clearAnimation();
        startAnimation(b);
    }

	@Override
	public void onAnimationEnd(Animation animation) {
        if (animation == c_3) {
        	d_3.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == b) {
            setVisibility(View.VISIBLE);
        }
        // Clearing lets a() fall back to checking visibility.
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
	 * Turns the arrow to -180 degrees. e() turns it back to 0.
	 */
	public void d() {
    	d_3.startAnimation(e);
    	
    }

    public void e() {
		d_3.startAnimation(f);
    }

}
