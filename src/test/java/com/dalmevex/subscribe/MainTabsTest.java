/*
 * Drives MainActivity through its bottom tabs under Robolectric. Each test starts a server with
 * StandIn.start() and a freshly set-up activity for a logged-out user. Tests switch tabs with
 * tab(), which clicks a tab cell and drains the main looper, and find a given fragment's views
 * with in(). They read the screen each click launched with next(). Loaded content arrives
 * asynchronously, so assertions on it go through StandIn.waitFor with a five-second limit.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.dalmevex.subscribe.act.*;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.JNEntity;
import com.dalmevex.subscribe.fragment.*;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dorlavan.subscribe.R;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.Executors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiStandIn;
import standin.State;

/** MainActivity's tabs 1-4: followed feed, quotes H5, discover, mine (with night mode). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Started fresh for each test; tests seed users and follows through its state() before the
     * screens request them.
     */
    private ApiStandIn server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Account's current user is static, so it is cleared before MainActivity is built; that
        // way every test starts as a guest rather than as a user left by another test.
        Account.setCurrUser(null);
        // setup() runs create, start and resume, so the tabs exist when the test body begins.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        Account.setCurrUser(null);
    }

    private State.User user() {
        // Adds a user with this phone number, nickname and password hash to the server state and
        // returns it; the user is not logged in until login() is called.
        return server.state().addUser("13800000001", "小明", "e10adc3949ba59abbe56e057f20f883e");
    }

    private State.User login(State.User u, boolean notify) {
        // Logs in without a request: the user's JSON is wrapped under a userInfo key so
        // JsonTool.parseUser can read it, and the token comes from the server state so later
        // requests are accepted. notify is passed through to Account.loginedIn, and the first test
        // relies on true making the followed list reload.
        Account.loginedIn(JsonTool.parseUser("{\"userInfo\":" + u.toJson() + "}", "userInfo"), u.password,
                server.state().newToken(u), notify);
        return u;
    }

    private void tab(int cell) {
        // Idling the main looper runs whatever the click posted, so the tab's fragment and views
        // are in place when this returns.
        main.findViewById(cell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** View id inside the live fragment of class c (tabs and JNFrg's pages share ids). */
    @SuppressWarnings("unchecked")
    private <T extends View> T in(Class<?> c, int id) {
        // Copied into a new list because child fragments are appended while walking it; the index
        // loop then reaches them too, giving a breadth-first search through nested fragment
        // managers.
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // The first match wins, so where the same id exists in several fragments, the fragment
            // class decides which view is returned.
            if (c.isInstance(f)) return (T) f.getView().findViewById(id);
            // The fragment list can hold null entries, which are skipped here; isInstance is
            // already false for them.
            if (f != null && f.getChildFragmentManager().getFragments() != null) {
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        // Reached when no live fragment, at any depth, is of the asked class.
        throw new AssertionError(c + " not shown");
    }

    private String next() {
        // Consumes the next started Intent, so each call checks a different launch; with nothing
        // started, getComponent fails on null.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void jnAllAsksAGuestToLogInThenPagesTheFollowedMessages() {
        // As a guest, the followed tab's empty state offers a login button.
        tab(R.id.fl_myorder);
        assertEquals(main.getString(R.string.login), ((TextView) in(JNAllFrg.class, R.id.bt_no_data)).getText());
        State.User u = user();
        // Four followed lecturers and one message already marked read for this user, set up before
        // login so the first load sees them.
        server.state().follows(u).addAll(Arrays.asList(101, 102, 103, 104));
        DBTool.setReaded(1001, u.userId);
        login(u, true); // event 0 reloads the list
        ListView list = in(JNAllFrg.class, R.id.listView);
        // The first page holds 25 messages.
        StandIn.waitFor("page 1", () -> list.getCount() == 25, 5000);
        // The first row is expected to carry the read flag set through DBTool above, and the
        // second row is not.
        assertTrue(((JNEntity) list.getItemAtPosition(0)).isReaded());
        assertEquals("老周看盘", ((TextView) list.getChildAt(0).findViewById(R.id.txtv_nickName)).getText());
        assertFalse(((JNEntity) list.getItemAtPosition(1)).isReaded());
        PullToRefreshLayout ptr = in(JNAllFrg.class, R.id.listViewController);
        // autoLoad is retried inside the condition until the second page arrives, taking the count
        // from 25 to 40.
        StandIn.waitFor("page 2", () -> { ptr.autoLoad(); return list.getCount() == 40; }, 5000);
    }

    @Test
    public void jnPaidWithoutPurchasesLeadsBackHome() {
        // Logged in without buying anything, so JNPaidFrg reaches its empty state.
        login(user(), true);
        tab(R.id.fl_myorder);
        TextView go = in(JNPaidFrg.class, R.id.bt_no_data);
        StandIn.waitFor("empty state", () -> go.isShown(), 5000);
        // The empty state's button switches MainActivity to the home tab rather than opening a
        // screen.
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.fl_home).isSelected());
    }

    @Test
    public void screenBridgeSetsTheTitleButtonAndBackGoesThroughHistory() throws Exception {
        tab(R.id.fl_screen);
        WebView web = main.findViewById(R.id.frg_web);
        // The quotes tab loads URL_QUOTA_BASE with the screen width appended as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(JNetTool.URL_QUOTA_BASE + "?screenW="));
        // The page's JS bridge is fetched by its registered name, and its method is called by
        // reflection.
        Object js = shadowOf(web).getJavascriptInterface("Native2JsProxyObject");
        Method m = js.getClass().getMethod("BTNVSetRightButtonCallBack", String.class);
        m.setAccessible(true);
        // Run on another thread, as WebView calls JavaScript interface methods off the main
        // thread. get() waits for the call and rethrows any failure, and the idle below then runs
        // what it posted to the main thread.
        Executors.newSingleThreadExecutor().submit(() -> m.invoke(js, "{\"buttonType\":1,\"buttonText\":\"自选\","
                + "\"buttonclick\":{\"type\":11,\"data\":{\"url\":\"http://quota.stockapp.example/quota/user\"}}}")).get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView btn = main.findViewById(R.id.ib_textview);
        // The JSON's buttonText becomes the title button's label, and a tap on it opens
        // SreenActivity with the url from buttonclick.
        assertEquals("自选", btn.getText().toString());
        btn.performClick();
        Intent h5 = shadowOf(main).getNextStartedActivity();
        assertEquals(SreenActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://quota.stockapp.example/quota/user", h5.getStringExtra("url"));

        shadowOf(web).setCanGoBack(true); // the page went on to another
        // With history to go back to, Back is expected to step the WebView back once instead of
        // leaving the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        tab(R.id.fl_home);
        // Leaving the quotes tab hides the button that the page set.
        assertFalse(btn.isShown());
    }

    @Test
    public void recommendShowsItsListsAndOpensColumnsByTargetType() {
        // The dot is awaited before the recommend tab is ever opened.
        View dot = main.findViewById(R.id.iv_dot_recommend);
        StandIn.waitFor("unread dot from AppThirdColumn", () -> dot.isShown(), 5000);
        tab(R.id.fl_recommand);
        ViewPager columns = main.findViewById(R.id.recommendVPager);
        ListView specials = main.findViewById(R.id.recommendSpecialLView);
        ListView essence = main.findViewById(R.id.essenceArticleLView);
        // All three lists load asynchronously: one page of columns, two specials and three essence
        // articles.
        StandIn.waitFor("lists", () -> columns.getChildCount() == 1 && specials.getCount() == 2
                && essence.getCount() == 3, 5000);
        assertEquals("选股精华", ((TextView) main.findViewById(R.id.essenceArticleTitleTView)).getText());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.adVPager)).getAdapter().getCount());
        // Screens expected for column slots itemLayout00 to itemLayout05, in that order.
        Class<?>[] opens = {MyLecActivity.class, LectureCenterActivity.class, StockDetailActivity.class,
                LoginRegistActivity.class, EssenceArticleListActivity.class, SreenActivity.class};
        for (int i = 0; i < opens.length; i++) {
            // Slot ids are built from a numbered name and resolved through getIdentifier.
            View slot = columns.getChildAt(0).findViewById(main.getResources()
                    .getIdentifier("itemLayout0" + i, "id", main.getPackageName()));
            // The dot stays up until the last column has been opened.
            assertTrue(dot.isShown());
            slot.performClick();
            assertEquals(opens[i].getName(), next());
        }
        assertFalse(dot.isShown()); // every column read
    }

    @Test
    public void mineShowsTheUserFromGetUserInfoAndOpensItsEntries() {
        // Logged in with notify false, then renamed and credited only on the server, so the name
        // and balance shown must come from the tab's own user-info request.
        State.User u = login(user(), false);
        u.username = "老股民";
        u.score = 88;
        tab(R.id.fl_mine);
        TextView name = main.findViewById(R.id.tv_nickName);
        StandIn.waitFor("user info", () -> "老股民".equals(name.getText().toString()), 5000);
        assertEquals("账户余额:88", ((TextView) main.findViewById(R.id.tv_dou_count)).getText().toString());
        // Pairs of a button id and the screen its click must start, read two at a time below.
        Object[] entries = {R.id.btn_my_service, MyChargeJinActivity.class, R.id.btn_my_collected,
                MyCollectionActivity.class, R.id.btn_my_leave_message, MyMessageList.class, R.id.btn_my_niudou,
                MyNiuDouActivity.class, R.id.btn_my_prices, MyPurseActivity.class, R.id.myTicketBtn,
                MyTicketsActivity.class, R.id.btn_want_recharge, RechargeActivity.class, R.id.bt_user_profile,
                MineProfileActivity.class, R.id.btn_help, ShareWebviewActivity.class, R.id.btn_feedback,
                MyMessageDetail.class, R.id.btn_my_essence_article, EssenceArticleListActivity.class,
                R.id.btn_my_quota, SreenActivity.class, R.id.btn_my_niuquan, SreenActivity.class};
        for (int i = 0; i < entries.length; i += 2) {
            main.findViewById((Integer) entries[i]).performClick();
            assertEquals(((Class<?>) entries[i + 1]).getName(), next());
        }
        // The QR button opens a dialog, found through ShadowDialog once it appears.
        main.findViewById(R.id.ib_qr).performClick();
        StandIn.waitFor("QR dialog", () -> ShadowDialog.getLatestDialog() != null, 5000);
    }

    @Test
    public void mineForAGuestAndTheNightSwitch() {
        // With the server gone, the three tabs below open without their data, so the night switch
        // is tested on views that never loaded.
        server.stop(); // the open tabs re-skin without their data
        tab(R.id.fl_myorder);
        tab(R.id.fl_recommand);
        tab(R.id.fl_mine);
        // A guest sees the not_login text, and entries that need an account open
        // LoginRegistActivity.
        assertEquals(main.getString(R.string.not_login), ((TextView) main.findViewById(R.id.tv_nickName)).getText());
        main.findViewById(R.id.btn_my_collected).performClick();
        assertEquals(LoginRegistActivity.class.getName(), next());

        CheckBox skin = main.findViewById(R.id.cb_skin);
        // The first tap turns night mode on: the app skin becomes 1, and bg_navigation_bottom
        // resolves to its night drawable. The second tap restores the day drawable.
        skin.performClick();
        assertEquals(1, APPGlobal.getAppSkin());
        assertTrue(skin.isChecked());
        assertEquals(R.drawable.bg_navigation_bottom_night, SkinTool.getResId(main, R.attr.bg_navigation_bottom));
        skin.performClick();
        assertFalse(skin.isChecked());
        assertEquals(R.drawable.bg_navigation_bottom, SkinTool.getResId(main, R.attr.bg_navigation_bottom));
    }
}
