/*
 * A SwipeRefreshLayout that stops intercepting touches once a drag turns mostly horizontal, so a
 * horizontally scrolling child keeps the gesture. The start point is recorded on ACTION_DOWN. Each
 * move compares horizontal and vertical travel against the touch slop. Once a drag counts as
 * horizontal, the rest of it is never intercepted, until UP or CANCEL resets the flag.
 */
package io.norredex.android.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 横向拖动时不拦截触摸事件的SwipeRefreshLayout
 */
public class VPSwipeRefreshLayout extends SwipeRefreshLayout {
	
	private final int touchSlop;
	private float touchStartY;
	private float touchStartX;
	private boolean horizontalDragging;
	
	public VPSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = event.getY();
				touchStartX = event.getX();
				horizontalDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!horizontalDragging) {
					float dx = Math.abs(event.getX() - touchStartX);
					float dy = Math.abs(event.getY() - touchStartY);
					// With a slop of 16, a move of dx 20 and dy 5 counts as horizontal. A move of
					// dx 10 stays under the slop.
					if (dx > touchSlop && dx > dy) {
						horizontalDragging = true;
						return result;
					}
				} else {
					return result;
				}
			// A move not yet judged horizontal falls through here, leaving the flag false, and
			// goes on to the base class.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				horizontalDragging = false;
				break;
		}
		
		result = super.onInterceptTouchEvent(event);
		return result;
	}
}
