/*
 * Holds a single error-logging helper that writes under a fixed tag while debug stays true.
 */
package com.dalmevex.subscribe.ui.view.higlight.util;

import android.util.Log;

/**
 * Log 管理类
 */
public class L {

    private static final String TAG = "HighLight";

    private static boolean debug = true;

    public static void e(String msg) {
        if (debug)
        Log.e(TAG, msg);
    }
}
