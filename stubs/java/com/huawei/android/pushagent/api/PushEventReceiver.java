/*
 * Stand-in for the Huawei push SDK's com.huawei.android.pushagent.api.PushEventReceiver: the base
 * the app's Huawei receiver extends. onReceive turns these broadcasts into the callbacks below
 * (the callback's Bundle is the Intent's extras, never null):
 *
 *   ACTION_TOKEN   "com.huawei.android.push.intent.REGISTRATION"  extra EXTRA_TOKEN "device_token" (String)
 *                  -> onToken(context, token, extras)
 *   ACTION_RECEIVE "com.huawei.android.push.intent.RECEIVE"       extra EXTRA_MSG_DATA "msg_data" (byte[])
 *                  -> onPushMsg(context, bytes, extras)
 *   ACTION_CLICK   "com.huawei.android.push.intent.CLICK"         extra "pushMsg" (String, the app's JSON)
 *                  -> onEvent(context, PushReceiver.Event.NOTIFICATION_OPENED, extras)
 *
 * There is no push server: PushManager.requestToken sends the token broadcast; messages and
 * clicks come only from whoever sends the broadcasts (a test).
 */
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

public class PushEventReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";

    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_TOKEN.equals(action)) {
            String token = extras.getString(EXTRA_TOKEN);
            if (token != null && token.length() > 0) {
                onToken(context, token, extras);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            byte[] msg = extras.getByteArray(EXTRA_MSG_DATA);
            if (msg != null) {
                onPushMsg(context, msg, extras);
            }
        } else if (ACTION_CLICK.equals(action)) {
            onEvent(context, PushReceiver.Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** Returns true when the app has consumed the message. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
