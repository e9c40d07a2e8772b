/*
 * Clips the view's drawable to an oval that fills the view's bounds, which is a circle when width
 * equals height. MaskedImage's onDraw asks createMask for this shape and caches it until the
 * view's size changes.
 */
package com.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		// Called only from the parent's onDraw, after layout. With a zero width or height,
		// createBitmap throws, and the parent's catch absorbs that.
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		// Anti-aliasing keeps the oval edge smooth. The color is opaque black
		// because only the mask's alpha matters under DST_IN.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		RectF oval = new RectF(0.0F, 0.0F, getWidth(), getHeight());
		canvas.drawOval(oval, paint);
		return mask;
	}

}
