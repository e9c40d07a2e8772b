/*
 * ListView that reports horizontal swipes to a FlipListener while still scrolling as usual.
 * ACTION_DOWN records the start point. Each small leftward ACTION_MOVE step is reported through
 * onMove. ACTION_UP reports whether the swipe went far enough to count as a flip, and then reset
 * clears the gesture state.
 */
package com.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class FilpperListvew
  extends ListView
{
  private FlipListener listener;
  private float deltaX;
  private float deltaY;
  private float lastX;
  private float lastY;
  private float startX;
  private float startY;
  private boolean isFlipping = false;
  private int itemHeight = 50;
  private int widthDivisor = 1;
  
  public FilpperListvew(Context context)
  {
    super(context);
  }
  
  public FilpperListvew(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
	    //扩展当前父类（ListView）的动作
	    switch (event.getAction())
	    {
	    //按下操作
	    case MotionEvent.ACTION_DOWN: 
			// With no rows on screen, the previous height is kept, which is 50 before any row has
			// been seen.
			itemHeight = getChildCount() == 0 ? itemHeight : getChildAt(0)
					.getHeight();
			startX = event.getX(0);
			startY = event.getY(0);
			lastX = startX;
			lastY = startY;
			if (this.listener == null) break;
			this.listener.onDown(lastX, lastY);
			break;
			
	    case MotionEvent.ACTION_UP: 
			if ((isFlipping) && (this.listener != null))
				this.listener.onUp(lastX, lastY, true);
			if ((!isFlipping) && (this.listener != null))
				this.listener.onUp(startX, startY, false);
			reset();
			break;
       //移动操作
	    case MotionEvent.ACTION_MOVE: 
	      float travelX = event.getX(event.getPointerCount() - 1) - startX;
	      deltaX = (event.getX() - lastX);
	      deltaY = (event.getY() - lastY);
	      lastX = event.getX();
	      lastY = event.getY();
	      // Only leftward steps count. A step with deltaX of zero or more, or a vertical step of
	      // 20 px or more in either direction, is skipped and leaves isFlipping unchanged.
	      if ((deltaX >= 0.0F) || (deltaY <= -20.0F) || (deltaY >= 20.0F)) 
	    	  break;
	      if (itemHeight > deltaY)
			if (this.listener != null)
				this.listener.onMove(startX, startY, deltaX, deltaY);
	      // The threshold is width / widthDivisor in integer math. For a 480 px list and divisor
	      // 2, a travel of more than 240 px from the start sets isFlipping.
	      if (Math.abs(travelX) > getWidth() / this.widthDivisor) {
	        isFlipping = true;
	      } else
	    	  isFlipping = false;
	      break;
	    }
	    return super.onTouchEvent(event);
 }
  
  public void reset()
  {
    isFlipping = false;
    startX = -1.0F;
    startY = -1.0F;
  }
  
  /**
   * divisor must not be zero, because move handling divides the list width by it.
   */
  public void setFlipListener(FlipListener flipListener, int divisor)
  {
    listener = flipListener;
    widthDivisor = divisor;
  }
  
  public int getItemHeight()
  {
    return itemHeight;
  }
  
  public static abstract interface FlipListener
  {
    public abstract void onDown(float x, float y);
    
    public abstract void onMove(float x, float y, float dx, float dy);
    
    public abstract void onUp(float x, float y, boolean flipped);
  }
}
