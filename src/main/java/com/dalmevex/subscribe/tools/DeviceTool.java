package com.dalmevex.subscribe.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息工具
 */
public class DeviceTool {

    /**
     * 屏幕尺寸 of the activity's display.
     */
    public static DisplayMetrics getScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * px 转 sp, rounded to nearest: 30 px at scaled density 2 gives 15.
     */
    public static int px_to_sp(int px, Context context) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 设备唯一标识 (machineId). The IMEI when the phone permission allows reading it, else
     * Settings.Secure.ANDROID_ID, else "".
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            // No READ_PHONE_STATE, or a system that no longer hands the IMEI to apps.
            deviceId = null;
        }
        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                deviceId = null;
            }
        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 设备信息, sent as "data" with the device registration: a JSON object text such as
     * {"machineId":"…","brand":"…","model":"…","manufacturer":"…","osVersion":"9","sdkInt":28,
     * "screenW":1080,"screenH":1920}.
     */
    public static String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            info.put("machineId", getDeviceId(context));
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("screenW", dm.widthPixels);
            info.put("screenH", dm.heightPixels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * 复制到剪贴板. False for null text or when the clipboard cannot be reached.
     */
    public static boolean clipboardSet(Context context, String text) {
        if (text == null) {
            return false;
        }
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return false;
            }
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
