package io.norredex.android.viewmodel;

import android.view.View;

import io.norredex.android.activity.CreateWalletActivity;
import io.norredex.android.activity.ImportWalletActivity;
import io.norredex.android.widgets.BaseFragment;

/**
 * The wallet selector's two entries. The wallet page is shown by the wrapper on resume once a
 * wallet address is stored.
 */
public class WalletEntryViewModel {

    private final BaseFragment fragment;

    public WalletEntryViewModel(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onCreateWallet(View view) {
        fragment.openActivity(CreateWalletActivity.class);
    }

    public void onImportWallet(View view) {
        fragment.openActivity(ImportWalletActivity.class);
    }
}
