/*
 * Binds the activity's layout, a FrameLayout root that includes one employee layout and has no
 * variables of its own. Every inflate variant ends in bind or in DataBindingUtil, and either way
 * the constructor runs. The constructor maps the two binding slots, registers the included binding
 * as contained and marks everything dirty. Invalidation, pending-binding checks and execution are
 * all passed on to the included LayoutEmployeeBinding, which does the actual view work.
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
import android.widget.FrameLayout;

import io.norredex.android.R;

public class ActivityEmployeeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Two binding slots: index 0 is the root container and index 1 receives the included
        // layout's binding.
        includes = new ViewDataBinding.IncludedLayouts(2);
        // The view at slot 0 includes layout_employee, and its binding object is placed at slot 1
        // of the array that mapBindings returns.
        includes.setIncludes(0, new String[]{"layout_employee"}, new int[]{1}, new int[]{R.layout.layout_employee});
        viewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    @Nullable
    public final LayoutEmployeeBinding employeeBinding;
    @NonNull
    private final FrameLayout container;

    public ActivityEmployeeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable slots, which matches the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.employeeBinding = (LayoutEmployeeBinding) bindings[1];
        // Marking the child as contained routes its rebind requests through this binding instead
        // of letting it schedule its own.
        setContainedBinding(this.employeeBinding);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityEmployeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEmployeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityEmployeeBinding>inflate(inflater, R.layout.activity_employee, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEmployeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_employee, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEmployeeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEmployeeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; any other tag, including null,
        // throws before a binding is created.
        if (!"layout/activity_employee_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEmployeeBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation, while bit 0x1 is set only by
            // onEmployeeBindingChanged.
            mDirtyFlags = 0x2L;
        }
        // The included layout is invalidated too, because executeBindings here only runs that
        // child; without this call a full refresh would leave the employee views stale.
        employeeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, so a caller that waits on
        // this binding also waits for the child.
        if (employeeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEmployeeBindingChanged((LayoutEmployeeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onEmployeeBindingChanged(LayoutEmployeeBinding EmployeeBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so a change that arrives during
            // the pass sets them again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included binding's pending updates run inside this pass; this binding writes no
        // views itself.
        executeBindingsOn(employeeBinding);
    }
}
