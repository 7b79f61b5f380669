/*
 * Drives the search page through three states: the history-and-hot view, a suggestion popup under
 * the navigation bar while typing, and the result view after a search. Typing flows through the
 * TextWatcher into showMatches, which shows two fixed rows at once and then replaces them with the
 * fixed rows plus server words when a reply for the current input arrives. Pressing the keyboard's
 * search action or the search button, tapping a history row, or a callback from an adapter leads
 * to search. search records the query in history, closes the popup and shows up to
 * RESULT_SHOW_COUNT lecturers and articles. History lives in the histories list and is written to
 * one delimited preference string whenever its adapter reports a change. searchContent drops stale
 * search replies, and textSetByCode stops text set from code from opening the popup.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.JNAdapter;
import com.dalmevex.subscribe.adapter.SearchHistoryAdapter;
import com.dalmevex.subscribe.adapter.SearchHotAdapter;
import com.dalmevex.subscribe.adapter.SearchLecAdapter;
import com.dalmevex.subscribe.adapter.SearchMathAdapter;
import com.dalmevex.subscribe.entity.HotWordEntity;
import com.dalmevex.subscribe.entity.JNEntity;
import com.dalmevex.subscribe.entity.LectureSearchEntity;
import com.dalmevex.subscribe.entity.SearchLecbean;
import com.dalmevex.subscribe.entity.SearchMatchBean;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.DateTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 搜索页。
 * 搜索前显示搜索历史和热门搜索；输入时在导航栏下弹出联想列表（前两行固定为“包含…的讲师/文章”）；
 * 搜索后显示最多 5 位讲师和 5 篇文章，更多时显示“查看全部”。
 */
public class SearchActivity extends BaseActivity {

    /**
     * 每类结果最多显示的条数；SearchResult 每类取 6 条，多出来的表示还有更多。
     */
    private static final int RESULT_SHOW_COUNT = 5;

    private View navigationView;
    private ImageButton backIBtn;
    private EditText searchEText;
    private View clearBtn;
    private Button searchBtn;

    private ScrollView historyAndHotSView;
    private LinearLayout historyLLayout;
    private ListView historyLView;
    private Button clearHistoryBtn;
    private LinearLayout hotSearchLLayout;
    private ListView hotLView;

    private ScrollView searchResultSView;
    private LinearLayout lectureContainer;
    private ListView lectureLView;
    private LinearLayout seeAllLecturesLLayout;
    private Button seeAllLecturesBtn;
    private LinearLayout stockContainer;
    private ListView stockLView;
    private LinearLayout seeAllStocksLLayout;
    private Button seeAllStocksBtn;
    private View noDataView;

    private PopupWindow matchPopWindow;
    private ListView matchLView;
    private SearchMathAdapter matchAdapter;
    /**
     * Shared with matchAdapter, which is built once over this same list; updates clear and refill
     * it in place rather than replacing it.
     */
    private ArrayList<SearchMatchBean> matches = new ArrayList<SearchMatchBean>();

    private PreferenceTool preferenceTool;
    /**
     * Newest first, no duplicates, at most SEARCH_HISTORY_COUNT entries; the history adapter shows
     * this list, and each notifyDataSetChanged on that adapter saves it.
     */
    private ArrayList<String> histories = new ArrayList<String>();
    private SearchHistoryAdapter historyAdapter;
    private ArrayList<HotWordEntity> words;
    /**
     * Holds only the shown articles, at most RESULT_SHOW_COUNT, and is null when the last result
     * had none; read-state events update these entries.
     */
    private ArrayList<JNEntity> stocks;
    private JNAdapter stockAdapter;

