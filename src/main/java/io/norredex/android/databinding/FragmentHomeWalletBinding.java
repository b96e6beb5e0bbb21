/*
 * Binds the views of the fragment_home_wallet layout to a HomeWalletViewModel and keeps them in
 * step with its observable fields. The constructor pulls the views out of the inflated tree, and
 * invalidateAll schedules the first full pass. Each observed field reports a change through
 * onFieldChange, which sets one bit in dirtyFlags. executeBindings takes and clears those bits
 * under the object lock, re-reads only the fields whose own bit or a view-model-level bit is set,
 * and pushes the values to the views. Two inverse listeners carry the recycler's loading state and
 * the swipe refresh state back into the view model, and three nested listener classes route clicks
 * to view model methods.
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
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.HomeWalletViewModel;
import io.norredex.android.widgets.EndlessRecyclerView;

/**
 * All shared state lives in dirtyFlags and viewModel. Writers set dirtyFlags bits under the
 * instance lock, and executeBindings is the only method that clears them.
 */
public class FragmentHomeWalletBinding extends ViewDataBinding {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
        @Nullable
        private static final SparseIntArray viewIdMap = new SparseIntArray();
        static {
            // These ids fill slots 9 to 15, after slots 0 to 8 that mapBindings fills from tagged
            // views. The constructor reads them back by the same index, so R.id.copy_icon goes to
            // slot 13 and becomes copyIcon.
            viewIdMap.put(R.id.home_frame, 9);
            viewIdMap.put(R.id.bg_image, 10);
            viewIdMap.put(R.id.balance_tag, 11);
            viewIdMap.put(R.id.addr_tag, 12);
            viewIdMap.put(R.id.copy_icon, 13);
            viewIdMap.put(R.id.thick_divider, 14);
            viewIdMap.put(R.id.list_tag, 15);
        }
    @NonNull
    public final TextView addrTag;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button actionButton;
    @NonNull
    private final ImageView moreButton;
    @NonNull
    public final TextView balanceTag;
    @NonNull
    public final ImageView bgImage;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final ImageView copyIcon;
    @NonNull
    public final CoordinatorLayout homeFrameLayout;
    @NonNull
    public final RelativeLayout walletInfoLayout;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    private final EndlessRecyclerView recyclerView;
    @NonNull
    public final TextView listTag;
    /**
     * These click listeners are created on the first pass that has a non-null view model. Later
     * passes only retarget them to the current view model.
     */
    private MoreMenuClickListener viewModelShowMoreMenuAndroidViewViewOnClickListener;
    private TransactionsClickListener viewModelOpenTransactionsAndroidViewViewOnClickListener;
    private ReceivingCodeClickListener viewModelOpenReceivingCodeAndroidViewViewOnClickListener;
    @NonNull
    public final View thickDivider;
    @NonNull
    public final TextView titleText;
    // Writes the recycler's loading state back to the view model.
    private InverseBindingListener recyclerScrollListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            final boolean recyclerLoading;
            // Reads the state the recycler currently holds, not the view model's value, because
            // this listener runs when the view side changes.
            recyclerLoading = BindingAdapters.getLoading(recyclerView);
            // Reads the field once, so the null check and the write below see the same view model
            // even if setViewModel runs in between.
            final HomeWalletViewModel viewModel1 = viewModel;
            final boolean viewModelJavaLangObjectNull = (viewModel1) != null;
            // With no view model, or with a null loading field, the view's value is dropped.
            if (viewModelJavaLangObjectNull) {

                final ObservableBoolean loading = viewModel1.loading;

                final boolean loadingJavaLangObjectNull = (loading) != null;
                if (loadingJavaLangObjectNull) {

                    // If the value differs, ObservableBoolean notifies its observers.
                    // onLoadingChanged then sets bit 8, and the next pass writes the same value
                    // back to recyclerView.
                    loading.set(recyclerLoading);
                }
            }
        }
    };
    // Writes the swipe refresh state back to the view model.
    private InverseBindingListener refreshListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            final boolean swipeRefreshing = BindingAdapters.getRefreshing(swipeRefresh);
            final HomeWalletViewModel viewModel0 = viewModel;
            final boolean viewModelJavaLangObjectNull = (viewModel0) != null;
            if (viewModelJavaLangObjectNull) {

                final ObservableBoolean refreshing = viewModel0.refreshing;

                final boolean refreshingJavaLangObjectNull = (refreshing) != null;
                if (refreshingJavaLangObjectNull) {
                    // As with loading, a real change here sets bit 2 through onRefreshingChanged
                    // and schedules a pass that echoes the value to swipeRefresh.
                    refreshing.set(swipeRefreshing);
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x800. The bit meanings are listed in the flag mapping near the
     * end.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private HomeWalletViewModel viewModel;

    public FragmentHomeWalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of observable slots this binding can register. They are local ids 0 to
        // 9, which match the cases in onFieldChange and the updateRegistration calls in
        // executeBindings.
        super(bindingComponent, root, 10);
        // 16 slots: 0 to 8 come from views carrying binding tags, and 9 to 15 come from viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap);
        this.addrTag = (TextView) bindings[12];
        this.appBar = (AppBarLayout) bindings[1];
        // Views found by their binding tag have the tag cleared once they are looked up. Views
        // found through viewIdMap, such as addrTag, were never tagged and are left alone.
        this.appBar.setTag(null);
        this.actionButton = (Button) bindings[7];
        this.actionButton.setTag(null);
        this.moreButton = (ImageView) bindings[3];
        this.moreButton.setTag(null);
        this.balanceTag = (TextView) bindings[11];
        this.bgImage = (ImageView) bindings[10];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.collapsingToolbar.setTag(null);
        this.copyIcon = (ImageView) bindings[13];
        this.homeFrameLayout = (CoordinatorLayout) bindings[9];
        this.walletInfoLayout = (RelativeLayout) bindings[5];
        this.walletInfoLayout.setTag(null);
        this.listTag = (TextView) bindings[15];
        this.recyclerView = (EndlessRecyclerView) bindings[8];
        this.recyclerView.setTag(null);

        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.swipeRefresh.setTag(null);
        this.thickDivider = (View) bindings[14];
        this.titleText = (TextView) bindings[6];
        this.titleText.setTag(null);
        // Links the root view to this binding so DataBindingUtil.getBinding can find it later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 11 is part of every mask in executeBindings, so this rebinds everything. For
            // example, 0x800 & 0xc01 is not zero, so atTop is re-read.
            dirtyFlags = 0x800L;
        }
        // Only schedules executeBindings; the views are not updated until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the id of the viewModel variable, the same id passed to notifyPropertyChanged. Any
        // other id returns false to tell the caller this layout does not use it.
        if (12 == variableId) {

            // Throws ClassCastException if a non-null object of another type is passed under id
            // 12.
            setViewModel((HomeWalletViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 10 (0x400) is in every mask in executeBindings. A new view model therefore re-registers
     * all ten fields against it and rewrites every view. With null, every registration is dropped
     * and the views get false, 0 or null.
     */
    public void setViewModel(@Nullable HomeWalletViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        // Tells this binding's own property observers that variable 12 changed. The views still
        // wait for the rebind requested next.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public HomeWalletViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id given to updateRegistration. A true result makes the base
        // class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onAtTopChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onListStateChanged((ObservableInt) object, fieldId);
            case 2 :
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onLoadEnabledChanged((ObservableBoolean) object, fieldId);
            case 4 :
                return onRecyclerEnabledChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onWalletAddressChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onRefreshColorChanged((ObservableInt) object, fieldId);
            case 7 :
                return onAdapterChanged((ObservableField<RecyclerView.Adapter>) object, fieldId);
            case 8 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 9 :
                return onBalanceChanged((ObservableField<String>) object, fieldId);
        }
        // An unknown local id returns false, so no pass is scheduled.
        return false;
    }
    private boolean onAtTopChanged(ObservableBoolean ViewModelAtTop, int fieldId) {
        // ObservableBoolean.set notifies with field id 0, the only id accepted here. Any other id
        // is ignored without marking anything dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0 alone selects only the atTop read and write: 0x1 & 0xc01 is nonzero, but 0x1 &
            // 0xc02 is zero, so listState is skipped.
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    /**
     * Uses the same pattern as onAtTopChanged. Each following handler sets the next bit up, from
     * 0x2 here to 0x200 for balance.
     */
    private boolean onListStateChanged(ObservableInt ViewModelListState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onRefreshingChanged(ObservableBoolean ViewModelRefreshing, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onLoadEnabledChanged(ObservableBoolean ViewModelLoadEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onRecyclerEnabledChanged(ObservableBoolean ViewModelRecyclerEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onWalletAddressChanged(ObservableField<String> ViewModelWalletAddress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onRefreshColorChanged(ObservableInt ViewModelRefreshColor, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onAdapterChanged(ObservableField<RecyclerView.Adapter> ViewModelAdapter, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        return true;
    }
    private boolean onLoadingChanged(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        return true;
    }
    private boolean onBalanceChanged(ObservableField<String> ViewModelBalance, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelRefreshing = false;
        int viewModelListState = 0;
        HomeWalletViewModel viewModel = this.viewModel;
        boolean viewModelLoading = false;
        boolean viewModelRecyclerEnabled = false;
        SwipeRefreshLayout.OnRefreshListener viewModelOnRefreshListener = null;
        EndlessRecyclerView.OnLoadMoreListener viewModelOnLoadMoreListener = null;
        String viewModelBalance = null;
        MoreMenuClickListener viewModelShowMoreMenu = null;
        boolean viewModelAtTop = false;
        int viewModelRefreshColor = 0;
        boolean viewModelLoadEnabled = false;
        ReceivingCodeClickListener viewModelOpenReceivingCode = null;
        RecyclerView.Adapter viewModelAdapter = null;
        TransactionsClickListener viewModelOpenTransactions = null;
        String viewModelWalletAddress = null;
        RecyclerView.OnScrollListener viewModelScrollListener = null;
        AppBarLayout.OnOffsetChangedListener viewModelOffsetChangedListener = null;

        // 0xfff covers all twelve bits. If none is set, no field is read and every write below is
        // skipped as well.
        if ((dirtyFlags & 0xfff) != 0) {

            // Listeners are rebuilt only on a full rebind or a new view model. With a null view
            // model the listener locals stay null, so the write phase below removes the listeners
            // from the views.
            if ((dirtyFlags & 0xc00) != 0 && viewModel != null) {

                // Reusing the instance keeps the listener on moreButton the same object across
                // rebinds. Only its view model changes.
                if (viewModelShowMoreMenuAndroidViewViewOnClickListener == null) {
                    viewModelShowMoreMenuAndroidViewViewOnClickListener = new MoreMenuClickListener();
                }
                // Returns the cached instance, now pointing at the current view model.
                viewModelShowMoreMenu = viewModelShowMoreMenuAndroidViewViewOnClickListener.setViewModel(viewModel);
                // The create methods run on every pass that reaches this block, so the view model
                // decides whether it hands back new or shared objects.
                viewModelScrollListener = viewModel.createScrollListener();
                viewModelOnLoadMoreListener = viewModel.createLoadMoreListener();
                viewModelOnRefreshListener = viewModel.createRefreshListener();
                if (viewModelOpenTransactionsAndroidViewViewOnClickListener == null) {
                    viewModelOpenTransactionsAndroidViewViewOnClickListener = new TransactionsClickListener();
                }
                viewModelOpenTransactions = viewModelOpenTransactionsAndroidViewViewOnClickListener.setViewModel(viewModel);
                viewModelOffsetChangedListener = viewModel.createOffsetChangedListener();
                if (viewModelOpenReceivingCodeAndroidViewViewOnClickListener == null) {
                    viewModelOpenReceivingCodeAndroidViewViewOnClickListener = new ReceivingCodeClickListener();
                }
                viewModelOpenReceivingCode = viewModelOpenReceivingCodeAndroidViewViewOnClickListener.setViewModel(viewModel);
            }
            // Each read uses its own bit plus 0xc00. updateRegistration moves this binding's
            // observer from the old field object to the current one, or removes it when the field
            // or view model is null.
            if ((dirtyFlags & 0xc01) != 0) {

                final ObservableBoolean atTop = viewModel != null ? viewModel.atTop : null;
                updateRegistration(0, atTop);
                if (atTop != null) {
                    viewModelAtTop = atTop.get();
                }
            }
            if ((dirtyFlags & 0xc02) != 0) {

                final ObservableInt listState = viewModel != null ? viewModel.listState : null;
                updateRegistration(1, listState);
                if (listState != null) {
                    viewModelListState = listState.get();
                }
            }
            if ((dirtyFlags & 0xc04) != 0) {

                final ObservableBoolean refreshing = viewModel != null ? viewModel.refreshing : null;
                updateRegistration(2, refreshing);
                if (refreshing != null) {
                    viewModelRefreshing = refreshing.get();
                }
            }
            if ((dirtyFlags & 0xc08) != 0) {

                final ObservableBoolean loadEnabled = viewModel != null ? viewModel.loadEnabled : null;
                updateRegistration(3, loadEnabled);
                if (loadEnabled != null) {
                    viewModelLoadEnabled = loadEnabled.get();
                }
            }
            if ((dirtyFlags & 0xc10) != 0) {

                final ObservableBoolean recyclerEnabled = viewModel != null ? viewModel.recyclerEnabled : null;
                updateRegistration(4, recyclerEnabled);
                if (recyclerEnabled != null) {
                    viewModelRecyclerEnabled = recyclerEnabled.get();
                }
            }
            if ((dirtyFlags & 0xc20) != 0) {

                final ObservableField<String> walletAddress = viewModel != null ? viewModel.walletAddress : null;
                updateRegistration(5, walletAddress);
                if (walletAddress != null) {
                    viewModelWalletAddress = walletAddress.get();
                }
            }
            if ((dirtyFlags & 0xc40) != 0) {

                final ObservableInt refreshColor = viewModel != null ? viewModel.refreshColor : null;
                updateRegistration(6, refreshColor);
                if (refreshColor != null) {
                    viewModelRefreshColor = refreshColor.get();
                }
            }
            if ((dirtyFlags & 0xc80) != 0) {

                final ObservableField<RecyclerView.Adapter> adapter = viewModel != null ? viewModel.adapter : null;
                updateRegistration(7, adapter);
                if (adapter != null) {
                    viewModelAdapter = adapter.get();
                }
            }
            // 0xd00 is the loading bit 0x100 plus 0x400 and 0x800.
            if ((dirtyFlags & 0xd00) != 0) {

                final ObservableBoolean loading = viewModel != null ? viewModel.loading : null;
                updateRegistration(8, loading);
                if (loading != null) {
                    viewModelLoading = loading.get();
                }
            }
            // 0xe00 is 0x800 | 0x400 | 0x200: a full rebind, a new view model, or a change to
            // balance.
            if ((dirtyFlags & 0xe00) != 0) {

                final ObservableField<String> balance = viewModel != null ? viewModel.balance : null;
                updateRegistration(9, balance);
                if (balance != null) {
                    viewModelBalance = balance.get();
                }
            }
        }

        // Each write uses the same mask as its read. A view is therefore only written with a value
        // that was read in this pass, and defaults appear only when the view model or field is
        // null.
        if ((dirtyFlags & 0xc00) != 0) {

            this.walletInfoLayout.setOnClickListener(viewModelOpenReceivingCode);
            BindingAdapters.addOffsetChangedListener(this.appBar, viewModelOffsetChangedListener);
            this.moreButton.setOnClickListener(viewModelShowMoreMenu);
            BindingAdapters.addScrollListener(this.recyclerView, viewModelScrollListener);
            // Also hands over recyclerScrollListener, the listener that copies the recycler's
            // loading state back to viewModel.loading.
            BindingAdapters.bindOnLoadMoreListener(this.recyclerView, viewModelOnLoadMoreListener, recyclerScrollListener);
            // Also hands over refreshListener, which copies the refreshing state back to
            // viewModel.refreshing.
            BindingAdapters.bindOnRefreshListener(this.swipeRefresh, viewModelOnRefreshListener, refreshListener);
            this.actionButton.setOnClickListener(viewModelOpenTransactions);
        }
        if ((dirtyFlags & 0xc20) != 0) {

            BindingAdapters.setText(this.titleText, viewModelWalletAddress);
        }
        if ((dirtyFlags & 0xe00) != 0) {

            BindingAdapters.setText(this.subtitleText, viewModelBalance);
        }
        if ((dirtyFlags & 0xc80) != 0) {

            this.recyclerView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0xc08) != 0) {

            BindingAdapters.setEnableLoad(this.recyclerView, viewModelLoadEnabled);
        }
        if ((dirtyFlags & 0xd00) != 0) {

            BindingAdapters.setLoading(this.recyclerView, viewModelLoading);
        }
        if ((dirtyFlags & 0xc10) != 0) {

            BindingAdapters.setRecyclerNestedScrolling(this.recyclerView, viewModelRecyclerEnabled);
        }
        if ((dirtyFlags & 0xc01) != 0) {

            // Pull-to-refresh is enabled only while atTop is true; a null atTop leaves it
            // disabled.
            this.swipeRefresh.setEnabled(viewModelAtTop);
        }
        if ((dirtyFlags & 0xc04) != 0) {

            BindingAdapters.setRefreshing(this.swipeRefresh, viewModelRefreshing);
        }
        if ((dirtyFlags & 0xc40) != 0) {
            BindingAdapters.setSwipeProgressColor(this.swipeRefresh, viewModelRefreshColor);
        }
        if ((dirtyFlags & 0xc02) != 0) {
            // The int listState is passed through as is; BindingAdapters decides how it maps to
            // the toolbar's scroll behaviour.
            BindingAdapters.setScrollFlag(this.collapsingToolbar, viewModelListState);
        }
    }
    @NonNull
    public static FragmentHomeWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        // DataBindingUtil inflates the layout and creates the binding for its root through the
        // registered mapper.
        return DataBindingUtil.inflate(inflater , R.layout.fragment_home_wallet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.fragment_home_wallet, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeWalletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeWalletBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other view fails here with a
        // RuntimeException that quotes the tag it found.
        if (!"layout/fragment_home_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeWalletBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.atTop
        flag 1 (0x2L): viewModel.listState
        flag 2 (0x4L): viewModel.refreshing
        flag 3 (0x8L): viewModel.loadEnabled
        flag 4 (0x10L): viewModel.recyclerEnabled
        flag 5 (0x20L): viewModel.walletAddress
        flag 6 (0x40L): viewModel.refreshColor
        flag 7 (0x80L): viewModel.adapter
        flag 8 (0x100L): viewModel.loading
        flag 9 (0x200L): viewModel.balance
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
    public static class MoreMenuClickListener implements View.OnClickListener {
        /**
         * Set on each pass with a non-null view model; onClick forwards to whatever is stored
         * here.
         */
        private HomeWalletViewModel viewModel;

        public MoreMenuClickListener setViewModel(HomeWalletViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null view model, so a caller that passes the result to
            // setOnClickListener clears the listener.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view through to the view model unchanged.
            this.viewModel.showMoreMenu(arg0);
        }
    }

    public static class TransactionsClickListener implements View.OnClickListener {
        private HomeWalletViewModel viewModel;

        /**
         * Follows the same rule as MoreMenuClickListener: it returns itself only when the view
         * model is non-null.
         */
        public TransactionsClickListener setViewModel(HomeWalletViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Bound to actionButton in executeBindings.
            this.viewModel.openTransactions(arg0);
        }
    }

    public static class ReceivingCodeClickListener implements View.OnClickListener {
        private HomeWalletViewModel viewModel;

        /**
         * Follows the same rule as the other click listeners: it returns null for a null view
         * model.
         */
        public ReceivingCodeClickListener setViewModel(HomeWalletViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Bound to walletInfoLayout, so a tap anywhere in that layout reaches
            // openReceivingCode.
            this.viewModel.openReceivingCode(arg0);
        }
    }
}
