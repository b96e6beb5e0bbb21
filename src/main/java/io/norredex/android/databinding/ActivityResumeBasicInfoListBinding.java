/*
 * Binds a list screen in which the recycler view shows viewModel.adapter and a text view is
 * visible only while viewModel.empty is true. Each of the two sources has its own observed slot
 * and dirty bit, and executeBindings uses masks so that a change to one source updates only its
 * own view. The constructor collects the views and calls invalidateAll. setViewModel and the two
 * field callbacks set bits under the binding's lock and ask for a rebind.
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
 * None of the views is exposed, and only the view model has a getter and a setter.
 */
public class ActivityResumeBasicInfoListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This is null because every view is found by its layout tag rather than by id, and all three
     * tags are cleared after lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    private final android.widget.TextView textView;
    // variables
    @Nullable
    private io.norredex.android.viewmodel.ResumeBasicInfoListViewModel viewModel;

    public ActivityResumeBasicInfoListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two observed slots, 0 for viewModel.adapter and 1 for viewModel.empty,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It lies in both masks, 0xd and 0xe, so the next
                // pass rereads the adapter and the empty flag.
                mDirtyFlags = 0x8L;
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
        // Only variable id 12 is held, and other ids return false. A value of the wrong type for
        // id 12 fails the cast.
        if (12 == variableId) {
            setViewModel((io.norredex.android.viewmodel.ResumeBasicInfoListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable io.norredex.android.viewmodel.ResumeBasicInfoListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 is also in both masks, so a new view model, null included, re-registers and
            // rereads both fields on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public io.norredex.android.viewmodel.ResumeBasicInfoListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number chosen in updateRegistration decides which handler runs: 0 is the
        // adapter field and 1 is the empty flag.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((android.databinding.ObservableField<android.support.v7.widget.RecyclerView.Adapter>) object, fieldId);
            case 1 :
                return onChangeViewModelEmpty((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(android.databinding.ObservableField<android.support.v7.widget.RecyclerView.Adapter> ViewModelAdapter, int fieldId) {
        // fieldId 0 comes from a set on the ObservableField. The 0x1 bit then matches only mask
        // 0xd, so only the recycler view is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(android.databinding.ObservableBoolean ViewModelEmpty, int fieldId) {
        // Here 0x2 matches only mask 0xe, so flipping empty changes the text view's visibility and
        // leaves the adapter alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared in one locked step, so bits set during this pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewModelEmpty = null;
        int viewModelEmptyViewVISIBLEViewGONE = 0;
        io.norredex.android.viewmodel.ResumeBasicInfoListViewModel viewModel = this.viewModel;
        boolean viewModelEmptyGet = false;
        android.databinding.ObservableField<android.support.v7.widget.RecyclerView.Adapter> viewModelAdapter = null;
        android.support.v7.widget.RecyclerView.Adapter viewModelAdapterGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // For example, with only empty changed, dirtyFlags is 0x2 and 0x2 & 0xd is 0, so this
            // block and the setAdapter call below are skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.adapter;
                    }
                    // Slot 0 now watches the current adapter field, or nothing when the view model
                    // or the field is null.
                    updateRegistration(0, viewModelAdapter);


                    if (viewModelAdapter != null) {
                        // read viewModel.adapter.get()
                        viewModelAdapterGet = viewModelAdapter.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.empty
                        viewModelEmpty = viewModel.empty;
                    }
                    updateRegistration(1, viewModelEmpty);


                    // A missing view model or empty field leaves viewModelEmptyGet false, which
                    // later maps to GONE.
                    if (viewModelEmpty != null) {
                        // read viewModel.empty.get()
                        viewModelEmptyGet = viewModelEmpty.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelEmptyGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.empty.get() ? View.VISIBLE :View.GONE
                    viewModelEmptyViewVISIBLEViewGONE = ((viewModelEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter is null when the view model or its adapter field is null.
            this.recyclerView.setAdapter(viewModelAdapterGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The text view is VISIBLE when empty is true and GONE otherwise, and a GONE view
            // takes no layout space.
            this.textView.setVisibility(viewModelEmptyViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ActivityResumeBasicInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResumeBasicInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_resume_basic_info_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityResumeBasicInfoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResumeBasicInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_resume_basic_info_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityResumeBasicInfoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResumeBasicInfoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind throws unless the view carries this layout's root tag, so a view from another
        // layout is rejected before any cast.
        if (!"layout/activity_resume_basic_info_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResumeBasicInfoListBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel.empty
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
