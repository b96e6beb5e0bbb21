/*
 * Stand-in for the JPush push SDK's JPushInterface, written for this project (the SDK is not
 * served by any registry). It keeps the alias in memory and reports each alias operation to the
 * app's JPushMessageReceiver by a broadcast, as the SDK does after talking to its push server.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static String alias;

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        report(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        report(context, sequence);
    }

    private static void report(Context context, int sequence) {
        JPushMessage message = new JPushMessage(sequence, alias, 0);
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message));
    }
}
