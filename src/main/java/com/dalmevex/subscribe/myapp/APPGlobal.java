/*
 * Holds app-wide static state and helpers: the login token, the stored config, server-provided app
 * params, the shared event Subject, the skin and read-switch preferences, and the channel and
 * version, plus unit conversions and analytics wrappers. The token is cached in memory under a
 * lock and backed by DBTool, while push ids pass straight through to DBTool. Changing the token or
 * the skin, or loading the version name, calls JNetTool.invalidateUrlSuffix. Skin and read-switch
 * changes are also posted through the Subject so listeners can react.
 */
package com.dalmevex.subscribe.myapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.AppParam;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subject;
import com.dalmevex.subscribe.tools.MD5Tool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dorlavan.subscribe.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * app全局变量
 */
public class APPGlobal {
    public static final boolean DEBUG = false;
    /**
     * Gates every analytics call at the end of this class; false turns them all into no-ops.
     */
    public static final boolean UseUMeng = true;

    public static final int APP_SKIN_DAY = 0;//默认
    public static final int APP_SKIN_NIGHT = 1;

    public static int WebType_Default = 0;
    public static int WebType_MyTicket = 1;
    public static int WebType_TicketCenter = 2;
    public static int WebType_ZhiFu = 3;

    //发现搜索相关情况记录
    public static String REGULAR_SEARCH_HISTORY = MD5Tool.getMD5("&st&");
    public static int SEARCH_HISTORY_COUNT = 10;

    public static String VERSION;

    /**
     * Guards TOKEN so that the memory copy and the database write in setToken happen together.
     */
    private static Object lock = new Object();
    private static AppConfigure appConfigure;
    private static AppParam appParam;

    /**
     * Empty means not yet loaded; getToken then reads it from DBTool.
     */
    private static String TOKEN = "";
    public static int WIDTH = 320, HEIGHT = 480;
    public static String xiaoMiPushToken = null;
    public static double latitude;
    public static double longitude;

    /**
     * Cached only once a meta-data value is found.
     */
    private static String Channel = null;
    public static boolean isSwitchZhuanPan = false;
    public static String ZhuanPanUrl = "http://api.subscribe.example/static/luckywheel/luckywheel.html";

    public String getMiToken() {
        return xiaoMiPushToken;
    }

    /**
     * Per-instance web page type, one of the WebType values; it starts as WebType_Default.
     */
    public int type = WebType_Default;

    public static void InitVersion(Context context) {
        VERSION = getVersionName(context);
    }

    /**
     * Loads lazily: it takes the stored config from DBTool first, or else a new empty one, and
     * keeps it for later calls.
     */
    public static AppConfigure getAppConfig() {
        if (appConfigure == null) {
            appConfigure = DBTool.getAppConfig();
            if (appConfigure == null) {
                appConfigure = new AppConfigure();
            }
        }
        return appConfigure;
    }

    /**
     * Until setAppParam is called, this returns a fresh default AppParam each time without storing
     * it, so changes made on that object are not kept.
     */
    public static AppParam getAppParam() {
        if (APPGlobal.appParam == null) {
            return new AppParam();
        }
        return appParam;
    }

    public static void setAppParam(AppParam appParam) {
        APPGlobal.appParam = appParam;
    }

    private static Subject subject;

    /**
     * Double-checked lock on subjectLock so that Subject.getDefault is fetched once; subjectLock
     * is a static field initialised with the class, before this can run.
     */
    public static Subject getSubject() {
        if (subject == null) {
            synchronized (subjectLock) {
                if (subject == null) {
                    subject = Subject.getDefault();
                }
            }
        }
        return subject;
    }

