/*
 * Drives the account screens under Robolectric the way a user would: it builds each Activity,
 * types into its fields by id, clicks buttons or spans, then waits on a condition while the app
 * talks to the server object started before each test. Tests seed users in that server's State or
 * read SMS codes and issued tokens from it. They then check the screen outcome (toasts, started
 * Intents, finishing) and the user data on both the server and the app side. Multi-step flows pass
 * the Intent one step starts into the next step's Activity, and setUp and tearDown give each test
 * a fresh server and no current user.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.subscribe.act.ChangeBindPhone1Activity;
import com.dalmevex.subscribe.act.ChangeBindPhone2Activity;
import com.dalmevex.subscribe.act.ChangeBindPhone3Activity;
import com.dalmevex.subscribe.act.FindPasswordActivity;
import com.dalmevex.subscribe.act.LoginRegistActivity;
import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.act.MineProfileActivity;
import com.dalmevex.subscribe.act.Regist1Activity;
import com.dalmevex.subscribe.act.RegistActivity;
import com.dalmevex.subscribe.act.RegisterActivity;
import com.dalmevex.subscribe.act.ResetPasswordActivity;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.tools.MD5Tool;
import com.dorlavan.subscribe.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

/** Accounts against the stand-in: register, log in, find and change the password, change the phone, a refused session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Started anew for each test and stopped in tearDown; tests read its state both to seed users
     * and to check what the app's requests changed.
     */
    private ApiStandIn server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        Account.setCurrUser(null); // the user outlives a test in static fields and the database
        server.stop();
    }

    @Test
    public void registerWithSmsAndInvitationCodeThenLogIn() {
        RegisterActivity r = start(RegisterActivity.class);
        type(r, R.id.et_user_phone, "13800000001");
        click(r, R.id.btn_getCode);
        // Waiting for the countdown view shows the code request ran before the clock is moved on.
        await("countdown", () -> r.findViewById(R.id.txtv_haveTime).getVisibility() == View.VISIBLE);
        // Advancing the main looper by 20 seconds runs the countdown out; only then is the
        // voice-code button expected to be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, r.findViewById(R.id.btn_getAudioCheckCode).getVisibility());
        click(r, R.id.btn_getAudioCheckCode);
        // The toast is compared with the app's own string resource rather than a literal.
        await("voice code", () -> r.getString(R.string.hint_ttscalling).equals(ShadowToast.getTextOfLatestToast()));
        // The invitation-code field is reached through a clickable span in that text view, not a
        // button; clickSpan fires its first span.
        clickSpan(r, R.id.tv_apply_invitation_code);
        type(r, R.id.et_invitation_code, "LZKP88");
        click(r, R.id.bt_invitation_code_verify);
        // Verification is judged only by the text that appears in the hint view.
        await("invitation", () -> text(r, R.id.tv_invitation_hint).contains("老周看盘"));
        type(r, R.id.et_username, "newbie");
        type(r, R.id.et_user_password, "secret1");
        // The code is read from the server's record for this number, so the earlier code request
        // must have reached it.
        type(r, R.id.et_verify_code, server.smsCode("13800000001"));
        click(r, R.id.cb_agreement);
        click(r, R.id.bt_register);
        // Success shows as a started Activity; peek leaves it queued so the next line can take it.
        await("registered", () -> shadowOf(r).peekNextStartedActivity() != null);
        Intent main = shadowOf(r).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A missing lectureId extra would read as the default 0 and fail this check.
        assertEquals(101, main.getIntExtra("lectureId", 0));
        assertEquals("newbie", Account.getCurrUser().getUsername());

        // A second login on the same account checks the password stored at registration: a wrong
        // one must give an error toast and leave the screen open, the right one must finish it.
        LoginRegistActivity l = login();
        type(l, R.id.editU_account, "newbie");
        type(l, R.id.editU_password, "wrong99");
        click(l, R.id.btn_login);
        await("refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(l, R.id.editU_password, "secret1");
        click(l, R.id.btn_login);
        // Finishing the login screen is the success signal; isLoginAndEffective then checks the
        // session the app kept.
        await("logged in", l::isFinishing);
        assertTrue(Account.isLoginAndEffective());
    }

    @Test
    public void twoStepRegistrationWithItsPageHints() {
        RegistActivity r = start(RegistActivity.class);
        // The page hints arrive asynchronously, so the test waits for their layout before reading
        // the first hint.
        await("hints", () -> r.findViewById(R.id.layout_action1).getVisibility() == View.VISIBLE);
        assertEquals("收不到短信？试试语音验证码", text(r, R.id.txtv_action1));
        // verify submits phone and SMS code on the first page and returns the Intent it started;
        // building Regist1Activity with it hands over whatever the first step put there.
        Regist1Activity r1 = Robolectric.buildActivity(Regist1Activity.class, verify(r, "13800000007")).setup().get();
        type(r1, R.id.editU_nickName, "stepper");
        type(r1, R.id.editU_newPassword, "secret1");
        click(r1, R.id.btn_confirm);
        await("registered", () -> shadowOf(r1).peekNextStartedActivity() != null);
        // The name is checked on both sides: in the server's user record and in the app's current
        // account.
        assertEquals("stepper", server.state().userByMobile("13800000007").username);
        assertEquals("stepper", Account.getCurrUser().getUsername());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // Each submit in this test has a field left empty, so the toast is read at once with no
        // await: the refusal must happen on the main thread before any request.
        LoginRegistActivity l = login();
        type(l, R.id.editU_account, "somebody");
        type(l, R.id.editU_password, "");
        click(l, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        RegisterActivity r = start(RegisterActivity.class);
        click(r, R.id.btn_getCode);
        // With no phone typed, asking for a code is refused with the phone-input hint.
        assertEquals(r.getString(R.string.hint_input_phone), ShadowToast.getTextOfLatestToast());
        FindPasswordActivity f = start(FindPasswordActivity.class);
        type(f, R.id.editU_mobile, "13800000002");
        click(f, R.id.btn_resetPassword);
        // A phone with no code is refused even though no code was ever requested.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findPasswordWithSmsCodeLogsIn() {
        // Server records hold passwords as MD5 hashes; u is kept so its hash can be checked after
        // the reset.
        State.User u = server.state().addUser("13800000003", "finder", MD5Tool.getMD5("oldpass1"));
        FindPasswordActivity f = start(FindPasswordActivity.class);
        type(f, R.id.editU_mobile, "13800000003");
        click(f, R.id.btn_getCode);
        // The code exists only once the request has reached the server, so the test waits for it
        // before typing it.
        await("sms code", () -> server.smsCode("13800000003") != null);
        type(f, R.id.et_verify_code, server.smsCode("13800000003"));
        type(f, R.id.editU_newPassword, "newpass1");
        click(f, R.id.btn_resetPassword);
        await("main", () -> shadowOf(f).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MD5Tool.getMD5("newpass1"), u.password);
        // Resetting also logs the user in: the app's current user id must match the server
        // record's id.
        assertEquals(u.userId, Account.getCurrUserId());
    }

    @Test
    public void changeBoundPhoneInThreeSteps() {
        State.User u = logIn("13800000004");
        ChangeBindPhone1Activity s1 = start(ChangeBindPhone1Activity.class);
        // Step one verifies the current number, step two the new one; each verify returns the
        // Intent that opens the next step.
        Intent to2 = verify(s1, "13800000004");
        ChangeBindPhone2Activity s2 = Robolectric.buildActivity(ChangeBindPhone2Activity.class, to2).setup().get();
        Intent to3 = verify(s2, "13900000004");
        ChangeBindPhone3Activity s3 = Robolectric.buildActivity(ChangeBindPhone3Activity.class, to3).setup().get();
        click(s3, R.id.btn_comfirm);
        await("changed", s3::isFinishing);
        assertEquals("13900000004", u.mobile);
        assertEquals("13900000004", Account.getCurrUser().getMobilePhone());
        // Results are handed back by hand, innermost first: step three's result reaches step two,
        // then step two's reaches step one, and both must finish on it.
        shadowOf(s2).receiveResult(to3, shadowOf(s3).getResultCode(), null);
        shadowOf(s1).receiveResult(to2, shadowOf(s2).getResultCode(), null);
        assertTrue(s2.isFinishing() && s1.isFinishing());
    }

    @Test
    public void changePasswordThenARefusedTokenLeadsToLogin() {
        State.User u = logIn("13800000005");
        ResetPasswordActivity p = start(ResetPasswordActivity.class);
        changePassword(p, "secret1", "secret2");
        await("changed", p::isFinishing);
        assertEquals(MD5Tool.getMD5("secret2"), u.password);

        // Dropping the current token on the server makes the next request with it refused; the app
        // is expected to log off and open LoginRegistActivity.
        server.state().dropToken(APPGlobal.getToken());
        ResetPasswordActivity q = start(ResetPasswordActivity.class);
        changePassword(q, "secret2", "secret3");
        // The wait ends once the app no longer counts anyone as logged in.
        await("logged off", () -> !Account.isLoginIgnoreStatus());
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileUploadsAPhotoAsAvatar() {
        State.User u = logIn("13800000006");
        MineProfileActivity m = start(MineProfileActivity.class);
        // Tapping the profile row opens a popup; the photo button is found in the latest popup
        // window's content view, not in the Activity.
        click(m, R.id.layout_profile);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_photo).performClick();
        // The photo result is supplied by hand: the Intent started for a result is answered with
        // RESULT_OK and an 8x8 bitmap under the data extra.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        await("uploaded", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server must have stored an http URL, and the app's current user must hold the same
        // one.
        assertTrue(u.avatar.startsWith("http://"));
        assertEquals(u.avatar, Account.getCurrUser().getAvatar());
    }

    @Test
    public void logoutFromMineThenLoginOffersTheAccount() {
        // The server record's username is changed after login, so the Mine page can show 老股民 only
        // if it fetched the user info afresh.
        logIn("13800000008").username = "老股民";
        String token = APPGlobal.getToken();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.fl_mine);
        await("user info", () -> text(main, R.id.tv_nickName).equals("老股民")); // its answer would log in again
        click(main, R.id.btn_logoff);
        // The logoff confirmation is accepted through the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("logged out", () -> !Account.isLoginIgnoreStatus());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The old token is no longer issued while the one APPGlobal now holds is, so logging out
        // must have obtained a different token.
        assertFalse(server.state().isIssued(token));
        assertTrue(server.state().isIssued(APPGlobal.getToken()));
        // A fresh login screen is expected to pre-fill the account field with the last user's
        // name.
        assertEquals("老股民", text(login(), R.id.editU_account));
    }

    // ---- as a user does ----

    private State.User logIn(String mobile) {
        // Every user made here has the password secret1, stored as its MD5 hash; the
        // password-change test relies on that old password.
        State.User u = server.state().addUser(mobile, "u" + mobile, MD5Tool.getMD5("secret1"));
        LoginRegistActivity l = login();
        type(l, R.id.editU_account, mobile);
        type(l, R.id.editU_password, "secret1");
        click(l, R.id.btn_login);
        await("logged in", l::isFinishing);
        return u;
    }

    /** Get the SMS code for mobile, enter it, submit; the next step's Intent. */
    private Intent verify(Activity a, String mobile) {
        // The registration and phone-change screens share these ids, so verify works on any of
        // them.
        type(a, R.id.editU_mobile, mobile);
        click(a, R.id.btn_getCode);
        await("sms code", () -> server.smsCode(mobile) != null);
        type(a, R.id.et_verify_code, server.smsCode(mobile));
        click(a, R.id.bt_register);
        await("next step", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void await(String what, BooleanSupplier cond) {
        // 5000 is the limit passed to StandIn.waitFor, and what names the awaited condition.
        StandIn.waitFor(what, cond, 5000);
    }

    private static void changePassword(Activity a, String old, String now) {
        type(a, R.id.editU_oldPassword, old);
        type(a, R.id.editU_newPassword, now);
        // The new password goes into both new-password fields so the confirmation matches.
        type(a, R.id.editU_newPassword1, now);
        click(a, R.id.btn_confirm);
    }

    private static LoginRegistActivity login() {
        // LoginRegistActivity is opened through its own newIntent rather than a plain component
        // Intent.
        return Robolectric.buildActivity(LoginRegistActivity.class,
                LoginRegistActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    private static <T extends Activity> T start(Class<T> c) {
        // setup takes the Activity through create, start and resume, so its views exist and any
        // start-up requests are sent.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        // performClick runs the click listener directly on the test thread.
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickSpan(Activity a, int id) {
        // Only spans in the first 99 characters are searched, and the first one found is clicked
        // with the view itself as the argument.
        View v = a.findViewById(id);
        ((Spanned) ((TextView) v).getText()).getSpans(0, 99, ClickableSpan.class)[0].onClick(v);
    }
}
