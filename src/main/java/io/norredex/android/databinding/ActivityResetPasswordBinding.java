/*
 * Builds a binding object over the inflated reset-password layout. Every static inflate and bind
 * method ends in the constructor, which collects the views and calls invalidateAll to schedule a
 * first pass. setViewModel and onFieldChange only record what changed as bits in mDirtyFlags,
 * under the binding's own lock, and then ask for a rebind. executeBindings later takes and clears
 * those bits and pushes the current adapter to the view pager.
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

/**
 * Binds activity_reset_password. The view pager takes its adapter from viewModel.pagerAdapter. The
 * tab layout is looked up by id only and gets no bound value.
 */
public class ActivityResetPasswordBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound value are found through this map, which places the tab
     * layout at index 2 of the array that mapBindings returns.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tab, 2);
    }
    // views
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private io.norredex.android.viewmodel.ResetPasswordPagerViewModel viewModel;

    public ActivityResetPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observed slot, slot 0, which executeBindings fills with pagerAdapter.
        // This count must match the slot ids used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // There are three slots: the root at 0, the view pager at 1 and the tab layout at 2. The
        // first two are found by their layout tags, and those tags are then cleared with
        // setTag(null).
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        this.viewPager.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning here, rather than OR-ing, drops any partial bits. This is enough
                // because 0x4 alone falls inside the 0x7 mask in executeBindings and makes it
                // reread everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the only one this layout holds, and any other id returns false and
        // stores nothing. A value of the wrong type for id 12 fails the cast with a
        // ClassCastException.
        if (12 == variableId) {
            setViewModel((io.norredex.android.viewmodel.ResetPasswordPagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable io.norredex.android.viewmodel.ResetPasswordPagerViewModel viewModel) {
        // Null is accepted. The next pass then unregisters slot 0 and hands a null adapter to the
        // view pager.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public io.norredex.android.viewmodel.ResetPasswordPagerViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that was given to updateRegistration, so slot 0 is
        // whatever pagerAdapter field was registered last. Unknown slots return false and trigger
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((android.databinding.ObservableField<io.norredex.android.adapter.BaseFragmentPagerAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(android.databinding.ObservableField<io.norredex.android.adapter.BaseFragmentPagerAdapter> ViewModelAdapter, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set. Returning true makes
        // the base class schedule a rebind, and returning false ignores the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change that lands while the
            // views are being updated sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.norredex.android.adapter.BaseFragmentPagerAdapter viewModelGetAdapter = null;
        io.norredex.android.viewmodel.ResetPasswordPagerViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<io.norredex.android.adapter.BaseFragmentPagerAdapter> viewModelAdapter = null;

        // Any of the three bits leads to the same full read. For example, pagerAdapter.set(a) sets
        // 0x1, and 0x1 & 0x7 is nonzero, so the field is re-registered and a is read.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pagerAdapter
                    viewModelAdapter = viewModel.pagerAdapter;
                }
                // This re-points slot 0 at the current view model's field, or clears it when there
                // is none. As a result, changes to a field from an earlier view model stop
                // reaching this binding.
                updateRegistration(0, viewModelAdapter);


                if (viewModelAdapter != null) {
                    // read viewModel.pagerAdapter.get()
                    viewModelGetAdapter = viewModelAdapter.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter read above is passed on, or null when the view model or its field is
            // null, together with the literal 2 unchanged.
            io.norredex.android.adapter.BindingAdapters.setFragmentPagerAdapter(this.viewPager, viewModelGetAdapter, 2);
        }
    }

    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_reset_password, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind so that the tag
        // check still applies.
        return bind(inflater.inflate(R.layout.activity_reset_password, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityResetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root carries this tag. A view inflated from any other layout, or one without
        // the tag, makes bind throw before any view is cast.
        if (!"layout/activity_reset_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResetPasswordBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pagerAdapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
