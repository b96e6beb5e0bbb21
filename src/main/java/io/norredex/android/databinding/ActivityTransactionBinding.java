/*
 * Keeps the transaction form's views in step with a TransactionViewModel. It reads five observable
 * strings into the inputs and labels, and pushes edits from two of the inputs back into the view
 * model. Setters and field callbacks OR bits into mDirtyFlags under the object lock and ask for a
 * rebind, while invalidateAll sets the full-rebind bit. executeBindings later takes and clears
 * those bits in one step and refreshes only the views whose bits are set. Each observable is
 * registered in a numbered slot by updateRegistration, and that slot number is the localFieldId
 * that onFieldChange receives later.
 */
package io.norredex.android.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import io.norredex.android.viewmodel.TransactionViewModel;

/**
 * Binds the transaction form layout to a TransactionViewModel. Five observable strings fill the
 * inputs and labels. Edits in receiverAddressInput and memoInput are written back to
 * receiverAddress and memo. Dirty bits: 0x1 receiverAddress, 0x2 memo, 0x4 amount, 0x8
 * walletAddress, 0x10 summaryText, 0x20 the view model itself, 0x40 full rebind.
 */
public class ActivityTransactionBinding extends ViewDataBinding {
  /**
   * Both tables are null, so the constructor's mapBindings call gets no included layouts and no
   * id-to-slot map. ActivityWalletBackupBinding, by contrast, maps two of its views by id.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;
  /**
   * This is the view that receives the send click listener in executeBindings.
   */
  @NonNull
  private final android.widget.TextView mboundView7;
  @NonNull
  public final android.widget.EditText amountInput;
  @NonNull
  public final android.widget.EditText receiverAddressInput;
  @NonNull
  public final android.widget.EditText memoInput;
  @NonNull
  public final android.widget.TextView walletAddressView;
  @NonNull
  public final android.widget.TextView receiverAddressView;
  @NonNull
  public final android.widget.TextView summaryView;
  // variables
  @Nullable
  private TransactionViewModel mViewModel;
  /**
   * Created on the first pass that has a non-null view model and reused afterwards. setValue
   * points it at whichever view model is current.
   */
  private ViewModelClickListener mViewModelClickListener;
  /**
   * Writes receiverAddressInput's text back to receiverAddress. If no view model is bound, or its
   * receiverAddress is null, the edit is dropped, not queued for later.
   */
  private InverseBindingListener receiverAddressInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.receiverAddress.get()
      //         is viewModel.receiverAddress.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(receiverAddressInput);
      // localize variables for thread safety
      // viewModel
      TransactionViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.receiverAddress != null
      boolean viewModelReceiverAddressJavaLangObjectNull = false;
      // viewModel.receiverAddress
      android.databinding.ObservableField<java.lang.String> viewModelReceiverAddress = null;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelReceiverAddress = viewModel.receiverAddress;

