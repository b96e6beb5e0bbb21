/*
 * Drives the wallet-file backup form. The user types a password twice and it is checked locally.
 * The private key, public key and address from the host activity's import result are then sent
 * with the password to a wallet service, which returns the wallet file content. On success the
 * content is shown, saved through WalletStore and made available to copy to the clipboard, and
 * backupPending turns false.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.norredex.android.activity.WalletBackupActivity;
import io.norredex.android.api.WalletService;
import io.norredex.android.fragment.WalletFileFragment;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.model.ImportResult;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.utils.ClipboardHelper;
import io.norredex.android.widgets.BaseActivity;

public class WalletFileBackupViewModel {

    private WalletFileFragment fragment;
    /**
     * Starts true and is set false only by a successful backup.
     */
    public ObservableBoolean backupPending = new ObservableBoolean(true);
    public ObservableField<String> password;
    public ObservableField<String> passwordConfirm;
    public ObservableField<String> walletFileContent = new ObservableField<>("");
    private final BaseActivity activity;
    private ImportResult walletInfo;


    public WalletFileBackupViewModel(WalletFileFragment fragment) {
        this.fragment = fragment;
        // The host activity must be a WalletBackupActivity that is also a BaseActivity, or the
        // casts throw ClassCastException. The fragment must already be attached, since
        // getImportResult is called on its activity.
        this.activity = (BaseActivity) this.fragment.getActivity();
        password = new ObservableField<>("");
        passwordConfirm = new ObservableField<>("");
        walletInfo = ((WalletBackupActivity) this.fragment.getActivity()).getImportResult();

    }

    public void onStart() {
    }

    public void onStop() {
    }

    public TextView.OnEditorActionListener getEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Go action submits; other actions return false so their default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitPassword(v);
                    handled = true;
                }

                return handled;
            }
        };
    }

    public void copyWalletFile(View view) {
        ClipboardHelper.copyToClipboard("wallet_file", walletFileContent.get());
        activity.showToast("钱包文件内容已复制到剪贴板");
    }

    /**
     * Checks run in order: empty, shorter than 8 characters after trimming, then mismatch with the
     * confirmation. The first check that fails shows its toast and stops. E.g. "abc" fails on
     * length, and "abcdefgh" with a different confirmation fails on the match.
     */
    public void submitPassword(View view) {
        String passwordText = password.get().trim();
        String confirmPwdText = passwordConfirm.get().trim();

        if (TextUtils.isEmpty(passwordText)) {
            activity.showToast("请输入密码");
        } else if (passwordText.length() < 8) {
            activity.showToast("密码至少为8位");
        } else if (!passwordText.equals(confirmPwdText)) {
            activity.showToast("两次输入密码不一致");
        } else {
            backupWallet();

        }

    }

    private void backupWallet() {
        fragment.showLoading();
        // The password is trimmed again here, so what is sent matches the text that passed
        // validation.
        ApiClient.createZxcService(WalletService.class)
                .downloadWallet(walletInfo.getPrvk(), walletInfo.getPubk(), walletInfo.getAddr(), password.get().trim())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(fragment.lifecycleSubject) {
                    @Override
                    public void onSuccess(String content) {
                        fragment.hideLoading();

                        backupPending.set(false);
                        // Must run before the content is saved and the toast shown, so the bound
                        // view shows the file text that the copy action later reads.
                        walletFileContent.set(content);
                        WalletStore.saveWalletFile(content);

                        fragment.showToast("备份成功，请保存钱包文件");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fragment.hideLoading();
                        fragment.showError(e, "备份失败，请稍后再试");
                    }
                });
    }


}
