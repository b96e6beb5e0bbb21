/*
 * Changes how an AppBarLayout reacts to a fling from a nested scrolling child. onNestedPreScroll
 * records whether the last pre-scroll moved down. onNestedFling then forces the fling's sign to
 * match that direction. For upward flings from a RecyclerView, it also sets the consumed flag
 * passed to the base behavior from the child's scroll position.
 */
package io.norredex.android.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
	private static final int FLING_POSITION_THRESHOLD = 3;
	private boolean scrollingDown;
	
	public FlingBehavior() {
	}
	
	public FlingBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY,
	                             boolean consumed) {
		// && binds tighter than ||. So the sign flips only when a downward fling follows upward
		// scrolling, or the other way round.
		if (velocityY > 0 && (!scrollingDown) || velocityY < 0 && scrollingDown) {
			velocityY = velocityY * -1;
		}
		
		if (target instanceof RecyclerView && velocityY < 0) {
			final RecyclerView recyclerView = (RecyclerView) target;
			// True only when the first attached child sits past adapter position 3. For example,
			// position 5 gives true and position 2 gives false.
			final boolean consume = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > FLING_POSITION_THRESHOLD;
			return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consume);
		}
		
		return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
	}
	
	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy,
	                              int[] consumed) {
		super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
		scrollingDown = dy > 0;
	}
}
