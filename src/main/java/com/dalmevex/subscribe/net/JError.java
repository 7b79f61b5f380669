/*
 * Carries a failed request to a JResponse.Listener, and shows a short toast first when asked to.
 * It is built either from a thrown exception, whose message text is matched for network faults, or
 * from a parsed server reply, whose code setErrorCode stores for the checks against ResultInfo
 * constants.
 */
package com.dalmevex.subscribe.net;

import android.widget.Toast;

import com.dalmevex.subscribe.myapp.MyAPP;

public class JError extends Exception {
    /**
     * Stays 0, which equals ResultInfo.CODE_SUCCESS, unless setErrorCode is called, so an error
     * made only from an exception reports isServerRefusal as false.
     */
    private int errorCode = 0;

    public JError() {
        super();
    }

    public JError(String detailMessage) {
        super(detailMessage);
    }

    public JError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public JError(Throwable throwable) {
        super(throwable);
    }

    /**
     * When hintable is true, the toast is shown before the listener's onFailed runs.
     */
    public void onReceived(JResponse.Listener listener, boolean hintable) {
        if (hintable) {
            deal();
        }

        if (listener != null) {
            listener.onFailed(this);
        }
    }

    public boolean isNetError() {
        return getMessage() != null && (getMessage().contains("SocketTimeout") || getMessage().contains("ConnectTimeout")
                || getMessage().contains("UnknownHost") || getMessage().contains("refused"));
    }

    public boolean isNoData() {
        return errorCode == ResultInfo.CODE_NO_DATA;
    }

    /**
     * 服务器给出了错误码（不是网络失败）。
     */
    public boolean isServerRefusal() {
        return errorCode != ResultInfo.CODE_SUCCESS && errorCode != ResultInfo.CODE_INVALID;
    }

    /**
     * CODE_INVALID always toasts, whatever the message. Otherwise a message containing "refused"
     * gets the same toast as a timeout, and a message that matches none of the patterns shows
     * nothing.
     */
    public void deal() {
        if (errorCode == ResultInfo.CODE_INVALID) {
            Toast.makeText(MyAPP.getContext(), "无法连接服务器", Toast.LENGTH_SHORT).show();
        } else {
            if (getMessage() == null) {
                return;
            }
            if (getMessage().contains("SocketTimeout") || getMessage().contains("ConnectTimeout")
                    || getMessage().contains("refused")) {
                // 连接超时
                Toast.makeText(MyAPP.getContext(), "连接超时", Toast.LENGTH_SHORT).show();
            } else if (getMessage().contains("UnknownHost")) {
                Toast.makeText(MyAPP.getContext(), "连接失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean nodata() {
        return errorCode == ResultInfo.CODE_NO_DATA;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }
}
