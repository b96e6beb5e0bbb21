/*
 * Registration screen. It sets activity_register as the whole content view through DataBindingUtil
 * rather than through the toolbar base, and binds a RegisterViewModel made with this activity.
 */
package io.norredex.android.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.RegisterActivityBinding;
import io.norredex.android.viewmodel.RegisterViewModel;
import io.norredex.android.widgets.BaseActivity;

/**
 * The layout has its own back button, so this screen has no toolbar.
 */
public class RegisterActivity extends BaseActivity {

    private RegisterActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        binding.setViewModel(new RegisterViewModel(this));
    }
}
