/*
 * Stand-in for the Huawei push SDK's com.huawei.android.pushagent.api.PushManager. Only
 * requestToken: there is no push server, so it makes a token for this install (kept in
 * SharedPreferences) and answers with the broadcast PushEventReceiver.ACTION_TOKEN carrying it as
 * PushEventReceiver.EXTRA_TOKEN, sent only to this app's package.
 */
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "hwpush_standin";
    private static final String KEY_TOKEN = "token";

    public static void requestToken(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        Intent intent = new Intent(PushEventReceiver.ACTION_TOKEN);
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushEventReceiver.EXTRA_TOKEN, token);
        app.sendBroadcast(intent);
    }
}
