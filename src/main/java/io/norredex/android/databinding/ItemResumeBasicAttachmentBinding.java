/*
 * Shows one attachment name in a single text view that is itself the layout's root. inflate or
 * bind check the root's tag, and the constructor maps that one view and forces a full pass.
 * setAttachment stores the string, sets bit 0x1 and asks for a rebind. executeBindings takes and
 * clears the bits under the object lock and writes the text when either the attachment bit or the
 * full-rebind bit is set.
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
import android.widget.TextView;

import io.norredex.android.R;

/**
 * Binds item_resume_basic_attachment: the attachment's file name goes to the root text view.
 */
public class ItemResumeBasicAttachmentBinding extends ViewDataBinding {
  /**
   * Both null, so the root view is found by its binding tag alone.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable private static final SparseIntArray viewIds;
  static {
    includedLayouts = null;
    viewIds = null;
  }
  /**
   * Bits: 0x1 attachment, 0x2 full rebind. The constructor's invalidateAll replaces -1 with 0x2.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final TextView  attachmentView;
  // variables
  @Nullable
  private String attachment;

  public ItemResumeBasicAttachmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields, so onFieldChange never has work to do.
    super(bindingComponent, root, 0);
    // One slot: the root text view at index 0.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIds);
    this.attachmentView = (TextView) bindings[0];
    // The root's tag is cleared once the view is picked up, and setRootTag then records this
    // binding on it.
    this.attachmentView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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

  // variable id as generated in the BR class
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only id 14 is accepted; because of the cast, a non-String value for it throws
    // ClassCastException.
    switch(variableId) {
      case 14 :
        setAttachment((String) variable);
        return true;
    }
    return false;
  }
  public void setAttachment(@Nullable String attachment) {
    // Written before the bit is set, so a rebind that sees 0x1 reads this string.
    this.attachment = attachment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Nullable
  public String getAttachment() {
    return attachment;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // One locked copy-and-clear, so a setter running mid-pass keeps its bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String attachment = this.attachment;

    // Example: after construction the flags are 0x2 and the text is set from attachment, which is
    // null if no setter ran; after setAttachment they are 0x1 and the new name is written.
    if ((dirtyFlags & 0x3L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.attachmentView, attachment);
    }
  }
  @NonNull
  public static ItemResumeBasicAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemResumeBasicAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemResumeBasicAttachmentBinding>inflate(inflater, R.layout.item_resume_basic_attachment, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemResumeBasicAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemResumeBasicAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.item_resume_basic_attachment, null, false), bindingComponent);
  }
  @NonNull
  public static ItemResumeBasicAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemResumeBasicAttachmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Rejects any view whose tag is not this layout's marker with a RuntimeException.
    if (!"layout/item_resume_basic_attachment_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemResumeBasicAttachmentBinding(component, view);
  }
}
