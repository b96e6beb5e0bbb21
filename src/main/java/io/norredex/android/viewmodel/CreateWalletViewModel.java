/*
 * Validates a password and its confirmation from data-bound fields, then creates a wallet through
 * two chained server calls: the first generates a key set, and the second turns those keys and the
 * password into wallet JSON. On success the wallet address goes into preferences, the JSON is
 * saved through WalletStore, and the key-saving screen opens with the JSON and the private key
 * before this screen finishes. The private key is carried from the chaining step to the success
 * callback in a field.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonParser;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.activity.SaveKeyActivity;
import io.norredex.android.api.WalletService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.model.CreateResult;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.ApiException;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseActivity;

public class CreateWalletViewModel {
    private final BaseActivity activity;
    public ObservableField<String> passwordField;
    public ObservableField<String> confirmField;
    /**
     * Set inside the flatMap step on the io thread and read in onSuccess on the main thread, so it
     * holds the key from the latest successful generate response.
     */
    private String privateKey;

    public CreateWalletViewModel(BaseActivity activity) {
        this.activity = activity;
        passwordField = new ObservableField<>("");
        confirmField = new ObservableField<>("");
    }

    /**
     * Only the IME "Go" action submits and reports the event as handled; returning false for any
     * other action leaves it to the default editor handling.
     */
    public TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submit(v);
                    handled = true;
                }
                return handled;
            }
        };
    }

    public void submit(View view) {
        // Both inputs are trimmed before checking, so surrounding spaces neither count toward the
        // minimum length nor cause a mismatch; " abcdefgh " is accepted as "abcdefgh".
        final String pwd = passwordField.get().trim();
        String confirm = confirmField.get().trim();
        // Checks run in order: empty, shorter than 8 characters, then mismatch. Only the first
        // failing check shows its toast, and createWallet runs only when all three pass.
        if (TextUtils.isEmpty(pwd)) {
            activity.showToast("请输入密码");
        } else if (pwd.length() < 8) {
            activity.showToast("密码至少为8位");
        } else if (!pwd.equals(confirm)) {
            activity.showToast("两次输入密码不一致");
        } else {
            createWallet(pwd);
        }
    }

    private void createWallet(final String password){
        WalletStore.generateUuid();
        activity.showLoading();
        ApiClient.createZxcService(WalletService.class)
            .generateWallet()
            .flatMap(new Function<RespRet<CreateResult>, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(final RespRet<CreateResult> respRet) throws Exception {
                    ObservableSource<String> observable;
                    // Only status 200 continues to the download request. Any other status becomes
                    // a source that errors at once with an ApiException built from the message and
                    // the data as a string, so the failure lands in onError below instead of
                    // onSuccess.
                    if(respRet.getStatus() == 200){
                        CreateResult result = respRet.getData();
                        privateKey = result.getPrivateKey();
                        observable = ApiClient.createZxcService(WalletService.class)
                            .downloadWallet(result.getPrivateKey(), result.getPublicKey(), result.getAddress(), password);
                    }else{
                        observable = new ObservableSource<String>() {
                            @Override
                            public void subscribe(Observer<? super String> observer) {
                                observer.onError(new ApiException(respRet.getMsg(),respRet.getData()+""));
                            }
                        };
                    }
                    return observable;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<String>(activity.lifecycleSubject) {
                @Override
                public void onSuccess(String walletJson) {
                    activity.hideLoading();
                    activity.showToast("创建成功");
                    //保存钱包地址
                    String address = (new JsonParser()).parse(walletJson).getAsJsonObject().get("address").getAsString();
                    PrefUtils.put(AppConstants.WALLET_ADDRESS, address);
                    //保存钱包文件
                    WalletStore.saveWalletFile(walletJson);
                    // Runs after the address and wallet file are saved; finish then removes the
                    // creation screen from the back stack.
                    SaveKeyActivity.launch(activity, walletJson, privateKey);
                    activity.finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Pairs with the showLoading call in createWallet, so the loading indicator is
                    // cleared on the failure path as well.
                    activity.hideLoading();
                    activity.showError(e, "创建失败，请稍后再试");
                }
            });
    }
}
