/*
 * Drives the registration screen through data-bound fields. The ID card number, phone, password
 * and SMS code are read from ObservableFields, and the boolean and text fields feed back into the
 * layout. Sending a code validates the phone, requests an SMS with a hashed signature and, on
 * success, runs a 60-second countdown that disables the send button. Registering validates every
 * field and the agreement checkbox before doRegister posts them, and a successful reply closes the
 * activity. Results are reported with toasts.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.activity.RegisterActivity;
import io.norredex.android.activity.WebBrowserActivity;
import io.norredex.android.api.UserService;
import io.norredex.android.model.SmsCode;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.HashUtil;
import io.norredex.android.utils.ToastUtils;
import io.norredex.android.utils.ValidatorUtils;

import java.util.concurrent.TimeUnit;

public class RegisterViewModel {

    public ObservableField<String> idCard = new ObservableField<>("");
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> verifyCode = new ObservableField<>("");

    /**
     * These track whether the ID card and phone boxes hold non-blank text; the watchers below keep
     * them in step with typing.
     */
    public ObservableBoolean idCardFilled = new ObservableBoolean(false);
    public ObservableBoolean phoneFilled = new ObservableBoolean(false);
    public ObservableBoolean agreementAccepted = new ObservableBoolean(false);
    /**
     * The label and enabled flag of the send-code button, changed only by startCountdown.
     */
    public ObservableField<String> sendCodeText = new ObservableField<String>("发送验证码");
    public ObservableBoolean sendCodeEnabled = new ObservableBoolean(true);

    private RegisterActivity activity;

    public RegisterViewModel(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onBackClick(View v) {
        activity.finish();
    }

    public void onSendCodeClick(View v) {
        String phoneNumber = phone.get().trim();
        // The number is trimmed and validated before any request, so an invalid number never
        // reaches the SMS service.
        if (!ValidatorUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(activity, "请输入正确的手机号");
            return;
        }
        ApiClient
                .createApiService(UserService.class)
                .sendRegisterSms(phoneNumber, HashUtil.hash("SMS_SIGN_SALT_PLACEHOLDER" + phoneNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<SmsCode>>() {
                    @Override
                    public void onSuccess(RespRet<SmsCode> respRet) {
                        // A missing body or a nonzero error code counts as failure. Only a clean
                        // reply shows the server message (or a default text when that is empty)
                        // and starts the countdown.
                        if (respRet.getData() == null || respRet.getData().getError() != 0) {
                            ToastUtils.show(activity, "发送失败，请稍后重试");
                            return;
                        }
                        String msg = respRet.getData().getMsg();
                        ToastUtils.show(activity, TextUtils.isEmpty(msg) ? "发送成功，请注意手机信息" : msg);
                        startCountdown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(activity, "发送失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    public void onRegisterClick(View v) {
        // Checks stop at the first failure, in this order: ID card, phone, password, code,
        // agreement. Values are trimmed, so a password of "12345 " becomes 5 characters and is
        // rejected, while "123456" passes.
        if (!ValidatorUtils.isIdCardNumber(idCard.get().trim())) {
            ToastUtils.show(activity, "请输入正确的身份证号");
            return;
        }
        if (!ValidatorUtils.isPhoneNumber(phone.get().trim())) {
            ToastUtils.show(activity, "请输入正确的手机号");
            return;
        }
        String pwd = password.get().trim();
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            ToastUtils.show(activity, "请输入一个至少六位数密码");
            return;
        }
        if (TextUtils.isEmpty(verifyCode.get().trim())) {
            ToastUtils.show(activity, "请输入验证码");
            return;
        }
        if (!agreementAccepted.get()) {
            ToastUtils.show(activity, "注册必须同意“用户注册协议”");
            return;
        }
        doRegister();
    }

    /**
     * Whitespace-only text counts as empty, so typing spaces leaves the flag false.
     */
    public TextViewBindingAdapter.AfterTextChanged idCardWatcher() {
        return new TextViewBindingAdapter.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    idCardFilled.set(false);
                } else {
                    idCardFilled.set(true);
                }
            }
        };
    }

    public void clearIdCard(View v) {
        idCard.set("");
    }

    public void clearPhone(View v) {
        phone.set("");
    }

    public TextViewBindingAdapter.AfterTextChanged phoneWatcher() {
        return new TextViewBindingAdapter.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    phoneFilled.set(false);
                } else {
                    phoneFilled.set(true);
                }
            }
        };
    }

    private void doRegister() {
        activity.showLoading();
        ApiClient
                .createApiService(UserService.class)
                .register(idCard.get().trim(), phone.get().trim(), password.get().trim(), verifyCode.get().trim(), "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<SmsCode>>() {
                    @Override
                    public void onSuccess(RespRet<SmsCode> respRet) {
                        activity.hideLoading();
                        // A null body counts as failure. Otherwise error 0 means success, which
                        // shows the server message or a default and finishes the activity. Any
                        // other code keeps the screen open and shows the server message or a
                        // default failure text.
                        if (respRet.getData() == null) {
                            ToastUtils.show(activity, "注册失败，请稍后重试");
                            return;
                        }
                        if (respRet.getData().getError() == 0) {
                            ToastUtils.show(activity, TextUtils.isEmpty(respRet.getData().getMsg()) ? "注册成功" : respRet.getData().getMsg());
                            activity.finish();
                        } else {
                            ToastUtils.show(activity, TextUtils.isEmpty(respRet.getData().getMsg()) ? "注册失败，请稍后重试" : respRet.getData().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.hideLoading();
                        ToastUtils.show(activity, "注册失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void startCountdown() {
        int seconds = 60;
        // interval emits 0, 1, 2 and so on, one second apart, and take(61) stops after 61 items.
        // Mapping 60 - value turns them into 60 down to 0, so the label reads 60s after the first
        // second and 0s at the end, about 61 seconds in.
        Observable
                .interval(1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(value -> seconds - value)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(d -> sendCodeEnabled.set(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long value) {
                        sendCodeText.set(value + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // On completion the button is enabled again and its label restored.
                    @Override
                    public void onComplete() {
                        sendCodeEnabled.set(true);
                        sendCodeText.set("发送验证码");
                    }
                });
    }

    public void onAgreementClick(View v) {
        WebBrowserActivity.startWithTitle(activity, "https://www.agreements.example/personnel_agreement.html", "用户协议");
    }

}
