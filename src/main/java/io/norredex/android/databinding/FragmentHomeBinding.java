package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.viewmodel.EmployeeDetailViewModel;

/**
 * Binds fragment_home to an EmployeeDetailViewModel. Bits of mDirtyFlags: 0x1 means
 * viewModel.unread changed, 0x2 means the included employee binding changed, 0x4 means viewModel
 * was replaced, and 0x8 means everything is invalid.
 */
public class FragmentHomeBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
  @Nullable
  private static final SparseIntArray sViewIds;
  static {
    // Seven binding slots, indexes 0 to 6. Slot 4 holds the included layout_employee binding,
    // which sits inside the root at slot 0.
    sIncludedLayouts = new ViewDataBinding.IncludedLayouts(7);
    sIncludedLayouts.setIncludes(0, 
        new String[] {"layout_employee"},
        new int[] {4},
        new int[] {R.layout.layout_employee});
    sViewIds = new SparseIntArray();
    // Toolbar and envelope layout are found by id rather than by tag, and land in slots 5 and 6.
    sViewIds.put(R.id.toolbar, 5);
    sViewIds.put(R.id.envelope_layout, 6);
  }
  // views
  @NonNull
  public final ImageView icon;
  @NonNull
  public final FrameLayout envelopeLayout;
  @Nullable
  public final LayoutEmployeeBinding employeeLayout;
  @NonNull
  private final LinearLayout contentLayout;
  @NonNull
  private final TextView searchView;
  @NonNull
  private final View unreadDot;
  @NonNull
  public final Toolbar toolbar;
  // variables
  private MessageClickListener messageClickListener;
  private SearchClickListener searchClickListener;
  @Nullable
  private EmployeeDetailViewModel viewModel;
  /**
   * Starts with every bit set, so the binding reports pending work even before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two observed slots: 0 for viewModel.unread and 1 for the included binding.
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewIds);
    this.icon = (ImageView) bindings[2];
    // The tag was only needed by mapBindings to locate this view, so it is cleared once the
    // reference is held.
    this.icon.setTag(null);
    this.envelopeLayout = (FrameLayout) bindings[6];
    this.employeeLayout = (LayoutEmployeeBinding) bindings[4];
    setContainedBinding(this.employeeLayout);
    this.contentLayout = (LinearLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.searchView = (TextView) bindings[1];
    this.searchView.setTag(null);
    this.unreadDot = (View) bindings[3];
    this.unreadDot.setTag(null);
    this.toolbar = (Toolbar) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 falls inside both masks checked in executeBindings (0xd and 0xc), so the next pass
        // rebinds every view.
        mDirtyFlags = 0x8L;
    }
    // The included binding keeps its own flags, so it must be invalidated separately.
    employeeLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included layout counts as pending here, because executeBindings drives
    // it.
    if (employeeLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 12 is the variable id of viewModel
    if (12 == variableId) {
      setViewModel((EmployeeDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable EmployeeDetailViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x4 lies in both 0xd and 0xc, so a new view model refreshes both the unreadDot and the
      // click listeners.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Nullable
  public EmployeeDetailViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUnread((ObservableBoolean) object, fieldId);
      case 1 :
        return onEmployeeLayoutChanged((LayoutEmployeeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUnread(ObservableBoolean ViewModelUnread, int fieldId) {
    // fieldId 0 means the observable as a whole changed. Other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onEmployeeLayoutChanged(LayoutEmployeeBinding EmployeeLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // 0x2 is in none of the masks in executeBindings. It only marks this binding dirty, so
          // that a pass runs and reaches executeBindingsOn.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and cleared in one locked step. A change arriving during the pass sets bits
    // again and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.databinding.ObservableBoolean unread = null;
    int viewModelUnreadViewVISIBLEViewGONE = 0;
    EmployeeDetailViewModel viewModel = this.viewModel;
    MessageClickListener messageListener = null;
    SearchClickListener searchListener = null;

    // 0xd is unread (0x1) | viewModel (0x4) | all (0x8).
    if ((dirtyFlags & 0xdL) != 0) {
          viewModelUnreadViewVISIBLEViewGONE = 0;


        if (viewModel != null) {
          // read viewModel.unread
          unread = viewModel.unread;
        }
        // Moves the slot 0 observer to the current unread field. Changes to a replaced view
        // model's field then stop marking this binding dirty.
        updateRegistration(0, unread);


        if ((dirtyFlags & 0xdL) != 0) {
            boolean unreadGet = false;
            if (unread != null) {
                // read viewModel.unread.get()
                unreadGet = unread.get();
            }
            // A null view model or a null unread field reads as false, so the unreadDot becomes
            // GONE.
            viewModelUnreadViewVISIBLEViewGONE =((unreadGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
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
    // 0xc is viewModel (0x4) | all (0x8). The listeners depend only on which view model is set.
    if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {

                    // Listener objects are created once and reused. Each pass only points them at
                    // the current view model.
                    if (messageClickListener == null) {
                        messageClickListener = new MessageClickListener();
                    }
                    messageListener = messageClickListener.setViewModel(viewModel);

                    if (searchClickListener == null) {
                        searchClickListener = new SearchClickListener();
                    }
                    searchListener = searchClickListener.setViewModel(viewModel);
            }
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // With a null view model both listeners are null, which clears the click handlers.
        this.icon.setOnClickListener(messageListener);
        this.searchView.setOnClickListener(searchListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.unreadDot.setVisibility(viewModelUnreadViewVISIBLEViewGONE);
    }
    // Runs the included layout's pending bindings in the same pass, even when this binding had no
    // dirty bits.
    executeBindingsOn(employeeLayout);
  }
  // Listener Stub Implementations
  public static class MessageClickListener implements android.view.View.OnClickListener{
    private EmployeeDetailViewModel value;
    public MessageClickListener setViewModel(EmployeeDetailViewModel value) {
        this.value = value;
        // Returns null for a null view model, so the view gets no listener at all.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onMessageClick(arg0);
    }
}
  public static class SearchClickListener implements android.view.View.OnClickListener{
    private EmployeeDetailViewModel value;
    public SearchClickListener setViewModel(EmployeeDetailViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onSearchClick(arg0);
    }
}
  // Static Methods
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attach. The caller places the returned root.
    return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a view inflated from fragment_home carries this tag. Any other view, including one with
    // a null tag, throws.
    if (!"layout/fragment_home_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentHomeBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.unread
        flag mapping end*/
}
