/*
 * Wraps an adapter so that fixed header views come before its items and footer views come after
 * them. Each extra view gets its own view-type key. getItemViewType maps a list position to a
 * header key, a footer key or the wrapped adapter's own type. onCreateViewHolder then turns a
 * header or footer key back into a holder for the stored view. Data changes in the wrapped adapter
 * are passed on, shifted by the header count. Span handling makes headers and footers fill the
 * whole row unless the full-span flags are set.
 */
package io.norredex.android.widgets;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 封装包含header,footer的{@link RecyclerView.Adapter}
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Header view types are 100000 + index and footer types count up from 200000. Wrapped adapter
	 * types must avoid these keys, or onCreateViewHolder returns a header or footer holder
	 * instead.
	 */
	private static final int HEADER_BASE_TYPE = 100000;
	private static final int FOOTER_BASE_TYPE = 200000;
	
	private RecyclerView.Adapter wrappedAdapter;
	/**
	 * Keys are view types. Entries stay sorted by key, so index order is display order.
	 */
	private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
	private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
	
	private boolean fullSpanHeader;
	private boolean fullSpanFooter;
	
	public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
		this.wrappedAdapter = wrappedAdapter;
		// Notifications from the wrapped adapter are relayed, range positions shifted past the headers.
		this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
			}
			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
			}
			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
			}
			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
				// RecyclerView moves one item at a time.
				notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
			}
		});
	}
	
	/**
	 * 添加HeaderView
	 *
	 * @param headerView headerView
	 */
	public void addHeaderView(View headerView) {
		// Keys follow the size, so headers get 100000, 100001, and so on in the order they are
		// added.
		headerViews.put(headerViews.size() + HEADER_BASE_TYPE, headerView);
	}
	
	/**
	 * 添加FooterView
	 *
	 * @param footerView footerView
	 */
	public void addFooterView(View footerView) {
		// One above the last key, so a footer left after a removal keeps its own key.
		footerViews.put(footerViews.size() == 0 ? FOOTER_BASE_TYPE : footerViews.keyAt(footerViews.size() - 1) + 1, footerView);
	}

	/**
	 * 按tag移除第一个匹配的FooterView
	 *
	 * @param tag tag
	 */
	public void removeFooterByTag(String tag){
		int counts = 0;
		if(footerViews == null){
			counts = 0;
		}else {
			counts = footerViews.size();
		}
		if(counts > 0){
			// The loop stops at the first match, so a second footer with the same tag stays.
			for (int i = 0; i < counts; i++) {
				View view = footerViews.valueAt(i);
				if(view != null){
					Object tagObject = view.getTag();
					if(tagObject != null && tagObject instanceof String){
						if(tag.equals(String.valueOf(tagObject))){
							footerViews.removeAt(i);
							// Index i is still the removed footer's slot, so this is its old
							// position: headers, then wrapped items, then i.
							int position = getHeaderCount() + getWrappedItemCount() + i;
							notifyItemRemoved(position);
							// Footers after the removed one each move up by one. Because the count
							// is taken after removal, the range reaches the new end of the list.
							notifyItemRangeChanged(position, getItemCount() - position);
							break;
						}
					}
				}
			}
		}
	}

	
	/**
	 * 设置HeaderView是否与普通item使用相同的span，为false时占满整行
	 *
	 * @param fullSpanHeader fullSpanHeader
	 */
	public void setFullSpanHeader(boolean fullSpanHeader) {
		this.fullSpanHeader = fullSpanHeader;
	}
	
	/**
	 * 设置FooterView是否与普通item使用相同的span，为false时占满整行
	 *
	 * @param fullSpanFooter fullSpanFooter
	 */
	public void setFullSpanFooter(boolean fullSpanFooter) {
		this.fullSpanFooter = fullSpanFooter;
	}
	
	/**
	 * clear FooterViews
	 */
	public void clearFooters() {
		// Sends no change notification, so the RecyclerView picks up the new count only at its
		// next notify or layout.
		footerViews.clear();
	}
	
	/**
	 * 获取HeaderView个数
	 *
	 * @return headerView count
	 */
	public int getHeaderCount() {
		return headerViews.size();
	}
	
	/**
	 * 获取FooterView个数
	 *
	 * @return FooterView count
	 */
	public int getFooterCount() {
		return footerViews.size();
	}
	
	/**
	 * 获取Wrapped Adapter的ItemCount
	 */
	private int getWrappedItemCount() {
		return wrappedAdapter.getItemCount();
	}
	
	/**
	 * 是否是HeaderView的position
	 *
	 * @param position position
	 * @return true or false
	 */
	private boolean isHeaderPosition(int position) {
		// Headers always take positions 0 to headerCount - 1.
		return position < headerViews.size();
	}
	
	/**
	 * 是否是FooterView的position
	 *
	 * @param position position
	 * @return true or false
	 */
	private boolean isFooterPosition(int position) {
		// With 2 headers and 10 wrapped items, positions 12 and up are footers.
		return position >= getHeaderCount() + getWrappedItemCount();
	}
	
	@Override
	public int getItemViewType(int position) {
		// With 2 headers, position 5 asks the wrapped adapter for position 3. With 10 wrapped
		// items, position 13 gives the key of footer index 1.
		return isHeaderPosition(position) ? headerViews.keyAt(position)
				: isFooterPosition(position) ? footerViews.keyAt(position - getHeaderCount() - getWrappedItemCount())
				: wrappedAdapter.getItemViewType(position - getHeaderCount());
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Header and footer holders reuse the stored view itself, so the parent is ignored for
		// them.
		return headerViews.get(viewType) != null ? StaticViewHolder.create(headerViews.get(viewType))
				: footerViews.get(viewType) != null ? StaticViewHolder.create(footerViews.get(viewType))
				: wrappedAdapter.onCreateViewHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Header and footer views are static, so only wrapped items are bound, with the position
		// shifted back by the header count.
		if (isHeaderPosition(position) || isFooterPosition(position)) return;
		wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
	}
	
	@Override
	public int getItemCount() {
		return getHeaderCount() + getWrappedItemCount() + getFooterCount();
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		wrappedAdapter.onAttachedToRecyclerView(recyclerView);
		
		final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			// The existing lookup is kept so wrapped items keep their own span sizes.
			final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int type = getItemViewType(position);
					if (headerViews.get(type) != null) {
						// true gives the header one span like a normal item; false makes it fill
						// the whole row.
						return fullSpanHeader ? 1 : gridLayoutManager.getSpanCount();
					}
					if (footerViews.get(type) != null) {
						return fullSpanFooter ? 1 : gridLayoutManager.getSpanCount();
					}
					// With no earlier lookup, each wrapped item takes one span.
					return originalLookup != null ? originalLookup.getSpanSize(position) : 1;
				}
			});
			gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
		}
	}
	
	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		wrappedAdapter.onViewAttachedToWindow(holder);
		// Staggered grids have no span lookup, so full-row headers and footers are set on each
		// holder's layout params when it is attached.
		int position = holder.getLayoutPosition();
		if (isHeaderPosition(position) && !fullSpanHeader) {
			ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
			if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
			}
		}
		if (isFooterPosition(position) && !fullSpanFooter) {
			ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
			if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
			}
		}
	}
	
	protected static class StaticViewHolder extends RecyclerView.ViewHolder {
		
		private StaticViewHolder(View itemView) {
			super(itemView);
		}
		
		public static RecyclerView.ViewHolder create(View itemView) {
			return new StaticViewHolder(itemView);
		}
	}
	
}
