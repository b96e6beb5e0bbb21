/*
 * Binds the fragment_home_zhixin_wrapper layout, which exposes a single root CoordinatorLayout and
 * has no variables or observed fields. The constructor takes the coordinator from slot 0 and
 * requests one pass, which does nothing except clear the dirty flag.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;

public class FragmentHomeZhixinWrapperBinding extends ViewDataBinding {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts includes = null;
        @Nullable
        private static final SparseIntArray viewIdMap = null;
    @NonNull
    public final CoordinatorLayout coordinator;
    /**
     * Nonzero from construction until the first executeBindings, so hasPendingBindings is true
     * until then.
     */
    private long dirtyFlags = -1L;

    public FragmentHomeZhixinWrapperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares no observable slots, so updateRegistration is never needed and onFieldChange
        // has no work.
        super(bindingComponent, root, 0);
        // One slot, holding the tagged root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIdMap);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        // Returns true for any id without keeping the object.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, there is never a change to turn into a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resetting the flag is all this pass does, which lets hasPendingBindings return false
            // afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentHomeZhixinWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return DataBindingUtil.inflate(inflater , R.layout.fragment_home_zhixin_wrapper, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeZhixinWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeZhixinWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeZhixinWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home_zhixin_wrapper, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeZhixinWrapperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeZhixinWrapperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; otherwise a RuntimeException reports the
        // tag found.
        if (!"layout/fragment_home_zhixin_wrapper_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeZhixinWrapperBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
