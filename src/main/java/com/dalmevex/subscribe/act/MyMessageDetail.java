/*
 * Shows one private conversation between the current user and a lecturer, including the feedback
 * and complaint channels, which use fixed lecturer ids. onCreate shows chats cached in the
 * database, asks the server whether sending is allowed, and fetches the newest page; pulling down
 * pages in older messages by id. The adapter reads the shared chats list through detailEntity,
 * which keeps server messages (positive ids) ascending, followed by local unsent ones
 * (non-positive ids). Sending adds a local row, saves the cache and refetches the newest page on
 * success; onStop broadcasts the last message or the draft to the message list.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.MyMessageDetailAdapter;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.ChatEntity;
import com.dalmevex.subscribe.entity.MessageDetailEntity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <归属数据> MyMessageDetailAdapter</br>
 * <p/>
 * 私信详情（与讲师、小秘书的对话）模块类。
 * 打开时先显示本地缓存的对话，再向服务器取最新的一页；下拉加载更早的消息。
 * 离开时把最后一条消息（或未发送的草稿）通过 MESSAGE_ACTION 广播给私信列表。
 */
public class MyMessageDetail extends BaseActivity {

    /**
     * 私信变化的广播，extra "message_bean" 为对话最后一条消息（MessageEntity）。
     * userLectureMessageId 为 0 表示对话已空，列表会删除该条。
     */
    public static final String MESSAGE_ACTION = "com.dalmevex.subscribe.action.MY_MESSAGE_CHANGED";

    /**
     * Intent keys read back in readIntent; the model must arrive as a Serializable MessageEntity.
     */
    private static final String EXTRA_MESSAGE_MODEL = "message_model";
    private static final String EXTRA_CHAT_MODE = "chat_mode";

    /**
     * Only MODE_NORMAL can show the question button; the other two modes supply a fallback title.
     */
    private static final int MODE_NORMAL = 0;   // 给讲师留言
    private static final int MODE_FEEDBACK = 1; // 小秘书（意见反馈）
    private static final int MODE_COMPLAIN = 2; // 投诉

    /**
     * Used only when the caller's entity has no positive lectureId; a positive id passed in is
     * kept.
     */
    private static final long LECTURE_ID_FEEDBACK = 1000007L;
    private static final long LECTURE_ID_COMPLAIN = 10024154L;

    /**
     * direction 参数：messageId 为 0 时取最新的一页；带上最早一条消息的 id 时取更早的消息。
     * 返回的数据按 id 过滤，所以即使服务器按另一方向返回也不会插入重复或更新的消息。
     */
    private static final int DIRECTION_LATEST = 0;
    private static final int DIRECTION_OLDER = 1;

    /**
     * 本地缓存只读得到 20 条（DBTool.getAllBy），所以只保存最新的 20 条。
     */
    private static final int CACHE_COUNT = 20;

    private ImageButton backIBtn;
    private TextView titleTView;
    private PullableListView listView;
    private PullToRefreshLayout listViewController;
    private EditText contentEText;
    private Button sendBtn;
    private Button qaBtn;
    private TextView contentLimitTView;

    /**
     * The conversation target from the intent; it is also the fallback source for the name and
     * avatar in the title and the broadcast.
     */
    private MessageEntity messageModel;
    private int chatMode = MODE_NORMAL;
    private long lectureId;
    private int userId;

    /**
     * Shared with the adapter; refreshList re-attaches chats and hands the entity back so the
     * adapter sees list changes.
     */
    private MessageDetailEntity detailEntity;
    /**
     * Kept in the order sortChats defines; oldestServerId, mergeLatest and saveChats all depend on
     * that order.
     */
    private ArrayList<ChatEntity> chats = new ArrayList<ChatEntity>();
    private MyMessageDetailAdapter adapter;

    /**
     * 至少成功从服务器取过一次对话，之后才允许广播“对话已空”。
     */
    private boolean serverLoaded = false;
    /**
     * Starts true, so sending is allowed until requestMessageCount gets a server refusal;
     * limitHint holds the text shown then.
     */
    private boolean canSend = true;
    private String limitHint;
    /**
     * The lowest local id handed out or found in the cache, or 0 if none; new local ids go
     * strictly below it, so two unsent rows never share an id.
     */
    private long lastLocalId = 0;

