/*
 * Robolectric tests of a lecturer's home, following and the my-lecturers tabs, videos, a topic
 * list and the H5 web screen. All run against a local API server started per test with no user
 * logged in. Helpers start activities through setup, build plain intents and read TextView text,
 * and lecturer opens a lecturer's home and waits for its first rows. The follow tests log in
 * first, then check that the server's follow set agrees with the lecturer screen and with both
 * tabs of MyLecActivity. The H5 test calls the page's JavaScript bridge by reflection, once from a
 * separate thread.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.LectureIntroduceActivity;
import com.dalmevex.subscribe.act.MyLecActivity;
import com.dalmevex.subscribe.act.MyMessageDetail;
import com.dalmevex.subscribe.act.PlayVideoActivity;
import com.dalmevex.subscribe.act.SpecialListActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.LectureEntity;
import com.dalmevex.subscribe.entity.LectureStock;
import com.dalmevex.subscribe.fragment.FollowedLecturesFrg;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dorlavan.subscribe.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;
import standin.State;

/** Lecturers and topics: lecturer home, follows and my lecturers, videos, a topic, the H5 screen. */
@RunWith(RobolectricTestRunner.class)
public class LecturerTest {
    private ApiStandIn server;
    private State.User user;

    @Before
    public void setUp() {
        server = StandIn.start();
        Account.setCurrUser(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lecturerOpenedFromAMessagePagesHisMessages() {
        LectureCenterActivity a = lecturer(101);
        ListView list = a.findViewById(R.id.listView);
        assertTrue(text(a, R.id.txtv_nickName).startsWith("老周看盘"));
        assertEquals("关注：12850", text(a, R.id.tv_care_number));
        assertEquals(6, list.getCount()); // the header and a page of 5
        ((PullToRefreshLayout) a.findViewById(R.id.listViewController)).autoLoad(); // as scrolling to the end does
        // Page 2 adds five more messages, so the header plus ten gives 11. Position 10 holds the
        // tenth message.
        StandIn.waitFor("page 2", () -> list.getCount() == 11, 5000);
        assertEquals(1037, ((LectureStock) list.getItemAtPosition(10)).getMessageId());
        // Child 1 is the first message below the header, and it opens message 1001.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(1001, shadowOf(a).getNextStartedActivity().getIntExtra("messageId", 0));
    }

    @Test
    public void followAndUnfollowAgreeWithMyLecturers() {
        login();
        MyLecActivity my = start(MyLecActivity.class, intent(MyLecActivity.class));
        ListView followed = null, unfollowed = null;
        // MyLecActivity holds both tab fragments. FollowedLecturesFrg supplies the followed list,
        // and any other fragment is taken as the unfollowed list.
        for (Fragment f : my.getSupportFragmentManager().getFragments()) {
            ListView l = f.getView().findViewById(R.id.listView);
            if (f instanceof FollowedLecturesFrg) followed = l; else unfollowed = l;
        }
        // These are effectively final copies for use in the lambdas below.
        ListView fl = followed, ul = unfollowed;
        // The wait also needs child views, because the follow button is clicked inside the first
        // row.
        StandIn.waitFor("lecturers", () -> ul.getCount() == 4 && ul.getChildCount() > 0, 5000);
        ul.getChildAt(0).findViewById(R.id.btn_ask).performClick(); // 关注 101
        StandIn.waitFor("101 followed", () -> fl.getCount() == 1 && ul.getCount() == 3, 5000);
        // After 101 moves to the followed tab, row 0 of the unfollowed list is 102.
        ul.getChildAt(0).findViewById(R.id.btn_ask).performClick(); // 关注 102
        StandIn.waitFor("102 followed", () -> fl.getCount() == 2 && ul.getCount() == 2, 5000);
        assertEquals("[101, 102]", server.state().follows(user).toString());

        // Opening 101 from the followed tab shows the care button in its followed state.
        fl.performItemClick(fl.getChildAt(0), 0, 0);
        LectureCenterActivity a = start(LectureCenterActivity.class, shadowOf(my).getNextStartedActivity());
        StandIn.waitFor("followed shown", () -> "已关注".equals(text(a, R.id.bt_care)), 5000);
        a.findViewById(R.id.bt_leave_message).performClick();
        assertEquals(MyMessageDetail.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.bt_care).performClick();
        // Unfollowing asks for confirmation. After it, the button returns to its follow text and
        // 101 leaves the server's set.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("unfollowed", () -> "关注".equals(text(a, R.id.bt_care)), 5000);
        assertEquals("[102]", server.state().follows(user).toString());
        a.findViewById(R.id.bt_leave_message).performClick();
        // Without the follow, leaving a message only shows the not-following hint.
        assertEquals(a.getString(R.string.hint_limit_leave_message_not_follow), ShadowToast.getTextOfLatestToast());
        // The tabs catch up: one followed lecturer, 102, and three unfollowed.
        StandIn.waitFor("my lecturers agree", () -> fl.getCount() == 1 && ul.getCount() == 3
                && ((LectureEntity) fl.getItemAtPosition(0)).getLectureId() == 102, 5000);
    }

    @Test
    public void unfollowingTheLastLecturerEmptiesTheFollowedTab() {
        login();
        // 101 is followed directly on the server before the tabs load.
        server.state().follows(user).add(101);
        MyLecActivity my = start(MyLecActivity.class, intent(MyLecActivity.class));
        ListView fl = null;
        for (Fragment f : my.getSupportFragmentManager().getFragments()) {
            if (f instanceof FollowedLecturesFrg) fl = f.getView().findViewById(R.id.listView);
        }
        ListView followed = fl;
        StandIn.waitFor("101 listed", () -> followed.getCount() == 1 && followed.getChildCount() > 0, 5000);
        followed.performItemClick(followed.getChildAt(0), 0, 0);
        LectureCenterActivity a = start(LectureCenterActivity.class, shadowOf(my).getNextStartedActivity());
        StandIn.waitFor("followed shown", () -> "已关注".equals(text(a, R.id.bt_care)), 5000);
        a.findViewById(R.id.bt_care).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("unfollowed", () -> "关注".equals(text(a, R.id.bt_care)), 5000);
        // Finishing the lecturer screen returns to MyLecActivity, whose followed tab must end up
        // empty.
        a.finish();
        StandIn.waitFor("followed tab empty", () -> followed.getCount() == 0, 5000);
    }

    @Test
    public void videoRowOpensThatVideo() {
        LectureCenterActivity a = lecturer(101);
        // tv_rate_number switches the list to the lecturer's videos: the header plus two rows.
        a.findViewById(R.id.tv_rate_number).performClick();
        ListView list = a.findViewById(R.id.listView);
        StandIn.waitFor("videos", () -> list.getCount() == 3 && list.getChildCount() > 1, 5000);
        list.performItemClick(list.getChildAt(1), 1, 0); // the first video, under the header
        PlayVideoActivity p = start(PlayVideoActivity.class, shadowOf(a).getNextStartedActivity());
        VideoView v = p.findViewById(R.id.videoView);
        // The player screen loads the first video's URL.
        StandIn.waitFor("video", () -> "http://video.stockapp.example/room_301.mp4"
                .equals(shadowOf(v).getVideoURIString()), 5000);
    }

    @Test
    public void introductionShowsTheLecturer() {
        LectureCenterActivity a = lecturer(102);
        a.findViewById(R.id.ib_introduce).performClick();
        LectureIntroduceActivity i = start(LectureIntroduceActivity.class, shadowOf(a).getNextStartedActivity());
        // Lecturer 102's introduction shows his real name and his follower and article counts.
        StandIn.waitFor("introduction", () -> "林晓峰".equals(text(i, R.id.txtv_realname)), 5000);
        assertEquals("8640人", text(i, R.id.caresNumberTView));
        assertEquals("10篇", text(i, R.id.artilesNumberTView));
        assertEquals(View.VISIBLE, i.findViewById(R.id.imgv_iconService).getVisibility()); // VIP service
    }

    @Test
    public void topicListsItsMessages() {
        SpecialListActivity a = start(SpecialListActivity.class,
                SpecialListActivity.newIntent(RuntimeEnvironment.getApplication(), 201));
        ListView list = a.findViewById(R.id.listView);
        // Topic 201 first shows the header and five messages; the second page adds one more,
        // making 7.
        StandIn.waitFor("topic", () -> list.getCount() == 6 && list.getChildCount() > 1, 5000);
        assertEquals("新能源", text(a, R.id.tv_title));
        assertTrue(text(a, R.id.tv_special_list_head).startsWith("光伏、锂电"));
        ((PullToRefreshLayout) a.findViewById(R.id.listViewController)).autoLoad();
        StandIn.waitFor("page 2", () -> list.getCount() == 7, 5000);
        list.performItemClick(list.getChildAt(1), 1, 0);
        // Row 1, the topic's first message, opens message 1006.
        assertEquals(1006, shadowOf(a).getNextStartedActivity().getIntExtra("messageId", 0));
    }

    @Test
    public void h5PageSetsItsTitleButtonAndOpensALecturer() throws Exception {
        String url = "http://home.stockapp.example/hybridh5/order/selectp?lectureId=101";
        SreenActivity a = start(SreenActivity.class, intent(SreenActivity.class).putExtra("type", 3).putExtra("url", url));
        WebView web = a.findViewById(R.id.frg_web_activity);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page's bridge object is fetched by the name it was registered under.
        Object js = shadowOf(web).getJavascriptInterface("Native2JsProxyObject");
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // Runs the call off the main thread, as a page would, and records anything it throws so
        // the test can assert that nothing was thrown.
        Thread bridge = new Thread(() -> call(js, "BTNVSetRightButtonCallBack", // the page calls from the JS thread
                "{\"buttonType\":1,\"buttonText\":\"订单\",\"buttonclick\":{\"type\":11,\"data\":{\"url\":\"\"}}}"));
        bridge.setUncaughtExceptionHandler((t, e) -> failed.set(e));
        bridge.start();
        bridge.join();
        assertNull(failed.get());
        // The right button then shows the text given in the JSON.
        StandIn.waitFor("button", () -> "订单".equals(text(a, R.id.ib_right_type1)), 5000);
        a.findViewById(R.id.ib_right_type1).performClick(); // the ticket center
        SreenActivity center = start(SreenActivity.class, shadowOf(a).getNextStartedActivity());
        // With an empty url in the click data, the button opens the ticket center address with an
        // empty query.
        assertEquals("http://home.stockapp.example/hybridh5/ticketcenter/index?",
                shadowOf((WebView) center.findViewById(R.id.frg_web_activity)).getLastLoadedUrl());
        // Type 1 with lecturerId 102 starts a screen with lectureId 102.
        call(js, "BTNVOpenViewCallBack", "{\"type\":1,\"data\":{\"lecturerId\":\"102\"}}");
        assertEquals(102, shadowOf(a).getNextStartedActivity().getIntExtra("lectureId", 0));

        login(); // the bridge hands the token to the app's own pages alone
        // BTNVGetUserToken takes no argument, so it is looked up directly rather than through
        // call.
        java.lang.reflect.Method token = js.getClass().getMethod("BTNVGetUserToken");
        token.setAccessible(true);
        // The token depends on the last page load that started. A page on an outside host gets no
        // token, and the app's own URL gets APPGlobal's token.
        a.onPageLoadStarted(web, "http://other.example/page", null);
        assertEquals("", token.invoke(js));
        a.onPageLoadStarted(web, url, null);
        assertEquals(APPGlobal.getToken(), token.invoke(js));
    }

    /** The lecturer's home as a message's lecturer head opens it, once his first page is shown. */
    private LectureCenterActivity lecturer(int id) {
        LectureCenterActivity a = start(LectureCenterActivity.class, intent(LectureCenterActivity.class)
                .putExtra("lectureId", id).putExtra("refer", LectureCenterActivity.Type.ReferLecturerType_LecturerMessage));
        ListView list = a.findViewById(R.id.listView);
        StandIn.waitFor("lecturer", () -> list.getCount() > 1 && list.getChildCount() > 1, 5000);
        return a;
    }

    /** A new user logged in as the app keeps him after UserLogin. */
    private void login() {
        user = StandIn.login(server, "13900000008", "lec");
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Invokes a method that takes one String on the bridge, by reflection. Reflective failures,
     * including an exception thrown by the method itself, which arrives wrapped in
     * InvocationTargetException, become an AssertionError carrying the cause.
     */
    private static void call(Object js, String method, String arg) {
        try {
            java.lang.reflect.Method m = js.getClass().getMethod(method, String.class);
            m.setAccessible(true);
            m.invoke(js, arg);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
