/*
 * Takes a phone number from a bound field, validates it, and requests a password-reset SMS. The
 * request carries the number and a hash of a fixed prefix joined with that number. The reply
 * decides the outcome: an error code of 0 shows the server's message, or a default, and closes the
 * screen. Any other code, a missing body or a failed request shows a failure toast and leaves the
 * screen open.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.activity.FindPasswordActivity;
import io.norredex.android.api.UserService;
import io.norredex.android.model.SmsCode;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.HashUtil;
import io.norredex.android.utils.ValidatorUtils;
import io.norredex.android.utils.ToastUtils;

public class FindPasswordViewModel {
    private FindPasswordActivity activity;
    public ObservableField<String> phone = new ObservableField<>("");

    public FindPasswordViewModel(FindPasswordActivity activity) {
        this.activity = activity;
    }

    public void onSendCodeClick(View view) {
        // An invalid number stops here with a toast, and no request is sent.
        if (!ValidatorUtils.isPhoneNumber(phone.get())) {
            ToastUtils.show(activity, "请输入正确的手机号");
        } else {
            sendSmsCode();
        }
    }

    private void sendSmsCode() {
        activity.showLoading();
        // The signature is the hash of a fixed prefix followed by the phone number, so it differs
        // for every number and is sent alongside it.
        String checkSign = "<SMS_SIGN_SALT>" + phone.get();
        checkSign = HashUtil.hash(checkSign);
        ApiClient.createApiService(UserService.class)
                .sendResetPasswordSms(phone.get(), checkSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<SmsCode>>() {
                    @Override
                    public void onSuccess(RespRet<SmsCode> smsCodeRespRet) {
                        activity.hideLoading();
                        // A response with no data is treated as a failure, with the same default
                        // toast as a non-zero error code.
                        if (null != smsCodeRespRet.getData()) {
                            if (smsCodeRespRet.getData().getError() == 0) {//已发送
                                String msg = smsCodeRespRet.getData().getMsg();
                                // An empty server message falls back to a default text; finish
                                // runs only on this success branch.
                                ToastUtils.show(activity, TextUtils.isEmpty(msg)?"找回成功，请注意手机信息":msg);
                                activity.finish();
                            } else {//失败
                                String msg = smsCodeRespRet.getData().getMsg();
                                ToastUtils.show(activity, TextUtils.isEmpty(msg)?"找回失败，请稍后重试":msg);
                            }
                        } else {
                            ToastUtils.show(activity, "找回失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Pairs with showLoading in sendSmsCode, so the indicator is cleared even
                        // when the request fails.
                        activity.hideLoading();
                        ToastUtils.show(activity, "找回失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
