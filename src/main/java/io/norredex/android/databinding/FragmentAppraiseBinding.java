/*
 * Keeps the nine views of the fragment_appraise layout in step with an AppraisalViewModel. Five
 * RecyclerViews take adapters held in ObservableFields, two TextViews both show the title, and a
 * LinearLayout is shown or hidden by showEvaluation. Changes come in through onFieldChange, which
 * only sets a bit in mDirtyFlags, and through setViewModel, which sets the view-model bit; each
 * leads to a rebind request. executeBindings later takes and clears the flags under the lock,
 * re-reads only the observables whose bits are set, and pushes those values to the views.
 * Instances come from the static inflate and bind methods, which check the root view's tag.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.AppraisalViewModel;

/**
 * Bits of mDirtyFlags: 1 performanceAdapter, 2 stimulateAdapter, 4 title, 8 evaluationAdapter, 16
 * attendanceAdapter, 32 showEvaluation, 64 scoreAdapter, 128 view model replaced, 256 full rebind.
 * Each mask in executeBindings is one field bit plus 128 and 256. For example, 385 = 256 + 128 + 1
 * for performanceAdapter, so a new view model or a full rebind refreshes every view.
 */
public class FragmentAppraiseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * Pending-change bits, read and written only inside synchronized (this); 0 means nothing is
     * left to bind.
     */
    private long mDirtyFlags;
    /**
     * Each mboundViewN holds the view at index N of the array returned by mapBindings; index 0 is
     * the root scroll view.
     */
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final RecyclerView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final RecyclerView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final RecyclerView mboundView5;
    @NonNull
    private final RecyclerView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final RecyclerView mboundView8;
    /**
     * May be null; executeBindings then falls back to null adapters, a null title and a hidden
     * panel.
     */
    @Nullable
    private AppraisalViewModel mViewModel;

    public FragmentAppraiseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of observable slots, matching the localFieldId cases 0 to 6 in
        // onFieldChange.
        super(bindingComponent, root, 7);
        // This value is replaced by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1L;
        // Collects the 9 tagged views under root by index; each cast below must match the view
        // type at that index in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIds);
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RecyclerView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view, which is where DataBindingUtil looks to find an
        // existing binding for it.
        setRootTag(root);
        // Sets only the full-rebind bit and schedules the first executeBindings, which fills every
        // view.
        invalidateAll();
    }

    static {
        // No included layouts and no id-only views, so each of the nine views is located through
        // its binding tag.
        includes = null;
        viewIds = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 256 alone lies inside every mask in executeBindings, so all
            // views are refreshed and the nested-scrolling setting is applied again.
            this.mDirtyFlags = 256;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the variable id for the view model, the same id passed to notifyPropertyChanged in
        // setViewModel; any other id is ignored and false is returned.
        if (12 == variableId) {
            setViewModel((AppraisalViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AppraisalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 128 is in every mask except the bare 256. The next rebind therefore re-reads and
            // re-registers all seven observables from the new model, but leaves nested scrolling
            // alone.
            this.mDirtyFlags |= 128;
        }
        // Notifies observers of this binding that variable 12 changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public AppraisalViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, so
        // these case numbers must match those calls.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPerformanceAdapter((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelStimulateAdapter((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelEvaluationAdapter((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelAttendanceAdapter((ObservableField) object, fieldId);
            case 5:
                return onChangeViewModelShowEvaluation((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelScoreAdapter((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelPerformanceAdapter(ObservableField<RecyclerView.Adapter> ViewModelPerformanceAdapter, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the field dirty; any other id returns
        // false and leaves the flags unchanged. Returning true makes the base class request a
        // rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelStimulateAdapter(ObservableField<RecyclerView.Adapter> ViewModelStimulateAdapter, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 appears only in mask 386 plus the shared bits, so a stimulateAdapter change
            // touches mboundView6 alone.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 reaches mask 388, which updates both title TextViews together.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelEvaluationAdapter(ObservableField<RecyclerView.Adapter> ViewModelEvaluationAdapter, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelAttendanceAdapter(ObservableField<RecyclerView.Adapter> ViewModelAttendanceAdapter, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelShowEvaluation(ObservableBoolean ViewModelShowEvaluation, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 32 appears only in mask 416, so toggling showEvaluation changes only
            // mboundView7's visibility.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelScoreAdapter(ObservableField<RecyclerView.Adapter> ViewModelScoreAdapter, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 64 appears only in mask 448, which drives mboundView1.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        String viewModelTitleGet = null;
        RecyclerView.Adapter viewModelAttendanceAdapterGet = null;
        RecyclerView.Adapter viewModelEvaluationAdapterGet = null;
        RecyclerView.Adapter viewModelStimulateAdapterGet = null;
        RecyclerView.Adapter viewModelScoreAdapterGet = null;
        int viewModelShowEvaluationGetDetailPanelAndroidViewVISIBLEViewGONE = 0;
        RecyclerView.Adapter viewModelPerformanceAdapterGet = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags in one locked step. A change reported after this point
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean viewModelShowEvaluation = null;
        ObservableField<String> viewModelTitle = null;
        ObservableField<RecyclerView.Adapter> viewModelScoreAdapter = null;
        ObservableField<RecyclerView.Adapter> viewModelEvaluationAdapter = null;
        ObservableField<RecyclerView.Adapter> viewModelStimulateAdapter = null;
        ObservableField<RecyclerView.Adapter> viewModelPerformanceAdapter = null;
        ObservableField<RecyclerView.Adapter> viewModelAttendanceAdapter = null;
        // Read once, so the whole pass works from one view model even if setViewModel runs
        // meanwhile.
        AppraisalViewModel viewModel = this.mViewModel;
        // Each bit of dirtyFlags marks one observable (or the view model itself) as changed.
        if ((511 & dirtyFlags) != 0) {
            if ((385 & dirtyFlags) != 0) {
                viewModelPerformanceAdapter = viewModel != null ? viewModel.performanceAdapter : null;
                // Moves slot 0's listener onto the current field, or drops it when the model or
                // the field is null, so a replaced field stops reporting into this binding.
                updateRegistration(0, viewModelPerformanceAdapter);
                viewModelPerformanceAdapterGet = viewModelPerformanceAdapter != null ? viewModelPerformanceAdapter.get() : null;
            }
            if ((386 & dirtyFlags) != 0) {
                viewModelStimulateAdapter = viewModel != null ? viewModel.stimulateAdapter : null;
                updateRegistration(1, viewModelStimulateAdapter);
                viewModelStimulateAdapterGet = viewModelStimulateAdapter != null ? viewModelStimulateAdapter.get() : null;
            }
            if ((388 & dirtyFlags) != 0) {
                viewModelTitle = viewModel != null ? viewModel.title : null;
                updateRegistration(2, viewModelTitle);
                viewModelTitleGet = viewModelTitle != null ? viewModelTitle.get() : null;
            }
            if ((392 & dirtyFlags) != 0) {
                viewModelEvaluationAdapter = viewModel != null ? viewModel.evaluationAdapter : null;
                updateRegistration(3, viewModelEvaluationAdapter);
                viewModelEvaluationAdapterGet = viewModelEvaluationAdapter != null ? viewModelEvaluationAdapter.get() : null;
            }
            if ((400 & dirtyFlags) != 0) {
                viewModelAttendanceAdapter = viewModel != null ? viewModel.attendanceAdapter : null;
                updateRegistration(4, viewModelAttendanceAdapter);
                viewModelAttendanceAdapterGet = viewModelAttendanceAdapter != null ? viewModelAttendanceAdapter.get() : null;
            }
            if ((416 & dirtyFlags) != 0) {
                viewModelShowEvaluation = viewModel != null ? viewModel.showEvaluation : null;
                updateRegistration(5, viewModelShowEvaluation);
                // A null view model or a null field reads as false, which hides the panel.
                boolean viewModelShowEvaluationGet = viewModelShowEvaluation != null ? viewModelShowEvaluation.get() : false;
                if ((416 & dirtyFlags) != 0) {
                    if (viewModelShowEvaluationGet) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                // For example, showEvaluation true gives View.VISIBLE and false gives View.GONE
                // for mboundView7.
                viewModelShowEvaluationGetDetailPanelAndroidViewVISIBLEViewGONE = viewModelShowEvaluationGet ? View.VISIBLE : View.GONE;
            }
            if ((448 & dirtyFlags) != 0) {
                viewModelScoreAdapter = viewModel != null ? viewModel.scoreAdapter : null;
                updateRegistration(6, viewModelScoreAdapter);
                viewModelScoreAdapterGet = viewModelScoreAdapter != null ? viewModelScoreAdapter.get() : null;
            }
        }
        if ((448 & dirtyFlags) != 0) {
            // mboundView1 shows the score list; a null adapter from a missing model detaches its
            // adapter.
            this.mboundView1.setAdapter(viewModelScoreAdapterGet);
        }
        if ((256 & dirtyFlags) != 0) {
            // Runs only when bit 256 is set, on the first pass and after invalidateAll, because
            // this setting does not depend on the view model. It passes false for all five lists.
            BindingAdapters.setRecyclerNestedScrolling(this.mboundView1, false);
            BindingAdapters.setRecyclerNestedScrolling(this.mboundView3, false);
            BindingAdapters.setRecyclerNestedScrolling(this.mboundView5, false);
            BindingAdapters.setRecyclerNestedScrolling(this.mboundView6, false);
            BindingAdapters.setRecyclerNestedScrolling(this.mboundView8, false);
        }
        if ((388 & dirtyFlags) != 0) {
            // Both title TextViews receive the same string.
            BindingAdapters.setText(this.mboundView2, viewModelTitleGet);
            BindingAdapters.setText(this.mboundView4, viewModelTitleGet);
        }
        if ((385 & dirtyFlags) != 0) {
            this.mboundView3.setAdapter(viewModelPerformanceAdapterGet);
        }
        if ((400 & dirtyFlags) != 0) {
            this.mboundView5.setAdapter(viewModelAttendanceAdapterGet);
        }
        if ((386 & dirtyFlags) != 0) {
            this.mboundView6.setAdapter(viewModelStimulateAdapterGet);
        }
        if ((416 & dirtyFlags) != 0) {
            this.mboundView7.setVisibility(viewModelShowEvaluationGetDetailPanelAndroidViewVISIBLEViewGONE);
        }
        if ((392 & dirtyFlags) != 0) {
            this.mboundView8.setAdapter(viewModelEvaluationAdapterGet);
        }
    }

    @NonNull
    public static FragmentAppraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root, attaching only if attachToRoot is true, and lets DataBindingUtil
        // create the binding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_appraise, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAppraiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the layout tag.
        return bind(inflater.inflate(R.layout.fragment_appraise, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAppraiseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppraiseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from fragment_appraise carries this root tag. Any other view, including
        // one with no tag, throws.
        if ("layout/fragment_appraise_0".equals(view.getTag())) {
            return new FragmentAppraiseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
