/*
 * Verifies a pasted wallet file and its password, then asks the service to import it so the user
 * can set a new password. onSubmit checks the inputs. verifyWalletFile parses the JSON and
 * confirms it belongs to the wallet address stored in preferences. importWalletFile sends the
 * address, password and crypto fields, and the response data opens PasswordResetDialog. Loading is
 * shown just before the request and hidden in both callbacks.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.api.WalletService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.model.ImportResult;
import io.norredex.android.model.WalletFile;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseActivity;
import io.norredex.android.widgets.BaseFragment;

public class WalletFileImportViewModel {

    private final BaseFragment fragment;
    public ObservableField<String> walletFileText;
    public ObservableField<String> walletPassword;

    public WalletFileImportViewModel(BaseFragment fragment) {
        this.fragment = fragment;
        walletFileText = new ObservableField<>("");
        walletPassword = new ObservableField<>("");
    }

    /**
     * Works the same as the button: only the Go action submits, and only it is reported as
     * handled.
     */
    public TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onSubmit(v);
                    handled = true;
                }
                return handled;
            }
        };
    }

    public void onSubmit(View v) {
        String walletJson = walletFileText.get().trim();
        if (TextUtils.isEmpty(walletJson)) {
            fragment.showToast("请输入钱包文本内容");
            return;
        }
        // The password is trimmed and must be at least 8 characters, the same minimum the reset
        // dialog enforces.
        String password = walletPassword.get().trim();
        if (TextUtils.isEmpty(password)) {
            fragment.showToast("请输入密码");
            return;
        } else if (password.length() < 8) {
            fragment.showToast("密码至少为8位");
            return;
        }
        verifyWalletFile(walletJson, password);
    }

    private void verifyWalletFile(String jsonString, String password) {
        WalletFile walletFile = new WalletFile();
        try {
            // Malformed JSON makes Gson throw, and it is reported as invalid content instead of
            // crashing.
            walletFile = new Gson().fromJson(jsonString, WalletFile.class);
        } catch (Exception e) {
            fragment.showToast("请输入有效的钱包文件内容");
            return;
        }
        // Gson can return null (for example for the text "null"), and absent keys leave fields
        // null, so all three are checked before use.
        if (walletFile == null || walletFile.getAddress() == null || walletFile.getCrypto() == null) {
            fragment.showToast("请输入有效的钱包文件内容");
            return;
        }
        // Only the file of the wallet whose address is stored in preferences is accepted; any
        // other address is refused before the request.
        if (!walletFile.getAddress().equals(PrefUtils.get(AppConstants.WALLET_ADDRESS))) {
            fragment.showToast("请输入正确的当前钱包文件");
            return;
        }
        // Loading starts only after every local check passes, so the early returns never leave the
        // indicator showing.
        fragment.showLoading();
        importWalletFile(walletFile, password);
    }

    private void importWalletFile(WalletFile walletFile, String password) {
        WalletStore.generateUuid();
        ApiClient
                .createZxcService(WalletService.class)
                .importWallet(walletFile.getAddress(), password, walletFile.getCrypto().getCipher(), walletFile.getCrypto().getCiphertext(), walletFile.getCrypto().getCipherParams()
                        , walletFile.getCrypto().getKdf(), walletFile.getCrypto().getKdfParams(), walletFile.getCrypto().getMac())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<ImportResult>>(fragment.lifecycleSubject) {
                    @Override
                    public void onSuccess(RespRet<ImportResult> importResultRespRet) {
                        fragment.hideLoading();
                        // As in the private-key flow, the host activity must be a BaseActivity for
                        // this cast.
                        new PasswordResetDialog((BaseActivity) fragment.getActivity(), importResultRespRet.getData()).showResetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fragment.hideLoading();
                        fragment.showError(e, "验证失败，请稍后再试");
                    }
                });
    }

}
