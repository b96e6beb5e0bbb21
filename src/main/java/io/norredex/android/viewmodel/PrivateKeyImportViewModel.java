/*
 * Backs the private-key import screen. On submit the bound privateKeyText is checked and sent to
 * the import service, and the response data is passed to PasswordResetDialog so the user can set a
 * new password. Submission comes from a button click or the keyboard Go action.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.api.WalletService;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.model.ImportResult;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.widgets.BaseActivity;
import io.norredex.android.widgets.BaseFragment;

public class PrivateKeyImportViewModel {

    private final BaseFragment fragment;
    public ObservableField<String> privateKeyText;

    public PrivateKeyImportViewModel(BaseFragment fragment) {
        this.fragment = fragment;
        privateKeyText = new ObservableField<>("");
    }

    /**
     * Only IME_ACTION_GO submits and reports the action as handled; any other action returns
     * false, so the editor keeps its default behaviour.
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
        // The key is trimmed before the checks. Anything under 64 characters is rejected, so a
        // 63-character string shows the invalid-key toast, while one of 64 or more goes to the
        // request.
        String privateKey = privateKeyText.get().trim();
        if (TextUtils.isEmpty(privateKey)) {
            fragment.showToast("请输入密钥");
            return;
        } else if (privateKey.length() < 64) {
            fragment.showToast("请输入有效的密钥");
            return;
        }
        importPrivateKey(privateKey);
    }

    private void importPrivateKey(String privateKey) {
        // A new UUID is generated in WalletStore before each import request.
        WalletStore.generateUuid();
        fragment.showLoading();
        ApiClient
                .createZxcService(WalletService.class)
                .importPrivateKey(privateKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<ImportResult>>(fragment.lifecycleSubject) {
                    @Override
                    public void onSuccess(RespRet<ImportResult> importResultRespRet) {
                        fragment.hideLoading();
                        // The host activity must be a BaseActivity, or this cast throws.
                        new PasswordResetDialog((BaseActivity) fragment.getActivity(), importResultRespRet.getData()).showResetDialog();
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
