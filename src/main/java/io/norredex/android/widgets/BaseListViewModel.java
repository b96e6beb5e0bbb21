package io.norredex.android.widgets;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import io.norredex.android.R;
import io.norredex.android.network.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list behind a SwipeRefreshLayout and an EndlessRecyclerView. Pulling reloads page 1, and
 * scrolling near the end loads the page after the last one loaded. Subclasses request a page in
 * loadPage and deliver it through a PageObserver.
 */
public abstract class BaseListViewModel<T> {
    protected BaseActivity activity;
    private final List<T> items = new ArrayList<>();
    /**
     * The last page delivered; load-more asks for the next one.
     */
    private int page = 0;

    public ObservableField<RecyclerView.Adapter> adapter;
    /**
     * True while the recycler loads the next page; the recycler sets it through the binding.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * True while the swipe layout refreshes; the layout sets it through the binding.
     */
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    /**
     * Pull-to-refresh is enabled only while the list is at its top.
     */
    public ObservableBoolean atTop = new ObservableBoolean(true);
    /**
     * Load-more is enabled while more pages may follow (setHasMore).
     */
    public ObservableBoolean loadEnabled = new ObservableBoolean(false);
    public ObservableBoolean recyclerEnabled = new ObservableBoolean(true);
    public ObservableInt refreshColor;

    public BaseListViewModel(BaseActivity activity) {
        this.activity = activity;
        refreshColor = new ObservableInt(ContextCompat.getColor(activity, R.color.colorAccent));
        adapter = new ObservableField<>(createAdapter(items));
    }

    /**
     * The fragment must be attached to a BaseActivity.
     */
    public BaseListViewModel(BaseFragment fragment) {
        this((BaseActivity) fragment.getActivity());
    }

    protected abstract void loadPage(int page);

    protected abstract RecyclerView.Adapter createAdapter(List<T> items);

    public void reload() {
        loadPage(1);
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setHasMore(boolean hasMore) {
        loadEnabled.set(hasMore);
    }

    public void notifyDataChanged() {
        adapter.get().notifyDataSetChanged();
    }

    public SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        };
    }

    public EndlessRecyclerView.OnLoadMoreListener createLoadMoreListener() {
        return new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(page + 1);
            }
        };
    }

    /**
     * Delivers one page: page 1 replaces the list, later pages are appended. More pages may follow
     * while the list is shorter than getTotal; subclasses that get no total return 0 and call
     * setHasMore themselves after super.onSuccess.
     */
    public abstract class PageObserver<D> extends BaseObserver<D> {
        public abstract int getPage();

        public abstract int getTotal(D data);

        public abstract List<T> extractList(D data);

        @Override
        public void onSuccess(D data) {
            if (getPage() == 1) {
                items.clear();
            }
            List<T> list = extractList(data);
            if (list != null) {
                items.addAll(list);
            }
            page = getPage();
            setHasMore(items.size() < getTotal(data));
            loading.set(false);
            refreshing.set(false);
            notifyDataChanged();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            loading.set(false);
            refreshing.set(false);
        }
    }
}