    /**
     * 打开与讲师的对话。entity 至少要有 lectureId，nickname、avatarUrl 可缺省（以服务器返回为准）。
     */
    public static Intent newIntent(Context context, MessageEntity entity) {
        return newIntent(context, entity, MODE_NORMAL);
    }

    /**
     * 打开小秘书（意见反馈）对话，lectureId 为 1000007。
     */
    public static Intent newIntentForFeedBack(Context context, MessageEntity entity) {
        // A null entity is passed through unchanged; readIntent then rejects it and the activity
        // leaves.
        if (entity != null && entity.getLectureId() <= 0) {
            entity.setLectureId(LECTURE_ID_FEEDBACK);
        }
        Intent intent = newIntent(context, entity, MODE_FEEDBACK);
        intent.putExtra("current_ui", context.getString(R.string.ChatFeedBack));
        return intent;
    }

    /**
     * 打开投诉对话，lectureId 为 10024154。
     */
    public static Intent newIntentForComplain(Context context, MessageEntity entity) {
        if (entity != null && entity.getLectureId() <= 0) {
            entity.setLectureId(LECTURE_ID_COMPLAIN);
        }
        Intent intent = newIntent(context, entity, MODE_COMPLAIN);
        intent.putExtra("current_ui", context.getString(R.string.ChatComplain));
        return intent;
    }

    private static Intent newIntent(Context context, MessageEntity entity, int mode) {
        Intent intent = new Intent(context, MyMessageDetail.class);
        intent.putExtra(EXTRA_MESSAGE_MODEL, entity);
        intent.putExtra(EXTRA_CHAT_MODE, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 对话属于当前用户，未登录时直接离开（登录页由 checkLoginAndEffective 打开）
        if (!Account.checkLoginAndEffective(context)) {
            onBackPressed();
            return;
        }
        // Bad extras make onCreate leave before setContentView, so view fields such as
        // contentEText stay null; sendMessageBroadcast and the TYPE_QA handler test for that.
        if (!readIntent(getIntent())) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.act_my_message_detail);
        initView();
        // The cache is shown first so something appears at once. The loading view appears only
        // when the cache was empty, and requestLatest then merges the server page into what is
        // shown.
        showCachedChats();
        requestMessageCount();
        if (chats.isEmpty()) {
            showLoading();
        }
        requestLatest();
    }