        viewModelReceiverAddressJavaLangObjectNull = (viewModelReceiverAddress) != (null);
        if (viewModelReceiverAddressJavaLangObjectNull) {


          // The text read at entry is stored here. If the value changes, the field notifies its
          // listeners, and this binding's slot-0 registration then sets bit 0x1. The next pass
          // therefore rewrites receiverAddressView as well as the input.
          viewModelReceiverAddress.set(callbackArg_0);
        }
      }
    }
  };
  /**
   * Writes memoInput's text back to memo, with the same drop-on-null rule as receiverAddressInput.
   */
  private InverseBindingListener memoInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.memo.get()
      //         is viewModel.memo.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(memoInput);
      // localize variables for thread safety
      // viewModel
      TransactionViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.memo != null
      boolean viewModelMemoJavaLangObjectNull = false;
      // viewModel.memo
      android.databinding.ObservableField<java.lang.String> viewModelMemo = null;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelMemo = viewModel.memo;

        viewModelMemoJavaLangObjectNull = (viewModelMemo) != (null);
        if (viewModelMemoJavaLangObjectNull) {


          // If the stored value changes, the slot-1 registration sets bit 0x2, so the next pass
          // writes the memo back into memoInput.
          viewModelMemo.set(callbackArg_0);
        }
      }
    }
  };
  /**
   * Starts with every bit set, so hasPendingBindings is already true before the constructor's
   * invalidateAll replaces the value with 0x40. It is read and written only inside
   * synchronized(this).
   */
  private long mDirtyFlags = -1;

  public ActivityTransactionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 reserves registration slots 0 to 4, one for each observable field, matching the
    // localFieldId cases in onFieldChange.
    super(bindingComponent, root, 5);
    // 8 views are collected. Slot numbers come from the layout and do not follow field order, e.g.
    // amountInput is slot 3 and receiverAddressInput is slot 2.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.amountInput = (android.widget.EditText) bindings[3];
    this.amountInput.setTag(null);
    this.receiverAddressInput = (android.widget.EditText) bindings[2];
    this.receiverAddressInput.setTag(null);
    this.memoInput = (android.widget.EditText) bindings[4];
    this.memoInput.setTag(null);
    this.walletAddressView = (android.widget.TextView) bindings[1];
    this.walletAddressView.setTag(null);
    this.receiverAddressView = (android.widget.TextView) bindings[6];
    this.receiverAddressView.setTag(null);
    this.summaryView = (android.widget.TextView) bindings[5];
    this.summaryView.setTag(null);
    setRootTag(root);
    // The constructor ends by scheduling a full bind, so the views are filled without the caller
    // asking.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs. Bit 0x40 is part of every mask tested in executeBindings, so
      // it alone makes every step run and any earlier bits add nothing.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit remains, including the gap between a setter and the scheduled
      // executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 12 is the variable id this binding uses for the view model, the same one passed to
    // notifyPropertyChanged. Any other id returns false. A value that is not a
    // TransactionViewModel fails the cast with ClassCastException.
    if (12 == variableId) {
      setViewModel((TransactionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable TransactionViewModel ViewModel) {
    // Bit 0x20 is in every field mask but not in the inverse-listener step. A new view model
    // therefore re-reads and re-registers all five fields, the amount watcher and the click
    // listener. The two inverse listeners stay attached and read mViewModel themselves when they
    // fire.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Nullable
  public TransactionViewModel getViewModel() {
    return mViewModel;
  }

  public static class ViewModelClickListener implements android.view.View.OnClickListener{
    private TransactionViewModel value;
    /**
     * Returns null for a null view model, so setOnClickListener receives null and the send view
     * loses its listener.
     */
    public ViewModelClickListener setValue(TransactionViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value is whatever setValue last stored. executeBindings installs this listener only when
      // setValue was given a non-null view model.
      value.onSendClick(arg0);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration in executeBindings: 0 receiverAddress,
    // 1 memo, 2 amount, 3 walletAddress, 4 summaryText. Any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelReceiverAddress((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelMemo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelAmount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelWalletAddress((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelSummaryText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelReceiverAddress(android.databinding.ObservableField<java.lang.String> ViewModelReceiverAddress, int fieldId) {
    // fieldId 0 is the whole-value notification an ObservableField sends when it is set. Returning
    // true asks the base class to schedule a rebind, and bit 0x1 limits that rebind to the two
    // receiver-address views.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelMemo(android.databinding.ObservableField<java.lang.String> ViewModelMemo, int fieldId) {
    // Same rule, marking bit 0x2 so that only memoInput is rewritten.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelAmount(android.databinding.ObservableField<java.lang.String> ViewModelAmount, int fieldId) {
    // Same rule, marking bit 0x4 so that only amountInput's text is rewritten.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelWalletAddress(android.databinding.ObservableField<java.lang.String> ViewModelWalletAddress, int fieldId) {
    // Same rule, marking bit 0x8 so that only walletAddressView is rewritten.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelSummaryText(android.databinding.ObservableField<java.lang.String> ViewModelSummaryText, int fieldId) {
    // Same rule, marking bit 0x10 so that only summaryView is rewritten.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are taken and cleared in one locked step. A change that arrives while the views
    // are being updated sets fresh bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelReceiverAddressGet = null;
    android.databinding.ObservableField<java.lang.String> viewModelReceiverAddress = null;
    io.norredex.android.viewmodel.TransactionViewModel viewModel = mViewModel;
    android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewModelCreateAmountWatcher = null;
    java.lang.String viewModelAmountGet = null;
    java.lang.String viewModelMemoGet = null;
    android.databinding.ObservableField<java.lang.String> viewModelMemo = null;
    android.databinding.ObservableField<java.lang.String> viewModelAmount = null;
    android.view.View.OnClickListener viewModelOnSendClickAndroidViewViewOnClickListener = null;
    java.lang.String viewModelWalletAddressGet = null;
    android.databinding.ObservableField<java.lang.String> viewModelWalletAddress = null;
    android.databinding.ObservableField<java.lang.String> viewModelSummaryText = null;
    java.lang.String viewModelSummaryTextGet = null;

    // 0x7f covers bits 0 to 6. Each inner mask is one field bit plus 0x20 and 0x40, e.g. 0x61 =
    // 0x40|0x20|0x1, so a field is re-read when it changed, when the view model was replaced, or
    // on a full rebind. Example: a memo edit leaves only 0x2, so just the 0x62 steps run and the
    // other four fields are not read.
    if ((dirtyFlags & 0x7fL) != 0) {
      if ((dirtyFlags & 0x61L) != 0) {
        if (viewModel != null) {
          // read viewModel.receiverAddress
          viewModelReceiverAddress = viewModel.receiverAddress;
        }
        // Called even when the field is null, with null. updateRegistration moves slot 0 to the
        // current field object, so after a switch to a null view model the old field no longer
        // reaches onFieldChange, and the views receive null text.
        updateRegistration(0, viewModelReceiverAddress);
        if (viewModelReceiverAddress != null) {
          // read viewModel.receiverAddress.get()
          viewModelReceiverAddressGet = viewModelReceiverAddress.get();
        }
      }
      // 0x60 contains no field bit. The watcher and the click listener depend only on the view
      // model reference, so they are rebuilt on a view model swap or a full rebind, and
      // createAmountWatcher is called again each time.
      if ((dirtyFlags & 0x60L) != 0) {
        if (viewModel != null) {
          // read viewModel.createAmountWatcher()
          viewModelCreateAmountWatcher = viewModel.createAmountWatcher();

            if (mViewModelClickListener == null) {
                mViewModelClickListener = new ViewModelClickListener();
            }
            viewModelOnSendClickAndroidViewViewOnClickListener = mViewModelClickListener.setValue(viewModel);
        }
      }
      if ((dirtyFlags & 0x62L) != 0) {
        if (viewModel != null) {
          // read viewModel.memo
          viewModelMemo = viewModel.memo;
        }
        updateRegistration(1, viewModelMemo);
        if (viewModelMemo != null) {
          // read viewModel.memo.get()
          viewModelMemoGet = viewModelMemo.get();
        }
      }
      if ((dirtyFlags & 0x64L) != 0) {
        if (viewModel != null) {
          // read viewModel.amount
          viewModelAmount = viewModel.amount;
        }
        updateRegistration(2, viewModelAmount);
        if (viewModelAmount != null) {
          // read viewModel.amount.get()
          viewModelAmountGet = viewModelAmount.get();
        }
      }
      if ((dirtyFlags & 0x68L) != 0) {
        if (viewModel != null) {
          // read viewModel.walletAddress
          viewModelWalletAddress = viewModel.walletAddress;
        }
        updateRegistration(3, viewModelWalletAddress);
        if (viewModelWalletAddress != null) {
          // read viewModel.walletAddress.get()
          viewModelWalletAddressGet = viewModelWalletAddress.get();
        }
      }
      if ((dirtyFlags & 0x70L) != 0) {
        if (viewModel != null) {
          // read viewModel.summaryText
          viewModelSummaryText = viewModel.summaryText;
        }
        updateRegistration(4, viewModelSummaryText);
        if (viewModelSummaryText != null) {
          // read viewModel.summaryText.get()
          viewModelSummaryTextGet = viewModelSummaryText.get();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x60L) != 0) {

      // With a null view model the listener value stays null, so the click listener on mboundView7
      // is cleared.
      this.mboundView7.setOnClickListener(viewModelOnSendClickAndroidViewViewOnClickListener);
      // The amount watcher is attached as afterTextChanged only. amountInput gets no inverse
      // listener, so typed amounts reach the view model only through this watcher.
      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, viewModelCreateAmountWatcher, null);
    }
    if ((dirtyFlags & 0x64L) != 0) {

      // This runs after the watcher was set in the same pass, so if it changes amountInput's text,
      // the new watcher sees that change.
      io.norredex.android.adapter.BindingAdapters.setText(this.amountInput, viewModelAmountGet);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      io.norredex.android.adapter.BindingAdapters.setText(this.receiverAddressInput, viewModelReceiverAddressGet);
      // The receiver address fills both the editable receiverAddressInput and receiverAddressView.
      io.norredex.android.adapter.BindingAdapters.setText(this.receiverAddressView, viewModelReceiverAddressGet);
    }
    if ((dirtyFlags & 0x40L) != 0) {

      // Inverse listeners are attached only on a full rebind, that is the first pass after
      // construction or after invalidateAll. They need no swap on a view model change because they
      // read mViewModel when fired.
      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.receiverAddressInput, null, null, null, receiverAddressInputandroidTextAttrChanged);
      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memoInput, null, null, null, memoInputandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x62L) != 0) {

      // In a full rebind, memoInput gets its text after its inverse listener is attached above,
      // while receiverAddressInput got its text before its listener. A text change here can
      // therefore call memoInputandroidTextAttrChanged.
      io.norredex.android.adapter.BindingAdapters.setText(this.memoInput, viewModelMemoGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {

      io.norredex.android.adapter.BindingAdapters.setText(this.walletAddressView, viewModelWalletAddressGet);
    }
    if ((dirtyFlags & 0x70L) != 0) {

      io.norredex.android.adapter.BindingAdapters.setText(this.summaryView, viewModelSummaryTextGet);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.receiverAddress
      flag 1 (0x2L): viewModel.memo
      flag 2 (0x4L): viewModel.amount
      flag 3 (0x8L): viewModel.walletAddress
      flag 4 (0x10L): viewModel.summaryText
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
    flag mapping end*/
  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With a parent, DataBindingUtil inflates the layout and creates the binding in one call.
    return android.databinding.DataBindingUtil.<ActivityTransactionBinding>inflate(inflater, io.norredex.android.R.layout.activity_transaction, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, then goes through bind, which checks the
    // root tag.
    return bind(inflater.inflate(io.norredex.android.R.layout.activity_transaction, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityTransactionBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTransactionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The root tag must name this layout. A view from another layout, or one without a tag, fails
    // here with a RuntimeException that shows the tag.
    if (!"layout/activity_transaction_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    // The constructor schedules the first full bind, so the returned binding has a pass pending.
    return new ActivityTransactionBinding(bindingComponent, view);
  }
}
