/*
 * Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushClient. Only registerPush: there
 * is no push server, so it makes a registration id for this install (kept in SharedPreferences)
 * and answers with the broadcast PushMessageReceiver.ACTION_COMMAND_RESULT carrying a
 * MiPushCommandMessage {command COMMAND_REGISTER, arguments [regId], result code 0}, sent only
 * to this app's package. appId and appKey are not checked.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static final String PREFS = "mipush_standin";
    private static final String KEY_REG_ID = "reg_id";

    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).commit();
        }
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER,
                Collections.singletonList(regId), 0L);
        Intent intent = new Intent(PushMessageReceiver.ACTION_COMMAND_RESULT);
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, result);
        app.sendBroadcast(intent);
    }
}
