/*
 * Connects the activity_index layout to an IndexViewModel. The layout has three option rows, each
 * with a checked text view, plus a label. tabIndex picks which option is checked, labelVisible
 * shows or hides the label, and all three row layouts share one click listener that forwards to
 * the view model's onNavigationClick. Setters and observable callbacks set dirtyFlags bits under
 * the object's lock and request a rebind, and executeBindings consumes those bits. The bits are
 * 0x1 for labelVisible, 0x2 for tabIndex, 0x4 for a replaced view model and 0x8 for a full
 * invalidation.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.viewmodel.IndexViewModel;

public class ActivityIndexBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These three views are found by id into slots 8 to 10, and the other eight of the 11
        // slots come from view tags.
        sViewsWithIds.put(R.id.home_frame, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.button_layout, 10);
    }

    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout itemLayoutOne;
    @NonNull
    public final CoordinatorLayout homeFrame;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final CheckedTextView optionOne;
    @NonNull
    private final CheckedTextView optionTwo;
    @NonNull
    private final TextView label;
    @NonNull
    public final RelativeLayout itemLayoutTwo;
    @NonNull
    public final CheckedTextView optionThree;
    @NonNull
    public final RelativeLayout itemLayoutThree;
    @Nullable
    private IndexViewModel viewModel;
    /**
     * This is kept across passes so that a new view model reuses the same listener object instead
     * of creating a new one on each rebind.
     */
    private ClickListener mViewModelOnNavigationClickAndroidViewViewOnClickListener;

    // dirty flag
    private long dirtyFlags = -1;

    public ActivityIndexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two observable slots: slot 0 holds labelVisible and slot 1 holds tabIndex.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // buttonLayout, divider and homeFrame are located by id, so their tags are left as they
        // are.
        this.buttonLayout = (LinearLayout) bindings[10];
        this.divider = (View) bindings[9];
        this.itemLayoutOne = (RelativeLayout) bindings[1];
        this.itemLayoutOne.setTag(null);
        this.homeFrame = (CoordinatorLayout) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionOne = (CheckedTextView) bindings[2];
        this.optionOne.setTag(null);
        this.optionTwo = (CheckedTextView) bindings[4];
        this.optionTwo.setTag(null);
        this.label = (TextView) bindings[7];
        this.label.setTag(null);
        this.itemLayoutTwo = (RelativeLayout) bindings[5];
        this.itemLayoutTwo.setTag(null);
        this.optionThree = (CheckedTextView) bindings[6];
        this.optionThree.setTag(null);
        this.itemLayoutThree = (RelativeLayout) bindings[3];
        this.itemLayoutThree.setTag(null);
        setRootTag(root);
        // 0x8 is part of every mask in executeBindings (0xf, 0xd, 0xc and 0xe), so the first pass
        // fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the variable id of viewModel
        if (12 == variableId) {
            setViewModel((IndexViewModel) variable);
        } else {
            // Any other id is rejected, which tells the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable IndexViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in masks 0xd, 0xc and 0xe, so a new view model refreshes the label, the click
            // listener and the checked option in one pass.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public IndexViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The slot numbers follow the updateRegistration calls in executeBindings, and any
                // other slot reports no change.
                return onChangeViewModelLabelVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelSelectedIndex((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLabelVisible(ObservableBoolean ObservableBoolean, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelectedIndex(ObservableInt ObservableInt, int fieldId) {
        // As with labelVisible, only a whole-value change (id 0) marks tabIndex dirty, and
        // returning true triggers the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags while still holding the lock means a change that arrives during
            // this pass sets fresh bits for the next one.
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModelLabelVisible = null;
        int viewModelLabelVisibleViewVISIBLEViewGONE = 0;
        io.norredex.android.viewmodel.IndexViewModel viewModel = this.viewModel;
        int viewModelSelectedIndexGet = 0;
        boolean viewModelLabelVisibleGet = false;
        ObservableInt viewModelSelectedIndex = null;
        ClickListener viewModelOnNavigationClickAndroidViewViewOnClickListener = null;
        boolean viewModelSelectedIndexIs0 = false;
        boolean viewModelSelectedIndexIs2 = false;
        boolean viewModelSelectedIndexIs1 = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines labelVisible, the view model and invalidation but leaves out tabIndex,
            // so a tab change alone skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.labelVisible
                    viewModelLabelVisible = viewModel.labelVisible;
                }
                // Re-pointing slot 0 on each such pass makes label updates follow whichever
                // labelVisible the current view model holds; null unregisters it.
                updateRegistration(0, viewModelLabelVisible);


                if (viewModelLabelVisible != null) {
                    // read viewModel.labelVisible.get()
                    viewModelLabelVisibleGet = viewModelLabelVisible.get();
                }
                // read viewModel.labelVisible.get() ? View.VISIBLE : View.GONE
                viewModelLabelVisibleViewVISIBLEViewGONE = (viewModelLabelVisibleGet) ? View.VISIBLE : View.GONE;
            }
            // The listener depends only on the view model itself, so only bits 0x4 and 0x8 (mask
            // 0xc) rebuild it.
            if ((dirtyFlags & 0xcL) != 0) {

                // With a null view model this branch is skipped and the listener stays null, so
                // the rows lose their click handler; setValue also yields null for a null model.
                if (viewModel != null) {
                    // read viewModel::onNavigationClick
                    viewModelOnNavigationClickAndroidViewViewOnClickListener = (((mViewModelOnNavigationClickAndroidViewViewOnClickListener == null) ? (mViewModelOnNavigationClickAndroidViewViewOnClickListener = new ClickListener()) : mViewModelOnNavigationClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.tabIndex
                    viewModelSelectedIndex = viewModel.tabIndex;
                }
                updateRegistration(1, viewModelSelectedIndex);


                // With no view model or no field, the index stays 0, so option one ends up
                // checked.
                if (viewModelSelectedIndex != null) {
                    // read viewModel.tabIndex.get()
                    viewModelSelectedIndexGet = viewModelSelectedIndex.get();
                }


                // read (viewModel.tabIndex.get()) == (0)
                viewModelSelectedIndexIs0 = (viewModelSelectedIndexGet) == (0);
                // read (viewModel.tabIndex.get()) == (2)
                viewModelSelectedIndexIs2 = (viewModelSelectedIndexGet) == (2);
                // read (viewModel.tabIndex.get()) == (1)
                viewModelSelectedIndexIs1 = (viewModelSelectedIndexGet) == (1);
            }
        }
        // All three rows share one listener, and the clicked row reaches onNavigationClick as the
        // view argument.
        if ((dirtyFlags & 0xcL) != 0) {

            this.itemLayoutOne.setOnClickListener(viewModelOnNavigationClickAndroidViewViewOnClickListener);
            this.itemLayoutTwo.setOnClickListener(viewModelOnNavigationClickAndroidViewViewOnClickListener);
            this.itemLayoutThree.setOnClickListener(viewModelOnNavigationClickAndroidViewViewOnClickListener);
        }
        // Example: setting tabIndex to 2 sets only 0x2. Because 0x2 & 0xe is non-zero, optionThree
        // is checked and the other two are cleared. Because 0x2 & 0xc and 0x2 & 0xd are both 0,
        // the listeners and label are left alone. An index outside 0 to 2 unchecks all three
        // options.
        if ((dirtyFlags & 0xeL) != 0) {

            this.optionOne.setChecked(viewModelSelectedIndexIs0);
            this.optionTwo.setChecked(viewModelSelectedIndexIs1);
            this.optionThree.setChecked(viewModelSelectedIndexIs2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model, the read value stays false, so the label is set to GONE.
            this.label.setVisibility(viewModelLabelVisibleViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the overloads without a parent, this one honours the parent and attachToRoot
        // flag.
        return DataBindingUtil.<ActivityIndexBinding>inflate(inflater, R.layout.activity_index, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates without a parent, so no parent layout params apply, and then checks the
        // root tag through bind.
        return bind(inflater.inflate(R.layout.activity_index, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityIndexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityIndexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of this layout is accepted; a missing or different tag
        // throws before the constructor runs.
        if (!"layout/activity_index_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIndexBinding(bindingComponent, view);
    }
    /**
     * Turns a method reference on IndexViewModel into a View.OnClickListener whose target is
     * swapped in place on each rebind.
     */
    public static class ClickListener implements View.OnClickListener{
        private IndexViewModel value;
        public ClickListener setValue(IndexViewModel value){
            this.value = value;
            // Returning null for a null model lets the caller clear the click handler instead of
            // installing a listener that has no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view){
            // The clicked view is forwarded to whichever view model the latest pass supplied.
            this.value.onNavigationClick(view); 
        }
    }
}
