/*
 * Plain stand-in for the Umeng analytics SDK's MobclickAgent, written for this project: an
 * analytics service is not rebuilt here, so the session and page reports go nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
