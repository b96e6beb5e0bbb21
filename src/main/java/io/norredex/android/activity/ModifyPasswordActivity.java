/*
 * Password change screen. Under the toolbar it inflates activity_password_modify and binds a
 * ModifyPasswordViewModel made with this activity, which carries the form's behaviour.
 */
package io.norredex.android.activity;

import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityPasswordModifyBinding;
import io.norredex.android.viewmodel.ModifyPasswordViewModel;
import io.norredex.android.widgets.ToolbarActivity;

public class ModifyPasswordActivity extends ToolbarActivity {

    private ActivityPasswordModifyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        binding = inflateBinding(R.layout.activity_password_modify);
        binding.setViewModel(new ModifyPasswordViewModel(this));
    }
}
