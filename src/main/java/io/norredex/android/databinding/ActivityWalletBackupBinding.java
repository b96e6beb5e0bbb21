/*
 * Binds the wallet backup screen's ViewPager to the pager adapter held in a
 * WalletBackupPagerViewModel. The view model's pagerAdapter field is registered in slot 0. Setting
 * that field, swapping the view model or a full rebind each set a dirty bit, and every such bit
 * leads to the current adapter being handed to BindingAdapters.setFragmentPagerAdapter.
 * executeBindings takes and clears the bits under the object lock before reading. It passes null
 * when the view model or the field is null.
 */
package io.norredex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import io.norredex.android.R;
import io.norredex.android.viewmodel.WalletBackupPagerViewModel;

public class ActivityWalletBackupBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tab, 2);
    sViewsWithIds.put(R.id.divider, 3);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  public final android.view.View divider;
  @NonNull
  public final android.support.v4.view.ViewPager viewPager;
  @NonNull
  public final android.support.design.widget.TabLayout tabLayout;
  // variables
  @Nullable
  private WalletBackupPagerViewModel mViewModel;

  private long mDirtyFlags = -1;

  public ActivityWalletBackupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // One registration slot, used for the view model's pagerAdapter field.
    super(bindingComponent, root, 1);
    // Four views are collected: the root in slot 0, viewPager in slot 1, and the two id-mapped
    // views in slots 2 and 3.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.divider = (android.view.View) bindings[3];
    this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
    this.viewPager.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is inside mask 0x7, so the constructor's call leads to a first pass that sets the
      // adapter.
      mDirtyFlags = 0x4L;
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
    // 12 is the view model's variable id. Other ids return false, and a value of the wrong type
    // fails the cast with ClassCastException.
    if (12 == variableId) {
      setViewModel((WalletBackupPagerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable WalletBackupPagerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 is in mask 0x7, so a new view model causes pagerAdapter to be re-read and
      // re-registered.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Nullable
  public WalletBackupPagerViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registration. Any other slot reports no change.
        return onChangeViewModelAdapter((android.databinding.ObservableField<io.norredex.android.adapter.BaseFragmentPagerAdapter>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelAdapter(android.databinding.ObservableField<io.norredex.android.adapter.BaseFragmentPagerAdapter> ViewModelAdapter, int fieldId) {
    // fieldId 0 is the whole-value notification from set. Returning true asks the base class to
    // schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear in one locked step, so a change made during the pass marks the next
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.databinding.ObservableField<io.norredex.android.adapter.BaseFragmentPagerAdapter> viewModelAdapter = null;
    io.norredex.android.viewmodel.WalletBackupPagerViewModel viewModel = mViewModel;
    io.norredex.android.adapter.BaseFragmentPagerAdapter viewModelAdapterGet = null;

    // Every bit leads to the same work, because the single observable decides the only bound view.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.pagerAdapter
        viewModelAdapter = viewModel.pagerAdapter;
      }
      // Registers the current field, or null, so only the current view model's field can set bit
      // 0x1.
      updateRegistration(0, viewModelAdapter);
      if (viewModelAdapter != null) {
        // read viewModel.pagerAdapter.get()
        viewModelAdapterGet = viewModelAdapter.get();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {

      io.norredex.android.adapter.BindingAdapters.setFragmentPagerAdapter(this.viewPager, viewModelAdapterGet, 2);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.pagerAdapter
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
  @NonNull
  public static ActivityWalletBackupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityWalletBackupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With a parent, DataBindingUtil inflates the layout and creates the binding in one call.
    return android.databinding.DataBindingUtil.<ActivityWalletBackupBinding>inflate(inflater, io.norredex.android.R.layout.activity_wallet_backup, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityWalletBackupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityWalletBackupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, then goes through bind for the tag check.
    return bind(inflater.inflate(io.norredex.android.R.layout.activity_wallet_backup, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityWalletBackupBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityWalletBackupBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A root not tagged as this layout fails with a RuntimeException that shows the tag.
    if (!"layout/activity_wallet_backup_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityWalletBackupBinding(bindingComponent, view);
  }
}
