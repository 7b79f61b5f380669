/*
 * Shows the lectures a ticket can be exchanged for, in a paged pull-to-refresh list with a search
 * box above it. On start, initData reads the ticket id, title and optional search text from the
 * Intent, loads page one through tickeLectureList, and showLectures then fills or extends the list
 * and may run the initial search. Typing into the search box triggers sendTicketLectureSearch, and
 * show() switches between the lecture list and search results based on which lists hold data.
 * exchangeWindow asks for confirmation, sends the exchange request, posts TYPE_TICKET_EXCHANGED to
 * the app subject with the result and closes the screen.
 */
package com.dalmevex.subscribe.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.TicketLectureAdapter;
import com.dalmevex.subscribe.entity.TicketLectureEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JRequest;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.AnimTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TicketLectureListActivity extends BaseActivity implements View.OnClickListener, Subscriber {

    private View lecturesLayout;
    private View searchLLayout;
    private View clearBtn;
    private ImageButton imgv_back;
    private EditText searchEText;
    private PullableListView lecutreLView;
    private ListView searchLView;
    private TicketLectureAdapter lectureAdapter;
    private TicketLectureAdapter searchAdapter;
    private PullToRefreshLayout lectureController;

    /**
     * The last search request, kept so a newer search can cancel it before sending its own.
     */
    private JRequest request;
    /**
     * Results of the latest search; show(FLAG_SHOW_SEARCH) uses it to decide whether the search
     * layout appears.
     */
    private List<TicketLectureEntity> searchLectures;
    /**
     * All lecture pages loaded so far, which lectureAdapter displays; showLectures replaces it on
     * page one and appends to it afterwards.
     */
    private ArrayList<TicketLectureEntity> lectureEntities;

    private int ticketId;
    /**
     * Next page to request; it only advances after a page that returned items, so an empty or
     * failed page is asked for again on the next load-more.
     */
    private int pageNo = 1;
    private String ticketTitle;
    /**
     * Text of the current search. Search responses whose query differs from it are dropped, and an
     * empty value makes showLectures pick the lecture view instead of the search view.
     */
    private String searchingContent;

    /**
     * Modes for show(): lecture list, search results, or both layouts hidden.
     */
    private static final int FLAG_SHOW_TICKET_LECTURES = 0;
    private static final int FLAG_SHOW_SEARCH = 1;
    private static final int FLAG_SHOW_NODATA = 2;

    /**
     * Opens the screen with no initial search text.
     */
    public static void start(Context context, int ticketId, String ticketTitle) {
        start(context, null, ticketId, ticketTitle);
    }

    public static void start(Context context, String content, int ticketId, String ticketTitle) {
        Intent intent = new Intent(context, TicketLectureListActivity.class);
        // The extra is only set when there is text, so getStringExtra later returns null and no
        // initial search runs.
        if (content != null)
            intent.putExtra("searchContent", content);
        intent.putExtra("ticketId", ticketId);
        intent.putExtra("ticketTitle", ticketTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ticket_list);
        // Keeps the keyboard closed on entry even though the screen has an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            searchingContent = getIntent().getStringExtra("searchContent");
            ticketId = getIntent().getIntExtra("ticketId", 0);
            ticketTitle = getIntent().getStringExtra("ticketTitle");
        }

        // A missing extra reads as 0, so a screen started without a valid ticket id closes at once
        // without sending any request.
        if (ticketId <= 0)
            back();
        else {
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.ticket_lecture_list);
            // Passing true makes showLectures run the search once page one arrives, so results
            // from an externally supplied query appear after the base list has loaded.
            tickeLectureList(!TextUtils.isEmpty(searchingContent));
        }
    }

    /**
     * Sizes a ListView to the full height of its content by measuring every item. For example,
     * three items 50px tall with a 2px divider give 150 + 2 × 2 = 154.
     */
    public static void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            if (null == listItem)
                continue;

            // Passing 0 for both specs measures each item with an unspecified size, so it reports
            // its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listView.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Setting the text fires the TextWatcher below, which starts the search; the cursor is moved
     * to the end of the inserted text.
     */
    public void performSearchClickExternal(String content) {
        if (!TextUtils.isEmpty(content)) {
            searchEText.setText(content);
            searchEText.setSelection(content.length());
        }
    }

    /**
     * Empty text never reaches the network.
     */
    private void performSearchClick(String content) {
        if (!TextUtils.isEmpty(content))
            sendTicketLectureSearch(content);
    }

    private void initView() {
        searchLLayout = findViewById(R.id.searchLayout);
        searchLLayout.setVisibility(View.GONE);
        lecturesLayout = findViewById(R.id.lecturesLayout);
        searchLView = (ListView) findViewById(R.id.searchLView);

        clearBtn = findViewById(R.id.searchClearIBtn);
        clearBtn.setOnClickListener(this);
        clearBtn.setVisibility(View.INVISIBLE);
        imgv_back = (ImageButton) findViewById(R.id.ib_left);
        imgv_back.setOnClickListener(this);
        searchEText = (EditText) findViewById(R.id.searchEText);
        searchEText.setOnClickListener(this);

        lecutreLView = (PullableListView) findViewById(R.id.listView);
        lecutreLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is offset by the header count before the lecture entity is looked
                // up, and a null entity opens nothing.
                TicketLectureEntity entity = (TicketLectureEntity) parent.getItemAtPosition(position - lecutreLView.getHeaderViewsCount());
                if (entity != null) {
                    startActivity(new Intent(context, LectureCenterActivity.class)
                            .putExtra("refer", LectureCenterActivity.Type.ReferLecturerType_Search)
                            .putExtra("lectureId", entity.getLectureId()));
                }
            }
        });
        lectureController = (PullToRefreshLayout) findViewById(R.id.listViewController);
        lectureController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                // A refresh restarts at page one and drops the adapter, so showLectures builds a
                // new list instead of appending to the old one.
                pageNo = 1;
                lectureAdapter = null;
                tickeLectureList(false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                // Requests the current pageNo, which already points past the last page that
                // returned items.
                tickeLectureList(false);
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
                String keyword = s.toString();
                if (!TextUtils.isEmpty(keyword)) {
                    // The fade-in only runs on the change from empty to non-empty, not on every
                    // keystroke.
                    if (clearBtn.getVisibility() != View.VISIBLE) {
                        clearBtn.setVisibility(View.VISIBLE);
                        clearBtn.clearAnimation();
                        AnimTool.startAlphaAnimation(clearBtn, 0f, 1f, 300);
                    }
                    // The lecture view is shown first; the search layout only replaces it once a
                    // matching response brings results.
                    show(FLAG_SHOW_TICKET_LECTURES);
                    performSearchClick(keyword);
                } else {
                    show(FLAG_SHOW_TICKET_LECTURES);
                    // Clearing the stored query makes any late search response fail the query
                    // check, and later page loads show the lecture view.
                    searchingContent = "";
                    // The button is hidden only when the fade-out ends, so it stays visible while
                    // it fades.
                    AnimTool.startAlphaAnimation(clearBtn, 1f, 0f, 300, new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            clearBtn.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the two layouts' visibility for the given mode; any other flag value changes nothing.
     */
    private void show(int flag) {
        switch (flag) {
            case FLAG_SHOW_TICKET_LECTURES:
                if (lectureEntities != null && !lectureEntities.isEmpty())
                    lecturesLayout.setVisibility(View.VISIBLE);
                else
                    lecturesLayout.setVisibility(View.GONE);

                searchLLayout.setVisibility(View.GONE);
                break;
            case FLAG_SHOW_SEARCH:
                // With no search results, the lecture layout is shown whether or not it has items.
                if (searchLectures != null && !searchLectures.isEmpty()) {
                    lecturesLayout.setVisibility(View.GONE);
                    searchLLayout.setVisibility(View.VISIBLE);
                } else {
                    lecturesLayout.setVisibility(View.VISIBLE);
                    searchLLayout.setVisibility(View.GONE);
                }
                break;
            case FLAG_SHOW_NODATA:
                searchLLayout.setVisibility(View.GONE);
                lecturesLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void sendTicketLectureSearch(String content) {
        // Each search resets the search state and takes the new text.
        searchAdapter = null;
        // Removes the previous results from the screen at once, before the new response arrives.
        searchLView.setAdapter(null);
        searchingContent = content;

        // Only one search is in flight at a time; the query check below still handles any response
        // to an earlier text that arrives anyway.
        if (request != null) request.cancel();
        request = JNetTool.sendTicketLectureSearch(ticketId, searchingContent, new JResponse.Listener() {

            @Override
            public void onSuccess(JResponse response) {
                // The response carries the query it was sent with under "query", so it can be
                // matched against the text in the box now.
                CharSequence query = (CharSequence) response.getConfigureParam("query", null);

                // ignore responses for an outdated query
                if (!TextUtils.equals(query, searchingContent))
                    return;

                searchLectures = JsonTool.parseTicketLectures(response.resultInfo.getData(), "ticketLectureInfo");

                // Empty or unparsable results leave the screen as the TextWatcher set it, showing
                // the lecture view; a failed search also changes nothing.
                if (searchLectures != null && !searchLectures.isEmpty()) {
                    searchLView.setAdapter(searchAdapter = new TicketLectureAdapter(context, searchLectures));
                    show(FLAG_SHOW_SEARCH);
                }
            }

            @Override
            public void onFailed(JError error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                back();
                break;
            case R.id.searchClearIBtn:
                // Setting empty text goes through the TextWatcher's empty branch, which resets the
                // query and fades the button out.
                AnimTool.setAnimation(this, clearBtn, R.anim.anim_flicker, null, null);
                searchEText.setText("");
                break;
        }
    }

    @Override
    public void onNetErrorClicked() {
    }

    /**
     * Loads page pageNo of lectures for this ticket; success and failure both go through
     * showLectures, failure with null data.
     */
    private void tickeLectureList(final boolean performSearch) {
        JNetTool.sendTicketExchangeLectureList(ticketId, pageNo, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                showLectures(response.resultInfo.getData(), performSearch);
            }

            @Override
            public void onFailed(JError error) {
                showLectures(null, performSearch);
            }
        });
    }

    /**
     * The local list here is a page of lectures, not search results; it shadows the field of the
     * same name.
     */
    private void showLectures(String temp, boolean performSearch) {
        List<TicketLectureEntity> searchLectures = JsonTool.parseTicketLectures(temp, "ticketLectureInfo");
        if (searchLectures != null && !searchLectures.isEmpty()) {
            // Page one replaces the list and adapter, so refresh results never mix with older
            // pages. The cast requires the parser to return an ArrayList, or it throws
            // ClassCastException.
            if (pageNo <= 1) {
                lectureEntities = (ArrayList<TicketLectureEntity>) searchLectures;
                lectureAdapter = new TicketLectureAdapter(context, lectureEntities);
                lecutreLView.setAdapter(lectureAdapter);
            } else {
                lectureEntities.addAll(searchLectures);
                if (lectureAdapter != null)
                    lectureAdapter.notifyDataSetChanged();
            }
            // For example, after pages 1 and 2 load, pageNo is 3; if page 3 is empty it stays 3
            // and the next load-more asks for page 3 again.
            pageNo++;
            show(TextUtils.isEmpty(searchingContent) ? FLAG_SHOW_TICKET_LECTURES : FLAG_SHOW_SEARCH);
            // finish is called with 0 when the page held items and with 1 when it was empty or the
            // request failed.
            lectureController.finish(0);
        } else {
            lectureController.finish(1);
        }

        // Runs even when loading failed, so an initial query is still searched; performSearchClick
        // ignores an empty or null query.
        if (performSearch) performSearchClick(searchingContent);
    }

    /**
     * 兑锦囊处理
     */
    public void exchangeWindow(final int lectureId) {
        // The dialog shows the ticket title as its message; the lecture id is only carried on to
        // the exchange request.
        alertDialogInfo("即将兑换 ", ticketTitle, lectureId);
    }

    private void alertDialogInfo(String title, String msg, final int lectureId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The dialog cannot be dismissed by back or an outside touch, so only the two buttons
        // close it.
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendTicketExchange(ticketId, lectureId);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Clears any network-error view and shows a progress dialog while the exchange runs; on
     * failure the dialogs are dismissed and the screen stays open.
     */
    private void sendTicketExchange(final int ticketId, int lectureId) {
        dismissNetError();
        showProgressDialog(false);
        JNetTool.sendTicketExchange(ticketId, lectureId, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                onTicketExchanged(ticketId, response.resultInfo.getData());
            }

            @Override
            public void onFailed(JError error) {
                dismissAll();
            }
        });
    }

    private void onTicketExchanged(int ticketId, String temp) {
        String data = JsonTool.parseString(temp, "ticketExchangeInfo");
        // A missing isServiceAppend reads as 0.
        int isServiceAppend = JsonTool.parseInt(data, "isServiceAppend", 0);
        String serviceLength = JsonTool.parseString(data, "serviceLength");
        dismissAll();

        // Listeners on the app subject receive the ticket id and the parsed service fields under
        // the same keys, then this screen closes.
        Message msg = Message.obtain();
        Bundle args = new Bundle();
        args.putInt("ticketId", ticketId);
        args.putString("serviceLength", serviceLength);
        args.putInt("isServiceAppend", isServiceAppend);
        msg.setData(args);
        APPGlobal.getSubject().post(EventType.TYPE_TICKET_EXCHANGED, msg);
        back();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reapplies the theme, then re-skins each view. A resource id of 0 or less, or a color of -1,
     * means the attribute was not resolved and that view keeps its current look.
     */
    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());

        int res = SkinTool.getResId(context, R.attr.bg_navigation);
        if (res > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(res);
            findViewById(R.id.layout_navigation).setBackgroundResource(res);
        }

        int color = SkinTool.getColor(context, R.attr.bg_line);
        if (color != -1) {
            lecutreLView.setDivider(new ColorDrawable(color));
            lecutreLView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
            searchLView.setDivider(new ColorDrawable(color));
            searchLView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
            findViewById(R.id.line01).setBackgroundColor(color);
            findViewById(R.id.line02).setBackgroundColor(color);
            findViewById(R.id.line03).setBackgroundColor(color);
        }

        color = SkinTool.getColor(context, R.attr.text_color01);
        if (color != -1) findViewById(R.id.searchTitleTView).setBackgroundColor(color);

        // When this resource resolves, it replaces the background color set on searchTitleTView
        // just above.
        res = SkinTool.getResId(context, R.attr.bg_white);
        if (res > 0) {
            findViewById(R.id.searchTitleTView).setBackgroundResource(res);
            findViewById(R.id.lecturesTitleTView).setBackgroundResource(res);
        }

        color = SkinTool.getColor(context, R.attr.text_color03);
        if (color != -1) {
            ((TextView) findViewById(R.id.searchTitleTView)).setTextColor(color);
            ((TextView) findViewById(R.id.lecturesTitleTView)).setTextColor(color);
        }
        // Both adapters redraw so list rows pick up the new skin.
        if (lectureAdapter != null) lectureAdapter.notifyDataSetChangedOnceNoConvertable();
        if (searchAdapter != null) searchAdapter.notifyDataSetChangedOnceNoConvertable();
    }

    @Override
    public void onSubscribeReceived(int messageFlag, Message msg) {
        super.onSubscribeReceived(messageFlag, msg);
    }
}
