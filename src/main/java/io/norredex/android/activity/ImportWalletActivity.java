/*
 * Inflates the import layout under the toolbar and binds an ImportPagerViewModel made with this
 * activity. It then links the tab strip to the view pager so the tabs show and switch its pages.
 */
package io.norredex.android.activity;

import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityImportWalletBinding;
import io.norredex.android.viewmodel.ImportPagerViewModel;
import io.norredex.android.widgets.ToolbarActivity;

/**
 * Import wallet: a wallet-file tab and a private-key tab.
 */
public class ImportWalletActivity extends ToolbarActivity {

    private ActivityImportWalletBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("导入钱包");
        binding = inflateBinding(R.layout.activity_import_wallet);
        binding.setViewModel(new ImportPagerViewModel(this));
        // setupWithViewPager builds the tabs from the pager adapter's page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
