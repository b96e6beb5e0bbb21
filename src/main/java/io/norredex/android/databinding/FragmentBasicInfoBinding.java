/*
 * Keeps four text views and four clickable rows in step with a ResumeBasicInfoViewModel through
 * the Android data binding library. Four ObservableFields are watched in slots 0 to 3, and a
 * change to one sets its own bit through onFieldChange. setViewModel sets 0x10 and invalidateAll
 * sets 0x20. executeBindings reads and clears dirtyFlags under the lock, then rereads and redraws
 * each text only when its own bit, 0x10 or 0x20 is set, so editing one field redraws one view. One
 * cached ItemClickListener, pointed at each new view model, serves all four rows.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.ResumeBasicInfoViewModel;

/**
 * Binding for fragment_basic_info. It shows departmentName, positionName, salaryText and
 * contractPeriod, and sends clicks on the four rows to the view model's onItemClick, which tells
 * them apart by their ids.
 */
public class FragmentBasicInfoBinding extends ViewDataBinding {

    /**
     * Null means there are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final NestedScrollView rootLayout;

    @NonNull
    public final LinearLayout departmentLayout;

    @NonNull
    private final TextView departmentText;

    @NonNull
    public final LinearLayout positionLayout;

    @NonNull
    private final TextView positionText;

    @NonNull
    public final LinearLayout salaryLayout;

    @NonNull
    private final TextView salaryText;

    @NonNull
    private final TextView contractText;

    @NonNull
    public final LinearLayout disputeLayout;

    @Nullable
    private ResumeBasicInfoViewModel viewModel;

    /**
     * Created on the first bind that has a view model and reused after that. All four rows share
     * this one object.
     */
    private ItemClickListener itemClickWrapper;

    /**
     * Bits: 0x1 departmentName, 0x2 positionName, 0x4 salaryText, 0x8 contractPeriod, 0x10
     * viewModel and 0x20 for everything.
     */
    private long dirtyFlags = -1L;

