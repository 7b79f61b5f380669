package com.dalmevex.subscribe.myapp;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.huawei.android.pushagent.api.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.xutils.x;

/**
 * 应用入口
 */
public class MyAPP extends Application {

    /** 小米推送 AppID / AppKey, read from manifest meta-data */
    private static final String META_MIPUSH_APP_ID = "MIPUSH_APP_ID";
    private static final String META_MIPUSH_APP_KEY = "MIPUSH_APP_KEY";

    private static MyAPP instance;

    /**
     * The running application; null only before onCreate.
     */
    public static MyAPP get() {
        return instance;
    }

    /**
     * The application context, for work that outlives any page (toasts, preferences, the
     * database).
     */
    public static Context getContext() {
        return instance;
    }

    /**
     * 是否已获得运行时权限
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: class initialisers (JNetTool.URL_SUFFIX, APPGlobal's skin) read it through
        // getContext(), and the database needs xUtils.
        instance = this;
        x.Ext.init(this);
        x.Ext.setDebug(APPGlobal.DEBUG);

        APPGlobal.InitVersion(this);

        PreferenceTool preference = new PreferenceTool(this);
        // 内部版本环境配置, written by MySettingActivity before it restarts the app.
        JNetTool.EXTERNAL_INTERFACE = preference.getBoolean("EXTERNAL_INTERFACE", JNetTool.EXTERNAL_INTERFACE);
        // A device update left unanswered by the last run must not block this run's updates.
        preference.putBoolean("pushToken_loading", false);

        initPush();
    }

    /**
     * 启动推送: the SDKs report their ids to PhoneReceiver (JPush), DemoMessageReceiver (Xiaomi) and
     * HWPushReceiver (Huawei), which store them and call deviceUpdate.
     */
    private void initPush() {
        // 极光推送
        JPushInterface.init(this);
        // 小米推送
        MiPushClient.registerPush(this, APPGlobal.getAppMetaData(META_MIPUSH_APP_ID),
                APPGlobal.getAppMetaData(META_MIPUSH_APP_KEY));
        // 华为推送
        PushManager.requestToken(this);
    }

    /**
     * 上传设备推送信息, only when there is a push id and no upload is running.
     */
    public void deviceUpdate() {
        deviceUpdate(false);
    }

    /**
     * 上传设备推送信息. manual sends even without a JPush id and while an upload is running (a push
     * token or the no-disturb setting changed).
     */
    public void deviceUpdate(boolean manual) {
        final PreferenceTool preference = new PreferenceTool(this);
        JNetTool.sendDeviceUpdate(manual, this, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                preference.putBoolean("pushToken_loading", false);
                // The JPush id the server now holds; PhoneReceiver compares new ids with it.
                preference.putString("pushToken", APPGlobal.getJPushId());
            }

            @Override
            public void onFailed(JError error) {
                preference.putBoolean("pushToken_loading", false);
            }
        });
    }
}
