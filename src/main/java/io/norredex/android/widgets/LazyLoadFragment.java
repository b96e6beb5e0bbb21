/*
 * Delays the subclass's loadData until the fragment both has a view and is visible to the user.
 * Both onViewCreated and setUserVisibleHint call tryLoadData, so the load runs on whichever event
 * comes second. With loadOnce set, firstLoadPending is never reset. The data then loads once per
 * fragment instance, even if the view is recreated.
 */
package io.norredex.android.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * <p>
 * - loadData() : 子类进行数据的加载
 */
public abstract class LazyLoadFragment extends BaseFragment {
	
	public View contentView;
	public boolean viewCreated = false;
	private boolean loadOnce = true; // 是否只加载一次数据
	private boolean firstLoadPending = true; // 是否第一次等待加载
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewCreated = true;
		tryLoadData();
	}
	
	public void setLoadOnce(boolean loadOnce) {
		this.loadOnce = loadOnce;
	}
	
	private void tryLoadData() {
		// isUserVisible comes from the base class. Both conditions must hold, so a visible hint
		// before the view exists does not load.
		if (isUserVisible() && viewCreated) {
			if (loadOnce) {
				if (firstLoadPending) {
					loadData();
					firstLoadPending = false;
				}
			} else {
				// With loadOnce off, every visible hint after the view exists reloads the data.
				loadData();
			}
		}
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			dispatchVisible();
		} else {
			dispatchInvisible();
		}
	}
	
	/**
	 * 可见事件分发
	 */
	private void dispatchVisible() {
		onVisible();
		tryLoadData();
	}
	
	public void onVisible() {
	
	}
	
	/**
	 * 不可见事件分发
	 */
	private void dispatchInvisible() {
		onInvisible();
	}
	
	public void onInvisible() {
	
	}
	
	/**
	 * 加载数据
	 */
	public abstract void loadData();
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that visibility changes between view destruction and recreation do not load
		// into a missing view.
		viewCreated = false;
	}
}
