/*
 * Binds one transaction row to a Transaction. The static inflate and bind methods build the row
 * and check its root tag, and the constructor maps the row's views into fields. setTransaction or
 * invalidateAll sets bits in dirtyFlags and asks for a rebind. executeBindings takes and clears
 * those bits under the object's lock, walks from the transaction to its value and then to txInfo
 * with a null check at each step, and writes address, date, label and status into the text views.
 * The incoming flag picks the label's left icon.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.model.Transaction;

public class ItemTransactionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // content_layout and amount_layout carry no bound values; they are found by id and land in
        // slots 5 and 6, read into contentLayout and amountLayout.
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.amount_layout, 6);
    }

    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout amountLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final TextView statusText;
    /**
     * Starts with every bit set so bindings count as pending until the constructor's invalidateAll
     * sets 0x2; guarded by synchronized (this).
     */
    private long dirtyFlags = -1L;
    @Nullable
    private Transaction transaction;

    public ItemTransactionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 7 slots: 0 is the root, 1 to 4 are the date, title, label and status texts, and 5
        // and 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.amountLayout = (LinearLayout) bindings[6];
        this.contentLayout = (LinearLayout) bindings[5];
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[3];
        this.labelText.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        setRootTag(root);
        // Ending with invalidateAll makes the first pass fill every view even without a
        // transaction; then texts are null and the label gets the expend icon.
        invalidateAll();
    }

    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, so the tag check still runs.
        return bind(inflater.inflate(io.norredex.android.R.layout.item_transaction, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTransactionBinding>inflate(inflater, io.norredex.android.R.layout.item_transaction, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTransactionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTransactionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws, naming the tag that was found.
        if (!"layout/item_transaction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTransactionBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2; both bits lead to the same full write, so
            // nothing is lost.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 22 is handled; the value is cast to Transaction, so another type throws
        // ClassCastException, and other ids return false.
        if (22 == variableId) {
            setTransaction((Transaction) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTransaction(@Nullable Transaction transaction) {
        // The views change only in the next executeBindings, which bit 0x1 and requestRebind
        // schedule.
        this.transaction = transaction;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Transaction getTransaction() {
        return transaction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields inside a Transaction are not observed; changes to them appear only after another
        // setTransaction or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock lets a setTransaction during this pass set a
            // fresh bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String txInfoLabel = null;
        io.norredex.android.model.Transaction transaction = this.transaction;
        java.lang.String txInfoStatus = null;
        java.lang.String txInfoAddress = null;
        java.lang.String txInfoDate = null;
        Drawable labelTextViewCompoundDrawableLeft = null;
        boolean txInfoIncome = false;

        io.norredex.android.model.Transaction.TrxValue.TxInfo txInfo = null;
        io.norredex.android.model.Transaction.TrxValue transactionValue = null;

        // 0x1: transaction changed, 0x2: full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {


            // A null at any link (transaction, value or txInfo) stops the walk and leaves all
            // strings null and txInfoIncome false.
            if (transaction != null) {
                // read transaction.value
                transactionValue = transaction.getValue();
            }


            if (transactionValue != null) {
                // read transaction.value.txInfo
                txInfo = transactionValue.getTxInfo();
            }


            if (txInfo != null) {
                // read transaction.value.txInfo.label
                txInfoLabel = txInfo.getLabel();
                // read transaction.value.txInfo.status
                txInfoStatus = txInfo.getStatus();
                // read transaction.value.txInfo.address
                txInfoAddress = txInfo.getAddress();
                // read transaction.value.txInfo.date
                txInfoDate = txInfo.getDate();
                // read transaction.value.txInfo.incoming
                txInfoIncome = txInfo.isIncoming();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (txInfoIncome) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // Loads the drawable through labelText. For example, incoming true gives
            // ic_trx_income; false, or no txInfo at all, gives ic_trx_expend.
            labelTextViewCompoundDrawableLeft = txInfoIncome ? getDrawableFromResource(labelText, io.norredex.android.R.drawable.ic_trx_income) : getDrawableFromResource(labelText, io.norredex.android.R.drawable.ic_trx_expend);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title view shows the transaction's address, not a title field.
            io.norredex.android.adapter.BindingAdapters.setText(this.titleText, txInfoAddress);
            io.norredex.android.adapter.BindingAdapters.setText(this.dateText, txInfoDate);
            // The left drawable is set on labelText alongside its text, so the icon and the label
            // change in the same pass.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.labelText, labelTextViewCompoundDrawableLeft);
            io.norredex.android.adapter.BindingAdapters.setText(this.labelText, txInfoLabel);
            io.norredex.android.adapter.BindingAdapters.setText(this.statusText, txInfoStatus);
        }
    }
}
