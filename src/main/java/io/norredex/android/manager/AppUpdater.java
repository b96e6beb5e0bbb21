/*
 * Checks the update server for a newer app build and manages its APK in the app's external "apk"
 * directory. checkUpdate asks the server on an io thread and maps the reply into an AppVersion
 * delivered on the main thread, recording today's month-day in preferences. checkUpdateOncePerDay
 * skips the request when that record already equals today. downloadApk hands a file to the system
 * DownloadManager, and isDownloadInProgress, isApkDownloaded and isDownloadManagerEnabled let
 * callers decide between starting a download and installing a file already present. All state
 * lives in PrefUtils and on disk; the instance itself holds none.
 */
package io.norredex.android.manager;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.App;
import io.norredex.android.api.UpdateService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.model.AppVersion;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.PrefUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUpdater {
    public static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";
    /**
     * Created lazily by getInstance; the public static methods reach the private instance methods
     * only through it.
     */
    private static AppUpdater instance;

    private AppUpdater() {
    }

    private static AppUpdater getInstance() {
        if (instance == null) {
            synchronized (AppUpdater.class) {
                if (instance == null) {
                    instance = new AppUpdater();
                }
            }
        }
        return instance;
    }

    /**
     * 检查更新
     */
    public static Observable<AppVersion> checkUpdate() {
        return getInstance().fetchLatestVersion();
    }

    private Observable<AppVersion> fetchLatestVersion() {

        return ApiClient.createVersionService(UpdateService.class)
                .getLatestVersion(0)
                .map(new Function<RespRet<AppVersion>, AppVersion>() {
                    @Override
                    public AppVersion apply(@NonNull RespRet<AppVersion> respRet) throws Exception {

                        // Written as soon as any reply arrives, before the status check, so even a
                        // non-200 reply stops checkUpdateOncePerDay from asking again until the
                        // month-day changes.
                        PrefUtils.put(AppConstants.UPDATE_LAST_DATE, todayDate());

                        AppVersion appVersion;
                        if (respRet.getStatus() == 200) {
                            appVersion = respRet.getData();
                            // Each value is stored only when non-empty, so a blank name or remark
                            // leaves the earlier saved value in place.
                            saveVersionInfo(appVersion.getName(), appVersion.getRemark());

                            if (appVersion.hasNewVersion()) {
                                if (appVersion.isForceUpdate()) {
                                    // Blanking the date means the next checkUpdateOncePerDay
                                    // compares "" with today's "MM-dd" string, finds no match and
                                    // asks the server again, so a forced update is re-checked on
                                    // every call.
                                    PrefUtils.put(AppConstants.UPDATE_LAST_DATE, "");
                                }

                                // Only a file named exactly after the version is recognised, for
                                // example 2.0.3.apk for the name 2.0.3, so downloadApk must be
                                // given that file name for a finished download to be picked up
                                // here.
                                File file = new File(App.instance.getExternalFilesDir("apk"), appVersion.getName() + ".apk");
                                // An installable local copy returns early with apkCanInstall and
                                // localPath set; otherwise the server's object falls through to
                                // the final return unchanged.
                                if (file.exists() && isApkInstallable(file.getAbsolutePath())) {
                                    appVersion.setApkCanInstall(true);
                                    appVersion.setLocalPath(file.getAbsolutePath());
                                    return appVersion;
                                }
                            }
                        } else {
                            // On any non-200 status the reply's data is replaced with an
                            // AppVersion that carries only the name 1.1.1, and the final return
                            // emits that object.
                            appVersion = new AppVersion();
                            appVersion.setName("1.1.1");
                            respRet.setData(appVersion);
                        }
                        return respRet.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 每天检查更新一次
     */
    public static Observable<AppVersion> checkUpdateOncePerDay() {
        return getInstance().fetchVersionOncePerDay();
    }

    private Observable<AppVersion> fetchVersionOncePerDay() {
        return wasCheckedToday().flatMap(new Function<Boolean, ObservableSource<AppVersion>>() {
            @Override
            public ObservableSource<AppVersion> apply(@NonNull Boolean checked) throws Exception {
                // When today was already checked, no request is made and the caller gets a bare
                // AppVersion named 1.1.1, the same shape that a non-200 reply produces.
                if (checked) {
                    AppVersion appVersion = new AppVersion();
                    appVersion.setName("1.1.1");
                    return Observable.just(appVersion);
                } else {
                    return checkUpdate();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Compares month and day only. After a check on 03-07 the stored value is "03-07", so every
     * call on that day returns true and the first call on 03-08 returns false.
     */
    private Observable<Boolean> wasCheckedToday() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());

        String savedDate = PrefUtils.get(AppConstants.UPDATE_LAST_DATE);
        return Observable.just(simpleDateFormat.format(date).equals(savedDate));
    }

    private String todayDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());

        return simpleDateFormat.format(date);
    }

    private void saveVersionInfo(String versionName, String versionDesc) {
        if (!TextUtils.isEmpty(versionName)) {
            PrefUtils.put(AppConstants.UPDATE_VERSION_NAME, versionName);
        }
        if (!TextUtils.isEmpty(versionDesc)) {
            PrefUtils.put(AppConstants.UPDATE_VERSION_DESC, versionDesc);
        }
    }

    private boolean isApkInstallable(String path) {
        try {
            PackageManager pm = App.instance.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            // Reads the archive's manifest, and a file that yields null or throws counts as not
            // installable. A file that parses must also have the package io.norredex.android and a
            // version code above 5.
            return packageInfo != null && packageInfo.packageName.equals("io.norredex.android") && packageInfo.versionCode > 5;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes any earlier file of the same name, then queues the URL with DownloadManager to that
     * name under the external "apk" directory, with a notification that stays after completion.
     * The returned download id is saved under UPDATE_DOWNLOAD_ID.
     */
    public static void downloadApk(String url, String fileName) {
        File apkDir = App.instance.getExternalFilesDir("apk");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        File apkFile = new File(apkDir, fileName);
        if (apkFile.exists()) {
            apkFile.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalFilesDir(App.instance, "apk", fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager dm = (DownloadManager) App.instance.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = dm.enqueue(request);
        PrefUtils.put(AppConstants.UPDATE_DOWNLOAD_ID, downloadId);
    }

    public static boolean isDownloadInProgress(String url) {
        DownloadManager dm = (DownloadManager) App.instance.getSystemService(Context.DOWNLOAD_SERVICE);

        // Matches only running downloads, so a pending, paused or finished download of the same
        // URL gives false.
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING);
        Cursor cursor = null;
        try {
            cursor = dm.query(query);
            if (cursor == null) {
                return false;
            }
            while (cursor.moveToNext()) {
                String uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
                // compare the uris from "://" on, leaving out the scheme
                if (uri.substring(uri.indexOf("://")).equals(url.substring(url.indexOf("://")))) {
                    return true;
                }
            }
            return false;
        } finally {
            // Runs on every return path, including the early return from inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isApkDownloaded(String fileName) {
        File file = new File(App.instance.getExternalFilesDir("apk"), fileName);
        // Uses the same installability check as the update flow, so a file present in the
        // directory that fails that check is reported as not downloaded.
        return file.exists() && getInstance().isApkInstallable(file.getAbsolutePath());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isDownloadManagerEnabled() {
        // The DEFAULT and ENABLED states count as enabled, and any of the three disabled states
        // returns false. The TargetApi annotation covers the disabled-until-used constant.
        final int state = App.instance.getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }
}
