/*
 * Shows a primary and a secondary string in the two text views of the item_appraise_stimulate
 * layout, writing both through BindingAdapters.setText. setPrimaryText and setSecondaryText record
 * the new string, mark their own dirty bit and ask for a rebind. On the next executeBindings pass,
 * the marked bits are consumed and only the affected view is rewritten. The static inflate and
 * bind entry points refuse a root view whose tag does not belong to this layout.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.norredex.android.R;

public class AppraiseStimulateBinding extends ViewDataBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable private static final SparseIntArray viewIds;
  static {
    includedLayouts = null;
    viewIds = null;
  }
  /**
   * Bits: 0x1 primary text, 0x2 secondary text, 0x4 full rebind; guarded by this. It stays at -1,
   * which reads as fully pending, until invalidateAll in the constructor replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;
  @NonNull private final RelativeLayout rootLayout;
  // views
  @NonNull
  private final TextView  secondaryView;
  @NonNull
  public final TextView  primaryView;
  // variables
  @Nullable
  private String primaryText;
  @Nullable
  private String secondaryText;

  public AppraiseStimulateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The array has three entries: index 0 is the root RelativeLayout, 1 is primaryView and 2 is
    // secondaryView. Each view's tag is nulled right after it is captured.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.secondaryView = (TextView) bindings[2];
    this.secondaryView.setTag(null);
    this.primaryView = (TextView) bindings[1];
    this.primaryView.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the initial pass fills both views even if no text is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  // variable ids as generated in the BR class
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Id 10 routes to primaryText and id 9 to secondaryText, matching the ids the setters notify
    // with. Unrecognised ids return false, and a value that is not a String throws on the cast.
    switch(variableId) {
      case 10 :
        setPrimaryText((String) variable);
        return true;
      case 9 :
        setSecondaryText((String) variable);
        return true;
    }
    return false;
  }
  public void setPrimaryText(@Nullable String primaryText) {
    this.primaryText = primaryText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Nullable
  public String getPrimaryText() {
    return primaryText;
  }
  public void setSecondaryText(@Nullable String secondaryText) {
    this.secondaryText = secondaryText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Nullable
  public String getSecondaryText() {
    return secondaryText;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor registers no observable fields, so this never reports a change that needs
    // rebinding.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags inside one lock keeps a setter that races with this pass from
      // losing its bit.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String primaryText = null;
    java.lang.String secondaryText = null;

    primaryText = this.primaryText;
    secondaryText = this.secondaryText;

    // Example: setting only the primary text leaves flags at 0x1, which misses 0x6 but meets 0x5,
    // so only primaryView is updated; after invalidateAll both masks match 0x4.
    if ((dirtyFlags & 0x6L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.secondaryView, secondaryText);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.primaryView, primaryText);
    }
  }
  @NonNull
  public static AppraiseStimulateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AppraiseStimulateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AppraiseStimulateBinding>inflate(inflater, R.layout.item_appraise_stimulate, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static AppraiseStimulateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AppraiseStimulateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent or attachment, leaving bind to check the root tag.
    return bind(inflater.inflate(R.layout.item_appraise_stimulate, null, false), bindingComponent);
  }
  @NonNull
  public static AppraiseStimulateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AppraiseStimulateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // A missing or different tag stops construction with a RuntimeException that includes the tag
    // seen.
    if (!"layout/item_appraise_stimulate_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AppraiseStimulateBinding(component, view);
  }
}
