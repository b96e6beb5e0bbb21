/*
 * Backs the private-key import form. The keyboard Go action and the import button run the same
 * checks on the trimmed key, and a key that passes is sent to the wallet service. On success, the
 * address the server returns is saved to preferences and the host activity finishes. On failure,
 * loading is hidden and an error is shown.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.norredex.android.api.WalletService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.model.ImportResult;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseFragment;

public class ImportPrivateKeyViewModel {

    private final BaseFragment fragment;

    /**
     * 导入钱包的私钥
     */
    public ObservableField<String> privateKey;

    public ImportPrivateKeyViewModel(BaseFragment fragment) {
        this.fragment = fragment;
        privateKey = new ObservableField<>("");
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
        final String key = privateKey.get().trim();
        if (TextUtils.isEmpty(key)) {
            fragment.showToast("请输入密钥");
            return;
        }
        // A trimmed key shorter than 64 characters is rejected. Longer keys pass this check
        // unchanged.
        if (key.length() < 64) {
            fragment.showToast("请输入有效的密钥");
            return;
        }
        importPrivateKey(key);
    }

    private void importPrivateKey(String key) {
        // generateUuid runs before loading is shown and the request is made, so it happens even
        // when the import later fails.
        WalletStore.generateUuid();
        fragment.showLoading();
        ApiClient.createZxcService(WalletService.class).importPrivateKey(key)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<ImportResult>>(fragment.lifecycleSubject) {
                    @Override
                    public void onSuccess(RespRet<ImportResult> resp) {
                        fragment.hideLoading();
                        // Stores the address from the response, not anything derived from the key
                        // here. The home wallet model reads this preference when it is
                        // constructed.
                        PrefUtils.putString(AppConstants.WALLET_ADDRESS, resp.getData().getAddr());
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
