/*
 * Connects the activity_import_wallet layout to an ImportPagerViewModel by feeding the view
 * model's pagerAdapter observable into the ViewPager. A caller gets an instance from an inflate or
 * bind factory, then supplies the view model through setViewModel or through setVariable with id
 * 12. Each of those calls, and each change of the observed adapter field, sets a bit in dirtyFlags
 * under the object's lock and asks for a rebind. executeBindings later takes and clears those bits
 * and reapplies the adapter. The bits are 0x1 for an adapter field change, 0x2 for a replaced view
 * model and 0x4 for a full invalidation.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.norredex.android.R;
import io.norredex.android.adapter.BaseFragmentPagerAdapter;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.ImportPagerViewModel;

public class ActivityImportWalletBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.tab is looked up by id and stored in slot 2 of the array that mapBindings returns,
        // while slots 0 and 1 are found by view tag.
        sViewsWithIds.put(R.id.tab, 2);
    }

    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private ImportPagerViewModel viewModel;
    // dirty flag
    private long dirtyFlags = -1;

    public ActivityImportWalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observables this binding can register, which matches the single
        // slot used in updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.viewPager.setTag(null);
        // tabLayout is found by id rather than by tag, so it has no tag to clear.
        this.tabLayout = (TabLayout) bindings[2];
        setRootTag(root);
        // This replaces the field's initial -1 with 0x4 and schedules the first pass, so the
        // ViewPager is bound even if no view model is ever set; in that case it receives a null
        // adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings, and again each time
            // a setter or observed field sets a bit.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the variable id of viewModel
        if (12 == variableId) {
            setViewModel((ImportPagerViewModel) variable);
        } else {
            // Any other id is rejected, which tells the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ImportPagerViewModel viewModel) {
        // Null is accepted; the next pass then registers nothing and hands the ViewPager a null
        // adapter.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public ImportPagerViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the registration that executeBindings makes on viewModel.pagerAdapter;
                // any other slot reports no change.
                return onChangeAdapterField((android.databinding.ObservableField<BaseFragmentPagerAdapter>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAdapterField(android.databinding.ObservableField<BaseFragmentPagerAdapter> ObservableField, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true is what makes the base class request a rebind, while a non-zero id
            // leaves the flags untouched.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock keeps any bits set during this pass for the next one
        // instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<BaseFragmentPagerAdapter> adapterField = null;
        BaseFragmentPagerAdapter adapterViewModelAdapter = null;
        io.norredex.android.viewmodel.ImportPagerViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits, so any pending change re-reads the adapter; for example,
        // after invalidateAll 0x4 & 0x7 = 4 enters this block.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.pagerAdapter
                adapterField = viewModel.pagerAdapter;
            }
            // This moves slot 0 onto the current field and drops any listener left on a previous
            // view model's field; passing null only drops it.
            updateRegistration(0, adapterField);


            if (adapterField != null) {
                // read viewModel.pagerAdapter.get()
                adapterViewModelAdapter = adapterField.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The third argument, 2, is passed through to BindingAdapters unchanged.
            BindingAdapters.setFragmentPagerAdapter(this.viewPager, adapterViewModelAdapter, 2);
        }
    }

    @NonNull
    public static ActivityImportWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImportWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityImportWalletBinding>inflate(inflater, R.layout.activity_import_wallet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityImportWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImportWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent, so no parent layout params apply, and then checks and
        // binds the resulting root.
        return bind(inflater.inflate(R.layout.activity_import_wallet, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityImportWalletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImportWalletBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of this layout is accepted; any other view, including one
        // with no tag, throws before a binding is built.
        if (!"layout/activity_import_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityImportWalletBinding(bindingComponent, view);
    }
}
