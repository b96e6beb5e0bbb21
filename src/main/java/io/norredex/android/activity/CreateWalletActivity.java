/*
 * Wallet creation screen. Under the shared toolbar it inflates activity_create_wallet and binds a
 * CreateWalletViewModel. The view model is built with this activity, so the form's actions can
 * reach the screen.
 */
package io.norredex.android.activity;

import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityCreateWalletBinding;
import io.norredex.android.viewmodel.CreateWalletViewModel;
import io.norredex.android.widgets.ToolbarActivity;

public class CreateWalletActivity extends ToolbarActivity {

    private ActivityCreateWalletBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("创建钱包");
        binding = inflateBinding(R.layout.activity_create_wallet);
        // The view model receives the activity, not the binding.
        binding.setViewModel(new CreateWalletViewModel(this));
    }
}
