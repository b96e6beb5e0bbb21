/*
 * Binds the register screen's views to a RegisterViewModel. Text fields, a checkbox, the
 * visibility of two image views, the send-code view's text and enabled state, and the click
 * handlers all follow the view model's observable fields and methods. Each observable the binding
 * reads is registered under a local id from 0 to 8. A change to one arrives in onFieldChange,
 * which sets the matching bit in mDirtyFlags; the next executeBindings pass copies and clears
 * those bits and reapplies only the view properties whose masks they hit. User edits travel the
 * other way through inverse binding listeners that write back into the view model, and instances
 * come from the static inflate and bind methods.
 */
package io.norredex.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.RegisterViewModel;

/**
 * Holds the view references, the current view model, lazily built click listeners and one
 * dirty-flag word. mDirtyFlags is changed only inside synchronized(this) blocks, so a bit flagged
 * from another thread either lands in the snapshot a running executeBindings pass takes or stays
 * set for the next pass.
 */
public class RegisterActivityBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings has nothing extra to expand for this layout.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view resource id to a slot in the array mapBindings returns, so a view can be found
     * by its id as well as by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_password, 12);
    }
    // views
    @NonNull
    public final android.widget.CheckBox checkBox;
    @NonNull
    public final android.widget.EditText editText1;
    @NonNull
    public final android.widget.TextView sendCodeView;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.EditText editText2;
    @NonNull
    public final android.widget.ImageView imageView1;
    /**
     * Unlike the other views, this one keeps its tag, because the constructor never calls
     * setTag(null) on it, and executeBindings never writes to it.
     */
    @NonNull
    public final android.support.design.widget.TextInputLayout inputLayout;
    @NonNull
    private final android.widget.TextView textView1;
    @NonNull
    private final android.widget.Button button;
    @NonNull
    private final android.support.design.widget.TextInputEditText inputPassword;
    @NonNull
    private final android.widget.TextView textView2;
    @NonNull
    public final android.widget.EditText editText3;
    @NonNull
    public final android.widget.ImageView imageView2;
    // variables
    @Nullable
    private RegisterViewModel viewModel;
    // listeners
    private ClickListenerC listenerC;
    /**
     * Each listener field stays null until the first pass that sees a non-null view model. After
     * that, one instance is kept and re-pointed with setValue at whichever view model is current,
     * so a model swap reuses the object.
     */
    private ClickListenerE listenerE;
    private ClickListenerA listenerA;
    private ClickListenerD listenerD;
    private ClickListenerF listenerF;
    private ClickListenerB listenerB;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener checkboxCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the checkbox state into viewModel.agreementAccepted when the user toggles it. If
        // there is no view model, or its field is null, the toggle is not stored anywhere and the
        // model stays as it was.
        @Override
        public void onChange() {
            // Inverse of viewModel.agreementAccepted
            //         is viewModel.agreementAccepted.set(callbackArg_0)
            boolean callbackArg_0 = checkBox.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            RegisterViewModel viewModel = RegisterActivityBinding.this.viewModel;
            // viewModel.agreementAccepted
            android.databinding.ObservableBoolean viewModelAgreementAccepted = null;
            // viewModel.agreementAccepted != null
            boolean viewModelAgreementAcceptedJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelAgreementAccepted = viewModel.agreementAccepted;

                viewModelAgreementAcceptedJavaLangObjectNull = (viewModelAgreementAccepted) != (null);
                if (viewModelAgreementAcceptedJavaLangObjectNull) {




                    // While the field is registered under local id 7, this set raises bit 0x80, so
                    // the next pass calls setChecked with the value the box already shows.
                    viewModelAgreementAccepted.set(callbackArg_0);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener editText1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Sends editText1's text, read as a String with getTextString, into viewModel.verifyCode.
        // It is attached only on full invalidation, through the text watcher at the 0x400 step in
        // executeBindings, and it reads the current model at call time.
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCode
            //         is viewModel.verifyCode.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText1);
            // localize variables for thread safety
            // viewModel.verifyCode != null
            boolean viewModelVerifyCodeJavaLangObjectNull = false;
            // viewModel
            RegisterViewModel viewModel = RegisterActivityBinding.this.viewModel;
            // viewModel.verifyCode
            android.databinding.ObservableField<java.lang.String> viewModelVerifyCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelVerifyCode = viewModel.verifyCode;

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {




                    viewModelVerifyCode.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Sends editText2's text into viewModel.idCard. Its watcher is re-attached on every model
     * change, together with the model's idCardWatcher, which receives the after-text-changed
     * event.
     */
    private android.databinding.InverseBindingListener editText2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.idCard
            //         is viewModel.idCard.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            RegisterViewModel viewModel = RegisterActivityBinding.this.viewModel;
            // viewModel.idCard != null
            boolean viewModelIdCardJavaLangObjectNull = false;
            // viewModel.idCard
            android.databinding.ObservableField<java.lang.String> viewModelIdCard = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelIdCard = viewModel.idCard;

                viewModelIdCardJavaLangObjectNull = (viewModelIdCard) != (null);
                if (viewModelIdCardJavaLangObjectNull) {




                    viewModelIdCard.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Sends the password field's text into viewModel.password. For example, typing "abc" sets
     * password to "abc", which raises flag 0x1 through onPasswordChanged, and the next pass hands
     * "abc" to BindingAdapters.setText for inputPassword.
     */
    private android.databinding.InverseBindingListener inputPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.password.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            RegisterViewModel viewModel = RegisterActivityBinding.this.viewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Sends editText3's text into viewModel.phone. For example, typing "138" sets phone to "138",
     * which raises flag 0x4, and the next pass reads phone again and sets editText3's text only;
     * no other view is touched.
     */
    private android.databinding.InverseBindingListener editText3androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            //         is viewModel.phone.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText3);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            RegisterViewModel viewModel = RegisterActivityBinding.this.viewModel;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            android.databinding.ObservableField<java.lang.String> viewModelPhone = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone.set(callbackArg_0);
                }
            }
        }
    };
    // State variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 9 passed to super is the number of observable slots, matching local ids 0 to 8 used by
     * updateRegistration and onFieldChange. mapBindings fills 13 slots, 0 to 12, from the root's
     * binding tags and from sViewsWithIds.
     */
    public RegisterActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 9);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.checkBox = (android.widget.CheckBox) bindings[8];
        // Each view's tag is cleared once mapBindings has used it to find the view, so the tag is
        // free again; the same step repeats for every view kept below except inputLayout.
        this.checkBox.setTag(null);
        this.editText1 = (android.widget.EditText) bindings[6];
        this.editText1.setTag(null);
        this.sendCodeView = (android.widget.TextView) bindings[7];
        this.sendCodeView.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.editText2 = (android.widget.EditText) bindings[1];
        this.editText2.setTag(null);
        this.imageView1 = (android.widget.ImageView) bindings[2];
        this.imageView1.setTag(null);
        this.inputLayout = (android.support.design.widget.TextInputLayout) bindings[12];
        this.textView1 = (android.widget.TextView) bindings[10];
        this.textView1.setTag(null);
        this.button = (android.widget.Button) bindings[11];
        this.button.setTag(null);
        this.inputPassword = (android.support.design.widget.TextInputEditText) bindings[5];
        this.inputPassword.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[9];
        this.textView2.setTag(null);
        this.editText3 = (android.widget.EditText) bindings[3];
        this.editText3.setTag(null);
        this.imageView2 = (android.widget.ImageView) bindings[4];
        this.imageView2.setTag(null);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x400 and asks for the first
        // pass. That pass attaches the inverse listeners and applies every bound property.
        invalidateAll();
    }

    /**
     * Sets flag 10 (0x400), which every mask in executeBindings contains, from 0x7ff down to 0x601
     * and 0x700. So every property and listener is reapplied, and any observable bits that were
     * pending are replaced, because the full pass rereads every field anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Returns true from the moment any change is flagged until executeBindings takes its snapshot
     * and clears the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 12. Any other id returns false and changes nothing, while passing
     * an object that is not a RegisterViewModel for id 12 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id of the viewModel variable
        if (12 == variableId) {
            setViewModel((RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before raising bit 0x200, so the requested pass reads the new model.
     * Because 0x200 is in every mask, all nine observables are re-registered against the new
     * model's fields and every listener is re-pointed. Passing null leaves the text fields set to
     * null, the checkbox unchecked, the send-code view disabled, both image views INVISIBLE and
     * every click listener removed.
     */
    public void setViewModel(@Nullable RegisterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells callbacks observing this binding that variable 12 changed, before the rebind is
        // requested.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Returns whatever was last passed to setViewModel, which is null until a model is set.
     */
    @Nullable
    public RegisterViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Routes by the local id the observable was registered under in executeBindings. Ids 0 to 8
     * follow the flag mapping at the end of the class; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPasswordChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSendCodeTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onPhoneChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onSendCodeEnabledChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onIdCardChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onVerifyCodeChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onPhoneFilledChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onAgreementAcceptedChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onIdCardFilledChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, which ObservableField and ObservableBoolean
     * report when their value is set. It raises one bit and returns true; any other fieldId
     * returns false and flags nothing. This one raises bit 0x1, which feeds the password text.
     */
    private boolean onPasswordChanged(android.databinding.ObservableField<java.lang.String> viewModelPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Raises bit 0x2, which the 0x602 mask picks up to reset the send-code view's text.
     */
    private boolean onSendCodeTextChanged(android.databinding.ObservableField<java.lang.String> viewModelSendCodeText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Raises bit 0x4, which the 0x604 mask picks up to reset editText3's text from phone.
     */
    private boolean onPhoneChanged(android.databinding.ObservableField<java.lang.String> viewModelPhone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Raises bit 0x8, which the 0x608 mask picks up to enable or disable the send-code view.
     */
    private boolean onSendCodeEnabledChanged(android.databinding.ObservableBoolean viewModelSendCodeEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Raises bit 0x10, which the 0x610 mask picks up to reset editText2's text from idCard.
     */
    private boolean onIdCardChanged(android.databinding.ObservableField<java.lang.String> viewModelIdCard, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Raises bit 0x20, which the 0x620 mask picks up to reset editText1's text from verifyCode.
     */
    private boolean onVerifyCodeChanged(android.databinding.ObservableField<java.lang.String> viewModelVerifyCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Raises bit 0x40, which the 0x640 mask picks up to show or hide imageView2.
     */
    private boolean onPhoneFilledChanged(android.databinding.ObservableBoolean viewModelPhoneFilled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Raises bit 0x80, which the 0x680 mask picks up to re-check or uncheck the checkbox.
     */
    private boolean onAgreementAcceptedChanged(android.databinding.ObservableBoolean viewModelAgreementAccepted, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Raises bit 0x100, which the 0x700 mask picks up to show or hide imageView1.
     */
    private boolean onIdCardFilledChanged(android.databinding.ObservableBoolean viewModelIdCardFilled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads from the model every value whose mask matches the
     * snapshot, then it applies those values to the views under the same masks. Each mask is one
     * observable's bit plus 0x200 (model changed) and 0x400 (full invalidation). For example, a
     * snapshot of 0x20 runs only the verifyCode read and the editText1 setText.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clearing happen under one lock, so a bit raised while this pass
        // runs is not lost but triggers the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.phone.get()
        java.lang.String viewModelPhoneGet = null;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        // viewModel.password
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        // viewModel::onRegisterClick
        ClickListenerC viewModelOnRegisterClick = null;
        // viewModel::clearPhone
        ClickListenerE viewModelClearPhone = null;
        // viewModel.phoneWatcher()
        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewModelPhoneWatcher = null;
        // viewModel::onBackClick
        ClickListenerA viewModelOnBackClick = null;
        // viewModel::clearIdCard
        ClickListenerD viewModelClearIdCard = null;
        // viewModel
        RegisterViewModel viewModel = this.viewModel;
        // viewModel.sendCodeText.get()
        java.lang.String viewModelSendCodeTextGet = null;
        // viewModel::onAgreementClick
        ClickListenerF viewModelOnAgreementClick = null;
        // viewModel::onSendCodeClick
        ClickListenerB viewModelOnSendCodeClick = null;
        // viewModel.idCardWatcher()
        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewModelIdCardWatcher = null;
        // viewModel.idCard.get()
        java.lang.String viewModelIdCardGet;
        // viewModel.sendCodeEnabled.get()
        boolean viewModelSendCodeEnabledGet;
        // viewModel.phoneFilled.get() ? android.view.View.VISIBLE : android.view.View.INVISIBLE
        int viewModelPhoneFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE;
        // viewModel.verifyCode.get()
        java.lang.String viewModelVerifyCodeGet;
        // viewModel.idCardFilled.get() ? android.view.View.VISIBLE : android.view.View.INVISIBLE
        int viewModelIdCardFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE;
        // viewModel.agreementAccepted.get()
        boolean viewModelAgreementAcceptedGet;

        // 0x7ff covers bits 0 to 10, and every apply mask below lies inside it. When none of those
        // bits is set, the else branch gives each local a default and no view is touched.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // The password is reread when it changed (0x1), when the model was swapped (0x200) or
            // on full invalidation (0x400).
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }
                // Runs even when the field is null, so slot 0 always follows the current model's
                // field and never a field of a model that was replaced.
                updateRegistration(0, viewModelPassword);
                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }
            // Listeners and watchers depend only on which model is bound, so only 0x200 or 0x400
            // refreshes them. With a null model they stay null, and the apply step then removes
            // them from the views.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                // read viewModel::onRegisterClick
                viewModelOnRegisterClick = (((listenerC == null) ? (listenerC = new ClickListenerC()) : listenerC).setValue(viewModel));
                // read viewModel::clearPhone
                viewModelClearPhone = (((listenerE == null) ? (listenerE = new ClickListenerE()) : listenerE).setValue(viewModel));
                // read viewModel.phoneWatcher()
                viewModelPhoneWatcher = viewModel.phoneWatcher();
                // read viewModel::onBackClick
                viewModelOnBackClick = (((listenerA == null) ? (listenerA = new ClickListenerA()) : listenerA).setValue(viewModel));
                // read viewModel::clearIdCard
                viewModelClearIdCard = (((listenerD == null) ? (listenerD = new ClickListenerD()) : listenerD).setValue(viewModel));
                // read viewModel::onAgreementClick
                viewModelOnAgreementClick = (((listenerF == null) ? (listenerF = new ClickListenerF()) : listenerF).setValue(viewModel));
                // read viewModel::onSendCodeClick
                viewModelOnSendCodeClick = (((listenerB == null) ? (listenerB = new ClickListenerB()) : listenerB).setValue(viewModel));
                // read viewModel.idCardWatcher()
                viewModelIdCardWatcher = viewModel.idCardWatcher();
            }
            // Slot 1 holds sendCodeText; with no model the text read stays null.
            if ((dirtyFlags & 0x602L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelSendCodeText;
                if (viewModel != null) {
                    // read viewModel.sendCodeText
                    viewModelSendCodeText = viewModel.sendCodeText;
                } else {
                    viewModelSendCodeText = null;
                }
                updateRegistration(1, viewModelSendCodeText);
                if (viewModelSendCodeText != null) {
                    // read viewModel.sendCodeText.get()
                    viewModelSendCodeTextGet = viewModelSendCodeText.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelPhone;
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.phone;
                } else {
                    viewModelPhone = null;
                }
                updateRegistration(2, viewModelPhone);
                if (viewModelPhone != null) {
                    // read viewModel.phone.get()
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
            // Slot 3 holds sendCodeEnabled; a missing model or field counts as false, which
            // disables the send-code view.
            if ((dirtyFlags & 0x608L) != 0) {
                android.databinding.ObservableBoolean viewModelSendCodeEnabled;
                if (viewModel != null) {
                    // read viewModel.sendCodeEnabled
                    viewModelSendCodeEnabled = viewModel.sendCodeEnabled;
                } else {
                    viewModelSendCodeEnabled = null;
                }
                updateRegistration(3, viewModelSendCodeEnabled);
                if (viewModelSendCodeEnabled != null) {
                    // read viewModel.sendCodeEnabled.get()
                    viewModelSendCodeEnabledGet = viewModelSendCodeEnabled.get();
                } else {
                    viewModelSendCodeEnabledGet = false;
                }
            } else {
                // This default is used only when the block was skipped, and the apply step uses
                // the same 0x608 mask, so it never reaches the view.
                viewModelSendCodeEnabledGet = false;
            }
            // Slot 4 holds idCard; with no model or field, editText2 gets null text.
            if ((dirtyFlags & 0x610L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelIdCard;
                if (viewModel != null) {
                    // read viewModel.idCard
                    viewModelIdCard = viewModel.idCard;
                } else {
                    viewModelIdCard = null;
                }
                updateRegistration(4, viewModelIdCard);
                if (viewModelIdCard != null) {
                    // read viewModel.idCard.get()
                    viewModelIdCardGet = viewModelIdCard.get();
                } else {
                    viewModelIdCardGet = null;
                }
            } else {
                viewModelIdCardGet = null;
            }
            // Slot 5 holds verifyCode; the apply step for editText1 uses the same 0x620 mask.
            if ((dirtyFlags & 0x620L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelVerifyCode;
                if (viewModel != null) {
                    // read viewModel.verifyCode
                    viewModelVerifyCode = viewModel.verifyCode;
                } else {
                    viewModelVerifyCode = null;
                }
                updateRegistration(5, viewModelVerifyCode);
                if (viewModelVerifyCode != null) {
                    // read viewModel.verifyCode.get()
                    viewModelVerifyCodeGet = viewModelVerifyCode.get();
                } else {
                    viewModelVerifyCodeGet = null;
                }
            } else {
                viewModelVerifyCodeGet = null;
            }
            // Slot 6 holds phoneFilled. true maps to VISIBLE and false, or a missing field, maps
            // to INVISIBLE; for example, phoneFilled false hides imageView2 while keeping its
            // layout space.
            if ((dirtyFlags & 0x640L) != 0) {
                android.databinding.ObservableBoolean viewModelPhoneFilled;
                if (viewModel != null) {
                    // read viewModel.phoneFilled
                    viewModelPhoneFilled = viewModel.phoneFilled;
                } else {
                    viewModelPhoneFilled = null;
                }
                updateRegistration(6, viewModelPhoneFilled);
                boolean viewModelPhoneFilledGet;
                if (viewModelPhoneFilled != null) {
                    // read viewModel.phoneFilled.get()
                    viewModelPhoneFilledGet = viewModelPhoneFilled.get();
                } else {
                    viewModelPhoneFilledGet = false;
                }
                if ((dirtyFlags & 0x640L) != 0) {
                    if (viewModelPhoneFilledGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // read viewModel.phoneFilled.get() ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                viewModelPhoneFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = ((viewModelPhoneFilledGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            } else {
                // Only a placeholder: the visibility step for imageView2 runs under the same 0x640
                // mask, so this 0 is never applied.
                viewModelPhoneFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
            }
            // Slot 7 holds agreementAccepted, the same field the checkbox's inverse listener
            // writes to.
            if ((dirtyFlags & 0x680L) != 0) {
                android.databinding.ObservableBoolean viewModelAgreementAccepted;
                if (viewModel != null) {
                    // read viewModel.agreementAccepted
                    viewModelAgreementAccepted = viewModel.agreementAccepted;
                } else {
                    viewModelAgreementAccepted = null;
                }
                updateRegistration(7, viewModelAgreementAccepted);
                if (viewModelAgreementAccepted != null) {
                    // read viewModel.agreementAccepted.get()
                    viewModelAgreementAcceptedGet = viewModelAgreementAccepted.get();
                } else {
                    viewModelAgreementAcceptedGet = false;
                }
            } else {
                viewModelAgreementAcceptedGet = false;
            }
            // Slot 8 holds idCardFilled, which drives imageView1's visibility the same way
            // phoneFilled drives imageView2's.
            if ((dirtyFlags & 0x700L) != 0) {
                android.databinding.ObservableBoolean viewModelIdCardFilled;
                if (viewModel != null) {
                    // read viewModel.idCardFilled
                    viewModelIdCardFilled = viewModel.idCardFilled;
                } else {
                    viewModelIdCardFilled = null;
                }
                updateRegistration(8, viewModelIdCardFilled);
                boolean viewModelIdCardFilledGet;
                if (viewModelIdCardFilled != null) {
                    // read viewModel.idCardFilled.get()
                    viewModelIdCardFilledGet = viewModelIdCardFilled.get();
                } else {
                    viewModelIdCardFilledGet = false;
                }
                if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModelIdCardFilledGet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // read viewModel.idCardFilled.get() ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                viewModelIdCardFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = ((viewModelIdCardFilledGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            } else {
                viewModelIdCardFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
            }
        } else {
            // Gives every local a value only so the compiler sees them as assigned; no apply block
            // below can match when bits 0 to 10 are all clear.
            viewModelIdCardFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
            viewModelSendCodeEnabledGet = false;
            viewModelVerifyCodeGet = null;
            viewModelAgreementAcceptedGet = false;
            viewModelIdCardWatcher = null;
            viewModelOnSendCodeClick = null;
            viewModelOnAgreementClick = null;
            viewModelSendCodeTextGet = null;
            viewModelIdCardGet = null;
            viewModelClearIdCard = null;
            viewModelOnBackClick = null;
            viewModelPhoneFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
            viewModelPhoneWatcher = null;
            viewModelClearPhone = null;
            viewModelOnRegisterClick = null;
            viewModelPasswordGet = null;
            viewModelPhoneGet = null;
        }
        // batch finished

        if ((dirtyFlags & 0x680L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelAgreementAcceptedGet);
        }
        // Only full invalidation attaches the checkbox's checked-change listener and the watchers
        // of editText1 and inputPassword. They carry only the inverse listeners, which read the
        // model at call time, so a model swap does not need to re-attach them.
        if ((dirtyFlags & 0x400L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkboxCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText1, null, null, null, editText1androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, null, null, null, inputPasswordandroidTextAttrChanged);
        }
        // Writes verifyCode, or null with no model, through BindingAdapters.setText.
        if ((dirtyFlags & 0x620L) != 0) {
            BindingAdapters.setText(this.editText1, viewModelVerifyCodeGet);
        }
        // Enables the send-code view only when sendCodeEnabled was read as true.
        if ((dirtyFlags & 0x608L) != 0) {
            this.sendCodeView.setEnabled(viewModelSendCodeEnabledGet);
        }
        // On a model change or full invalidation, every click handler and both model-supplied text
        // watchers are replaced together. Each setTextWatcher call pairs the model's after-text
        // watcher with the inverse listener for that field.
        if ((dirtyFlags & 0x600L) != 0) {
            this.sendCodeView.setOnClickListener(viewModelOnSendCodeClick);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText2, null, null, viewModelIdCardWatcher, editText2androidTextAttrChanged);
            this.imageView1.setOnClickListener(viewModelClearIdCard);
            this.textView1.setOnClickListener(viewModelOnBackClick);
            this.button.setOnClickListener(viewModelOnRegisterClick);
            this.textView2.setOnClickListener(viewModelOnAgreementClick);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText3, null, null, viewModelPhoneWatcher, editText3androidTextAttrChanged);
            this.imageView2.setOnClickListener(viewModelClearPhone);
        }
        // Shows sendCodeText on the send-code view; bit 0x2 alone reaches this without touching
        // the listeners.
        if ((dirtyFlags & 0x602L) != 0) {
            BindingAdapters.setText(this.sendCodeView, viewModelSendCodeTextGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            BindingAdapters.setText(this.editText2, viewModelIdCardGet);
        }
        // For example, idCardFilled true gives VISIBLE, while false or a missing model gives
        // INVISIBLE.
        if ((dirtyFlags & 0x700L) != 0) {
            this.imageView1.setVisibility(viewModelIdCardFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE);
        }
        // Writes the password value read above, or null, into inputPassword.
        if ((dirtyFlags & 0x601L) != 0) {
            BindingAdapters.setText(this.inputPassword, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            BindingAdapters.setText(this.editText3, viewModelPhoneGet);
        }
        // Applies the VISIBLE or INVISIBLE value computed from phoneFilled to imageView2.
        if ((dirtyFlags & 0x640L) != 0) {
            this.imageView2.setVisibility(viewModelPhoneFilledGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE);
        }
    }
    // Listener Stub Implementations

    public static class ClickListenerA implements android.view.View.OnClickListener{
        /**
         * Holds the model whose onBackClick a click forwards to. The same pattern repeats in the
         * five listener classes below, each calling a different model method.
         */
        private RegisterViewModel value;
        /**
         * Returns this so it can go straight into setOnClickListener, or null for a null model, so
         * the view gets no listener. executeBindings only calls it with a non-null model, so value
         * is set whenever the instance is attached.
         */
        public ClickListenerA setValue(RegisterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model held at the last bind, which is the one bound
            // to textView1.
            this.value.onBackClick(arg0); 
        }
    }
    public static class ClickListenerB implements android.view.View.OnClickListener{
        private RegisterViewModel value;
        public ClickListenerB setValue(RegisterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a click on the send-code view to the model's onSendCodeClick.
            this.value.onSendCodeClick(arg0); 
        }
    }
    public static class ClickListenerC implements android.view.View.OnClickListener{
        private RegisterViewModel value;
        public ClickListenerC setValue(RegisterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a click on the button to the model's onRegisterClick.
            this.value.onRegisterClick(arg0); 
        }
    }
    public static class ClickListenerD implements android.view.View.OnClickListener{
        private RegisterViewModel value;
        public ClickListenerD setValue(RegisterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a click on imageView1 to the model's clearIdCard.
            this.value.clearIdCard(arg0); 
        }
    }
    public static class ClickListenerE implements android.view.View.OnClickListener{
        private RegisterViewModel value;
        public ClickListenerE setValue(RegisterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a click on imageView2 to the model's clearPhone.
            this.value.clearPhone(arg0); 
        }
    }
    public static class ClickListenerF implements android.view.View.OnClickListener{
        private RegisterViewModel value;
        public ClickListenerF setValue(RegisterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a click on textView2 to the model's onAgreementClick.
            this.value.onAgreementClick(arg0); 
        }
    }

    /**
     * Uses DataBindingUtil's default component, then delegates to the four-argument inflate.
     */
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_register under root, attaching it when attachToRoot is
        // true, and returns the binding built for the inflated root.
        return android.databinding.DataBindingUtil.<RegisterActivityBinding>inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default component, then inflates with no parent view.
     */
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, LayoutInflater ignores the layout parameters of the layout's root;
        // the inflated view is then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }
    /**
     * Uses the default component for the two-argument bind.
     */
    @NonNull
    public static RegisterActivityBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is "layout/activity_register_0"; any other view, or one
        // with no tag, throws a RuntimeException that shows the tag it found.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views, clears their tags and requests the first binding pass.
        return new RegisterActivityBinding(bindingComponent, view);
    }
/* flag mapping
        flag 0 (0x1L): viewModel.password
        flag 1 (0x2L): viewModel.sendCodeText
        flag 2 (0x4L): viewModel.phone
        flag 3 (0x8L): viewModel.sendCodeEnabled
        flag 4 (0x10L): viewModel.idCard
        flag 5 (0x20L): viewModel.verifyCode
        flag 6 (0x40L): viewModel.phoneFilled
        flag 7 (0x80L): viewModel.agreementAccepted
        flag 8 (0x100L): viewModel.idCardFilled
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
