/*
 * Backs a profile page hosted in a fragment: a bound unread flag and version label, links to
 * messages and password change, a logout confirmation, and an update check. The constructor casts
 * the fragment's activity to IndexActivity, and all navigation, dialogs and toasts go through that
 * activity.
 */
package io.norredex.android.viewmodel;

import android.content.DialogInterface;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import io.norredex.android.activity.IndexActivity;
import io.norredex.android.activity.MessageActivity;
import io.norredex.android.activity.ModifyPasswordActivity;
import io.norredex.android.manager.AppUpdater;
import io.norredex.android.model.AppVersion;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.utils.AccountManager;
import io.norredex.android.widgets.BaseDialog;
import io.norredex.android.widgets.BaseFragment;

public class MineViewModel {
    public ObservableBoolean unread = new ObservableBoolean(false);
    public ObservableField<String> versionName = new ObservableField<>("V1.1.1");
    private BaseFragment fragment;
    private IndexActivity activity;

    public MineViewModel(BaseFragment fragment) {
        this.fragment = fragment;
        // The fragment must already be attached to an IndexActivity here. Another activity type
        // makes the cast throw, and an unattached fragment leaves activity null.
        activity = (IndexActivity) this.fragment.getActivity();
    }

    public void openMessage(View view) {
        activity.openActivity(MessageActivity.class);
    }

    public void openModifyPassword(View view) {
        activity.openActivity(ModifyPasswordActivity.class);
    }

    public void onCheckVersionClick(View view) {
        checkVersion();
    }

    public void onLogoutClick(View view) {
        new BaseDialog.Builder(activity)
                .setTitle("注销")
                .setMessage("确定退出登录?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the local logout runs first, then the push alias is removed
                        // with sequence 0, and finally the home screen is shown. The negative
                        // button has no listener, so it only closes the dialog.
                        AccountManager.getInstance().logout();
                        JPushInterface.deleteAlias(activity, 0);
                        activity.showHome();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void checkVersion() {
        AppUpdater.checkUpdate()
                .subscribe(new BaseObserver<AppVersion>() {
                    @Override
                    public void onSuccess(AppVersion version) {
                        // hasNewVersion decides between the update dialog and the up-to-date
                        // toast.
                        if (version.hasNewVersion()) {
                            activity.showUpdateDialog(version);
                        } else {
                            activity.showToast("当前为最新版本");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs before the failure toast is shown.
                        super.onError(e);
                        activity.showToast("检测版本失败，请稍后再试");
                    }
                });
    }

    public void setUnread(boolean unread) {
        this.unread.set(unread);
    }
}
