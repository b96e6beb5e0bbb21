/*
 * Backs the wallet-file import form. The keyboard Go action and the import button both validate
 * the trimmed file text and password. The file text is then parsed as JSON with Gson, and its
 * address and crypto fields are sent with the password to the wallet service. On success, the
 * returned address goes to preferences, the raw file text is saved to WalletStore, and the host
 * activity finishes. On failure, loading is hidden and an error is shown.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;

import io.norredex.android.api.WalletService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.model.ImportResult;
import io.norredex.android.model.WalletFile;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseFragment;

public class ImportWalletFileViewModel {

    private final BaseFragment fragment;

    /**
     * 钱包文件
     */
    public ObservableField<String> fileContent;
    /**
     * 导入钱包密码
     */
    public ObservableField<String> password;

    public ImportWalletFileViewModel(BaseFragment fragment) {
        this.fragment = fragment;
        fileContent = new ObservableField<>("");
        password = new ObservableField<>("");
    }

    public TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Go action is consumed. Other actions return false, so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onImportClick(textView);
                    return true;
                }
                return false;
            }
        };
    }

    public void onImportClick(View v) {
        // The checks run in order: empty content, empty password, then a password shorter than 8
        // characters. The first check that fails shows its toast and stops.
        final String file = fileContent.get().trim();
        if (TextUtils.isEmpty(file)) {
            fragment.showToast("请输入钱包文本内容");
            return;
        }
        final String pass = password.get().trim();
        if (TextUtils.isEmpty(pass)) {
            fragment.showToast("请输入密码");
            return;
        }
        // Length counts the trimmed password. For example, " abcdefg " trims to 7 characters and
        // is rejected.
        if (pass.length() < 8) {
            fragment.showToast("密码至少为8位");
            return;
        }
        importWalletFile(file, pass);
    }

    private void importWalletFile(final String content, String password) {
        WalletFile walletFile = new WalletFile();
        // A parse exception, or JSON without the crypto section, shows a toast and stops before
        // any loading state or request.
        try {
            walletFile = new Gson().fromJson(content, WalletFile.class);
        } catch (Exception e) {
            fragment.showToast("请输入有效的钱包文件内容");
            return;
        }
        if (walletFile == null || walletFile.getCrypto() == null) {
            fragment.showToast("请输入有效的钱包文件内容");
            return;
        }

        // generateUuid runs only after parsing succeeds but before the request, so it happens even
        // when the import later fails.
        WalletStore.generateUuid();
        fragment.showLoading();
        // Sends the file's address and each crypto field with the password. Any other JSON fields
        // are parsed but not sent.
        ApiClient.createZxcService(WalletService.class).importWallet(walletFile.getAddress(),
                password,
                walletFile.getCrypto().getCipher(),
                walletFile.getCrypto().getCiphertext(),
                walletFile.getCrypto().getCipherParams(),
                walletFile.getCrypto().getKdf(),
                walletFile.getCrypto().getKdfParams(),
                walletFile.getCrypto().getMac())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<ImportResult>>(fragment.lifecycleSubject) {
                    @Override
                    public void onSuccess(RespRet<ImportResult> resp) {
                        fragment.hideLoading();
                        PrefUtils.putString(AppConstants.WALLET_ADDRESS, resp.getData().getAddr());
                        // Saves the trimmed raw text rather than the parsed object, and only after
                        // the server accepts the import.
                        WalletStore.saveWalletFile(content);
                        fragment.getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fragment.hideLoading();
                        fragment.showError(e, "导入失败，请稍后再试");
                    }
                });
    }
}
