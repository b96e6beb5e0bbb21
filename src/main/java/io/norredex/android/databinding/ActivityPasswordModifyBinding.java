/*
 * Binds the password-modify layout's three password inputs and submit button to a
 * ModifyPasswordViewModel in both directions. dirtyFlags uses bit 1 for oldPassword, 2 for
 * confirmPassword, 4 for newPassword, 8 for the view model and 16 for a full invalidation.
 * setViewModel and field notifications set bits and request a rebind. executeBindings then rereads
 * only the fields whose bits are set and writes them into the inputs. It also attaches the three
 * inverse listeners on a full invalidation and points the submit button at viewModel.onSubmit. The
 * three TextInputLayouts are looked up and exposed but never bound.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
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
import android.widget.Button;
import android.widget.LinearLayout;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.ModifyPasswordViewModel;

public class ActivityPasswordModifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block with the ids of the three TextInputLayouts at indices 5, 6 and 7.
     * This lets mapBindings find those views by id instead of by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextInputEditText oldPasswordInput;
    @NonNull
    private final TextInputEditText newPasswordInput;
    @NonNull
    private final TextInputEditText confirmPasswordInput;
    @NonNull
    private final Button submitButton;
    @NonNull
    public final TextInputLayout newPasswordLayout;
    @NonNull
    public final TextInputLayout oldPasswordLayout;
    @NonNull
    public final TextInputLayout repeatPasswordLayout;
    /**
     * May be null at any time; every path that reads it checks for null first.
     */
    @Nullable
    private ModifyPasswordViewModel viewModel;
    /**
     * Writes oldPasswordInput's text into viewModel.oldPassword. It is skipped while the view model
     * or that field is null.
     */
    private InverseBindingListener oldPasswordInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String oldPasswordJavaLangStringJavaLangObject = TextViewBindingAdapter.getTextString(ActivityPasswordModifyBinding.this.oldPasswordInput);
            ModifyPasswordViewModel viewModel = ActivityPasswordModifyBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelOldPassword = viewModel.oldPassword;
                boolean viewModelOldPasswordJavaLangObjectNull = viewModelOldPassword != null;
                if (viewModelOldPasswordJavaLangObjectNull) {
                    viewModelOldPassword.set(oldPasswordJavaLangStringJavaLangObject);
                }
            }

        }
    };
    /**
     * newPasswordInput feeds viewModel.newPassword, with the same null checks.
     */
    private InverseBindingListener newPasswordInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newPasswordJavaLangStringJavaLangObject = TextViewBindingAdapter.getTextString(ActivityPasswordModifyBinding.this.newPasswordInput);
            ModifyPasswordViewModel viewModel = ActivityPasswordModifyBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelNewPassword = viewModel.newPassword;
                boolean viewModelNewPasswordJavaLangObjectNull = viewModelNewPassword != null;
                if (viewModelNewPasswordJavaLangObjectNull) {
                    viewModelNewPassword.set(newPasswordJavaLangStringJavaLangObject);
                }
            }

        }
    };
    /**
     * confirmPasswordInput feeds viewModel.confirmPassword, with the same null checks.
     */
    private InverseBindingListener confirmPasswordInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmPasswordJavaLangStringJavaLangObject = TextViewBindingAdapter.getTextString(ActivityPasswordModifyBinding.this.confirmPasswordInput);
            ModifyPasswordViewModel viewModel = ActivityPasswordModifyBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelConfirmPassword = viewModel.confirmPassword;
                boolean viewModelConfirmPasswordJavaLangObjectNull = viewModelConfirmPassword != null;
                if (viewModelConfirmPasswordJavaLangObjectNull) {
                    viewModelConfirmPassword.set(confirmPasswordJavaLangStringJavaLangObject);
                }
            }

        }
    };
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 16. All
     * access holds the lock on this.
     */
    private long dirtyFlags = -1L;
    /**
     * Created on first need and reused; withViewModel repoints it at the current view model.
     */
    private ModifyClickListener clickListener;

    static {
        sViewsWithIds.put(R.id.old_password, 5);
        sViewsWithIds.put(R.id.new_password, 6);
        sViewsWithIds.put(R.id.repeat_new_password, 7);
    }

    public ActivityPasswordModifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots are reserved: 0 for oldPassword, 1 for confirmPassword and 2 for
        // newPassword, matching the updateRegistration calls.
        super(bindingComponent, root, 3);
        // Eight entries are mapped. Index 0 is the root, 1 to 3 are the old, new and confirm
        // inputs and 4 is the button, all found by tag; 5 to 7 are the layouts, found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.oldPasswordInput = (TextInputEditText) bindings[1];
        this.oldPasswordInput.setTag(null);
        this.newPasswordInput = (TextInputEditText) bindings[2];
        this.newPasswordInput.setTag(null);
        this.confirmPasswordInput = (TextInputEditText) bindings[3];
        this.confirmPasswordInput.setTag(null);
        this.submitButton = (Button) bindings[4];
        this.submitButton.setTag(null);
        // Index 6 is new_password and 5 is old_password, as set in sViewsWithIds. These views were
        // found by id, so their tags are not cleared.
        this.newPasswordLayout = (TextInputLayout) bindings[6];
        this.oldPasswordLayout = (TextInputLayout) bindings[5];
        this.repeatPasswordLayout = (TextInputLayout) bindings[7];
        // Ties this binding to the root and then forces a first full pass.
        setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityPasswordModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswordModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_password_modify, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPasswordModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswordModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result directly, so the tag check in bind
        // applies.
        return bind(inflater.inflate(R.layout.activity_password_modify, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPasswordModifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswordModifyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout, reporting the tag it found.
        if ("layout/activity_password_modify_0".equals(view.getTag())) {
            return new ActivityPasswordModifyBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 16 because it alone passes every mask in executeBindings: 16 & 31, 25, 26,
            // 28 and 24 are all nonzero.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is handled; any other id returns false, and a value of the wrong
        // type fails the cast.
        if (12 == variableId) {
            this.setViewModel((ModifyPasswordViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable ModifyPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 makes the next pass reread all three fields and rebuild the click listener,
            // since 8 is inside masks 24, 25, 26 and 28.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(12);

        super.requestRebind();
    }

    @Nullable
    public ModifyPasswordViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings. Case 1 is
        // confirmPassword, and its bit 2 refreshes confirmPasswordInput. Case 2 is newPassword, and
        // its bit 4 refreshes newPasswordInput.
        switch (localFieldId) {
            case 0:
                return this.onOldPasswordChanged((ObservableField<String>) object, fieldId);
            case 1:
                return this.onConfirmPasswordChanged((ObservableField<String>) object, fieldId);
            case 2:
                return this.onNewPasswordChanged((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 1 reaches only the oldPassword branch and its setText, through mask 25.
     */
    private boolean onOldPasswordChanged(ObservableField<String> observableField, int fieldId) {
        // Only field id 0 marks the bit; other ids are reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as onOldPasswordChanged, only field id 0 counts.
     */
    private boolean onConfirmPasswordChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule, only field id 0 counts.
     */
    private boolean onNewPasswordChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock; bits set while this pass runs survive for the next
        // rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ModifyPasswordViewModel viewModel = this.viewModel;
        ModifyClickListener viewModelOnSubmit = null;
        String viewModelNewPasswordGet = null;
        String viewModelConfirmPasswordGet = null;
        String viewModelOldPasswordGet = null;
        // 31 covers all five bits, so the block runs whenever anything is pending.
        if ((dirtyFlags & 31L) != 0L) {
            // 24 is bits 8 and 16, so field edits alone never rebuild the click listener.
            if ((dirtyFlags & 24L) != 0L && viewModel != null) {
                // reuse the cached listener, creating it on first use
                if (this.clickListener == null) {
                    this.clickListener = new ModifyClickListener();
                }
                viewModelOnSubmit = this.clickListener.withViewModel(viewModel);
            }

            // 25 is bits 1, 8 and 16: an oldPassword change, a new view model or a full
            // invalidation.
            if ((dirtyFlags & 25L) != 0L) {
                ObservableField<String> viewModelOldPassword = null;
                if (viewModel != null) {
                    viewModelOldPassword = viewModel.oldPassword;
                }

                // Reattaches slot 0 to the current oldPassword field, or detaches it when the view
                // model or field is null.
                this.updateRegistration(0, viewModelOldPassword);
                if (viewModelOldPassword != null) {
                    viewModelOldPasswordGet = viewModelOldPassword.get();
                }
            }

            // 26 is bits 2, 8 and 16.
            if ((dirtyFlags & 26L) != 0L) {
                ObservableField<String> viewModelConfirmPassword = null;
                if (viewModel != null) {
                    viewModelConfirmPassword = viewModel.confirmPassword;
                }

                // Keeps slot 1 on the current confirmPassword field.
                this.updateRegistration(1, viewModelConfirmPassword);
                if (viewModelConfirmPassword != null) {
                    viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                }
            }

            // 28 is bits 4, 8 and 16.
            if ((dirtyFlags & 28L) != 0L) {
                ObservableField<String> viewModelNewPassword = null;
                if (viewModel != null) {
                    viewModelNewPassword = viewModel.newPassword;
                }

                // Keeps slot 2 on the current newPassword field.
                this.updateRegistration(2, viewModelNewPassword);
                if (viewModelNewPassword != null) {
                    viewModelNewPasswordGet = viewModelNewPassword.get();
                }
            }
        }

        // After a newPassword edit only bit 4 is set. 4 & 28 refreshes newPasswordInput, while
        // 4 & 25, 4 & 26, 4 & 24 and 4 & 16 are all zero.
        if ((dirtyFlags & 25L) != 0L) {
            BindingAdapters.setText(this.oldPasswordInput, viewModelOldPasswordGet);
        }

        // The three text watchers are attached only on a full invalidation, so normal rebinds do
        // not reinstall them.
        if ((dirtyFlags & 16L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.oldPasswordInput, null, null, null, this.oldPasswordInputListener);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, this.newPasswordInputListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.confirmPasswordInputListener);
        }

        if ((dirtyFlags & 28L) != 0L) {
            BindingAdapters.setText(this.newPasswordInput, viewModelNewPasswordGet);
        }

        // A null view model or field passes null here.
        if ((dirtyFlags & 26L) != 0L) {
            BindingAdapters.setText(this.confirmPasswordInput, viewModelConfirmPasswordGet);
        }

        if ((dirtyFlags & 24L) != 0L) {
            // A null view model leaves viewModelOnSubmit null and removes the button's listener.
            this.submitButton.setOnClickListener(viewModelOnSubmit);
        }

    }

    /**
     * Forwards submit clicks to the view model's onSubmit.
     */
    public static class ModifyClickListener implements View.OnClickListener {
        private ModifyPasswordViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onSubmit(view);
        }

        public ActivityPasswordModifyBinding.ModifyClickListener withViewModel(ModifyPasswordViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null view model, so no listener is installed in that case.
            return viewModel == null ? null : this;
        }
    }
}
