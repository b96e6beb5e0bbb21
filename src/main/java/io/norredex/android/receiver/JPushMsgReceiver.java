/*
 * Logs the result of each alias operation reported by the push library, after the default handling
 * runs.
 */
package io.norredex.android.receiver;

import timber.log.Timber;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class JPushMsgReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Timber.d(jPushMessage.toString());
    }
}
