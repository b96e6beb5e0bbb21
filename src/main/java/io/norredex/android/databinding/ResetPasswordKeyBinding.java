/*
 * Ties a key-entry screen to a view model. The EditText shows and edits the view model's
 * privateKeyText field in both directions, the keyboard action uses a listener the view model
 * creates, and the submit button calls the view model's onSubmit. Replacing the view model sets
 * bit 0x2, and changes to the observed field arrive through onFieldChange and set bit 0x1.
 * executeBindings re-reads the field, re-registers it in slot 0 and updates only what those bits
 * require. Typing flows the other way, through the inverse listener that writes the text back into
 * the field.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.PrivateKeyImportViewModel;

public class ResetPasswordKeyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final EditText mKeyInput;
    @NonNull
    private final Button mSubmitButton;
    // Writes the edited text back into the view model (two-way binding)
    private InverseBindingListener mKeyInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the text only when both the view model and its privateKeyText field exist;
            // otherwise the typed text is dropped without an error.
            String keyInputTextString = TextViewBindingAdapter.getTextString(mKeyInput);
            PrivateKeyImportViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPrivateKeyText = viewModel.privateKeyText;
                if (viewModelPrivateKeyText != null) {
                    viewModelPrivateKeyText.set(keyInputTextString);
                }
            }
        }
    };
    /**
     * Dirty bits are 0x1 for the privateKeyText content, 0x2 for the view model reference and 0x4
     * for everything. The -1 start holds until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private PrivateKeyImportViewModel mViewModel;
    /**
     * Created on the first bind that has a view model, then reused on every later bind.
     */
    private KeyClickListener mClickListener;

    public ResetPasswordKeyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed to super reserves one observed-field slot, and slot 0 holds the view
        // model's privateKeyText field through updateRegistration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mKeyInput = (EditText) bindings[1];
        this.mKeyInput.setTag(null);
        this.mSubmitButton = (Button) bindings[2];
        this.mSubmitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // 12 is the id of the view model variable
        if (12 == variableId) {
            setViewModel((PrivateKeyImportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PrivateKeyImportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public PrivateKeyImportViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id returns false.
        switch (localFieldId) {
            case 0:
                return onKeyFieldChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onKeyFieldChanged(ObservableField<String> KeyField, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is what ObservableField reports when set replaces its value. Marking 0x1
            // and returning true makes the base class schedule a rebind that re-reads the text.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String keyFieldGet = null;
        TextView.OnEditorActionListener viewModelCreateEditorActionListener = null;
        KeyClickListener viewModelOnSubmitListener = null;
        android.databinding.ObservableField<java.lang.String> keyField = null;
        PrivateKeyImportViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so a new field value, a new view model or a full bind each
        // lead to re-reading the text.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.privateKeyText
                keyField = viewModel.privateKeyText;
            }
            // Moves slot 0's observation to the field of the current view model. After a swap, the
            // old model's field therefore no longer triggers rebinds, and a null field leaves the
            // slot empty.
            updateRegistration(0, keyField);


            if (keyField != null) {
                // read viewModel.privateKeyText.get()
                keyFieldGet = keyField.get();
            }
            // Listeners are rebuilt only when the view model changed (0x2) or on a full bind
            // (0x4), not for a text change alone. With a null view model both listeners stay null,
            // so the calls below clear the button's click listener and the editor action listener.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                if (mClickListener == null) {
                    mClickListener = new KeyClickListener();
                }
                // withViewModel stores the model and returns the same instance, so one
                // KeyClickListener serves every bind.
                viewModelOnSubmitListener = mClickListener.withViewModel(viewModel);
                viewModelCreateEditorActionListener = viewModel.createEditorActionListener();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: typing updates the field and sets 0x1. Since 0x1 & 0x7 is nonzero, the text
            // is pushed into the EditText; since 0x1 & 0x6 is zero, the listeners are left as they
            // are. A null view model or field passes null text.
            BindingAdapters.setText(this.mKeyInput, keyFieldGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mKeyInput.setOnEditorActionListener(viewModelCreateEditorActionListener);
            this.mSubmitButton.setOnClickListener(viewModelOnSubmitListener);
        }
        // Only invalidateAll sets 0x4, so the text watcher that feeds mKeyInputTextAttrChanged is
        // attached on full binds only.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mKeyInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mKeyInputTextAttrChanged);
        }
    }

    @NonNull
    public static ResetPasswordKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResetPasswordKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ResetPasswordKeyBinding>inflate(inflater, R.layout.fragment_reset_password_key, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ResetPasswordKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResetPasswordKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_reset_password_key, null, false), bindingComponent);
    }

    @NonNull
    public static ResetPasswordKeyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResetPasswordKeyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different or null tag makes bind throw instead of building a binding over
        // the wrong layout.
        if (!"layout/fragment_reset_password_key_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResetPasswordKeyBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to the stored model's onSubmit, so withViewModel must have given it a
     * non-null model first. Its null result for a null model lets the caller clear the click
     * listener instead.
     */
    public static class KeyClickListener implements View.OnClickListener {
        private PrivateKeyImportViewModel mViewModel;

        public KeyClickListener withViewModel(PrivateKeyImportViewModel viewModel) {
            this.mViewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.mViewModel.onSubmit(view);
        }
    }
}
