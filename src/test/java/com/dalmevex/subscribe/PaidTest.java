/*
 * Tests buying with the in-app balance: the essence article list, buying an article or unlocking a
 * stock, a lecturer's monthly plan, and the purchase history. When the balance falls short, the
 * buy screen sends the user to recharge. Each test logs in a buyer on a fresh server. loaded()
 * waits until a buy screen shows its price and balance, and buy() ticks the agreement, taps the
 * button and confirms the dialog. Balances are checked on the server's user record after each
 * purchase.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalmevex.subscribe.act.BaseActivity;
import com.dalmevex.subscribe.act.EssenceArticleBuyActivity;
import com.dalmevex.subscribe.act.EssenceArticleListActivity;
import com.dalmevex.subscribe.act.HistoryOrderActivity;
import com.dalmevex.subscribe.act.OrderBuyActivity;
import com.dalmevex.subscribe.act.OrderBuySuccessActviity;
import com.dalmevex.subscribe.act.RechargeActivity;
import com.dalmevex.subscribe.act.VIPStockUnlockActivity;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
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
import standin.State;

/** Essence articles, unlocking, a lecturer's plan and the history, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaidTest {

    private ApiStandIn server;
    private State.User user;

    @Before
    public void setUp() {
        server = StandIn.start();
        user = StandIn.login(server, "13800000009", "买家");
    }

    @After
    public void tearDown() {
        // The flag is static, so it is cleared here before another test can see it set.
        PayTask.paid = false;
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // Builds and sets up the screen, returning the activity itself, since no test here drives
        // its lifecycle further.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the price and the balance the buy and unlock screens load. */
    private static void loaded(Activity a, int price, int balance) {
        // The price is matched between spaces and the balance after the full-width colon, so " 50
        // " does not match inside " 150 ".
        StandIn.waitFor("price and balance", () -> text(a, R.id.tv_unlock_score).contains(" " + price + " ")
                && text(a, R.id.tv_account_dou).contains("：" + balance + " "), 5000);
    }

    /** Ticks the agreement, taps the button and answers the dialog it opens with its positive button. */
    private static void buy(Activity a, int button) {
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        // setChecked bypasses the checkbox's click, so only the button's click is exercised; the
        // latest AlertDialog is taken as the confirmation that click opened.
        a.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the request started by the positive button is posted before the caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void essenceListPages() {
        Activity a = open(EssenceArticleListActivity.class,
                EssenceArticleListActivity.newIntent(RuntimeEnvironment.getApplication(), "精品文章", 1));
        ListView list = a.findViewById(R.id.listView);
        // The adapter is checked for null before counting, as it may not be set until the first
        // page arrives; page 1 has 10 articles.
        StandIn.waitFor("page 1", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10, 5000);
        ((PullToRefreshLayout) a.findViewById(R.id.listViewController)).autoLoad();
        // autoLoad asks for the next page, adding 2 for 12 in total.
        StandIn.waitFor("page 2", () -> list.getAdapter().getCount() == 12, 5000);
    }

    @Test
    public void buyWithoutBalanceGoesToRechargeWithTheShortfall() {
        Activity a = open(EssenceArticleBuyActivity.class,
                EssenceArticleBuyActivity.newIntent(RuntimeEnvironment.getApplication(), 1022));
        // Price 50 on a balance of 0.
        loaded(a, 50, 0);
        buy(a, R.id.bt_unlock);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        // The shortfall 50 - 0 = 50 is passed as chadou, and nothing is recorded as bought.
        assertEquals(50, next.getIntExtra("chadou", 0));
        assertTrue(server.state().history(user).isEmpty());
    }

    @Test
    public void paidBuysAreRecordedAndListed() {
        // the balance comes from a recharge that the billing stand-in, set paid by this test, confirms
        PayTask.paid = true;
        Activity r = open(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        ((EditText) r.findViewById(R.id.editU_rechargenum)).setText("1000");
        ((CheckBox) r.findViewById(R.id.cb_alipay)).setChecked(true);
        // Recharging 1000 with the alipay box ticked is expected to finish the screen and credit
        // the server user.
        r.findViewById(R.id.btn_recharge).performClick();
        StandIn.waitFor("recharged", r::isFinishing, 5000);
        assertEquals(1000, user.score);
        Activity a = open(EssenceArticleBuyActivity.class,
                EssenceArticleBuyActivity.newIntent(RuntimeEnvironment.getApplication(), 1022));
        // The buy screen sees the 1000 just credited.
        loaded(a, 50, 1000);
        buy(a, R.id.bt_unlock);
        StandIn.waitFor("bought", () -> server.state().owned(user).contains(1022), 5000);
        // 1000 - 50 = 950.
        assertEquals(950, user.score);

        Activity mine = open(EssenceArticleListActivity.class,
                EssenceArticleListActivity.newIntent(RuntimeEnvironment.getApplication(), "我的", 3));
        ListView list = mine.findViewById(R.id.listView);
        // Opened with the title 我的 and 3, this list is expected to hold one article, the one just
        // bought.
        StandIn.waitFor("mine", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000);

        // the lecturer's monthly plan, twice
        Activity order = open(OrderBuyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderBuyActivity.class).putExtra("lectureId", 101).putExtra("lecName", "老周看盘"));
        LinearLayout plans = order.findViewById(R.id.layout_lecservice);
        // Lecturer 101 is expected to offer two plans.
        StandIn.waitFor("plans", () -> plans.getChildCount() == 2
                && order.findViewById(R.id.layout_earnCharge).isShown(), 5000);
        // One tap on btn_add is expected to bring the total to 600.
        order.findViewById(R.id.btn_add).performClick();
        assertEquals("600", text(order, R.id.txtv_totalPrice));
        buy(order, R.id.btn_earnCharge);
        // The success Intent is peeked, not consumed, so it can be taken below.
        StandIn.waitFor("ordered", () -> shadowOf(order).peekNextStartedActivity() != null, 5000);
        // 950 - 600 = 350.
        assertEquals(350, user.score);
        Intent success = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderBuySuccessActviity.class.getName(), success.getComponent().getClassName());
        Activity done = open(OrderBuySuccessActviity.class, success);
        // After 3 seconds of looper time, the success screen is expected to have finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(done.isFinishing());

        Activity history = open(HistoryOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryOrderActivity.class));
        ListView rows = history.findViewById(R.id.listView);
        // Three history records are expected, the first titled with the plan bought twice.
        StandIn.waitFor("history", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 5000);
        TextView title = rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtv_title);
        assertTrue(title.getText().toString().contains("包月×2"));
    }

    @Test
    public void unlockNeedsTheAgreementBeforeAnyRequest() {
        server.state().changeScore(user, 100, "充值", 0, 0);
        Activity a = open(VIPStockUnlockActivity.class,
                VIPStockUnlockActivity.newIntent(RuntimeEnvironment.getApplication(), 1005));
        loaded(a, 20, 100);
        // Without the agreement, the tap only shows a toast; no dialog opens, and so no request is
        // sent.
        a.findViewById(R.id.bt_unlock).performClick();
        assertEquals("未同意支付协议", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        buy(a, R.id.bt_unlock);
        // A successful unlock finishes the screen, leaving 100 - 20 = 80 on the server.
        StandIn.waitFor("unlocked", () -> a.isFinishing(), 5000);
        assertTrue(server.state().owned(user).contains(1005));
        assertEquals(80, user.score);
    }

    @Test
    public void theStandInRefusesAnUnlockPastTheBalance() {
        server.state().changeScore(user, 100, "充值", 0, 0);
        Activity a = open(VIPStockUnlockActivity.class,
                VIPStockUnlockActivity.newIntent(RuntimeEnvironment.getApplication(), 1010));
        loaded(a, 60, 100);
        server.state().changeScore(user, -50, "别处消费", 0, 0); // the screen still counts 100
        // The screen still allows 60 against its 100, but the server holds 50, so the unlock is
        // refused.
        buy(a, R.id.bt_unlock);
        // The refusal shows as the screen's dialog closing; the balance stays 50 and the screen
        // stays open.
        StandIn.waitFor("refusal", () -> !((BaseActivity) a).isDialogShowing(), 5000);
        assertTrue(server.state().owned(user).isEmpty());
        assertEquals(50, user.score);
        assertTrue(!a.isFinishing());
    }
}
