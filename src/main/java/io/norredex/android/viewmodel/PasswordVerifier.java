package io.norredex.android.viewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.R;
import io.norredex.android.api.WalletService;
import io.norredex.android.databinding.DialogPasswordInputBinding;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.model.ImportResult;
import io.norredex.android.model.WalletFile;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.widgets.BaseActivity;
import io.norredex.android.widgets.BaseDialog;

/**
 * Asks for the wallet password and checks it by decoding the stored wallet file. The decoded
 * wallet (keys and address) goes to the callback; a wrong password keeps the dialog open.
 */
public class PasswordVerifier {

    public interface ImportCallback {
        void onImported(ImportResult result);

        void onCancel();
    }

    private final BaseActivity activity;
    private final String title;
    private final ImportCallback callback;
    private BaseDialog.Builder dialog;

    public PasswordVerifier(BaseActivity activity, String title, ImportCallback callback) {
        this.activity = activity;
        this.title = title;
        this.callback = callback;
    }

    public void show() {
        final DialogPasswordInputBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(activity), R.layout.dialog_password_input, null, false);
        dialog = new BaseDialog.Builder(activity);
        dialog.setTitle(title)
                .setCustomView(binding.getRoot())
                .setDismissOnButtonClick(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String password = binding.passwordEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(password)) {
                            activity.showToast("请输入密码");
                        } else {
                            verify(password);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog.dismiss();
                        callback.onCancel();
                    }
                })
                .show();
    }

    private void verify(String password) {
        WalletFile walletFile = new Gson().fromJson(WalletStore.getWalletFile(), WalletFile.class);
        // A wallet imported from its private key has no stored file until its password is reset.
        if (walletFile == null) {
            activity.showToast("未找到钱包文件，请先重置密码");
            return;
        }
        WalletStore.generateUuid();
        activity.showLoading();
        ApiClient.createZxcService(WalletService.class).importWallet(walletFile.getAddress(),
                password,
                walletFile.getCrypto().getCipher(),
                walletFile.getCrypto().getCiphertext(),
                walletFile.getCrypto().getCipherParams(),
                walletFile.getCrypto().getKdf(),
                walletFile.getCrypto().getKdfParams(),
                walletFile.getCrypto().getMac())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<ImportResult>>(activity.lifecycleSubject) {
                    @Override
                    public void onSuccess(RespRet<ImportResult> resp) {
                        activity.hideLoading();
                        dialog.dismiss();
                        callback.onImported(resp.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.hideLoading();
                        activity.showError(e, "密码验证失败，请稍后再试");
                    }
                });
    }
}