    public FragmentBasicInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 observables, local ids 0–3.
        super(bindingComponent, root, 4);
        // 9 slots, all found by tag. The four rows also carry the ids onItemClick switches on.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (NestedScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.departmentLayout = (LinearLayout) bindings[1];
        this.departmentLayout.setTag(null);
        this.departmentText = (TextView) bindings[2];
        this.departmentText.setTag(null);
        this.positionLayout = (LinearLayout) bindings[3];
        this.positionLayout.setTag(null);
        this.positionText = (TextView) bindings[4];
        this.positionText.setTag(null);
        this.salaryLayout = (LinearLayout) bindings[5];
        this.salaryLayout.setTag(null);
        this.salaryText = (TextView) bindings[6];
        this.salaryText.setTag(null);
        this.contractText = (TextView) bindings[7];
        this.contractText.setTag(null);
        this.disputeLayout = (LinearLayout) bindings[8];
        this.disputeLayout.setTag(null);
        setRootTag(root);
        // This sets dirtyFlags to 0x20, which is inside every mask in executeBindings, so the
        // first pass watches all four fields, sets every text and attaches the row listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed in, because 0x20 alone reaches every branch.
            dirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // 12 is the generated id of the viewModel variable
        if (12 == variableId) {
            setViewModel((ResumeBasicInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ResumeBasicInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in each field mask (0x31, 0x32, 0x34, 0x38) and in 0x30, so a new view model
            // rereads all four fields and repoints every row.
            dirtyFlags |= 0x10L;
        }
        // Listeners on this binding hear that variable 12 changed. The views change only when the
        // requested rebind runs.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public ResumeBasicInfoViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the ids passed to updateRegistration in executeBindings.
        switch (localFieldId) {
            // Each case number matches the slot its field was registered in, so the cast fits what
            // updateRegistration stored.
            case 0:
                return onChangeViewModelDepartmentName((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelPositionName((ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelSalaryText((ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelContractPeriod((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelDepartmentName(ObservableField<java.lang.String> ViewModelDepartmentName, int fieldId) {
        // Any other field id is reported as unhandled, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which only the 0x32 masks test, so only positionText is reread and redrawn.
     */
    private boolean onChangeViewModelPositionName(ObservableField<java.lang.String> ViewModelPositionName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4. Only the 0x34 masks include it, so salaryText alone is updated.
     */
    private boolean onChangeViewModelSalaryText(ObservableField<java.lang.String> ViewModelSalaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8. Only the 0x38 masks include it, so contractText alone is updated.
     */
    private boolean onChangeViewModelContractPeriod(ObservableField<java.lang.String> ViewModelContractPeriod, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and reset happen together under the lock, so a change that arrives mid-pass
            // sets bits in the cleared field and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ResumeBasicInfoViewModel viewModel = this.viewModel;
        ItemClickListener viewModelOnItemClick = null;
        ObservableField<java.lang.String> viewModelDepartmentName = null;
        java.lang.String viewModelDepartmentNameGet = null;
        ObservableField<java.lang.String> viewModelPositionName = null;
        java.lang.String viewModelPositionNameGet = null;
        ObservableField<java.lang.String> viewModelSalaryText = null;
        java.lang.String viewModelSalaryTextGet = null;
        ObservableField<java.lang.String> viewModelContractPeriod = null;
        java.lang.String viewModelContractPeriodGet = null;

        // 0x3f covers all six bits, so any pending change enters this block, and each field then
        // tests its own mask.
        if ((dirtyFlags & 0x3fL) != 0) {

            // The listener is repointed only when the view model changes or on a full rebind.
            if (((dirtyFlags & 0x30L) != 0) && (viewModel != null)) {
                if (itemClickWrapper == null) {
                    itemClickWrapper = new ItemClickListener();
                }
                // setValue returns null for a null model, but this line runs only when viewModel
                // is non-null, so the rows get a real listener here.
                viewModelOnItemClick = itemClickWrapper.setValue(viewModel);
            }

            // For example, with dirtyFlags at 0x4 after a salaryText edit, 0x31 & 0x4 is 0, so
            // departmentName is neither watched again nor reread. Only the 0x34 branch runs.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.departmentName
                        viewModelDepartmentName = viewModel.departmentName;
                    }
                    // With no view model this passes null, which drops the watch on the old field.
                    // Slots 1 to 3 below do the same.
                    updateRegistration(0, viewModelDepartmentName);
                    if (viewModelDepartmentName != null) {
                        viewModelDepartmentNameGet = viewModelDepartmentName.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.positionName
                        viewModelPositionName = viewModel.positionName;
                    }
                    updateRegistration(1, viewModelPositionName);
                    if (viewModelPositionName != null) {
                        viewModelPositionNameGet = viewModelPositionName.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.salaryText
                        viewModelSalaryText = viewModel.salaryText;
                    }
                    updateRegistration(2, viewModelSalaryText);
                    if (viewModelSalaryText != null) {
                        viewModelSalaryTextGet = viewModelSalaryText.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contractPeriod
                        viewModelContractPeriod = viewModel.contractPeriod;
                    }
                    updateRegistration(3, viewModelContractPeriod);
                    if (viewModelContractPeriod != null) {
                        viewModelContractPeriodGet = viewModelContractPeriod.get();
                    }
            }
        }
        // This runs only for 0x10 or 0x20, so a text edit never touches the row listeners.
        if ((dirtyFlags & 0x30L) != 0) {
            // With a null view model the rows lose their click listener.
            this.departmentLayout.setOnClickListener(viewModelOnItemClick);
            this.positionLayout.setOnClickListener(viewModelOnItemClick);
            this.salaryLayout.setOnClickListener(viewModelOnItemClick);
            this.disputeLayout.setOnClickListener(viewModelOnItemClick);
        }
        // Each setText uses the same mask as the read above it. A skipped read therefore never
        // writes its leftover null into a view.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setText(this.departmentText, viewModelDepartmentNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setText(this.positionText, viewModelPositionNameGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdapters.setText(this.salaryText, viewModelSalaryTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.setText(this.contractText, viewModelContractPeriodGet);
        }
    }
    @NonNull
    public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentBasicInfoBinding>inflate(inflater, R.layout.fragment_basic_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_basic_info, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBasicInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBasicInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_basic_info carries this tag. Any other view is
        // rejected before its children are mapped.
        if (!"layout/fragment_basic_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBasicInfoBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to onItemClick of the view model last passed to setValue.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private ResumeBasicInfoViewModel value;

        /**
         * Returns null for a null model so that the rows are left with no listener. Otherwise it
         * returns itself, pointing at the new model.
         */
        public ItemClickListener setValue(ResumeBasicInfoViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Uses the model stored by the latest setValue, and passes on the row that was
            // clicked.
            this.value.onItemClick(arg0);
        }
    }
}
