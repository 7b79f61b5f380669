/*
 * Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.PushMessageReceiver: the base the app's
 * Xiaomi receiver extends. onReceive turns these broadcasts into the callbacks below:
 *
 *   ACTION_RECEIVE_MESSAGE  "com.xiaomi.mipush.RECEIVE_MESSAGE"   extra EXTRA_MESSAGE -> onReceivePassThroughMessage
 *   ACTION_MESSAGE_ARRIVED  "com.xiaomi.mipush.MESSAGE_ARRIVED"   extra EXTRA_MESSAGE -> onNotificationMessageArrived
 *   ACTION_MESSAGE_CLICKED  "com.xiaomi.mipush.MESSAGE_CLICKED"   extra EXTRA_MESSAGE -> onNotificationMessageClicked
 *   ACTION_COMMAND_RESULT   "com.xiaomi.mipush.COMMAND_RESULT"    extra EXTRA_COMMAND -> onReceiveRegisterResult
 *                                                                (command "register" only), then onCommandResult
 *
 * EXTRA_MESSAGE "mipush_message" is a Serializable MiPushMessage; EXTRA_COMMAND "mipush_command" a
 * Serializable MiPushCommandMessage. There is no push server: MiPushClient.registerPush sends the
 * register result; messages come only from whoever sends the broadcasts (a test).
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "com.xiaomi.mipush.MESSAGE_CLICKED";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";

    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_COMMAND = "mipush_command";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_COMMAND_RESULT.equals(action)) {
            Serializable extra = intent.getSerializableExtra(EXTRA_COMMAND);
            if (!(extra instanceof MiPushCommandMessage)) {
                return;
            }
            MiPushCommandMessage command = (MiPushCommandMessage) extra;
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
            return;
        }
        Serializable extra = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (!(extra instanceof MiPushMessage)) {
            return;
        }
        MiPushMessage message = (MiPushMessage) extra;
        if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            onReceivePassThroughMessage(context, message);
        } else if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(action)) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
