/*
 * Handles push notification broadcasts. Opening a notification launches the message screen above
 * its declared parent activities. Receiving one stores a new-message flag and announces it in the
 * app through a local broadcast. Empty or unlisted actions are ignored.
 */
package io.norredex.android.receiver;

import timber.log.Timber;

import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import io.norredex.android.activity.MessageActivity;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.utils.PrefUtils;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(intent.getAction())) {
            Timber.d(intent.getAction());
            switch (intent.getAction()) {
                case "cn.jpush.android.intent.NOTIFICATION_OPENED":


                    Intent messageIntent = new Intent(context, MessageActivity.class);
                    // The receiver's Context is not an Activity, so starting one needs a new task.
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                    // Adds the parent activities declared for MessageActivity, so Back leads to
                    // them instead of leaving the app.
                    taskStackBuilder.addParentStack(MessageActivity.class);
                    taskStackBuilder.addNextIntent(messageIntent);
                    context.startActivities(taskStackBuilder.getIntents());
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                    // The flag is stored so screens opened later can see it, and the local
                    // broadcast informs screens already showing.
                    PrefUtils.putInt(AppConstants.NEW_MESSAGE, 1);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AppConstants.MessageKeys.NEW_MESSAGE_TYPE));
                    break;
            }


        }
    }
}
