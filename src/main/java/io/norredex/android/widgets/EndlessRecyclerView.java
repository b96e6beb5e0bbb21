/*
 * Turns a RecyclerView into an endless list that asks its listener for more data near the end of
 * the list. setAdapter wraps the given adapter in a HeaderFooterAdapter and appends a load-more
 * footer view, which stays hidden until a load starts. A scroll listener checks the last visible
 * position against the item count and calls triggerLoadMore. That method sets the loading flag,
 * which blocks further triggers until the owner calls setLoading(false) once the new data is in.
 */
package io.norredex.android.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.norredex.android.R;

public class EndlessRecyclerView extends RecyclerView {
	/**
	 * loading
	 */
	private boolean loading = false;
	/**
	 * scroll visibleThreshold
	 * default 2
	 */
	private int visibleThreshold = 2;
	/**
	 * adapter item Count
	 */
	private int lastItemCount;
	/**
	 * enable LoadMore
	 */
	private boolean enableLoadMore = false;
	/**
	 * HeaderView uses the same span as the items
	 */
	private boolean sameHeaderLayoutManager;
	/**
	 * FooterView uses the same span as the items
	 */
	private boolean sameFooterLayoutManager;
	/**
	 * footerView
	 */
	private LinearLayout footerView;
	/**
	 * footerAdded
	 */
	private boolean footerAdded;
	/**
	 * onLoadMore Listener
	 */
	private OnLoadMoreListener loadMoreListener;
	/**
	 * wrap Adapter to HeaderFooterAdapter
	 */
	private HeaderFooterAdapter adapter;
	
	public EndlessRecyclerView(Context context) {
		super(context);
		initViews();
	}
	
	public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		// Inflated without a parent, so the size comes from the MATCH_PARENT/WRAP_CONTENT params
		// set two lines below.
		footerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.footer_load_more, null, false);
		// removeFooterByTag matches this tag when load-more is turned off.
		footerView.setTag("footer");
		footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// onScrolled fires for every scroll step, so the loading flag keeps one load
				// request from being sent many times.
				if(!enableLoadMore || loading){
					return;
				}
				// GridLayoutManager is a LinearLayoutManager; grids go to the next branch.
				if (getLayoutManager() instanceof LinearLayoutManager && !(getLayoutManager() instanceof GridLayoutManager)) {
					LinearLayoutManager layoutManager = ((LinearLayoutManager)getLayoutManager());
					// The count comes from the wrapper adapter, so it includes headers and the
					// load-more footer, which counts as an item even while GONE.
					lastItemCount = layoutManager.getItemCount();
					// With 20 items and threshold 2, 20 - 1 - 2 = 17, so a load starts once
					// position 17 or later is visible.
					if (layoutManager.findLastVisibleItemPosition() >= lastItemCount - 1 - visibleThreshold) {
						triggerLoadMore();
					}
				} else if (getLayoutManager() instanceof GridLayoutManager) {
					GridLayoutManager layoutManager = ((GridLayoutManager)getLayoutManager());
					lastItemCount = layoutManager.getItemCount();
					// Compares rows, not positions. With 3 spans, 30 items and threshold 2, the
					// limit is 30 / 3 - 2 = 8, so last visible position 24 (row 8) triggers a
					// load.
					if (layoutManager.findLastVisibleItemPosition() / layoutManager.getSpanCount() >= lastItemCount / layoutManager.getSpanCount() - visibleThreshold) {
						triggerLoadMore();
					}
				} else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
					StaggeredGridLayoutManager layoutManager = ((StaggeredGridLayoutManager)getLayoutManager());
					lastItemCount = layoutManager.getItemCount();
					// one entry per span; the largest is the last visible item
					int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
					// The loop starts from the first span's value, so the array needs at least one
					// entry.
					int lastVisiblePosition = lastPositions[0];
					for (int position : lastPositions) {
						lastVisiblePosition = Math.max(lastVisiblePosition, position);
					}
					if (lastVisiblePosition / layoutManager.getSpanCount() >= lastItemCount / layoutManager.getSpanCount() - visibleThreshold) {
						triggerLoadMore();
					}
				}
			}
		});
	}
	
	public void setSameHeaderLayoutManager(boolean sameHeaderLayoutManager) {
		this.sameHeaderLayoutManager = sameHeaderLayoutManager;
	}
	
	public void setSameFooterLayoutManager(boolean sameFooterLayoutManager) {
		this.sameFooterLayoutManager = sameFooterLayoutManager;
	}
	
	@Override
	public void setAdapter(Adapter adapter) {
		// The span flags are copied here, so setSameHeaderLayoutManager and
		// setSameFooterLayoutManager only take effect if called before setAdapter.
		this.adapter = new HeaderFooterAdapter(adapter);
		this.adapter.setFullSpanHeader(sameHeaderLayoutManager);
		this.adapter.setFullSpanFooter(sameFooterLayoutManager);
		// The footer is appended on every setAdapter, whether or not load-more is enabled, and
		// starts out hidden.
		this.adapter.addFooterView(footerView);
		footerAdded = true;
		footerView.setVisibility(GONE);
		super.setAdapter(this.adapter);
	}
	
	@Override
	public HeaderFooterAdapter getAdapter() {
		// Returns the wrapper, not the adapter passed in, and null before setAdapter.
		return adapter;
	}
	
	public void setVisibleThreshold(int visibleThreshold) {
		this.visibleThreshold = visibleThreshold;
	}
	
	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
	
	public void setEnableLoadMore(boolean enableLoadMore) {
		this.enableLoadMore = enableLoadMore;
		if(enableLoadMore){
			// footerAdded keeps a second copy of the footer from being appended when load-more is
			// enabled twice.
			if(!footerAdded && adapter != null){
				adapter.addFooterView(footerView);
			}
			footerAdded = true;
		}else {
			if(adapter != null){
				// Removes only the first footer whose tag is "footer".
				adapter.removeFooterByTag("footer");
			}
			footerAdded = false;
		}
	}
	
	public boolean isLoadMoreEnabled() {
		return enableLoadMore;
	}
	
	private void triggerLoadMore() {
		// The flag is set before the listener runs, so the listener may call setLoading(false) at
		// once.
		loading = true;
		footerView.setVisibility(VISIBLE);
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}
	
	public boolean isLoading() {
		return loading;
	}
	
	public void setLoading(boolean loading) {
		this.loading = loading;
		// Only false changes the footer. Passing true sets the flag but does not show the footer.
		if(!loading){
			footerView.setVisibility(GONE);
		}
	}
	
	public interface OnLoadMoreListener {
		void onLoadMore();
	}
	
}
