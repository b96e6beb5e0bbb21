/*
 * Binds an agreement screen to an AgreementViewModel. The view model's agreed flag drives the
 * checkbox, its content string goes to the WebView through BindingAdapters.loadUrl, and
 * agreeButtonEnabled controls the confirm button. The three view-model observables are registered
 * under local ids 0, 1 and 2, so a change to one reaches onFieldChange, which sets that
 * observable's bit and lets the next executeBindings redo only the affected views. Checkbox and
 * button events go to the view model through two reusable wrappers. An inverse listener copies the
 * checkbox state back into viewModel.agreed, so the flag and the view stay two-way.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.AgreementViewModel;

public class FragmentAgreementBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // toolbar and title are found by id in slots 4 and 5. Their tags are not cleared, unlike
        // the tagged views.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final Button confirmButton;

    @Nullable
    private AgreementViewModel viewModel;

    /**
     * Created on first use and then re-pointed at the current view model on each rebind that
     * touches listeners.
     */
    private AgreementCheckedListener checkedChangeWrapper;
    private AgreementClickListener clickWrapper;

    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView agreementContent;

    /**
     * Bit layout: 0x1 agreed, 0x2 content, 0x4 agreeButtonEnabled, 0x8 viewModel, 0x10 everything.
     * Starting at -1 marks them all pending.
     */
    private long dirtyFlags = -1L;

    public FragmentAgreementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves the three observable slots that updateRegistration fills in
        // executeBindings.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.agreeCheckBox = (CheckBox) bindings[2];
        this.agreeCheckBox.setTag(null);
        this.confirmButton = (Button) bindings[3];
        this.confirmButton.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.toolbar = (Toolbar) bindings[4];
        this.agreementContent = (WebView) bindings[1];
        this.agreementContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is included in every mask in executeBindings, so this alone forces a full
            // rebind.
            dirtyFlags = 0x10L;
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
            setViewModel((AgreementViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AgreementViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 reruns every branch, because a new view model means new observables and new
            // listener targets.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public AgreementViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Returning true tells the caller a
        // rebind is needed, and unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAgreed((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelContent((ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelAgreeButtonEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelAgreed(ObservableBoolean ViewModelAgreed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgreeButtonEnabled(ObservableBoolean ViewModelAgreeButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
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
            this.dirtyFlags = 0;
        }
        AgreementCheckedListener viewModelOnAgreeCheckedChanged = null;
        java.lang.String viewModelContentGet = null;
        AgreementClickListener viewModelOnAgreeClick = null;
        boolean viewModelAgreeButtonEnabledGet = false;
        AgreementViewModel viewModel = this.viewModel;
        boolean viewModelAgreedGet = false;
        ObservableField<java.lang.String> viewModelContent = null;
        ObservableBoolean viewModelAgreeButtonEnabled = null;
        ObservableBoolean viewModelAgreed = null;

        // 0x1f is the union of all five bits, so with no bit set this block is skipped and the
        // views keep their values.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Listeners are rebuilt only when the view model changes or on a full rebind. A null
            // view model leaves both of them null, and they are cleared below.
            if (((dirtyFlags & 0x18L) != 0) && (viewModel != null)) {
                if (checkedChangeWrapper == null) {
                    checkedChangeWrapper = new AgreementCheckedListener();
                }
                viewModelOnAgreeCheckedChanged = checkedChangeWrapper.setValue(viewModel);
                if (clickWrapper == null) {
                    clickWrapper = new AgreementClickListener();
                }
                viewModelOnAgreeClick = clickWrapper.setValue(viewModel);
            }

            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.agreed
                        viewModelAgreed = viewModel.agreed;
                    }
                    // Registers viewModel.agreed in slot 0, replacing any earlier observable
                    // there. Passing null when there is no view model drops the old subscription.
                    updateRegistration(0, viewModelAgreed);
                    if (viewModelAgreed != null) {
                        // read viewModel.agreed.get()
                        viewModelAgreedGet = viewModelAgreed.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.content;
                    }
                    // Slot 1 follows the same registration rule as slot 0, for the content field.
                    updateRegistration(1, viewModelContent);
                    if (viewModelContent != null) {
                        // read viewModel.content.get()
                        viewModelContentGet = viewModelContent.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.agreeButtonEnabled
                        viewModelAgreeButtonEnabled = viewModel.agreeButtonEnabled;
                    }
                    // Slot 2 follows the same registration rule, for agreeButtonEnabled.
                    updateRegistration(2, viewModelAgreeButtonEnabled);
                    if (viewModelAgreeButtonEnabled != null) {
                        // read viewModel.agreeButtonEnabled.get()
                        viewModelAgreeButtonEnabledGet = viewModelAgreeButtonEnabled.get();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A null view model or a null agreed value leaves viewModelAgreedGet false, so the
            // checkbox is unchecked.
            CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, viewModelAgreedGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Hands the checkbox both the view-model callback and inverseCheckedListener, so a
            // user toggle can reach onAgreeCheckedChanged and update viewModel.agreed.
            CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, viewModelOnAgreeCheckedChanged, inverseCheckedListener);
            this.confirmButton.setOnClickListener(viewModelOnAgreeClick);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Without a view model this falls back to false, which disables the button.
            this.confirmButton.setEnabled(viewModelAgreeButtonEnabledGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // With no view model or an unset content field, null is passed to loadUrl.
            BindingAdapters.loadUrl(this.agreementContent, viewModelContentGet);
        }
    }
    @NonNull
    public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentAgreementBinding>inflate(inflater, R.layout.fragment_agreement, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.fragment_agreement, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAgreementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgreementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view makes bind throw a
        // RuntimeException.
        if (!"layout/fragment_agreement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAgreementBinding(bindingComponent, view);
    }
    public static class AgreementClickListener implements android.view.View.OnClickListener{
        private AgreementViewModel value;

        /**
         * Returns null for a null view model so no click handler is installed. Otherwise it
         * returns this instance, now bound to value.
         */
        public AgreementClickListener setValue(AgreementViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onAgreeClick(arg0);
        }
    }
    public static class AgreementCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        private AgreementViewModel value;

        /**
         * Follows the same null-to-null rule as AgreementClickListener.setValue.
         */
        public AgreementCheckedListener setValue(AgreementViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) { 
            this.value.onAgreeCheckedChanged(arg0, arg1);
        }
    }
    // Writes the checkbox state back into viewModel.agreed
    private InverseBindingListener inverseCheckedListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Reads the checkbox state before looking up the view model, which is fetched at call
            // time, so a replaced view model receives the write. A missing view model or a missing
            // agreed field skips the write.
            boolean agreedGet = agreeCheckBox.isChecked();
            AgreementViewModel viewModel = FragmentAgreementBinding.this.viewModel;
            if (viewModel != null) {
                android.databinding.ObservableBoolean viewModelAgreed = viewModel.agreed;
                if (viewModelAgreed != null) {
                    viewModelAgreed.set(agreedGet);
                }
            }
        }
    };
}
