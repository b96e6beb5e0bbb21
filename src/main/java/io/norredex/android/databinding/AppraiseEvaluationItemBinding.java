/*
 * Binds two nullable strings, title and description, to a layout whose LinearLayout root holds two
 * TextViews. Each setter stores its value, sets a dirty bit under the lock, notifies under its
 * variable id and requests a rebind. executeBindings then takes and clears the flags in one step
 * and pushes text only into views whose bits are set. The static inflate and bind methods build
 * the binding from the item layout, checking the root view's tag first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;

public class AppraiseEvaluationItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView mDescriptionView;
    @Nullable
    private java.lang.String mTitle;
    @Nullable
    private java.lang.String mDescription;


    /**
     * Dirty bits are 0x1 title, 0x2 description and 0x4 everything. The -1 start marks every bit
     * until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public AppraiseEvaluationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout has 3 views: index 0 is the root, 1 the title view and 2 the description
        // view. Both view fields must be assigned before invalidateAll schedules the first bind.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mDescriptionView = (TextView) bindings[2];
        this.mDescriptionView.setTag(null);
        this.mTitleView = (TextView) bindings[1];
        this.mTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Unknown ids return false and change nothing, and a non-String value for a known id fails
        // the cast.
        boolean variableSet = true;
        // variable ids: 10 title, 9 description
        if (10 == variableId) {
            setTitle((String) variable);
        } else if (9 == variableId) {
            setDescription((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting the same title again still sets 0x1 and rebinds. The lock matters because
     * executeBindings reads and zeroes the same flags.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    /**
     * No observed fields are registered (0 is passed to super), so no field change ever needs a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: after setDescription alone the flags are 0x2. Since 0x2 & 0x6 is nonzero, the
        // description view is rewritten; since 0x2 & 0x5 is zero, the title keeps its text. After
        // invalidateAll, 0x4 matches both masks.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String description = mDescription;
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setText(this.mDescriptionView, description);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setText(this.mTitleView, title);
        }
    }

    @NonNull
    public static AppraiseEvaluationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppraiseEvaluationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AppraiseEvaluationItemBinding>inflate(inflater, R.layout.item_appraise_evaluation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AppraiseEvaluationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppraiseEvaluationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_appraise_evaluation, null, false), bindingComponent);
    }

    @NonNull
    public static AppraiseEvaluationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppraiseEvaluationItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different or null tag makes bind throw rather than map views from the
        // wrong layout.
        if (!"layout/item_appraise_evaluation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppraiseEvaluationItemBinding(bindingComponent, view);
    }

    /**
     * Public access to the title view; it is final and assigned in the constructor.
     */
    @NonNull
    public final TextView mTitleView;
}
