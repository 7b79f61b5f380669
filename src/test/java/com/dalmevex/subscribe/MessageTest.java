/*
 * Tests private messaging between a logged-in user and a lecturer or the secretary. It covers
 * sending in MyMessageDetail, the thread rows in MyMessageList, and asking questions through
 * QAActivity. Each test starts a server with StandIn.start(), logs in a user with StandIn.login,
 * and opens screens with open(), which builds and sets up an activity from an Intent. Asynchronous
 * results are polled with waitFor, and server.state() is read to check what the requests recorded.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.act.MyMessageDetail;
import com.dalmevex.subscribe.act.MyMessageList;
import com.dalmevex.subscribe.act.QAActivity;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.ChatEntity;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dorlavan.subscribe.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;
import standin.J;
import standin.State;

/** Private messages: a thread with a lecturer or the secretary, the list of threads, questions for 牛币. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * The lecturer's reply expected after a message, checked both in the thread and as the list's
     * last entry.
     */
    private static final String REPLY = "留言已收到，收盘后统一回复大家。";
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStandIn server;
    /**
     * The user logged in for this test; its server-side score is read to check balances.
     */
    private State.User user;

    @Before
    public void setUp() {
        // a fresh install: the cached threads of an earlier test's user (the same id) are gone
        DBTool.delete(MessageEntity.class);
        DBTool.delete(ChatEntity.class);
        server = StandIn.start();
        user = StandIn.login(server, "13800000011", "问股人");
    }

    @After
    public void tearDown() {
        server.stop();
        Account.setCurrUser(null);
    }

    @Test
    public void messageShowsInTheThreadAndTheListAndADraftComesBack() {
        // The intent carries a MessageEntity naming lecturer 101 and this user. The controller is
        // kept so the screen can later be taken through pause, stop and destroy.
        ActivityController<MyMessageDetail> first = open(MyMessageDetail.class, MyMessageDetail.newIntent(app, lecturer(101)));
        MyMessageDetail detail = first.get();
        // Waits for btn_qa, which a lecturer's thread shows and the secretary's thread does not
        // (see the last test).
        waitFor(() -> detail.findViewById(R.id.btn_qa).getVisibility() == View.VISIBLE);
        // Blank text is refused with a toast before any request.
        send(detail, "   ");
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        send(detail, "老师好，明天还能持有吗");
        ListView chat = (ListView) detail.findViewById(R.id.listView);
        // Two rows: the message sent and the lecturer's reply.
        waitFor(() -> chat.getCount() == 2);
        assertEquals("老师好，明天还能持有吗", text(chat, 0, R.id.tv_message_content));
        assertEquals(REPLY, text(chat, 1, R.id.tv_message_content));
        detail.findViewById(R.id.btn_qa).performClick();
        // The question button passes the lecturer's id on as lectureId.
        assertEquals(101L, shadowOf(detail).getNextStartedActivity().getLongExtra("lectureId", 0));
        // The first thread screen is closed before the list opens.
        first.pause().stop().destroy();

        // the list: the thread's last entry, already read
        MyMessageList list = open(MyMessageList.class, new Intent(app, MyMessageList.class)).get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        waitFor(() -> rows.getCount() == 1);
        assertEquals("老周看盘", text(rows, 0, R.id.tv_user_name));
        assertEquals("[回复] " + REPLY, text(rows, 0, R.id.tv_content));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_hint_new_reply).getVisibility());

        // back into the thread, left with an unsent text: the list shows the draft
        ActivityController<MyMessageDetail> second = open(MyMessageDetail.class, tap(list, rows));
        waitFor(() -> ((ListView) second.get().findViewById(R.id.listView)).getCount() == 2);
        type(second.get(), R.id.et_content, "还没写完");
        // Only paused and stopped, with unsent text in et_content; the list screen is still open,
        // so its rows can be polled for the draft.
        second.pause().stop();
        waitFor(() -> text(rows, 0, R.id.tv_content).equals("[草稿] 还没写完"));
    }

    @Test
    public void freeQuestionIsAnsweredAndTheListMarksTheNewAnswer() {
        QAActivity qa = open(QAActivity.class, QAActivity.newIntent(app, 101L, "老周看盘")).get();
        TextView submit = (TextView) qa.findViewById(R.id.bt_submit);
        // 5 牛币 offered by default on a balance of 0: recharge the difference
        type(qa, R.id.et_qa_content, "太短了");
        assertEquals(qa.getString(R.string.to_recharge), submit.getText().toString());
        submit.performClick();
        // The shortfall 5 - 0 = 5 goes to the recharge screen as chadou.
        assertEquals(5, shadowOf(qa).getNextStartedActivity().getIntExtra("chadou", 0));

        // Offering 0 removes the recharge path, so the next tap checks the text instead: 太短了 has 3
        // characters, outside 10 to 200.
        type(qa, R.id.et_qa_dou_count, "0");
        submit.performClick();
        assertEquals("内容字数请在10-200之间", ShadowToast.getTextOfLatestToast());
        // Refused locally, so no thread was created on the server.
        assertTrue(server.state().threads(user).isEmpty());
        type(qa, R.id.et_qa_content, "请问茅台现在还能买吗？谢谢老师");
        submit.performClick();
        // A successful question finishes QAActivity.
        waitFor(qa::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        MyMessageList list = open(MyMessageList.class, new Intent(app, MyMessageList.class)).get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        waitFor(() -> rows.getCount() == 1);
        // The answered question shows the new-reply marker in the list.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.iv_hint_new_reply).getVisibility());
        ListView chat = (ListView) open(MyMessageDetail.class, tap(list, rows)).get().findViewById(R.id.listView);
        waitFor(() -> chat.getCount() == 2);
        // Row 0 is the question, with text before it; row 1 holds the question again in
        // tv_message_content_answer and the answer in tv_message_content.
        assertTrue(text(chat, 0, R.id.tv_message_content).endsWith("请问茅台现在还能买吗？谢谢老师"));
        assertEquals("请问茅台现在还能买吗？谢谢老师", text(chat, 1, R.id.tv_message_content_answer));
        assertTrue(text(chat, 1, R.id.tv_message_content).endsWith("短线不追高，回踩均线附近再考虑，注意仓位。"));
    }

    @Test
    public void paidQuestionTakesTheBalanceAndItsAnswerIsRated() {
        // Credits 10 on the server before the thread opens.
        server.state().changeScore(user, 10, "充值", 0, 0);
        MyMessageDetail detail = open(MyMessageDetail.class, MyMessageDetail.newIntent(app, lecturer(101))).get();
        waitFor(() -> detail.findViewById(R.id.btn_qa).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_qa).performClick();
        QAActivity qa = open(QAActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        // The question screen is opened from the Intent the thread's button started, and its
        // balance of 10 loads asynchronously.
        waitFor(() -> Account.getCurrUser().getScore() == 10);
        type(qa, R.id.et_qa_content, "请问老师宁德时代回调到哪里可以接？");
        type(qa, R.id.et_qa_dou_count, "20");
        // 10 is too little: recharge the 10 missing
        qa.findViewById(R.id.bt_submit).performClick();
        // 20 offered on 10 held: the missing 20 - 10 = 10 is passed as chadou.
        assertEquals(10, shadowOf(qa).getNextStartedActivity().getIntExtra("chadou", 0));
        // the recharge screen credits the balance as it does on a paid answer
        server.state().changeScore(user, 20, "充值", 0, 0);
        // Both the server and the local account are credited, so the next tap passes the balance
        // check.
        Account.setCurrScoreChanged(20);
        qa.findViewById(R.id.bt_submit).performClick();
        // A paid question asks for confirmation, naming the amount and the lecturer, before
        // sending.
        confirm("您要花费20牛币向老周看盘提问吗");
        waitFor(qa::isFinishing);
        // 10 + 20 credited minus 20 paid leaves 10, on the server and in Account alike.
        assertEquals(10, user.score);
        assertEquals(10, Account.getCurrUser().getScore());

        // the thread reloads on the question (event 7); the answer rated 4 stars
        ListView chat = (ListView) detail.findViewById(R.id.listView);
        waitFor(() -> chat.getCount() == 2);
        row(chat, 1).findViewById(R.id.tv_qa_rating).performClick();
        // The rating dialog is the latest one shown after tapping tv_qa_rating.
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        rating.findViewById(R.id.bt_rating).performClick();
        JSONObject answer = server.state().threads(user).get(101).get(1);
        // Four stars are expected to reach the server as ratingScore 80 on the answer entry, index
        // 1 of thread 101.
        waitFor(() -> answer.optInt("ratingScore") == 80);
        // The row is rebuilt from the adapter on each poll, so this checks the rating the list now
        // holds.
        waitFor(() -> ((RatingBar) row(chat, 1).findViewById(R.id.rating_bar)).getRating() == 4f);
    }

    @Test
    public void theAppStartTakesTheQuestionLimitsFromTheServer() {
        // The limit the app is expected to fetch at start.
        J.put(server.state().chats, "askMaxScore", 100);
        // MainActivity's start loads the app parameters into APPGlobal.
        open(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(() -> APPGlobal.getAppParam().getUserAskStockMaxScore() == 100);
        QAActivity qa = open(QAActivity.class, QAActivity.newIntent(app, 101L, "老周看盘")).get();
        // the screen holds an amount to the server's maximum (500 without the app's start)
        type(qa, R.id.et_qa_dou_count, "200");
        // The amount field holds 200 down to 100.
        assertEquals("100", ((TextView) qa.findViewById(R.id.et_qa_dou_count)).getText().toString());
    }

    @Test
    public void theSecretaryRepliesAndTheDailyLimitStopsSending() {
        // One message per day in this thread.
        J.put(server.state().chats, "dailyLimit", 1);
        // the Mine tab's 意见反馈
        MessageEntity secretary = lecturer(1000007);
        secretary.setNickname("意见反馈");
        // newIntentForFeedBack opens the secretary thread; the title it loads replaces the
        // nickname set above.
        MyMessageDetail detail = open(MyMessageDetail.class, MyMessageDetail.newIntentForFeedBack(app, secretary)).get();
        TextView title = (TextView) detail.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().toString().equals("小秘书"));
        // The secretary thread offers no paid question.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_qa).getVisibility());

        send(detail, "客户端行情页打不开");
        ListView chat = (ListView) detail.findViewById(R.id.listView);
        waitFor(() -> chat.getCount() == 2);
        assertEquals("您好，小秘书已收到您的反馈，会尽快处理。", text(chat, 1, R.id.tv_message_content));
        TextView limit = (TextView) detail.findViewById(R.id.tv_content_limit);
        // The limit notice appears after the first message.
        waitFor(() -> limit.getVisibility() == View.VISIBLE);
        assertEquals("今天给该讲师的留言已达1条，请明天再来", limit.getText().toString());
        send(detail, "再补充一句");
        // A second send is refused with the limit text as a toast, and the server thread keeps
        // only the first message and its reply.
        assertEquals(limit.getText().toString(), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.state().threads(user).get(1000007).size());
    }

    /** The entity a lecturer's 留言 button hands to MyMessageDetail. */
    private MessageEntity lecturer(long lectureId) {
        MessageEntity m = new MessageEntity();
        m.setLectureId(lectureId);
        m.setUserId(user.userId);
        return m;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is returned
        // so callers can drive later lifecycle steps.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void waitFor(BooleanSupplier cond) {
        // A fixed five-second limit for every wait in this class.
        StandIn.waitFor(cond, 5000);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void send(Activity detail, String text) {
        type(detail, R.id.et_content, text);
        // Sets the text, then sends through the screen's own button, as a user would.
        detail.findViewById(R.id.btn_send).performClick();
    }

    /** Presses 马上提问 on the confirm dialog (whose message is checked unless null). */
    private static void confirm(String message) {
        // The latest AlertDialog of the test, taken as the confirmation.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (message != null) {
            assertEquals(message, shadowOf(d).getMessage().toString());
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that work posted by the button runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter, so positions can be read without relying on
        // the ListView's laid-out children.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the first row of the list and returns the Intent the screen started. */
    private static Intent tap(Activity screen, ListView list) {
        // performItemClick drives the list's item-click listener with row 0; the Intent started is
        // then taken from the screen.
        list.performItemClick(row(list, 0), 0, 0);
        return shadowOf(screen).getNextStartedActivity();
    }
}
