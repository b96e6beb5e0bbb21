/*
 * Binds five values onto the item_appraise_performance layout: title, summary, description and
 * value go to text views through BindingAdapters.setText, and an expanded flag switches the value
 * view's text color and right-hand drawable. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose bit, or the rebind-everything bit, is set. The static inflate and bind
 * methods build the instance either from the layout resource or from an already inflated view.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;

public class AppraisePerformanceBinding extends ViewDataBinding {
  /**
   * Both are null, so mapBindings finds every view through its binding tag alone, with no included
   * layouts and no views looked up by id.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable private static final SparseIntArray viewIds;
  static {
    includedLayouts = null;
    viewIds = null;
  }
  /**
   * One bit per variable: 0x1 title, 0x2 expanded, 0x4 description, 0x8 summary, 0x10 value, and
   * 0x20 to rebind everything; always read and written while synchronized on this. It starts at -1
   * so every bit reads as pending until the constructor's invalidateAll narrows it to 0x20.
   */
  private long mDirtyFlags = -1L;
  @NonNull private final LinearLayout rootLayout;
  // views
  @NonNull
  private final TextView  titleView;
  @NonNull
  private final TextView  summaryView;
  @NonNull
  private final TextView  descriptionView;
  @NonNull
  public final TextView  valueView;
  // variables
  @Nullable
  private String title;
  @Nullable
  private Boolean expanded;
  @Nullable
  private String description;
  @Nullable
  private String summary;
  @Nullable
  private String value;

  public AppraisePerformanceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Fills a five-slot array with the tagged views: slot 0 is the root LinearLayout and slots 1
    // to 4 are the title, summary, description and value text views.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // The tag that located each view is cleared once the view is captured, so no binding tag is
    // left on the views.
    this.rootLayout.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.summaryView = (TextView) bindings[2];
    this.summaryView.setTag(null);
    this.descriptionView = (TextView) bindings[3];
    this.descriptionView.setTag(null);
    this.valueView = (TextView) bindings[4];
    this.valueView.setTag(null);
    // Links the root view to this binding so the binding can be found again from the view.
    setRootTag(root);
    // Schedules a first pass that writes every view, even though no variable has been set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x20 on its own already matches every mask tested in
        // executeBindings.
        mDirtyFlags = 0x20L;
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
    // Maps numeric variable ids from generic callers onto the typed setters. An unknown id returns
    // false and changes nothing, and a value of the wrong type fails the cast with a
    // ClassCastException.
    switch(variableId) {
      case 10 :
        setTitle((String) variable);
        return true;
      case 11 :
        setExpanded((Boolean) variable);
        return true;
      case 16 :
        setDescription((String) variable);
        return true;
      case 19 :
        setSummary((String) variable);
        return true;
      case 15 :
        setValue((String) variable);
        return true;
    }
    return false;
  }
  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners using the same id that setVariable maps to title, then schedules the
    // rebind.
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Nullable
  public String getTitle() {
    return title;
  }
  public void setExpanded(@Nullable Boolean expanded) {
    this.expanded = expanded;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Nullable
  public Boolean getExpanded() {
    return expanded;
  }
  public void setDescription(@Nullable String description) {
    this.description = description;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  @Nullable
  public String getDescription() {
    return description;
  }
  public void setSummary(@Nullable String summary) {
    this.summary = summary;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }
  @Nullable
  public String getSummary() {
    return summary;
  }
  public void setValue(@Nullable String value) {
    this.value = value;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Nullable
  public String getValue() {
    return value;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor registers zero observable fields, so a field change never marks anything
    // dirty here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under one lock means a setter that runs during this pass sets its bit
    // for the next pass instead of having it wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = null;
    boolean expandedValue = false;
    java.lang.Boolean expanded = null;
    java.lang.String description = null;
    java.lang.String summary = null;
    java.lang.String value = null;
    Drawable valueDrawableRight = null;
    int valueTextColor = 0;

    // Every variable is read on every pass, and the masks below decide which views are touched.
    // Example: after setTitle and setSummary the flags are 0x9, which meets only 0x21 and 0x28, so
    // only the title and summary views are rewritten.
    title = this.title;
    expanded = this.expanded;
    description = this.description;
    summary = this.summary;
    value = this.value;

    if ((dirtyFlags & 0x22L) != 0) {
      // A null expanded unboxes to false, which gives the non-expanded color and the transparent
      // drawable.
      expandedValue = DynamicUtil.safeUnbox(expanded);
      if((dirtyFlags & 0x22L) != 0) {
        if(expandedValue) {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
            }
        else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
            }
      }
      // True picks colorAccentLight and ic_arrow_blue_down, while false picks textColorPrimary and
      // transparent. Both are resolved through valueView.
      valueTextColor = expandedValue ? getColorFromResource(valueView, R.color.colorAccentLight) : getColorFromResource(valueView, R.color.textColorPrimary);
      valueDrawableRight = expandedValue ? getDrawableFromResource(valueView, R.drawable.ic_arrow_blue_down) : getDrawableFromResource(valueView, R.drawable.transparent);
    }
    if ((dirtyFlags & 0x21L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.summaryView, summary);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.descriptionView, description);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      // The color and drawable depend only on expanded, so they are applied under 0x22, separately
      // from the value text under 0x30.
      this.valueView.setTextColor(valueTextColor);
      TextViewBindingAdapter.setDrawableRight(this.valueView, valueDrawableRight);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.valueView, value);
    }
  }
  @NonNull
  public static AppraisePerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AppraisePerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AppraisePerformanceBinding>inflate(inflater, R.layout.item_appraise_performance, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static AppraisePerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AppraisePerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and without attaching, then passes the root to bind, which checks
    // its tag.
    return bind(inflater.inflate(R.layout.item_appraise_performance, null, false), bindingComponent);
  }
  @NonNull
  public static AppraisePerformanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AppraisePerformanceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Any view that does not carry this layout's tag string, including an untagged view, causes a
    // RuntimeException that reports the tag it found.
    if (!"layout/item_appraise_performance_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AppraisePerformanceBinding(component, view);
  }
}
