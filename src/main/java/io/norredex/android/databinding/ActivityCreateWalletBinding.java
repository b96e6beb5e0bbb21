/*
 * Keeps the create-wallet form and its view model in step in both directions. Typing runs an
 * inverse listener that writes the text into the view model. A change to an observable field sets
 * a dirty bit, and the next executeBindings pass pushes that one field back into its view.
 * Replacing the view model through setViewModel or setVariable re-reads both fields and swaps the
 * editor-action and click handlers. Every write to dirtyFlags happens under the object's lock, and
 * executeBindings copies and clears the flags in one step, so a change that arrives during a pass
 * is kept for the next one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.CreateWalletViewModel;

/**
 * Binds activity_create_wallet to a CreateWalletViewModel. The two password fields flow both ways,
 * the IME action of the confirm field goes to createEditorActionListener, and submitButton calls
 * submit. dirtyFlags bits: 1 = passwordField changed (slot 0), 2 = confirmField changed (slot 1),
 * 4 = view model replaced, 8 = full rebind.
 */
public class ActivityCreateWalletBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextInputEditText passwordInput;
    @NonNull
    public final TextInputEditText confirmInput;
    @NonNull
    private final Button submitButton;
    @Nullable
    private CreateWalletViewModel viewModel;
    /**
     * Writes passwordInput's text into viewModel.passwordField. It is skipped while the view model
     * or that field is null.
     */
    private InverseBindingListener passwordInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Setting the field below makes it notify this binding through slot 0, so bit 1 is set
            // and a later pass writes the value back to passwordInput.
            String passwordFieldJavaLangStringJavaLangObject = TextViewBindingAdapter.getTextString(ActivityCreateWalletBinding.this.passwordInput);
            CreateWalletViewModel viewModel = ActivityCreateWalletBinding.this.viewModel;
            // Holds true when a view model is present.
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelPasswordField = viewModel.passwordField;
                boolean viewModelPasswordFieldJavaLangObjectNull = viewModelPasswordField != null;
                if (viewModelPasswordFieldJavaLangObjectNull) {
                    viewModelPasswordField.set(passwordFieldJavaLangStringJavaLangObject);
                }
            }

        }
    };
    /**
     * confirmInput feeds viewModel.confirmField, with the same null checks.
     */
    private InverseBindingListener confirmInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as the password listener, through slot 1 and bit 2.
            String confirmFieldJavaLangStringJavaLangObject = TextViewBindingAdapter.getTextString(ActivityCreateWalletBinding.this.confirmInput);
            CreateWalletViewModel viewModel = ActivityCreateWalletBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelConfirmField = viewModel.confirmField;
                boolean viewModelConfirmFieldJavaLangObjectNull = viewModelConfirmField != null;
                if (viewModelConfirmFieldJavaLangObjectNull) {
                    viewModelConfirmField.set(confirmFieldJavaLangStringJavaLangObject);
                }
            }

        }
    };
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 8, which every mask
     * in executeBindings includes, so the first pass binds both fields, the watchers and the
     * listeners.
     */
    private long dirtyFlags = -1L;
    /**
     * Built once and re-pointed by withViewModel on each swap, so the binding keeps a single click
     * handler object.
     */
    private SubmitClickListener clickListener;

    public ActivityCreateWalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots, one per password field.
        super(bindingComponent, root, 2);
        // Both static tables are null, so mapBindings finds only the four tagged views and returns
        // them in index order, 0 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been found; setRootTag then marks the root
        // with this binding.
        this.rootLayout.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[1];
        this.passwordInput.setTag(null);
        this.confirmInput = (TextInputEditText) bindings[2];
        this.confirmInput.setTag(null);
        this.submitButton = (Button) bindings[3];
        this.submitButton.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 8, which binds everything.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityCreateWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the four-argument overload accepts a custom
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreateWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_create_wallet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCreateWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreateWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_create_wallet, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCreateWalletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreateWalletBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws a
        // RuntimeException that names the tag it found.
        if ("layout/activity_create_wallet_0".equals(view.getTag())) {
            return new ActivityCreateWalletBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so pending field bits are dropped; this is harmless
            // because every mask tested in executeBindings includes 8.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for a pass.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view-model id is accepted; any other id returns false and leaves the binding
        // untouched.
        if (12 == variableId) {
            this.setViewModel((CreateWalletViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable CreateWalletViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        // Tells observers of this binding that the model changed, under the same id setVariable
        // accepts; requestRebind then schedules the pass.
        notifyPropertyChanged(12);

        super.requestRebind();
    }

    @Nullable
    public CreateWalletViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 is passwordField
        // and 1 is confirmField.
        switch (localFieldId) {
            case 0:
                return this.onPasswordFieldChanged((ObservableField<String>) object, fieldId);
            case 1:
                return this.onConfirmFieldChanged((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onPasswordFieldChanged(ObservableField<String> observableField, int fieldId) {
        // Only fieldId 0, the whole-value notice an ObservableField sends on set, marks the bit;
        // any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onConfirmFieldChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing inside one lock means changes that arrive later set fresh bits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CreateWalletViewModel viewModel = this.viewModel;
        SubmitClickListener viewModelSubmit = null;
        TextView.OnEditorActionListener viewModelCreateEditorActionListener = null;
        String viewModelPasswordFieldGet = null;
        String viewModelConfirmFieldGet = null;
        // Mask 15 covers all four bits; when none is set, the view model is not read.
        if ((dirtyFlags & 15L) != 0L) {
            // Mask 12 is view model replaced or full rebind. Field edits alone keep the current
            // listeners.
            if ((dirtyFlags & 12L) != 0L && viewModel != null) {
                // reuse the cached listener, creating it on first use
                if (this.clickListener == null) {
                    this.clickListener = new SubmitClickListener();
                }
                viewModelSubmit = this.clickListener.withViewModel(viewModel);
                // read viewModel.createEditorActionListener()
                viewModelCreateEditorActionListener = viewModel.createEditorActionListener();
            }

            // Mask 13 is a password change, a model swap or a full rebind. For example, dirtyFlags
            // 2 (only confirm edited) skips this block and leaves the password registration and
            // text alone.
            if ((dirtyFlags & 13L) != 0L) {
                ObservableField<String> viewModelPasswordField = null;
                if (viewModel != null) {
                    viewModelPasswordField = viewModel.passwordField;
                }

                // With no view model this passes null, which drops the listener on the previous
                // field. The same holds for slot 1 below.
                this.updateRegistration(0, viewModelPasswordField);
                if (viewModelPasswordField != null) {
                    viewModelPasswordFieldGet = viewModelPasswordField.get();
                }
            }

            // Mask 14 works the same way for the confirm field. For example, dirtyFlags 4 matches
            // 12, 13 and 14, so both fields are re-registered and re-read and both handlers are
            // replaced.
            if ((dirtyFlags & 14L) != 0L) {
                ObservableField<String> viewModelConfirmField = null;
                if (viewModel != null) {
                    viewModelConfirmField = viewModel.confirmField;
                }

                this.updateRegistration(1, viewModelConfirmField);
                if (viewModelConfirmField != null) {
                    viewModelConfirmFieldGet = viewModelConfirmField.get();
                }
            }
        }

        if ((dirtyFlags & 13L) != 0L) {
            // Receives null text when the model or its field is null.
            BindingAdapters.setText(this.passwordInput, viewModelPasswordFieldGet);
        }

        // The watchers are attached only on a full rebind. They call the inverse listeners, which
        // read this.viewModel at the time of each edit, so a later model swap needs no new
        // watcher.
        if ((dirtyFlags & 8L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordInputListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmInput, null, null, null, this.confirmInputListener);
        }

        if ((dirtyFlags & 14L) != 0L) {
            BindingAdapters.setText(this.confirmInput, viewModelConfirmFieldGet);
        }

        if ((dirtyFlags & 12L) != 0L) {
            // Both stay null when viewModel is null, which removes any earlier handlers.
            this.confirmInput.setOnEditorActionListener(viewModelCreateEditorActionListener);
            this.submitButton.setOnClickListener(viewModelSubmit);
        }

    }

    /**
     * Forwards the clicked view to submit on whichever model withViewModel last set.
     */
    public static class SubmitClickListener implements View.OnClickListener {
        private CreateWalletViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.submit(view);
        }

        public ActivityCreateWalletBinding.SubmitClickListener withViewModel(CreateWalletViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null model, so the button ends up with no handler.
            return viewModel == null ? null : this;
        }
    }
}
