/*
 * Tracks the logged-in user for the app, caching one User in a static field that is lazily loaded
 * from the stored users. Login checks read that cache, and a failed check can show a toast and
 * open LoginRegistActivity from either a Context or a Fragment. Logging in or out rewrites the
 * stored user and the token, invalidates the network URL suffix and posts TYPE_LOGIN_CHANGED on
 * the app's event subject. Score updates go through the same cached user and post their own event.
 */
package com.dalmevex.subscribe.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalmevex.subscribe.act.LoginRegistActivity;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;

import java.util.List;

/**
 * 关于帐号及相关问题
 *
 */
public class Account {

    public static String CURR_LOGINOFF_ID = "c_u_d";
    /**
     * Cached current user; null until getCurrUser finds one, and set back to null on logout.
     */
    private static User currUser;

    public static User getCurrUser() {
        if (currUser == null) {
            currUser = hasLoginUserIgnoreStatus();
        }
        return currUser;
    }

    public static User hasLoginUserIgnoreStatus() {
        // A cached user with nonzero status wins; otherwise the first stored user whose
        // loginStatus is nonzero is returned, in the order the database lists them.
        if (currUser != null && currUser.getLoginStatus() != 0) {
            return currUser;
        }
        List<User> list = getAllUsers();
        User u;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                u = list.get(i);
                if (u.getLoginStatus() != 0) return u;
            }
        }
        return null;
    }

    public static boolean isLoginIgnoreStatus() {
        getCurrUser();
        // Any nonzero login status counts here, whereas isLoginAndEffective requires status
        // exactly 1; both need a positive user id.
        return currUser != null && currUser.getLoginStatus() != 0 && currUser.getUserId() > 0;
    }

    public static boolean isLoginAndEffective() {
        getCurrUser();
        return currUser != null && currUser.getLoginStatus() == 1 && currUser.getUserId() > 0;
    }

    public static boolean checkLoginAndEffective(Context activity, String tips) {
        return checkLoginAndEffective(activity, null, tips);
    }

    public static boolean checkLoginAndEffective(Fragment fragment, String tips) {
        return checkLoginAndEffective(null, fragment, tips);
    }

    public static boolean checkLoginAndEffective(Context activity, Fragment fragment, String tips) {
        // On failure a non-empty tip is toasted, preferring the Context over the Fragment's
        // activity, then the login screen opens and false is returned.
        if (!isLoginAndEffective()) {
            if (!TextUtils.isEmpty(tips)) {
                if (activity != null) {
                    Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
                } else if (fragment != null && fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), tips, Toast.LENGTH_SHORT).show();
                }
            }
            startLoginActivity(activity, fragment);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkLoginAndEffective(Context activity) {
        return checkLoginAndEffective(activity, null);
    }

    public static boolean checkLoginAndEffective(Fragment fragment) {
        return checkLoginAndEffective(fragment, null);
    }

    public static void startLoginActivity(Context activity, Fragment fragment) {
        if (activity != null) {
            startLoginActivity(activity);
        } else if (fragment != null) {
            startLoginActivity(fragment);
        }
    }

    public static void startLoginActivity(Context activity) {
        // 推送接收器等非 Activity 的 context 打开登录页需要新任务栈
        activity.startActivity(LoginRegistActivity.newIntent(activity)
                .addFlags(activity instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void startLoginActivity(Fragment fragment) {
        fragment.startActivity(LoginRegistActivity.newIntent(fragment.getActivity()));
    }

    public static void setCurrUser(User currUser) {
        // Logout path: the current user is marked with status 0 and rewritten rather than deleted,
        // so it stays in the user table.
        if (currUser == null) {
            User target = getCurrUser();
            if(target!=null) {
                target.setLoginStatus(0);
                DBTool.setUser(target);
                Account.currUser = null;
            }
        } else {
            DBTool.setUser(currUser);
            Account.currUser = currUser;
        }
        // Runs on both login and logout, even when there was no user to clear.
        JNetTool.invalidateUrlSuffix();
    }

    public static void loginedIn(User user, String token) {
        loginedIn(user, null, token);
    }

    public static void loginedIn(User user, String pw, String token) {
        loginedIn(user, pw, token, true);
    }

    public static void loginedIn(User user, String pw, String token, boolean notifyPost) {
        // The token is stored before the null check, so a call with a null user still updates it.
        if (token != null) {
            APPGlobal.setToken(token);
        }
        if (user == null) return;
        user.setLoginStatus(1);
        // When no password is given, the one cached for the same user id is carried over, so a
        // login with only a token keeps the saved password.
        if (TextUtils.isEmpty(pw)) {
            User u = getCurrUser();
            if (u != null && u.getUserId() == user.getUserId())
                pw = u.getPasswor();
        }
        if (!TextUtils.isEmpty(pw)) {
            user.setPasswor(pw);
        }
        setCurrUser(user);
        // 0: login status changed
        if (notifyPost) APPGlobal.getSubject().post(EventType.TYPE_LOGIN_CHANGED, null);
    }


    public static void loginOff(String token) {
        // Unlike loginedIn, the token is set even when it is null.
        APPGlobal.setToken(token);
        setCurrUser(null);
        APPGlobal.getSubject().post(EventType.TYPE_LOGIN_CHANGED, null);
    }

    public static void setCurrLoginStatus(int status) {
        if (getCurrUser() == null || getCurrUser().getLoginStatus() == status) return;
        // Changes only the cached object; nothing is written to the database here.
        getCurrUser().setLoginStatus(status);
        APPGlobal.getSubject().post(EventType.TYPE_LOGIN_CHANGED, null);
    }

    public static List<User> getAllUsers() {
        return DBTool.getUsers();
    }

    public static User getUserById(int id) {
        return DBTool.getUserByUserId(id);
    }

    public static int getCurrUserId() {
        return getCurrUser() == null ? 0 : getCurrUser().getUserId();
    }

    public static void setCurrScore(int score) {
        // Only a user with nonzero status and a positive id gets a score update; the new value is
        // persisted and then announced.
        if (!isLoginIgnoreStatus()) return;
        if (getCurrUser() == null) return;
        getCurrUser().setScore(score);
        DBTool.setUser(getCurrUser());
        // 5: score changed
        APPGlobal.getSubject().post(EventType.TYPE_NIUDOU_COUNT_CHANGED);
    }

    public static void setCurrScoreChanged(int scoreDelta) {
        if (!isLoginIgnoreStatus()) return;
        // Adds the delta to the cached score, so a score of 100 with a delta of -30 stores 70.
        setCurrScore(getCurrUser().getScore() + scoreDelta);
    }

}
