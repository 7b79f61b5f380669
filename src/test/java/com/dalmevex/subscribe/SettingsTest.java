/*
 * Tests the settings screen and the screens it opens against an ApiStandIn server started and
 * stopped around each test. login() adds a user to the server's state and logs him in on the app's
 * side with a token the server issued, so later requests are accepted. openFromSettings clicks a
 * settings button, checks which activity the click started and builds that activity from the same
 * intent. Replies arrive on the main looper, so each asynchronous check polls StandIn.waitFor for
 * a toast, dialog or row count. Several tests read or change static app state that outlives a
 * test: the current account, the skin, the read switch and the subscriber list.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalmevex.subscribe.act.FeedbackActivity;
import com.dalmevex.subscribe.act.LoginRegistActivity;
import com.dalmevex.subscribe.act.MySettingActivity;
import com.dalmevex.subscribe.act.NoDisturbSetActivity;
import com.dalmevex.subscribe.act.SetNoReadedActivity;
import com.dalmevex.subscribe.act.ShareWebviewActivity;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.MD5Tool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.RatingDialog;
import com.dorlavan.subscribe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;
import standin.J;
import standin.State;

/** Settings, do-not-disturb, feedback and night mode against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ApiStandIn server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private State.User login() {
        // The server stores the MD5Tool hash of the password, and the same hash goes to
        // Account.loginedIn together with a token from newToken, so the server knows the token the
        // app sends.
        State.User su = server.state().addUser("13800138000", "tester", MD5Tool.getMD5("123456"));
        User u = new User();
        u.setUserId(su.userId);
        u.setUsername(su.username);
        Account.loginedIn(u, su.password, server.state().newToken(su));
        return su;
    }

    /**
     * Builds any activity from the given intent and runs it through setup() before returning it.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static MySettingActivity settings() {
        return open(MySettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), MySettingActivity.class));
    }

    /** Taps a button of the settings screen and opens the screen it starts. */
    private static <T extends Activity> T openFromSettings(int button, Class<T> c) {
        // A new settings screen is built for each call, so every button starts on its own screen.
        MySettingActivity s = settings();
        s.findViewById(button).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return open(c, next);
    }

    @Test
    public void updateOfferedIsDownloadedAndHandedToTheInstaller() {
        MySettingActivity a = settings();
        a.findViewById(R.id.btn_version).performClick();
        // dia is the activity's update dialog; it exists only once the version check has answered
        // with a newer version.
        StandIn.waitFor("update dialog", () -> a.dia != null && a.dia.isShowing(), 5000);
        // The dialog shows the memo of the server's clientUpdate record.
        assertEquals(server.state().clientUpdate.optString("memo"),
                ((TextView) a.dia.findViewById(R.id.meno)).getText().toString());
        a.dia.findViewById(R.id.update_yes).performClick();
        // A one-element array lets the lambda store the intent it found; the installer intent is
        // taken from the application's shadow, not the activity's.
        Intent[] install = new Intent[1];
        StandIn.waitFor("installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 10000);
        // The APK MIME type plus a non-empty file at the intent's data path show the download
        // completed before the handoff.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
    }

    @Test
    public void aboutPageAndClearCache() throws Exception {
        MySettingActivity a = settings();
        a.findViewById(R.id.btn_about_us).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareWebviewActivity.class.getName(), about.getComponent().getClassName());
        // startsWith allows the URL to carry more after JNetTool.URL_ABOUT_US.
        assertTrue(about.getStringExtra("Url").startsWith(JNetTool.URL_ABOUT_US));

        // A file placed in the external cache dir must be gone once the toast confirms the
        // clearing.
        File cached = new File(a.getExternalCacheDir(), "c.tmp");
        assertTrue(cached.createNewFile());
        a.findViewById(R.id.btn_clear_cache).performClick();
        StandIn.waitFor("cleared", () -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(cached.exists());
    }

    @Test
    public void ratingDialogRatesOnlyAfterAStarIsGiven() {
        // Starts at -1 so a listener that was never called shows up in the assertion.
        float[] rated = {-1};
        RatingDialog d = new RatingDialog(settings(), "http://img.stockapp.example/101.png", "老周看盘", "答：先看量能");
        d.setOnRatingListener(score -> rated[0] = score);
        d.show();
        assertEquals("老周看盘", ((TextView) d.findViewById(R.id.tv_rating_name)).getText().toString());
        View rate = d.findViewById(R.id.bt_rating);
        // The rate button stays disabled until a star is given.
        assertFalse(rate.isEnabled());
        ((RatingBar) d.findViewById(R.id.rating_bar)).setRating(4.5f);
        rate.performClick();
        // 4.5 stars are reported as 90, that is 20 points per star.
        assertEquals(90f, rated[0], 0.01f);
    }

    @Test
    public void noUpdateWhenTheAppIsOnTheLatestVersion() {
        // latestVersion is set to the app's own version name, so the check finds nothing newer: a
        // toast appears and dia stays null.
        J.put(server.state().clientUpdate, "latestVersion",
                String.valueOf(APPGlobal.getVersionName(RuntimeEnvironment.getApplication())));
        MySettingActivity a = settings();
        a.findViewById(R.id.btn_version).performClick();
        StandIn.waitFor("toast", () -> "已经为最新版本了".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(a.dia);
    }

    @Test
    public void doNotDisturbIsKeptByTheStandInAndShownOnReopening() {
        // without a login (earlier tests' users logged off) the settings send the user to the login screen
        while (Account.isLoginIgnoreStatus()) {
            // Repeated until isLoginIgnoreStatus reports false; the loop ends only then.
            Account.setCurrUser(null);
        }
        MySettingActivity s = settings();
        s.findViewById(R.id.btn_disturb_setting).performClick();
        // Without a login the do-not-disturb button starts LoginRegistActivity instead of the
        // settings.
        assertEquals(LoginRegistActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        State.User su = login();
        // Two followed lecturers, 101 and 102, give the two rows waited for below.
        server.state().follows(su).add(101);
        server.state().follows(su).add(102);
        NoDisturbSetActivity a = openFromSettings(R.id.btn_disturb_setting, NoDisturbSetActivity.class);
        LinearLayout rows = a.findViewById(R.id.layout_itemGs);
        StandIn.waitFor("rows", () -> rows.getChildCount() == 2, 5000);
        assertEquals("老周看盘", ((TextView) rows.getChildAt(0).findViewById(R.id.txtv_gsName)).getText().toString());
        // Closing lecturer 0 is sent to the server, which confirms it with the toast.
        rows.getChildAt(0).findViewById(R.id.imgv_close).performClick();
        StandIn.waitFor("set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        NoDisturbSetActivity again = open(NoDisturbSetActivity.class, new Intent());
        LinearLayout rows2 = again.findViewById(R.id.layout_itemGs);
        StandIn.waitFor("rows again", () -> rows2.getChildCount() == 2, 5000);
        // The reopened screen reads the settings back from the server: row 0 has its close side
        // marked, row 1 still its open side.
        assertEquals(R.drawable.distu_on, leftIcon(rows2.getChildAt(0), R.id.imgv_close));
        assertEquals(R.drawable.distu_on, leftIcon(rows2.getChildAt(1), R.id.imgv_open));

        // close all: every lecturer at 2, and the switch shows it on the next opening
        again.findViewById(R.id.imgv_closeAll).performClick();
        // Waits for row 1 to flip to closed, as close-all changes every row.
        StandIn.waitFor("all closed", () -> rows2.getChildCount() == 2
                && leftIcon(rows2.getChildAt(1), R.id.imgv_close) == R.drawable.distu_on, 5000);
        NoDisturbSetActivity third = open(NoDisturbSetActivity.class, new Intent());
        // The third screen's close-all switch is drawn from icon_info_open, read back from the
        // server's state.
        assertEquals(R.drawable.icon_info_open,
                shadowOf(third.findViewById(R.id.imgv_closeAll).getBackground()).getCreatedFromResId());
    }

    /**
     * Resource id the left compound drawable (index 0) of the given TextView was created from.
     */
    private static int leftIcon(View row, int id) {
        return shadowOf(((TextView) row.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void feedbackIsSentAndListed() {
        login();
        FeedbackActivity a = open(FeedbackActivity.class, new Intent());
        TextView nodata = a.findViewById(R.id.txtv_nodata);
        // A logged-in user with no feedback yet sees the empty-state text.
        StandIn.waitFor("empty history", () -> nodata.getVisibility() == View.VISIBLE, 5000);

        // an empty text is refused before any request
        EditText text = a.findViewById(R.id.editU_feedback);
        text.setText("   ");
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入您要反馈的内容！", ShadowToast.getTextOfLatestToast());
        // The refused send leaves the button's label as it was.
        assertEquals("提   交", ((TextView) a.findViewById(R.id.btn_confirm)).getText().toString());

        text.setText("行情页希望加上分时图");
        a.findViewById(R.id.btn_confirm).performClick();
        ListView list = a.findViewById(R.id.listView);
        StandIn.waitFor("listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("行情页希望加上分时图", ((TextView) row.findViewById(R.id.txtv_content)).getText().toString());
        // The sent text becomes the only listed row and the input is emptied.
        assertEquals("", text.getText().toString());
    }

    @Test
    public void readSwitchIsStoredAndPosted() {
        SetNoReadedActivity a = openFromSettings(R.id.btn_message_setting, SetNoReadedActivity.class);
        Object[] posted = new Object[1];
        // Records msg.obj of code-3 notices; registered only around the click, so it sees only
        // what the click posts synchronously.
        com.dalmevex.subscribe.notice.Subscriber sub = (code, msg) -> {
            if (code == 3) posted[0] = msg.obj;
        };
        APPGlobal.getSubject().register(sub);
        a.findViewById(R.id.imgv_isInfo).performClick();
        APPGlobal.getSubject().unRegister(sub);
        // Turning the switch off posts FALSE and stores false in preferences.
        assertEquals(Boolean.FALSE, posted[0]);
        assertFalse(APPGlobal.getReadSwitch(new PreferenceTool(a)));
    }

    @Test
    public void nightModeSwitchesTheThemeOfTheOpenScreens() {
        MySettingActivity a = settings();
        // The day background is resolved from the theme attribute before any switch, so the test
        // assumes the app starts in day mode.
        int dayBg = SkinTool.getResId(a, R.attr.bg_app);
        // Each switchAppSkin call toggles: the first goes to night, attaches the night overlay
        // view and changes what bg_app resolves to; the second comes back and detaches the
        // overlay.
        SkinTool.switchAppSkin(a, null);
        assertEquals(APPGlobal.APP_SKIN_NIGHT, APPGlobal.getAppSkin());
        assertNotNull(a.getNightView().getParent());
        int nightBg = SkinTool.getResId(a, R.attr.bg_app);
        assertTrue(nightBg != dayBg);
        assertEquals(nightBg, shadowOf(a.findViewById(R.id.layout_app_ui).getBackground()).getCreatedFromResId());
        SkinTool.switchAppSkin(a, null);
        assertNull(a.getNightView().getParent());
        assertEquals(dayBg, SkinTool.getResId(a, R.attr.bg_app));
    }
}
