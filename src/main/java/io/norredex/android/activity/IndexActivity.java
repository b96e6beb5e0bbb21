package io.norredex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import io.norredex.android.R;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.databinding.ActivityIndexBinding;
import io.norredex.android.manager.AppUpdater;
import io.norredex.android.model.AppVersion;
import io.norredex.android.utils.ApkInstaller;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.viewmodel.IndexViewModel;
import io.norredex.android.widgets.BaseActivity;
import io.norredex.android.widgets.UpdateDialog;

import java.io.File;

/**
 * Launcher screen holding the three tabs. The tab logic lives in IndexViewModel; this screen
 * forwards its lifecycle to it and offers the calls fragments and view models make on it.
 */
public class IndexActivity extends BaseActivity {

    private ActivityIndexBinding binding;
    private IndexViewModel viewModel;
    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnread();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_index);
        viewModel = new IndexViewModel(this);
        binding.setViewModel(viewModel);
        viewModel.restoreState(savedInstanceState);
        viewModel.checkUpdate();
        // Paired with the unregister in onDestroy: a push lights the tab bar's mark at once.
        LocalBroadcastManager.getInstance(this).registerReceiver(unreadReceiver, new IntentFilter(AppConstants.MessageKeys.NEW_MESSAGE_TYPE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        viewModel.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        viewModel.exitOnBackPress();
    }

    /**
     * The tab bar's unread mark follows the stored "new_message" count.
     */
    public void refreshUnread() {
        viewModel.setLabelVisible(PrefUtils.getInt(AppConstants.NEW_MESSAGE) > 0);
    }

    /**
     * Called after logout: showing the home tab again makes it swap in the login page.
     */
    public void showHome() {
        viewModel.showHome();
    }

    /**
     * A forced update can be neither cancelled nor dismissed by confirming. Confirming installs an
     * apk already downloaded, leaves a running download alone, and otherwise starts one.
     */
    public void showUpdateDialog(final AppVersion version) {
        final String fileName = version.getName() + ".apk";
        UpdateDialog dialog = new UpdateDialog(this);
        dialog.setTitleText("发现新版本 " + version.getName());
        dialog.setMessage(version.getRemark());
        dialog.setCancelable(!version.isForceUpdate());
        dialog.setAutoDismiss(!version.isForceUpdate());
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUpdater.isApkDownloaded(fileName)) {
                    ApkInstaller.installApk(IndexActivity.this, Uri.fromFile(new File(getExternalFilesDir("apk"), fileName)).toString());
                } else if (AppUpdater.isDownloadInProgress(version.getUrl())) {
                    showToast("新版本正在下载中");
                } else {
                    AppUpdater.downloadApk(version.getUrl(), fileName);
                    showToast("开始下载新版本");
                }
            }
        });
        if (!version.isForceUpdate()) {
            dialog.setNegativeButton("以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        dialog.show();
    }
}
