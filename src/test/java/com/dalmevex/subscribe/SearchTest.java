/*
 * Exercises SearchActivity and SeachLecMessActivity under Robolectric against an ApiStandIn server
 * that setUp starts and tearDown stops for each test. Each test builds a fresh search screen with
 * open() and types a word with search(), which fills search_ed and clicks searchBtn. It then polls
 * StandIn.waitFor until the reply, delivered on the main looper, has filled the lists. Rows are
 * read by building them through the adapter with text(), and taps go through tap(). The assertions
 * rest on the server's seed data, such as lecturer 101, message ids 1001 and 1011, and the row
 * counts per query.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.SeachLecMessActivity;
import com.dalmevex.subscribe.act.SearchActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.entity.SearchLecMessbean;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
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

/** Search: results, empty state, refusal, history, hot words, suggestions, and "see all". */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ApiStandIn server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchFindsLecturerAndMessagesAndOpensThem() {
        SearchActivity a = open();
        search(a, "短线");
        ListView lectures = (ListView) a.findViewById(R.id.lv_lecture);
        ListView stocks = (ListView) a.findViewById(R.id.lv_stock);
        // Only the message list's adapter is waited on; the lecturer list is read right after with
        // no wait of its own.
        StandIn.waitFor("results", () -> stocks.getAdapter() != null, 10000);
        assertEquals("老周看盘", text(lectures, 0, R.id.txtv_nickName));
        assertEquals(5, stocks.getCount());
        // For a query with matches, the "see all" row is shown and the empty state stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_see_all_stocks).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_nodata_search).getVisibility());

        tap(lectures, 0);
        Intent lec = shadowOf(a).getNextStartedActivity();
        assertEquals(LectureCenterActivity.class.getName(), lec.getComponent().getClassName());
        // 101 is the seed lecturer's id, passed to LectureCenterActivity as the lectureId extra.
        assertEquals(101, lec.getExtras().getInt("lectureId"));
        tap(stocks, 0);
        Intent msg = shadowOf(a).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), msg.getComponent().getClassName());
        // The message is looked up in server state by the messageId the tap put in the intent; the
        // row text is compared after dropping its first two characters, so the row shows a
        // two-character prefix before contentForList.
        assertEquals(server.state().message(msg.getIntExtra("messageId", 0)).optString("contentForList"),
                text(stocks, 0, R.id.txtv_info).substring(2));
    }

    @Test
    public void noMatchShowsTheEmptyStateAndAnEmptySearchIsRefused() {
        SearchActivity a = open();
        // A whitespace-only query is refused by a toast and the result area stays gone, so there
        // is no reply to wait for.
        search(a, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.sv_search_result).getVisibility());

        search(a, "没有这个词");
        View empty = a.findViewById(R.id.ll_nodata_search);
        // Waits on the result scroll view; for a query with no match it shows the empty state with
        // both the lecturer and the message containers gone.
        StandIn.waitFor("empty state", () -> a.findViewById(R.id.sv_search_result).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_lectures_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_stocks_container).getVisibility());
    }

    @Test
    public void historyIsKeptCappedAndEditableAndHotWordsCount() {
        SearchActivity a = open();
        search(a, "茅台");
        // i runs from 0 to 10 inclusive, so 11 words; with the two searches for "茅台" that makes 13
        // searches of 12 distinct words.
        for (int i = 0; i <= 10; i++) {
            search(a, "词" + i);
        }
        search(a, "茅台");
        // The last search's 4 rows show that every search has finished before history is read.
        StandIn.waitFor("last search", () -> ((ListView) a.findViewById(R.id.lv_stock)).getCount() == 4, 10000);

        SearchActivity again = open();
        ListView history = (ListView) again.findViewById(R.id.lv_history);
        // Capped at 10, with the repeated word moved to the front: 茅台, 词10, 词9 … 词2, so 词0 and 词1
        // drop out and "茅台" appears once.
        assertEquals(10, history.getCount());
        assertEquals("茅台", history.getItemAtPosition(0));
        assertEquals("词2", history.getItemAtPosition(9));
        // Deleting row 0 persists, since a third new screen shows 9 entries.
        history.getAdapter().getView(0, null, history).findViewById(R.id.iv_history_delete).performClick();
        assertEquals(9, open().<ListView>findViewById(R.id.lv_history).getCount());

        ListView hot = (ListView) again.findViewById(R.id.lv_hot);
        StandIn.waitFor("hot words", () -> hot.getAdapter() != null, 10000);
        TextView word = hot.getAdapter().getView(0, null, hot).findViewById(R.id.tv_word_left);
        // "茅台", searched twice, heads the hot words; tapping it after clearing the field writes it
        // back into search_ed.
        assertEquals("茅台", word.getText().toString());
        ((EditText) again.findViewById(R.id.search_ed)).setText("");
        word.performClick();
        assertEquals("茅台", ((EditText) again.findViewById(R.id.search_ed)).getText().toString());
    }

    @Test
    public void typingSuggestsWordsAndTheFixedRowsOpenSeeAll() {
        SearchActivity a = open();
        ((EditText) a.findViewById(R.id.search_ed)).setText("6005");
        // Typing alone, with no click, opens the suggestion popup, found as the application's
        // latest PopupWindow.
        ListView match = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        // Row 0 is a fixed row that opens "see all" and row 2 holds the suggestion 600519.
        StandIn.waitFor("suggestion", () -> match.getCount() == 3, 10000);
        assertEquals("600519", text(match, 2, R.id.tv_match_content));

        match.getAdapter().getView(0, null, match).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(1, all.getIntExtra("searchType", 0));
        // Tapping a suggestion runs the search itself, which yields 4 message rows.
        match.getAdapter().getView(2, null, match).performClick();
        ListView stocks = (ListView) a.findViewById(R.id.lv_stock);
        StandIn.waitFor("results", () -> stocks.getCount() == 4, 10000);
    }

    @Test
    public void seeAllListsEveryMessagePageByPageAndSearchesAgain() throws Exception {
        SearchActivity a = open();
        search(a, "元");
        StandIn.waitFor("results", () -> a.findViewById(R.id.ll_see_all_stocks).getVisibility() == View.VISIBLE, 10000);
        a.findViewById(R.id.bt_see_all_stocks).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(SeachLecMessActivity.class.getName(), intent.getComponent().getClassName());

        // The activity is built from the started intent, so the query reaches it only through that
        // intent.
        Activity all = Robolectric.buildActivity(SeachLecMessActivity.class, intent).setup().get();
        ListView list = (ListView) all.findViewById(R.id.listView);
        StandIn.waitFor("page 1", () -> list.getCount() == 10, 10000);
        ((PullToRefreshLayout) all.findViewById(R.id.listViewController)).autoLoad();
        // autoLoad fetches the next page: 10 rows on page 1 plus 6 on page 2 make 16.
        StandIn.waitFor("page 2", () -> list.getCount() == 16, 10000);

        server.state().message(1011).put("type", 2); // a message of type 2 ends with its tag icon
        ((EditText) all.findViewById(R.id.search_ed)).setText("茅台");
        all.findViewById(R.id.searchBtn).performClick();
        StandIn.waitFor("new search", () -> list.getCount() == 4, 10000);
        // U+FFFC is the placeholder character of an image span; only message 1011, made type 2
        // above, may carry it.
        for (int i = 0; i < 4; i++) {
            TextView detail = list.getAdapter().getView(i, null, list).findViewById(R.id.txtv_detail);
            assertEquals(((SearchLecMessbean) list.getItemAtPosition(i)).getMess_messageId() == 1011,
                    detail.getText().toString().contains("\uFFFC"));
        }
        tap(list, 0);
        Intent msg = shadowOf(all).getNextStartedActivity();
        // The first row of the new "茅台" search is message 1001.
        assertEquals(1001, msg.getExtras().getInt("messageId"));

        ((EditText) all.findViewById(R.id.search_ed)).setText("无此内容");
        all.findViewById(R.id.searchBtn).performClick();
        StandIn.waitFor("no match", () -> all.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE, 10000);
        // A query with no match shows tv_nodata and empties the list left by the previous search.
        assertEquals(0, list.getCount());
    }

    /**
     * setup() drives the activity through create, start and resume, so views and the first
     * requests exist when it returns.
     */
    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    private static void search(SearchActivity a, String word) {
        ((EditText) a.findViewById(R.id.search_ed)).setText(word);
        a.findViewById(R.id.searchBtn).performClick();
    }

    /**
     * A fresh row is built with a null convertView; when the row's root is itself the wanted view
     * it is used as it stands, since findViewById would miss nothing but relies on the id.
     */
    private static String text(ListView list, int position, int viewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) (row.getId() == viewId ? row : row.findViewById(viewId))).getText().toString();
    }

    /**
     * performItemClick with a freshly built row, its position and the adapter's item id runs the
     * list's OnItemClickListener as a real tap would.
     */
    private static void tap(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }
}
