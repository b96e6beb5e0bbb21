/*
 * Backup screen for a newly made wallet. launch puts the wallet file text and the private key into
 * the intent. onCreate passes both to a WalletExportViewModel before binding it to the layout.
 */
package io.norredex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivitySaveKeyBinding;
import io.norredex.android.viewmodel.WalletExportViewModel;
import io.norredex.android.widgets.ToolbarActivity;

/**
 * Shows a new wallet file and its private key, each with a copy button.
 */
public class SaveKeyActivity extends ToolbarActivity {

    private ActivitySaveKeyBinding binding;
    private WalletExportViewModel viewModel;

    public static void launch(Context context, String walletFile, String privateKey) {
        Intent intent = new Intent(context, SaveKeyActivity.class);
        intent.putExtra("wallet_file", walletFile);
        intent.putExtra("private_key", privateKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("备份钱包");
        binding = inflateBinding(R.layout.activity_save_key);
        viewModel = new WalletExportViewModel(this);
        // setContent runs before setViewModel, so the binding's first pass already sees both
        // values.
        viewModel.setContent(getIntent().getStringExtra("wallet_file"), getIntent().getStringExtra("private_key"));
        binding.setViewModel(viewModel);
    }
}