    /**
     * 最近一次提交搜索的内容，用于“查看全部”和丢弃过时的结果。
     */
    private String searchContent;
    /**
     * 代码里改输入框文字时为 true，此时不弹联想框。
     */
    private boolean textSetByCode = false;

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferenceTool = new PreferenceTool(this);
        // initView must run first because initHistory and the hot-word callback write into the
        // views it looks up.
        initView();
        initHistory();
        searchHot();
    }

    private void initView() {
        navigationView = findViewById(R.id.layout_navigation);
        backIBtn = (ImageButton) findViewById(R.id.ib_back);
        backIBtn.setOnClickListener(this);
        searchEText = (EditText) findViewById(R.id.search_ed);
        clearBtn = findViewById(R.id.ib_clear);
        clearBtn.setOnClickListener(this);
        // INVISIBLE keeps the button's space in the layout; afterTextChanged toggles it with the
        // text length.
        clearBtn.setVisibility(View.INVISIBLE);
        searchBtn = (Button) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);

        historyAndHotSView = (ScrollView) findViewById(R.id.sv_history_and_hot);
        historyLLayout = (LinearLayout) findViewById(R.id.ll_history);
        // The history and hot sections start hidden; updateHistoryView and the hot-word reply show
        // them only when they have rows.
        historyLLayout.setVisibility(View.GONE);
        historyLView = (ListView) findViewById(R.id.lv_history);
        clearHistoryBtn = (Button) findViewById(R.id.bt_clear_history);
        clearHistoryBtn.setOnClickListener(this);
        hotSearchLLayout = (LinearLayout) findViewById(R.id.ll_hot_search);
        hotSearchLLayout.setVisibility(View.GONE);
        hotLView = (ListView) findViewById(R.id.lv_hot);

        searchResultSView = (ScrollView) findViewById(R.id.sv_search_result);
        lectureContainer = (LinearLayout) findViewById(R.id.ll_lectures_container);
        lectureLView = (ListView) findViewById(R.id.lv_lecture);
        seeAllLecturesLLayout = (LinearLayout) findViewById(R.id.ll_see_all_lectures);
        seeAllLecturesBtn = (Button) findViewById(R.id.bt_see_all_lectures);
        seeAllLecturesBtn.setOnClickListener(this);
        stockContainer = (LinearLayout) findViewById(R.id.ll_stocks_container);
        stockLView = (ListView) findViewById(R.id.lv_stock);
        seeAllStocksLLayout = (LinearLayout) findViewById(R.id.ll_see_all_stocks);
        seeAllStocksBtn = (Button) findViewById(R.id.bt_see_all_stocks);
        seeAllStocksBtn.setOnClickListener(this);
        noDataView = findViewById(R.id.ll_nodata_search);
        showHistoryAndHot();

        historyLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter, and only a String item starts a
                // search.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof String) {
                    performSearchClickExternal((String) item);
                }
            }
        });

        lectureLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof LectureSearchEntity) {
                    // Opens the lecturer page with the lecturer id, tagged as reached from search.
                    Intent intent = new Intent(context, LectureCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("lectureId", ((LectureSearchEntity) item).getLectureId());
                    bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_Search);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        stockLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof JNEntity) {
                    startActivity(StockDetailActivity.newIntent(context, ((JNEntity) item).getMessageId(),
                            "search", StockDetailActivity.StockType.ReferMsgType_Other));
                }
            }
        });

        searchEText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        searchEText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The clear button follows the raw text, including whitespace-only input, and this
                // runs before the code-set guard so it is also updated when text is set from code.
                clearBtn.setVisibility(content.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                if (textSetByCode) {
                    return;
                }
                // Whitespace-only input counts as empty: the popup closes and history is reloaded
                // from preferences before the history view returns.
                if (TextUtils.isEmpty(content.trim())) {
                    matchWindowDismiss();
                    initHistory();
                    showHistoryAndHot();
                    return;
                }
                // Suggestions use the trimmed text, e.g. "  abc " asks for "abc".
                showMatches(content.trim());
            }
        });
    }

    /**
     * 热词或联想行被点击（SearchHotAdapter、SearchMathAdapter 调用）：填入输入框并搜索。
     */
    public void performSearchClickExternal(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The flag is raised only around setText, so the TextWatcher updates the clear button but
        // skips the suggestion popup; search then closes any popup already open.
        textSetByCode = true;
        searchEText.setText(content);
        searchEText.setSelection(content.length());
        textSetByCode = false;
        search(content);
    }

    // ---------------------------------------------------------------- 联想

    /**
     * 先显示两行固定项，再请求服务器联想词。
     */
    private void showMatches(String content) {
        matches.clear();
        // The fixed rows are shown at once, so the popup has content while the server request is
        // in flight.
        matches.addAll(fixedMatches(content));
        // The popup and adapter are created once and reused; the adapter keeps the matches list,
        // so later edits only need a notify.
        if (matchPopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_search_match, null);
            matchLView = (ListView) view.findViewById(R.id.listview);
            matchPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            matchPopWindow.setTouchable(true);
            matchPopWindow.setOutsideTouchable(false);
            matchPopWindow.setBackgroundDrawable(new BitmapDrawable());
            matchAdapter = new SearchMathAdapter(this, matches, content);
            matchLView.setAdapter(matchAdapter);
        }
        // Recomputes the list height for the new row count; the two fixed rows alone stay under
        // the five-row limit.
        validateMatchPopWindow();
        matchAdapter.notifyDataSetChanged(content);
        // The popup is shown only when it is not already open; later keystrokes just refresh its
        // rows.
        if (!matchPopWindow.isShowing()) {
            matchPopWindow.showAsDropDown(navigationView);
        }
        // Called on every non-blank edit, so one request goes out per keystroke.
        searchMatch(content);
    }

    private static ArrayList<SearchMatchBean> fixedMatches(String content) {
        ArrayList<SearchMatchBean> list = new ArrayList<SearchMatchBean>();
        SearchMatchBean lecture = new SearchMatchBean();
        lecture.content = content;
        // For content abc the two rows read 包含"abc"的讲师 and 包含"abc"的文章; both carry the raw text as
        // the content to search.
        lecture.desc = "包含\"" + content + "\"的讲师";
        SearchMatchBean article = new SearchMatchBean();
        article.content = content;
        article.desc = "包含\"" + content + "\"的文章";
        list.add(lecture);
        list.add(article);
        return list;
    }

    /**
     * 每次输入都请求；只采用与当前输入一致的回复，过时的回复丢弃。
     */
    private void searchMatch(final String content) {
        JNetTool.sendSearchMatch(content, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                String data = response.resultInfo.getData();
                // The reply's query field names the input it answered, falling back to the request
                // text when absent; comparing it with the current trimmed input drops replies to
                // earlier keystrokes, e.g. a reply for "ab" arriving after the user typed "abc".
                String query = JsonTool.parseString(data, "query", content);
                // A reply is also dropped once the popup is closed, such as after a search was
                // submitted or the text was cleared.
                if (isFinishing() || !TextUtils.equals(query, currentInput()) || matchPopWindow == null
                        || !matchPopWindow.isShowing()) {
                    return;
                }
                ArrayList<SearchMatchBean> serverMatches = JsonTool.parseSearchMatches(data, "words");
                // The list is rebuilt from scratch so rows from an earlier reply do not linger; a
                // null word list leaves just the two fixed rows.
                matches.clear();
                matches.addAll(fixedMatches(query));
                if (serverMatches != null) {
                    matches.addAll(serverMatches);
                }
                validateMatchPopWindow();
                matchAdapter.notifyDataSetChanged(query);
            }

            @Override
            public void onFailed(JError error) {
            }
        });
    }

    private String currentInput() {
        return searchEText.getText().toString().trim();
    }

    /**
     * 超过 5 行时限高为屏幕的三分之一。
     */
    private void validateMatchPopWindow() {
        // On a screen 1920 pixels high, six or more rows cap the list at 640 pixels and it
        // scrolls; five or fewer wrap their content.
        if (matches.size() > 5) {
            matchLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (APPGlobal.getScreen(this).heightPixels / 3.0)));
        } else {
            matchLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void matchWindowDismiss() {
        if (matchPopWindow != null && matchPopWindow.isShowing()) {
            matchPopWindow.dismiss();
        }
    }

    // ---------------------------------------------------------------- 搜索历史

    /**
     * 历史记录存成一个字符串：每条后面跟分隔符 REGULAR_SEARCH_HISTORY，最新的在前，最多 SEARCH_HISTORY_COUNT 条。
     */
    private void initHistory() {
        histories.clear();
        String history = preferenceTool.getString(APPGlobal.REGULAR_SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(history)) {
            // Pattern.quote makes split treat the separator as literal text; empty pieces,
            // repeated items and anything past SEARCH_HISTORY_COUNT are skipped, so the stored
            // string is normalized on load.
            String[] items = history.split(Pattern.quote(APPGlobal.REGULAR_SEARCH_HISTORY));
            for (String item : items) {
                if (!TextUtils.isEmpty(item) && !histories.contains(item)
                        && histories.size() < APPGlobal.SEARCH_HISTORY_COUNT) {
                    histories.add(item);
                }
            }
        }
        // The observer is registered only once; initHistory runs again whenever the input is
        // cleared and then only refreshes the existing adapter.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(this, histories);
            // 适配器里删除一条后同步写回存储
            historyAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Each notifyDataSetChanged on the history adapter comes here, so adding,
                    // clearing or deleting an entry both saves the list and updates the section's
                    // visibility.
                    saveHistory();
                    updateHistoryView();
                }
            });
            historyLView.setAdapter(historyAdapter);
        }
        // 观察者会把截断后的历史写回并刷新显示
        historyAdapter.notifyDataSetChanged();
    }

    private void addHistory(String content) {
        // Removing first moves a repeated query to the front instead of duplicating it: with [b,
        // a, c], searching a gives [a, b, c]. The tail is then trimmed to SEARCH_HISTORY_COUNT.
        histories.remove(content);
        histories.add(0, content);
        while (histories.size() > APPGlobal.SEARCH_HISTORY_COUNT) {
            histories.remove(histories.size() - 1);
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void saveHistory() {
        StringBuilder builder = new StringBuilder();
        for (String item : histories) {
            // Each entry is followed by the separator, so [a, b] is stored as a, separator, b,
            // separator; an empty list stores an empty string.
            builder.append(item).append(APPGlobal.REGULAR_SEARCH_HISTORY);
        }
        preferenceTool.putString(APPGlobal.REGULAR_SEARCH_HISTORY, builder.toString());
    }

    private void clearHistory() {
        histories.clear();
        // Through the observer this saves the empty string and hides the history section.
        historyAdapter.notifyDataSetChanged();
    }

    private void updateHistoryView() {
        if (histories.isEmpty()) {
            historyLLayout.setVisibility(View.GONE);
        } else {
            historyLLayout.setVisibility(View.VISIBLE);
            // The ListView sits inside a ScrollView, so its height is recomputed to show every
            // row.
            setListViewHeight(historyLView);
        }
    }

    // ---------------------------------------------------------------- 热门搜索

    private void searchHot() {
        JNetTool.sendSearchHot(new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                if (isFinishing()) {
                    return;
                }
                words = JsonTool.parseHotWords(response.resultInfo.getData(), "words");
                // A null or empty hot-word list keeps the section hidden; a failed request leaves
                // it as it was.
                if (words != null && !words.isEmpty()) {
                    hotLView.setAdapter(new SearchHotAdapter(SearchActivity.this, words));
                    setListViewHeight(hotLView);
                    hotSearchLLayout.setVisibility(View.VISIBLE);
                } else {
                    hotSearchLLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(JError error) {
            }
        });
    }

    // ---------------------------------------------------------------- 搜索结果

    private void search(String input) {
        // The input is trimmed before use, so history and searchContent never hold leading or
        // trailing spaces.
        final String content = input == null ? "" : input.trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入搜索内容");
            return;
        }
        // searchContent is set before the request so each reply can check that it belongs to the
        // latest search; a reply to an older query returns without touching the progress dialog.
        searchContent = content;
        // History is recorded before the request, so it keeps the query even if the request fails.
        addHistory(content);
        matchWindowDismiss();
        hiddenKeyboard();
        showProgressDialog();
        JNetTool.sendSearchResult(content, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                if (isFinishing() || !TextUtils.equals(content, searchContent)) {
                    return;
                }
                dismissProgressDialog();
                String data = response.resultInfo.getData();
                boolean hasLectures = showLectures(JsonTool.parseLectures(data, "lecturers"));
                boolean hasStocks = showStocks(JsonTool.parseJNList(data, "messages"));
                // The no-data view shows only when both sections came back empty.
                noDataView.setVisibility(hasLectures || hasStocks ? View.GONE : View.VISIBLE);
                showSearchResult();
            }

            @Override
            public void onFailed(JError error) {
                if (isFinishing() || !TextUtils.equals(content, searchContent)) {
                    return;
                }
                dismissProgressDialog();
            }
        });
    }

    private boolean showLectures(List<SearchLecbean> lectures) {
        if (lectures == null || lectures.isEmpty()) {
            lectureContainer.setVisibility(View.GONE);
            return false;
        }
        // With 6 lecturers, 5 are shown plus the see-all row; with 3, all 3 are shown and there is
        // no see-all row.
        seeAllLecturesLLayout.setVisibility(lectures.size() > RESULT_SHOW_COUNT ? View.VISIBLE : View.GONE);
        ArrayList<LectureSearchEntity> list = new ArrayList<LectureSearchEntity>();
        for (int i = 0; i < lectures.size() && i < RESULT_SHOW_COUNT; i++) {
            list.add(toLectureSearchEntity(lectures.get(i)));
        }
        lectureLView.setAdapter(new SearchLecAdapter(this, list));
        setListViewHeight(lectureLView);
        lectureContainer.setVisibility(View.VISIBLE);
        return true;
    }

    private static LectureSearchEntity toLectureSearchEntity(SearchLecbean bean) {
        LectureSearchEntity entity = new LectureSearchEntity();
        entity.setLectureId(bean.getLectureId());
        entity.setNickname(bean.getNickName());
        entity.setRealname(bean.getRealName());
        entity.setIntrduce(bean.getIntroduce());
        entity.setAvatarUrl(bean.getAvatarUrl());
        entity.setSubCount(bean.getSubCount());
        entity.setPushMsgCount(bean.getPushMsgCount());
        entity.setPushMsgRate(bean.getPushMsgRate());
        // A last push time of zero or below becomes an empty string instead of a formatted date.
        entity.setLastPushTime(bean.getLastPushTime() > 0 ? DateTool.getStringfromDateTime(bean.getLastPushTime()) : "");
        return entity;
    }

    private boolean showStocks(ArrayList<JNEntity> result) {
        if (result == null || result.isEmpty()) {
            // Clearing stocks and stockAdapter makes read-state events return early while no
            // articles are shown.
            stocks = null;
            stockAdapter = null;
            stockLView.setAdapter(null);
            stockContainer.setVisibility(View.GONE);
            return false;
        }
        seeAllStocksLLayout.setVisibility(result.size() > RESULT_SHOW_COUNT ? View.VISIBLE : View.GONE);
        // A new list is built from the first rows, and this list is what the adapter shows and
        // read events change.
        stocks = new ArrayList<JNEntity>(result.subList(0, Math.min(RESULT_SHOW_COUNT, result.size())));
        stockAdapter = new JNAdapter(this, stocks, LectureCenterActivity.Type.ReferLecturerType_Search);
        stockLView.setAdapter(stockAdapter);
        setListViewHeight(stockLView);
        stockContainer.setVisibility(View.VISIBLE);
        return true;
    }

    private void showHistoryAndHot() {
        historyAndHotSView.setVisibility(View.VISIBLE);
        searchResultSView.setVisibility(View.GONE);
        updateHistoryView();
    }

    private void showSearchResult() {
        searchResultSView.setVisibility(View.VISIBLE);
        historyAndHotSView.setVisibility(View.GONE);
    }

    /**
     * 让 ScrollView 里的 ListView 显示全部行：高度为各行高度加分隔线。
     */
    private static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built without a recycled view and measured with measure(0, 0), which
            // passes UNSPECIFIED for both dimensions.
            View item = listAdapter.getView(i, null, listView);
            if (item != null) {
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three rows of 100 pixels with a 2-pixel divider give 300 + 2 × 2 = 304 pixels.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                back();
                break;
            case R.id.ib_clear:
                // 清空会经过 TextWatcher：收起联想框，回到历史和热门
                searchEText.setText("");
                break;
            case R.id.searchBtn:
                search(searchEText.getText().toString());
                break;
            case R.id.bt_clear_history:
                clearHistory();
                break;
            case R.id.bt_see_all_lectures:
                // Both see-all buttons pass the last submitted query, not the text now in the
                // field; searchType is 1 for lecturers and 2 for articles.
                startActivity(new Intent(context, SeachLecMessActivity.class).putExtra("searchType", 1)
                        .putExtra("searchContent", searchContent));
                break;
            case R.id.bt_see_all_stocks:
                startActivity(new Intent(context, SeachLecMessActivity.class).putExtra("searchType", 2)
                        .putExtra("searchContent", searchContent));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open suggestion popup; only a later press leaves the page.
        if (matchPopWindow != null && matchPopWindow.isShowing()) {
            matchPopWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The popup is shown over this activity's window, so it is closed before the activity is
        // destroyed.
        matchWindowDismiss();
        super.onDestroy();
    }

    /**
     * 4：某篇文章已读（obj 为 messageId）；3：已读标记开关变化（obj 为 Boolean）。
     */
    @Override
    public void onSubscribeReceived(int code, Message msg) {
        super.onSubscribeReceived(code, msg);
        // Events are ignored unless article results are on screen.
        if (stockAdapter == null || stocks == null) {
            return;
        }
        if (code == EventType.TYPE_READ_CHANGED) {
            if (msg != null && msg.obj instanceof Integer) {
                int id = (Integer) msg.obj;
                for (JNEntity stock : stocks) {
                    // Only the first entry whose id matches a positive event id is marked as read,
                    // and the list is then refreshed.
                    if (id > 0 && stock.getMessageId() == id) {
                        stock.setIsReaded(true);
                        stockAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (code == EventType.TYPE_READ_SWITCH) {
            if (msg != null && msg.obj instanceof Boolean) {
                // The new switch value goes to the adapter, and the article rows are redrawn.
                stockAdapter.setReadSwitchOpend((Boolean) msg.obj);
                stockAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAppSkinSwitched() {
        // The theme is reapplied, then the navigation bar gets the current skin's background; a
        // resource id of zero or below leaves it unchanged.
        APPGlobal.setTheme(this, getNightView());
        int resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (resId > 0) {
            navigationView.setBackgroundResource(resId);
        }
        if (stockAdapter != null) {
            // Article rows are redrawn for the new skin only when an article adapter exists.
            stockAdapter.notifyDataSetChangedOnceNoConvertable();
        }
    }
}
