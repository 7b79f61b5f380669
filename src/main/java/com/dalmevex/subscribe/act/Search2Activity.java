/*
 * A search screen. Before a query it shows saved search history and hot words fetched from the
 * server. While the user types, a drop-down popup suggests matches: two local entries built from
 * the text, then server matches, with requests throttled. Submitting saves the query to history,
 * fetches lecturers and messages, and shows at most five of each, with buttons that open a full
 * list for the last submitted query. History is kept as one preference string of entries, newest
 * first, each ending in the APPGlobal.REGULAR_SEARCH_HISTORY separator. Read-state events received
 * through Subscriber refresh the message list.
 */
package com.dalmevex.subscribe.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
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
import com.dalmevex.subscribe.adapter.SearchLectureAdapter;
import com.dalmevex.subscribe.adapter.SearchMathAdapter;
import com.dalmevex.subscribe.entity.HotWordEntity;
import com.dalmevex.subscribe.entity.JNEntity;
import com.dalmevex.subscribe.entity.SearchLecbean;
import com.dalmevex.subscribe.entity.SearchMatchBean;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.AnimTool;
import com.dalmevex.subscribe.tools.DeviceTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dorlavan.subscribe.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Activity that drives the search flow. The views, adapters and lists below are shared between the
 * UI listeners and the network callbacks, which all run on the main thread.
 */
@Deprecated
public class Search2Activity extends BaseActivity implements View.OnClickListener, Subscriber {
    private EditText searchEText;
    private SearchMathAdapter adapter;
    private String searchContent;
    /**
     * Minimum gap in milliseconds between two suggestion requests; searchMatch compares it with
     * latestSearchTime.
     */
    private final long REQUEST_INTERVAL_TIME = 500; // 建议的搜索间隔为500
    private LayoutInflater inflater;
    private ListView historyLView;
    private ListView hotLView;// 热门搜索
    private ListView matchLView;
    private ScrollView historyAndHotSView;
    private ScrollView searchResultSView;
    private LinearLayout historyLLayout;
    private LinearLayout hotSearchLLayout;
    private LinearLayout seeAllLecturesLLayout;
    private LinearLayout seeAllStocksLLayout;
    private LinearLayout searchResultLLayout;
    private Button seeAllLecturesBtn;
    private Button seeAllStocksBtn;
    private Button searchBtn;
    private Button clearHistoryBtn;
    private View clearBtn;//清空输入框的按钮
    private View navigationView;
    private ImageButton imgv_back;//返回按钮
    /**
     * Created lazily on the first non-empty text change; matchLView only exists after that.
     */
    private PopupWindow matchPopWindow;

    private LinearLayout lectureContainer;
    private LinearLayout stockContainer;

    private PreferenceTool preferenceUtil;
    private SearchHistoryAdapter historyAdapter;
    private SearchHotAdapter hotAdapter;//热门搜索
    private SearchLectureAdapter lectureAdapter;
    private JNAdapter stockAdapter;

    /**
     * Hot words from the last successful hot-search request; null until then.
     */
    private ArrayList<HotWordEntity> words; //热门搜索
    /**
     * Backing list of the suggestion adapter; the text watcher and the suggestion callback both
     * change it in place, so it is never replaced.
     */
    private ArrayList<SearchMatchBean> matches;
    /**
     * Stays null until initHistory finds stored entries.
     */
    private ArrayList<String> histories = null;
    /**
     * The message list shown in the results, at most five entries after initSearchStocks;
     * onSubscribeReceived updates entries in this same list.
     */
    private ArrayList<JNEntity> stocks = new ArrayList<JNEntity>();// 股票信息
    private ArrayList<SearchLecbean> lectures;// 用户信息

    private ListView lectureLView;
    private ListView stockLView;

