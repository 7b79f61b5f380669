/*
 * Shows the user's tickets in a pull-to-refresh list that loads one page at a time. Tapping a
 * usable ticket does one of three things: it asks to confirm an exchange, opens a lecturer list,
 * or shows a toast. pageNumber is state shared by the refresh listener, sendTickets and
 * showTickets. It decides whether a response replaces the list or is appended to it. A successful
 * exchange is not applied directly but posted as a TYPE_TICKET_EXCHANGED event. When that event
 * comes back through onSubscribeReceived, it opens the success screen and marks the ticket as used
 * in the adapter.
 */
package com.dalmevex.subscribe.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.TicketAdapter;
import com.dalmevex.subscribe.entity.TicketEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.ui.view.higlight.HighLight;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 我的体验券列表
 */
public class MyTicketsActivity extends BaseActivity {

    private PullableListView listView;
    private PullToRefreshLayout listViewController;
    private ImageButton imgv_back, searchIBtn; //搜索
    /**
     * Holds the next page to request. A refresh resets it to 1, and it only advances after a
     * non-empty page, so a failed or empty load-more asks for the same page again.
     */
    private int pageNumber = 1;
    List<TicketEntity> ticketList;
    private TicketAdapter adapter;


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MyTicketsActivity.class);
        // onCreate reads this "title" extra back to set the header text.
        intent.putExtra("title", context.getString(R.string.my_ticket));
        return intent;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_my_ticket_list);
        initView();

        if (getIntent() != null) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title))
                ((TextView) findViewById(R.id.tv_title)).setText(title);
        }

        // Hides the no-data view before the first load. autoRefresh is the loading entry point
        // here and in onNetErrorClicked.
        findViewById(R.id.ll_nodata).setVisibility(View.GONE);
        listViewController.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        imgv_back = (ImageButton) findViewById(R.id.ib_left);
        imgv_back.setOnClickListener(this);
        listView = (PullableListView) findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);

        /** 下拉刷新，加载更多监听器 */
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                //刷新操作
                pageNumber = 1;
                sendTickets();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                //加载更多操作
                sendTickets();
            }
        });
        // 改变分割线颜色
        listView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        listView.setDividerHeight((int) this.getResources().getDimension(R.dimen.spacing_middle));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts the clicked position back by the number of list headers before the item
                // lookup; with no headers it is unchanged.
                position = position - ((ListView) parent).getHeaderViewsCount();
                TicketEntity ticket = (TicketEntity) parent.getItemAtPosition(position);
                // A null ticket or one whose status is not normal is ignored, with no dialog and
                // no toast.
                if (ticket == null || !ticket.isStatusNormal())
                    return;
                // The lecturer count picks the branch. Exactly 1 leads to a confirm dialog and
                // then an exchange using the ticket's own lecture id. Above 1 opens the lecturer
                // list. 0 or less shows the toast.
                if (ticket.getTicketLecturerCount() == 1) {//只有一个讲师，则直接兑换
                    alertDialogInfo("即将兑换 ", ticket.getTicketName(), ticket);
                } else if (ticket.getTicketLecturerCount() > 1) {//有多个讲师，则跳转讲师列表
                    TicketLectureListActivity.start(context, ticket.getTicketId(), ticket.getTicketName());
                } else {//0个讲师，则弹出提示
                    showToast("抱歉，该体验券下目前还没有讲师参与");
                }
            }
        });
    }

    /* 获取我的体验券列表*/
    private void sendTickets() {
        dismissNetError();
        // Both callbacks end in showTickets. A failure passes null, which is handled like a page
        // that returned no tickets.
        JNetTool.sendMyTicketList(pageNumber, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                showTickets(response.resultInfo.getData());
            }

            @Override
            public void onFailed(JError error) {
                showTickets(null);
            }
        });
    }

    private void showTickets(String result) {
        List<TicketEntity> tickets = JsonTool.parseTickets(result, "myTicketInfo");
        // Only a non-null, non-empty list counts as data. Anything else keeps pageNumber
        // unchanged.
        if (tickets != null && !tickets.isEmpty()) {
            // Later pages append to ticketList and reuse adapter, so they rely on an earlier page-1
            // load having set both.
            if (pageNumber == 1) {//第一页，则新建适配器
                ticketList = tickets;
                adapter = new TicketAdapter(context, ticketList);
                listView.setAdapter(adapter);
                // The guide is only considered after page one has been bound to a fresh adapter.
                showGuide();
            } else {
                ticketList.addAll(tickets);
                adapter.notifyDataSetChanged();
            }
            pageNumber++;
        } else {//没有数据返回
            // An empty later page leaves the current list as it is. Only an empty first page shows
            // the no-data view.
            if (pageNumber == 1)//第一页没有数据，则提示无数据
                showNoData("");
        }

        // Runs on every outcome, so the pull or load-more state ends even when nothing was added.
        listViewController.finish(0);
        dismissAll();
    }

    //兑换体验券
    private void sendTicketExchange(final TicketEntity ticket) {
        dismissNetError();
        // On failure only the dialogs are dismissed. No message is shown and the ticket is
        // unchanged.
        showProgressDialog(false);
        JNetTool.sendTicketExchange(ticket.getTicketId(), ticket.getLectureId(), new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                onTicketExchanged(ticket, response.resultInfo.getData());
            }

            @Override
            public void onFailed(JError error) {
                dismissAll();
            }
        });
    }

    private void onTicketExchanged(TicketEntity ticket, String result) {
        // The fields sit inside a nested "ticketExchangeInfo" value. isServiceAppend falls back to
        // 0 when it is missing.
        String info = JsonTool.parseString(result, "ticketExchangeInfo");
        int isServiceAppend = JsonTool.parseInt(info, "isServiceAppend", 0);
        String serviceLength = JsonTool.parseString(info, "serviceLength");

        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("ticketId", ticket.getTicketId());
        bundle.putString("serviceLength", serviceLength);
        bundle.putInt("isServiceAppend", isServiceAppend);
        message.setData(bundle);
        // The result goes out as an event rather than being handled here. onSubscribeReceived
        // below reacts to this same type.
        APPGlobal.getSubject().post(EventType.TYPE_TICKET_EXCHANGED, message);

        dismissAll();
    }

    //弹出提示
    public void showGuide() {
        PreferenceTool tool = new PreferenceTool(context);
        // A one-shot flag. Once it is stored as true, the guide never shows again.
        boolean isShow = tool.getBoolean("ticket_guide01_show", false);
        if (isShow)
            return;

        // The 800 ms delay gives the list time to attach its rows. The loop runs once and checks
        // only the child at index getHeaderViewsCount().
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View guideView = null;
                int first = listView.getHeaderViewsCount();
                for (int i = first; i < first + 1; i++) {
                    guideView = listView.getChildAt(i);
                    if (guideView != null) {
                        guideView = guideView.findViewById(R.id.ticketItemLayout);
                        break;
                    }
                }
                // If no row is attached yet, it returns before saving the flag, so a later
                // page-one load can try again.
                if (guideView == null)
                    return;

                HighLight highLight = new HighLight(context);
                highLight.addHighLight(guideView, R.layout.ticket_guide01, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        marginInfo.leftMargin = 0;
                        // topMargin is the rect bottom minus half its height plus 50. For example,
                        // top 100 and bottom 300 give 300 - (100 - 50) = 250.
                        marginInfo.topMargin = rectF.bottom - ((rectF.bottom - rectF.top) / 2 - 50);//毛玻璃view底部距离顶部toolbar距离
                    }
                });
                highLight.show();//显示高亮显示
                // The flag is saved only after the highlight has been shown.
                tool.putBoolean("ticket_guide01_show", true);
            }
        }, 800);
    }

    @Override
    public void showNoData(String msg) {
        super.showNoData(msg);
        findViewById(R.id.ll_nodata).setVisibility(View.VISIBLE);
        if (pageNumber == 1)
            ((TextView) findViewById(R.id.tv_nodata)).setText("抱歉,您还没有体验券~");
        // Detaching the adapter removes old rows. The adapter field keeps its value, so later skin
        // switches still notify it.
        if (adapter != null)
            listView.setAdapter(null);
    }

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());
        //背景
        int bg_resId = SkinTool.getResId(context, R.attr.bg_navigation);
        // A result of 0 or less means the theme gives no background, so the current one is kept.
        if (bg_resId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(bg_resId);
            findViewById(R.id.layout_navigation_top).setBackgroundResource(bg_resId);
        }

        //adapter数据刷新
        if (adapter != null) {
            adapter.notifyDataSetChangedOnceNoConvertable();
        }
    }

    private void alertDialogInfo(String title, String message, final TicketEntity ticket) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendTicketExchange(ticket);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        if (v == imgv_back)
            back();
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        if (listViewController != null)
            listViewController.autoRefresh();
    }

    @Override
    public void onSubscribeReceived(int action, Message message) {
        super.onSubscribeReceived(action, message);
        // Any other event, or one without a message, is left to the base class alone.
        if (action != EventType.TYPE_TICKET_EXCHANGED || message == null)
            return;

        Bundle bundle = message.getData();
        if (bundle == null)
            return;
        int ticketId = bundle.getInt("ticketId");
        String serviceLength = bundle.getString("serviceLength");
        int isServiceAppend = bundle.getInt("isServiceAppend");

        //体验券兑换成功界面
        startActivity(TicketExchangeSuccessActviity.newIntent(context, isServiceAppend, serviceLength));

        //更新我的体验券列表数据
        if (adapter != null) {
            // Looks up items at i plus the header count and sets every match to STATUS_USED,
            // refreshing the list after each match.
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                if (ticketId == adapter.getItem(i + listView.getHeaderViewsCount()).getTicketId()) {
                    adapter.getItem(i + listView.getHeaderViewsCount()).setTicketStatus(TicketEntity.STATUS_USED);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


}
