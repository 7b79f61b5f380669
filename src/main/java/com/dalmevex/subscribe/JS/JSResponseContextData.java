/*
 * Plain result bean filled by parseInfo with the callback's code and message; code is -1 when the
 * callback omitted it.
 */
package com.dalmevex.subscribe.JS;

/**
 * 网页回调的处理结果，如 BTNVFinishHandlerCallBack 传来的 {"code":0,"msg":"..."}。
 * code 为 0 表示成功，否则 message 为要提示的文字。
 */
public class JSResponseContextData {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
