/*
 * Shows one Message on the item_mesasge_apply_tip layout: its content and created_at strings go to
 * two text views, and its auth state decides whether the action button and divider are visible.
 * setMessage stores the message, sets dirty bit 0x1 and requests a rebind. executeBindings
 * snapshots the bits, reads the message's fields and applies all four view updates together. The
 * time and click layouts are exposed as fields but executeBindings never writes to them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.model.Message;

public class MessageApplyTipBinding extends ViewDataBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable private static final SparseIntArray viewIds;
  static {
    includedLayouts = null;
    // Views with these ids are found by id rather than by binding tag, and they fill slots 5 and 6
    // of the seven-slot array.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.time, 5);
    viewIds.put(R.id.clickViewLayout, 6);
  }
  /**
   * Bits: 0x1 message, 0x2 rebind everything; guarded by this. The value is -1 until the
   * constructor's invalidateAll sets it to 0x2.
   */
  private long mDirtyFlags = -1L;
  @NonNull private final RelativeLayout rootLayout;
  // views
  @NonNull
  public final Button  actionButton;
  @NonNull
  public final LinearLayout  clickViewLayout;
  @NonNull
  public final TextView  contentView;
  @NonNull
  public final View  divider;
  @NonNull
  private final TextView  createdAtView;
  @NonNull
  public final LinearLayout  timeLayout;
  // variables
  @Nullable
  private Message message;

  public MessageApplyTipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Slots 0 to 4 come from binding tags: root, created-at view, content view, divider and action
    // button.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
    this.actionButton = (Button) bindings[4];
    this.actionButton.setTag(null);
    // Slots 5 and 6 are located by id, so unlike the tagged views their tags are left untouched.
    this.clickViewLayout = (LinearLayout) bindings[6];
    this.contentView = (TextView) bindings[2];
    this.contentView.setTag(null);
    this.divider = (View) bindings[3];
    this.divider.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.createdAtView = (TextView) bindings[1];
    this.createdAtView.setTag(null);
    this.timeLayout = (LinearLayout) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 on its own satisfies the 0x3 mask in executeBindings.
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
    // Only id 13 is accepted, and its value must be a Message or the cast throws. Any other id
    // returns false.
    switch(variableId) {
      case 13 :
        setMessage((Message) variable);
        return true;
    }
    return false;
  }
  public void setMessage(@Nullable Message message) {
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero observable fields are registered, so changes made inside a Message do not refresh the
    // views; calling setMessage again does.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and clearing under one lock keeps a concurrent setMessage's bit for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Message message = this.message;
    boolean messageAuthStateIs2 = false;
    int messageAuthState = 0;
    java.lang.String messageContent = null;
    java.lang.String messageCreated_at = null;
    int actionVisibility = 0;

    if((dirtyFlags & 0x3L) != 0) {
      // With a null message, content and created_at stay null and the auth state stays 0. Both
      // texts are then set from null, and the button and divider are hidden.
      if (message != null) {
        messageContent = message.getContent();
        messageAuthState = message.getAuthState();
        messageCreated_at = message.getCreated_at();
      }

      // Example: an auth state of 2 yields VISIBLE, while 0, 1 or any other value yields GONE,
      // which also removes the views from the layout.
      messageAuthStateIs2 = (messageAuthState) == (2);
      if((dirtyFlags & 0x3L) != 0) {
        if(messageAuthStateIs2) {
                dirtyFlags |= 0x8L;
            }
        else {
                dirtyFlags |= 0x4L;
            }
      }

      // button and divider are shown only when authState == 2
      actionVisibility = ((messageAuthStateIs2) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The texts and both visibilities all derive from the one message, so all four are written
      // whenever bit 0x1 or 0x2 is set.
      this.actionButton.setVisibility(actionVisibility);
      io.norredex.android.adapter.BindingAdapters.setText(this.contentView, messageContent);
      this.divider.setVisibility(actionVisibility);
      io.norredex.android.adapter.BindingAdapters.setText(this.createdAtView, messageCreated_at);
    }
  }
  @NonNull
  public static MessageApplyTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MessageApplyTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MessageApplyTipBinding>inflate(inflater, R.layout.item_mesasge_apply_tip, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static MessageApplyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MessageApplyTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, then hands the root to bind for the tag check.
    return bind(inflater.inflate(R.layout.item_mesasge_apply_tip, null, false), bindingComponent);
  }
  @NonNull
  public static MessageApplyTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MessageApplyTipBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Throws a RuntimeException unless the root carries this layout's tag string, so a null tag or
    // another layout's view is rejected.
    if (!"layout/item_mesasge_apply_tip_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new MessageApplyTipBinding(component, view);
  }
}
