/*
 * A FrameLayout that forces its bottom padding to zero before every measure pass, while keeping
 * left, top and right padding. Bottom padding set from XML or code is therefore dropped each time
 * the view is measured.
 */
package io.norredex.android.widgets;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TitleToolbarWrapper extends FrameLayout {
	
	public TitleToolbarWrapper(@NonNull Context context) {
		super(context);
	}
	
	public TitleToolbarWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TitleToolbarWrapper(@NonNull Context context, @Nullable AttributeSet attrs,
	                           @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
