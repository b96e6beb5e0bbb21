/*
 * Binds a dialog layout (title, message, two buttons with a divider, and a content frame) to a
 * BaseDialog.Builder. The builder's five observable fields, negativeText, gravity, positiveText,
 * message and title, are registered under slots 0 to 4. A change in one of them, or setting a new
 * builder, sets a bit in mDirtyFlags and requests a rebind that updates only the affected views.
 * Button clicks go through two reusable listener classes that forward to the builder's
 * onNegativeClick and onPositiveClick. An empty button text hides that button, and an empty left
 * text also hides the divider.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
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
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BindingAdapters;
import io.norredex.android.widgets.BaseDialog;

public class DialogBaseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        // The content frame is found by its view id and gets index 6, after the six views at
        // indices 0 to 5.
        viewIdsMap.put(R.id.content, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView messageView;
    @NonNull
    private final TextView leftButton;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView rightButton;
    @NonNull
    public final FrameLayout contentLayout;
    /**
     * Created on first use and reused for every builder after that; stays null until a non-null
     * builder has been bound.
     */
    private PositiveClickListener positiveClickListener;
    private NegativeClickListener negativeClickListener;
    @Nullable
    private BaseDialog.Builder builder;

    /**
     * Bits: 0x1 negativeText, 0x2 gravity, 0x4 positiveText, 0x8 message, 0x10 title, 0x20 builder
     * replaced, 0x40 full rebind. The field starts with every bit set, and the constructor's
     * invalidateAll narrows it to 0x40. The higher bits 0x80 to 0x400 appear only in the local
     * copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 matches the number of observable slots used with updateRegistration (0 to 4).
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdsMap);
        // Index 6 is the content frame mapped by id through viewIdsMap. It is the only public view
        // and the only one whose tag is left alone.
        this.contentLayout = (FrameLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.messageView = (TextView) bindings[2];
        this.messageView.setTag(null);
        this.leftButton = (TextView) bindings[3];
        this.leftButton.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        this.rightButton = (TextView) bindings[5];
        this.rightButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is included in every mask tested in executeBindings, so a full rebind refreshes
            // all views and both click listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the builder's variable id is accepted; other ids return false and change nothing.
        if (3 == variableId) {
            setBuilder((BaseDialog.Builder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBuilder(@Nullable BaseDialog.Builder builder) {
        // Bit 0x20 makes the next pass re-read every builder field and rebind both click
        // listeners.
        this.builder = builder;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public BaseDialog.Builder getBuilder() {
        return builder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match updateRegistration: 0 negativeText (left button), 1 gravity, 2 positiveText
        // (right button), 3 message, 4 title.
        switch (localFieldId) {
            case 0:
                return onChangeBuilderLeftText((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeBuilderGravity((ObservableField<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeBuilderRightText((ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeBuilderMessage((ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeBuilderTitle((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBuilderLeftText(ObservableField<java.lang.String> BuilderLeftText, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other id is ignored, here and in the four
        // handlers below.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuilderGravity(ObservableField<java.lang.Integer> BuilderGravity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuilderRightText(ObservableField<java.lang.String> BuilderRightText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuilderMessage(ObservableField<java.lang.String> BuilderMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuilderTitle(ObservableField<java.lang.String> BuilderTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String builderTitle = null;
        java.lang.String builderRightText = null;
        int builderGravityBoxUnbox = 0;
        android.databinding.ObservableField<java.lang.Integer> builderGravity = null;
        io.norredex.android.widgets.BaseDialog.Builder builder = this.builder;
        android.databinding.ObservableField<java.lang.String> builderRightText1 = null;
        java.lang.String builderLeftText = null;
        android.databinding.ObservableField<java.lang.String> builderLeftText1 = null;
        DialogBaseBinding.PositiveClickListener builderOnPositiveClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> builderMessage = null;
        java.lang.String builderMessage1 = null;
        DialogBaseBinding.NegativeClickListener builderOnNegativeClickAndroidViewViewOnClickListener = null;
        int builderLeftTextIsEmptyTextViewGONEViewVISIBLE = 0;
        int builderRightTextIsEmptyTextViewGONEViewVISIBLE = 0;
        boolean builderRightTextIsEmpty = false;
        android.databinding.ObservableField<java.lang.String> builderTitle1 = null;
        boolean builderLeftTextIsEmpty = false;

        if ((dirtyFlags & 0x7fL) != 0) {


            // The listeners depend only on the builder reference, so they are rebuilt just when
            // the builder is replaced or on a full rebind. With a null builder both become null,
            // and the buttons lose their click handlers.
            if ((dirtyFlags & 0x60L) != 0) {

                if ((dirtyFlags & 0x60L) != 0) {
                    if(builder != null) {
                        if (positiveClickListener == null) {
                            positiveClickListener = new PositiveClickListener();
                        }
                        // setBuilder returns the same instance, so the button keeps the same
                        // listener object with only its builder swapped.
                        builderOnPositiveClickAndroidViewViewOnClickListener = positiveClickListener.setBuilder(builder);
                    }
                    else {
                        builderOnPositiveClickAndroidViewViewOnClickListener = null;
                    }
                    if(builder != null) {
                        if (negativeClickListener == null) {
                            negativeClickListener = new NegativeClickListener();
                        }
                        builderOnNegativeClickAndroidViewViewOnClickListener = negativeClickListener.setBuilder(builder);
                    }
                    else {
                        builderOnNegativeClickAndroidViewViewOnClickListener = null;
                    }
                }
            }
            // 0x61 means negativeText changed, the builder was replaced, or a full rebind was
            // asked for.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (builder != null) {
                        // read builder.negativeText
                        builderLeftText1 = builder.negativeText;
                    }
                    updateRegistration(0, builderLeftText1);


                    if (builderLeftText1 != null) {
                        // read builder.negativeText.get()
                        builderLeftText = builderLeftText1.get();
                    }


                    // read TextUtils.isEmpty(builder.negativeText.get())
                    builderLeftTextIsEmpty = android.text.TextUtils.isEmpty(builderLeftText);
                // Bits 0x400 (empty) and 0x200 (non-empty) only record which branch this pass
                // took.
                if ((dirtyFlags & 0x61L) != 0) {
                    if(builderLeftTextIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read TextUtils.isEmpty(builder.negativeText.get()) ? View.GONE : View.VISIBLE
                builderLeftTextIsEmptyTextViewGONEViewVISIBLE = ((builderLeftTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (builder != null) {
                        // read builder.gravity
                        builderGravity = builder.gravity;
                    }
                    updateRegistration(1, builderGravity);


                    java.lang.Integer builderGravityGet = null;
                    if (builderGravity != null) {
                        // read builder.gravity.get()
                        builderGravityGet = builderGravity.get();
                    }
                    // safeUnbox turns a null Integer into 0, so a missing builder, gravity field
                    // or gravity value gives gravity 0 instead of failing on unboxing.
                    builderGravityBoxUnbox = android.databinding.DynamicUtil.safeUnbox(builderGravityGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (builder != null) {
                        // read builder.positiveText
                        builderRightText1 = builder.positiveText;
                    }
                    updateRegistration(2, builderRightText1);


                    if (builderRightText1 != null) {
                        // read builder.positiveText.get()
                        builderRightText = builderRightText1.get();
                    }


                    // read TextUtils.isEmpty(builder.positiveText.get())
                    builderRightTextIsEmpty = android.text.TextUtils.isEmpty(builderRightText);
                // Same scheme as the left text, with 0x100 for empty and 0x80 for non-empty.
                if ((dirtyFlags & 0x64L) != 0) {
                    if(builderRightTextIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read TextUtils.isEmpty(builder.positiveText.get()) ? View.GONE : View.VISIBLE
                builderRightTextIsEmptyTextViewGONEViewVISIBLE = ((builderRightTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (builder != null) {
                        // read builder.message
                        builderMessage = builder.message;
                    }
                    updateRegistration(3, builderMessage);


                    if (builderMessage != null) {
                        // read builder.message.get()
                        builderMessage1 = builderMessage.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (builder != null) {
                        // read builder.title
                        builderTitle1 = builder.title;
                    }
                    updateRegistration(4, builderTitle1);


                    if (builderTitle1 != null) {
                        // read builder.title.get()
                        builderTitle = builderTitle1.get();
                    }
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // A missing builder or title field passes null to the shared text adapter.
            io.norredex.android.adapter.BindingAdapters.setText(this.titleView, builderTitle);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Gravity has its own bit, so a gravity change does not rewrite the message text, and
            // a message change does not reset gravity.
            this.messageView.setGravity(builderGravityBoxUnbox);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            io.norredex.android.adapter.BindingAdapters.setText(this.messageView, builderMessage1);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The left button gets NegativeClickListener, which calls onNegativeClick. The right
            // button gets PositiveClickListener, which calls onPositiveClick.
            this.leftButton.setOnClickListener(builderOnNegativeClickAndroidViewViewOnClickListener);
            this.rightButton.setOnClickListener(builderOnPositiveClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Example: negativeText null or "" makes TextUtils.isEmpty true, so the left button
            // and the divider both become GONE while the right button is untouched. Any non-empty
            // text shows both.
            io.norredex.android.adapter.BindingAdapters.setText(this.leftButton, builderLeftText);
            this.leftButton.setVisibility(builderLeftTextIsEmptyTextViewGONEViewVISIBLE);
            this.divider.setVisibility(builderLeftTextIsEmptyTextViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            io.norredex.android.adapter.BindingAdapters.setText(this.rightButton, builderRightText);
            // Only the right button hides on empty positive text; the divider follows the left
            // text alone.
            this.rightButton.setVisibility(builderRightTextIsEmptyTextViewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, the layout is inflated through DataBindingUtil with the given component,
        // which also creates the binding.
        return DataBindingUtil.<DialogBaseBinding>inflate(inflater, R.layout.dialog_base, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then lets bind check the root's tag.
        return bind(inflater.inflate(R.layout.dialog_base, null, false), bindingComponent);
    }

    @NonNull
    public static DialogBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must name the dialog_base layout; any other view, or a null tag, makes
        // bind throw.
        if (!"layout/dialog_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBaseBinding(bindingComponent, view);
    }
    /**
     * Click listener for the right button, holding the builder set last. setBuilder returns null
     * for a null builder, so the listener is never attached and onClick can only run after a
     * non-null builder was set.
     */
    public static class PositiveClickListener implements android.view.View.OnClickListener{
        private BaseDialog.Builder builder;

        public PositiveClickListener setBuilder(BaseDialog.Builder builder) {
            this.builder = builder;
            return this.builder == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.builder.onPositiveClick(view);
        }
    }
    /**
     * Forwards left-button clicks to the builder set last. Same null handling as
     * PositiveClickListener.
     */
    public static class NegativeClickListener implements android.view.View.OnClickListener{
        private BaseDialog.Builder builder;

        public NegativeClickListener setBuilder(BaseDialog.Builder builder) {
            this.builder = builder;
            return this.builder == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.builder.onNegativeClick(view);
        }
    }
}
