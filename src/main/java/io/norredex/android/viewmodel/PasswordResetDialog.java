/*
 * Lets the user choose a new password for an imported wallet, then rebuilds the wallet file under
 * that password. showResetDialog shows a form whose confirm handler validates the input, stores it
 * in newPassword and calls submitNewPassword. submitNewPassword imports the private key from
 * importResult again and chains a wallet download that uses the new password. On success the
 * returned wallet JSON is saved, SaveKeyActivity is started with it and the private key, and the
 * host activity finishes. On failure an error is shown and the dialog stays open.
 */
package io.norredex.android.viewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.R;
import io.norredex.android.activity.SaveKeyActivity;
import io.norredex.android.api.WalletService;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.model.ImportResult;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.ApiException;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.widgets.BaseActivity;
import io.norredex.android.widgets.BaseDialog;

public class PasswordResetDialog {
    private BaseActivity activity;
    private ImportResult importResult;

    /**
     * Set by the confirm handler just before submitNewPassword runs, and read later inside flatMap
     * on an io thread, so it must hold the validated value before the request chain starts.
     */
    private String newPassword = "";

    /**
     * Kept as a field so the cancel handler and the success callback can dismiss the dialog; it is
     * assigned in showResetDialog, so both paths depend on that call having run first.
     */
    private BaseDialog.Builder resetDialog;

    public PasswordResetDialog(BaseActivity activity, ImportResult importResult) {
        this.activity = activity;
        this.importResult = importResult;
    }

    public void showResetDialog() {
        View dialogView = DataBindingUtil
                .inflate(LayoutInflater.from(activity), R.layout.dialog_password_reset, null, false)
                .getRoot();
        resetDialog = new BaseDialog.Builder(activity);
        resetDialog
                .setTitle("重置密码")
                .setCustomView(dialogView)
                .setDismissOnButtonClick(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = ((TextInputEditText) dialogView.findViewById(R.id.input_password)).getText().toString();
                        // Checks run in order: empty, shorter than 8 characters, then mismatch
                        // with the repeat field. For example "abc1234" (7 characters) stops at the
                        // length check, while "abc12345" goes on to the comparison. The text is
                        // not trimmed here.
                        if (TextUtils.isEmpty(password)) {
                            activity.showToast("请输入密码");
                            return;
                        } else if (password.length() < 8) {
                            activity.showToast("密码至少为8位");
                            return;
                        } else {
                            if (!password.equals(((TextInputEditText) dialogView.findViewById(R.id.repeat_password)).getText().toString())) {
                                activity.showToast("两次输入密码不一致");
                                return;
                            }
                        }
                        newPassword = password;
                        submitNewPassword();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetDialog.dismiss();
                    }
                })
                .show();
    }

    private void submitNewPassword() {

        activity.showLoading();
        ApiClient
                .createZxcService(WalletService.class)
                .importPrivateKey(importResult.getPrvk())
                .flatMap(new Function<RespRet<ImportResult>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(RespRet<ImportResult> respRet) throws Exception {
                        ObservableSource<String> downloadWallet;
                        // Any status other than 200 becomes an error carrying the server message
                        // and the data as text, so the subscriber's onError runs instead of the
                        // download.
                        if (respRet.getStatus() != 200) {
                            downloadWallet = new ObservableSource<String>() {
                                @Override
                                public void subscribe(Observer<? super String> observer) {
                                    observer.onError(new ApiException(respRet.getMsg(), respRet.getData() + ""));
                                }
                            };
                        } else {
                            ImportResult data = respRet.getData();
                            downloadWallet = ApiClient
                                    .createZxcService(WalletService.class)
                                    .downloadWallet(data.getPrvk(), data.getPubk(), data.getAddr(), newPassword);
                        }
                        return downloadWallet;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(activity.lifecycleSubject) {
                    @Override
                    public void onSuccess(String walletJson) {
                        activity.hideLoading();
                        resetDialog.dismiss();
                        // The wallet file is saved before SaveKeyActivity is launched. The
                        // activity finishes last, after the new screen has been started with the
                        // JSON and the original private key.
                        WalletStore.saveWalletFile(walletJson);
                        activity.showToast("重置密码成功");
                        SaveKeyActivity.launch(activity, walletJson, importResult.getPrvk());
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.hideLoading();
                        activity.showError(e, "重置密码失败，请稍后再试");
                    }
                });
    }
}
