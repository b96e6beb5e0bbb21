/*
 * Wraps an inflated password-reset dialog layout and gives callers its two password fields,
 * inputPassword and repeatPassword, which are found by id through sViewsWithIds. The static
 * inflate and bind methods either inflate the layout or take an already inflated root, check its
 * tag, and build the binding, whose constructor ends with invalidateAll. A
 * WalletFileBackupViewModel can be attached through setVariable or setViewModel, but no view reads
 * it, so executeBindings only clears the dirty flags.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.norredex.android.R;
import io.norredex.android.viewmodel.WalletFileBackupViewModel;

public class DialogPasswordResetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps a view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // and the two password fields take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_password, 1);
        sViewsWithIds.put(R.id.repeat_password, 2);
    }

    @Nullable
    private WalletFileBackupViewModel viewModel;

    @NonNull
    public final TextInputEditText inputPassword;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextInputEditText repeatPassword;

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * runs.
     */
    private long dirtyFlags = -1L;

    public DialogPasswordResetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 3 covers the root plus the two id-mapped fields, so every index read below
        // stays in range.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.inputPassword = (TextInputEditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.repeatPassword = (TextInputEditText) bindings[2];
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this layout uses. It marks every binding stale and is cleared to
            // 0 on the next executeBindings.
            dirtyFlags = 0x2L;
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
            setViewModel((WalletFileBackupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference. It sets no dirty bit, sends no notification and requests no
     * rebind, so the views stay as they are.
     */
    public void setViewModel(@Nullable WalletFileBackupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public WalletFileBackupViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. No view expression
        // follows, so nothing else is applied.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogPasswordResetBinding>inflate(inflater, R.layout.dialog_password_reset, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.dialog_password_reset, null, false), bindingComponent);
    }

    @NonNull
    public static DialogPasswordResetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPasswordResetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view makes bind throw a
        // RuntimeException instead of casting the wrong views.
        if (!"layout/dialog_password_reset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPasswordResetBinding(bindingComponent, view);
    }
}