    /**
     * Time in milliseconds of the last suggestion request actually sent; 0 lets the first one
     * through.
     */
    private long latestSearchTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // matches must exist before initView, because the text watcher added there reads it.
        // initView must run before initData, because initHistory and searchHot touch the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 软键盘不弹出
        inflater = LayoutInflater.from(this);
        preferenceUtil = new PreferenceTool(this);
        matches = new ArrayList<SearchMatchBean>();
        initView();
        initData();
    }

    private void initData() {
        initHistory();
        searchHot();
    }

    /**
     * Sends a suggestion request unless the last request went out 500 ms or less ago. For example,
     * calls at 1000, 1300 and 1600 ms send, skip, then send. The skipped text gets no server
     * matches until the user types again.
     */
    private void searchMatch(final String query) {
        long now = System.currentTimeMillis();
        if (now - latestSearchTime <= REQUEST_INTERVAL_TIME) {
            return;
        }
        latestSearchTime = now;
        JNetTool.sendSearchMatch(query, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                // Drops replies for text the user has since changed; here query is still the text
                // that was sent.
                if (!query.equals(searchEText.getText().toString())) {
                    return;
                }
                ArrayList<SearchMatchBean> words = JsonTool.parseSearchMatches(response.resultInfo.getData(), "words");
                // From here on, query is the query echoed by the server, which the adapter uses
                // for highlighting.
                String query = JsonTool.parseString(response.resultInfo.getData(), "query");
                if (words != null && !words.isEmpty()) {
                    // Server matches are appended after the two local entries that
                    // afterTextChanged placed at the front. adapter is non-null because
                    // afterTextChanged creates it before calling this method.
                    matches.addAll(words);
                    adapter.setMatch(query);
                    if (matchLView != null) {
                        // Re-applies the height cap, since the list may now hold more than five
                        // rows.
                        validateMatchPopWindow();
                    }
                    adapter.notifyDataSetChanged(query);
                }
            }

            @Override
            public void onFailed(JError error) {
            }
        });
    }

    /**
     * 删除搜索记录
     */
    public void deleteHistory(String content) {
        // Rewrites only the stored string; the in-memory histories list is not changed here.
        String history = preferenceUtil.getString(APPGlobal.REGULAR_SEARCH_HISTORY, null);
        if (!TextUtils.isEmpty(history)) {
            // Removes every whole entry equal to content, not only the first.
            String newHistory = (APPGlobal.REGULAR_SEARCH_HISTORY + history).replace(
                APPGlobal.REGULAR_SEARCH_HISTORY + content + APPGlobal.REGULAR_SEARCH_HISTORY,
                APPGlobal.REGULAR_SEARCH_HISTORY).substring(APPGlobal.REGULAR_SEARCH_HISTORY.length());
            if (TextUtils.isEmpty(newHistory)) {
                // The last entry was removed, so the store is emptied and the history block is
                // hidden.
                clearHistory();
            } else {
                preferenceUtil.putString(APPGlobal.REGULAR_SEARCH_HISTORY, newHistory);
            }
        }
        setListViewHeight(historyLView);
    }

    /**
     * 添加历史记录
     */
    public void addHistory(String content) {
        // Empty queries are never stored.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String history = preferenceUtil.getString(APPGlobal.REGULAR_SEARCH_HISTORY, "");
        // Skips the query if it already exists as a whole entry. A middle entry is wrapped by
        // separators, and the first entry has none in front, so both cases are checked. For
        // example, with separator S, adding "b" to "aSbS" does nothing, and adding "c" gives
        // "cSaSbS".
        if (!history.contains(APPGlobal.REGULAR_SEARCH_HISTORY + content + APPGlobal.REGULAR_SEARCH_HISTORY)
            && history.indexOf(content + APPGlobal.REGULAR_SEARCH_HISTORY) != 0) {
            history = content + APPGlobal.REGULAR_SEARCH_HISTORY + history;
            preferenceUtil.putString(APPGlobal.REGULAR_SEARCH_HISTORY, history);
        }
    }

    /**
     * Loads the stored entries into the history list and shows it, or leaves the block hidden when
     * nothing is stored.
     */
    private void initHistory() {
        String history = preferenceUtil.getString(APPGlobal.REGULAR_SEARCH_HISTORY, null);
        if (TextUtils.isEmpty(history)) {
            return;
        }
        // Every entry ends with the separator, so split drops the trailing empty piece and leaves
        // only real entries.
        String[] historyInfo = history.split(APPGlobal.REGULAR_SEARCH_HISTORY);
        // Keeps only the newest SEARCH_HISTORY_COUNT entries. If the limit were 10 and 12 were
        // stored, the last two are dropped from both the list and the store.
        int num = historyInfo.length > APPGlobal.SEARCH_HISTORY_COUNT ? APPGlobal.SEARCH_HISTORY_COUNT
            : historyInfo.length;
        histories = new ArrayList<String>();
        StringBuilder newHistory = new StringBuilder();
        for (int i = 0; i < num; i++) {
            newHistory.append(historyInfo[i]);
            newHistory.append(APPGlobal.REGULAR_SEARCH_HISTORY);
            histories.add(historyInfo[i]);
        }
        // Writes the trimmed history back so the store does not keep growing.
        preferenceUtil.putString(APPGlobal.REGULAR_SEARCH_HISTORY, newHistory.toString());

        if (histories != null && histories.size() > 0) {
            historyAdapter = new SearchHistoryAdapter(this, histories);
            historyLView.setAdapter(historyAdapter);
            setListViewHeight(historyLView);
            historyLLayout.setVisibility(View.VISIBLE);
        } else {
            historyLLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the store and the shared list in place, so an existing adapter redraws with no rows.
     */
    private void clearHistory() {
        preferenceUtil.putString(APPGlobal.REGULAR_SEARCH_HISTORY, "");
        if (histories != null) {
            histories.clear();
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        historyLLayout.setVisibility(View.GONE);
    }

    /**
     * Sets a ListView's height to the sum of all its rows so it shows every row inside the
     * enclosing ScrollView. Each row is built and measured with unspecified size. For example,
     * three rows of 40 px with a 1 px divider give 40*3 + 1*2 = 122 px.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // A null convertView makes the adapter build a new row that can be measured.
                View view = listAdapter.getView(i, null, listView);
                if (view != null) {
                    view.measure(0, 0);
                    totalHeight += view.getMeasuredHeight();
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * 热门搜索
     */
    private void initHotSearch() {
        // Shows the hot-word block only when the server returned words; otherwise it stays hidden.
        if (words != null && !words.isEmpty()) {
            hotSearchLLayout.setVisibility(View.VISIBLE);
            hotAdapter = new SearchHotAdapter(this, words);
            hotLView.setAdapter(hotAdapter);
            setListViewHeight(hotLView);
        } else {
            hotSearchLLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 触发搜索
     */
    public void performSearchClick(String content) {
        // A null or empty argument keeps the current text, as the keyboard search action does.
        // setText fires the text watcher, which also opens the suggestion popup.
        if (!TextUtils.isEmpty(content)) {
            searchEText.setText(content);
            searchEText.setSelection(content.length());
        }
        // Goes through onClick, so every search starts from the searchBtn branch.
        searchBtn.performClick();
    }

    private void initView() {
        navigationView = findViewById(R.id.layout_navigation);
        historyAndHotSView = (ScrollView) findViewById(R.id.sv_history_and_hot);
        searchResultSView = (ScrollView) findViewById(R.id.sv_search_result);
        lectureContainer = (LinearLayout) findViewById(R.id.ll_lectures_container);
        stockContainer = (LinearLayout) findViewById(R.id.ll_stocks_container);
        hotSearchLLayout = (LinearLayout) findViewById(R.id.ll_hot_search);
        // Both blocks start hidden; initHistory and initHotSearch show them once data exists.
        hotSearchLLayout.setVisibility(View.GONE);
        historyLLayout = (LinearLayout) findViewById(R.id.ll_history);
        historyLLayout.setVisibility(View.GONE);
        historyLView = (ListView) findViewById(R.id.lv_history);
        hotLView = (ListView) findViewById(R.id.lv_hot);
        stockLView = (ListView) findViewById(R.id.lv_stock);
        lectureLView = (ListView) findViewById(R.id.lv_lecture);
        showHistoryAndHot();

        clearBtn = findViewById(R.id.ib_clear);
        clearBtn.setOnClickListener(this);

        searchResultLLayout = (LinearLayout) findViewById(R.id.ll_search_result);

        imgv_back = (ImageButton) findViewById(R.id.ib_back);
        imgv_back.setOnClickListener(this);

        searchEText = (EditText) findViewById(R.id.search_ed);
        searchEText.setOnClickListener(this);

        searchBtn = (Button) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);
        clearHistoryBtn = (Button) findViewById(R.id.bt_clear_history);
        clearHistoryBtn.setOnClickListener(this);
        seeAllLecturesBtn = (Button) findViewById(R.id.bt_see_all_lectures);
        seeAllLecturesBtn.setOnClickListener(this);
        seeAllStocksBtn = (Button) findViewById(R.id.bt_see_all_stocks);
        seeAllStocksBtn.setOnClickListener(this);

        seeAllLecturesLLayout = (LinearLayout) findViewById(R.id.ll_see_all_lectures);
        seeAllStocksLLayout = (LinearLayout) findViewById(R.id.ll_see_all_stocks);

        historyLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History items are plain strings; tapping one runs a search with that text.
                String content = (String) parent.getItemAtPosition(position);
                performSearchClick(content);
            }
        });

        lectureLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchLecbean bean = (SearchLecbean) parent.getItemAtPosition(position);
                if (bean != null) {
                    Intent intent = new Intent(Search2Activity.this, LectureCenterActivity.class);
                    intent.putExtra("lectureId", bean.getLectureId());
                    // Tells the lecturer screen that it was opened from search.
                    intent.putExtra("refer", LectureCenterActivity.Type.ReferLecturerType_Search);
                    startActivity(intent);
                }
            }
        });
        stockLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JNEntity model = (JNEntity) parent.getItemAtPosition(position);
                if (model != null) {
                    Intent intent = new Intent(Search2Activity.this, StockDetailActivity.class);
                    intent.putExtra("messageId", model.getMessageId());
                    // The message detail screen receives the message id and a fixed type for
                    // entries opened from here.
                    intent.putExtra("stockType", StockDetailActivity.StockType.ReferMsgType_Other);
                    startActivity(intent);
                }
            }
        });

        searchEText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false lets other actions
                // be processed by the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearchClick(null);
                    return true;
                }
                return false;
            }
        });
        searchEText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Old suggestions are cleared on every change before anything else, so stale rows
                // never show with new text.
                matches.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (s.toString().length() == 0) {
                    matchWindowDismiss();
                    return;
                }
                // Typing hides the previous results while the suggestion popup is shown.
                searchResultSView.setVisibility(View.GONE);
                String content = s.toString();

                SearchMatchBean bean = new SearchMatchBean();
                bean.content = content;
                bean.desc = "包含\"" + content + "\"的讲师";
                SearchMatchBean bean2 = new SearchMatchBean();
                bean2.content = content;
                bean2.desc = "包含\"" + content + "\"的文章";
                // Two fixed local entries always come first: one for lecturers containing the text
                // and one for articles containing it.
                matches.add(0, bean);
                matches.add(1, bean2);
                // Popup and list view are created once and reused. A background drawable is set,
                // so the popup can be dismissed normally.
                if (matchPopWindow == null) {
                    View view = inflater.inflate(R.layout.popwindow_search_match, null);
                    matchLView = (ListView) view.findViewById(R.id.listview);
                    matchPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    matchPopWindow.setTouchable(true);
                    matchPopWindow.setOutsideTouchable(false);
                    matchPopWindow.setBackgroundDrawable(new BitmapDrawable());
                }
                if (!matchPopWindow.isShowing()) {
                    // The height is set before showing, so the popup opens at its final size under
                    // the navigation bar.
                    validateMatchPopWindow();
                    matchPopWindow.showAsDropDown(navigationView);
                }

                // The adapter is created before searchMatch runs, so the suggestion callback
                // always has an adapter to update.
                if (adapter == null) {
                    adapter = new SearchMathAdapter(Search2Activity.this, matches, content);
                    matchLView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged(content);
                }
                searchMatch(content);
            }
        });
    }

    /**
     * Caps the suggestion list at a third of the screen height when it has more than five rows,
     * and wraps content otherwise. For example, a 1920 px tall screen gives 640 px.
     */
    private void validateMatchPopWindow() {
        if (matches.size() > 5) {
            matchLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (DeviceTool.getScreen(Search2Activity.this).heightPixels / 3.0)));
        } else {
            matchLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void matchWindowDismiss() {
        if (matchPopWindow != null) {
            matchPopWindow.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_clear:
                AnimTool.setAnimation(this, clearBtn, R.anim.anim_flicker, null, null);
                // Setting empty text also runs the text watcher, which clears suggestions and
                // dismisses the popup.
                searchEText.setText("");
                matchWindowDismiss();
                break;
            case R.id.ib_back:
                back();
                break;
            case R.id.bt_clear_history:
                clearHistory();
                break;
            case R.id.searchBtn:
                // Searches for whatever is in the box, including empty text; addHistory skips
                // empty text.
                search(searchEText.getText().toString());
                break;
            case R.id.bt_see_all_lectures:
                // searchType 1 lists all lecturers and 2 lists all messages, both for the last
                // submitted query rather than the current text.
                startActivity(new Intent(this, SeachLecMessActivity.class).putExtra("searchType", 1).putExtra(
                    "searchContent", searchContent));
                break;
            case R.id.bt_see_all_stocks:
                startActivity(new Intent(this, SeachLecMessActivity.class).putExtra("searchType", 2).putExtra(
                    "searchContent", searchContent));
                break;
        }
    }

    /**
     * 热门搜索
     */
    private void searchHot() {
        // The search button stays disabled until the hot-word request succeeds or fails.
        searchBtn.setClickable(false);
        JNetTool.sendSearchHot(new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                searchBtn.setClickable(true);
                words = JsonTool.parseHotWords(response.resultInfo.getData(), "words");
                initHotSearch();
            }

            @Override
            public void onFailed(JError error) {
                searchBtn.setClickable(true);
            }
        });
    }

    /**
     * Stores the query, adds it to history before the request, and disables the button until the
     * reply arrives. On failure, only the dialog and the button are restored, and the current view
     * stays as it was.
     */
    private void search(String content) {
        showProgressDialog();
        hiddenKeyboard();
        searchContent = content;
        addHistory(searchContent);
        searchBtn.setClickable(false);
        JNetTool.sendSearchResult(searchContent, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                searchBtn.setClickable(true);
                // Lecturers and messages come from the same reply, under "lecturers" and
                // "messages".
                lectures = JsonTool.parseLectures(response.resultInfo.getData(), "lecturers");
                stocks = JsonTool.parseJNList(response.resultInfo.getData(), "messages");
                initSearchLectures();
                initSearchStocks();
                // Switches to the results view only after both lists are filled.
                showSearchResult();
                dismissProgressDialog();
            }

            @Override
            public void onFailed(JError error) {
                searchBtn.setClickable(true);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Shows up to five lecturers and returns true when any exist. If there are more than five, the
     * "see all" row is shown.
     */
    private boolean initSearchLectures() {
        if (lectures != null && !lectures.isEmpty()) {
            if (lectures.size() > 5) {
                seeAllLecturesLLayout.setVisibility(View.VISIBLE);
                ArrayList<SearchLecbean> list = new ArrayList<SearchLecbean>();
                // Copies the first five into a new list, so lectures no longer refers to the
                // parsed list.
                list.addAll(lectures.subList(0, 5));
                lectures = list;
            } else {
                seeAllLecturesLLayout.setVisibility(View.GONE);
            }
            lectureContainer.setVisibility(View.VISIBLE);
            lectureAdapter = new SearchLectureAdapter(this, lectures);
            lectureLView.setAdapter(lectureAdapter);
            setListViewHeight(lectureLView);
            return true;
        } else {
            lectureContainer.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Same rules as initSearchLectures, for messages. The trimmed list becomes both stocks and the
     * adapter's data, which lets onSubscribeReceived update the rows in place.
     */
    private boolean initSearchStocks() {
        if (stocks != null && !stocks.isEmpty()) {
            if (stocks.size() > 5) {
                seeAllStocksLLayout.setVisibility(View.VISIBLE);
                ArrayList<JNEntity> list = new ArrayList<JNEntity>();
                list.addAll(stocks.subList(0, 5));
                stocks = list;
            } else {
                seeAllStocksLLayout.setVisibility(View.GONE);
            }
            stockContainer.setVisibility(View.VISIBLE);
            stockAdapter = new JNAdapter(Search2Activity.this, stocks, LectureCenterActivity.Type.ReferLecturerType_Search);
            stockLView.setAdapter(stockAdapter);
            setListViewHeight(stockLView);
            return true;
        } else {
            stockContainer.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * The two scroll views are exclusive; these helpers switch between them.
     */
    private void showHistoryAndHot() {
        historyAndHotSView.setVisibility(View.VISIBLE);
        searchResultSView.setVisibility(View.GONE);
    }

    private void showSearchResult() {
        searchResultSView.setVisibility(View.VISIBLE);
        historyAndHotSView.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            // The image source must be a decimal drawable resource id; other text makes parseInt
            // throw NumberFormatException.
            int id = Integer.parseInt(source);
            Drawable d = getResources().getDrawable(id);
            // Html needs the bounds set, or the drawable has no size to draw in.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to Umeng analytics, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onSubscribeReceived(int key, Message message) {
        // 搜索结果尚未加载时 stockAdapter 为空，此时忽略消息
        if ((key == EventType.TYPE_READ_CHANGED || key == EventType.TYPE_READ_SWITCH)
            && (stockAdapter != null)) {
            if (key == EventType.TYPE_READ_CHANGED) {
                if (message != null && message.obj instanceof Integer) {
                    int id = (Integer) message.obj;
                    // Marks the first message with that id as read. Ids of zero or below are
                    // ignored.
                    if (id > 0 && stocks != null) {
                        int len = stocks.size();
                        for (int i = 0; i < len; i++) {
                            JNEntity msg = stocks.get(i);
                            if (msg.getMessageId() == id) {
                                msg.setIsReaded(true);
                                break;
                            }
                        }
                    }
                }
            } else if (key == EventType.TYPE_READ_SWITCH) {
                if (message != null && message.obj instanceof Boolean) {
                    boolean isOpend = (Boolean) message.obj;
                    // Passes the read-state display setting to the adapter.
                    stockAdapter.setReadSwitchOpend(isOpend);
                }
            }
            // Runs for both event types to redraw the rows.
            stockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subscriber callbacks with no work on this screen.
     */
    @Override
    public void onAppSkinSwitched() {

    }

    @Override
    public void onNetErrorClicked() {

    }
}
