/*
 * Exercises the update check, push handling, the web page screen and the file downloader against
 * the stub server. Each test can change the server's version reply through server.version(), and
 * restore puts it back after every test. Starting the app runs the update check. updateDialog
 * waits until the latest dialog is a showing UpdateDialog, and dialogClick taps a labelled view
 * inside it. The push test takes the alias service intent started by login and runs it by hand,
 * then sends notification broadcasts and watches the unread marks.
 */
package io.norredex.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.norredex.android.activity.IndexActivity;
import io.norredex.android.activity.MessageActivity;
import io.norredex.android.activity.WebBrowserActivity;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.manager.FileDownloader;
import io.norredex.android.network.DownloadCallback;
import io.norredex.android.service.JPushAliasService;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.UpdateDialog;
import io.norredex.stub.ApiServer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update, push, web page and file download. */
public class UpdatePushTest extends AppTest {

    @After
    public void restore() {
        // With code 6 the check offers 1.2.0; settingsChecksVersion lowers it to 5 to get the
        // up-to-date answer.
        server.version().addProperty("code", 6);
        server.version().addProperty("force_update", false);
        server.version().addProperty("remark", "修复已知问题，提升稳定性");
    }

    @Test
    public void dailyCheckShowsUpdateOncePerDay() {
        startApp();
        Dialog dialog = updateDialog();
        String text = screenText(dialog.getWindow().getDecorView());
        // The dialog text starts with the offered version name, followed by the server's remark.
        assertTrue(text, text.startsWith("发现新版本 1.2.0 | 修复已知问题，提升稳定性 | "));
        dialogClick(dialog, "以后再说");
        assertFalse(dialog.isShowing());

        // the same day the server is not asked, so its new version goes unseen (the check runs
        // at once here, so that its result is in when the start is done)
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        startApp();
        // Resetting makes later starts use the normal IO scheduler again.
        RxJavaPlugins.reset();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the check stored yesterday's date: today the server is asked again
        PrefUtils.put(AppConstants.UPDATE_LAST_DATE, new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L)));
        startApp();
        assertTrue(updateDialog().isShowing());
    }

    @Test
    public void confirmingDownloadsAndTheReceiverInstallsTheStoredDownload() throws Exception {
        IndexActivity app = startApp();
        // a broken earlier download in the destination is cleared first
        File stale = new File(app.getExternalFilesDir("apk"), "1.2.0.apk");
        Files.write(stale.toPath(), new byte[]{1});
        dialogClick(updateDialog(), "立即更新");
        assertEquals("开始下载新版本", ShadowToast.getTextOfLatestToast());
        // The leftover file of the same name is gone once the download is requested.
        assertFalse(stale.exists());
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        // The download id kept in preferences is what the completion receiver compares against.
        long id = PrefUtils.getLong(AppConstants.UPDATE_DOWNLOAD_ID);
        assertEquals(server.url() + "/files/norredex-1.2.0.apk", shadowOf(dm.getRequest(id)).getUri().toString());

        // A completion for a different id must be ignored, so no install screen is started.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        idle();
        assertNull(shadowOf(app.getApplication()).getNextStartedActivity());

        shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // With the stored id and a successful status, the receiver starts the package installer on
        // a file-provider uri under external files apk.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent install = shadowOf(app.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://io.norredex.android.fileprovider/external_files/apk/1.2.0.apk", install.getData().toString());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndIsAskedAgain() {
        server.version().addProperty("force_update", true);
        startApp();
        Dialog dialog = updateDialog();
        // A forced update has no dismiss button, and the back press leaves it showing.
        assertFalse(screenText(dialog.getWindow().getDecorView()).contains("以后再说"));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialogClick(dialog, "立即更新");
        assertTrue(dialog.isShowing());
        // The first press leaves the dialog up; the second gets the already-downloading toast.
        dialogClick(dialog, "立即更新");
        assertEquals("新版本正在下载中", ShadowToast.getTextOfLatestToast());
        // a forced update is asked again on the next start the same day
        startApp();
        // The old dialog is still the latest until the new start shows its own, so the test waits
        // for the replacement.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(updateDialog().isShowing());
    }

    @Test
    public void settingsChecksVersion() {
        IndexActivity app = startApp();
        dialogClick(updateDialog(), "以后再说");
        login(app, "110105198806051237", "zw123456");
        tap(app.findViewById(R.id.setting));
        // the line-break tags are taken out of the reply, each on its own
        server.version().addProperty("remark", "修复已知问题<br>提升稳定性<br/>优化体验");
        tap(find(app, "检查更新"));
        assertTrue(screenText(updateDialog().getWindow().getDecorView()).contains("| 修复已知问题提升稳定性优化体验 |"));
        dialogClick(updateDialog(), "以后再说");

        // A server code of 5 is not newer, so the manual check answers with the up-to-date toast
        // and no dialog.
        server.version().addProperty("code", 5);
        tap(find(app, "检查更新"));
        waitUntil(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushMarksUnreadOpensMessagesAndAliasIsSet() throws Exception {
        ActivityController<IndexActivity> controller = startController();
        IndexActivity app = controller.get();
        dialogClick(updateDialog(), "以后再说");
        login(app, "110105198806051237", "zw123456");

        // Logging in starts JPushAliasService. The test builds and runs it itself, and the log
        // must show alias=1, the logged-in user's id.
        Intent service = shadowOf(app.getApplication()).getNextStartedService();
        assertEquals(JPushAliasService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(JPushAliasService.class, service).create().startCommand(0, 1);
        idle();
        assertTrue(logs().contains("alias=1,"));

        // Child 1 of the envelope and child 1 of the settings tab are the unread marks; both start
        // hidden.
        View homeMark = ((ViewGroup) app.findViewById(R.id.envelope_layout)).getChildAt(1);
        View tabMark = ((ViewGroup) app.findViewById(R.id.setting)).getChildAt(1);
        assertEquals(View.GONE, homeMark.getVisibility());
        assertEquals(View.GONE, tabMark.getVisibility());
        sendPush(app, "cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        // A received notification counts one new message in preferences and shows both marks. The
        // settings page then shows a dot.
        assertEquals(1, PrefUtils.getInt(AppConstants.NEW_MESSAGE));
        assertEquals(View.VISIBLE, homeMark.getVisibility());
        assertEquals(View.VISIBLE, tabMark.getVisibility());
        tap(app.findViewById(R.id.setting));
        find(app, "●");

        sendPush(app, "cn.jpush.android.intent.NOTIFICATION_OPENED");
        Intent opened = shadowOf(app.getApplication()).getNextStartedActivity();
        // Opening the notification starts the message list.
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(MessageActivity.class, opened).setup();
        // After the message list has been set up, a pause and resume of the home screen hides the
        // tab mark again.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, tabMark.getVisibility());
    }

    @Test
    public void webPageShowsTitleLoadsFollowsProgressAndReloads() throws Exception {
        IndexActivity app = startApp();
        WebBrowserActivity.startWithTitle(app, AppConstants.USER_AGREEMENT_URL, "用户协议");
        WebBrowserActivity page = follow(app);
        find(page, "用户协议");
        WebView web = first(page.getWindow().getDecorView(), WebView.class);
        assertEquals(AppConstants.USER_AGREEMENT_URL, shadowOf(web).getLastLoadedUrl());

        // The progress bar lives inside the WebView and shows at partial progress with that value.
        ProgressBar bar = first(web, ProgressBar.class);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());

        SwipeRefreshLayout refresh = first(page.getWindow().getDecorView(), SwipeRefreshLayout.class);
        refresh.setRefreshing(true);
        // The refresh listener is read from the private mListener field and called as a pull would
        // call it; it must reload the page.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Full progress hides the bar and ends the refresh spinner.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void fileDownloadWritesFileWithProgressOrFails() throws Exception {
        startApp();
        File dir = new File(App.instance.getCacheDir(), "downloads");
        Result ok = new Result();
        FileDownloader.download(server.url() + "/files/mediation.pdf", dir.getPath(), "m.pdf", ok);
        // Waits for either outcome, so a failed download ends the wait instead of hanging it.
        waitUntil(() -> ok.file != null || ok.error != null);
        assertEquals(new File(dir, "m.pdf"), ok.file);
        // The saved file must hold the same bytes as the stub server's data file, compared as
        // strings.
        assertEquals(new String(Files.readAllBytes(new File(ApiServer.DATA_DIR, "files/mediation.pdf").toPath())),
                new String(Files.readAllBytes(ok.file.toPath())));
        // The last reported progress is 100 percent.
        assertEquals(100, (int) ok.progress.get(ok.progress.size() - 1));

        Result missing = new Result();
        // A missing server file ends in onFailure, and no file is reported.
        FileDownloader.download(server.url() + "/files/none.pdf", dir.getPath(), "n.pdf", missing);
        waitUntil(() -> missing.error != null);
        assertNull(missing.file);
    }

    /**
     * Records the downloader's callbacks for the test to poll. Volatile fields and a copy-on-write
     * list keep values written on another thread visible to the polling thread.
     */
    private static class Result extends DownloadCallback {
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        volatile File file;
        volatile Throwable error;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(File downloaded) {
            file = downloaded;
        }

        @Override
        public void onProgress(int percent, long total) {
            progress.add(percent);
        }

        @Override
        public void onFailure(Throwable t) {
            error = t;
        }
    }

    private static void sendPush(Activity app, String action) {
        // The app's package name is added as the category, the form the app's push receiver is
        // expected to match.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()));
        idle();
    }

    private static String logs() {
        // Joins every captured log message, one per line, so a single substring search covers them
        // all.
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    private static Dialog updateDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void dialogClick(Dialog dialog, String text) {
        tap(find(dialog.getWindow().getDecorView(), text));
    }
}
