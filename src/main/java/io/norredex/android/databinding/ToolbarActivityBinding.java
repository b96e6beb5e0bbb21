/*
 * Binds the toolbar activity layout, which has views but no variables or observable fields. The
 * constructor maps six views into fields by slot, and invalidateAll schedules a pass whose only
 * work is to clear the dirty flag. Code outside reaches the toolbar, title, divider, wrapper and
 * content layout through the public fields.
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

public class ToolbarActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
    sViewsWithIds.put(R.id.toolbar_wrapper, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.layout, 5);
    }

    // views
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout layout;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final io.norredex.android.widgets.TitleToolbarWrapper toolbarWrapper;

    public ToolbarActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are registered. That fits onFieldChange, which returns
        // false for every slot.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.divider = (android.view.View) bindings[4];
        this.layout = (android.support.design.widget.CoordinatorLayout) bindings[5];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Only the root's tag is cleared here. The views found by id keep their tags.
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.toolbarWrapper = (io.norredex.android.widgets.TitleToolbarWrapper) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the single flag in the mapping below. Setting it is enough for
                // hasPendingBindings to report a pass as due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The dirty flag stays set from invalidateAll until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables. Nothing is stored, and the method returns true for
        // every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change is ever treated as relevant.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty flag under the lock. There are no values to push into the
        // views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ToolbarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates R.layout.activity_toolbar through DataBindingUtil with the given parent and
        // attach choice.
        return DataBindingUtil.inflate(inflater, R.layout.activity_toolbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ToolbarActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks and binds the result through bind.
        return bind(inflater.inflate(R.layout.activity_toolbar, null, false), bindingComponent);
    }

    @NonNull
    public static ToolbarActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, or none, throws with the tag it
        // found.
        if (!"layout/activity_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarActivityBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
