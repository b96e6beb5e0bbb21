/*
 * Holds the views of a password-input dialog layout: the root linear layout, and a TextInputLayout
 * with a TextInputEditText. No data is bound here: there are no observables or variables, and
 * executeBindings only clears the pending flag set by invalidateAll. Callers reach the input
 * through the two public fields.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.norredex.android.R;

public class DialogPasswordInputBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        // Both views are found by view id. R.id.password gives the TextInputLayout at index 1, and
        // R.id.password_input gives the edit text at index 2.
        viewIdsMap.put(R.id.password, 1);
        viewIdsMap.put(R.id.password_input, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextInputLayout passwordInputLayout;
    @NonNull
    public final TextInputEditText passwordEditText;

    private long mDirtyFlags = -1L;

    public DialogPasswordInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no observable slots, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0);
        // Three entries: the root at index 0 plus the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordInputLayout = (TextInputLayout) bindings[1];
        this.passwordEditText = (TextInputEditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because executeBindings only clears it.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogPasswordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPasswordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogPasswordInputBinding>inflate(inflater, R.layout.dialog_password_input, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPasswordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then lets bind check the root's tag.
        return bind(inflater.inflate(R.layout.dialog_password_input, null, false), bindingComponent);
    }

    @NonNull
    public static DialogPasswordInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPasswordInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must name the dialog_password_input layout; any other view, or a null
        // tag, makes bind throw.
        if (!"layout/dialog_password_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPasswordInputBinding(bindingComponent, view);
    }
}
