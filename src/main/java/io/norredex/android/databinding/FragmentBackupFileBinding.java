/*
 * Connects the fragment_backup_file views to a WalletFileBackupViewModel in both directions.
 * Observable fields drive the file text, the two password inputs and which of two panels is shown,
 * while typing in the inputs writes the text back into the view model. onFieldChange and
 * setViewModel only set bits in mDirtyFlags and request a rebind. executeBindings then takes those
 * bits, re-reads and re-registers just the affected fields, and updates the matching views. Click
 * and editor-action listeners are refreshed only on a new view model or a full rebind, and the
 * text watchers are installed only on a full rebind.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.WalletFileBackupViewModel;

/**
 * Binds fragment_backup_file to a WalletFileBackupViewModel. Bits of mDirtyFlags: 1
 * walletFileContent (backupFileContent text), 2 password (passwordInput), 4 passwordConfirm
 * (repeatPasswordInput), 8 backupPending (walletFilePanel and passwordPanel), 16 view model
 * replaced, 32 full rebind. Text typed into the two inputs is written back to password and
 * passwordConfirm.
 */
public class FragmentBackupFileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * Called by the text watchers that executeBindings installs; each one copies its input's text
     * into the matching view-model field.
     */
    private InverseBindingListener passwordInputandroidTextAttrChanged;
    private InverseBindingListener repeatPasswordInputandroidTextAttrChanged;
    /**
     * Read and written only inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout walletFilePanel;
    @NonNull
    public final RelativeLayout passwordPanel;
    /**
     * downTip, passwordLayout, repeatPasswordLayout, titleView and tip carry no bindings; they are
     * located through viewIds at indexes 8 to 12.
     */
    @NonNull
    public final TextView downTip;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final TextView backupFileContent;
    @NonNull
    public final TextView titleView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextInputEditText passwordInput;
    @NonNull
    private final TextInputEditText repeatPasswordInput;
    @NonNull
    private final TextView backupButton;
    @NonNull
    private final TextView copyButton;
    @NonNull
    public final TextInputLayout repeatPasswordLayout;
    @NonNull
    public final TextView tip;
    /**
     * Both listener fields stay null until a non-null view model is first bound; after that the
     * same instances are reused.
     */
    @Nullable
    private SubmitPasswordClickListener mSubmitPasswordClickListener;
    @Nullable
    private CopyWalletFileClickListener mCopyWalletFileClickListener;
    @Nullable
    private WalletFileBackupViewModel mViewModel;

    /**
     * Click listener for copyButton that forwards to copyWalletFile. One instance is kept in
     * mCopyWalletFileClickListener and pointed at each new view model, so it is not allocated again.
     */
    public static class CopyWalletFileClickListener implements View.OnClickListener {
        private WalletFileBackupViewModel value;

        /**
         * Stores the model and returns this, or null when the model is null; the returned value is
         * what becomes the button's click listener.
         */
        public CopyWalletFileClickListener setValue(WalletFileBackupViewModel value2) {
            this.value = value2;
            if (value2 == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.copyWalletFile(arg0);
        }
    }

    /**
     * Click listener for backupButton that forwards to submitPassword. It is reused the same way
     * as CopyWalletFileClickListener.
     */
    public static class SubmitPasswordClickListener implements View.OnClickListener {
        private WalletFileBackupViewModel value;

        /**
         * Same contract as CopyWalletFileClickListener.setValue: null in gives null out.
         */
        public SubmitPasswordClickListener setValue(WalletFileBackupViewModel value2) {
            this.value = value2;
            if (value2 == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.submitPassword(arg0);
        }
    }

    public FragmentBackupFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 observable slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Runs when passwordInput's text changes. The text reaches viewModel.password only when
        // both the view model and that field are non-null; otherwise it is dropped.
        this.passwordInputandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewModelJavaLangObjectNull;
                String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentBackupFileBinding.this.passwordInput);
                WalletFileBackupViewModel viewModel = FragmentBackupFileBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                } else {
                    viewModelJavaLangObjectNull = false;
                }
                if (viewModelJavaLangObjectNull) {
                    boolean viewModelPasswordJavaLangObjectNull = false;
                    ObservableField<String> viewModelPassword = viewModel.password;
                    if (viewModelPassword != null) {
                        viewModelPasswordJavaLangObjectNull = true;
                    }
                    if (viewModelPasswordJavaLangObjectNull) {
                        // Setting the field notifies slot 1, which sets bit 2. The next
                        // executeBindings then passes this same text back to
                        // BindingAdapters.setText for passwordInput.
                        viewModelPassword.set(callbackArg_0);
                    }
                }
            }
        };
        // Works like the listener above, but for repeatPasswordInput and
        // viewModel.passwordConfirm, whose change sets bit 4.
        this.repeatPasswordInputandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewModelJavaLangObjectNull;
                String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentBackupFileBinding.this.repeatPasswordInput);
                WalletFileBackupViewModel viewModel = FragmentBackupFileBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                } else {
                    viewModelJavaLangObjectNull = false;
                }
                if (viewModelJavaLangObjectNull) {
                    boolean viewModelRepeatPasswordJavaLangObjectNull = false;
                    ObservableField<String> viewModelRepeatPassword = viewModel.passwordConfirm;
                    if (viewModelRepeatPassword != null) {
                        viewModelRepeatPasswordJavaLangObjectNull = true;
                    }
                    if (viewModelRepeatPasswordJavaLangObjectNull) {
                        viewModelRepeatPassword.set(callbackArg_0);
                    }
                }
            }
        };
        // This value is replaced by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        // 13 views: indexes 0 to 7 are found by their binding tags, and 8 to 12 by the ids in
        // viewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIds);
        this.walletFilePanel = (RelativeLayout) bindings[5];
        this.walletFilePanel.setTag(null);
        this.passwordPanel = (RelativeLayout) bindings[1];
        this.passwordPanel.setTag(null);
        // Views found through viewIds get no setTag(null), unlike the tagged views.
        this.downTip = (TextView) bindings[8];
        this.backupFileContent = (TextView) bindings[6];
        this.backupFileContent.setTag(null);
        this.passwordLayout = (TextInputLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[2];
        this.passwordInput.setTag(null);
        this.repeatPasswordInput = (TextInputEditText) bindings[3];
        this.repeatPasswordInput.setTag(null);
        this.backupButton = (TextView) bindings[4];
        this.backupButton.setTag(null);
        this.copyButton = (TextView) bindings[7];
        this.copyButton.setTag(null);
        this.repeatPasswordLayout = (TextInputLayout) bindings[10];
        this.titleView = (TextView) bindings[11];
        this.tip = (TextView) bindings[12];
        setRootTag(root);
        // Sets only the full-rebind bit and schedules the first executeBindings.
        invalidateAll();
    }

    static {
        includes = null;
        // Maps each id-only view to its index in the array that mapBindings builds.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.down_tip, 8);
        sparseIntArray.put(R.id.input_password, 9);
        sparseIntArray.put(R.id.repeat_password, 10);
        sparseIntArray.put(R.id.save_title, 11);
        sparseIntArray.put(R.id.tip, 12);
        viewIds = sparseIntArray;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone is inside every mask in executeBindings, so all views and listeners are
            // refreshed and the text watchers are installed again.
            this.mDirtyFlags = 32;
        }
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
        // 12 is the view-model variable id, also used by notifyPropertyChanged below; other ids
        // return false.
        if (12 == variableId) {
            setViewModel((WalletFileBackupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WalletFileBackupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 16 is in every mask except the bare 32. All four fields and the three listeners
            // are refreshed from the new model, but the text watchers are not reinstalled.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public WalletFileBackupViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0
        // walletFileContent, 1 password, 2 passwordConfirm, 3 backupPending.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelWalletFileContent((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelPassword((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelPasswordConfirm((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelBackupPending((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelWalletFileContent(ObservableField<String> ViewModelWalletFileContent, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the field; any other id returns
        // false, and true makes the base class request a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelPasswordConfirm(ObservableField<String> ViewModelPasswordConfirm, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 reaches only mask 52, so a passwordConfirm change rewrites repeatPasswordInput
            // alone.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelBackupPending(ObservableBoolean ViewModelBackupPending, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 appears only in mask 56, so a backupPending change just swaps the two panels.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelRepeatPasswordGet = null;
        // Both listener locals are assigned on every path below; null leaves the button without a
        // click listener.
        SubmitPasswordClickListener androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull;
        CopyWalletFileClickListener androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Takes and clears the flags in one locked step; later changes set fresh bits for
            // another pass.
            this.mDirtyFlags = 0;
        }
        int walletFilePanelVisibility = 0;
        int passwordPanelVisibility = 0;
        SubmitPasswordClickListener androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull2 = null;
        CopyWalletFileClickListener androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull2 = null;
        String viewModelPasswordGet = null;
        TextView.OnEditorActionListener viewModelEditorActionListener = null;
        ObservableBoolean viewModelBackupPending = null;
        ObservableField<String> viewModelRepeatPassword = null;
        String viewModelWalletFileContentGet = null;
        ObservableField<String> viewModelPassword = null;
        ObservableField<String> viewModelWalletFileContent = null;
        // Read once, so one pass works from a single view model even if setViewModel runs
        // meanwhile.
        WalletFileBackupViewModel viewModel = this.mViewModel;
        // Each bit of dirtyFlags marks one observable (or the view model itself) as changed.
        if ((63 & dirtyFlags) != 0) {
            // 49 = 32 + 16 + 1, so the file content is re-read on a full rebind, on a new view
            // model, or on its own change.
            if ((49 & dirtyFlags) != 0) {
                viewModelWalletFileContent = viewModel != null ? viewModel.walletFileContent : null;
                // Moves slot 0's listener onto the current field, or drops it when the model or
                // field is null, so a replaced field stops reporting.
                updateRegistration(0, viewModelWalletFileContent);
                viewModelWalletFileContentGet = viewModelWalletFileContent != null ? viewModelWalletFileContent.get() : null;
            }
            if ((50 & dirtyFlags) != 0) {
                viewModelPassword = viewModel != null ? viewModel.password : null;
                updateRegistration(1, viewModelPassword);
                viewModelPasswordGet = viewModelPassword != null ? viewModelPassword.get() : null;
            }
            if ((52 & dirtyFlags) != 0) {
                viewModelRepeatPassword = viewModel != null ? viewModel.passwordConfirm : null;
                updateRegistration(2, viewModelRepeatPassword);
                viewModelRepeatPasswordGet = viewModelRepeatPassword != null ? viewModelRepeatPassword.get() : null;
            }
            // 48 = 32 + 16: the listeners depend only on which view model is bound, so field
            // changes alone skip this block.
            if ((48 & dirtyFlags) != 0 && viewModel != null) {
                viewModelEditorActionListener = viewModel.getEditorActionListener();
                // Allocated once, then pointed at the current view model through setValue.
                if (this.mSubmitPasswordClickListener == null) {
                    androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull2 = new SubmitPasswordClickListener();
                    this.mSubmitPasswordClickListener = androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull2;
                } else {
                    androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull2 = this.mSubmitPasswordClickListener;
                }
                androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull = androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull2.setValue(viewModel);
                if (this.mCopyWalletFileClickListener == null) {
                    androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull2 = new CopyWalletFileClickListener();
                    this.mCopyWalletFileClickListener = androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull2;
                } else {
                    androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull2 = this.mCopyWalletFileClickListener;
                }
                androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull = androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull2.setValue(viewModel);
            } else {
                androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull = null;
                androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull = null;
            }
            if ((56 & dirtyFlags) != 0) {
                // Slot 3 is re-registered here, so a replaced backupPending field stops reporting
                // into this binding.
                viewModelBackupPending = viewModel != null ? viewModel.backupPending : null;
                updateRegistration(3, viewModelBackupPending);
                // A null view model or a null field counts as false: passwordPanel is hidden and
                // walletFilePanel is shown.
                boolean viewModelBackupPendingGet = viewModelBackupPending != null ? viewModelBackupPending.get() : false;
                if ((56 & dirtyFlags) != 0) {
                    if (viewModelBackupPendingGet) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                if ((56 & dirtyFlags) != 0) {
                    if (viewModelBackupPendingGet) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                // The two layouts always get opposite visibility.
                passwordPanelVisibility = viewModelBackupPendingGet ? View.VISIBLE : View.GONE;
                walletFilePanelVisibility = !viewModelBackupPendingGet ? View.VISIBLE : View.GONE;
            }
        } else {
            androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull = null;
            androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull = null;
            viewModelWalletFileContentGet = null;
            viewModelRepeatPasswordGet = null;
            viewModelPasswordGet = null;
        }
        if ((56 & dirtyFlags) != 0) {
            // For example, backupPending true makes passwordPanel VISIBLE and walletFilePanel
            // GONE.
            this.walletFilePanel.setVisibility(walletFilePanelVisibility);
            this.passwordPanel.setVisibility(passwordPanelVisibility);
        }
        if ((49 & dirtyFlags) != 0) {
            BindingAdapters.setText(this.backupFileContent, viewModelWalletFileContentGet);
        }
        if ((50 & dirtyFlags) != 0) {
            // The password input shows the model's value; a null model passes null.
            BindingAdapters.setText(this.passwordInput, viewModelPasswordGet);
        }
        if ((32 & dirtyFlags) != 0) {
            // Installed only on a full rebind. The same watcher objects stay in use across
            // view-model changes because each one reads mViewModel when it fires.
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.repeatPasswordInput, null, null, null, this.repeatPasswordInputandroidTextAttrChanged);
        }
        if ((48 & dirtyFlags) != 0) {
            // All three listeners come from the same view model; with a null model they are all
            // cleared.
            this.repeatPasswordInput.setOnEditorActionListener(viewModelEditorActionListener);
            this.backupButton.setOnClickListener(androidViewViewOnClickListenerMViewModelSubmitPasswordViewJavaLangObjectNull);
            this.copyButton.setOnClickListener(androidViewViewOnClickListenerMViewModelCopyWalletFileViewJavaLangObjectNull);
        }
        if ((52 & dirtyFlags) != 0) {
            // The confirm input shows passwordConfirm; a null model passes null.
            BindingAdapters.setText(this.repeatPasswordInput, viewModelRepeatPasswordGet);
        }
    }

    @NonNull
    public static FragmentBackupFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBackupFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root, attaching only if attachToRoot is true, and lets DataBindingUtil
        // build the binding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_backup_file, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBackupFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBackupFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the layout tag.
        return bind(inflater.inflate(R.layout.fragment_backup_file, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBackupFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBackupFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the fragment_backup_file tag is accepted; any other view, even one
        // with no tag, throws.
        if ("layout/fragment_backup_file_0".equals(view.getTag())) {
            return new FragmentBackupFileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