    private boolean readIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Serializable model = intent.getSerializableExtra(EXTRA_MESSAGE_MODEL);
        // instanceof also rejects a missing extra, which arrives as null.
        if (!(model instanceof MessageEntity)) {
            return false;
        }
        messageModel = (MessageEntity) model;
        lectureId = messageModel.getLectureId();
        chatMode = intent.getIntExtra(EXTRA_CHAT_MODE, MODE_NORMAL);
        userId = Account.getCurrUserId();
        // A non-positive lectureId rejects the intent, for example a plain newIntent with an
        // entity whose id is 0.
        return lectureId > 0;
    }

    private void initView() {
        backIBtn = (ImageButton) findViewById(R.id.ib_left);
        backIBtn.setOnClickListener(this);
        titleTView = (TextView) findViewById(R.id.tv_title);
        titleTView.setText(defaultTitle());

        contentLimitTView = (TextView) findViewById(R.id.tv_content_limit);
        contentLimitTView.setVisibility(View.GONE);
        qaBtn = (Button) findViewById(R.id.btn_qa);
        qaBtn.setVisibility(View.GONE);
        qaBtn.setOnClickListener(this);
        contentEText = (EditText) findViewById(R.id.et_content);
        sendBtn = (Button) findViewById(R.id.btn_send);
        sendBtn.setOnClickListener(this);

        // 从列表进入时带着草稿，恢复到输入框
        if (messageModel.getSendState() == ChatEntity.TYPE_DRAFT
                && messageModel.getMessageDirection() == ChatEntity.RIGHT
                && !TextUtils.isEmpty(messageModel.getMessageContent())) {
            contentEText.setText(messageModel.getMessageContent());
            contentEText.setSelection(contentEText.getText().length());
        }

        // The adapter's entity starts from the intent values; applyHeader later overwrites the
        // name and avatar with non-empty server values.
        detailEntity = new MessageDetailEntity();
        detailEntity.setLectureId(lectureId);
        detailEntity.setUserId(userId);
        detailEntity.setLectureName(messageModel.getNickname());
        detailEntity.setLectureAvatar(messageModel.getAvatarUrl());
        detailEntity.setChats(chats);

        listView = (PullableListView) findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);
        // 只有下拉（加载更早的消息）
        listViewController.enablePullUp(false);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                // Before any server message is shown there is no id to page from, so a pull
                // fetches the newest page instead.
                if (oldestServerId() > 0) {
                    requestOlder();
                } else {
                    requestLatest();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
            }
        });

        adapter = new MyMessageDetailAdapter(this, detailEntity);
        listView.setAdapter(adapter);
    }

    private String defaultTitle() {
        if (!TextUtils.isEmpty(messageModel.getNickname())) {
            return messageModel.getNickname();
        }
        // The nickname wins; otherwise the mode picks a string resource, and a normal chat without
        // a name has an empty title until applyHeader sets one.
        if (chatMode == MODE_FEEDBACK) {
            return getString(R.string.feedback);
        } else if (chatMode == MODE_COMPLAIN) {
            return getString(R.string.complaint);
        }
        return "";
    }

    /**
     * 先显示本地缓存的对话。缓存里仍是“发送中”的消息已没有请求在跑，按发送失败显示。
     */
    private void showCachedChats() {
        // userId is widened to long to match the stored values; rows are matched on both user and
        // lecturer.
        List<ChatEntity> cached = DBTool.getAllBy(ChatEntity.class,
                new String[]{"userId", "lectureId"}, new String[]{"=", "="},
                new Object[]{(long) userId, lectureId});
        if (cached == null || cached.isEmpty()) {
            return;
        }
        for (ChatEntity chat : cached) {
            if (chat.getSendState() == ChatEntity.TYPE_SENDING) {
                chat.setSendState(ChatEntity.TYPE_SEND_FAILED);
            }
            // Tracks the lowest non-positive id; for cached ids 5, -100 and -300, lastLocalId ends
            // at -300, so the next local id is below -300.
            if (chat.getUserLectureMessageId() <= 0 && chat.getUserLectureMessageId() < lastLocalId) {
                lastLocalId = chat.getUserLectureMessageId();
            }
        }
        chats.clear();
        chats.addAll(cached);
        // Sorted so the server-then-local order holds whatever order the query returned.
        sortChats(chats);
        refreshList(true);
    }

    /**
     * 取最新的一页对话，与已显示的内容合并。
     */
    private void requestLatest() {
        JNetTool.sendGetMyMessageDetail(lectureId, 0, DIRECTION_LATEST, new JResponse.Listener<String>() {

            @Override
            public void onSuccess(JResponse<String> response) {
                // Responses that arrive after the activity started finishing are dropped without
                // touching views or the cache.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                MessageDetailEntity entity = JsonTool.parseMyMessageDetail(response.resultInfo.getData());
                if (entity != null) {
                    // Set only after a parsed page, so a failed or unparsable load never lets
                    // sendMessageBroadcast report the conversation as empty.
                    serverLoaded = true;
                    applyHeader(entity);
                    mergeLatest(entity.getChats());
                    // The cache is rewritten from the merged list so a reopened screen starts from
                    // the same rows.
                    saveChats();
                    refreshList(true);
                }
                // finish gets 0 after a response, 1 after a failure, and -1 when paging found
                // nothing older.
                listViewController.finish(0);
            }

            @Override
            public void onFailed(JError error) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // The network error view appears only when nothing is shown; with cached chats, a
                // failed refresh just ends the pull.
                if (error.isNetError() && chats.isEmpty()) {
                    showNetError();
                }
                listViewController.finish(1);
            }
        });
    }

    /**
     * 取比当前最早一条更早的消息，插到列表前面。
     */
    private void requestOlder() {
        // Captured before the request so the filter below compares against the id that was sent,
        // even if chats changes meanwhile.
        final long oldestId = oldestServerId();
        JNetTool.sendGetMyMessageDetail(lectureId, oldestId, DIRECTION_OLDER, new JResponse.Listener<String>() {

            @Override
            public void onSuccess(JResponse<String> response) {
                if (isFinishing()) {
                    return;
                }
                MessageDetailEntity entity = JsonTool.parseMyMessageDetail(response.resultInfo.getData());
                ArrayList<ChatEntity> older = new ArrayList<ChatEntity>();
                if (entity != null && entity.getChats() != null) {
                    Set<Long> shown = serverIds(chats);
                    for (ChatEntity chat : entity.getChats()) {
                        long id = chat.getUserLectureMessageId();
                        // For example, with oldestId 120 and a page of 100..125, ids 121..125 are
                        // dropped and 100..119 are kept unless already shown.
                        if (id > 0 && id < oldestId && !shown.contains(id)) {
                            older.add(chat);
                        }
                    }
                }
                if (older.isEmpty()) {
                    listViewController.finish(-1);
                    return;
                }
                // Sorted before insertion so the front block is ascending and ends below oldestId,
                // which keeps the whole list ordered.
                sortChats(older);
                chats.addAll(0, older);
                // false because the scroll position is set just below instead of jumping to the
                // bottom.
                refreshList(false);
                // 保持原来第一条消息的位置不动
                listView.setSelection(older.size());
                listViewController.finish(0);
            }

            @Override
            public void onFailed(JError error) {
                if (isFinishing()) {
                    return;
                }
                listViewController.finish(1);
            }
        });
    }

    /**
     * 头部信息以服务器为准：讲师名、头像、是否可以提问。
     */
    private void applyHeader(MessageDetailEntity entity) {
        if (!TextUtils.isEmpty(entity.getLectureName())) {
            detailEntity.setLectureName(entity.getLectureName());
            titleTView.setText(entity.getLectureName());
        }
        if (!TextUtils.isEmpty(entity.getLectureAvatar())) {
            detailEntity.setLectureAvatar(entity.getLectureAvatar());
        }
        // The flag is stored in every mode, but only a normal chat with flag 1 shows the question
        // button.
        detailEntity.setIsHaveAskStock(entity.getIsHaveAskStock());
        if (chatMode == MODE_NORMAL && entity.getIsHaveAskStock() == 1) {
            qaBtn.setVisibility(View.VISIBLE);
        } else {
            qaBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 合并最新一页：
     * 已显示的服务器消息与这一页有重叠时才保留比这一页更早的（之前下拉加载的），换上这一页，
     * 再接上本地还在发送或发送失败的消息。已发送成功的本地消息此时已在服务器数据里。
     */
    private void mergeLatest(List<ChatEntity> latest) {
        // Example: shown 20..60 plus local -5 still sending, page 45..70. Ids 20..44 are kept,
        // 45..60 count as overlap and are replaced by the page, and -5 goes last, giving 20..70
        // then -5.
        ArrayList<ChatEntity> newest = new ArrayList<ChatEntity>();
        if (latest != null) {
            for (ChatEntity chat : latest) {
                if (chat.getUserLectureMessageId() > 0) {
                    newest.add(chat);
                }
            }
        }
        sortChats(newest);
        // The smallest id of the sorted page, or 0 when the page has no server messages.
        long minLatestId = newest.isEmpty() ? 0 : newest.get(0).getUserLectureMessageId();

        ArrayList<ChatEntity> merged = new ArrayList<ChatEntity>();
        ArrayList<ChatEntity> pending = new ArrayList<ChatEntity>();
        boolean overlap = false;
        for (ChatEntity chat : chats) {
            long id = chat.getUserLectureMessageId();
            if (id > 0) {
                if (id < minLatestId) {
                    merged.add(chat);
                } else {
                    // With an empty page minLatestId is 0, so every shown server message counts as
                    // overlap and only pending local rows remain.
                    overlap = true;
                }
            } else if (chat.getSendState() == ChatEntity.TYPE_SENDING
                    || chat.getSendState() == ChatEntity.TYPE_SEND_FAILED) {
                // Local rows in other states are dropped, for example TYPE_SEND_SUCCESS_UNKNOW_ID,
                // whose server copy is expected in this page.
                pending.add(chat);
            }
        }
        // Without overlap there may be a gap between the older shown messages and this page, so
        // they are discarded; shown 1..10 with a page of 50..70 keeps only 50..70 plus the pending
        // rows.
        if (!overlap) {
            merged.clear();
        }
        merged.addAll(newest);
        merged.addAll(pending);
        chats.clear();
        chats.addAll(merged);
    }

    /**
     * 服务器消息按 id 升序在前，本地消息（id<=0）按创建时间在后。
     */
    private static void sortChats(List<ChatEntity> list) {
        Collections.sort(list, new Comparator<ChatEntity>() {
            @Override
            public int compare(ChatEntity a, ChatEntity b) {
                long idA = a.getUserLectureMessageId();
                long idB = b.getUserLectureMessageId();
                if (idA > 0 && idB > 0) {
                    // Returns -1, 0 or 1 from explicit comparisons, because a long difference
                    // cannot be returned as an int without losing its sign.
                    return idA < idB ? -1 : (idA == idB ? 0 : 1);
                }
                if (idA > 0) {
                    return -1;
                }
                if (idB > 0) {
                    return 1;
                }
                // Two local rows are ordered by creation time in milliseconds, not by their ids.
                long tA = parseTime(a.getMessageCreateTime());
                long tB = parseTime(b.getMessageCreateTime());
                return tA < tB ? -1 : (tA == tB ? 0 : 1);
            }
        });
    }

    private static long parseTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only positive ids are collected, so local rows never hide a server message.
     */
    private static Set<Long> serverIds(List<ChatEntity> list) {
        Set<Long> ids = new HashSet<Long>();
        for (ChatEntity chat : list) {
            if (chat.getUserLectureMessageId() > 0) {
                ids.add(chat.getUserLectureMessageId());
            }
        }
        return ids;
    }

    private long oldestServerId() {
        // The first positive id is the smallest because of sortChats; the result is 0 when only
        // local rows, or none, are shown.
        for (ChatEntity chat : chats) {
            if (chat.getUserLectureMessageId() > 0) {
                return chat.getUserLectureMessageId();
            }
        }
        return 0;
    }

    private void refreshList(boolean toBottom) {
        detailEntity.setChats(chats);
        // The adapter learns of list changes through setDetailBean; toBottom then scrolls to the
        // last row.
        adapter.setDetailBean(detailEntity);
        if (toBottom && !chats.isEmpty()) {
            listView.setSelection(chats.size() - 1);
        }
    }

    /**
     * 用当前对话替换本地缓存（只存最新的 CACHE_COUNT 条）。
     */
    private void saveChats() {
        // Delete then insert replaces the whole cache for this user and lecturer. For 35 chats,
        // indexes 15..34 are kept, so pending local rows at the end are always included.
        DBTool.deleteBy(ChatEntity.class, new String[]{"userId", "lectureId"}, new String[]{"=", "="},
                new Object[]{(long) userId, lectureId});
        int from = Math.max(0, chats.size() - CACHE_COUNT);
        DBTool.setAll(new ArrayList<ChatEntity>(chats.subList(from, chats.size())));
    }

    /**
     * 查询今天还能不能给该讲师留言。服务器拒绝时（有错误码）不再允许发送，并显示原因。
     */
    private void requestMessageCount() {
        JNetTool.sendMyMessageSendCount(lectureId, new JResponse.Listener<String>() {

            @Override
            public void onSuccess(JResponse<String> response) {
                if (isFinishing()) {
                    return;
                }
                // Success clears any earlier refusal, so a later check can lift the limit.
                canSend = true;
                limitHint = null;
                contentLimitTView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(JError error) {
                // Network and other non-refusal failures leave the current permission unchanged.
                if (isFinishing() || !error.isServerRefusal()) {
                    return;
                }
                canSend = false;
                // Falls back to a string resource when the refusal has no message.
                limitHint = TextUtils.isEmpty(error.getMessage())
                        ? getString(R.string.hint_leave_message_nopermission) : error.getMessage();
                contentLimitTView.setText(limitHint);
                contentLimitTView.setVisibility(View.VISIBLE);
            }
        });
    }

    private ChatEntity newLocalChat(String content) {
        // The negative current time makes later local ids smaller. If that value is not below
        // lastLocalId (same millisecond, or a cached id from a later time), lastLocalId - 1 is
        // used instead; for example, lastLocalId -5000 with a time value of -4000 gives -5001.
        long localId = -System.currentTimeMillis();
        if (localId >= lastLocalId) {
            localId = lastLocalId - 1;
        }
        lastLocalId = localId;
        ChatEntity chat = new ChatEntity();
        chat.setType(ChatEntity.TYPE_MESSAGE_NORMAL);
        chat.setMessageDirection(ChatEntity.RIGHT);
        chat.setMessageContent(content);
        chat.setUserId(userId);
        chat.setLectureId(lectureId);
        chat.setUserLectureMessageId(localId);
        // Takes the group of the last shown row, or 0 for an empty chat, until a server page
        // supplies the real one.
        chat.setMessageGroupIndex(chats.isEmpty() ? 0 : chats.get(chats.size() - 1).getMessageGroupIndex());
        return chat;
    }

    /**
     * 发送留言。position 为发送失败那一行的位置（重发），新消息传 -1。
     */
    public void requestSendMessage(String content, int position) {
        // Checked here as well as in onClick, because this public method also serves resends by
        // position.
        if (content == null || TextUtils.isEmpty(content.trim())) {
            showToast("请输入留言内容");
            return;
        }
        if (!canSend) {
            showToast(limitHint);
            return;
        }
        ChatEntity chat = null;
        if (position >= 0 && position < chats.size()) {
            ChatEntity failed = chats.get(position);
            // A row is reused only if it is a failed send with identical text; otherwise a new
            // local row is appended and the failed one stays.
            if (failed.getSendState() == ChatEntity.TYPE_SEND_FAILED && content.equals(failed.getMessageContent())) {
                chat = failed;
                // 重发的消息移到最后
                chats.remove(position);
            }
        }
        if (chat == null) {
            chat = newLocalChat(content);
        }
        chat.setSendState(ChatEntity.TYPE_SENDING);
        // The creation time is reset so that sortChats places the resend after other local rows.
        chat.setMessageCreateTime(String.valueOf(System.currentTimeMillis()));
        chats.add(chat);
        refreshList(true);
        // Saved before the request, so if the screen goes away, showCachedChats reloads the row as
        // failed.
        saveChats();

        final ChatEntity sending = chat;
        JNetTool.sendMessage(lectureId, content, new JResponse.Listener<String>() {

            @Override
            public void onSuccess(JResponse<String> response) {
                // A positive id from the response turns the row into a server message in place;
                // otherwise it keeps its local id with an unknown-id state, which mergeLatest
                // drops.
                long id = JsonTool.parseLong(response.resultInfo.getData(), "userLectureMessageId", 0);
                if (id > 0) {
                    sending.setUserLectureMessageId(id);
                    sending.setSendState(ChatEntity.TYPE_SEND_SUCCESS);
                } else {
                    sending.setSendState(ChatEntity.TYPE_SEND_SUCCESS_UNKNOW_ID);
                }
                // The state is changed on the shared row before the finishing check; cache writes
                // and refreshes happen only while the activity is alive.
                if (isFinishing()) {
                    return;
                }
                adapter.notifyDataSetChanged();
                saveChats();
                // 取回服务器上的这条消息（带 id 和分组）
                requestLatest();
                // Checked again so a limit reached by this message takes effect for the next send.
                requestMessageCount();
            }

            @Override
            public void onFailed(JError error) {
                // The failed state lets a later requestSendMessage with the same text and position
                // resend this row.
                sending.setSendState(ChatEntity.TYPE_SEND_FAILED);
                if (isFinishing()) {
                    return;
                }
                if (error.isServerRefusal()) {
                    showToast(error.getMessage());
                }
                adapter.notifyDataSetChanged();
                saveChats();
                requestMessageCount();
            }
        });
    }

    /**
     * 是否正在显示与该讲师的对话
     */
    public boolean isCurrentLecture(long lectureId) {
        // Also false once the activity is finishing, or before readIntent has set messageModel.
        return !isFinishing() && messageModel != null && this.lectureId == lectureId;
    }

    /**
     * 收到该讲师的新消息推送（点击通知时当前页就是该对话），刷新对话。
     */
    public void newMessage(final long lectureId) {
        // Moves to the UI thread before checking and requesting, so the request and the later view
        // updates start there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCurrentLecture(lectureId)) {
                    requestLatest();
                }
            }
        });
    }

    /**
     * 推送到达（类型 3，id 为讲师 id）。是当前对话时刷新。
     */
    public void newMessageFromNotifiCation(int id) {
        // The int id is widened to long and treated as the lecturer id.
        newMessage(id);
    }

    @Override
    public void onClick(View v) {
        if (v == backIBtn) {
            back();
        } else if (v == sendBtn) {
            // The checks run before the field is cleared, so rejected text stays in the box;
            // position -1 makes requestSendMessage create a new row.
            String content = contentEText.getText().toString();
            if (TextUtils.isEmpty(content.trim())) {
                showToast("请输入留言内容");
                return;
            }
            if (!canSend) {
                showToast(limitHint);
                return;
            }
            contentEText.setText("");
            requestSendMessage(content, -1);
        } else if (v == qaBtn) {
            startActivity(QAActivity.newIntent(context, lectureId, detailEntity.getLectureName()));
        }
    }

    @Override
    protected void back() {
        // Hides the keyboard before leaving.
        hiddenKeyboard();
        super.back();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 回到列表时列表已在 onResume 注册了接收者，这里通知它更新这一条
        sendMessageBroadcast();
    }

    /**
     * 把对话最后一条消息（输入框里有未发送的文字时为草稿）广播给私信列表。
     */
    private void sendMessageBroadcast() {
        // contentEText is null when onCreate left early, so a screen that never loaded broadcasts
        // nothing.
        if (messageModel == null || contentEText == null) {
            return;
        }
        MessageEntity bean = new MessageEntity();
        bean.setLectureId(lectureId);
        bean.setUserId(userId);
        // Server-provided name and avatar, as set by applyHeader, take precedence over those from
        // the intent.
        bean.setNickname(TextUtils.isEmpty(detailEntity.getLectureName())
                ? messageModel.getNickname() : detailEntity.getLectureName());
        bean.setAvatarUrl(TextUtils.isEmpty(detailEntity.getLectureAvatar())
                ? messageModel.getAvatarUrl() : detailEntity.getLectureAvatar());

        ChatEntity last = chats.isEmpty() ? null : chats.get(chats.size() - 1);
        String draft = contentEText.getText().toString();
        // Unsent text in the box takes priority over the last message, so the list shows the
        // draft.
        if (!TextUtils.isEmpty(draft.trim())) {
            bean.setMessageContent(draft);
            bean.setMessageDirection(ChatEntity.RIGHT);
            bean.setSendState(ChatEntity.TYPE_DRAFT);
            bean.setMessageCreateTime(String.valueOf(System.currentTimeMillis()));
            // 非 0：对话为空时列表也不能把草稿删掉
            bean.setUserLectureMessageId(last == null ? -1 : last.getUserLectureMessageId());
            bean.setMessageGroupIndex(last == null ? 0 : last.getMessageGroupIndex());
        } else if (last != null) {
            bean.setMessageContent(last.getMessageContent());
            bean.setMessageDirection(last.getMessageDirection());
            bean.setSendState(last.getSendState());
            bean.setMessageCreateTime(last.getMessageCreateTime());
            bean.setUserLectureMessageId(last.getUserLectureMessageId());
            bean.setMessageGroupIndex(last.getMessageGroupIndex());
        } else if (serverLoaded) {
            // 服务器确认对话为空：通知列表删除
            bean.setMessageContent("");
            bean.setUserLectureMessageId(0);
        } else {
            // With no rows and no server confirmation, nothing is known, so the list is left as it
            // is.
            return;
        }
        Intent intent = new Intent(MESSAGE_ACTION);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("message_bean", bean);
        sendBroadcast(intent);
    }

    @Override
    public void onSubscribeReceived(int code, Message msg) {
        super.onSubscribeReceived(code, msg);
        switch (code) {
            case EventType.TYPE_LOGIN_CHANGED:
                // Also leaves when a different user has logged in, because the chats and the cache
                // key belong to userId.
                if (!Account.isLoginAndEffective() || Account.getCurrUserId() != userId) {
                    back();
                }
                break;
            case EventType.TYPE_QA:
                // QAActivity 提问成功，obj 为讲师 id
                if (msg != null && msg.obj instanceof Number && ((Number) msg.obj).longValue() == lectureId
                        && contentEText != null) {
                    // Runs only when the question was for this lecturer and the screen was built,
                    // as shown by contentEText not being null.
                    requestLatest();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());
        // The null guard skips the view work when onCreate never built the views.
        if (listView == null) {
            return;
        }
        int resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (resId > 0) {
            findViewById(R.id.layout_navigation_top).setBackgroundResource(resId);
        }
        resId = SkinTool.getResId(context, R.attr.bg_app);
        if (resId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
        }
        if (adapter != null) {
            // The adapter redraws its rows so they pick up the new skin.
            adapter.notifyDataSetChangedOnceNoConvertable();
        }
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        // Shows the loading view again before retrying the newest page.
        showLoading();
        requestLatest();
    }
}
