/*
 * Installs an app update once the system download manager reports that the download has finished.
 * Only the download whose id matches the one saved under UPDATE_DOWNLOAD_ID is handled, and only
 * when its status is successful. The APK is then passed to the installer by its local URI.
 */
package io.norredex.android.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import io.norredex.android.consts.AppConstants;
import io.norredex.android.utils.ApkInstaller;
import io.norredex.android.utils.PrefUtils;

public class UpdateDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {


            // 获取下载管理类
            final DownloadManager downManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            // 获取下载的任务ID
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Every finished download triggers this broadcast, so the id check keeps the installer
            // from running for unrelated files.
            if (downId == PrefUtils.getLong(AppConstants.UPDATE_DOWNLOAD_ID)) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
                Cursor cursor = null;
                try {
                    cursor = downManager.query(query);
                    // An empty cursor means the download record is gone; failed or pending
                    // downloads are skipped without notice.
                    if (null != cursor && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(
                            DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        ApkInstaller.installApk(context, cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
                    }
                } finally {
                    // The cursor is closed even when the query or the install throws.
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        }
    }

}
