/*
 * Exercises the wallet screens, recharge, vouchers and bought services under Robolectric. Each
 * test runs against a fresh server and a user logged in during setUp. Tests seed or read that
 * user's server-side state directly and open screens with open(). They poll through
 * StandIn.waitFor, because screens load their data from background requests. Whether a recharge
 * succeeds depends on PayTask's static paid flag, which is false by default and reset in tearDown.
 * An intent started by one screen is taken from its shadow and used to build the next screen.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalmevex.subscribe.alipay.MyAliPayUtil;
import com.dalmevex.subscribe.act.MyChargeJinActivity;
import com.dalmevex.subscribe.act.MyNiuDouActivity;
import com.dalmevex.subscribe.act.MyPurseActivity;
import com.dalmevex.subscribe.act.MyTicketsActivity;
import com.dalmevex.subscribe.act.RechargeActivity;
import com.dalmevex.subscribe.act.TicketExchangeSuccessActviity;
import com.dalmevex.subscribe.act.TicketLectureListActivity;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.TicketEntity;
import com.dalmevex.subscribe.entity.User;
import com.dorlavan.subscribe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;
import standin.J;
import standin.State;

/** Wallet, recharge, bought services and vouchers against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private ApiStandIn server;
    /**
     * The server-side record of the logged-in account. Tests change its score and services
     * directly and read them back to see what the app's requests did.
     */
    private State.User user;

    @Before
    public void setUp() {
        server = StandIn.start();
        user = StandIn.login(server, "13800000010", "钱包用户");
    }

    @After
    public void tearDown() {
        // paid is static, so a test that sets it would otherwise leave later tests paying
        // successfully.
        PayTask.paid = false;
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() runs create, start and resume, so views exist and can be clicked when this
        // returns.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent intent(Class<?> c) {
        return new Intent(app(), c);
    }

    /**
     * Types the amount, ticks the pay-method checkbox given by its id, then taps recharge.
     */
    private static void pay(Activity r, String amount, int method) {
        ((EditText) r.findViewById(R.id.editU_rechargenum)).setText(amount);
        ((CheckBox) r.findViewById(method)).setChecked(true);
        r.findViewById(R.id.btn_recharge).performClick();
    }

    private static void waitText(Activity a, int id, String text) {
        TextView v = (TextView) a.findViewById(id);
        // Polls for up to 5000 ms because the text is set only when a background load returns. The
        // expected text doubles as the description of the wait.
        StandIn.waitFor(text, () -> text.equals(v.getText().toString()), 5000);
    }

    @Test
    public void walletScreensShowTheStandInBalance() {
        // Seeds the balance on the server before either screen opens, so both screens load 30 and
        // the app's current user is updated to match.
        server.state().changeScore(user, 30, "充值", 0, 0);
        waitText(open(MyPurseActivity.class, intent(MyPurseActivity.class)), R.id.txtv_niubiyue, "30");
        waitText(open(MyNiuDouActivity.class, intent(MyNiuDouActivity.class)), R.id.txtv_niudouyue, "30");
        assertEquals(30, Account.getCurrUser().getScore());
    }

    @Test
    public void rechargeWithoutAmountOrPayMethodIsRefusedBeforeAnyRequest() {
        RechargeActivity r = open(RechargeActivity.class, intent(RechargeActivity.class));
        r.findViewById(R.id.btn_recharge).performClick();
        // With an empty amount the amount check refuses first. With an amount but no method
        // ticked, the method check refuses next. No dialog shows in either case, meaning no
        // request was started.
        assertEquals("购买的数额要大于0", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isDialogShowing());

        ((EditText) r.findViewById(R.id.editU_rechargenum)).setText("10");
        r.findViewById(R.id.btn_recharge).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isDialogShowing());
    }

    @Test
    public void rechargeAnsweredUnpaidLeavesTheBalance() {
        RechargeActivity r = open(RechargeActivity.class, intent(RechargeActivity.class));
        pay(r, "20", R.id.cb_alipay);
        // With paid false, PayTask answers status 4000 with its unpaid memo. WeChat's sendReq
        // returns false, giving its own toast.
        StandIn.waitFor("alipay answer", () -> "支付失败：未支付".equals(ShadowToast.getTextOfLatestToast()), 5000);

        pay(r, "20", R.id.cb_wxpay);
        StandIn.waitFor("wechat answer", () -> "微信支付未完成".equals(ShadowToast.getTextOfLatestToast()), 5000);

        assertFalse(r.isFinishing());
        // Neither answer may raise the score, on the server or in the app's current user.
        assertEquals(0, user.score);
        assertEquals(0, Account.getCurrUser().getScore());
    }

    @Test
    public void paidRechargeRaisesTheBalance() {
        MyPurseActivity purse = open(MyPurseActivity.class, intent(MyPurseActivity.class));
        // Waits for the loaded 0 so that the later 50 can only come from the recharge.
        waitText(purse, R.id.txtv_niubiyue, "0");
        purse.findViewById(R.id.btn_recharge).performClick();
        // Reaches the recharge screen through the purse's own button, so the purse stays open and
        // must refresh its balance after the recharge.
        RechargeActivity r = open(RechargeActivity.class, shadowOf(purse).getNextStartedActivity());
        // With paid true, PayTask POSTs the order's out_trade_no and total_fee to its notify_url,
        // so the server credits the user. A 2xx answer gives status 9000, after which the recharge
        // screen finishes.
        PayTask.paid = true;
        pay(r, "50", R.id.cb_alipay);
        StandIn.waitFor("paid", r::isFinishing, 5000);

        assertEquals(50, user.score);
        assertEquals("2088000000000001", MyAliPayUtil.PARTNER); // UserSettings, read through DesTool
        assertEquals("50", ((TextView) purse.findViewById(R.id.txtv_niubiyue)).getText().toString());
        assertEquals(r.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voucherExchangedForALecturerIsListedAsUsed() {
        MyTicketsActivity tickets = open(MyTicketsActivity.class, MyTicketsActivity.newIntent(app()));
        ListView list = (ListView) tickets.findViewById(R.id.listView);
        // The server holds two vouchers for this user, so the list is ready once its adapter
        // counts 2.
        StandIn.waitFor("tickets", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000);

        // voucher 1 has three lecturers: pick one through the search
        list.performItemClick(null, 0, 0);
        // Voucher 1 opens the lecturer list rather than a dialog.
        TicketLectureListActivity lectures = open(TicketLectureListActivity.class, shadowOf(tickets).getNextStartedActivity());
        ((EditText) lectures.findViewById(R.id.searchEText)).setText("价值");
        ListView found = (ListView) lectures.findViewById(R.id.searchLView);
        // The search runs off the main thread. The single match's exchange button is clicked on a
        // view built by the adapter, then confirmed in the alert dialog.
        StandIn.waitFor("search", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1, 5000);
        found.getAdapter().getView(0, null, found).findViewById(R.id.exchangeBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("exchange", lectures::isFinishing, 5000);

        Intent success = shadowOf(tickets).getNextStartedActivity();
        TextView period = (TextView) open(TicketExchangeSuccessActviity.class, success).findViewById(R.id.successHintTView);
        // The hint must read as a period of two dates, each four digits, a dot, two digits, a dot
        // and two digits, joined by " - ".
        assertTrue(period.getText().toString().matches("\\d{4}\\.\\d\\d\\.\\d\\d - \\d{4}\\.\\d\\d\\.\\d\\d"));
        // The same adapter marks voucher 1 used, and the server lists service 102 for the user.
        assertTrue(((TicketEntity) list.getAdapter().getItem(0)).isStatusUsed());
        assertTrue(server.state().services(user).containsKey(102));

        // voucher 2 has one lecturer: confirmed and exchanged here
        list.performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("second exchange", () -> server.state().services(user).containsKey(101), 5000);

        // A new tickets screen reloads from the server, so both used flags must have been stored
        // there and not only in the first list.
        MyTicketsActivity again = open(MyTicketsActivity.class, MyTicketsActivity.newIntent(app()));
        ListView relisted = (ListView) again.findViewById(R.id.listView);
        StandIn.waitFor("relisted", () -> relisted.getAdapter() != null, 5000);
        assertTrue(((TicketEntity) relisted.getAdapter().getItem(0)).isStatusUsed());
        assertTrue(((TicketEntity) relisted.getAdapter().getItem(1)).isStatusUsed());
    }

    @Test
    public void boughtServicesAreListedAndTheReminderSwitches() {
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so the service expires 432000000 ms after it starts.
        server.state().services(user).put(103, J.obj("serviceId", 103, "lectureId", 103, "name", "趋势王者 VIP服务",
                "startTime", now, "expireTime", now + 5 * 86400000L, "status", 1, "type", 2));
        MyChargeJinActivity a = open(MyChargeJinActivity.class, intent(MyChargeJinActivity.class));
        ListView list = (ListView) a.findViewById(R.id.listView);
        StandIn.waitFor("services", () -> list.getAdapter() != null, 5000);
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtv_nickName);
        assertEquals("趋势王者 VIP服务", name.getText().toString());

        ImageView remind = (ImageView) a.findViewById(R.id.imgv_isInfo);
        // The reminder starts closed. After the click the icon is polled for up to 5000 ms until
        // it shows open.
        assertEquals(R.drawable.icon_info_close, shadowOf(remind.getDrawable()).getCreatedFromResId());
        remind.performClick();
        StandIn.waitFor("switched", () -> shadowOf(remind.getDrawable()).getCreatedFromResId() == R.drawable.icon_info_open, 5000);
        // A newly opened screen must show the reminder open too, so the setting outlives the first
        // activity.
        ImageView reopened = (ImageView) open(MyChargeJinActivity.class, intent(MyChargeJinActivity.class)).findViewById(R.id.imgv_isInfo);
        StandIn.waitFor("kept", () -> shadowOf(reopened.getDrawable()).getCreatedFromResId() == R.drawable.icon_info_open, 5000);
    }
}
