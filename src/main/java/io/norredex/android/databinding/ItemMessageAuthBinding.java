/*
 * Copies a Message's content and creation time into two text views of a message row and holds the
 * row's views for the caller. inflate or bind check the root's layout tag before the constructor
 * maps the five tagged views. Each setter stores its value, sets a dirty bit under the object lock
 * and asks for a rebind. executeBindings later takes and clears those bits and writes text only
 * when the message or full-rebind bit is set. The agree and deny buttons are public so the caller
 * can attach handlers; nothing here sets them.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.model.Message;

/**
 * Binds item_mesasge_auth from a single Message. position only holds the row's adapter position
 * for the caller; no view shows it.
 */
public class ItemMessageAuthBinding extends ViewDataBinding {
  /**
   * Both stay null, so mapBindings finds views only through their binding tags: there are no
   * included layouts and no views looked up by id alone.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable private static final SparseIntArray viewIds;
  static {
    includedLayouts = null;
    viewIds = null;
  }
  /**
   * Bits: 0x1 message, 0x2 position, 0x4 full rebind. The constructor's invalidateAll replaces -1
   * with 0x4.
   */
  private long mDirtyFlags = -1L;
  @NonNull private final LinearLayout rootLayout;
  // views
  @NonNull
  private final TextView  createdAtView;
  @NonNull
  public final TextView  contentView;
  @NonNull
  public final Button  agreeBtn;
  @NonNull
  public final Button  denyBtn;
  // variables
  @Nullable
  private Message message;
  private int position;

  public ItemMessageAuthBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells the base class there are no observable fields to track, which is why
    // onFieldChange has nothing to handle and returns false.
    super(bindingComponent, root, 0);
    // Five slots, all tagged bound views.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // Each view's tag is cleared once it has been picked up, and setRootTag then records this
    // binding on the root view.
    this.rootLayout.setTag(null);
    this.createdAtView = (TextView) bindings[1];
    this.createdAtView.setTag(null);
    this.contentView = (TextView) bindings[2];
    this.contentView.setTag(null);
    this.agreeBtn = (Button) bindings[3];
    this.agreeBtn.setTag(null);
    this.denyBtn = (Button) bindings[4];
    this.denyBtn.setTag(null);
    setRootTag(root);
    // Forces a first full pass, so the text views are written even if no setter is ever called;
    // with no message they get null.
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
    switch(variableId) {
      case 13 :
        setMessage((Message) variable);
        return true;
      case 17 :
        // The Integer is unboxed into setPosition, so a null value here throws
        // NullPointerException.
        setPosition((java.lang.Integer) variable);
        return true;
    }
    return false;
  }
  public void setMessage(@Nullable Message message) {
    // The field is written before the bit is set, so a rebind that sees the bit also sees the new
    // value.
    this.message = message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Nullable
  public Message getMessage() {
    return message;
  }
  public void setPosition(int position) {
    this.position = position;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  public int getPosition() {
    return position;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the bits in one locked step means a setter that runs during the pass sets
    // its bit again for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Message message = this.message;
    java.lang.String messageContent = null;
    java.lang.String messageCreated_at = null;

    // For example, after only setPosition the flags are 0x2, and 0x2 & 0x5 is 0, so no view is
    // touched; after setMessage they are 0x1 and both texts are rewritten.
    if((dirtyFlags & 0x5L) != 0) {
      // A null message leaves content and time null.
      if (message != null) {
        messageContent = message.getContent();
        messageCreated_at = message.getCreated_at();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.contentView, messageContent);
      io.norredex.android.adapter.BindingAdapters.setText(this.createdAtView, messageCreated_at);
    }
  }
  @NonNull
  public static ItemMessageAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMessageAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemMessageAuthBinding>inflate(inflater, R.layout.item_mesasge_auth, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemMessageAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMessageAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.item_mesasge_auth, null, false), bindingComponent);
  }
  @NonNull
  public static ItemMessageAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMessageAuthBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // A view whose tag is not this layout's marker, such as the root of another layout, is
    // rejected with a RuntimeException before any cast.
    if (!"layout/item_mesasge_auth_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemMessageAuthBinding(component, view);
  }
}
