/*
 * Binds the wallet-file layout, a file-text input, a password input and a submit button, to a
 * WalletFileImportViewModel in both directions. The model's walletFileText and walletPassword
 * observables are watched in slots 0 and 1. Their changes set bits 0x1 and 0x2, a model change
 * sets 0x4 and a full invalidate sets 0x8. executeBindings takes and clears those bits under the
 * lock, re-reads only the matching values and pushes them to the inputs. The two inputs write
 * typed text back into the model, and the submit click and editor action go to the model.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.WalletFileImportViewModel;

public class ResetPasswordFileFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because all four views are found by their tags, taking slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final ScrollView rootScroll;
    @NonNull
    private final EditText walletFileInput;
    @NonNull
    private final TextInputEditText passwordInput;
    @NonNull
    private final Button submitButton;
    /**
     * Null until setViewModel is called; each read is null-checked, and with no model the inputs
     * get null text and the button and editor listeners are null.
     */
    @Nullable
    private WalletFileImportViewModel viewModel;
    /**
     * Two-way binding: copies walletFileInput's text into viewModel.walletFileText. The edit is
     * dropped when the view model or that field is null.
     */
    private InverseBindingListener walletFileTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //         inverse binding code
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(walletFileInput);
            //         is viewModel null?
            boolean viewModelJavaLangObjectNull = false;
            //         is viewModel.walletFileText null?
            boolean viewModelWalletFileTextJavaLangObjectNull = false;
            //         is viewModel.walletFileText
            ObservableField<String> viewModelWalletFileText = null;
            //         viewModel.walletFileText != null
            boolean viewModelWalletFileTextJavaLangObjectNotNull = false;
            //         viewModel != null
            boolean viewModelJavaLangObjectNotNull = false;

            viewModelJavaLangObjectNull = (viewModel) == (null);
            viewModelJavaLangObjectNotNull = !viewModelJavaLangObjectNull;
            if (viewModelJavaLangObjectNotNull) {


                viewModelWalletFileText = viewModel.walletFileText;

                viewModelWalletFileTextJavaLangObjectNull = (viewModelWalletFileText) == (null);
                viewModelWalletFileTextJavaLangObjectNotNull = !viewModelWalletFileTextJavaLangObjectNull;
                if (viewModelWalletFileTextJavaLangObjectNotNull) {




                    viewModelWalletFileText.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Reads the password input's text and stores it in viewModel.walletPassword. Nothing is stored
     * when the model or that field is null, and a successful store sets flag 0x2 so the text is
     * pushed back on the next pass.
     */
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //         inverse binding code
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            //         is viewModel null?
            boolean viewModelJavaLangObjectNull = false;
            //         is viewModel.walletPassword null?
            boolean viewModelPasswordJavaLangObjectNull = false;
            //         is viewModel.walletPassword
            ObservableField<String> viewModelPassword = null;
            //         viewModel.walletPassword != null
            boolean viewModelPasswordJavaLangObjectNotNull = false;
            //         viewModel != null
            boolean viewModelJavaLangObjectNotNull = false;

            viewModelJavaLangObjectNull = (viewModel) == (null);
            viewModelJavaLangObjectNotNull = !viewModelJavaLangObjectNull;
            if (viewModelJavaLangObjectNotNull) {


                viewModelPassword = viewModel.walletPassword;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) == (null);
                viewModelPasswordJavaLangObjectNotNull = !viewModelPasswordJavaLangObjectNull;
                if (viewModelPasswordJavaLangObjectNotNull) {




                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * A single stub, created with the first non-null model and then retargeted on each model
     * change.
     */
    private ResetClickListener clickListener;
    /**
     * Bit layout follows the flag mapping at the end of the class. It is accessed only under
     * synchronized(this) and zeroed by executeBindings after copying.
     */
    private long pendingFlags = -1L;

    public ResetPasswordFileFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 observable slots, walletFileText (0) and walletPassword (1), matching the
        // onFieldChange cases.
        super(bindingComponent, root, 2);
        // 4 mapped views; the casts below rely on slots 0 to 3 holding a ScrollView, an EditText,
        // a TextInputEditText and a Button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.walletFileInput = (EditText) bindings[1];
        this.walletFileInput.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[2];
        this.passwordInput.setTag(null);
        this.submitButton = (Button) bindings[3];
        this.submitButton.setTag(null);
        setRootTag(root);
        // Forces the first pass, which installs both text watchers and gives the inputs their
        // initial text, null when no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 appears in every mask used below (0xf, 0xd, 0xe, 0xc, 0x8), so the next pass
            // re-reads and reapplies everything.
            pendingFlags = 0x8L;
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
        // Only id 12 is accepted, matching notifyPropertyChanged in setViewModel; any other id
        // returns false and the variable is ignored.
        if (12 == variableId) {
            setViewModel((WalletFileImportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WalletFileImportViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 matches the 0xd, 0xe and 0xc masks, so both texts and both listeners are
            // refreshed from the new model.
            pendingFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public WalletFileImportViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used with updateRegistration; any other slot returns false and
        // no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onWalletFileTextChange((ObservableField<String>) object, fieldId);
            case 1:
                return onPasswordFieldChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onWalletFileTextChange(ObservableField<String> ViewModelWalletFileText, int fieldId) {
        // Only fieldId 0, a change of the observable's whole value, marks the text dirty.
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPasswordFieldChange(ObservableField<String> ViewModelWalletPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step keeps any change that lands during the pass for
        // a later pass.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        //         is viewModel.walletFileText
        ObservableField<String> viewModelWalletFileText = null;
        //         is viewModel.walletFileText.get()
        java.lang.String viewModelWalletFileTextGet = null;
        java.lang.String viewModelPasswordGet = null;
        //         viewModel.walletPassword
        ObservableField<String> viewModelPassword = null;

        ResetClickListener viewModelOnSubmitListener = null;
        android.widget.TextView.OnEditorActionListener viewModelCreateEditorActionListener = null;
        io.norredex.android.viewmodel.WalletFileImportViewModel viewModel = this.viewModel;
        // 0xf covers all four bits; when it does not match, nothing is read from the model.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is file-text, model or all. For example, a change to walletFileText sets 0x1,
            // and only this branch and the file input update run, not the password or listener
            // work.
            if ((dirtyFlags & 0xdL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.walletFileText
                            viewModelWalletFileText = viewModel.walletFileText;
                        }
                        // Moves slot 0's observation to the current walletFileText, or to nothing
                        // when it is null, so changes on a replaced model are no longer seen.
                        updateRegistration(0, viewModelWalletFileText);


                        if (viewModelWalletFileText != null) {
                            // read viewModel.walletFileText.get()
                            viewModelWalletFileTextGet = viewModelWalletFileText.get();
                        }
                }
            if ((dirtyFlags & 0xeL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.walletPassword
                            viewModelPassword = viewModel.walletPassword;
                        }
                        // Slot 1 is re-pointed the same way for the password field.
                        updateRegistration(1, viewModelPassword);


                        if (viewModelPassword != null) {
                            // read viewModel.walletPassword.get()
                            viewModelPasswordGet = viewModelPassword.get();
                        }
                }
            // 0xc is model or all, since the submit handler and editor action depend only on which
            // model is bound.
            if ((dirtyFlags & 0xcL) != 0) {


                        if (viewModel != null) {
                            // read (viewModel::onSubmit).onClick
                            viewModelOnSubmitListener = (((clickListener == null) ? (clickListener = new ResetClickListener()) : clickListener).setViewModel(viewModel));
                            // read viewModel::createEditorActionListener
                            viewModelCreateEditorActionListener = (viewModel).createEditorActionListener();
                        }
                    }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.setText(this.walletFileInput, viewModelWalletFileTextGet);
        }
        // The watchers use no model values, so they are attached once on a full invalidate; they
        // then stay in place across model changes and only the fields they write to change.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.walletFileInput, null, null, null, walletFileTextListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordTextListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.passwordInput.setOnEditorActionListener(viewModelCreateEditorActionListener);
            this.submitButton.setOnClickListener(viewModelOnSubmitListener);
        }
        // Runs when the password field's value, the model or the all bit changed; the text comes
        // from the snapshot read above, null when no model or field is present.
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.setText(this.passwordInput, viewModelPasswordGet);
        }
    }
    // Listener Stub Implementations
    public static class ResetClickListener implements android.view.View.OnClickListener{
        /**
         * The model that onClick forwards the clicked view to, through onSubmit.
         */
        private WalletFileImportViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSubmit(arg0); 
        }
        public ResetClickListener setViewModel(WalletFileImportViewModel value) {
            this.value = value;
            // Returning null for a null model leaves the button without any click listener.
            return value == null ? null : this;
        }
    }
    @NonNull
    public static ResetPasswordFileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResetPasswordFileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates fragment_reset_password_file into the optional parent and returns the typed
        // binding for it.
        return DataBindingUtil.<ResetPasswordFileFragmentBinding>inflate(inflater, R.layout.fragment_reset_password_file, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ResetPasswordFileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResetPasswordFileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_reset_password_file, null, false), bindingComponent);
    }
    @NonNull
    public static ResetPasswordFileFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResetPasswordFileFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise, including a null tag, a
        // RuntimeException is thrown and no binding is created.
        if (!"layout/fragment_reset_password_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResetPasswordFileFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.walletFileText
        flag 1 (0x2L): viewModel.walletPassword
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
