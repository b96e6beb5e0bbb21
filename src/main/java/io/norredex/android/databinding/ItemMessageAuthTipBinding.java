/*
 * Fills a row that reports the answer to an authorization message: its creation time, its content
 * and a state text chosen from authState. inflate or bind check the root's layout tag, and the
 * constructor maps four tagged views and forces a full pass. setMessage marks bit 0x1 and asks for
 * a rebind. executeBindings takes and clears the bits under the object lock, reads the message
 * only when the message or full-rebind bit is set, and then writes all three text views together.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.model.Message;

/**
 * Binds item_mesasge_auth_tip from a single Message: its time, content and the answer given
 * (authState 2 agreed, any other value denied).
 */
public class ItemMessageAuthTipBinding extends ViewDataBinding {
  /**
   * Both stay null, so views are found only by their binding tags.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable private static final SparseIntArray viewIds;
  static {
    includedLayouts = null;
    viewIds = null;
  }
  /**
   * Bits: 0x1 message, 0x2 full rebind. The constructor's invalidateAll replaces -1 with 0x2.
   */
  private long mDirtyFlags = -1L;
  @NonNull private final LinearLayout rootLayout;
  // views
  @NonNull
  private final TextView  createdAtView;
  @NonNull
  public final TextView  contentView;
  @NonNull
  public final TextView  stateView;
  // variables
  @Nullable
  private Message message;

  public ItemMessageAuthTipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 means there are no observable fields to watch, so onFieldChange has nothing to act on.
    super(bindingComponent, root, 0);
    // Four slots, all tagged bound views.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.createdAtView = (TextView) bindings[1];
    this.createdAtView.setTag(null);
    this.contentView = (TextView) bindings[2];
    this.contentView.setTag(null);
    this.stateView = (TextView) bindings[3];
    this.stateView.setTag(null);
    setRootTag(root);
    // Without this first full pass the three views would keep whatever the layout gave them until
    // setMessage was called.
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
    // Returns false for any other id, so a caller setting a variable this layout does not have
    // learns it was not taken.
    switch(variableId) {
      case 13 :
        setMessage((Message) variable);
        return true;
    }
    return false;
  }
  public void setMessage(@Nullable Message message) {
    // Stored before the bit is set, so a rebind that sees 0x1 reads this message.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits in one locked step keeps a setter that runs during the pass
    // from having its bit wiped; it simply schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Message message = this.message;
    int messageAuthState = 0;
    java.lang.String messageContent = null;
    java.lang.String messageCreated_at = null;
    java.lang.String stateText = null;

    if((dirtyFlags & 0x3L) != 0) {
      // A null message leaves content and time null and authState at 0.
      if (message != null) {
        messageContent = message.getContent();
        messageAuthState = message.getAuthState();
        messageCreated_at = message.getCreated_at();
      }

      // 2 is the agree code and 3 the deny code sent from the auth row.
      stateText = ((messageAuthState) == (2)) ? ("已同意") : ("已拒绝");
    }
    // Example: setMessage with authState 2 gives flags 0x1, 0x1 & 0x3 is nonzero, and stateView
    // gets the agree text.
    if ((dirtyFlags & 0x3L) != 0) {
      io.norredex.android.adapter.BindingAdapters.setText(this.contentView, messageContent);
      io.norredex.android.adapter.BindingAdapters.setText(this.createdAtView, messageCreated_at);
      io.norredex.android.adapter.BindingAdapters.setText(this.stateView, stateText);
    }
  }
  @NonNull
  public static ItemMessageAuthTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMessageAuthTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemMessageAuthTipBinding>inflate(inflater, R.layout.item_mesasge_auth_tip, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemMessageAuthTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMessageAuthTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.item_mesasge_auth_tip, null, false), bindingComponent);
  }
  @NonNull
  public static ItemMessageAuthTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMessageAuthTipBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Only the root of this layout carries this tag; any other view is rejected with a
    // RuntimeException before the constructor casts anything.
    if (!"layout/item_mesasge_auth_tip_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemMessageAuthTipBinding(component, view);
  }
}
