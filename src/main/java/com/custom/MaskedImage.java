/*
 * Abstract ImageView that draws its drawable clipped to a shape supplied by a subclass's
 * createMask. onDraw draws the drawable, stretched to the view, into an offscreen layer. It then
 * draws the cached mask over it with DST_IN, which keeps the drawable only where the mask is
 * opaque. Restoring the layer puts the result on screen.
 */
package com.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
	private static final Xfermode MASK_MODE = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	private Bitmap cachedMask;
	private Paint maskPaint;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// super.onDraw is never called, so nothing is drawn without a drawable, and ImageView's
		// scale type has no effect.
		if (drawable != null)
			try {
				if (maskPaint == null) {
					maskPaint = new Paint();
					maskPaint.setFilterBitmap(false);
					maskPaint.setXfermode(MASK_MODE);
				}
				// The layer keeps DST_IN from cutting whatever is already on the canvas, such as
				// the background. ALL_SAVE_FLAG saves all state.
				int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(),
						getHeight(), null, Canvas.ALL_SAVE_FLAG);
				try {
					drawable.setBounds(0, 0, getWidth(), getHeight());
					drawable.draw(canvas);
					// The mask is built at the view's size and reused until it is recycled or the
					// view's size changes.
					if (cachedMask == null || cachedMask.isRecycled()
							|| cachedMask.getWidth() != getWidth() || cachedMask.getHeight() != getHeight()) {
						cachedMask = createMask();
					}
					canvas.drawBitmap(cachedMask, 0.0F, 0.0F, maskPaint);
				} finally {
					canvas.restoreToCount(saveCount);
				}
			} catch (Exception e) {
                StringBuilder localStringBuilder = new StringBuilder()
                  .append("Attempting to draw with recycled bitmap. View ID = ");
                System.out.println("localStringBuilder=="+localStringBuilder);
			}
	}

	/**
	 * Must return a bitmap of the view's size whose alpha defines the visible area. A bitmap of
	 * any other size is rebuilt on every draw.
	 */
	public abstract Bitmap createMask();
	
}
