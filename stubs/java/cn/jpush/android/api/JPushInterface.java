/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (JPush push service).
 * Only the members the app calls. There is no push server behind it: init(Context) makes a
 * registration id for this install, keeps it in SharedPreferences, and tells the app's receiver
 * by a broadcast, as the real SDK does once it has registered. No notification ever arrives
 * unless a test sends one of the ACTION_* broadcasts itself.
 *
 * Broadcasts (all sent only to this app's package; declare them in the receiver's intent-filter):
 *   ACTION_REGISTRATION_ID        "cn.jpush.android.intent.REGISTRATION"        extra EXTRA_REGISTRATION_ID (String)
 *   ACTION_CONNECTION_CHANGE      "cn.jpush.android.intent.CONNECTION"          extra EXTRA_CONNECTION_CHANGE (boolean)
 *   ACTION_MESSAGE_RECEIVED       "cn.jpush.android.intent.MESSAGE_RECEIVED"
 *   ACTION_NOTIFICATION_RECEIVED  "cn.jpush.android.intent.NOTIFICATION_RECEIVED" extras EXTRA_EXTRA (JSON String), EXTRA_NOTIFICATION_ID (int)
 *   ACTION_NOTIFICATION_OPENED    "cn.jpush.android.intent.NOTIFICATION_OPENED"   extras EXTRA_EXTRA (JSON String), EXTRA_NOTIFICATION_ID (int)
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    /**
     * Registers this install: the first call makes a registration id and stores it; every call
     * then broadcasts ACTION_REGISTRATION_ID with that id to the app's own receiver.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, regId).commit();
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(app.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        app.sendBroadcast(intent);
    }

    /** The registration id made by init for this install, or "" before init has run. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_REGISTRATION_ID, "");
    }

    /** Session statistics in the real SDK; here only a log line. */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
