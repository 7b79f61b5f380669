/*
 * Robolectric tests of MainActivity's Home list, fed by a local API server that setUp starts
 * together with a fresh install. setUp waits for the first ten rows, so every test begins with
 * page one shown. Rows are read as Stock items from the list adapter and tapped through
 * performItemClick. Loading more and refreshing are driven by real touch drags over the pull
 * layout. Before each drag, the last or first row is selected and the main looper is idled so the
 * scroll position has settled.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.act.SpecialListActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.entity.Stock;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

/** The Home tab: the stand-in's feed, pull to refresh, load more, and a tap on a row. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ApiStandIn server;
    private MainActivity main;
    private PullableListView list;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.freshInstall();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        list = (PullableListView) main.findViewById(R.id.listView);
        waitForRows(10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeListsTheFeedPageByPage() {
        // the ads' carousel, the pinned message (its text after the pin icon), then the newest
        assertEquals(4, row(0).getType());
        // Row 0 is the ad carousel and row 1 is the pinned message 1001.
        assertEquals(1001, row(1).getTargetId());
        // The pinned row's text begins with an object replacement character and a space, where the
        // pin icon sits, followed by the server's list text.
        assertEquals("\uFFFC " + server.state().message(1001).optString("contentForList"), text(1, R.id.txtv_info));
        // Row 2 is whichever message the server returns as newest, so the test reads its id rather
        // than fixing one.
        JSONObject newest = server.state().message(row(2).getTargetId());
        assertEquals(newest.optString("contentForList"), text(2, R.id.txtv_info));
        assertEquals(server.state().lecturer(newest.optInt("lectureId")).optString("nickname"),
                text(2, R.id.txtv_nickName));

        pullUpAtTheBottom();
        waitForRows(20);
        // to the end: every item once, then "no more"
        int all = server.state().homeFeed().size();
        while (list.getCount() < all) {
            int before = list.getCount();
            pullUpAtTheBottom();
            waitForRows(Math.min(before + 10, all));
        }
        // One more pull past the end shows the no-more-data footer and adds no rows.
        pullUpAtTheBottom();
        TextView footer = (TextView) main.findViewById(R.id.loadstate_tv);
        StandIn.waitFor("no more data", () -> main.getString(R.string.no_more_data).equals(footer.getText().toString()), 10000);
        assertEquals(all, list.getCount());
    }

    @Test
    public void pullDownReloadsTheFirstPage() throws Exception {
        pullUpAtTheBottom();
        waitForRows(20);
        // Copies message 1001 by reparsing its JSON text, so the edits leave the original alone.
        // The copy gets a new id, is not pinned, and carries the current time so it sorts newest.
        JSONObject fresh = new JSONObject(server.state().message(1001).toString());
        fresh.put("messageId", 1999);
        fresh.put("contentForList", "刚刚发布的新观点");
        fresh.put("isTop", 0);
        fresh.put("updateTime", System.currentTimeMillis());
        server.state().messages.add(fresh);

        // The list scrolls to the top and settles before a 600 pixel downward drag starts the
        // refresh.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(main.findViewById(R.id.listViewController), 600);
        // The refresh reloads only page one, so the count drops from 20 back to 10.
        waitForRows(10);
        // after the pinned message
        StandIn.waitFor("the new message on top", () -> row(2).getTargetId() == 1999, 10000);
        assertEquals("刚刚发布的新观点", text(2, R.id.txtv_info));

        // a second tap on the Home tab reloads it too
        fresh.put("messageId", 2000);
        fresh.put("updateTime", System.currentTimeMillis() + 1000);
        server.state().messages.add(new JSONObject(fresh.toString()));
        // Tapping the Home tab while it is already shown reloads the list.
        main.findViewById(R.id.fl_home).performClick();
        StandIn.waitFor("the second new message on top", () -> row(2).getTargetId() == 2000, 10000);
    }

    @Test
    public void pullDownWithTheServerDownSaysSo() {
        server.stop();
        drag(main.findViewById(R.id.listViewController), 600);
        StandIn.waitFor("the connection error", () -> "连接超时".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // With the server stopped, the refresh fails with a toast and the ten rows already shown
        // stay.
        assertEquals(10, list.getCount());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        // The first back press only shows the exit toast, and the second finishes the activity.
        assertTrue(!main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void tapOnAMessageOpensItsDetail() {
        tap(1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(row(1).getTargetId(), detail.getIntExtra("messageId", 0));
    }

    @Test
    public void tapOnATopicOpensTheTopic() {
        int pos = 0;
        // Finds the first row of type 3, which must be the server's first topic.
        while (row(pos).getType() != 3) {
            pos++;
        }
        tap(pos);
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(server.state().topics.get(0).optInt("topicId"), row(pos).getTopicId());
    }

    private Stock row(int position) {
        // Positions count the ad carousel as row 0.
        return (Stock) list.getAdapter().getItem(position);
    }

    /** The text a row of the list shows in its view viewId. */
    private String text(int position, int viewId) {
        // getView with a null convert view builds a fresh row, so the text comes from the adapter,
        // not from whatever is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    private void tap(int position) {
        ListAdapter adapter = list.getAdapter();
        // Passes the adapter's own item id, as a real tap would.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }

    private void waitForRows(int count) {
        // Waits up to 10000 for an adapter holding exactly count rows, then idles the main looper
        // so posted UI work finishes.
        StandIn.waitFor(count + " rows", () -> list.getAdapter() != null && list.getCount() == count, 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pullUpAtTheBottom() {
        // Selecting the last row puts the list at its bottom, where an upward drag loads more.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(main.findViewById(R.id.listViewController), -600);
    }

    /** A finger drag of dy pixels down (or up, when negative) over view. */
    private static void drag(View view, float dy) {
        // a user's pause first: the last result shown slides away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The finger goes down at the view's centre. Twenty moves follow 10 ms apart, each adding
        // dy/20 (30 px per step for 600). The finger lifts at the full offset 300 ms after the
        // start.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
