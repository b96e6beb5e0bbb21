/*
 * A data-bound dialog for update prompts, with a title, message, progress value and two buttons.
 * Each setter writes a variable on the DialogUpdateBinding, and the layout reads those variables.
 * The binding's forceUpdate variable starts true and is also what setButtonsVisible sets.
 */
package io.norredex.android.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;

import io.norredex.android.R;
import io.norredex.android.databinding.DialogUpdateBinding;

public class UpdateDialog extends AppCompatDialog {
	
	private DialogUpdateBinding binding;
	private boolean dismissed;
	private Boolean autoDismiss = true;
	
	public UpdateDialog(Context context) {
		super(context, R.style.BaseDialog);
		initView(context);
	}
	
	public UpdateDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView(context);
	}
	
	protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}
	
	private void initView(Context context) {
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_update, null, false);
		// forceUpdate starts true, the same value setButtonsVisible(true) gives.
		binding.setForceUpdate(true);
		setContentView(binding.getRoot());
	}
	
	public void setMessage(String content) {
		binding.setContent(content);
	}
	
	public void setTitleText(String title) {
		binding.setTitle(title);
	}
	
	public void setProgressValue(int progress) {
		binding.setProgress(progress);
	}
	
	public void setPositiveButton(String buttonText, final View.OnClickListener listener) {
		binding.setButtonText(buttonText);
		// autoDismiss is read when the button is set, so setAutoDismiss must be called before the
		// button setters to take effect.
		if (autoDismiss) {
			binding.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The caller's listener runs first, and the dialog closes afterwards.
					listener.onClick(v);
					dismiss();
				}
			});
		} else {
			binding.setConfirmListener(listener);
		}
	}
	
	public void setNegativeButton(String text, final View.OnClickListener listener) {
		binding.setCancelText(text);
		if (autoDismiss) {
			binding.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(v);
					dismiss();
				}
			});
		} else {
			binding.setCancelListener(listener);
		}
	}
	
	public void setAutoDismiss(Boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}
	
	public void setButtonsVisible(boolean visible) {
		binding.setForceUpdate(visible);
	}
	
	public boolean isDismissed() {
		return dismissed;
	}
	
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}
	
}
