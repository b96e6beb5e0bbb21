/*
 * Binds the login layout's views to a LoginViewModel in both directions. The model's canLogin,
 * password and username observables are watched through registration slots 0 to 2, and each change
 * ORs a bit into pendingFlags and leads to a rebind. executeBindings takes and clears those bits
 * under the lock and touches only the views whose bits are set. Text typed into the account and
 * password inputs flows back into the model through two InverseBindingListeners. The click and
 * editor-action handlers are rebuilt from the model only when the model reference itself changes.
 * Instances come from inflate or bind, after which setViewModel supplies the model.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.LoginViewModel;

public class LoginFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.input_password, 7);
    }

    @NonNull
    public final EditText accountInput;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    private final ScrollView rootScroll;
    @NonNull
    private final TextInputEditText passwordInput;
    @NonNull
    private final TextView linkView;
    @NonNull
    private final TextView registerView;
    @NonNull
    private final Button loginButton;
    /**
     * Null until setViewModel is called; every read of it here is null-checked, and with no model
     * the views get null text and null listeners.
     */
    @Nullable
    private LoginViewModel viewModel;
    /**
     * Reads the account input's current text and stores it in viewModel.username; the edit is
     * discarded when either the model or that field is null. Storing it raises a username change,
     * which sets flag 0x4 and writes the same text back through executeBindings.
     */
    private InverseBindingListener accountTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //         inverse binding code
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(accountInput);
            //         is viewModel null?
            boolean viewModelJavaLangObjectNull = false;
            //         is viewModel.username null?
            boolean viewModelUsernameJavaLangObjectNull = false;
            //         is viewModel.username
            ObservableField<String> viewModelUsername = null;
            //         viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNotNull = false;
            //         viewModel != null
            boolean viewModelJavaLangObjectNotNull = false;

            viewModelJavaLangObjectNull = (viewModel) == (null);
            viewModelJavaLangObjectNotNull = !viewModelJavaLangObjectNull;
            if (viewModelJavaLangObjectNotNull) {


                viewModelUsername = viewModel.username;

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) == (null);
                viewModelUsernameJavaLangObjectNotNull = !viewModelUsernameJavaLangObjectNull;
                if (viewModelUsernameJavaLangObjectNotNull) {




                    viewModelUsername.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * The same reverse flow for the password input into viewModel.password. Unlike the account
     * watcher, it is attached only on a full invalidate (flag 0x10).
     */
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //         inverse binding code
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            //         is viewModel null?
            boolean viewModelJavaLangObjectNull = false;
            //         is viewModel.password null?
            boolean viewModelPasswordJavaLangObjectNull = false;
            //         is viewModel.password
            ObservableField<String> viewModelPassword = null;
            //         viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNotNull = false;
            //         viewModel != null
            boolean viewModelJavaLangObjectNotNull = false;

            viewModelJavaLangObjectNull = (viewModel) == (null);
            viewModelJavaLangObjectNotNull = !viewModelJavaLangObjectNull;
            if (viewModelJavaLangObjectNotNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) == (null);
                viewModelPasswordJavaLangObjectNotNull = !viewModelPasswordJavaLangObjectNull;
                if (viewModelPasswordJavaLangObjectNotNull) {




                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * The click stubs are created the first time a non-null model is bound and are then reused;
     * later rebinds only retarget them to the current model.
     */
    private ForgotPasswordClickListener forgotPasswordClickListener;
    private RegisterClickListener registerClickListener;
    private LoginClickListener loginClickListener;
    private ClearUsernameClickListener clearUsernameClickListener;
    /**
     * Dirty bits follow the flag mapping at the end of the class. They are read and written only
     * inside synchronized(this), and executeBindings resets them to 0 after taking a copy.
     */
    private long pendingFlags = -1L;

    public LoginFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots, namely canLogin (0), password (1) and username (2),
        // matching the cases in onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 3);
        // 8 is the number of views mapped, slots 0 to 7. The casts below depend on each slot
        // holding the expected view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.accountInput = (EditText) bindings[1];
        this.accountInput.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        // Found by id rather than by tag, so unlike the other views its tag is left alone.
        this.passwordLayout = (TextInputLayout) bindings[7];
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[3];
        this.passwordInput.setTag(null);
        this.linkView = (TextView) bindings[4];
        this.linkView.setTag(null);
        this.registerView = (TextView) bindings[5];
        this.registerView.setTag(null);
        this.loginButton = (Button) bindings[6];
        this.loginButton.setTag(null);
        setRootTag(root);
        // Runs the first bind even before a model is set, so the inputs start with null text, the
        // icon starts INVISIBLE and the password watcher is installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs 0x10. Every mask tested in executeBindings (0x1f, 0x18,
            // 0x19, 0x1a, 0x1c, 0x10) includes that bit, so every branch runs on the next pass.
            pendingFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 12 is consumed, the same id that setViewModel reports through
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged, and
        // a wrong object type for id 12 fails the cast.
        if (12 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 matches the 0x18, 0x19, 0x1a and 0x1c masks, so the listeners, the icon
            // visibility and both texts are all re-read from the new model.
            pendingFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Invoked for an observable registered under localFieldId in executeBindings. Returning true
     * means a bit was set and a rebind is due, while an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCanLoginFieldChange((ObservableBoolean) object, fieldId);
            case 1:
                return onPasswordFieldChange((ObservableField<String>) object, fieldId);
            case 2:
                return onAccountFieldChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onCanLoginFieldChange(ObservableBoolean ViewModelCanLogin, int fieldId) {
        // fieldId 0 means the observable's value as a whole changed; any other property id is
        // ignored and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPasswordFieldChange(ObservableField<String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onAccountFieldChange(ObservableField<String> ViewModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the snapshot and clearing under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        //         is viewModel.username
        ObservableField<String> viewModelUsername = null;
        //         is viewModel.username.get()
        java.lang.String viewModelUsernameGet = null;
        //         is viewModel
        LoginViewModel viewModel = this.viewModel;
        //         is viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        //         is viewModel.canLogin
        ObservableBoolean viewModelCanLogin = null;
        //         is viewModel.canLogin.get()
        boolean viewModelCanLoginGet = false;
        //         viewModel.password
        ObservableField<String> viewModelPassword = null;

        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewModelAccountInputandroidAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        ForgotPasswordClickListener viewModelForgotPasswordClickJavaLangObjectNullViewClick = null;
        int iconViewVisibility = 0;
        android.widget.TextView.OnEditorActionListener viewModelPasswordInputandroidAndroidDatabindingAdaptersTextViewBindingAdapterOnEditorActionListener = null;
        RegisterClickListener viewModelOnRegisterClickJavaLangObjectNullViewClick = null;
        LoginClickListener viewModelOnLoginClickJavaLangObjectNullViewClick = null;
        ClearUsernameClickListener viewModelClearUsernameJavaLangObjectNullViewClick = null;

        // 0x1f covers every source bit; when none is set, no model values are read and the view
        // updates below are skipped too.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 is the model-or-all group: the listeners depend only on which model is bound,
            // not on any of its observable values.
            if ((dirtyFlags & 0x18L) != 0) {


                    if (viewModel != null) {
                        // read viewModel::createAfterTextChangedWatcher
                        viewModelAccountInputandroidAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (viewModel).createAfterTextChangedWatcher();
                        // read (viewModel::onForgotPasswordClick).onClick
                        viewModelForgotPasswordClickJavaLangObjectNullViewClick = (((forgotPasswordClickListener == null) ? (forgotPasswordClickListener = new ForgotPasswordClickListener()) : forgotPasswordClickListener).setViewModel(viewModel));
                        // read (viewModel::onRegisterClick).onClick
                        viewModelOnRegisterClickJavaLangObjectNullViewClick = (((registerClickListener == null) ? (registerClickListener = new RegisterClickListener()) : registerClickListener).setViewModel(viewModel));
                        // read viewModel::createEditorActionListener
                        viewModelPasswordInputandroidAndroidDatabindingAdaptersTextViewBindingAdapterOnEditorActionListener = (viewModel).createEditorActionListener();
                        // read (viewModel::onLoginClick).onClick
                        viewModelOnLoginClickJavaLangObjectNullViewClick = (((loginClickListener == null) ? (loginClickListener = new LoginClickListener()) : loginClickListener).setViewModel(viewModel));
                        // read (viewModel::clearUsername).onClick
                        viewModelClearUsernameJavaLangObjectNullViewClick = (((clearUsernameClickListener == null) ? (clearUsernameClickListener = new ClearUsernameClickListener()) : clearUsernameClickListener).setViewModel(viewModel));
                    }
                }
        // For example, toggling canLogin sets 0x1; 0x19 matches but 0x18, 0x1a and 0x1c do not, so
        // only the icon visibility is recomputed and applied.
        if ((dirtyFlags & 0x19L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.canLogin
                            viewModelCanLogin = viewModel.canLogin;
                        }
                        // Moves slot 0's observation to the current canLogin object, or to none
                        // when it is null, so changes on a previous model no longer reach
                        // onFieldChange.
                        updateRegistration(0, viewModelCanLogin);


                        if (viewModelCanLogin != null) {
                            // read viewModel.canLogin.get()
                            viewModelCanLoginGet = viewModelCanLogin.get();
                        }
                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewModelCanLoginGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read viewModel.canLogin.get() ? View.VISIBLE : View.INVISIBLE
                        iconViewVisibility = ((viewModelCanLoginGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        if ((dirtyFlags & 0x1aL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.password
                            viewModelPassword = viewModel.password;
                        }
                        // Re-points slot 1 at the current password field, the same re-pointing as
                        // for slot 0.
                        updateRegistration(1, viewModelPassword);


                        if (viewModelPassword != null) {
                            // read viewModel.password.get()
                            viewModelPasswordGet = viewModelPassword.get();
                        }
            }
        if ((dirtyFlags & 0x1cL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.username
                            viewModelUsername = viewModel.username;
                        }
                        updateRegistration(2, viewModelUsername);


                        if (viewModelUsername != null) {
                            // read viewModel.username.get()
                            viewModelUsernameGet = viewModelUsername.get();
                        }
            }
        }
        // The account text is pushed only when the username bit, the model bit or the all bit is
        // set, so a canLogin change leaves the typed text untouched.
        if ((dirtyFlags & 0x1cL) != 0) {

            BindingAdapters.setText(this.accountInput, viewModelUsernameGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Reinstalls the account watcher with the model's after-text-changed callback and
            // accountTextListener. With a null model the callback is null but the reverse listener
            // stays attached.
            TextViewBindingAdapter.setTextWatcher(this.accountInput, null, null, viewModelAccountInputandroidAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, accountTextListener);
            this.iconView.setOnClickListener(viewModelClearUsernameJavaLangObjectNullViewClick);
            this.passwordInput.setOnEditorActionListener(viewModelPasswordInputandroidAndroidDatabindingAdaptersTextViewBindingAdapterOnEditorActionListener);
            this.linkView.setOnClickListener(viewModelForgotPasswordClickJavaLangObjectNullViewClick);
            this.registerView.setOnClickListener(viewModelOnRegisterClickJavaLangObjectNullViewClick);
            this.loginButton.setOnClickListener(viewModelOnLoginClickJavaLangObjectNullViewClick);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.iconView.setVisibility(iconViewVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            BindingAdapters.setText(this.passwordInput, viewModelPasswordGet);
        }
        // The password watcher uses no model value, so it is installed only on a full invalidate
        // and not on setViewModel.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordTextListener);
        }
    }
    // Listener Stub Implementations
    public static class ClearUsernameClickListener implements android.view.View.OnClickListener{
        /**
         * The model that onClick forwards to, set by setViewModel; onClick passes the clicked view
         * to clearUsername.
         */
        private LoginViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clearUsername(arg0); 
        }
        public ClearUsernameClickListener setViewModel(LoginViewModel value) {
            this.value = value;
            // Returning null for a null model means the view gets no click listener at all rather
            // than this stub.
            return value == null ? null : this;
        }
    }
    public static class LoginClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding the clicked view to onLoginClick.
         */
        private LoginViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLoginClick(arg0); 
        }
        public LoginClickListener setViewModel(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class RegisterClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding to onRegisterClick.
         */
        private LoginViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRegisterClick(arg0); 
        }
        public RegisterClickListener setViewModel(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class ForgotPasswordClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding to onForgotPasswordClick.
         */
        private LoginViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onForgotPasswordClick(arg0); 
        }
        public ForgotPasswordClickListener setViewModel(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; root supplies the parent for layout params, and
        // attachToRoot decides whether the view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LoginFragmentBinding>inflate(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the root's tag and builds
        // the binding through bind.
        return bind(inflater.inflate(R.layout.fragment_login, null, false), bindingComponent);
    }
    @NonNull
    public static LoginFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view, including one with a null
        // tag, throws before any binding is created.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.canLogin
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel.username
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.canLogin.get() ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): viewModel.canLogin.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
