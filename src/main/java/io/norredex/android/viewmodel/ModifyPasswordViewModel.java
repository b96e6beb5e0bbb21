/*
 * Validates the old, new and confirmation passwords bound from a form. If all pass, it sends the
 * change request and reads the server's JSON reply to choose between an error toast and closing
 * the screen. onSubmit must pass before changePassword runs, and the three ObservableFields are
 * the only state the two share.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.norredex.android.activity.ModifyPasswordActivity;
import io.norredex.android.api.UserService;
import io.norredex.android.network.ApiClient;
import io.norredex.android.utils.ToastUtils;

public class ModifyPasswordViewModel {
    public ObservableField<String> oldPassword = new ObservableField<>("");
    public ObservableField<String> newPassword = new ObservableField<>("");
    public ObservableField<String> confirmPassword = new ObservableField<>("");

    private ModifyPasswordActivity activity;

    public ModifyPasswordViewModel(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Checks stop at the first failure, each with one toast, in this order: old password present;
     * new password present and at least six characters; confirmation present and equal to the new
     * password. All checks use trimmed text.
     */
    public void onSubmit(View v) {
        String oldPw = oldPassword.get().trim();
        if (TextUtils.isEmpty(oldPw)) {
            ToastUtils.show(activity, "请输入旧密码");
            return;
        }
        String newPw = newPassword.get().trim();
        if (TextUtils.isEmpty(newPw)) {
            ToastUtils.show(activity, "请输入新密码");
            return;
        } else if (newPw.length() < 6) {
            ToastUtils.show(activity, "新密码长度至少为六位");
            return;
        }
        String confirmPw = confirmPassword.get().trim();
        if (TextUtils.isEmpty(confirmPw)) {
            ToastUtils.show(activity, "请再次输入新密码");
            return;
        } else if (!confirmPw.equals(newPw)) {
            ToastUtils.show(activity, "新密码两次输入不一致");
            return;
        }
        changePassword();
    }

    private void changePassword() {
        activity.showLoading();
        // The trimmed values checked above are sent.
        ApiClient.createApiService(UserService.class).restorePassword(oldPassword.get().trim(), newPassword.get().trim())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String reply) throws Exception {
                        activity.hideLoading();
                        // A reply that is not a JSON object throws here, and RxJava then passes
                        // the exception to the error consumer below, which shows the error.
                        JsonObject jsonObject = new JsonParser().parse(reply).getAsJsonObject();
                        // A reply without status_code counts as success. Only a present, non-zero
                        // code is a failure, and it is shown with the server's message when there
                        // is one.
                        if (jsonObject != null && jsonObject.has("status_code")
                                && jsonObject.get("status_code").getAsInt() != 0) {
                            String hint = "";
                            if (jsonObject.has("message")) {
                                hint = jsonObject.get("message").getAsString();
                            }
                            ToastUtils.show(activity, TextUtils.isEmpty(hint) ? "修改失败，请稍后重试" : hint);
                        } else {
                            ToastUtils.show(activity, "修改密码成功");
                            activity.finish();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        activity.hideLoading();
                        activity.showError(e, "修改失败，请稍后重试");
                    }
                });
    }
}
