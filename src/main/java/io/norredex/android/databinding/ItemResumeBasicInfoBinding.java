/*
 * Fills one block of a resume screen from four separately set values: three strings for text views
 * and an adapter for a nested attachment list. inflate or bind check the root's tag, and the
 * constructor maps five tagged views and forces a full pass. Each setter stores its value, sets
 * its own bit and asks for a rebind. executeBindings takes and clears the bits under the object
 * lock. It updates only the views whose own bit or the full-rebind bit 0x10 is set, so changing
 * one value leaves the other views alone.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;

/**
 * Binds item_resume_basic_info: label, date and remark go to three text views and
 * adapter to the attachment list. The remark view is shown only while remark is not null.
 */
public class ItemResumeBasicInfoBinding extends ViewDataBinding {
  /**
   * Null, so all five views are found by binding tag alone.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable private static final SparseIntArray viewIds;
  static {
    includedLayouts = null;
    viewIds = null;
  }
  /**
   * Bits: 0x1 label, 0x2 date, 0x4 remark, 0x8 adapter, 0x10 full rebind. The constructor's
   * invalidateAll replaces -1 with 0x10.
   */
  private long mDirtyFlags = -1L;
  @NonNull private final LinearLayout rootLayout;
  // views
  @NonNull
  public final TextView  labelView;
  @NonNull
  public final TextView  dateView;
  @NonNull
  public final TextView  remarkView;
  @NonNull
  public final RecyclerView  attachmentList;
  // variables
  @Nullable
  private String label;
  @Nullable
  private String date;
  @Nullable
  private String remark;
  @Nullable
  private RecyclerView.Adapter adapter;

  public ItemResumeBasicInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // No observable fields, so onFieldChange has nothing to act on.
    super(bindingComponent, root, 0);
    // Five slots, all tagged bound views.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.labelView = (TextView) bindings[1];
    this.labelView.setTag(null);
    this.dateView = (TextView) bindings[2];
    this.dateView.setTag(null);
    this.remarkView = (TextView) bindings[3];
    this.remarkView.setTag(null);
    this.attachmentList = (RecyclerView) bindings[4];
    this.attachmentList.setTag(null);
    setRootTag(root);
    // On this first pass all four values are still null: the three texts are set to null, the
    // remark view is hidden and the list gets a null adapter.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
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
    // Four ids are accepted and any other returns false; because of the casts, a value of the
    // wrong type throws ClassCastException.
    switch(variableId) {
      case 14 :
        setLabel((String) variable);
        return true;
      case 10 :
        setDate((String) variable);
        return true;
      case 9 :
        setRemark((String) variable);
        return true;
      case 1 :
        setAdapter((RecyclerView.Adapter) variable);
        return true;
    }
    return false;
  }
  public void setLabel(@Nullable String label) {
    this.label = label;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Nullable
  public String getLabel() {
    return label;
  }
  public void setDate(@Nullable String date) {
    this.date = date;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Nullable
  public String getDate() {
    return date;
  }
  public void setRemark(@Nullable String remark) {
    // Stored before the bit is set, as in the other setters, so a rebind that sees 0x4 reads this
    // remark.
    this.remark = remark;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Nullable
  public String getRemark() {
    return remark;
  }
  public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
    // A null adapter is allowed and later reaches the list as null.
    this.adapter = adapter;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // A setter that runs while the pass is in progress sets its bit again after this clear and
    // schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String label = this.label;
    java.lang.String date = this.date;
    java.lang.String remark = this.remark;
    RecyclerView.Adapter adapter = this.adapter;
    int remarkVisibility = 0;

    // Visibility depends only on null, so an empty string still leaves the remark view VISIBLE
    // with no text.
    if ((dirtyFlags & 0x14L) != 0) {
      // Only the dispute rows set a remark; the others leave it null and the view GONE.
      remarkVisibility = ((remark) != (null)) ? (View.VISIBLE) : (View.GONE);
    }
    // Each mask is the value's own bit plus 0x10. For example, after setDate alone the flags are
    // 0x2, so only 0x12 matches and only dateView is rewritten.
    if ((dirtyFlags & 0x11L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.labelView, label);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.dateView, date);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.remarkView, remark);
      this.remarkView.setVisibility(remarkVisibility);
    }
    // Any change of adapter, including to null, is passed to the list; 0x18 matches after
    // setAdapter or a full pass.
    if ((dirtyFlags & 0x18L) != 0) {
      this.attachmentList.setAdapter(adapter);
    }
  }
  @NonNull
  public static ItemResumeBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemResumeBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemResumeBasicInfoBinding>inflate(inflater, R.layout.item_resume_basic_info, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemResumeBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemResumeBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.item_resume_basic_info, null, false), bindingComponent);
  }
  @NonNull
  public static ItemResumeBasicInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemResumeBasicInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Any view without this layout's tag is rejected with a RuntimeException.
    if (!"layout/item_resume_basic_info_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemResumeBasicInfoBinding(component, view);
  }
}
