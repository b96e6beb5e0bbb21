/*
 * Binds the employee detail layout to an EmployeeDetailViewModel. It drives the text fields, a
 * gender icon on the name, the visibility of the job-record views and the empty message, app bar
 * expansion, refresh state and colour, and the pager adapter. setViewModel, or a change in any of
 * the view model's thirteen observables, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, re-registers and reads only the observables
 * whose bits are set, and pushes the values into the views. The refresh layout also flows back the
 * other way, because inverseBindingListener writes its state into viewModel.loading.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BaseFragmentPagerAdapter;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.EmployeeDetailViewModel;
import io.norredex.android.widgets.VPSwipeRefreshLayout;

public class LayoutEmployeeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // These views are found by id rather than by tag; R.id.frame lands at index 11, which the
        // constructor casts to the CoordinatorLayout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.frame, 11);
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final TextView actionText;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView emptyText;
    /**
     * Two-way half of the refreshing binding. It copies the layout's current refresh state back
     * into viewModel.loading, and does nothing while the view model or that field is null.
     */
    private InverseBindingListener inverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.loading.get()
            boolean refreshingBoolean = BindingAdapters.getRefreshing(refreshLayout);
            // viewModel
            EmployeeDetailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.loading
            ObservableBoolean viewModelLoading = null;
            // viewModel.loading != null
            boolean viewModelLoadingJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLoading = viewModel.loading;

                viewModelLoadingJavaLangObjectNull = (viewModelLoading) != (null);
                if (viewModelLoadingJavaLangObjectNull) {




                    // ObservableBoolean notifies only on a real change, so writing back the value
                    // that setRefreshing just applied does not queue another pass.
                    viewModelLoading.set(refreshingBoolean);
                }
            }
        }
    };
    /**
     * This can be null, and every read in executeBindings and inverseBindingListener checks it
     * first.
     */
    @Nullable
    private EmployeeDetailViewModel mViewModel;
    /**
     * Starts as all ones, and invalidateAll in the constructor narrows it to 0x4000. Bits 0 to 12
     * follow the observable slots, 0x2000 marks a new view model and 0x4000 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    private final TextView avgScoreText;
    @NonNull
    private final TextView idcardText;
    @NonNull
    private final TextView mobileText;
    @NonNull
    public final VPSwipeRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    public LayoutEmployeeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 observable slots, one for each case in onFieldChange (0 to 12).
        super(bindingComponent, root, 13);
        // mapBindings fills 12 entries, indices 0 to 11. The casts below must agree with the
        // layout's views at those indices, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        this.viewPager = (ViewPager) bindings[9];
        this.viewPager.setTag(null);
        // The coordinator comes from the viewsWithIds entry and, unlike the other views, keeps its
        // tag.
        this.coordinator = (CoordinatorLayout) bindings[11];
        this.emptyText = (TextView) bindings[10];
        this.emptyText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.avgScoreText = (TextView) bindings[3];
        this.avgScoreText.setTag(null);
        this.mobileText = (TextView) bindings[4];
        this.mobileText.setTag(null);
        this.idcardText = (TextView) bindings[5];
        this.idcardText.setTag(null);
        this.actionText = (TextView) bindings[6];
        this.actionText.setTag(null);
        this.divider = (View) bindings[8];
        this.divider.setTag(null);
        this.refreshLayout = (VPSwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[7];
        this.tabLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings reads every field even before a
        // view model is set; with no view model every view gets its default value.
        invalidateAll();
    }

    @NonNull
    public static LayoutEmployeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEmployeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutEmployeeBinding>inflate(inflater, R.layout.layout_employee, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEmployeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_employee, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutEmployeeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEmployeeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; any other tag, including null,
        // throws before the constructor runs.
        if (!"layout/layout_employee_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutEmployeeBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4000 is the full-invalidate bit. Every field's mask in executeBindings includes
            // it, so a full pass re-reads every observable and rewrites every view.
            mDirtyFlags = 0x4000L;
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
        // Variable id 12 is the only one accepted; any other id returns false and leaves the
        // binding unchanged.
        if (12 == variableId) {
            setViewModel((EmployeeDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EmployeeDetailViewModel ViewModel) {
        // The reference is stored before the flag is set, so the rebind queued below sees the new
        // view model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2000 is the view-model bit. Like 0x4000 it appears in every field mask, so
            // swapping view models re-reads all thirteen observables and moves each slot's
            // listener onto the new model's fields.
            mDirtyFlags |= 0x2000L;
        }
        // Listeners on this binding hear that property 12 changed before the rebind is queued.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public EmployeeDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n. For example, slot 12 sets 0x1000 and slot 5 sets 0x20. Each
        // handler is named after the field executeBindings registers in that slot.
        switch (localFieldId) {
            case 0:
                return onIdcardChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onAvgScoreChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onEmptyChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onJobDescChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onExpandedChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 7:
                return onHasJobRecordsChanged((ObservableBoolean) object, fieldId);
            case 8:
                return onAccentColorChanged((ObservableInt) object, fieldId);
            case 9:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 10:
                return onMobileChanged((ObservableField<String>) object, fieldId);
            case 11:
                return onGenderChanged((ObservableInt) object, fieldId);
            case 12:
                return onPagerAdapterChanged((ObservableField<BaseFragmentPagerAdapter>) object, fieldId);
        }
        return false;
    }

    private boolean onIdcardChanged(ObservableField<String> ViewModelIdcard, int fieldId) {
        // Only fieldId 0, a change of the whole observable value, marks bit 0x1; any other
        // property id is ignored and returns false. Every handler below follows the same rule with
        // its own bit.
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

    private boolean onAvgScoreChanged(ObservableField<String> ViewModelAvgScore, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRefreshingChanged(ObservableBoolean ViewModelRefreshing, int fieldId) {
        // Bit 0x4 drives refreshLayout.setEnabled, not the spinner; the spinner follows bit 0x40
        // from onLoadingChanged.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onEmptyChanged(ObservableBoolean ViewModelEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onJobDescChanged(ObservableField<String> ViewModelJobDesc, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onExpandedChanged(ObservableBoolean ViewModelExpanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean ViewModelLoading, int fieldId) {
        // Bit 0x40 makes the next pass run setRefreshing again. A change that
        // inverseBindingListener writes into loading also arrives here.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onHasJobRecordsChanged(ObservableBoolean ViewModelHasJobRecords, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAccentColorChanged(ObservableInt ViewModelAccentColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onNameChanged(ObservableField<String> ViewModelName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onMobileChanged(ObservableField<String> ViewModelMobile, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onGenderChanged(ObservableInt ViewModelGender, int fieldId) {
        // Bit 0x800 makes the next pass choose the name's drawable again through the gender
        // branches in executeBindings.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPagerAdapterChanged(ObservableField<BaseFragmentPagerAdapter> ViewModelPagerAdapter, int fieldId) {
        // 0x1000 is the pager bit; together with 0x2000 and 0x4000 it forms the 0x7000 mask that
        // guards the adapter update.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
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
            // The flags are read and cleared as one step under the lock; a change during this pass
            // sets bits again and is picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, 0 or false. Each view write below is guarded by the same mask as
        // the read that fills its value, so these defaults reach a view only when the view model
        // or its field is null.
        ObservableField<String> viewModelIdcard = null;
        EmployeeDetailViewModel viewModel = mViewModel;
        String viewModelIdcardGet = null;
        String viewModelAvgScoreGet = null;
        int viewModelGenderGet = 0;
        int viewModelHasJobRecordsVisibility = 0;
        AppBarLayout.OnOffsetChangedListener viewModelCreateOffsetListener = null;
        boolean viewModelExpandedGet = false;
        int viewModelAccentColorGet = 0;
        boolean viewModelLoadingGet = false;
        SwipeRefreshLayout.OnRefreshListener viewModelCreateRefreshListener = null;
        BaseFragmentPagerAdapter viewModelPagerAdapterGet = null;
        ViewModelClickListener actionTextClickListener = null;
        boolean viewModelGenderNone = false;
        String viewModelMobileGet = null;
        int viewModelEmptyVisibility = 0;
        boolean viewModelRefreshingGet = false;
        String viewModelNameGet = null;
        String viewModelJobDescGet = null;

        // 0x7fff covers all fifteen dirty bits: the thirteen field bits, the view-model bit 0x2000
        // and the invalidate bit 0x4000. Each section below tests its own bit plus 0x6000, so
        // idcard, for example, is read on 0x1, 0x2000 or 0x4000.
        if ((dirtyFlags & 0x7fffL) != 0) {
            if ((dirtyFlags & 0x6001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.idcard
                    viewModelIdcard = viewModel.idcard;
                }
                // Registration runs even when the field is null, so the slot 0 listener moves to
                // the current observable or is dropped.
                updateRegistration(0, viewModelIdcard);
                if (viewModelIdcard != null) {
                    // read viewModel.idcard.get()
                    viewModelIdcardGet = viewModelIdcard.get();
                }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                ObservableField<String> viewModelAvgScore = null;
                if (viewModel != null) {
                    // read viewModel.avgScore
                    viewModelAvgScore = viewModel.avgScore;
                }
                updateRegistration(1, viewModelAvgScore);
                if (viewModelAvgScore != null) {
                    // read viewModel.avgScore.get()
                    viewModelAvgScoreGet = viewModelAvgScore.get();
                }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableBoolean viewModelRefreshing = null;
                if (viewModel != null) {
                    // read viewModel.refreshing
                    viewModelRefreshing = viewModel.refreshing;
                }
                updateRegistration(2, viewModelRefreshing);
                if (viewModelRefreshing != null) {
                    // read viewModel.refreshing.get()
                    viewModelRefreshingGet = viewModelRefreshing.get();
                }
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                ObservableBoolean viewModelEmpty = null;
                boolean viewModelEmptyGet = false;
                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelEmpty = viewModel.empty;
                }
                updateRegistration(3, viewModelEmpty);
                if (viewModelEmpty != null) {
                    // read viewModel.empty.get()
                    viewModelEmptyGet = viewModelEmpty.get();
                }
                // Bits from 0x8000 up are never set on mDirtyFlags; they only record in this local
                // copy which branch was taken. Here 0x400000 means empty is true and 0x200000
                // means false.
                if ((dirtyFlags & 0x6008L) != 0) {
                    if (viewModelEmptyGet) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // read viewModel.empty.get() ? View.VISIBLE : View.GONE
                viewModelEmptyVisibility = viewModelEmptyGet ? View.VISIBLE : View.GONE;
            }
            // Listeners come from the view model, so they are rebuilt only when the view model is
            // set or all is invalidated. With a null view model they stay null.
            if ((dirtyFlags & 0x6000L) != 0 && viewModel != null) {
                // One click listener instance is created on first use and then reused across
                // passes; only its view model is swapped.
                if (viewModelClickListener == null) {
                    viewModelClickListener = new ViewModelClickListener();
                }
                actionTextClickListener = viewModelClickListener.setViewModel(viewModel);
                // read viewModel.createRefreshListener()
                viewModelCreateRefreshListener = viewModel.createRefreshListener();
                // read viewModel.createOffsetListener()
                viewModelCreateOffsetListener = viewModel.createOffsetListener();
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<String> viewModelJobDesc = null;
                if (viewModel != null) {
                    // read viewModel.jobDesc
                    viewModelJobDesc = viewModel.jobDesc;
                }
                updateRegistration(4, viewModelJobDesc);
                if (viewModelJobDesc != null) {
                    // read viewModel.jobDesc.get()
                    viewModelJobDescGet = viewModelJobDesc.get();
                }
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                ObservableBoolean viewModelExpanded = null;
                if (viewModel != null) {
                    // read viewModel.expanded
                    viewModelExpanded = viewModel.expanded;
                }
                updateRegistration(5, viewModelExpanded);
                if (viewModelExpanded != null) {
                    // read viewModel.expanded.get()
                    viewModelExpandedGet = viewModelExpanded.get();
                }
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateRegistration(6, viewModelLoading);
                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableBoolean viewModelHasJobRecords = null;
                boolean viewModelHasJobRecordsGet = false;
                if (viewModel != null) {
                    // read viewModel.hasJobRecords
                    viewModelHasJobRecords = viewModel.hasJobRecords;
                }
                updateRegistration(7, viewModelHasJobRecords);
                if (viewModelHasJobRecords != null) {
                    // read viewModel.hasJobRecords.get()
                    viewModelHasJobRecordsGet = viewModelHasJobRecords.get();
                }
                // 0x100000 marks job records present and 0x80000 marks them absent.
                if ((dirtyFlags & 0x6080L) != 0) {
                    if (viewModelHasJobRecordsGet) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // read viewModel.hasJobRecords.get() ? View.VISIBLE : View.GONE
                viewModelHasJobRecordsVisibility = viewModelHasJobRecordsGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableInt viewModelAccentColor = null;
                if (viewModel != null) {
                    // read viewModel.accentColor
                    viewModelAccentColor = viewModel.accentColor;
                }
                updateRegistration(8, viewModelAccentColor);
                if (viewModelAccentColor != null) {
                    // read viewModel.accentColor.get()
                    viewModelAccentColorGet = viewModelAccentColor.get();
                }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                updateRegistration(9, viewModelName);
                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<String> viewModelMobile = null;
                if (viewModel != null) {
                    // read viewModel.mobile
                    viewModelMobile = viewModel.mobile;
                }
                updateRegistration(10, viewModelMobile);
                if (viewModelMobile != null) {
                    // read viewModel.mobile.get()
                    viewModelMobileGet = viewModelMobile.get();
                }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableInt viewModelGender = null;
                if (viewModel != null) {
                    // read viewModel.gender
                    viewModelGender = viewModel.gender;
                }
                updateRegistration(11, viewModelGender);
                if (viewModelGender != null) {
                    // read viewModel.gender.get()
                    viewModelGenderGet = viewModelGender.get();
                }
                // read viewModel.gender.get() == 0
                viewModelGenderNone = viewModelGenderGet == 0;
                // Gender 0 sets 0x10000 and skips the icon choice; any other value sets 0x8000,
                // which the block after this section uses to pick male or female.
                if ((dirtyFlags & 0x6800L) != 0) {
                    if (viewModelGenderNone) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            // The adapter is re-read on its own bit 0x1000 as well as on the view-model and
            // invalidate bits, hence 0x7000.
            if ((dirtyFlags & 0x7000L) != 0) {
                ObservableField<BaseFragmentPagerAdapter> viewModelPagerAdapter = null;
                if (viewModel != null) {
                    // read viewModel.pagerAdapter
                    viewModelPagerAdapter = viewModel.pagerAdapter;
                }
                updateRegistration(12, viewModelPagerAdapter);
                if (viewModelPagerAdapter != null) {
                    // read viewModel.pagerAdapter.get()
                    viewModelPagerAdapterGet = viewModelPagerAdapter.get();
                }
            }
        }
        Drawable genderDrawable;
        // Runs only when gender was non-zero in this pass. Value 1 gives the male icon and every
        // other non-zero value the female one; for example, gender 2 sets 0x8000, fails the == 1
        // test and gets the female icon.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read viewModel.gender.get() == 1
            boolean viewModelGenderMale = viewModelGenderGet == 1;
            if ((dirtyFlags & 0x8000L) != 0) {
                if (viewModelGenderMale) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // read viewModel.gender.get() == 1 ? @drawable/ic_profile_male : @drawable/ic_profile_female
            genderDrawable = viewModelGenderMale ? getDrawableFromResource(nameText, R.drawable.ic_profile_male)
                    : getDrawableFromResource(nameText, R.drawable.ic_profile_female);
        } else {
            genderDrawable = null;
        }
        // Gender 0 replaces the drawable with a transparent one. When the gender bits are clear
        // the drawable is reset to null, and setDrawableRight below is skipped anyway because it
        // uses the same 0x6800 mask.
        if ((dirtyFlags & 0x6800L) != 0) {
            // no gender shows a transparent drawable
            if (viewModelGenderNone) {
                genderDrawable = getDrawableFromResource(nameText, R.drawable.transparent);
            }
        } else {
            genderDrawable = null;
        }
        // From here on each view is written only if its mask matched, using the values read above.
        if ((dirtyFlags & 0x6020L) != 0) {
            this.appBar.setExpanded(viewModelExpandedGet);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // These three listener bindings share the 0x6000 mask because they depend only on the
            // view model reference, not on any observable.
            BindingAdapters.addOffsetChangedListener(this.appBar, viewModelCreateOffsetListener);
            this.actionText.setOnClickListener(actionTextClickListener);
            // The inverse listener is handed over with the refresh listener so the layout can push
            // its state back into viewModel.loading.
            BindingAdapters.bindOnRefreshListener(this.refreshLayout, viewModelCreateRefreshListener, inverseBindingListener);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            // One visibility value shows or hides the pager, action text, divider and tabs
            // together. It is GONE when hasJobRecords is false or cannot be read.
            this.viewPager.setVisibility(viewModelHasJobRecordsVisibility);
            this.actionText.setVisibility(viewModelHasJobRecordsVisibility);
            this.divider.setVisibility(viewModelHasJobRecordsVisibility);
            this.tabLayout.setVisibility(viewModelHasJobRecordsVisibility);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            // The adapter passed here is null when the view model or its pagerAdapter field is
            // null.
            BindingAdapters.setFragmentPagerAdapter(this.viewPager, viewModelPagerAdapterGet, 4);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            this.emptyText.setVisibility(viewModelEmptyVisibility);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            TextViewBindingAdapter.setDrawableRight(this.nameText, genderDrawable);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            BindingAdapters.setText(this.nameText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            BindingAdapters.setText(this.avgScoreText, viewModelAvgScoreGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            BindingAdapters.setText(this.mobileText, viewModelMobileGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            BindingAdapters.setText(this.idcardText, viewModelIdcardGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            BindingAdapters.setText(this.actionText, viewModelJobDescGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // refreshing controls whether the swipe gesture is enabled, while loading, below,
            // controls the spinner itself.
            this.refreshLayout.setEnabled(viewModelRefreshingGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // Setting the spinner here and reading it back in inverseBindingListener form the two
            // directions of the loading binding.
            BindingAdapters.setRefreshing(this.refreshLayout, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            BindingAdapters.setSwipeProgressColor(this.refreshLayout, viewModelAccentColorGet);
        }
    }

    /**
     * Holds the current view model so clicks on actionText can be forwarded to it.
     */
    public static class ViewModelClickListener implements android.view.View.OnClickListener {
        private EmployeeDetailViewModel value;

        public ViewModelClickListener setViewModel(EmployeeDetailViewModel value) {
            this.value = value;
            // A null view model gives a null listener, which clears actionText's click handler
            // instead of leaving one with nothing to forward to.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // The clicked view is forwarded to showJobMenu. This listener is attached only after
            // setViewModel returned it, which happens only when value is non-null.
            this.value.showJobMenu(arg0);
        }
    }
    /**
     * Created on first use in executeBindings and kept for the life of the binding.
     */
    private ViewModelClickListener viewModelClickListener;
}
