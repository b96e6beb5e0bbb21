package io.norredex.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import io.norredex.android.consts.AppConstants;
import io.norredex.android.utils.PrefUtils;

/**
 * Started after login: sets the push alias to the logged-in user's id, then stops. The result
 * arrives in JPushMsgReceiver.onAliasOperatorResult.
 */
public class JPushAliasService extends Service {
    private static final int ALIAS_SEQUENCE = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JPushInterface.setAlias(this, ALIAS_SEQUENCE, PrefUtils.getString(AppConstants.USER_ID));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
