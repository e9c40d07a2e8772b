package com.handmark.pulltorefresh.library.a;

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
import com.handmark.pulltorefresh.library.j;

@SuppressLint("ViewConstructor")
public class b_2 extends d {

	/**
	 * Duration of both arrow rotations, in milliseconds.
	 */
	static final int a = 150;
	private final Animation i;
    private final Animation h_3;

	public b_2(Context context, PullToRefreshBase.b_2 mode, PullToRefreshBase.h scrollDirection,
			TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

        // Pull-from-start turns the arrow by -180 degrees, other modes by +180. Animation i plays
        // the same turn back to 0.
        int rotateAngle = mode == PullToRefreshBase.b_2.PULL_FROM_START ? -180 : 180;
        h_3 = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f);
        h_3.setInterpolator(c);
        h_3.setDuration(a);
        // Fill-after keeps the arrow at its end angle once the animation finishes.
        h_3.setFillAfter(true);

        i = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                             0.5f);
        i.setInterpolator(c);
        i.setDuration(a);
        i.setFillAfter(true);
	}

	@Override
	protected void a(float scaleOfLayout) {
	}

	@Override
    protected void b(Drawable imageDrawable) {
        if (null != imageDrawable) {

            int dHeight = imageDrawable.getIntrinsicHeight();
            int dWidth = imageDrawable.getIntrinsicWidth();

            /*
             * We need to set the width/height of the ImageView so that it is
             * square with each side the size of the largest drawable dimension.
             * This is so that the drawable can be rotated around the center
             * point, and stop visible clipping during the rotation.
             */
            final ViewGroup.LayoutParams lp = d_3.getLayoutParams();
            lp.width = lp.height = Math.max(dHeight, dWidth);
            d_3.requestLayout();
            
            d_3.setScaleType(ImageView.ScaleType.MATRIX);

            Matrix matrix = new Matrix();
            // Centering comes first, and then the rotation is taken about the square's center.
            // Swapping the two would rotate about an off-center point. Example: a 20x40 drawable
            // gets a 40 px square and is shifted by (10, 0).
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
            matrix.postRotate(p(), lp.width / 2f, lp.height / 2f);
            d_3.setImageMatrix(matrix);
        }
    }

	@Override
	 protected void a() {
        // The reverse turn plays only while the forward turn is attached. This stops it from
        // starting when the arrow is already at rest.
        if (h_3 == d_3.getAnimation()) {
            d_3.startAnimation(i);
        }
    }

    @Override
    protected void b() {
        // The arrow's animation is cleared before it is hidden and e_3 is shown.
        d_3.clearAnimation();
        d_3.setVisibility(View.INVISIBLE);
        e_3.setVisibility(View.VISIBLE);
    }

    @Override
    protected void c() {
    	d_3.startAnimation(h_3);
    }

    @Override
    protected void d() {
        // The arrow's turned state is cleared so it reappears at its base angle.
        d_3.clearAnimation();
        e_3.setVisibility(View.GONE);
        d_3.setVisibility(View.VISIBLE);
    }

	@Override
	protected int e() {
		return j.d.a;
	}

	/**
	 * Base angle for the arrow. Pull-from-end gives 180 vertically or 90 horizontally.
	 * Pull-from-start gives 270 horizontally or 0 vertically. Other modes give 0.
	 */
	private float p() {
        float angle = 0f;

        switch (f_2) {
            case PULL_FROM_END:
                if (g_2 == PullToRefreshBase.h.HORIZONTAL) {
                    angle = 90f;
                } else {
                    angle = 180f;
                }
                break;

            case PULL_FROM_START:
                if (g_2 == PullToRefreshBase.h.HORIZONTAL) {
                    angle = 270f;
                }
                break;

            default:
                break;
        }

        return angle;
    }

}
