package io.norredex.android.viewmodel;

import android.content.Intent;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.api.WalletService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.model.ImportResult;
import io.norredex.android.model.QrCodeContent;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseActivity;

import java.text.DecimalFormat;

/**
 * The send form: from the own address to a receiver, an amount and a memo. Sending asks for the
 * wallet password, whose decoded private key signs the transfer.
 */
public class TransactionViewModel {

    private final BaseActivity activity;
    public ObservableField<String> walletAddress;
    public ObservableField<String> receiverAddress;
    public ObservableField<String> amount;
    public ObservableField<String> memo;
    /**
     * Shown above the receiver address with the amount as it will be sent, e.g. "1.5" for "1.50";
     * empty while the amount is not a positive number.
     */
    public ObservableField<String> summaryText;
    private final DecimalFormat amountFormat = new DecimalFormat("0.########");

    /**
     * content is the scanned receive code, or null for an empty form.
     */
    public TransactionViewModel(BaseActivity activity, QrCodeContent content) {
        this.activity = activity;
        walletAddress = new ObservableField<>(PrefUtils.getString(AppConstants.WALLET_ADDRESS));
        receiverAddress = new ObservableField<>(content == null || content.getAddress() == null ? "" : content.getAddress());
        amount = new ObservableField<>(content == null || content.getAmount() == null ? "" : content.getAmount());
        memo = new ObservableField<>("");
        summaryText = new ObservableField<>(summarize(amount.get()));
    }

    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String summarize(String text) {
        double value = parseAmount(text);
        return value > 0 ? "向以下地址转账 " + amountFormat.format(value) : "";
    }

    /**
     * The amount input has no two-way binding, so this watcher copies its text into amount.
     */
    public TextViewBindingAdapter.AfterTextChanged createAmountWatcher() {
        return new TextViewBindingAdapter.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                amount.set(s.toString());
                summaryText.set(summarize(s.toString()));
            }
        };
    }

    public void onSendClick(View view) {
        final String address = receiverAddress.get().trim();
        final String value = amount.get().trim();
        if (TextUtils.isEmpty(address)) {
            activity.showToast("请输入收款地址");
        } else if (TextUtils.isEmpty(value)) {
            activity.showToast("请输入转账金额");
        } else if (parseAmount(value) <= 0) {
            activity.showToast("请输入有效的转账金额");
        } else {
            new PasswordVerifier(activity, "转账", new PasswordVerifier.ImportCallback() {
                @Override
                public void onImported(ImportResult result) {
                    transfer(address, result.getPrvk(), value);
                }

                @Override
                public void onCancel() {
                }
            }).show();
        }
    }

    private void transfer(String address, String privateKey, String value) {
        activity.showLoading();
        ApiClient.createZxcService(WalletService.class)
                .transfer(address, privateKey, value, memo.get().trim())
                // The reply is the server's JSON as text, read as a RespRet so that a refusal is an error.
                .map(new io.reactivex.functions.Function<String, RespRet>() {
                    @Override
                    public RespRet apply(String reply) {
                        return new com.google.gson.Gson().fromJson(reply, RespRet.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet>(activity.lifecycleSubject) {
                    @Override
                    public void onSuccess(RespRet respRet) {
                        activity.hideLoading();
                        activity.showToast("转账成功");
                        // The wallet page reloads its balance and history on this broadcast.
                        LocalBroadcastManager.getInstance(activity)
                                .sendBroadcast(new Intent(AppConstants.MessageKeys.TRANSACTION_SUCCESS));
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.hideLoading();
                        activity.showError(e, "转账失败，请稍后再试");
                    }
                });
    }
}
