/*
 * Holds a wallet file's JSON and its private key for display, and lets the user copy either one to
 * the clipboard or close the screen.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import io.norredex.android.utils.ClipboardHelper;
import io.norredex.android.widgets.BaseActivity;

public class WalletExportViewModel {
    private final BaseActivity activity;
    public ObservableField<String> walletFileContent;
    public ObservableField<String> privateKey;

    public WalletExportViewModel(BaseActivity activity) {
        this.activity = activity;
        walletFileContent = new ObservableField<>("");
        privateKey = new ObservableField<>("");
    }

    /**
     * Both fields start empty, so the copy actions copy empty text until this is called.
     */
    public void setContent(String wallet, String key) {
        walletFileContent.set(wallet);
        privateKey.set(key);
    }

    public void copyWalletFile(View view) {
        // Each copy uses its own clipboard label and then confirms with a toast.
        ClipboardHelper.copyToClipboard("wallet_file", walletFileContent.get());
        activity.showToast("钱包文件内容已复制到剪贴板");
    }

    public void copyPrivateKey(View view) {
        ClipboardHelper.copyToClipboard("wallet_prk", privateKey.get());
        activity.showToast("私钥已复制到剪贴板");
    }

    public void close(View view) {
        activity.finish();
    }
}
