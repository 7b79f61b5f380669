/*
 * Wraps one raw reply body and turns it into a listener callback. onReceived parses the body into
 * a ResultInfo and lets ResultInfo.filter act on session codes. It then calls onSuccess for
 * CODE_SUCCESS, or otherwise builds a JError that carries the server's message and code. The
 * request's configure parameters travel along so the listener can read them.
 */
package com.dalmevex.subscribe.net;

import com.dalmevex.subscribe.parse.JsonTool;

import java.util.HashMap;
import java.util.Map;

public class JResponse<T> {

    public T result;

    public ResultInfo resultInfo;

    private Map<String, Object> configureParams;

    public JResponse(T result, Map<String, Object> configureParams) {
        this.result = result;
        this.configureParams = configureParams;
    }

    public void onReceived(Listener listener, boolean hintable) {
        // resultInfo is filled before any callback, so onSuccess and onFailed handlers can read
        // the parsed code, message and data.
        resultInfo = JsonTool.parseResult(result);
		int code = resultInfo.filter(hintable);
        if (code == ResultInfo.CODE_SUCCESS) {
            if (listener != null) {
                listener.onSuccess(JResponse.this);
            }
        } else {
            // With no listener no JError is made, so failure toasts are skipped too.
            if (listener != null) {
                JError error = new JError(resultInfo.getMsg());
                error.setErrorCode(code);
                error.onReceived(listener, hintable);// 将错误信息抛出去
            }
        }
    }

    public void setConfigureParam(String key, Object param) {
        if (configureParams == null) {
            configureParams = new HashMap<String, Object>();
        }

        configureParams.put(key, param);
    }

    public Object getConfigureParam(String key, Object def) {
        if (configureParams == null || !configureParams.containsKey(key)) {
            return def;
        }

        return configureParams.get(key);
    }

    public Map<String, Object> getConfigureParams() {
        return configureParams;
    }

    public void setConfigureParams(Map<String, Object> configureParams) {
        this.configureParams = configureParams;
    }

    public interface Listener<T> {
        void onSuccess(JResponse<T> response);

        void onFailed(JError error);
    }

    public interface LoadingListener {
        void onLoading(long total, long progress, boolean isUploading);
    }
}
