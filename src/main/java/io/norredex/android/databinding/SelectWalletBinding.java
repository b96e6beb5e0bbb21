/*
 * Connects two buttons to a wallet-entry view model: the first calls onCreateWallet and the second
 * onImportWallet, each receiving the clicked view. Setting the view model marks bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags; when the model or everything
 * changed, it points both buttons at reused listener objects holding the current model, or clears
 * them when the model is null. The layout has no text or observed fields, so the click wiring is
 * all it binds.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import io.norredex.android.R;
import io.norredex.android.viewmodel.WalletEntryViewModel;

public class SelectWalletBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final Button mCreateWalletButton;
    @NonNull
    private final Button mImportWalletButton;
    /**
     * Dirty bits are 0x1 for the view model and 0x2 for everything. The -1 start stays until the
     * constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private WalletEntryViewModel mViewModel;
    /**
     * Both are created on the first bind with a non-null view model and reused afterwards, so
     * rebinding allocates no new listeners.
     */
    private FirstClickListener mFirstClickListener;
    private SecondClickListener mSecondClickListener;

    public SelectWalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no observed fields. mapBindings finds 3 views: the root at index 0, then the
        // create and import buttons at indices 1 and 2.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mCreateWalletButton = (Button) bindings[1];
        this.mCreateWalletButton.setTag(null);
        this.mImportWalletButton = (Button) bindings[2];
        this.mImportWalletButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // 12 is the id of the view model variable
        if (12 == variableId) {
            setViewModel((WalletEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WalletEntryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public WalletEntryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Starts as null so it stays null when the branch below is skipped; the create listener
        // gets its null in the else branch instead.
        SecondClickListener viewModelOnImportWalletListener = null;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalletEntryViewModel viewModel = mViewModel;
        FirstClickListener viewModelOnCreateWalletListener;
        // 0x3 means the view model or everything changed. Example: setViewModel(null) sets 0x1,
        // the null check sends control to the else branch, and both listeners stay null, so the
        // buttons lose their click handlers. With a model, setValue fills both listeners and
        // returns them.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            if (mFirstClickListener == null) {
                mFirstClickListener = new FirstClickListener();
            }
            viewModelOnCreateWalletListener = mFirstClickListener.setValue(viewModel);

            if (mSecondClickListener == null) {
                mSecondClickListener = new SecondClickListener();
            }
            viewModelOnImportWalletListener = mSecondClickListener.setValue(viewModel);
        } else {
            viewModelOnCreateWalletListener = null;
        }
        // The else above also runs when no relevant bit is set. This second check keeps those
        // nulls from clearing the buttons in that case.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mCreateWalletButton.setOnClickListener(viewModelOnCreateWalletListener);
            this.mImportWalletButton.setOnClickListener(viewModelOnImportWalletListener);
        }
    }

    @NonNull
    public static SelectWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SelectWalletBinding>inflate(inflater, R.layout.fragment_select_wallet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SelectWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_select_wallet, null, false), bindingComponent);
    }

    @NonNull
    public static SelectWalletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectWalletBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different or null tag makes bind throw a RuntimeException naming the tag
        // it found.
        if (!"layout/fragment_select_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectWalletBinding(bindingComponent, view);
    }

    /**
     * Calls onCreateWallet on the stored model, so setValue must have stored a non-null model
     * before any click. setValue returns null for a null model, which leaves the button with no
     * listener.
     */
    public static class FirstClickListener implements View.OnClickListener {
        private WalletEntryViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onCreateWallet(view);
        }

        public SelectWalletBinding.FirstClickListener setValue(WalletEntryViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    }

    /**
     * Works like FirstClickListener but forwards the click to onImportWallet.
     */
    public static class SecondClickListener implements View.OnClickListener {
        private WalletEntryViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onImportWallet(view);
        }

        public SelectWalletBinding.SecondClickListener setValue(WalletEntryViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    }
}
