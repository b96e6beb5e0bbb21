/*
 * Connects the password-find layout's input field and submit button to a FindPasswordViewModel in
 * both directions. The constructor maps the views and marks everything dirty. After that,
 * setViewModel and changes to viewModel.phone set bits in dirtyFlags and request a rebind.
 * executeBindings later consumes those bits to push phone into inputField and to attach the click
 * listener. Edits typed into inputField flow back through inputFieldListener into viewModel.phone.
 * Bit 1 tracks the phone field, bit 2 the view model and bit 4 a full invalidation.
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

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.FindPasswordViewModel;

public class ActivityPasswordFindBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final EditText inputField;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button submitButton;
    @Nullable
    private FindPasswordViewModel viewModel;
    /**
     * Copies inputField's text into viewModel.phone. It is skipped while the view model or phone
     * is null, so text typed before a view model is set is not stored. It is attached to
     * inputField only when bit 4 is set.
     */
    private InverseBindingListener inputFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputTextString = TextViewBindingAdapter.getTextString(ActivityPasswordFindBinding.this.inputField);
            FindPasswordViewModel viewModel = ActivityPasswordFindBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelPhone = viewModel.phone;
                boolean viewModelPhoneJavaLangObjectNull = viewModelPhone != null;
                if (viewModelPhoneJavaLangObjectNull) {
                    viewModelPhone.set(inputTextString);
                }
            }

        }
    };
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 4. Every
     * read and write holds the lock on this.
     */
    private long dirtyFlags = -1L;
    /**
     * One instance is created lazily and reused across rebinds; withViewModel repoints it at the
     * current view model.
     */
    private FindClickListener clickListener;

    public ActivityPasswordFindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved; slot 0 holds viewModel.phone through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // Three entries are mapped from the views' binding tags: index 0 is the root, 1 the input
        // field and 2 the button.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.inputField = (EditText) bindings[1];
        this.inputField.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (Button) bindings[2];
        this.submitButton.setTag(null);
        // Ties this binding to the root view so the binding can be found from the view later.
        setRootTag(root);
        // Ensures the first executeBindings takes every branch.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityPasswordFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswordFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_password_find, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPasswordFindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswordFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_password_find, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPasswordFindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswordFindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's binding tag is accepted; any other view throws with
        // its actual tag in the message.
        if ("layout/activity_password_find_0".equals(view.getTag())) {
            return new ActivityPasswordFindBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 4 alone passes every test in executeBindings: 4 &
            // 7, 4 & 4 and 4 & 6 are all nonzero.
            this.dirtyFlags = 4L;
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
        // Only variable id 12 is accepted; other ids return false. An object of another type fails
        // the cast.
        if (12 == variableId) {
            this.setViewModel((FindPasswordViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable FindPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 forces the click listener and phone to be re-read. notifyPropertyChanged then
            // tells observers of this binding, and requestRebind schedules executeBindings.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);

        super.requestRebind();
    }

    @Nullable
    public FindPasswordViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onInputChanged((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onInputChanged(ObservableField<String> observableField, int fieldId) {
        // Only a notification with field id 0 marks bit 1; other ids return false and leave the
        // flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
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
            // Snapshot and clear under the lock, so changes arriving during this pass set fresh
            // bits for the next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FindPasswordViewModel viewModel = this.viewModel;
        String viewModelPhoneGet = null;
        FindClickListener viewModelOnSendCodeClick = null;
        if ((dirtyFlags & 7L) != 0L) {
            // After a phone edit only bit 1 is set: 1 & 7 rereads phone, while 1 & 6 and 1 & 4 are
            // zero, so the listener and text watcher are left alone.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                // reuse the cached listener, creating it on first use
                if (this.clickListener == null) {
                    this.clickListener = new FindClickListener();
                }
                viewModelOnSendCodeClick = this.clickListener.withViewModel(viewModel);
            }

            ObservableField<String> viewModelPhone = null;
            if (viewModel != null) {
                viewModelPhone = viewModel.phone;
            }

            // Moves slot 0's observer to the current phone field, or drops it when there is none;
            // this is what routes phone changes into onFieldChange case 0.
            this.updateRegistration(0, viewModelPhone);
            if (viewModelPhone != null) {
                viewModelPhoneGet = viewModelPhone.get();
            }
        }

        if ((dirtyFlags & 7L) != 0L) {
            // With no view model or no phone field, null is passed here.
            BindingAdapters.setText(this.inputField, viewModelPhoneGet);
        }

        if ((dirtyFlags & 4L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.inputFieldListener);
        }

        if ((dirtyFlags & 6L) != 0L) {
            // A null view model leaves viewModelOnSendCodeClick null, which removes any click
            // listener from the button.
            this.submitButton.setOnClickListener(viewModelOnSendCodeClick);
        }

    }

    /**
     * Forwards button clicks to the view model's onSendCodeClick.
     */
    public static class FindClickListener implements View.OnClickListener {
        private FindPasswordViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onSendCodeClick(view);
        }

        public ActivityPasswordFindBinding.FindClickListener withViewModel(FindPasswordViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null view model, so the caller installs no listener in that case.
            return viewModel == null ? null : this;
        }
    }
}
