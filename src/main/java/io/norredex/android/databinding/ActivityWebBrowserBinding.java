/*
 * Binds a web-browser screen's progress bar, swipe-to-refresh layout and web view to a
 * WebBrowserViewModel. Setting the view model, or a change in one of its four observables, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * pushes only the affected values into the views. The refresh state also flows back:
 * refreshListener reads the layout's refreshing state and writes it into the view model's
 * refreshing field. Instances come from the static inflate and bind methods, which require the
 * root view of the activity_web_browser layout.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.WebBrowserViewModel;

public class ActivityWebBrowserBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdsMap = null;

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final WebView webView;
    @Nullable
    private WebBrowserViewModel viewModel;
    /**
     * Inverse binding for the refreshing state: when the layout reports a change, its current
     * refreshing value is copied into viewModel.refreshing. With no view model, or a null
     * refreshing field, the value is dropped. It is handed to bindOnRefreshListener in
     * executeBindings together with the view model's own listener.
     */
    private InverseBindingListener refreshListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: BindingAdapters.setRefreshing(view)
            boolean refreshingInView =
                    BindingAdapters.getRefreshing(ActivityWebBrowserBinding.this.swipeRefreshLayout);


            WebBrowserViewModel viewModel = ActivityWebBrowserBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.refreshing
            android.databinding.ObservableBoolean viewModelRefreshing = null;
            // viewModel.refreshing != null
            boolean viewModelRefreshingJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRefreshing = viewModel.refreshing;

                viewModelRefreshingJavaLangObjectNull = (viewModelRefreshing) != (null);
                if (viewModelRefreshingJavaLangObjectNull) {





                    viewModelRefreshing.set(refreshingInView);
                }
            }
        }
    };

    /**
     * Pending-change bits: 0x1 refreshing, 0x2 swipeProgressColor, 0x4 url, 0x8 progress, 0x10
     * view model replaced, 0x20 full rebind. The field starts with every bit set, and the
     * constructor's invalidateAll narrows it to 0x20. Zero means no binding work is pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebBrowserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observables this binding can track, matching slots 0 to 3 in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 4);
        // Collects the three views of the layout into an array; the indices read below (0 layout,
        // 1 web view, 2 progress bar) come from that mapping.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsMap);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        this.webView = (WebView) bindings[1];
        this.webView.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x20 alone is enough because every mask tested in executeBindings includes
            // it, so each view is refreshed on the next pass.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this one variable id is recognised; any other id leaves the binding unchanged and
        // returns false, so the caller knows it was not applied.
        if (12 == variableId) {
            setViewModel((WebBrowserViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WebBrowserViewModel viewModel) {
        // The field is assigned before the dirty bit is set, so the pass that the bit triggers
        // sees the new view model. Bit 0x10 re-reads every value that depends on it, including the
        // refresh listener.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public WebBrowserViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 refreshing,
        // 1 swipe color, 2 url, 3 progress. Returning true marks the binding dirty; an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRefreshing((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelSwipeProgressColor((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelUrl((ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelProgress((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRefreshing(ObservableBoolean ViewModelRefreshing, int fieldId) {
        // Only fieldId 0 counts as a change of this observable. Other ids return false and set no
        // bit; the other three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSwipeProgressColor(ObservableInt ViewModelSwipeProgressColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUrl(ObservableField<java.lang.String> ViewModelUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProgress(ObservableInt ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared in one locked step. A change that arrives while the
            // views are being updated therefore sets new bits for the following pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelRefreshingGet = false;
        android.databinding.ObservableBoolean viewModelRefreshing = null;
        int viewModelSwipeProgressColorGet = 0;
        android.databinding.ObservableInt viewModelSwipeProgressColor = null;
        java.lang.String viewModelUrlGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelUrl = null;
        int viewModelProgressGet = 0;
        android.databinding.ObservableInt viewModelProgress = null;
        boolean viewModelProgressGtInt0 = false;
        boolean viewModelProgressLtInt100 = false;
        boolean progressBarVisible = false;
        int progressBarVisibility = 0;
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener viewModelOnRefreshListener = null;
        io.norredex.android.viewmodel.WebBrowserViewModel viewModel = this.viewModel;

        // 0x3f covers every input bit; when none is set, no values are read from the view model.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means the view model was replaced, a full rebind was asked for, or the
            // refreshing observable changed.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshing
                    viewModelRefreshing = viewModel.refreshing;
                }
                // Registers the current refreshing observable under slot 0, so its later changes
                // come back through onFieldChange. Without a view model nothing is read and the
                // value stays false.
                updateRegistration(0, viewModelRefreshing);


                if (viewModelRefreshing != null) {
                    // read viewModel.refreshing.get()
                    viewModelRefreshingGet = viewModelRefreshing.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.swipeProgressColor
                    viewModelSwipeProgressColor = viewModel.swipeProgressColor;
                }
                updateRegistration(1, viewModelSwipeProgressColor);


                if (viewModelSwipeProgressColor != null) {
                    // read viewModel.swipeProgressColor.get()
                    viewModelSwipeProgressColorGet = viewModelSwipeProgressColor.get();
                }
            }
            // The refresh listener has no observable behind it, so it is read again only when the
            // view model is replaced or on a full rebind.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getOnRefreshListener()
                    viewModelOnRefreshListener = viewModel.getOnRefreshListener();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.url;
                }
                updateRegistration(2, viewModelUrl);


                if (viewModelUrl != null) {
                    // read viewModel.url.get()
                    viewModelUrlGet = viewModelUrl.get();
                }
            }
            // Progress drives both the bar's value and its visibility. Bit 0x200 records progress
            // above 0 and 0x100 progress of 0 or less, so the upper bound is checked only for
            // positive progress.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.progress;
                }
                updateRegistration(3, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }


                // read viewModel.progress.get() > 0
                viewModelProgressGtInt0 = viewModelProgressGet > 0;
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelProgressGtInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // 0x200 is set only in the block above. Without a view model, progress reads as 0, so the
        // bit stays clear and the bar ends up hidden.
        if ((dirtyFlags & 0x200L) != 0) {

                // read viewModel.progress.get() < 100
                viewModelProgressLtInt100 = (viewModelProgressGet) < (100);
        }
        // The bar is visible only for 0 < progress < 100. Example: 50 gives VISIBLE; 100 passes
        // the first test but fails the second, and 0 fails the first, so both give GONE.
        if ((dirtyFlags & 0x38L) != 0) {

                // read viewModel.progress.get() > 0 ? viewModel.progress.get() < 100 : false
                progressBarVisible = viewModelProgressGtInt0 ? viewModelProgressLtInt100 : false;
                if((dirtyFlags & 0x38L) != 0) {
                    if(progressBarVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // the bar is only shown while loading is in progress
                progressBarVisibility = ((progressBarVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The progress value is set even when the bar is being hidden, so it is current when
            // the bar shows again.
            this.progressBar.setProgress(viewModelProgressGet);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A missing view model or refreshing field writes false.
            io.norredex.android.adapter.BindingAdapters.setRefreshing(this.swipeRefreshLayout, viewModelRefreshingGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            io.norredex.android.adapter.BindingAdapters.setSwipeProgressColor(this.swipeRefreshLayout, viewModelSwipeProgressColorGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Passes both the view model's listener (null without a view model) and
            // refreshListener, so the layout's refresh state can be written back into the view
            // model.
            io.norredex.android.adapter.BindingAdapters.bindOnRefreshListener(this.swipeRefreshLayout, viewModelOnRefreshListener, refreshListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // loadUrl receives null when the view model or its url field is missing. It runs only
            // when the url, the view model or everything changes, never on progress or refresh
            // updates alone.
            io.norredex.android.adapter.BindingAdapters.loadUrl(this.webView, viewModelUrlGet);
        }
    }

    @NonNull
    public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With a parent, the layout is inflated through
        // DataBindingUtil, which also creates the binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWebBrowserBinding>inflate(inflater, R.layout.activity_web_browser, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then lets bind check the root's tag.
        return bind(inflater.inflate(R.layout.activity_web_browser, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWebBrowserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebBrowserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must name this layout. Any other view, including one with a null tag,
        // makes bind throw instead of mapping the wrong views.
        if (!"layout/activity_web_browser_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebBrowserBinding(bindingComponent, view);
    }
}
