/*
 * Binds a receiving-code screen to a QrCodeViewModel. The address text view shows the address and
 * copies it on click, and the image view shows the QR code bytes and shares it on long press. The
 * edit text shows the amount and writes the user's edits back into viewModel.amount. A change to
 * the view model or to its three observable fields sets a bit in mDirtyFlags under the object lock
 * and requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose bits are set. Instances come from the inflate and bind factories, which check the
 * root view's tag first.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.QrCodeViewModel;

public class ActivityReceivingCodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no bound expressions get slots 4 and 5 in the bindings array,
        // after the root and the three bound views in slots 0 to 3.
        sViewsWithIds.put(R.id.address_icon, 4);
        sViewsWithIds.put(R.id.code_icon, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView addressIcon;
    @NonNull
    public final android.widget.ImageView codeIcon;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    public final android.widget.EditText mboundView2;
    // variables
    @Nullable
    private QrCodeViewModel mViewModel;
    // listeners
    private ViewModelClickListener mViewModelClickListener;
    private ViewModelLongClickListener mViewModelLongClickListener;
    /**
     * Two-way link for the amount edit text: each text change pushes the new string into
     * viewModel.amount, and nothing happens if either the view model or that field is null.
     */
    private android.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.amount.get()
            //         is viewModel.amount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel
            io.norredex.android.viewmodel.QrCodeViewModel viewModel = mViewModel;
            // viewModel.amount != null
            boolean viewModelAmountJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.amount
            android.databinding.ObservableField<java.lang.String> viewModelAmount = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAmount = viewModel.amount;

                viewModelAmountJavaLangObjectNull = (viewModelAmount) != (null);
                if (viewModelAmountJavaLangObjectNull) {

                    viewModelAmount.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the flags to 0x10, the full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    public ActivityReceivingCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable fields this binding can listen on, matching local field
        // ids 0 to 2 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 3);
        // Walks the inflated tree into a six-slot array: the root and the three bound views fill
        // slots 0 to 3, and the two icons found through sViewsWithIds fill slots 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addressIcon = (android.widget.ImageView) bindings[4];
        this.codeIcon = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; without it the views stay empty until some field or the
        // view model changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone already selects every branch in
                // executeBindings: each mask there includes it.
                mDirtyFlags = 0x10L;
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
        // Only variable id 12 is accepted and routed to setViewModel; any other id returns false,
        // so the caller learns the variable does not belong to this layout.
        if (12 == variableId) {
            setViewModel((QrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable QrCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass reread every field and rebuild the listeners, because
            // every mask in executeBindings contains it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public QrCodeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field ids match the updateRegistration slots: 0 is qrCode, 1 is amount and
                // 2 is address. The returned flag tells the caller whether a rebind is needed.
                return onChangeViewModelQrCode((android.databinding.ObservableField<byte[]>) object, fieldId);
            case 1 :
                return onChangeViewModelAmount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAddress((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelQrCode(android.databinding.ObservableField<byte[]> ViewModelQrCode, int fieldId) {
        // fieldId 0 signals a change to the field's whole value. Any other property id is ignored
        // and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(android.databinding.ObservableField<java.lang.String> ViewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(android.databinding.ObservableField<java.lang.String> ViewModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.norredex.android.viewmodel.QrCodeViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelAmount = null;
        TextViewBindingAdapter.AfterTextChanged viewModelCreateAmountWatcher = null;
        java.lang.String viewModelAmountGet = null;
        java.lang.String viewModelAddressGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelAddress = null;
        byte[] viewModelQrCodeGet = null;
        android.databinding.ObservableField<byte[]> viewModelQrCode = null;
        ViewModelClickListener viewModelClickListener = null;
        ViewModelLongClickListener viewModelLongClickListener = null;

        // 0x1f is the union of all five bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
            // The listeners and the amount watcher depend only on the view model object, so they
            // are rebuilt only on bit 0x8 or 0x10. With a null view model they stay null and are
            // cleared from the views below.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.createAmountWatcher()
                viewModelCreateAmountWatcher = viewModel.createAmountWatcher();
                // read viewModel::copyAddress
                viewModelClickListener = (((mViewModelClickListener == null) ? (mViewModelClickListener = new ViewModelClickListener()) : mViewModelClickListener).setValue(viewModel));
                // read viewModel::shareQrCode
                viewModelLongClickListener = (((mViewModelLongClickListener == null) ? (mViewModelLongClickListener = new ViewModelLongClickListener()) : mViewModelLongClickListener).setValue(viewModel));
            }
            // Example: when only qrCode has changed, dirtyFlags is 0x1. Then 0x1 & 0x19 is nonzero
            // and this branch runs, while 0x1 & 0x1a and 0x1 & 0x1c are zero, so amount and
            // address are neither reread nor rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.qrCode
                    viewModelQrCode = viewModel.qrCode;
                }
                // Registration runs even when the field is null, so a listener left on a previous
                // view model's qrCode is dropped from slot 0 rather than kept.
                updateRegistration(0, viewModelQrCode);
                if (viewModelQrCode != null) {
                    // read viewModel.qrCode.get()
                    viewModelQrCodeGet = viewModelQrCode.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.amount
                    viewModelAmount = viewModel.amount;
                }
                // Same pattern for slot 1: a replaced view model's amount field stops driving this
                // binding.
                updateRegistration(1, viewModelAmount);
                if (viewModelAmount != null) {
                    // read viewModel.amount.get()
                    viewModelAmountGet = viewModelAmount.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.address
                    viewModelAddress = viewModel.address;
                }
                // Same pattern for slot 2, the address field.
                updateRegistration(2, viewModelAddress);
                if (viewModelAddress != null) {
                    // read viewModel.address.get()
                    viewModelAddressGet = viewModelAddress.get();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView1.setOnClickListener(viewModelClickListener);
            this.mboundView3.setOnLongClickListener(viewModelLongClickListener);
            // The view model's amount watcher and the inverse listener are attached together.
            // Typing therefore reaches the view model's watcher and also writes the text back into
            // viewModel.amount.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, viewModelCreateAmountWatcher, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Runs under the same mask as the address read above, so a null view model or field
            // passes null here.
            BindingAdapters.setText(this.mboundView1, viewModelAddressGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The bytes may be null when the view model or its qrCode field is absent;
            // BindingAdapters receives that null as is.
            BindingAdapters.loadImageBytes(this.mboundView3, viewModelQrCodeGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Refreshes the edit text from viewModel.amount under the same mask as the amount
            // read, including after setViewModel or invalidateAll.
            BindingAdapters.setText(this.mboundView2, viewModelAmountGet);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private io.norredex.android.viewmodel.QrCodeViewModel value;
        /**
         * Stores the view model and returns this, or null when given null, so the result can go
         * straight to setOnClickListener.
         */
        public ViewModelClickListener setValue(io.norredex.android.viewmodel.QrCodeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Delegates to copyAddress with the clicked view.
            this.value.copyAddress(view);
        }
    }
    public static class ViewModelLongClickListener implements android.view.View.OnLongClickListener{
        private io.norredex.android.viewmodel.QrCodeViewModel value;
        /**
         * Mirrors the click listener: returning null for a null view model clears the long-click
         * handler.
         */
        public ViewModelLongClickListener setValue(io.norredex.android.viewmodel.QrCodeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View view) {
            // The view model's return value decides whether the long press counts as consumed.
            return this.value.shareQrCode(view);
        }
    }
    @NonNull
    public static ActivityReceivingCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component held by DataBindingUtil as the default, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReceivingCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root if asked, and creates this
        // binding for it.
        return DataBindingUtil.<ActivityReceivingCodeBinding>inflate(inflater, R.layout.activity_receiving_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityReceivingCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReceivingCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // still checked.
        return bind(inflater.inflate(R.layout.activity_receiving_code, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityReceivingCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReceivingCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails fast here with a RuntimeException that names the tag
        // it actually carries.
        if (!"layout/activity_receiving_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReceivingCodeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.qrCode
        flag 1 (0x2L): viewModel.amount
        flag 2 (0x4L): viewModel.address
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
