/*
 * Backs the login form. The keyboard Go action and the login button both check the trimmed account
 * and password before login sends them to the user service. A watcher toggles canLogin from
 * whether the edited text is blank. A response with status 200 saves the user, starts a background
 * service and asks the parent fragment to refresh. Any other status, or an error, shows the
 * server's message or a fallback toast.
 */
package io.norredex.android.viewmodel;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.norredex.android.activity.FindPasswordActivity;
import io.norredex.android.activity.RegisterActivity;
import io.norredex.android.api.UserService;
import io.norredex.android.contract.Refreshable;
import io.norredex.android.fragment.LoginFragment;
import io.norredex.android.model.User;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.service.JPushAliasService;
import io.norredex.android.utils.AccountManager;
import io.norredex.android.utils.ValidatorUtils;

public class LoginViewModel {

    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableBoolean canLogin = new ObservableBoolean(false);

    private LoginFragment loginFragment;

    public LoginViewModel(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    public void clearUsername(View view) {
        username.set("");
    }

    public void onForgotPasswordClick(View view) {
        loginFragment.openActivity(FindPasswordActivity.class);
    }

    public void onRegisterClick(View view) {
        loginFragment.openActivity(RegisterActivity.class);
    }

    public TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Go action is consumed. Other actions return false, so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onLoginClick(textView);
                    return true;
                }
                return false;
            }
        };
    }

    public void onLoginClick(View v) {
        String account = username.get().trim();
        // The trimmed account must pass ValidatorUtils.isIdCardNumber before the password is
        // checked at all.
        if (!ValidatorUtils.isIdCardNumber(account)) {
            loginFragment.showToast("请输入正确的身份证号");
            return;
        }
        // login() sends the trimmed values checked here.
        String pass = password.get().trim();
        if (TextUtils.isEmpty(pass)) {
            loginFragment.showToast("请输入密码");
            return;
        }
        login();
    }

    public TextViewBindingAdapter.AfterTextChanged createAfterTextChangedWatcher() {
        return new TextViewBindingAdapter.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty. For example, "   " sets canLogin to false.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    canLogin.set(false);
                } else {
                    canLogin.set(true);
                }
            }
        };
    }

    private void login() {
        loginFragment.showLoading();
        ApiClient.createApiService(UserService.class).login("3", username.get().trim(), password.get().trim())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<User>>(loginFragment.lifecycleSubject) {
                    @Override
                    public void onSuccess(RespRet<User> respRet) {
                        loginFragment.hideLoading();
                        // A successful call can still carry a failure status. Any status other
                        // than 200 shows the server's message, or the fallback when that message
                        // is empty.
                        if (respRet.getStatus() == 200) {
                            AccountManager.getInstance().saveUser(respRet.getData());
                            loginFragment.showToast("登录成功");
                            // Starts the alias service and then refreshes the parent fragment. The
                            // parent must implement Refreshable, or the cast on the next line
                            // throws.
                            loginFragment.getActivity().startService(new Intent(loginFragment.getActivity(), JPushAliasService.class));
                            ((Refreshable) loginFragment.getParentFragment()).refresh();
                        } else {
                            loginFragment.showToast(TextUtils.isEmpty(respRet.getMsg()) ? "登录失败，请稍后重试" : respRet.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loginFragment.hideLoading();
                        // Shows the exception's message, or the fallback text when the message is
                        // empty.
                        loginFragment.showToast(TextUtils.isEmpty(e.getMessage()) ? "登录失败，请稍后重试" : e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
