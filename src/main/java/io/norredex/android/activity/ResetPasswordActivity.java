/*
 * Inflates the reset layout under the toolbar and binds a ResetPasswordPagerViewModel made with
 * this activity. It then links the tab strip to the view pager so each tab switches to its page.
 */
package io.norredex.android.activity;

import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityResetPasswordBinding;
import io.norredex.android.viewmodel.ResetPasswordPagerViewModel;
import io.norredex.android.widgets.ToolbarActivity;

/**
 * Reset wallet password: a wallet-file tab and a private-key tab.
 */
public class ResetPasswordActivity extends ToolbarActivity {

    private ActivityResetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("重置密码");
        binding = inflateBinding(R.layout.activity_reset_password);
        binding.setViewModel(new ResetPasswordPagerViewModel(this));
        // The tabs take their labels from the pager adapter's page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
