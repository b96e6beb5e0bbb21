/*
 * Exposes the private key from the hosting backup activity's import result as a bindable field,
 * and copies it to the clipboard on request.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import io.norredex.android.activity.WalletBackupActivity;
import io.norredex.android.fragment.PrivateKeyFragment;
import io.norredex.android.model.ImportResult;
import io.norredex.android.utils.ClipboardHelper;

public class WalletBackupViewModel {
    public ObservableField<String> privateKey = new ObservableField<>("");
    private PrivateKeyFragment fragment;
    private WalletBackupActivity activity;

    public WalletBackupViewModel(PrivateKeyFragment fragment) {
        this.fragment = fragment;
        // The cast requires the fragment to be hosted by a WalletBackupActivity when the view
        // model is created.
        this.activity = ((WalletBackupActivity) this.fragment.getActivity());
    }

    public void refresh() {
        privateKey.set(fetchPrivateKey());
    }

    public void onShow() {
        privateKey.set(fetchPrivateKey());
    }

    public void copyPrivateKey(View view) {
        ClipboardHelper.copyToClipboard("wallet_prk", privateKey.get());
        activity.showToast("私钥已复制到剪贴板");
    }

    private String fetchPrivateKey() {
        ImportResult importResult = ((WalletBackupActivity) fragment.getActivity()).getImportResult();
        // Reads the activity's import result again on each call, so refresh and onShow pick up a
        // new import; with none, the key is an empty string.
        return null == importResult ? "" : importResult.getPrvk();
    }
}