    /**
     * Reads the UMENG_CHANNEL meta-data value. While that value is missing, the lookup repeats on
     * each call and the fixed fallback name is returned.
     */
    public static String getChannle() {
        if (Channel == null) {
            Context context = MyAPP.getContext();
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (appInfo != null && appInfo.metaData != null) {
                Channel = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        }
        return Channel == null ? "cfzn" : Channel;
    }

    /**
     * Only writes to DBTool; the instance already cached by getAppConfig is not replaced.
     */
    public static void setAppConfig(AppConfigure config) {
        if (config != null) {
            DBTool.setAppConfig(config);
        }
    }


    public static boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * The database and memory copies are updated under the same lock, and the URL suffix is
     * invalidated after the lock is released.
     */
    public static void setToken(String token) {
        synchronized (lock) {
            DBTool.setToken(token);
            TOKEN = token;
        }
        JNetTool.invalidateUrlSuffix();
    }

    public static String getToken() {
        synchronized (lock) {
            // An empty token is treated as not loaded, so if the stored one is also empty the
            // database is read on every call.
            if (!TextUtils.isEmpty(TOKEN)) {
                return TOKEN;
            }
            TOKEN = DBTool.getToken();
            return TOKEN;
        }
    }

    /**
     * The push ids are not cached here; each getter reads DBTool.
     */
    public static void setHWId(String id) {
        DBTool.setHWWId(id);
    }

    public static String getHWId() {
        return DBTool.getHWWId();
    }

    public static void setXMId(String id) {
        DBTool.setXMMId(id);
    }

    public static String getXMId() {
        return DBTool.getXMMId();
    }

    public static void setJPushId(String id) {
        DBTool.setJPushId(id);
    }

    public static String getJPushId() {
        return DBTool.getJPushId();
    }

    /**
     * 设置App皮肤
     */
    public static void setAppSkin() {
        // Toggles the skin: night becomes day and any other stored value becomes night. The new
        // value is stored, the URL suffix is invalidated, and the value is posted as
        // TYPE_APP_SKIN_SWITCH.
        int appSkin = getAppSkin();
        appSkin = (appSkin == APP_SKIN_NIGHT ? APP_SKIN_DAY : APP_SKIN_NIGHT);
        PreferenceTool mPreferenceTool = new PreferenceTool(MyAPP.getContext());
        mPreferenceTool.putInt("app_skin", appSkin);
        JNetTool.invalidateUrlSuffix();
        Message message = new Message();
        message.obj = appSkin;
        APPGlobal.getSubject().post(EventType.TYPE_APP_SKIN_SWITCH, message);
    }

    public static int getAppSkin() {
        PreferenceTool mPreferenceTool = new PreferenceTool(MyAPP.getContext());
        return mPreferenceTool.getInt("app_skin", APP_SKIN_DAY);
    }

    /**
     * 设置app全局夜间模式
     */
    public static void setTheme(Activity act, int dayStyleId, int nightStyleId, View viewApp) {
        // Does nothing when the activity or view is missing or a style id is zero. Night mode
        // attaches viewApp as a 0x77000000 (partly transparent black) overlay window, and day mode
        // detaches it. getParent tells whether the overlay is attached, so it is never added or
        // removed twice.
        if (act == null || viewApp == null || dayStyleId == 0 || nightStyleId == 0)
            return;
        int appSkin = getAppSkin();
        WindowManager wm = act.getWindowManager();
        viewApp.setBackgroundColor(0x77000000);
        if (appSkin != APP_SKIN_NIGHT) {
            act.setTheme(dayStyleId);
            if (viewApp.getParent() != null) {
                wm.removeView(viewApp);
            }
        } else {
            act.setTheme(nightStyleId);
            if (viewApp.getParent() == null) {
                // -1 by -1 fills the window in both directions. Not focusable and not touchable
                // lets input pass through to the activity below, and translucent keeps the tint
                // see-through.
                android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams(-1, -1,
                        android.view.WindowManager.LayoutParams.TYPE_APPLICATION,
                        android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);
                lp.gravity = Gravity.BOTTOM;
                lp.y = 10;
                wm.addView(viewApp, lp);
            }
        }
    }

    /**
     * Uses the app's own day and night styles.
     */
    public static void setTheme(Activity act, View viewAPP) {
        setTheme(act, R.style.AppTheme_Day, R.style.AppTheme_Night, viewAPP);
    }

    /**
     * Stores the flag under ReadSwi and posts it as TYPE_READ_SWITCH; getReadSwitch defaults to
     * true when nothing has been stored.
     */
    public static void setReadSwitch(boolean isSwitchRead, PreferenceTool preferenceTool) {
        preferenceTool.putBoolean("ReadSwi", isSwitchRead);
        Message message = new Message();
        message.obj = isSwitchRead;
        APPGlobal.getSubject().post(EventType.TYPE_READ_SWITCH, message);
    }

    public static boolean getReadSwitch(PreferenceTool preferenceTool) {
        return preferenceTool.getBoolean("ReadSwi", true);
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context ctx) {
        int version = 0;
        try {
            version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getVersionName(Context ctx) {
        // NULL marks an earlier failed lookup, so a failed or empty version is retried on the next
        // call; the URL suffix is invalidated only after a successful load.
        if (TextUtils.equals("NULL", VERSION) || TextUtils.isEmpty(VERSION)) {
            try {
                VERSION = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
                JNetTool.invalidateUrlSuffix();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                VERSION = "NULL";
            }
        }
        return VERSION;
    }

    /**
     * Returns null when there is no context, the key is empty, there is no meta-data or the
     * package is missing.
     */
    public static String getAppMetaData(String mDataKey) {
        Context ctx = MyAPP.getContext();
        String msg = null;
        if (ctx == null || TextUtils.isEmpty(mDataKey)) {
            return null;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    if (ai.metaData != null) {
                        msg = ai.metaData.getString(mDataKey);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static boolean hasAppConfig() {
        return appConfigure != null;
    }

    public static int dp_to_px(int dp, Context ctx) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px_to_dp(int px, Context ctx) {
        return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp_to_px(int sp, Context ctx) {
        // Uses scaledDensity, so the user's font-size setting is included.
        return (int) (sp * ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px_to_sp(int px, Context ctx) {
        return (int) (px / ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static DisplayMetrics getScreen(Activity actiivty) {
        DisplayMetrics dm = new DisplayMetrics();
        actiivty.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 判断您的 Android App 是否处于 debug 模式
     */

    public static boolean isAPKDebugable(Context context) {
        try {
            if (context == null) {
                return false;
            }
            // Reads the debuggable flag from the application info; a null context or any exception
            // yields false.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取可用内存大小
     */
    public static long getmem_UNUSED(Context context) {
        // 得到ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 创建ActivityManager.MemoryInfo对象
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, so the result is in kilobytes.
        return mi.availMem / 1024;
    }

    //umeng数据统计
    public static void DataStatistics(Context mContext, String eventValue) {
        if (UseUMeng) {
            MobclickAgent.onEvent(mContext, eventValue);
        }
    }

    public static void DataStatistics(Context mContext, String eventValue, HashMap<String, String> map) {
        if (UseUMeng) {
            MobclickAgent.onEvent(mContext, eventValue, map);
        }
    }

    public static void dataStatisticsOnResume(Context context, String pageName) {
        if (UseUMeng) {
            // Page tracking is paired with the session calls: start then resume here, and end then
            // pause in dataStatisticsOnPause.
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(context);
        }
    }

    public static void dataStatisticsOnPause(Context context, String pageName) {
        if (UseUMeng) {
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(context);
        }
    }

    private static Object subjectLock = new Object();
}
