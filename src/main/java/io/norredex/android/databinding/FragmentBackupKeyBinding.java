/*
 * Keeps a text view and a copy button in step with a WalletBackupViewModel through the Android
 * data binding library. setViewModel, invalidateAll or a change to the observed privateKey field
 * sets a bit in dirtyFlags and asks for a rebind. executeBindings then reads and clears those bits
 * under the object's lock and updates only the views they cover. privateKey is watched in slot 0,
 * so its changes come back through onFieldChange, and clicks go through one cached
 * CopyClickListener that is pointed at each new view model.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.WalletBackupViewModel;

/**
 * Binding for fragment_backup_key. It shows viewModel.privateKey and sends clicks on the copy
 * button to copyPrivateKey.
 */
public class FragmentBackupKeyBinding extends ViewDataBinding {

    /**
     * Null means there are no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView privateKeyText;

    @NonNull
    public final Button copyButton;

    @Nullable
    private WalletBackupViewModel viewModel;

    /**
     * Created on the first bind that has a view model and reused after that, so a rebind repoints
     * this object instead of making a new one.
     */
    private CopyClickListener clickWrapper;

    /**
     * Bits: 0x1 privateKey, 0x2 viewModel and 0x4 for everything.
     */
    private long dirtyFlags = -1L;

    public FragmentBackupKeyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observable, local id 0.
        super(bindingComponent, root, 1);
        // 3 slots, all found by tag.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.privateKeyText = (TextView) bindings[1];
        this.privateKeyText.setTag(null);
        this.copyButton = (Button) bindings[2];
        this.copyButton.setTag(null);
        setRootTag(root);
        // This sets dirtyFlags to 0x4, which falls inside both the 0x7 and 0x6 masks, so the first
        // executeBindings runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed in, because 0x4 alone already reaches every
            // branch.
            dirtyFlags = 0x4L;
        }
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
        // 12 is the generated id of the viewModel variable
        if (12 == variableId) {
            setViewModel((WalletBackupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WalletBackupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 is inside both masks in executeBindings, so a new view model gets a fresh
            // listener, a new registration and new text.
            dirtyFlags |= 0x2L;
        }
        // Listeners on this binding hear that variable 12 changed. The views change only when the
        // requested rebind runs.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public WalletBackupViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is only ever registered with privateKey, so this cast matches what
                // updateRegistration stored.
                return onChangeViewModelPrivateKey((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelPrivateKey(ObservableField<java.lang.String> ViewModelPrivateKey, int fieldId) {
        // Any other field id is reported as unhandled, so no rebind is requested for it.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and reset happen together under the lock, so a change that arrives while
            // the views are being set lands in the cleared field and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WalletBackupViewModel viewModel = this.viewModel;
        CopyClickListener viewModelCopyPrivateKey = null;
        ObservableField<java.lang.String> viewModelPrivateKey = null;
        java.lang.String viewModelPrivateKeyGet = null;

        // For example, a privateKey edit leaves 0x1, so this block rereads the key, but 0x1 & 0x6
        // is 0, so the button keeps its listener.
        if ((dirtyFlags & 0x7L) != 0) {

            // The listener is repointed only when the view model changes or on a full rebind.
            if (((dirtyFlags & 0x6L) != 0) && (viewModel != null)) {
                if (clickWrapper == null) {
                    clickWrapper = new CopyClickListener();
                }
                viewModelCopyPrivateKey = clickWrapper.setValue(viewModel);
            }

            if (viewModel != null) {
                // read viewModel.privateKey
                viewModelPrivateKey = viewModel.privateKey;
            }
            // With no view model this passes null, which drops the watch on the old field. A new
            // field is watched so that its later sets reach onFieldChange.
            updateRegistration(0, viewModelPrivateKey);
            if (viewModelPrivateKey != null) {
                // read viewModel.privateKey.get()
                viewModelPrivateKeyGet = viewModelPrivateKey.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The listener is null when viewModel is null, which removes the earlier handler.
            this.copyButton.setOnClickListener(viewModelCopyPrivateKey);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This runs for every dirty bit, so the text is cleared to null when the view model
            // is.
            BindingAdapters.setText(this.privateKeyText, viewModelPrivateKeyGet);
        }
    }
    @NonNull
    public static FragmentBackupKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBackupKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentBackupKeyBinding>inflate(inflater, R.layout.fragment_backup_key, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBackupKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBackupKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_backup_key, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBackupKeyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBackupKeyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_backup_key carries this tag. Any other view is
        // rejected before the constructor maps its children.
        if (!"layout/fragment_backup_key_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBackupKeyBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to copyPrivateKey of the view model last passed to setValue.
     */
    public static class CopyClickListener implements android.view.View.OnClickListener{
        private WalletBackupViewModel value;

        /**
         * Returns null for a null model so that the button is left with no listener. Otherwise it
         * returns itself, already pointing at the new model.
         */
        public CopyClickListener setValue(WalletBackupViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Uses the model stored by the latest setValue, so one listener object serves each
            // view model in turn.
            this.value.copyPrivateKey(arg0);
        }
    }
}
