/*
 * Dialog built through a Builder that keeps the title, message, button texts and message gravity
 * in observable fields and binds itself to the dialog_base layout. create() makes a new dialog
 * with the BaseDialog style, swaps in a custom view if one was set, and applies the cancel
 * settings. show() creates the dialog on first use and reuses it after that. A button click calls
 * the stored listener with the dialog and a fixed which value, then dismisses the dialog unless
 * that was turned off.
 */
package io.norredex.android.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import io.norredex.android.R;
import io.norredex.android.databinding.DialogBaseBinding;

/**
 * Constructors are protected, so code outside this package and its subclasses gets instances
 * through Builder.create.
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface {

    protected BaseDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    protected BaseDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    /**
     * Each setter returns the Builder for chaining. Plain fields are read only when create runs,
     * while the observable fields also notify their observers when they are changed later.
     */
    public static class Builder {

        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public ObservableField<String> title = new ObservableField<>();
        public ObservableField<String> message = new ObservableField<>();
        public ObservableField<String> positiveText = new ObservableField<>();
        public ObservableField<String> negativeText = new ObservableField<>();
        /**
         * The message's gravity: centred across until setGravity is called.
         */
        public ObservableField<Integer> gravity = new ObservableField<>(Gravity.CENTER_HORIZONTAL);
        /**
         * When set before create, it replaces every child of the layout's content area.
         */
        public View customView;
        private final Context context;
        private BaseDialog dialog;
        private DialogBaseBinding binding;
        /**
         * True by default, so either button closes the dialog after its listener runs.
         */
        private Boolean dismissOnButtonClick = true;
        private OnCancelListener cancelListener;
        /**
         * This flag and cancelable both default to true and are copied onto the dialog in create,
         * so changing them afterwards does not affect a dialog that already exists.
         */
        private Boolean canceledOnTouchOutside = true;
        private Boolean cancelable = true;

        /**
         * The context builds the dialog and resolves string resources, which the resource-id
         * setters look up at the moment they are called.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title.set(title);
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.title.set(context.getString(title));
            return this;
        }

        public Builder setMessage(String message) {
            this.message.set(message);
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            this.message.set(context.getString(message));
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity.set(gravity);
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Sets both the text and the listener; setPositiveText changes only the text and keeps any
         * listener already set.
         */
        public Builder setPositiveButton(String positiveText, OnClickListener positiveListener) {
            this.positiveText.set(positiveText);
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int positiveText, OnClickListener positiveListener) {
            this.positiveText.set(context.getString(positiveText));
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText.set(positiveText);
            return this;
        }

        public Builder setPositiveText(@StringRes int positiveText) {
            this.positiveText.set(context.getString(positiveText));
            return this;
        }

        public Builder setNegativeButton(String negativeText, OnClickListener negativeListener) {
            this.negativeText.set(negativeText);
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int negativeText, OnClickListener negativeListener) {
            this.negativeText.set(context.getString(negativeText));
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText.set(negativeText);
            return this;
        }

        public Builder setNegativeText(@StringRes int negativeText) {
            this.negativeText.set(context.getString(negativeText));
            return this;
        }

        public Builder setDismissOnButtonClick(boolean autoDismiss) {
            dismissOnButtonClick = autoDismiss;
            return this;
        }

        public Builder setCanceledOnTouchOutside(Boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The listener receives 1 as its which argument, and onNegativeClick passes 0. dialog must
         * already exist, which create ensures before the layout is bound.
         */
        public void onPositiveClick(View view) {
            if (positiveListener != null) {
                positiveListener.onClick(dialog, 1);
            }
            // Dismissal comes after the listener, so the listener still sees the dialog open.
            if (dismissOnButtonClick) {
                dialog.dismiss();
            }
        }

        public void onNegativeClick(View view) {
            if (negativeListener != null) {
                negativeListener.onClick(dialog, 0);
            }
            if (dismissOnButtonClick) {
                dialog.dismiss();
            }
        }

        /**
         * Each call builds a new dialog and binding and overwrites the stored ones, so show,
         * dismiss and the click handlers then act on the newest dialog.
         */
        public BaseDialog create() {
            dialog = new BaseDialog(context);
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_base, null, false);
            // Binding the Builder itself lets the layout use its observable fields and click
            // methods directly.
            binding.setBuilder(this);
            dialog.setContentView(binding.getRoot());
            if (customView != null) {
                // The layout's own content children are removed first, so only the custom view
                // appears there.
                binding.contentLayout.removeAllViews();
                binding.contentLayout.addView(customView);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public void show() {
            // Reuses a dialog from an earlier create or show, so plain settings changed after
            // that, such as the custom view or cancel flags, do not reach it.
            if (dialog == null) {
                dialog = create();
            }
            dialog.show();
        }

        public void dismiss() {
            // Does nothing before the first create or show, or when the dialog is already hidden.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
