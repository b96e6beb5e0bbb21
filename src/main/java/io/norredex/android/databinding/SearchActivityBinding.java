/*
 * Binds the search screen's views to a SearchViewModel and keeps them in step with it. The
 * constructor takes the views from the inflated layout by slot index and calls invalidateAll,
 * which schedules the first executeBindings pass. Each observable field of the view model is
 * registered in its own slot, and a change to that field sets one bit in mDirtyFlags through
 * onFieldChange; setViewModel sets the viewModel bit. executeBindings takes those bits, clears
 * them and pushes only the affected values into the views. Two inverse listeners carry changes the
 * other way: typed text goes into keyword, and the list's loading state goes into loading.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.SearchViewModel;
import io.norredex.android.widgets.EndlessRecyclerView;

public class SearchActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slots 6 to 8. Slot 0 is the
     * root and slots 1 to 5 are the bound views, so mapBindings is asked for 9 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
    sViewsWithIds.put(R.id.searchLayout, 6);
    sViewsWithIds.put(R.id.inputLayout, 7);
    sViewsWithIds.put(R.id.dividerLine, 8);
    }

    // views
    @NonNull
    public final android.widget.TextView searchButton;
    @NonNull
    public final android.widget.ImageView clearButton;
    @NonNull
    public final android.view.View dividerLine;
    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final android.widget.RelativeLayout inputLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Private, but read by loadingInverseBindingAdapter, and its adapter, load-more, enable-load
     * and loading state are set in executeBindings.
     */
    @NonNull
    private final io.norredex.android.widgets.EndlessRecyclerView resultList;
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.RelativeLayout searchLayout;
    // variables
    @Nullable
    private SearchViewModel viewModel;
    /**
     * Click stubs are created on the first pass that has a viewModel. Later passes reuse them and
     * only swap the model they forward to.
     */
    private ClearClickListener clearClickListener;
    private SearchClickListener searchClickListener;
    private BackClickListener backClickListener;
    /**
     * Two-way text binding: copies the EditText's current text into viewModel.keyword. It does
     * nothing while there is no viewModel or its keyword is null.
     */
    private android.databinding.InverseBindingListener searchInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyword.get()
            //         is viewModel.keyword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
            // localize variables for thread safety
            // viewModel
            SearchViewModel viewModel = SearchActivityBinding.this.viewModel;

            if (viewModel != null) {
                // viewModel.keyword
                android.databinding.ObservableField<java.lang.String> viewModelSearchText = viewModel.keyword;
                if (viewModelSearchText != null) {
                    viewModelSearchText.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Reads the loading state back from resultList through BindingAdapters.getLoading and writes
     * it into viewModel.loading. It does nothing while there is no viewModel or its loading field
     * is null. It is handed to BindingAdapters.bindOnLoadMoreListener together with the load-more
     * listener.
     */
    private android.databinding.InverseBindingListener loadingInverseBindingAdapter = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of BindingAdapters.getLoading(resultList)
            boolean callbackArg_0 = BindingAdapters.getLoading(resultList);
            // localize variables for thread safety
            // viewModel
            SearchViewModel viewModel = SearchActivityBinding.this.viewModel;

            if (viewModel != null) {
                // viewModel.loading
                android.databinding.ObservableBoolean viewModelLoading = viewModel.loading;
                if (viewModelLoading != null) {
                    viewModelLoading.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * The 5 passed to super matches the five registration slots, 0 to 4, used by
     * updateRegistration and onFieldChange.
     */
    public SearchActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.searchButton = (android.widget.TextView) bindings[4];
        // Bound views have their tags cleared once mapped. The id-only views in slots 6 to 8 are
        // left as they are.
        this.searchButton.setTag(null);
        this.clearButton = (android.widget.ImageView) bindings[3];
        this.clearButton.setTag(null);
        this.dividerLine = (android.view.View) bindings[8];
        this.searchInput = (android.widget.EditText) bindings[2];
        this.searchInput.setTag(null);
        this.inputLayout = (android.widget.RelativeLayout) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultList = (io.norredex.android.widgets.EndlessRecyclerView) bindings[5];
        this.resultList.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.searchLayout = (android.widget.RelativeLayout) bindings[6];
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass sets every listener and value
        // even before a viewModel is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x40 is part of every mask in executeBindings (0x60, 0x61, 0x62, 0x64, 0x68,
                // 0x70). This single bit therefore forces every block to run. It also replaces the
                // all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a field change, a new viewModel or invalidateAll, means a
            // pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the id of the viewModel variable
        if (12 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Views are not touched here. The new model is applied in the next executeBindings pass.
     * Passing null also works: with bit 0x20 set and no model, that pass sets null click, editor
     * and load-more listeners, hides clearButton (GONE), sets the text to null, sets a null
     * adapter, sets enable-load and loading to false, and registers null in every slot.
     */
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public SearchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateRegistration. Slot n maps to
        // dirty bit 1 << n, so slot 3 (adapter) sets 0x8. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClearVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSearchText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnableLoad((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelAdapter((android.databinding.ObservableField<android.support.v7.widget.RecyclerView.Adapter>) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelClearVisible(android.databinding.ObservableBoolean ViewModelClearVisible, int fieldId) {
        // Only fieldId 0 counts. Any other id returns false and leaves the flags as they were. The
        // same rule holds in the four handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchText(android.databinding.ObservableField<java.lang.String> ViewModelSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableLoad(android.databinding.ObservableBoolean ViewModelEnableLoad, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(android.databinding.ObservableField<android.support.v7.widget.RecyclerView.Adapter> ViewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during the pass then
        // sets a fresh bit for the next pass, instead of being wiped out when this one ends.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchViewModel viewModel = this.viewModel;
        // viewModel.clearVisible.get() ? View.VISIBLE : View.GONE
        int viewModelClearVisibleViewVISIBLEViewGONE = 0;
        // viewModel.adapter.get()
        android.support.v7.widget.RecyclerView.Adapter viewModelAdapterGet = null;
        // viewModel.loadEnabled.get()
        boolean viewModelEnableLoadGet = false;
        // viewModel::onSearchClick
        SearchClickListener viewModelOnSearchClick = null;
        // viewModel.loading.get()
        boolean viewModelLoadingGet = false;
        // viewModel.createLoadMoreListener()
        EndlessRecyclerView.OnLoadMoreListener viewModelLoadMoreListener = null;
        // viewModel::onBackClick
        BackClickListener viewModelOnBackClick = null;
        // viewModel.getTextWatcher()
        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewModelAfterTextChanged = null;
        // viewModel.keyword.get()
        java.lang.String viewModelSearchTextGet = null;
        // viewModel::onClearClick
        ClearClickListener viewModelOnClearClick = null;
        // viewModel.getEditorActionListener()
        android.widget.TextView.OnEditorActionListener viewModelEditorActionListener = null;

        // 0x7f covers flags 0 to 6. Nothing is read from the model unless one of them is set.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x60 means a new viewModel was set or everything was invalidated. The listeners are
            // tied to the model object, not to its field values, so a plain field change never
            // needs to rebuild them.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                if (clearClickListener == null) {
                    clearClickListener = new ClearClickListener();
                }
                // The viewModel is non-null here, so setValue returns the stub itself rather than
                // null.
                viewModelOnClearClick = clearClickListener.setValue(viewModel);
                viewModelAfterTextChanged = viewModel.getTextWatcher();

                if (searchClickListener == null) {
                    searchClickListener = new SearchClickListener();
                }
                viewModelOnSearchClick = searchClickListener.setValue(viewModel);
                viewModelLoadMoreListener = viewModel.createLoadMoreListener();
                viewModelEditorActionListener = viewModel.getEditorActionListener();

                if (backClickListener == null) {
                    backClickListener = new BackClickListener();
                }
                viewModelOnBackClick = backClickListener.setValue(viewModel);
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // viewModel != null ? viewModel.clearVisible : null
                android.databinding.ObservableBoolean viewModelClearVisible = null;
                if (viewModel != null) {
                    viewModelClearVisible = viewModel.clearVisible;
                }
                // Registration runs again on every entry. Slot 0 then follows the current model's
                // clearVisible field, or holds null when there is no model.
                updateRegistration(0, viewModelClearVisible);

                boolean viewModelClearVisibleGet = false;
                if (viewModelClearVisible != null) {
                    viewModelClearVisibleGet = viewModelClearVisible.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelClearVisibleGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // A missing model or missing field leaves the value false, so clearButton is
                // hidden by default.
                viewModelClearVisibleViewVISIBLEViewGONE = viewModelClearVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // viewModel.keyword
                android.databinding.ObservableField<java.lang.String> viewModelSearchText = null;
                if (viewModel != null) {
                    viewModelSearchText = viewModel.keyword;
                }
                // Slot 1 watches keyword. Both model-side changes and typed text that comes back
                // through the inverse listener set bit 0x2.
                updateRegistration(1, viewModelSearchText);

                if (viewModelSearchText != null) {
                    viewModelSearchTextGet = viewModelSearchText.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // viewModel.loadEnabled
                android.databinding.ObservableBoolean viewModelEnableLoad = null;
                if (viewModel != null) {
                    viewModelEnableLoad = viewModel.loadEnabled;
                }
                // Slot 2 watches loadEnabled. With no model or field, enable-load is set to false.
                updateRegistration(2, viewModelEnableLoad);

                if (viewModelEnableLoad != null) {
                    viewModelEnableLoadGet = viewModelEnableLoad.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // viewModel.adapter
                android.databinding.ObservableField<android.support.v7.widget.RecyclerView.Adapter> viewModelAdapter = null;
                if (viewModel != null) {
                    viewModelAdapter = viewModel.adapter;
                }
                // Slot 3 watches adapter. With no model or field, resultList receives a null
                // adapter.
                updateRegistration(3, viewModelAdapter);

                if (viewModelAdapter != null) {
                    viewModelAdapterGet = viewModelAdapter.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // viewModel.loading
                android.databinding.ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                }
                // Slot 4 watches loading. This is the same field that loadingInverseBindingAdapter
                // writes to, so a value read back from the list also comes back here.
                updateRegistration(4, viewModelLoading);

                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }
        }

        // Listener wiring runs only when the model was replaced or everything was invalidated,
        // never on a plain field change.
        if ((dirtyFlags & 0x60L) != 0) {
            this.searchButton.setOnClickListener(viewModelOnSearchClick);
            this.clearButton.setOnClickListener(viewModelOnClearClick);
            this.searchInput.setOnEditorActionListener(viewModelEditorActionListener);
            // The watcher gets both the viewModel's afterTextChanged callback and the inverse
            // listener, so every edit also flows back into viewModel.keyword.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(searchInput, null, null, viewModelAfterTextChanged, searchInputandroidTextAttrChanged);

            BindingAdapters.bindOnLoadMoreListener(this.resultList, viewModelLoadMoreListener, loadingInverseBindingAdapter);
            this.backButton.setOnClickListener(viewModelOnBackClick);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Uses the value worked out in the 0x61 block above, which ran under the same mask.
            this.clearButton.setVisibility(viewModelClearVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // When the user types, keyword is set through the inverse listener. That sets 0x2
            // and brings the same text back through this call.
            BindingAdapters.setText(this.searchInput, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // A replaced adapter field or a new model both reach this line, through 0x8 or 0x60.
            this.resultList.setAdapter(viewModelAdapterGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            BindingAdapters.setEnableLoad(this.resultList, viewModelEnableLoadGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            BindingAdapters.setLoading(this.resultList, viewModelLoadingGet);
        }
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component and an optional parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil with the given parent and attach choice.
        return DataBindingUtil.inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks and binds the result through bind.
        return bind(inflater.inflate(R.layout.activity_search, null, false), bindingComponent);
    }

    @NonNull
    public static SearchActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag. A view inflated from any other layout, or one
        // without a tag, throws with the tag it actually found.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchActivityBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class BackClickListener implements android.view.View.OnClickListener{
        private SearchViewModel value;
        public BackClickListener setValue(SearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackClick(arg0); 
        }
    }
    /**
     * Same pattern as BackClickListener, forwarding clicks to onSearchClick.
     */
    public static class SearchClickListener implements android.view.View.OnClickListener{
        private SearchViewModel value;
        public SearchClickListener setValue(SearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSearchClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onClearClick.
     */
    public static class ClearClickListener implements android.view.View.OnClickListener{
        private SearchViewModel value;
        public ClearClickListener setValue(SearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClearClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.clearVisible
        flag 1 (0x2L): viewModel.keyword
        flag 2 (0x4L): viewModel.loadEnabled
        flag 3 (0x8L): viewModel.adapter
        flag 4 (0x10L): viewModel.loading
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.clearVisible.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.clearVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
