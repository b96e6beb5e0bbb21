/*
 * Binds an export screen in which two text views follow two string fields of a
 * WalletExportViewModel and three buttons call methods on it. Each string field has its own
 * observed slot and dirty bit. The click listeners depend only on which view model is set, so only
 * a new view model or a full refresh updates them. The listener objects are created on the first
 * pass that has a view model and are then reused, with setValue pointing them at the current one.
 * setViewModel, the field callbacks and invalidateAll set bits under the binding's lock, and
 * executeBindings takes those bits and writes to the views.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;

/**
 * Binds activity_save_key. The wallet file and private key texts come from
 * viewModel.walletFileContent and viewModel.privateKey. The three buttons forward clicks to the
 * view model's copyWalletFile, copyPrivateKey and close.
 */
public class ActivitySaveKeyBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The icon and the title have ids but no bound value. This map places them at indices 6 and 7
     * of the mapBindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.save_icon, 6);
        sViewsWithIds.put(R.id.save_title, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.Button tertiaryButton;
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.TextView walletFileText;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.Button secondaryButton;
    @NonNull
    public final android.widget.TextView privateKeyText;
    @NonNull
    public final android.widget.TextView subtitleText;
    // variables
    @Nullable
    private io.norredex.android.viewmodel.WalletExportViewModel viewModel;
    // listeners
    @Nullable
    private SaveKeyFirstClickListener firstClickListener;
    @Nullable
    private SaveKeySecondClickListener secondClickListener;
    @Nullable
    private SaveKeyThirdClickListener thirdClickListener;

    public ActivitySaveKeyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two observed slots: 0 for viewModel.walletFileContent and 1 for
        // viewModel.privateKey.
        super(bindingComponent, root, 2);
        // There are eight slots: the root at 0, the five tagged views after it, and the two
        // id-only views at 6 and 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Bound views sit at fixed indices that do not follow field order: wallet file 1,
        // primary 2, private key 3, secondary 4, tertiary 5.
        this.tertiaryButton = (android.widget.Button) bindings[5];
        this.tertiaryButton.setTag(null);
        this.primaryButton = (android.widget.Button) bindings[2];
        this.primaryButton.setTag(null);
        this.walletFileText = (android.widget.TextView) bindings[1];
        this.walletFileText.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[6];
        this.secondaryButton = (android.widget.Button) bindings[4];
        this.secondaryButton.setTag(null);
        this.privateKeyText = (android.widget.TextView) bindings[3];
        this.privateKeyText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in all three masks, 0xd, 0xe and 0xc, so the next pass rereads both
                // strings and rebuilds the button listeners.
                mDirtyFlags = 0x8L;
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
        // Variable id 12 is the only one held, and other ids return false and store nothing. A
        // value of the wrong type for id 12 fails the cast.
        if (12 == variableId) {
            setViewModel((io.norredex.android.viewmodel.WalletExportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable io.norredex.android.viewmodel.WalletExportViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 also falls in all three masks. Setting null therefore drops both field
            // registrations, passes null text and gives the buttons null listeners on the next
            // pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public io.norredex.android.viewmodel.WalletExportViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 for the wallet file field and 1
        // for the private key field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWalletFileContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPrivateKey((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWalletFileContent(android.databinding.ObservableField<java.lang.String> ViewModelWalletFileContent, int fieldId) {
        // fieldId 0 comes from a set on the field. Returning true schedules a rebind that
        // refreshes only walletFileText, because 0x1 & 0xd is nonzero and 0x1 & 0xe is zero.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrivateKey(android.databinding.ObservableField<java.lang.String> ViewModelPrivateKey, int fieldId) {
        // The private key works the same way: 0x2 matches only mask 0xe, so only privateKeyText is
        // rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step keeps any bits set during this pass
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWalletFileContentGet = null;
        io.norredex.android.viewmodel.WalletExportViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelWalletFileContent = null;
        SaveKeyThirdClickListener viewModelThirdClickListener = null;
        java.lang.String viewModelPrivateKeyGet = null;
        SaveKeySecondClickListener viewModelSecondClickListener = null;
        android.databinding.ObservableField<java.lang.String> viewModelPrivateKey = null;
        SaveKeyFirstClickListener viewModelFirstClickListener = null;

        // 0xf covers all four bits. With none of them set, the pass reads nothing and writes
        // nothing.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is wallet file (0x1), new view model (0x4) and full refresh (0x8). A private key
            // change alone (0x2) does not reread the wallet file.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.walletFileContent
                        viewModelWalletFileContent = viewModel.walletFileContent;
                    }
                    // Slot 0 now watches this view model's field, or nothing when there is none,
                    // so a field of an earlier view model no longer triggers rebinds.
                    updateRegistration(0, viewModelWalletFileContent);


                    if (viewModelWalletFileContent != null) {
                        // read viewModel.walletFileContent.get()
                        viewModelWalletFileContentGet = viewModelWalletFileContent.get();
                    }
            }
            // 0xe is private key (0x2), new view model (0x4) and full refresh (0x8). A wallet file
            // change alone (0x1) leaves the private key text untouched.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.privateKey
                        viewModelPrivateKey = viewModel.privateKey;
                    }
                    // Slot 1 follows the same rule for the private key field.
                    updateRegistration(1, viewModelPrivateKey);


                    if (viewModelPrivateKey != null) {
                        // read viewModel.privateKey.get()
                        viewModelPrivateKeyGet = viewModelPrivateKey.get();
                    }
            }
            // 0xc is only a new view model (0x4) or a full refresh (0x8). Wallet file and key
            // changes never touch the click listeners, which depend only on the view model.
            if ((dirtyFlags & 0xcL) != 0) {

                // Each listener is built once and kept in a field. Later passes call setValue on
                // it, which repoints it at the new view model and returns it. With a null view
                // model setValue is skipped, the local stays null, and the button's listener is
                // cleared below.
                if (viewModel != null) {
                    // read viewModel::close
                    if (thirdClickListener == null) {
                        thirdClickListener = new SaveKeyThirdClickListener();
                    }
                    viewModelThirdClickListener = thirdClickListener.setValue(viewModel);
                }

                if (viewModel != null) {
                    // read viewModel::copyPrivateKey
                    if (secondClickListener == null) {
                        secondClickListener = new SaveKeySecondClickListener();
                    }
                    viewModelSecondClickListener = secondClickListener.setValue(viewModel);
                }

                if (viewModel != null) {
                    // read viewModel::copyWalletFile
                    if (firstClickListener == null) {
                        firstClickListener = new SaveKeyFirstClickListener();
                    }
                    viewModelFirstClickListener = firstClickListener.setValue(viewModel);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // For example, a new view model sets 0x4, and 0x4 & 0xc is nonzero. All three buttons
            // then get the same listener instances, which now call into the new view model.
            this.tertiaryButton.setOnClickListener(viewModelThirdClickListener);
            this.primaryButton.setOnClickListener(viewModelFirstClickListener);
            this.secondaryButton.setOnClickListener(viewModelSecondClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The text is null when the view model or its wallet file field is null.
            io.norredex.android.adapter.BindingAdapters.setText(this.walletFileText, viewModelWalletFileContentGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The private key string is shown in privateKeyText. A null key field or a null view
            // model passes null text to setText.
            io.norredex.android.adapter.BindingAdapters.setText(this.privateKeyText, viewModelPrivateKeyGet);
        }
    }

    @NonNull
    public static ActivitySaveKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySaveKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_save_key, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySaveKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySaveKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes the result through bind, so the same tag check
        // applies.
        return bind(inflater.inflate(R.layout.activity_save_key, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySaveKeyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySaveKeyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag makes bind throw a RuntimeException that shows the
        // tag it found.
        if (!"layout/activity_save_key_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySaveKeyBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class SaveKeyFirstClickListener implements android.view.View.OnClickListener{
        private io.norredex.android.viewmodel.WalletExportViewModel value;
        /**
         * Returns this only for a non-null view model, so the result can go straight to
         * setOnClickListener and a null model yields no listener.
         */
        public SaveKeyFirstClickListener setValue(io.norredex.android.viewmodel.WalletExportViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to copyWalletFile on the view model from the latest
            // setValue. The binding attaches this listener only after setValue has returned it for
            // a non-null model.
            this.value.copyWalletFile(arg0);
        }
    }
    /**
     * Follows the same pattern as the first listener, but the click goes to copyPrivateKey, and
     * the secondary button holds it.
     */
    public static class SaveKeySecondClickListener implements android.view.View.OnClickListener{
        private io.norredex.android.viewmodel.WalletExportViewModel value;
        public SaveKeySecondClickListener setValue(io.norredex.android.viewmodel.WalletExportViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.copyPrivateKey(arg0);
        }
    }
    /**
     * Follows the same pattern again for close and is attached to the tertiary button.
     */
    public static class SaveKeyThirdClickListener implements android.view.View.OnClickListener{
        private io.norredex.android.viewmodel.WalletExportViewModel value;
        public SaveKeyThirdClickListener setValue(io.norredex.android.viewmodel.WalletExportViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.close(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.walletFileContent
        flag 1 (0x2L): viewModel.privateKey
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
