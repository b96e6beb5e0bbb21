/*
 * Keeps a message list screen in step with a MessageViewModel in both directions. executeBindings
 * reads seven observables from the view model and passes their values to the SwipeRefreshLayout
 * and EndlessRecyclerView, mostly through BindingAdapters. For a new view model or a full
 * invalidation, it also installs the scroll, load-more and refresh listeners that the view model
 * creates. Two InverseBindingListener fields travel with those listeners, so that loading and
 * refreshing changes made by the views are written back into the same observables the forward pass
 * reads. Every flag change happens under the object's lock and is consumed at the start of
 * executeBindings.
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
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.MessageViewModel;
import io.norredex.android.widgets.EndlessRecyclerView;

/**
 * Binds activity_message: a SwipeRefreshLayout wrapping an EndlessRecyclerView. Both are driven by
 * view model observables, and two of those observables are also written back from the views. Dirty
 * bits: 0x1 atTop, 0x2 refreshing, 0x4 loadEnabled, 0x8 hasMore, 0x10 refreshColor, 0x20 adapter,
 * 0x40 loading, 0x80 view model, and 0x100 full invalidation.
 */
public class ActivityMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This is null because both views are found by tag, so mapBindings needs no id lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * This field is private, but the inverse listener below reads it to query the loading state.
     */
    @NonNull
    private final EndlessRecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @Nullable
    private MessageViewModel viewModel;

    /**
     * This writes the recycler view's loading state back into viewModel.loading, the same
     * observable that setLoading pushes forward.
     */
    private InverseBindingListener recyclerViewListener = new InverseBindingListener() {
        // Runs when whoever holds this listener through bindOnLoadMoreListener signals a change;
        // the value comes from the view, not from the observable.
        @Override
        public void onChange() {
            // Inverse of viewModel.loading.get()
            //         is BindingAdapters.getLoading(recyclerView)
            boolean viewModelLoadingFieldGet = BindingAdapters.getLoading(recyclerView);
            // viewModel.loading
            ObservableBoolean viewModelLoadingField = ((viewModel != null) ? viewModel.loading : null);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.loading != null
            boolean viewModelLoadingFieldJavaLangObjectNull = false;
            // viewModel
            io.norredex.android.viewmodel.MessageViewModel viewModel = ActivityMessageBinding.this.viewModel;


            // The view model is read from the outer field at call time, so a write-back goes to
            // whichever model is bound when the view reports, not necessarily the one from the
            // last pass.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Without a view model or its loading field, the view's state is read and then
            // discarded.
            if (viewModelJavaLangObjectNull) {


                viewModelLoadingFieldJavaLangObjectNull = (viewModelLoadingField) != (null);
                if (viewModelLoadingFieldJavaLangObjectNull) {




                    // If the value differs, this set fires onChangeViewModelLoadingField. The
                    // next pass then pushes the value back through setLoading.
                    viewModelLoadingField.set(((viewModelLoadingFieldGet)));
                }
            }
        }
    };
    /**
     * This is the same write-back path for the refresh state, which goes into
     * viewModel.refreshing.
     */
    private InverseBindingListener swipeRefreshListener = new InverseBindingListener() {
        // This has the same shape as recyclerViewListener, but it reads the SwipeRefreshLayout
        // through BindingAdapters.getRefreshing.
        @Override
        public void onChange() {
            // Inverse of viewModel.refreshing.get()
            //         is BindingAdapters.getRefreshing(swipeRefresh)
            boolean viewModelRefreshingFieldGet = BindingAdapters.getRefreshing(swipeRefresh);
            // viewModel.refreshing
            ObservableBoolean viewModelRefreshingField = ((viewModel != null) ? viewModel.refreshing : null);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.refreshing != null
            boolean viewModelRefreshingFieldJavaLangObjectNull = false;
            // viewModel
            io.norredex.android.viewmodel.MessageViewModel viewModel = ActivityMessageBinding.this.viewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRefreshingFieldJavaLangObjectNull = (viewModelRefreshingField) != (null);
                if (viewModelRefreshingFieldJavaLangObjectNull) {




                    // A differing value fires onChangeViewModelRefreshingField (bit 0x2), and the
                    // next pass calls setRefreshing with it. An equal value fires nothing for an
                    // ObservableBoolean, and that ends the round trip.
                    viewModelRefreshingField.set(((viewModelRefreshingFieldGet)));
                }
            }
        }
    };
    // dirty flag
    private long dirtyFlags = -1;

    public ActivityMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven observable slots, numbered 0 to 6 in the same order as the low dirty
        // bits 0x1 to 0x40.
        super(bindingComponent, root, 7);
        // There are two view slots: slot 0 is the SwipeRefreshLayout root and slot 1 is the
        // recycler view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (EndlessRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // 0x100 is part of every mask in executeBindings, so the first pass reads all seven
        // observables and installs all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending, including the 0x100 left by the constructor
            // before the first pass.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the variable id of viewModel
        if (12 == variableId) {
            setViewModel((MessageViewModel) variable);
        } else {
            // Any other id is rejected, which tells the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MessageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 is part of every per-view mask, so replacing the model refreshes everything,
            // including the listeners under mask 0x180.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public MessageViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings and the low bit each
        // handler sets; for example, slot 3 (hasMore) sets 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabledField((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelRefreshingField((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelLoadEnabledField((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelHasMoreField((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelProgressColorField((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelAdapterField((ObservableField<RecyclerView.Adapter>) object, fieldId);
            case 6:
                return onChangeViewModelLoadingField((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 is registered on viewModel.atTop, and its change drives swipeRefresh.setEnabled.
     */
    private boolean onChangeViewModelEnabledField(ObservableBoolean ObservableBoolean, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRefreshingField(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoadEnabledField(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasMoreField(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProgressColorField(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAdapterField(ObservableField<RecyclerView.Adapter> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 is also how a value written back by recyclerViewListener reaches setLoading on the
     * next pass.
     */
    private boolean onChangeViewModelLoadingField(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock keeps bits set during this pass, such as
            // those from a write-back, for the following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelHasMoreFieldGet = false;
        boolean viewModelRefreshingFieldGet = false;
        int viewModelProgressColorFieldGet = 0;
        ObservableBoolean viewModelHasMoreField = null;
        android.support.v7.widget.RecyclerView.Adapter viewModelAdapterFieldGet = null;
        EndlessRecyclerView.OnLoadMoreListener viewModelCreateLoadMoreListener = null;
        ObservableBoolean viewModelLoadEnabledField = null;
        ObservableInt viewModelProgressColorField = null;
        ObservableField<RecyclerView.Adapter> viewModelAdapterField = null;
        ObservableBoolean viewModelLoadingField = null;
        boolean viewModelEnabledFieldGet = false;
        boolean viewModelLoadEnabledFieldGet = false;
        io.norredex.android.viewmodel.MessageViewModel viewModel = this.viewModel;
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener viewModelCreateRefreshListener = null;
        android.support.v7.widget.RecyclerView.OnScrollListener viewModelCreateScrollListener = null;
        ObservableBoolean viewModelRefreshingField = null;
        ObservableBoolean viewModelEnabledField = null;
        boolean viewModelLoadingFieldGet = false;




        // 0x1ff is every bit, so this block runs whenever anything is pending, and each inner
        // block then reads only what its own bits cover.
        if ((dirtyFlags & 0x1ffL) != 0) {






            // Example: atTop flips and sets only 0x1. Because 0x1 & 0x181 is non-zero, atTop is
            // re-read. Every other inner mask ANDs to 0, so only swipeRefresh.setEnabled runs
            // below.
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.atTop
                    viewModelEnabledField = viewModel.atTop;
                }
                // Re-registering here moves slot 0 onto the current model's atTop; with no model,
                // null leaves the slot unregistered.
                updateRegistration(0, viewModelEnabledField);


                if (viewModelEnabledField != null) {
                    // read viewModel.atTop.get()
                    viewModelEnabledFieldGet = viewModelEnabledField.get();
                }
            }
            // The create methods are called only for bits 0x80 and 0x100, so new listeners are
            // built only when the model is replaced or everything is invalidated, not on each
            // field change.
            if ((dirtyFlags & 0x180L) != 0) {

                if (viewModel != null) {
                    // read viewModel::createScrollListener
                    viewModelCreateScrollListener = viewModel.createScrollListener();
                    // read viewModel::createLoadMoreListener
                    viewModelCreateLoadMoreListener = viewModel.createLoadMoreListener();
                    // read viewModel::createRefreshListener
                    viewModelCreateRefreshListener = viewModel.createRefreshListener();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshing
                    viewModelRefreshingField = viewModel.refreshing;
                }
                updateRegistration(1, viewModelRefreshingField);


                if (viewModelRefreshingField != null) {
                    // read viewModel.refreshing.get()
                    viewModelRefreshingFieldGet = viewModelRefreshingField.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadEnabled
                    viewModelLoadEnabledField = viewModel.loadEnabled;
                }
                updateRegistration(2, viewModelLoadEnabledField);


                if (viewModelLoadEnabledField != null) {
                    // read viewModel.loadEnabled.get()
                    viewModelLoadEnabledFieldGet = viewModelLoadEnabledField.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasMore
                    viewModelHasMoreField = viewModel.hasMore;
                }
                updateRegistration(3, viewModelHasMoreField);


                if (viewModelHasMoreField != null) {
                    // read viewModel.hasMore.get()
                    viewModelHasMoreFieldGet = viewModelHasMoreField.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshColor
                    viewModelProgressColorField = viewModel.refreshColor;
                }
                updateRegistration(4, viewModelProgressColorField);


                if (viewModelProgressColorField != null) {
                    // read viewModel.refreshColor.get()
                    viewModelProgressColorFieldGet = viewModelProgressColorField.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapterField = viewModel.adapter;
                }
                updateRegistration(5, viewModelAdapterField);


                // With no model or no field, the value stays null and the recycler view receives
                // setAdapter(null).
                if (viewModelAdapterField != null) {
                    // read viewModel.adapter.get()
                    viewModelAdapterFieldGet = viewModelAdapterField.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoadingField = viewModel.loading;
                }
                // Re-pointing slot 6 at the current model's loading field is what lets a
                // write-back from recyclerViewListener schedule the next pass.
                updateRegistration(6, viewModelLoadingField);


                if (viewModelLoadingField != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingFieldGet = viewModelLoadingField.get();
                }
            }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.recyclerView.setAdapter(viewModelAdapterFieldGet);
        }
        // The pairing is: loadEnabled drives setEnableLoad, loading drives setLoading,
        // and hasMore drives setRecyclerNestedScrolling.
        if ((dirtyFlags & 0x184L) != 0) {

            BindingAdapters.setEnableLoad(this.recyclerView, viewModelLoadEnabledFieldGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            BindingAdapters.setLoading(this.recyclerView, viewModelLoadingFieldGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            BindingAdapters.setRecyclerNestedScrolling(this.recyclerView, viewModelHasMoreFieldGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // With no view model, all three listener arguments are null, while the inverse
            // listeners are always the same two field objects.
            BindingAdapters.addScrollListener(this.recyclerView, viewModelCreateScrollListener);
            // The inverse listener is passed along so the view can report its loading state back
            // into viewModel.loading.
            BindingAdapters.bindOnLoadMoreListener(this.recyclerView, viewModelCreateLoadMoreListener, this.recyclerViewListener);
            // swipeRefreshListener is passed so refresh state flows back into viewModel.refreshing.
            BindingAdapters.bindOnRefreshListener(this.swipeRefresh, viewModelCreateRefreshListener, this.swipeRefreshListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // With no model, atTop reads as false, so pull-to-refresh is disabled.
            this.swipeRefresh.setEnabled(viewModelEnabledFieldGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // This is the forward half of the refresh round trip; a value written back by
            // swipeRefreshListener arrives here on the next pass.
            BindingAdapters.setRefreshing(this.swipeRefresh, viewModelRefreshingFieldGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // With no model or no field, the color value passed is 0.
            BindingAdapters.setSwipeProgressColor(this.swipeRefresh, viewModelProgressColorFieldGet);
        }
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the overloads without a parent, this one honours the parent and attachToRoot
        // flag.
        return DataBindingUtil.<ActivityMessageBinding>inflate(inflater, R.layout.activity_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates without a parent, so no parent layout params apply, and then checks the
        // root tag through bind.
        return bind(inflater.inflate(R.layout.activity_message, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of this layout is accepted; a missing or different tag
        // throws before the constructor runs.
        if (!"layout/activity_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageBinding(bindingComponent, view);
    }
}
