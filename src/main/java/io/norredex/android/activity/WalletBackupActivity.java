package io.norredex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityWalletBackupBinding;
import io.norredex.android.model.ImportResult;
import io.norredex.android.viewmodel.WalletBackupPagerViewModel;
import io.norredex.android.widgets.ToolbarActivity;

/**
 * Backup of the wallet decoded by the password check: a wallet-file tab and a private-key tab.
 */
public class WalletBackupActivity extends ToolbarActivity {

    private ActivityWalletBackupBinding binding;

    public static void start(Context context, ImportResult result) {
        Intent intent = new Intent(context, WalletBackupActivity.class);
        intent.putExtra("import_result", new Gson().toJson(result));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("备份钱包");
        binding = inflateBinding(R.layout.activity_wallet_backup);
        binding.setViewModel(new WalletBackupPagerViewModel(this));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * Read from the intent on each call, so tabs restored before onCreate finishes get it too.
     */
    public ImportResult getImportResult() {
        return new Gson().fromJson(getIntent().getStringExtra("import_result"), ImportResult.class);
    }
}
