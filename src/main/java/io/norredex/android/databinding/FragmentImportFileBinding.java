/*
 * Connects the wallet-file import layout to an ImportWalletFileViewModel. The layout is a scroll
 * view holding a file content field, a password field and a confirm button. Text flows both ways:
 * executeBindings copies the view model's two observable strings into the fields, and the two
 * inverse listeners write edits back. One dirty-flag word, guarded by synchronizing on the
 * binding, records what changed since the last pass. setViewModel, the observable callbacks and
 * invalidateAll set bits and request a rebind, and executeBindings takes and clears them. The
 * confirm button goes to the view model through a reused ClickHandler, and the password field's
 * editor action goes to it through createEditorActionListener.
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
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.ImportWalletFileViewModel;

public class FragmentImportFileBinding extends ViewDataBinding {
    /**
     * Created on the first pass that has a view model and reused afterwards; each pass that
     * rebinds listeners points it at the current view model.
     */
    private ClickHandler clickHandler;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private InverseBindingListener fileContentInverseListener;
    @NonNull
    private final ScrollView scrollView;
    
    @NonNull
    private final EditText fileContentEdit;
    
    @NonNull
    private final TextInputEditText passwordEdit;
    
    @NonNull
    private final Button confirmButton;
    
    @Nullable
    private ImportWalletFileViewModel viewModel;
    private InverseBindingListener passwordInverseListener;
    /**
     * Bits of pending work: 0x1 fileContent changed, 0x2 password changed, 0x4 view model
     * replaced, 0x8 full invalidation. Outside the constructor it is read and written only inside
     * synchronized (this).
     */
    private long mDirtyFlags;

    public FragmentImportFileBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Reserves two observable slots: id 0 tracks viewModel.fileContent and id 1 tracks
        // viewModel.password, the same ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Two-way binding from the file content field back to the view model. With no view model or
        // no fileContent field, the edit is dropped.
        this.fileContentInverseListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Writes the edited text back into viewModel.fileContent
                String text = TextViewBindingAdapter.getTextString(FragmentImportFileBinding.this.fileContentEdit);
                ImportWalletFileViewModel viewModel = FragmentImportFileBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> fileContent = viewModel.fileContent;
                    if (fileContent != null) {
                        fileContent.set(text);
                    }
                }
            }
        };
        // Two-way binding from the password field back to the view model. Edits are dropped
        // while no view model is set.
        this.passwordInverseListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Writes the edited text back into viewModel.password
                String text = TextViewBindingAdapter.getTextString(FragmentImportFileBinding.this.passwordEdit);
                ImportWalletFileViewModel viewModel = FragmentImportFileBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> password = viewModel.password;
                    if (password != null) {
                        password.set(text);
                    }
                }
            }
        };
        // All bits set, so hasPendingBindings reports true until invalidateAll at the end narrows
        // the word to the full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Four views are tagged in the layout. Index 0 is the root, then file content, password
        // and confirm, in the order the casts below expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, FragmentImportFileBinding.sIncludes, FragmentImportFileBinding.sViewsWithIds);
        this.scrollView = (ScrollView)bindings[0];
        // Clears the tag mapBindings used to find this view; setRootTag below then associates the
        // root view with this binding.
        this.scrollView.setTag(null);
        this.fileContentEdit = (EditText)bindings[1];
        this.fileContentEdit.setTag(null);
        this.passwordEdit = (TextInputEditText)bindings[2];
        this.passwordEdit.setTag(null);
        this.confirmButton = (Button)bindings[3];
        this.confirmButton.setTag(null);
        this.setRootTag(root);
        // Schedules the first pass, which installs the text watchers and listeners as well as the
        // values.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x8 falls inside every mask executeBindings tests (0xF,
            // 0xD, 0xE, 0xC, 0x8), so one pass refreshes everything and any other pending bits add
            // nothing.
            this.mDirtyFlags = 8L;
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
        // Only variable id 12 is handled, the same id setViewModel announces; any other id leaves
        // the binding untouched and reports false.
        if (12 == variableId) {
            this.setViewModel((ImportWalletFileViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable final ImportWalletFileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Example: with flags 0x4, the tests 0x4 & 0xD, 0x4 & 0xE and 0x4 & 0xC are nonzero,
            // so both texts, the click handler and the editor listener are rebound. The test 0x4 &
            // 0x8 is zero, so the text watchers stay as they were.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }
    
    @Nullable
    public ImportWalletFileViewModel getViewModel() {
        return this.viewModel;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for fileContent, 1 for password.
        // A true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelFileContent((ObservableField)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelPassword((ObservableField)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    private boolean onChangeViewModelFileContent(final ObservableField<String> viewModelFileContent, final int fieldId) {
        // Only field id 0 sets the bit; any other id leaves the flags alone and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelPassword(final ObservableField<String> viewModelPassword, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Takes and clears the flags under the lock, so a change that arrives while this pass runs
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableField<String> viewModelFileContent = null;
        String viewModelPasswordValue = null;
        ClickHandler clickHandler = null;
        TextView.OnEditorActionListener viewModelCreateEditorActionListener = null;
        ImportWalletFileViewModel viewModel = this.viewModel;
        String viewModelFileContentValue = null;
        // 0xF covers all four bits, so the view model is read only when something is pending.
        if ((dirtyFlags & 0xFL) != 0x0L) {
            if ((dirtyFlags & 0xDL) != 0x0L) {
                if (viewModel != null) {
                    viewModelFileContent = viewModel.fileContent;
                }
                // Moves slot 0's observation to the current fileContent field; with no view model,
                // null is registered and nothing is observed there.
                this.updateRegistration(0, viewModelFileContent);
                if (viewModelFileContent != null) {
                    viewModelFileContentValue = viewModelFileContent.get();
                }
            }
            // 0xE means password changed, view model replaced or full invalidation; a
            // fileContent-only change (0x1) skips this block.
            if ((dirtyFlags & 0xEL) != 0x0L) {
                ObservableField<String> viewModelPassword;
                if (viewModel != null) {
                    viewModelPassword = viewModel.password;
                } else {
                    viewModelPassword = null;
                }
                this.updateRegistration(1, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordValue = viewModelPassword.get();
                }
            }
            // With no view model both stay null, so the button click listener and the password
            // editor listener are cleared below.
            if ((dirtyFlags & 0xCL) != 0x0L && viewModel != null) {
                ClickHandler handler;
                if (this.clickHandler == null) {
                    handler = new ClickHandler();
                    this.clickHandler = handler;
                } else {
                    handler = this.clickHandler;
                }
                // setValue returns the handler itself here because viewModel was checked non-null.
                clickHandler = handler.setValue(viewModel);
                viewModelCreateEditorActionListener = viewModel.createEditorActionListener();
            }
        }
        // Example: typing a password writes viewModel.password; when the observable reports it,
        // bit 0x2 is set. 0x2 & 0xD is zero, so the file content text is left alone, while 0x2 &
        // 0xE passes the password value back through BindingAdapters.setText.
        if ((dirtyFlags & 0xDL) != 0x0L) {
            BindingAdapters.setText(this.fileContentEdit, viewModelFileContentValue);
        }
        // The watchers are installed only on a full invalidation, not when just the view model or
        // a value changes.
        if ((dirtyFlags & 0x8L) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.fileContentEdit, null, null, null, this.fileContentInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, this.passwordInverseListener);
        }
        if ((dirtyFlags & 0xCL) != 0x0L) {
            this.passwordEdit.setOnEditorActionListener(viewModelCreateEditorActionListener);
            this.confirmButton.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            BindingAdapters.setText(this.passwordEdit, viewModelPasswordValue);
        }
    }
    
    @NonNull
    public static FragmentImportFileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentImportFileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds the binding for the inflated root.
        return DataBindingUtil.<FragmentImportFileBinding>inflate(inflater, R.layout.fragment_import_file, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static FragmentImportFileBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentImportFileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the resulting root directly.
        return bind(inflater.inflate(R.layout.fragment_import_file, null, false), bindingComponent);
    }
    
    @NonNull
    public static FragmentImportFileBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentImportFileBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; a view from any other layout throws
        // RuntimeException before the constructor casts its children.
        if (!"layout/fragment_import_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentImportFileBinding(bindingComponent, view);
    }
    
    static {
        // No included layouts and no views mapped by id alone, so mapBindings fills the array from
        // tagged views only.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // inner class
    public static class ClickHandler implements View.OnClickListener {
        /**
         * The view model that button clicks are forwarded to; setValue replaces it on each pass
         * that rebinds listeners.
         */
        private ImportWalletFileViewModel viewModel;
        
        public ClickHandler setValue(final ImportWalletFileViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null view model lets the caller clear the click listener rather
            // than attach a handler with nothing to call.
            return (viewModel == null) ? null : this;
        }
        
        @Override
        public void onClick(final View arg0) {
            // This handler is attached only after setValue returned it, which happens only for a
            // non-null view model.
            this.viewModel.onImportClick(arg0);
        }
    }
}
