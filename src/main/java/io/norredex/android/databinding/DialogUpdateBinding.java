/*
 * Drives an update dialog layout from eight plain variables: a title, content text, progress, a
 * force-update flag, confirm and cancel button texts, and two click listeners. Each setter stores
 * its value, sets that variable's bit in dirtyFlags, notifies and requests a rebind.
 * executeBindings later snapshots and clears the flags and updates only the views whose bits are
 * set, or all of them when bit 0x100 from invalidateAll is set. Visibility is derived from the
 * values: empty texts, a false flag or non-positive progress hide their views. Clicks reach the
 * caller's listeners through two reusable wrapper objects.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;

public class DialogUpdateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the content FrameLayout is found by id, in slot 9. The other slots are views
        // located by their layout tags.
        sViewsWithIds.put(R.id.content, 9);
    }

    @Nullable
    private View.OnClickListener confirmListener;

    @Nullable
    private View.OnClickListener cancelListener;

    @Nullable
    private String content;

    @Nullable
    private String title;

    @Nullable
    private Integer progress;

    @Nullable
    private Boolean forceUpdate;

    @Nullable
    private String buttonText;

    @Nullable
    private String cancelText;

    /**
     * Created on first use and then reused on every rebind, so each button's listener object
     * changes only when the wrapper returns null.
     */
    private ConfirmClickListener confirmWrapper;
    private CancelClickListener cancelWrapper;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView titleView;

    @NonNull
    private final TextView contentView;

    @NonNull
    private final ProgressBar progressBar;

    @NonNull
    private final View forceDivider;

    @NonNull
    private final LinearLayout forceLayout;

    @NonNull
    private final TextView cancelButton;

    @NonNull
    private final View cancelDivider;

    @NonNull
    private final TextView confirmButton;

    @NonNull
    public final FrameLayout contentLayout;
    /**
     * Bits 0x1 to 0x80 belong one each to the eight variables, in setter order, and 0x100 means
     * rebind everything. Starting at -1 marks all of them dirty.
     */
    private long dirtyFlags = -1L;

    public DialogUpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 10 slots. Indexes 0–8 are the tagged views that carry expressions, and 9 is
        // R.id.content from sViewsWithIds, exposed as the public contentLayout field.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.contentLayout = (FrameLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Every view read from a tagged slot has its tag cleared, while the id-mapped
        // contentLayout keeps its own.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.contentView = (TextView) bindings[2];
        this.contentView.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.forceDivider = (View) bindings[4];
        this.forceDivider.setTag(null);
        this.forceLayout = (LinearLayout) bindings[5];
        this.forceLayout.setTag(null);
        this.cancelButton = (TextView) bindings[6];
        this.cancelButton.setTag(null);
        this.cancelDivider = (View) bindings[7];
        this.cancelDivider.setTag(null);
        this.confirmButton = (TextView) bindings[8];
        this.confirmButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x100 is enough, because every mask in executeBindings includes that
            // bit.
            dirtyFlags = 0x100L;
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
        // variable ids are the generated BR ids of this layout's variables
        if (7 == variableId) {
            setConfirmListener((View.OnClickListener) variable);
        } else if (5 == variableId) {
            setCancelListener((View.OnClickListener) variable);
        } else if (9 == variableId) {
            setContent((String) variable);
        } else if (21 == variableId) {
            setTitle((String) variable);
        } else if (18 == variableId) {
            setProgress((Integer) variable);
        } else if (4 == variableId) {
            setForceUpdate((Boolean) variable);
        } else if (8 == variableId) {
            setButtonText((String) variable);
        } else if (6 == variableId) {
            setCancelText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfirmListener(@Nullable View.OnClickListener confirmListener) {
        // The field is written before the dirty bit is set, so a rebind that sees the bit also
        // reads the new value. The same order holds in every setter below.
        this.confirmListener = confirmListener;
        synchronized (this) {
            // Bit 0x1 selects the confirm button's click listener in executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public void setCancelListener(@Nullable View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        synchronized (this) {
            // Bit 0x2 selects the cancel button's click listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public void setContent(@Nullable String content) {
        this.content = content;
        synchronized (this) {
            // Bit 0x4 selects contentView's text.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public String getContent() {
        return content;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // Bit 0x8 selects titleView's text.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setProgress(@Nullable Integer progress) {
        this.progress = progress;
        synchronized (this) {
            // Bit 0x10 selects both the progress value and the visibility of progressBar.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public Integer getProgress() {
        return progress;
    }

    public void setForceUpdate(@Nullable Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        synchronized (this) {
            // Bit 0x20 selects the visibility of the force-update divider and layout.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setButtonText(@Nullable String buttonText) {
        this.buttonText = buttonText;
        synchronized (this) {
            // Bit 0x40 selects the confirm button's text and visibility.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public String getButtonText() {
        return buttonText;
    }

    public void setCancelText(@Nullable String cancelText) {
        this.cancelText = cancelText;
        synchronized (this) {
            // Bit 0x80 selects the cancel button's text and visibility, together with the cancel
            // divider.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public String getCancelText() {
        return cancelText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        android.view.View.OnClickListener confirmListener = null;
        java.lang.Boolean forceUpdate = null;
        java.lang.String cancelText = null;
        android.view.View.OnClickListener cancelListener = null;
        int forceUpdateVisibility = 0;
        int buttonTextVisibility = 0;
        java.lang.String content = null;
        java.lang.Integer progress = null;
        int cancelTextVisibility = 0;
        java.lang.String buttonText = null;
        java.lang.String title = null;
        int progressValue = 0;
        // The flags are snapshotted and cleared under the lock. A setter that runs during the rest
        // of this method sets its bit again and causes another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // All eight fields are read once into locals, so a single pass works on one consistent set
        // of values.
        confirmListener = this.confirmListener;
        cancelListener = this.cancelListener;
        content = this.content;
        title = this.title;
        progress = this.progress;
        forceUpdate = this.forceUpdate;
        buttonText = this.buttonText;
        cancelText = this.cancelText;

        ConfirmClickListener confirmClick = null;
        // With a null listener, confirmClick stays null and the button's listener is cleared
        // further down. Otherwise the shared wrapper is pointed at the new listener.
        if (((dirtyFlags & 0x101L) != 0)
                && (confirmListener != null)) {
            if (confirmWrapper == null) {
                confirmWrapper = new ConfirmClickListener();
            }
            confirmClick = confirmWrapper.setListener(confirmListener);
        }
        CancelClickListener cancelClick = null;
        if (((dirtyFlags & 0x102L) != 0)
                && (cancelListener != null)) {
            if (cancelWrapper == null) {
                cancelWrapper = new CancelClickListener();
            }
            cancelClick = cancelWrapper.setListener(cancelListener);
        }

        boolean hasProgress = false;
        boolean forceUpdateValue = false;
        int progressVisibility = 0;
        // safeUnbox turns a null Boolean into false. So a null forceUpdate hides the divider and
        // layout (GONE), and only TRUE shows them.
        if ((dirtyFlags & 0x120L) != 0) {
            forceUpdateValue = DynamicUtil.safeUnbox(forceUpdate);
            if ((dirtyFlags & 0x120L) != 0) {
                if (forceUpdateValue) {
                    // The branch bits from 0x200 upward are written only to the local copy, and
                    // nothing later in this method tests them.
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }

            forceUpdateVisibility = ((forceUpdateValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // A null progress unboxes to 0. For example, null or 0 gives GONE with progress 0,
            // while 45 gives VISIBLE with progress 45, and a negative value is also hidden.
            progressValue = DynamicUtil.safeUnbox(progress);
            hasProgress = progressValue > 0;
            if ((dirtyFlags & 0x110L) != 0) {
                if (hasProgress) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }

            progressVisibility = ((hasProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // TextUtils.isEmpty treats null and "" alike. Either one hides the confirm button, and
            // any other text shows it.
            boolean buttonTextEmpty = TextUtils.isEmpty(buttonText);
            if ((dirtyFlags & 0x140L) != 0) {
                if (buttonTextEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            buttonTextVisibility = ((buttonTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // An empty or null cancelText hides both the cancel button and its divider, so no
            // stray divider stays on screen.
            boolean cancelTextEmpty = TextUtils.isEmpty(cancelText);
            if ((dirtyFlags & 0x180L) != 0) {
                if (cancelTextEmpty) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            cancelTextVisibility = ((cancelTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // BindingAdapters.setText is used instead of TextView.setText for every text in this
            // method.
            BindingAdapters.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            BindingAdapters.setText(this.contentView, content);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // The progress value is applied even when the bar is hidden, for example 0 together
            // with GONE.
            this.progressBar.setProgress(progressValue);
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.forceDivider.setVisibility(forceUpdateVisibility);
            this.forceLayout.setVisibility(forceUpdateVisibility);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            BindingAdapters.setText(this.cancelButton, cancelText);
            this.cancelButton.setVisibility(cancelTextVisibility);
            this.cancelDivider.setVisibility(cancelTextVisibility);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            BindingAdapters.setText(this.confirmButton, buttonText);
            this.confirmButton.setVisibility(buttonTextVisibility);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // Listeners are applied after the texts and visibility, and a null value clears the
            // click handler.
            this.confirmButton.setOnClickListener(confirmClick);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.cancelButton.setOnClickListener(cancelClick);
        }
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogUpdateBinding>inflate(inflater, R.layout.dialog_update, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.dialog_update, null, false), bindingComponent);
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view makes bind throw a
        // RuntimeException.
        if (!"layout/dialog_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogUpdateBinding(bindingComponent, view);
    }
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        /**
         * Returns null for a null listener so that the caller installs no handler. Otherwise it
         * returns this same instance, now delegating to value.
         */
        public ConfirmClickListener setListener(android.view.View.OnClickListener value) {
            this.listener = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates to whichever listener was set last. executeBindings only installs this
            // wrapper after setting a non-null listener.
            this.listener.onClick(arg0);
        }
    }
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        /**
         * Works the same way as ConfirmClickListener.setListener: it returns null for a null
         * listener, and otherwise this instance.
         */
        public CancelClickListener setListener(android.view.View.OnClickListener value) {
            this.listener = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
