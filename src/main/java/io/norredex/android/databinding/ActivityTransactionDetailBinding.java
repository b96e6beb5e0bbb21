/*
 * Fills a transaction detail screen from a Transaction and a subtitle string, walking
 * transaction.value.txInfo with a null check at each step. Neither variable is observed. There are
 * no registration slots and onFieldChange always returns false, so the views refresh only after
 * setTransaction, setSubtitle or invalidateAll. executeBindings takes and clears the dirty bits
 * and adds branch bits from isIncoming. It then writes the amount, icon, id, memo and time on a
 * transaction change or full rebind, and the from/to pair on every pass. A missing transaction,
 * value or txInfo leaves those reads null and counts as outgoing.
 */
package io.norredex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import io.norredex.android.model.Transaction;

public class ActivityTransactionDetailBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;
  @NonNull
  private final android.widget.TextView amountLabel;
  @NonNull
  public final android.widget.TextView fromView;
  @NonNull
  private final android.widget.TextView txIdView;
  @NonNull
  private final android.widget.TextView timeView;
  @NonNull
  public final android.widget.TextView toView;
  @NonNull
  private final android.widget.TextView memoView;
  // variables
  @Nullable
  private String mSubtitle;
  @Nullable
  private Transaction mTransaction;

  /**
   * Starts with every bit set and is reset to 0x4 by the constructor's invalidateAll. The branch
   * bits 0x8 and up are added only to the local copy in executeBindings and are never stored here.
   */
  private long mDirtyFlags = -1;

  public ActivityTransactionDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, so changes inside a Transaction are not watched.
    super(bindingComponent, root, 0);
    // Seven views are collected. Slots follow the layout, not field order, e.g. fromView is slot 5
    // and toView is slot 4.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.amountLabel = (android.widget.TextView) bindings[1];
    this.amountLabel.setTag(null);
    this.fromView = (android.widget.TextView) bindings[5];
    this.fromView.setTag(null);
    this.memoView = (android.widget.TextView) bindings[3];
    this.memoView.setTag(null);
    this.timeView = (android.widget.TextView) bindings[6];
    this.timeView.setTag(null);
    this.toView = (android.widget.TextView) bindings[4];
    this.toView.setTag(null);
    this.txIdView = (android.widget.TextView) bindings[2];
    this.txIdView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is in both masks 0x7 and 0x5, so a full rebind runs every step.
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
      // Id 22 is the transaction and id 2 is the subtitle. Any other id returns false, and a value
      // of the wrong type fails its cast with ClassCastException.
      if (22 == variableId) {
        setTransaction((Transaction) variable);
      }
      else if (2 == variableId) {
        setSubtitle((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setTransaction(@Nullable Transaction Transaction) {
    this.mTransaction = Transaction;
    synchronized(this) {
      // Bit 0x1 is in both 0x5 and 0x7, so a new transaction rewrites every view.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  @Nullable
  public Transaction getTransaction() {
    return mTransaction;
  }
  public void setSubtitle(@Nullable String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
      // Bit 0x2 is only in 0x7, so a subtitle change rewrites fromView and toView alone. It still
      // reads txInfo to decide which of the two gets the subtitle.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slots were registered, so there is never a field change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setter called during the pass leaves its bit for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String txInfoGetAmount = null;
    boolean txInfoIsIncoming = false;
    java.lang.String subtitle = mSubtitle;
    java.lang.String txInfoAddress = null;
    java.lang.String txInfoNotes = null;
    io.norredex.android.model.Transaction transaction = mTransaction;
    java.lang.String txInfoTime = null;
    java.lang.String transactionTxId = null;
    java.lang.String toText = null;
    io.norredex.android.model.Transaction.TrxValue.TxInfo transactionValueTxInfo = null;
    io.norredex.android.model.Transaction.TrxValue transactionValue = null;
    java.lang.String fromText = null;
    android.graphics.drawable.Drawable amountLabelAndroidDrawableIncomeAmountAmountLabelAndroidDrawableExpendAmountDrawable = null;

    if ((dirtyFlags & 0x7L) != 0) {
      // The chain is read on every pass, even a subtitle-only one, because the from/to choice
      // needs isIncoming and the address.
      if (transaction != null) {
        // read transaction.value
        transactionValue = transaction.getValue();
      }
      if (transactionValue != null) {
        // read transaction.value.txInfo
        transactionValueTxInfo = transactionValue.getTxInfo();
      }
      // Amount, notes and time are read only on a transaction change or full rebind, matching the
      // 0x5 view updates below.
      if ((dirtyFlags & 0x5L) != 0) {
        if (transactionValueTxInfo != null) {
          // read transaction.value.txInfo.amount
          txInfoGetAmount = transactionValueTxInfo.getAmount();
          // read transaction.value.txInfo.notes
          txInfoNotes = transactionValueTxInfo.getNotes();
          // read transaction.value.txInfo.time
          txInfoTime = transactionValueTxInfo.getTime();
        }
      }
      // Stays false when txInfo is null, so a missing transaction is shown as outgoing with the
      // expend icon.
      if (transactionValueTxInfo != null) {
        // read transaction.value.txInfo.isIncoming
        txInfoIsIncoming = transactionValueTxInfo.isIncoming();
      }
      if ((dirtyFlags & 0x7L) != 0) {
        // Exactly one of 0x8 (outgoing) or 0x100 (incoming) is set, and both are in mask 0x108, so
        // the address is read on every pass that reaches here. Example: a subtitle-only pass 0x2
        // with an incoming transaction becomes 0x2|0x10|0x100, and 0x100 triggers the address
        // read.
        if(txInfoIsIncoming) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x80L;
        }
      }
      if ((dirtyFlags & 0x5L) != 0) {
        if(txInfoIsIncoming) {
          dirtyFlags |= 0x40L;
        }
        else {
          dirtyFlags |= 0x20L;
        }
      }
      if ((dirtyFlags & 0x5L) != 0) {
        // The drawable is resolved through amountLabel: the income icon when incoming, otherwise
        // the expend icon.
        if(txInfoIsIncoming) {
              // read TRUE ? @drawable/ic_trx_income_l : @drawable/ic_trx_expend_l
        amountLabelAndroidDrawableIncomeAmountAmountLabelAndroidDrawableExpendAmountDrawable = getDrawableFromResource(amountLabel, io.norredex.android.R.drawable.ic_trx_income_l);
        }
        else {
              // read FALSE ? @drawable/ic_trx_income_l : @drawable/ic_trx_expend_l
        amountLabelAndroidDrawableIncomeAmountAmountLabelAndroidDrawableExpendAmountDrawable = getDrawableFromResource(amountLabel, io.norredex.android.R.drawable.ic_trx_expend_l);
        }
      }
      if ((dirtyFlags & 0x5L) != 0) {
        // txId comes from the transaction itself, so it is shown even when value or txInfo is
        // null.
        if (transaction != null) {
          // read transaction.txId
          transactionTxId = transaction.getTxId();
        }
      }
    }
    // This sits outside the 0x7 block, but its bits are set only inside that block, so it runs
    // only on passes that entered it.
    if ((dirtyFlags & 0x108L) != 0) {
      if (transactionValueTxInfo != null) {
        // read transaction.value.txInfo.address
        txInfoAddress = transactionValueTxInfo.getAddress();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      // The subtitle fills the side of the transfer that is not the address. When incoming, toView
      // gets the subtitle and fromView the address; when outgoing, they swap.
      if(txInfoIsIncoming) {
          toText = subtitle;
      }
      else {
          toText = txInfoAddress;
      }
      if(txInfoIsIncoming) {
          fromText = txInfoAddress;
      }
      else {
          fromText = subtitle;
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // Runs on a transaction change or full rebind. With a null transaction all four texts are
      // null and the icon is the expend one.
      android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.amountLabel, amountLabelAndroidDrawableIncomeAmountAmountLabelAndroidDrawableExpendAmountDrawable);
      io.norredex.android.adapter.BindingAdapters.setText(this.amountLabel, txInfoGetAmount);
      io.norredex.android.adapter.BindingAdapters.setText(this.txIdView, transactionTxId);
      io.norredex.android.adapter.BindingAdapters.setText(this.memoView, txInfoNotes);
      io.norredex.android.adapter.BindingAdapters.setText(this.timeView, txInfoTime);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Example: with a null transaction, isIncoming is false and the address is null, so fromView
      // shows the subtitle and toView gets null.
      io.norredex.android.adapter.BindingAdapters.setText(this.fromView, fromText);
      io.norredex.android.adapter.BindingAdapters.setText(this.toView, toText);
    }
  }
  /* flag mapping
      flag 0 (0x1L): transaction
      flag 1 (0x2L): subtitle
      flag 2 (0x4L): null
      flags 3-8 (0x8L-0x100L): branches of transaction.value.txInfo.isIncoming
    flag mapping end*/
  @NonNull
  public static ActivityTransactionDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTransactionDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With a parent, DataBindingUtil inflates the layout and creates the binding in one call.
    return android.databinding.DataBindingUtil.<ActivityTransactionDetailBinding>inflate(inflater, io.norredex.android.R.layout.activity_transaction_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityTransactionDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTransactionDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, then goes through bind for the tag check.
    return bind(inflater.inflate(io.norredex.android.R.layout.activity_transaction_detail, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityTransactionDetailBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTransactionDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A root not tagged as this layout fails with a RuntimeException that shows the tag.
    if (!"layout/activity_transaction_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityTransactionDetailBinding(bindingComponent, view);
  }
}
