/*
 * A borderless loading dialog with a percentage label. Back can cancel it, but a touch outside
 * does not.
 */
package io.norredex.android.widgets;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import io.norredex.android.R;

/**
 * 带进度显示的Loading对话框
 */
public class LoadingDialog extends AppCompatDialog {
	
	private TextView progressText;
	
	public LoadingDialog(Context context) {
		super(context, R.style.NoBackgroundDialog);
		setupViews();
	}
	
	private void setupViews() {
		setContentView(R.layout.dialog_loading);
		progressText = findViewById(R.id.progressText);
		
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
	
	public void setProgress(int progress) {
		// Any value outside 0 to 100 hides the label and closes the dialog. For example, -1 or 101
		// both dismiss it.
		if (progress < 0 || progress > 100) {
			progressText.setVisibility(View.GONE);
			dismiss();
		} else {
			// %% prints a literal percent sign, so 42 shows as "42%".
			progressText.setText(String.format("%1$d%%", progress));
			if (progressText.getVisibility() == View.GONE) {
				progressText.setVisibility(View.VISIBLE);
			}
		}
	}


}
