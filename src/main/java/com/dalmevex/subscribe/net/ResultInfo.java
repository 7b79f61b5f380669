/*
 * Holds the parsed envelope of a server reply: its code, message, version and raw data string.
 * JResponse calls filter after parsing. For login and authorization codes, filter reads a new
 * token from data, updates APPGlobal and Account, and may open the login screen or start device
 * registration. All other codes pass through untouched.
 */
package com.dalmevex.subscribe.net;

import android.app.Activity;
import android.text.TextUtils;

import com.dalmevex.subscribe.act.AdShowActivity;
import com.dalmevex.subscribe.act.LoginRegistActivity;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.myapp.MyAPP;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;

public class ResultInfo {

    public final static int CODE_INVALID = Integer.MIN_VALUE;     //非法的

    public final static int CODE_SUCCESS = 0;

    public final static int CODE_NO_DATA = 30001;

    public final static int CODE_NOT_AUTHORIZED = 40001;       //未授权

    public final static int CODE_SERVER_FAILED = 50000;       //服务器执行失败

    public final static int CODE_PARAMETER_MISSING = 50001;    //参数缺失

    public final static int CODE_PARAMETER_WRONG = 50002;

    public final static int CODE_HAS_LOGINED = 70000;

    public final static int CODE_TOKEN_TIME_OUT = 90000;

    private String msg;

    private String ver;

    private String data;

    /**
     * Starts as CODE_INVALID, so a reply whose code is never set is treated as invalid, and
     * JError.deal can show the connection toast.
     */
    private int code = CODE_INVALID;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored code on every path, including the early returns, so callers always see
     * the server's code; the real work of this method is its side effects.
     */
    public int filter(boolean instant) {
        switch (code) {
            case CODE_SUCCESS:
                return CODE_SUCCESS;
            // For both codes, the login screen is opened unless it is already current. The new
            // token is stored only when Account reports a login, with status 2 for
            // CODE_HAS_LOGINED and 3 for CODE_TOKEN_TIME_OUT.
            case CODE_HAS_LOGINED:
            case CODE_TOKEN_TIME_OUT:
                String token = JsonTool.parseString(data, "token");
                if (Account.isLoginIgnoreStatus()) {
                    if (this.code == CODE_HAS_LOGINED) {
                        APPGlobal.setToken(token);
                        Account.setCurrLoginStatus(2);
                    } else if (this.code == CODE_TOKEN_TIME_OUT) {
                        APPGlobal.setToken(token);
                        Account.setCurrLoginStatus(3);
                    }
                }

                Activity a = ActivityStack.get().current();
                if (a != null && !(a instanceof LoginRegistActivity)) {
                    a.startActivity(LoginRegistActivity.newIntent(a));
                }
                break;
            case CODE_NOT_AUTHORIZED:
                token = JsonTool.parseString(data, "token");
                // Without a stored token, the device is registered again.
                if (TextUtils.isEmpty(APPGlobal.getToken())) {
                    JNetTool.sendDeviceReg(MyAPP.getContext());
                } else {
                    // A reply with no new token logs off the stored token and sends the user to
                    // the login screen.
                    if (TextUtils.isEmpty(token)) {
                        Account.loginOff(APPGlobal.getToken());

                        a = ActivityStack.get().current();
                        if (a != null && !(a instanceof LoginRegistActivity)) {
                            a.startActivity(LoginRegistActivity.newIntent(a));
                        }
                        return CODE_NOT_AUTHORIZED;
                    }

                    if (Account.isLoginIgnoreStatus()) {
                        APPGlobal.setToken(token);
                        Account.setCurrLoginStatus(3);
                    }

                    // With a stored token but no current user, the login screen opens unless the
                    // login or ad screen is showing.
                    if (TextUtils.isEmpty(APPGlobal.getToken())) {
                        JNetTool.sendDeviceReg(MyAPP.getContext());
                    } else {
                        if (Account.getCurrUser() == null) {
                            a = ActivityStack.get().current();
                            if (a != null && !(a instanceof LoginRegistActivity) && !(a instanceof AdShowActivity)) {
                                a.startActivity(LoginRegistActivity.newIntent(a));
                            }
                            return CODE_NOT_AUTHORIZED;
                        }
                    }
                }
                break;
        }

        return this.code;
    }

    public boolean success() {
        return this.code == CODE_SUCCESS;
    }
}
