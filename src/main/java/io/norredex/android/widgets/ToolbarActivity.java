/*
 * Base activity that shows a toolbar with a back arrow and a custom centred title TextView above
 * the subclass's content. onCreate sets the shared toolbar layout and configures the toolbar.
 * Subclasses then add their own content through inflateBinding. setTitle writes to the custom
 * TextView instead of the action bar, whose title is blanked and hidden.
 */
package io.norredex.android.widgets;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import io.norredex.android.R;
import io.norredex.android.databinding.ToolbarActivityBinding;
import io.norredex.android.utils.DisplayUtil;

public class ToolbarActivity extends BaseActivity {
	
	private ToolbarActivityBinding toolbarBinding;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before inflateBinding or any setter, because they
		// all use this binding.
		toolbarBinding = DataBindingUtil.setContentView(this, R.layout.activity_toolbar);
		initToolbar();
	}
	
	private void initToolbar() {
		setSupportActionBar(toolbarBinding.toolbar);
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_nav_back_text);
		// Caps the title at 80% of the value DisplayUtil.getScreenWidth returns.
		toolbarBinding.title.setMaxWidth((int) (DisplayUtil.getScreenWidth(this) * 0.8));
		// Calls the base setTitle, because the overridden setTitle only writes to the custom
		// TextView.
		super.setTitle("");
	}
	
	protected <T extends ViewDataBinding> T inflateBinding(int layoutId) {
		// Inflated unattached so layout params come from toolbarBinding.layout, then added
		// explicitly. T is not checked, so it must match the binding class of layoutId.
		T binding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, toolbarBinding.layout, false);
		toolbarBinding.layout.addView(binding.getRoot(), binding.getRoot().getLayoutParams());
		return binding;
	}
	
	public void setNavigationIconRes(@DrawableRes int iconRes) {
		toolbarBinding.toolbar.setNavigationIcon(iconRes);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// Titles over 13 characters are cut to 13 plus "...". A 16-character title becomes 16
		// characters, and one of 13 or fewer is unchanged.
		if (!TextUtils.isEmpty(title) && title.length() > 13) {
			title = title.subSequence(0, 13) + "...";
		}
		toolbarBinding.title.setText(title);
	}
	
	public void setTitleColor(@ColorInt int color) {
		toolbarBinding.title.setTextColor(color);
	}
	
	public void setAppBarVisible(boolean visible) {
		if (visible) {
			// Only the divider's visibility changes. The toolbar itself stays shown.
			toolbarBinding.divider.setVisibility(View.VISIBLE);
		} else {
			toolbarBinding.divider.setVisibility(View.GONE);
		}
	}
	
	public void setToolbarBackgroundColor(@ColorInt int color) {
		toolbarBinding.toolbarWrapper.setBackgroundColor(color);
	}
	
	public void setToolbarBackgroundRes(@DrawableRes int backgroundRes) {
		toolbarBinding.toolbarWrapper.setBackgroundResource(backgroundRes);
	}
	
	public Toolbar getToolbar() {
		return toolbarBinding.toolbar;
	}
	
	public void setHomeAsUpEnabled(boolean enabled) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
		}
	}
}
