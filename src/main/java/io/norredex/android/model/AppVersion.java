/*
 * Holds the latest app version reported by the server and compares its code with the installed
 * package's version code to tell whether an update exists. apkCanInstall and localPath only have
 * setters here.
 */
package io.norredex.android.model;

import android.content.pm.PackageManager;

import io.norredex.android.App;

/**
 * The latest version the server offers. code is its version code, newer than the installed app
 * when greater than the installed version code.
 */
public class AppVersion {
    private String name;
    private int code;
    private String remark;
    private String url;
    private boolean force_update;
    /**
     * transient, so standard Java serialization skips these two fields.
     */
    private transient boolean apkCanInstall;
    private transient String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceUpdate() {
        return force_update;
    }

    public boolean hasNewVersion() {
        try {
            // Example: a code of 12 against an installed 11 gives true; equal codes give false.
            return code > App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no update is reported.
            return false;
        }
    }

    public void setApkCanInstall(boolean apkCanInstall) {
        this.apkCanInstall = apkCanInstall;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
