/*
 * Binds four nullable values to a list row: a LinearLayout root holding three TextViews. Label
 * fills the title view, value fills the subtitle and detail fills the indicator's text, while
 * selected picks the indicator's text colour and right-hand drawable. Each setter stores its
 * value, ORs in its own dirty bit, notifies under its variable id and requests a rebind.
 * executeBindings later takes the flags and zeroes them under the lock, then touches only the
 * views whose bits are set. The static inflate and bind methods create instances from the item
 * layout.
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
import io.norredex.android.adapter.BindingAdapters;

public class AppraiseAttendanceItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView mTitleView;
    @NonNull
    private final TextView mSubtitleView;
    @Nullable
    private java.lang.String mLabel;
    @Nullable
    private java.lang.String mDetail;
    @Nullable
    private java.lang.Boolean mSelected;
    @Nullable
    private java.lang.String mValue;


    /**
     * Dirty bits are 0x1 label, 0x2 selected, 0x4 value, 0x8 detail and 0x10 everything. Starting
     * at -1 marks every bit pending until the constructor's invalidateAll replaces the value with
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    public AppraiseAttendanceItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings finds the layout's 4 views: index 0 is the root, and 1 to 3 are the title,
        // subtitle and indicator views. invalidateAll comes last so that the first full bind is
        // scheduled only after every view field is assigned.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitleView = (TextView) bindings[1];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (TextView) bindings[2];
        this.mSubtitleView.setTag(null);
        this.mIndicatorView = (TextView) bindings[3];
        this.mIndicatorView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is contained in every mask used in executeBindings, so the next pass redraws
            // all four views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns whether the id belongs to this layout. Unknown ids change nothing and give
        // false, and a value of the wrong type for a known id fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // variable ids: 10 label, 11 selected, 19 value, 15 detail
        if (10 == variableId) {
            setLabel((String) variable);
        } else if (11 == variableId) {
            setSelected((Boolean) variable);
        } else if (19 == variableId) {
            setValue((String) variable);
        } else if (15 == variableId) {
            setDetail((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * All four setters follow this pattern. Setting the same string again still marks the bit and
     * rebinds. The lock keeps the OR from racing with executeBindings, which reads and zeroes the
     * same flags.
     */
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    public void setDetail(@Nullable String Detail) {
        this.mDetail = Detail;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public String getDetail() {
        return mDetail;
    }

    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public Boolean getSelected() {
        return mSelected;
    }

    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public String getValue() {
        return mValue;
    }

    /**
     * The constructor passes 0 observed fields to super, so there is no field change to react to
     * and this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter running during binding
        // therefore sets a fresh bit and schedules another pass through requestRebind, instead of
        // having its bit wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label = mLabel;
        java.lang.Boolean selected = mSelected;
        boolean safeUnboxSelected = false;
        int indicatorTextColor = 0;
        java.lang.String value = mValue;
        java.lang.String detail = mDetail;
        Drawable indicatorDrawable = null;
        // 0x12 means selected or everything changed. safeUnbox turns a null Boolean into false, so
        // null and false both give the primary text colour and the transparent drawable, while
        // true gives the accent colour and the down arrow. Example: setSelected(true) sets 0x2;
        // 0x2 & 0x12 is nonzero, so the indicator is restyled, but 0x2 & 0x11 is zero, so the
        // title is left alone.
        if ((dirtyFlags & 0x12L) != 0) {
            safeUnboxSelected = DynamicUtil.safeUnbox(selected);
            if ((dirtyFlags & 0x12L) != 0) {
                if (safeUnboxSelected) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }


            if (safeUnboxSelected) {
                indicatorTextColor = getColorFromResource(mIndicatorView, R.color.colorAccentLight);
            } else {
                indicatorTextColor = getColorFromResource(mIndicatorView, R.color.textColorPrimary);
            }

            indicatorDrawable = (safeUnboxSelected) ?
                    getDrawableFromResource(mIndicatorView, R.drawable.ic_arrow_blue_down) :
                    getDrawableFromResource(mIndicatorView, R.drawable.transparent);
        }
        // Each text mask pairs one variable's bit with 0x10: 0x11 for label, 0x14 for value and
        // 0x18 for detail.
        if ((dirtyFlags & 0x11L) != 0) {
            BindingAdapters.setText(this.mTitleView, label);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            BindingAdapters.setText(this.mSubtitleView, value);
        }
        // The indicator gets its colour and drawable from selected, and separately its text from
        // detail, so changing one of the two leaves the other untouched.
        if ((dirtyFlags & 0x12L) != 0) {
            this.mIndicatorView.setTextColor(indicatorTextColor);
            TextViewBindingAdapter.setDrawableRight(this.mIndicatorView, indicatorDrawable);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setText(this.mIndicatorView, detail);
        }
    }

    @NonNull
    public static AppraiseAttendanceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppraiseAttendanceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AppraiseAttendanceItemBinding>inflate(inflater, R.layout.item_appraise_attendance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AppraiseAttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppraiseAttendanceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the inflated view goes straight through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_appraise_attendance, null, false), bindingComponent);
    }

    @NonNull
    public static AppraiseAttendanceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppraiseAttendanceItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag differs from this layout's tag string, including a view with a null
        // tag, makes bind throw a RuntimeException that names the tag it found.
        if (!"layout/item_appraise_attendance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppraiseAttendanceItemBinding(bindingComponent, view);
    }

    /**
     * Public access to the indicator view; it is assigned in the constructor along with the
     * private view fields.
     */
    @NonNull
    public final TextView mIndicatorView;
}
