/*
 * Tests how the app reacts to notifications from three push services, to the web pages' JS bridge
 * and to a deep link. Each case checks which screen is started and with which extras. deliver()
 * sends a broadcast limited to the app's package, drains the main looper so the receiver runs, and
 * returns the Intent started on the application. A server is started for each test and stopped
 * after it.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Collections;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.dalmevex.subscribe.act.AdShowActivity;
import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.LoginRegistActivity;
import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.tools.MyJavaScriptInterface;
import com.dorlavan.subscribe.R;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiStandIn;

/** Pushes delivered to the three receivers, the web pages' JS bridge and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ApiStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Delivers a push service's broadcast to the app and returns the screen its receiver started. */
    private Intent deliver(Intent broadcast) {
        // setPackage keeps the broadcast to this app's receivers, which run during the idle that
        // follows.
        app.sendBroadcast(broadcast.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The Intent is read from the application's shadow and consumed, so each call sees the
        // next launch.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertScreen(Class<? extends Activity> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void registrationIdsReachTheStandInThroughDeviceUpdate() {
        // a fresh install holding a device token and no push id yet; the push services report
        // their ids at start-up
        String token = server.state().newToken(null);
        APPGlobal.setToken(token);
        APPGlobal.setJPushId("");
        APPGlobal.setXMId("");
        APPGlobal.setHWId("");
        // The server's record for this device token, polled until the device update fills all
        // three fields.
        JSONObject device = server.state().device(token);
        StandIn.waitFor("all three push ids", () -> device.has("pushToken") && device.has("xiaoMiPushToken")
                && device.has("huaWeiPushToken"), 5000);
        assertEquals(JPushInterface.getRegistrationID(app), device.optString("pushToken"));
        assertEquals(APPGlobal.getXMId(), device.optString("xiaoMiPushToken"));
        assertEquals(APPGlobal.getHWId(), device.optString("huaWeiPushToken"));
        // Guards against the Huawei field merely matching an empty APPGlobal value.
        assertTrue(device.optString("huaWeiPushToken").length() > 0);
    }

    @Test
    public void jpushNotificationOpensTheMessageAndMarksItRead() {
        // The payload is JSON in JPush's extra field; its Id becomes the messageId extra.
        Intent started = deliver(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"Type\":0,\"Id\":1002}"));
        assertScreen(StockDetailActivity.class, started);
        assertEquals(1002, started.getIntExtra("messageId", -1));
        assertEquals(1, started.getIntExtra("toMain", -1));
        // Opening the notification also marks the message read for the current user in the local
        // database.
        assertTrue(DBTool.isReaded(1002, Account.getCurrUserId()));
    }

    @Test
    public void jpushWalletNotificationAsksALoggedOutUserToLogIn() {
        // The user is cleared first; with no user, this payload opens login instead.
        Account.setCurrUser(null);
        Intent started = deliver(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"Type\":35}"));
        assertScreen(LoginRegistActivity.class, started);
    }

    @Test
    public void xiaomiNotificationOpensTheLecturer() {
        MiPushMessage message = new MiPushMessage();
        // Type and Id travel as strings in the message's extra map.
        message.setExtra(Collections.singletonMap("Type", "1"));
        message.getExtra().put("Id", "102");
        Intent started = deliver(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        assertScreen(LectureCenterActivity.class, started);
        assertEquals(102, started.getIntExtra("lectureId", -1));
        assertEquals(1, started.getIntExtra("toMain", -1));
        // with nothing under it, Back goes to the main screen
        LectureCenterActivity lecturer = Robolectric.buildActivity(LectureCenterActivity.class, started).setup().get();
        // Started from a push with toMain set to 1, Back is expected to open MainActivity.
        lecturer.findViewById(R.id.ib_back).performClick();
        assertScreen(MainActivity.class, shadowOf(lecturer).getNextStartedActivity());
    }

    @Test
    public void huaweiNotificationOpensItsWebPage() {
        Intent started = deliver(new Intent(PushEventReceiver.ACTION_CLICK)
                .putExtra("pushMsg", "[{\"Type\":11,\"url\":\"http://h5.example/act\"}]"));
        assertScreen(SreenActivity.class, started);
        assertTrue(started.getStringExtra("url").startsWith("http://h5.example/act?screenW="));
    }

    @Test
    public void bridgeCodeOneOpensTheLecturer() {
        SreenActivity page = Robolectric.buildActivity(SreenActivity.class,
                new Intent(app, SreenActivity.class).putExtra("url", "http://h5.example/act")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.frg_web_activity);
        // The bridge is registered on the page's WebView under the name ncp and is called directly
        // here.
        MyJavaScriptInterface ncp = (MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("ncp");
        // Code 1 with 0103 opens lecturer 103, the leading zero dropped, and records the web page
        // as the referrer.
        ncp.h5ToLocal("1", "0103", "");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertScreen(LectureCenterActivity.class, started);
        assertEquals(103, started.getIntExtra("lectureId", -1));
        assertEquals(LectureCenterActivity.Type.ReferLecturerType_Weburl, started.getSerializableExtra("refer"));
        // a page that names no lecturer opens nothing
        ncp.h5ToLocal("1", "", "");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensItsScreen() {
        // The launcher is given both storage permissions before it is created.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AdShowActivity launcher = Robolectric.buildActivity(AdShowActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("subscribe://0/1003"))).setup().get();
        // Five seconds of looper time pass, so any delayed start from the launcher runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertScreen(StockDetailActivity.class, started);
        assertEquals(1003, started.getIntExtra("messageId", -1));
        // The launcher finishes once it has handed over to the target screen.
        assertTrue(launcher.isFinishing());
    }
}
