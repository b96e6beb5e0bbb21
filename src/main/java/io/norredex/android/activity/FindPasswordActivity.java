/*
 * Password recovery screen. Under the toolbar it inflates activity_password_find and binds a
 * FindPasswordViewModel made with this activity, which holds the form's behaviour.
 */
package io.norredex.android.activity;

import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityPasswordFindBinding;
import io.norredex.android.viewmodel.FindPasswordViewModel;
import io.norredex.android.widgets.ToolbarActivity;

public class FindPasswordActivity extends ToolbarActivity {

    private ActivityPasswordFindBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
        binding = inflateBinding(R.layout.activity_password_find);
        binding.setViewModel(new FindPasswordViewModel(this));
    }
}
