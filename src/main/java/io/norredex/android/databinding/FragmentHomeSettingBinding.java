package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.viewmodel.MineViewModel;

/**
 * Binds fragment_home_setting to a MineViewModel. Bits of mDirtyFlags: 0x1 means unread
 * changed, 0x2 means versionName changed, 0x4 means viewModel was replaced, and 0x8 means
 * everything is invalid.
 */
public class FragmentHomeSettingBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
  @Nullable
  private static final SparseIntArray sViewIds;
  static {
    // This layout includes no other binding layouts.
    sIncludedLayouts = null;
    sViewIds = new SparseIntArray();
    // These views are found by id: toolbar goes to slot 7, id title to slot 8 (held as
    // messageText), and message_arrow to slot 9 (held as icon).
    sViewIds.put(R.id.toolbar, 7);
    sViewIds.put(R.id.title, 8);
    sViewIds.put(R.id.message_arrow, 9);
  }
  // views
  @NonNull
  private final CoordinatorLayout rootLayout;
  @NonNull
  private final RelativeLayout messageRow;
  @NonNull
  private final TextView unreadDot;
  @NonNull
  private final RelativeLayout modifyPasswordRow;
  @NonNull
  private final RelativeLayout checkVersionRow;
  @NonNull
  private final TextView versionText;
  @NonNull
  private final TextView logoutText;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView messageText;
  @NonNull
  public final Toolbar toolbar;
  // variables
  private LogoutClickListener logoutClickListener;
  private ModifyPasswordClickListener modifyPasswordClickListener;
  private MessageClickListener messageClickListener;
  private CheckVersionClickListener checkVersionClickListener;
  @Nullable
  private MineViewModel viewModel;
  /**
   * Starts with every bit set, so the binding reports pending work before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentHomeSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two observed slots: 0 for unread and 1 for versionName.
    super(bindingComponent, root, 2);
    // Ten slots, 0 to 9. Slots 0 to 6 are found by tag, and their tags are cleared below.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludedLayouts, sViewIds);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.messageRow = (RelativeLayout) bindings[1];
    this.messageRow.setTag(null);
    this.unreadDot = (TextView) bindings[2];
    this.unreadDot.setTag(null);
    this.modifyPasswordRow = (RelativeLayout) bindings[3];
    this.modifyPasswordRow.setTag(null);
    this.checkVersionRow = (RelativeLayout) bindings[4];
    this.checkVersionRow.setTag(null);
    this.versionText = (TextView) bindings[5];
    this.versionText.setTag(null);
    this.logoutText = (TextView) bindings[6];
    this.logoutText.setTag(null);
    this.icon = (ImageView) bindings[9];
    this.messageText = (TextView) bindings[8];
    this.toolbar = (Toolbar) bindings[7];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 falls in every mask used in executeBindings (0xf, 0xd, 0xe, 0xc), so the next pass
        // rebinds every view.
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
    // 12 is the variable id of viewModel
    if (12 == variableId) {
      setViewModel((MineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable MineViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x4 lies in 0xd, 0xe and 0xc, so replacing the view model refreshes the title visibility,
      // the version text and all four listeners.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Nullable
  public MineViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUnread((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelVersionName((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUnread(ObservableBoolean ViewModelUnread, int fieldId) {
    // fieldId 0 means the observable as a whole changed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVersionName(ObservableField<String> ViewModelVersionName, int fieldId) {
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
    // Flags are read and cleared under one lock. Changes that arrive mid-pass set new bits and
    // trigger another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.databinding.ObservableBoolean unread = null;
    int unreadViewVISIBLEViewGONE = 0;
    java.lang.String versionNameGet = null;
    MineViewModel viewModel = this.viewModel;
    android.databinding.ObservableField<java.lang.String> versionName = null;
    LogoutClickListener logoutListener = null;
    ModifyPasswordClickListener modifyPasswordListener = null;
    MessageClickListener messageListener = null;
    CheckVersionClickListener checkVersionListener = null;

    // 0xf covers all bits. The inner masks split the work so one observable's change does not
    // reread the other. Example: flags 0x2 gives 0x2 & 0xd = 0, so unread is skipped, and
    // 0x2 & 0xe = 2, so the text updates.
    if ((dirtyFlags & 0xfL) != 0) {
          unreadViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModel != null) {
                // read viewModel.unread
                unread = viewModel.unread;
            }
            // Moves the slot 0 observer to the current view model's field, dropping the old one's.
            updateRegistration(0, unread);


            if ((dirtyFlags & 0xdL) != 0) {
                boolean unreadGet = false;
                if (unread != null) {
                    // read viewModel.unread.get()
                    unreadGet = unread.get();
                }
                // A null view model or null field reads as false, so unreadDot becomes GONE.
                unreadViewVISIBLEViewGONE =((unreadGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0xdL) != 0) {
                    if(unreadGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }


        // 0xe is versionName (0x2) | viewModel (0x4) | all (0x8).
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.versionName
                    versionName = viewModel.versionName;
                }
                // Moves the slot 1 observer to the current versionName field.
                updateRegistration(1, versionName);


                // versionNameGet stays null when the view model or the field is null, and null is
                // then passed to setText.
                if (versionName != null) {
                    // read viewModel.versionName.get()
                    versionNameGet = versionName.get();
                }
        }
    }
    // 0xc is viewModel | all. The listeners depend only on which view model is set.
    if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {

                    // Listener objects are created once and reused. Each pass only rebinds them to
                    // the current view model.
                    if (logoutClickListener == null) {
                        logoutClickListener = new LogoutClickListener();
                    }
                    logoutListener = logoutClickListener.setViewModel(viewModel);

                    if (modifyPasswordClickListener == null) {
                        modifyPasswordClickListener = new ModifyPasswordClickListener();
                    }
                    modifyPasswordListener = modifyPasswordClickListener.setViewModel(viewModel);

                    if (messageClickListener == null) {
                        messageClickListener = new MessageClickListener();
                    }
                    messageListener = messageClickListener.setViewModel(viewModel);

                    if (checkVersionClickListener == null) {
                        checkVersionClickListener = new CheckVersionClickListener();
                    }
                    checkVersionListener = checkVersionClickListener.setViewModel(viewModel);
            }
    }
    if ((dirtyFlags & 0xeL) != 0) {
        BindingAdapters.setText(this.versionText, versionNameGet);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // With a null view model all four listeners are null, which clears every click handler.
        this.messageRow.setOnClickListener(messageListener);
        this.modifyPasswordRow.setOnClickListener(modifyPasswordListener);
        this.checkVersionRow.setOnClickListener(checkVersionListener);
        this.logoutText.setOnClickListener(logoutListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.unreadDot.setVisibility(unreadViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  public static class LogoutClickListener implements android.view.View.OnClickListener{
    private MineViewModel value;
    public LogoutClickListener setViewModel(MineViewModel value) {
        this.value = value;
        // Returns null for a null view model, so the view gets no listener.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onLogoutClick(arg0);
    }
}
  public static class ModifyPasswordClickListener implements android.view.View.OnClickListener{
    private MineViewModel value;
    public ModifyPasswordClickListener setViewModel(MineViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.openModifyPassword(arg0);
    }
}
  public static class MessageClickListener implements android.view.View.OnClickListener{
    private MineViewModel value;
    public MessageClickListener setViewModel(MineViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.openMessage(arg0);
    }
}
  public static class CheckVersionClickListener implements android.view.View.OnClickListener{
    private MineViewModel value;
    public CheckVersionClickListener setViewModel(MineViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onCheckVersionClick(arg0);
    }
}
  // Static Methods
  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentHomeSettingBinding>inflate(inflater, R.layout.fragment_home_setting, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attach. The caller places the returned root.
    return bind(inflater.inflate(R.layout.fragment_home_setting, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentHomeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a view inflated from fragment_home_setting carries this tag. Any other tag, or a null
    // one, throws.
    if (!"layout/fragment_home_setting_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentHomeSettingBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.unread
      flag 1 (0x2L): viewModel.versionName
        flag mapping end*/
}
