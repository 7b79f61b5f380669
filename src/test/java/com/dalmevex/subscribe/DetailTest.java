/*
 * Robolectric tests that drive StockDetailActivity and the screens it launches against a local API
 * server that StandIn.start() brings up for each test. setUp resets the install and clears the
 * current user, so a test runs as a guest unless it calls login; tearDown stops the server. The
 * helpers start activities through their full lifecycle and poll with until while network results
 * arrive. They also read TextView text and pop the next started activity to check its class. Each
 * test checks both what the screen shows and what the server's state recorded: likes, collections,
 * follows, owned messages and score.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.*;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.filecache.FileCacheTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dorlavan.subscribe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.ApiStandIn;
import standin.State;

/** A message's detail and the screens it opens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private ApiStandIn server;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.freshInstall();
        // With no current user the test starts as a guest, whatever an earlier test in the same
        // process logged in as.
        Account.setCurrUser(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in through StandIn and sets that user's score on the server record. The reward test
     * relies on this balance: 15 pays one reward of 10 and leaves 5.
     */
    private State.User login(int score) {
        State.User u = StandIn.login(server, "13800000000", "小王");
        u.score = score;
        return u;
    }

    /**
     * Waits until cond holds, with StandIn.waitFor's limit set to 5000. The what argument names
     * the wait.
     */
    private static void until(String what, BooleanSupplier cond) {
        StandIn.waitFor(what, cond, 5000);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views can be found and clicked at once.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Waits until the detail layout rl_stock_detail_ui is shown, which the tests treat as the
     * message having loaded. A test where that layout never appears, such as the web hand-over,
     * uses start directly instead.
     */
    private StockDetailActivity open(Intent i) {
        StockDetailActivity a = start(StockDetailActivity.class, i);
        until("detail", () -> a.findViewById(R.id.rl_stock_detail_ui).isShown());
        return a;
    }

    /**
     * Opens messageId the way a tap on the home list does, with the source "home" and the home
     * message type.
     */
    private StockDetailActivity open(int messageId) {
        return open(StockDetailActivity.newIntent(RuntimeEnvironment.getApplication(), messageId, "home",
                StockDetailActivity.StockType.ReferMsgType_Home_Msg));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row check two
     * separate launches. The intent is returned so that callers can start that screen or read its
     * extras.
     */
    private static Intent next(Activity a, Class<?> target) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Presses the positive button of the most recent AlertDialog, which answers an action that
     * asked for confirmation.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void likeCollectAndFollowChangeTheStandIn() {
        State.User u = login(0);
        StockDetailActivity a = open(1002);
        a.findViewById(R.id.ib_praise).performClick();
        // Liking changes the praise button to its liked text, including the new count.
        until("liked", () -> text(a, R.id.ib_praise).equals("已赞38"));
        a.findViewById(R.id.tv_praise_count).performClick();
        GridView likers = a.findViewById(R.id.gridv_moreshangren);
        // The likers panel lists exactly one user, the one who just liked the message.
        until("likers", () -> likers.getCount() == 1);
        a.findViewById(R.id.layout_shangren).performClick();
        a.findViewById(R.id.ib_collect).performClick();
        until("collected", () -> text(a, R.id.ib_collect).equals("已收藏"));
        a.findViewById(R.id.ib_leave_message).performClick();
        // Leaving a message before following the lecturer is refused with a toast.
        assertEquals("关注讲师后才能给他留言", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.followBtn).performClick();
        until("followed", () -> text(a, R.id.followBtn).equals("已关注"));
        // The server confirms the like and the collection of 1002, and a follow of lecturer 102,
        // whose message 1002 is.
        assertTrue(server.state().likes(u).contains(1002) && server.state().collections(u).contains(1002));
        assertTrue(server.state().follows(u).contains(102));
        a.findViewById(R.id.ib_leave_message).performClick();
        // Once the lecturer is followed, both leaving a message and the customer-service button
        // open MyMessageDetail.
        next(a, MyMessageDetail.class);
        a.findViewById(R.id.bt_custom_service).performClick();
        next(a, MyMessageDetail.class);
        a.findViewById(R.id.followBtn).performClick();
        confirm(); // unfollowing asks first
        until("unfollowed", () -> text(a, R.id.followBtn).equals("+关注"));
        // Lecturer 102 was the only follow, so unfollowing empties the server's follow set.
        assertTrue(server.state().follows(u).isEmpty());
    }

    @Test
    public void aGuestOpensAMessageFromHomeSharesItNowhereAndALikeAsksForLogin() {
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView home = main.findViewById(R.id.listView);
        // Home shows ten rows once its first page arrives. Row 1 is message 1001, as the read
        // check below confirms.
        until("home", () -> home.getCount() == 10);
        // performItemClick needs a row view, so one is built from the adapter for position 1.
        home.performItemClick(home.getAdapter().getView(1, null, home), 1, 0);
        StockDetailActivity a = open(next(main, StockDetailActivity.class));
        WebView web = a.findViewById(R.id.webv_content);
        // The content is loaded with loadDataWithBaseURL, so the shadow's last data holds the
        // message HTML.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p>贵州茅台(600519)今日放量突破前期平台"));
        assertEquals("老周看盘", text(a, R.id.tv_title));
        // Opening message 1001 records it as read in the local database.
        assertTrue(DBTool.isReaded(1001, 0));
        ListView related = a.findViewById(R.id.relative_articles_listview);
        // The related articles (three rows) and the ad layout arrive separately, so the wait
        // covers both.
        until("related and ads", () -> related.getCount() == 3 && a.findViewById(R.id.adLayout).isShown());
        a.findViewById(R.id.ib_share).performClick();
        // The share content starts with the message text, and the target URL carries the message
        // id.
        assertTrue(a.mController.getShareContent().startsWith("贵州茅台(600519)"));
        assertEquals("http://wap.stockapp.example/index/sharemessage?messageId=1001", a.mController.getTargetUrl());
        // Choosing the first target in the share dialog shows a toast instead of sharing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享服务不可用", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ib_praise).performClick();
        // A guest's like starts the login screen.
        next(a, LoginRegistActivity.class);
    }

    @Test
    public void aPaidMessageShowsItsFreePartUntilBought() {
        // The first open runs as a guest with no purchase. The page holds the onBtnClick call for
        // message 1005 and lacks the paid section.
        WebView web = open(1005).findViewById(R.id.webv_content);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("onBtnClick('215','1005')") && !html.contains("操作建议"));
        // login(0) both logs in and returns the user, whose owned set then gets 1005. Reopening
        // the message then shows the paid section.
        server.state().owned(login(0)).add(1005);
        web = open(1005).findViewById(R.id.webv_content);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("操作建议：轻仓试探"));
    }

    @Test
    public void aRewardSpendsTheBalanceAndOneBeyondItOpensRecharge() {
        State.User u = login(15);
        StockDetailActivity a = open(1001);
        // There are two rounds. The first reward costs 10 of the 15 points and is confirmed in a
        // dialog; the second, with 5 left, opens RechargeActivity without a dialog.
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.imgv_dashang).performClick();
            // Each round waits for the reward panel scrollv_dashang before pressing btn_dashang.
            until("balance", () -> a.findViewById(R.id.scrollv_dashang).isShown());
            a.findViewById(R.id.btn_dashang).performClick();
            if (i == 0) {
                confirm();
                until("rewarded", () -> text(a, R.id.tv_shang_count).equals("1次"));
                assertEquals(5, u.score);
            }
        }
        next(a, RechargeActivity.class); // 5 left, the default reward is 10
        // The refused second reward leaves the score unchanged.
        assertEquals(5, u.score);
    }

    @Test
    public void picturesOpenTheGalleryWhichPages() {
        StockDetailActivity a = open(1008);
        // Tapping the second picture opens the gallery on it, so the counter starts at 2 of 2.
        // Paging to item 0 updates the counter.
        a.findViewById(R.id.imgv_img2).performClick();
        PhotoGalleryActivity g = start(PhotoGalleryActivity.class, next(a, PhotoGalleryActivity.class));
        assertEquals("2/2", text(g, R.id.pageTView));
        ((ViewPager) g.findViewById(R.id.galleryVPager)).setCurrentItem(0);
        assertEquals("1/2", text(g, R.id.pageTView));
    }

    @Test
    public void moreRewardsPageThroughAllOfThem() {
        StockDetailActivity a = open(1002);
        until("rewards", () -> a.findViewById(R.id.messageRewardMoreBtn).isShown());
        // The message has 12 rewards, but the detail shows only 4 reward heads.
        assertEquals("12次", text(a, R.id.tv_shang_count));
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.layout_shanghead)).getChildCount());
        a.findViewById(R.id.messageRewardMoreBtn).performClick();
        MessageRewardActivity r = start(MessageRewardActivity.class, next(a, MessageRewardActivity.class));
        ListView list = r.findViewById(R.id.listView);
        // The reward list pages by ten. autoLoad fetches the remaining two, which gives 12.
        until("page 1", () -> list.getCount() == 10);
        ((PullToRefreshLayout) r.findViewById(R.id.listViewController)).autoLoad();
        until("page 2", () -> list.getCount() == 12);
    }

    @Test
    public void theCollectionListsNewestFirstAndOpensAMessage() {
        State.User u = login(0);
        // 1003 is added to the server-side collection before 1005. Newest first, row 0 is 1005.
        server.state().collections(u).add(1003);
        server.state().collections(u).add(1005);
        // No intent is needed; the collection belongs to the logged-in user.
        MyCollectionActivity a = start(MyCollectionActivity.class, null);
        ListView list = a.findViewById(R.id.listView);
        until("collection", () -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(1005, next(a, StockDetailActivity.class).getIntExtra("messageId", 0));
    }

    @Test
    public void aSoundMessageDownloadsThenPlaysThatFile() {
        List<DataSource> played = new ArrayList<>();
        // The provider records every data source given to the player and reports a duration of
        // 1000 with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // Registers StatFs figures for external storage (100 blocks in total, free and available)
        // for the download to read.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        StockDetailActivity a = open(1039);
        a.findViewById(R.id.btn_play).performClick();
        // The first tap downloads the sound; the button's text changes once the file is ready, and
        // the second tap plays it.
        until("downloaded", () -> text(a, R.id.btn_play).equals("播放"));
        a.findViewById(R.id.btn_play).performClick();
        assertEquals("播放中", text(a, R.id.btn_play));
        // The file is cached under the video path, named by the message id. It is 3336 bytes, and
        // the last source handed to the player is that file.
        File f = new File(FileCacheTool.getVideoPath() + 1039);
        assertEquals(3336, f.length());
        assertEquals(DataSource.toDataSource(f.getPath()), played.get(played.size() - 1));
    }

    @Test
    public void fontSizeAndNightModeRedrawTheContent() {
        StockDetailActivity a = open(1001);
        WebView web = a.findViewById(R.id.webv_content);
        // ib_right is pressed before the font size and skin buttons.
        a.findViewById(R.id.ib_right).performClick();
        a.findViewById(R.id.bt_font_size).performClick();
        // Each change reloads the page. The last loaded data shows first the larger font size and
        // then the night-mode color.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("font-size: 20px"));
        a.findViewById(R.id.bt_skin).performClick();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("rgb(153, 153, 153)"));
        assertEquals("日间模式", text(a, R.id.bt_skin));
    }

    @Test
    public void aSoundMessageHasNoPageToRedrawForFontSizeAndNightMode() {
        // The player still needs media info here, though nothing is downloaded or played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StockDetailActivity a = open(1039);
        a.findViewById(R.id.ib_right).performClick();
        a.findViewById(R.id.bt_font_size).performClick();
        // A sound message has no web page to reload; the same clicks must still switch the skin
        // button to its day-mode text.
        a.findViewById(R.id.bt_skin).performClick();
        assertEquals("日间模式", text(a, R.id.bt_skin));
    }

    @Test
    public void aWebMessageHandsOverToTheWebScreen() {
        StockDetailActivity a = start(StockDetailActivity.class, StockDetailActivity.newIntent(
                RuntimeEnvironment.getApplication(), 1040, "home", StockDetailActivity.StockType.ReferMsgType_Home_Msg));
        // Message 1040 makes the detail screen finish, so open's wait for the detail layout would
        // never succeed. The test waits for isFinishing instead.
        until("handed over", a::isFinishing);
        String url = next(a, SreenActivity.class).getStringExtra("url");
        // The web screen gets the article URL for message 1040.
        assertTrue(url.startsWith("http://wap.stockapp.example/index/article?messageId=1040"));
    }

    @Test
    public void backFromAPushedMessageGoesToMain() {
        // With toMain set on a message opened from a notification, back starts MainActivity and
        // finishes the detail screen.
        StockDetailActivity a = open(StockDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 1001,
                "notify", StockDetailActivity.StockType.ReferMsgType_Notify).putExtra("toMain", 1));
        a.findViewById(R.id.ib_left).performClick();
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPushedLinkOpensTheWebScreen() {
        Intent i = ShareWebviewActivity.newIntent("", "http://wap.stockapp.example/index/activity", true,
                RuntimeEnvironment.getApplication());
        // The push intent carries FLAG_ACTIVITY_NEW_TASK, which starting an activity from outside
        // one requires.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ShareWebviewActivity w = start(ShareWebviewActivity.class, i);
        WebView web = w.findViewById(R.id.webview);
        // On the app's own host a token query parameter is appended to the URL, and the right
        // button is shown.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://wap.stockapp.example/index/activity?token="));
        assertTrue(w.findViewById(R.id.ib_right).isShown());
        Intent other = ShareWebviewActivity.newIntent("", "http://other.example/a", true, RuntimeEnvironment.getApplication());
        assertEquals("http://other.example/a", // another host gets no token
                shadowOf((WebView) start(ShareWebviewActivity.class, other).findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
