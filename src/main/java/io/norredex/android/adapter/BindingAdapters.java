/*
 * Static setters and getters used by data-binding layouts. One-way setters handle text, refresh
 * state, colours, loading, scrolling options, pager, web and image content. Getter and listener
 * pairs make SwipeRefreshLayout's refreshing and EndlessRecyclerView's loading two-way. Setters
 * that compare first keep a value read back by an inverse binding from being pushed into the view
 * again.
 */
package io.norredex.android.adapter;

import android.databinding.InverseBindingListener;
import android.graphics.BitmapFactory;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import io.norredex.android.widgets.EndlessRecyclerView;

/**
 * The setters the binding classes call. Listeners arrive as null while a binding has no view model
 * yet; those calls add nothing.
 */
public class BindingAdapters {

    /**
     * Leaves equal text alone, so two-way bound inputs keep their cursor.
     */
    public static void setText(TextView view, CharSequence text) {
        // TextUtils.equals compares characters, so a String and a Spannable with the same text
        // count as equal, and two nulls count as equal.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    public static void setRefreshing(SwipeRefreshLayout view, boolean refreshing) {
        // Skips the call when the state already matches, which ends the loop where the inverse
        // binding writes back the value it just read.
        if (view.isRefreshing() != refreshing) {
            view.setRefreshing(refreshing);
        }
    }

    public static boolean getRefreshing(SwipeRefreshLayout view) {
        // Read by the inverse binding after changed fires, to copy the view's state into the bound
        // field.
        return view.isRefreshing();
    }

    /**
     * A pull first reports the refreshing state back through changed, then calls the listener.
     */
    public static void bindOnRefreshListener(final SwipeRefreshLayout view, final SwipeRefreshLayout.OnRefreshListener listener,
                                             final InverseBindingListener changed) {
        // SwipeRefreshLayout keeps one listener, so this replaces any earlier one.
        view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (changed != null) {
                    changed.onChange();
                }
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public static void setSwipeProgressColor(SwipeRefreshLayout view, int color) {
        // color is a colour value, not a resource id, and is the only colour passed to the varargs
        // setter.
        view.setColorSchemeColors(color);
    }

    public static void setLoading(EndlessRecyclerView view, boolean loading) {
        // Passed straight through with no equality check, unlike setRefreshing.
        view.setLoading(loading);
    }

    public static boolean getLoading(EndlessRecyclerView view) {
        return view.isLoading();
    }

    /**
     * The recycler sets its loading flag before it calls the listener, so changed reports true.
     */
    public static void bindOnLoadMoreListener(EndlessRecyclerView view, final EndlessRecyclerView.OnLoadMoreListener listener,
                                              final InverseBindingListener changed) {
        view.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (changed != null) {
                    changed.onChange();
                }
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
    }

    public static void setEnableLoad(EndlessRecyclerView view, boolean enable) {
        view.setEnableLoadMore(enable);
    }

    public static void setRecyclerNestedScrolling(RecyclerView view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }

    public static void addScrollListener(RecyclerView view, RecyclerView.OnScrollListener listener) {
        // Listeners are added, not replaced, so each rebind with a new listener object adds
        // another listener.
        if (listener != null) {
            view.addOnScrollListener(listener);
        }
    }

    public static void addOffsetChangedListener(AppBarLayout view, AppBarLayout.OnOffsetChangedListener listener) {
        // Added like the scroll listener, so listeners accumulate across rebinds with new objects.
        if (listener != null) {
            view.addOnOffsetChangedListener(listener);
        }
    }

    /**
     * flags are AppBarLayout.LayoutParams scroll flags, e.g. 0 keeps the bar still and 3 (scroll |
     * exitUntilCollapsed) lets it collapse.
     */
    public static void setScrollFlag(CollapsingToolbarLayout view, int flags) {
        // The cast requires the layout's parent to be an AppBarLayout; other layout params throw
        // ClassCastException.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) view.getLayoutParams();
        params.setScrollFlags(flags);
        // Setting the params again makes the layout apply the new flags.
        view.setLayoutParams(params);
    }

    public static void setFragmentPagerAdapter(ViewPager view, BaseFragmentPagerAdapter adapter, int offscreenPageLimit) {
        // The limit is set before the adapter. ViewPager treats a limit below 1 as 1 and logs a
        // warning.
        view.setOffscreenPageLimit(offscreenPageLimit);
        view.setAdapter(adapter);
    }

    public static void loadUrl(WebView view, String url) {
        // A null or empty url leaves the current page untouched, for example before the view model
        // has set one.
        if (!TextUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
    }

    public static void loadImageBytes(ImageView view, byte[] bytes) {
        // Null or empty bytes keep the current image. Bytes that BitmapFactory cannot decode give
        // a null bitmap, which clears the image.
        if (bytes != null && bytes.length > 0) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
