/*
 * Lists the signed-in user's private-message conversations, one row per lecturer, and opens the
 * conversation detail when a row is tapped. onCreate leaves at once if there is no valid login;
 * otherwise it sets up the widgets and starts an automatic refresh. The first refresh shows rows
 * cached in the database for the current user. Each refresh then calls requestMyMessageList, which
 * merges the server reply with local entries, rebuilds the adapter and rewrites the cache. Between
 * onResume and onStop a broadcast receiver passes updated entries from the detail screen to
 * findToReplace, which patches the same shared messages list, null until the first load.
 */
package com.dalmevex.subscribe.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.MyMessageListAdapter;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.ChatEntity;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * <归属数据> MyMessageListAdapter</br>
 * <p/>
 * 私信列表 模块类
 */
public class MyMessageList extends BaseActivity {

    private PullableListView listView;
    private PullToRefreshLayout listViewController;
    /**
     * Null means nothing has been loaded yet; the refresh listener uses this to decide whether to
     * read the database cache first.
     */
    private List<MessageEntity> messages;
    private MyMessageListAdapter messageListAdapter;
    private MyBroadCaseReceiver broadCaseReceiver;

    private ImageButton backIBtn;
    private Button answerBtn;
    private TextView nodataBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so none of the views below are created for a user without
        // a valid login.
        if (!Account.checkLoginAndEffective(context)) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.act_my_message_list);
        backIBtn = (ImageButton) findViewById(R.id.ib_left);
        backIBtn.setOnClickListener(this);
        answerBtn = (Button) findViewById(R.id.bt_right);
        answerBtn.setOnClickListener(this);
        answerBtn.setVisibility(View.VISIBLE);
        nodataBtn = (TextView) findViewById(R.id.bt_no_data);
        nodataBtn.setVisibility(View.GONE);
        nodataBtn.setOnClickListener(this);

        //leave_message
        answerBtn.setText(R.string.leave_message);
        // my_message_list_no_data
        String info = getString(R.string.my_message_list_no_data);
        SpannableString spannableString = new SpannableString(info);
        // Both spans cover characters 0 to 23 of the no-data text, giving them the skin's text03
        // colour and the size_28px size, so the string resource needs at least 23 characters.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(SkinTool.getText03ResId(context))), 0, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.size_28px)), 0, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nodataBtn.setText(spannableString);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_message);

        listView = (PullableListView) findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);

        // Only pull-down refresh is used; onLoadMore below is left empty.
        listViewController.enablePullUp(false);


        /**
         * <p>
         * setOnItemClickListener 设置ACT跳转数据 </br>
         * 跳出私信操作界面
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes list header rows from the position so it indexes messages directly.
                position -= listView.getHeaderViewsCount();

                if (messages != null) {
                    startActivity(MyMessageDetail.newIntent(context,
                            messages.get(position)));
                }
            }
        });


        /**
         * 如果数据列表为空，先在数据库拿数据，再请求更新
         */
        listViewController
                .setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh(PullToRefreshLayout pullToRefreshLayout,
                                          boolean isRefreshFinish) {
                        // First refresh: cached rows for the current user id are loaded and shown
                        // before the network request, so the list is not empty while waiting.
                        if (messages == null) {
                            messages = DBTool.getAllBy(MessageEntity.class,
                                    new String[]{"userId"}, new String[]{"="}, new Integer[]{Account.getCurrUser().getUserId()});

                            // 数据为空
                            if (messages == null || messages.isEmpty()) {
                                requestMyMessageList();
                            } else {

                                messageListAdapter = new MyMessageListAdapter(
                                        MyMessageList.this, messages);
                                listView.setAdapter(messageListAdapter);

                                // Ends the pull animation as soon as cached rows are on screen;
                                // the request callback calls finish again when the reply arrives.
                                listViewController.finish(0);

                                requestMyMessageList();

                            }

                        } else {
                            requestMyMessageList();
                        }

                    }

                    @Override
                    public void onLoadMore(
                            PullToRefreshLayout pullToRefreshLayout, boolean isEnd) {

                    }
                });


        // Starts the first load through listViewController's automatic refresh.
        refreshData();
    }

    public void refreshData() {

        if (listViewController != null)
            listViewController.autoRefresh();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());
        int resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (resId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
            findViewById(R.id.layout_navigation_top).setBackgroundResource(resId);
        }
        // listView
        resId = SkinTool.getResId(context, R.attr.bg_line);
        if (resId > 0) {
            listView.setDivider(new ColorDrawable(getResources().getColor(resId)));
            listView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
        }
        if (messageListAdapter != null) {
            messageListAdapter.notifyDataSetChangedOnceNoConvertable();
        }
    }


    /**
     * <请求我的私信列表> sendGetMyMessageList</br>
     * <p/>
     * 具体实现方法 执行请求和 后续执行方法
     */

    public void requestMyMessageList() {
        // Hides the empty-state text while a request is in flight; the callbacks decide whether to
        // show it again.
        nodataBtn.setVisibility(View.GONE);
        JNetTool.sendGetMyMessageList(new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> jResponse) {
                // Conversations are parsed from the "userLectureMessageListItems" field of the
                // response data.
                List<MessageEntity> newMessages = JsonTool.parseMyMessageList(jResponse.resultInfo.getData(), "userLectureMessageListItems");

                // 整理合并数据为新数据
                if (newMessages == null || messages == null || newMessages.isEmpty() || messages.isEmpty()) {
                    if (messages == null || messages.isEmpty()) {
                        messages = newMessages;
                    }
                } else {
                    MessageEntity old;

                    // Local entries already sent are skipped; every other entry replaces the
                    // server entry with the same lecture and user id, keeping the server's unread
                    // count. For example, local B (lecture 5, unsent) and server [X (lecture 5,
                    // unread 3), Y] give [B with unread 3, Y].
                    for (int p = 0; p < messages.size(); p++) {
                        old = messages.get(p);
                        if (old.getSendState() == ChatEntity.TYPE_SEND_SUCCESS) {
                            continue;
                        }
                        int i;
                        for (i = 0; i < newMessages.size(); i++) {
                            MessageEntity msg = newMessages.get(i);
                            if (old.getLectureId() == msg.getLectureId() && old.getUserId() == msg.getUserId()) {
                                old.setNotReadCount(msg.getNotReadCount());
                                newMessages.set(i, old);
                                break;
                            }
                        }
                        // 没有找到 插入到末尾并结束合并
                        if (i >= newMessages.size()) {
                            // Here i equals the list size, so this appends; the break ends the
                            // merge, and later unsent local entries are not carried over.
                            newMessages.add(i, old);
                            break;
                        }
                    }

                    // 更新本地数据
                    messages = newMessages;

                }
                if (messages != null && !messages.isEmpty()) {
                    nodataBtn.setVisibility(View.GONE);
                    messageListAdapter = new MyMessageListAdapter(
                            MyMessageList.this, messages);
                    listView.setAdapter(messageListAdapter);
                    // The cache is replaced only when there are rows: all of the current user's
                    // rows are deleted, then the merged list is stored.
                    DBTool.deleteBy(MessageEntity.class, "userId", "=", Account.getCurrUser().getUserId());
                    DBTool.setAll(messages);
                } else {
                    nodataBtn.setVisibility(View.VISIBLE);
                }

                // Passes 0 on success and 1 in onFailed to tell the refresh layout the outcome.
                listViewController.finish(0);
            }


            @Override
            public void onFailed(JError error) {
                // The network-error view appears only when there is nothing to show; otherwise the
                // older rows stay visible.
                if (error.isNetError() && (messages == null || messages.isEmpty())) {
                    showNetError();
                }
                nodataBtn.setVisibility(View.GONE);

                listViewController.finish(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backIBtn) {
            onBackPressed();
        } else if (v == answerBtn || v == nodataBtn) {
            // leave_message
            startActivity(new Intent(MyMessageList.this, MyLecActivity.class));
        }
    }

    /**
     * <查询并根据结果替换> </br>
     * <p/>
     * messages:数据列表
     * messageListAdapter:列表适配器
     * listView:接收者列表控件
     */
    public void findToReplace(MessageEntity message) {
        // An empty or unloaded list makes the update a no-op, so a message for a new lecturer is
        // not added until the list holds at least one row.
        if (message == null || messages == null || messages.isEmpty()) {
            return;
        }
        long lectureId = message.getLectureId();
        MessageEntity old = null;
        // The incoming entry's unread count is zeroed before it is compared or stored.
        message.setNotReadCount(0);
        int count = messages.size();
        int i;
        for (i = 0; i < count; i++) {
            old = messages.get(i);
            if (old.getLectureId() == lectureId) {
                /**
                 * 如果这条记录没有私信，则删除
                 */
                if (message.getUserLectureMessageId() == 0) {
                    /**
                     * 删除原先数据
                     */
                    DBTool.deleteBy(MessageEntity.class, new String[]{"userId", "lectureId"}, new String[]{"=", "="}, new Object[]{
                            Account.getCurrUser().getUserId(), old.getLectureId()});

                    // 删除数据列表
                    messages.remove(old);
                    // Lowers i and count together after the removal, so the test after the loop
                    // still sees a match and does not insert the message again.
                    i--;
                    count--;
                    // 删除界面数据列表
                    if (messageListAdapter != null)
                        messageListAdapter.notifyDataSetChanged();

                } else if (old.isChanged(message)) {
                    messages.remove(old);
                    messages.add(0, message);

                    if (messageListAdapter != null) {
                        messageListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Unchanged entries only have their unread count cleared in place.
                    old.setNotReadCount(0);
                    if (messageListAdapter != null)
                        messageListAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
        // Reached only when no lecturer matched, since the loop then ends with i equal to count,
        // which is above zero because the list was not empty.
        if (i >= count && i != 0) {
            messages.add(0, message);
            if (messageListAdapter != null) {
                messageListAdapter.notifyDataSetChanged();
            } else {
                messageListAdapter = new MyMessageListAdapter(this, messages);
                listView.setAdapter(messageListAdapter);
            }
        }

        // Shows the empty-state text when a removal left no rows, and hides it otherwise.
        if (messages == null || messages.isEmpty()) {
            nodataBtn.setVisibility(View.VISIBLE);
        } else {
            nodataBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {

        // Registered once per visible period; onStop unregisters it and nulls the field, so the
        // next onResume registers a new one.
        if (broadCaseReceiver == null) {
            broadCaseReceiver = new MyBroadCaseReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(MyMessageDetail.MESSAGE_ACTION);
            registerReceiver(broadCaseReceiver, filter);
        }

        Log.e("", "MyMessageList onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(broadCaseReceiver);
        broadCaseReceiver = null;
        Log.e("", "MyMessageList onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class MyBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (MyMessageDetail.MESSAGE_ACTION.equals(intent.getAction())) {
                // The detail screen sends the updated entry as a Serializable under
                // "message_bean"; a missing extra is ignored.
                MessageEntity msg = (MessageEntity) intent.getSerializableExtra("message_bean");
                if (msg == null) {
                    return;
                } else {
                    findToReplace(msg);
                }
            }
        }
    }

    @Override
    public void onSubscribeReceived(int subWhat, Message msg) {
        super.onSubscribeReceived(subWhat, msg);
        switch (subWhat) {
            // On logout the screen closes; after a login change to a valid account the adapter is
            // dropped and a new refresh is started.
            case EventType.TYPE_LOGIN_CHANGED:
                if (!Account.isLoginAndEffective()) {
                    back();
                } else {
                    messageListAdapter = null;
                    listView.setAdapter(null);
                    listViewController.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        if (listViewController != null) {
            listViewController.autoRefresh();
        }
    }
}
