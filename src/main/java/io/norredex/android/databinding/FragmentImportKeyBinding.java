/*
 * Connects the private-key import layout to an ImportPrivateKeyViewModel. The layout is a linear
 * layout holding one key field and a confirm button. executeBindings copies viewModel.privateKey
 * into the field, keyInverseListener writes edits back, and the button and the field's editor
 * action are routed to the view model. Pending work lives in one dirty-flag word guarded by
 * synchronizing on the binding: 0x1 for a privateKey change, 0x2 for a new view model and 0x4 for
 * full invalidation. Setters and observable callbacks set bits and request a rebind, and
 * executeBindings takes and clears them.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.ImportPrivateKeyViewModel;

public class FragmentImportKeyBinding extends ViewDataBinding {
    /**
     * Reused across passes and pointed at the current view model whenever bit 0x2 or 0x4 is
     * pending and a view model is set.
     */
    private ClickHandler clickHandler;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private InverseBindingListener keyInverseListener;
    @NonNull
    private final LinearLayout linearLayout;
    
    @NonNull
    private final EditText keyEdit;
    
    @NonNull
    private final Button confirmButton;
    
    @Nullable
    private ImportPrivateKeyViewModel viewModel;
    /**
     * Bits of pending work; outside the constructor it is read and written only inside
     * synchronized (this).
     */
    private long mDirtyFlags;

    public FragmentImportKeyBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, id 0, which tracks viewModel.privateKey in updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Keeps viewModel.privateKey in step with edits to the key field; while no view model or
        // no privateKey field is set, typed text is not stored.
        this.keyInverseListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Writes the edited text back into viewModel.privateKey
                String text = TextViewBindingAdapter.getTextString(FragmentImportKeyBinding.this.keyEdit);
                ImportPrivateKeyViewModel viewModel = FragmentImportKeyBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> privateKey = viewModel.privateKey;
                    if (privateKey != null) {
                        privateKey.set(text);
                    }
                }
            }
        };
        // Everything pending until invalidateAll narrows the word to 0x4 at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        // Three tagged views: index 0 is the root layout, then the key field and the confirm
        // button, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, FragmentImportKeyBinding.sIncludes, FragmentImportKeyBinding.sViewsWithIds);
        this.linearLayout = (LinearLayout)bindings[0];
        this.linearLayout.setTag(null);
        this.keyEdit = (EditText)bindings[1];
        this.keyEdit.setTag(null);
        this.confirmButton = (Button)bindings[2];
        this.confirmButton.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside each mask executeBindings tests (0x7, 0x6 and 0x4), so this single
            // bit redoes the whole pass.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 12, the id setViewModel announces, is accepted; other ids report false.
        if (12 == variableId) {
            this.setViewModel((ImportPrivateKeyViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable final ImportPrivateKeyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Example: flags 0x2 pass the 0x7 and 0x6 tests, so the key text, click handler and
            // editor listener are rebound. They fail 0x4, so the text watcher is not reinstalled.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }
    
    @Nullable
    public ImportPrivateKeyViewModel getViewModel() {
        return this.viewModel;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelPrivateKey((ObservableField)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    private boolean onChangeViewModelPrivateKey(final ObservableField<String> viewModelPrivateKey, final int fieldId) {
        // Only field id 0 sets the bit; other ids return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Flags are copied and cleared under the lock, so a change during this pass sets new bits
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableField<String> viewModelPrivateKey = null;
        String viewModelPrivateKeyGet = null;
        ImportPrivateKeyViewModel viewModel = this.viewModel;
        ClickHandler clickHandler = null;
        TextView.OnEditorActionListener viewModelCreateEditorActionListener = null;
        // 0x7 covers every bit, so the key is re-read and its registration refreshed on any
        // change, including a key edit alone.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            if (viewModel != null) {
                viewModelPrivateKey = viewModel.privateKey;
            }
            // Moves slot 0's observation to the current privateKey field; with no view model, null
            // is registered.
            this.updateRegistration(0, viewModelPrivateKey);
            if (viewModelPrivateKey != null) {
                viewModelPrivateKeyGet = viewModelPrivateKey.get();
            }
            // A key edit alone (0x1) fails 0x6, so the listeners are kept. With no view model both
            // stay null and are cleared below.
            if ((dirtyFlags & 0x6L) != 0x0L && viewModel != null) {
                ClickHandler handler;
                if (this.clickHandler == null) {
                    handler = new ClickHandler();
                    this.clickHandler = handler;
                } else {
                    handler = this.clickHandler;
                }
                clickHandler = handler.setValue(viewModel);
                viewModelCreateEditorActionListener = viewModel.createEditorActionListener();
            }
        }
        // Runs on any pending bit, so a key edit that the observable reports (0x1) passes the new
        // value back through BindingAdapters.setText.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            BindingAdapters.setText(this.keyEdit, viewModelPrivateKeyGet);
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.keyEdit.setOnEditorActionListener(viewModelCreateEditorActionListener);
            this.confirmButton.setOnClickListener(clickHandler);
        }
        // The watcher is installed only on full invalidation, and it comes after this pass's
        // setText on the key field.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.keyEdit, null, null, null, this.keyInverseListener);
        }
    }
    
    @NonNull
    public static FragmentImportKeyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentImportKeyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates the binding for the inflated root.
        return DataBindingUtil.<FragmentImportKeyBinding>inflate(inflater, R.layout.fragment_import_key, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static FragmentImportKeyBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentImportKeyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_import_key, null, false), bindingComponent);
    }
    
    @NonNull
    public static FragmentImportKeyBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentImportKeyBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Roots without this layout's binding tag are rejected with RuntimeException before any
        // cast.
        if (!"layout/fragment_import_key_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentImportKeyBinding(bindingComponent, view);
    }
    
    static {
        // No includes and no id-only views, so only tagged views fill the bindings array.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // inner class
    public static class ClickHandler implements View.OnClickListener {
        private ImportPrivateKeyViewModel viewModel;
        
        public ClickHandler setValue(final ImportPrivateKeyViewModel viewModel) {
            this.viewModel = viewModel;
            // Null for a null view model, so the caller clears the click listener rather than
            // attach an empty handler.
            return (viewModel == null) ? null : this;
        }
        
        @Override
        public void onClick(final View arg0) {
            // Reached only through a handler that setValue returned, which requires a non-null
            // view model.
            this.viewModel.onImportClick(arg0);
        }
    }
}
