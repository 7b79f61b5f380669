/*
 * Sends JRequest objects as HTTP POST calls through the xUtils http client and routes every
 * outcome into JResponse or JError, which call the caller's listener. send first applies a
 * JCacheRequest's read strategy against FileCacheTool, which may answer from the cache and return
 * early, then builds RequestParams from the request's maps and posts. On success the body is
 * cached when the save strategy allows, then parsed by JResponse; on transport failure a JError is
 * delivered. The hintable configure parameter travels through every path and decides whether
 * toasts are shown.
 */
package com.dalmevex.subscribe.net;

import android.os.Handler;
import android.text.TextUtils;

import com.dalmevex.subscribe.filecache.FileCacheTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JHttpNet extends JNet {

    private final static int TIME_OUT = 15000;

    private Handler handler;
    private ExecutorService executorService;

    public JHttpNet() {
        // Three worker threads serve requestPost tasks; the xUtils path in send does not use this
        // pool.
        this.executorService = Executors.newFixedThreadPool(3);
        this.handler = new Handler();
    }

    public void send(JRequest req) {
        send(req, null);
    }

    /**
     * Cancelling by request or by tag does nothing here; both overloads report false.
     */
    @Override
    public boolean cancel(JRequest req) {
        return false;
    }

    @Override
    public boolean cancel(int tag) {
        return false;
    }

    public <T> void send(JRequest req, JResponse.Listener<T> listener) {
        send(req, listener, null);
    }

    /**
     * Joins the map into key=value pairs separated by "&" without URL-encoding, so {a=1, b=2}
     * gives "a=1&b=2" in the map's iteration order. An empty map makes deleteCharAt(-1) throw, and
     * a null map makes the loop throw; both are caught, leaving an empty buffer.
     */
    public static StringBuffer getRequestData(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //拼接参数
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue());
                stringBuffer.append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /**
     * The caller must supply a request with a non-empty URL; otherwise IllegalArgumentException is
     * thrown before any cache or network work.
     */
    public <T> void send(final JRequest request, final JResponse.Listener<T> listener, JResponse.LoadingListener loadingListener) {
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            throw new IllegalArgumentException("请求对象或者请求地址不能为空！");
        }

        // Defaults to true when the request has no "hintable" setting, so errors show toasts
        // unless a caller turns this off.
        final boolean hintable = (Boolean) request.getConfigureParam(JRequest.CONFIG_HINTABLE, true);


        if (request instanceof JCacheRequest) {
            JCacheRequest cacheRequest = (JCacheRequest) request;

            String json;
            switch (cacheRequest.getCacheObtainState()) {
                // NET and NET_IF_FAILED_THEN_LOCAL take no cache step before the network call.
                case NET:
                    break;
                // Never reaches the network: a cached body goes to JResponse, and an empty or
                // missing one becomes a JError. With no listener, the method just returns.
                case ONLY_LOCAL:
                    if (listener != null) {
                        json = FileCacheTool.load(cacheRequest.getCacheKey());
                        if (!TextUtils.isEmpty(json)) {
                            new JResponse<>(json, request.getConfigureParams()).onReceived(listener, hintable);
                        } else {
                            new JError(new Exception("obtain local failed")).onReceived(listener, hintable);
                        }
                    }
                    return;
                // A non-empty cached body is delivered and ends the call. With no listener the
                // cache is not read, so the request always goes to the network.
                case LOCAL_IF_FAILED_THEN_NET:
                    if (listener != null) {
                        json = FileCacheTool.load(cacheRequest.getCacheKey());
                        if (!TextUtils.isEmpty(json)) {
                            new JResponse<>(json, request.getConfigureParams()).onReceived(listener, hintable);
                            return;
                        }
                    }
                    break;
                // The cached body, if any, is delivered now and the network call still follows, so
                // the listener can be called twice: first with cached data, then with fresh data.
                case LOCAL_THEN_NET:
                    if (listener != null) {
                        json = FileCacheTool.load(cacheRequest.getCacheKey());
                        if (!TextUtils.isEmpty(json)) {
                            new JResponse<>(json, request.getConfigureParams()).onReceived(listener, hintable);
                        }
                    }
                    break;
                case NET_IF_FAILED_THEN_LOCAL:
                    break;
            }
        }

        RequestParams requestParams = null;
        // For uploads, the plain parameters go into the query string and each file becomes a
        // multipart body part; both maps come from JUploadRequest's own accessors.
        if (request instanceof JUploadRequest) {
            requestParams = new RequestParams(request.getUrl());
            requestParams.setMultipart(true);
            JUploadRequest jUploadRequest = (JUploadRequest) request;
            Map<String, String> params = jUploadRequest.getParams();
            for (String key : params.keySet()) {
                requestParams.addQueryStringParameter(key, params.get(key));
            }

            Map<String, File> fileparams = jUploadRequest.getFileParams();
            for (String key : fileparams.keySet()) {
                requestParams.addBodyParameter(key, fileparams.get(key));
            }
        } else {
            // Plain requests send their parameters as a non-multipart form body; requestParams
            // stays null only when getParams returns null.
            if (request.getParams() != null) {
                Map<String, String> params = request.getParams();
                requestParams = new RequestParams(request.getUrl());
                requestParams.setMultipart(false);
                for (String key : params.keySet()) {
                    requestParams.addBodyParameter(key, params.get(key));
                }
            }
        }

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (request instanceof JCacheRequest) {
                    // If cancel() was called on the request, the listener gets a failure without
                    // toasts, and the body is neither cached nor parsed.
                    if (request.isCancelable()) {
                        new JError(new Exception(" request canceled")).onReceived(listener, false);
                        return;
                    }
                    // Saving needs both a save strategy other than NONE and a non-empty key. The
                    // raw body is stored before parsing, so a reply that carries a server error
                    // code is stored as well.
                    if (((JCacheRequest) request).getCacheSaveState() != JCacheRequest.CACHE_SAVE.NONE
                            && !TextUtils.isEmpty(((JCacheRequest) request).getCacheKey())) {
                        FileCacheTool.save(((JCacheRequest) request).getCacheKey(), result);
                    }
                }

                String url = request.getUrl();
                if (url.indexOf("?") != -1) {
                    url += "&" + getRequestData(request.getParams(), "utf-8");
                } else {
                    url += "?" + getRequestData(request.getParams(), "utf-8");
                }

                // JResponse parses the body and calls onSuccess or onFailed, depending on the
                // server's code.
                new JResponse<>(result, request.getConfigureParams()).onReceived(listener, hintable);
            }

            // Cancellation and errors thrown from the listener itself reach no listener.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null && !isOnCallback) {
                    // Wrapping the throwable makes the JError message the cause's toString. That
                    // text includes the exception class name, such as SocketTimeoutException,
                    // which JError.deal and isNetError match on.
                    new JError(new Exception(ex)).onReceived(listener, hintable);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Runs a blocking POST on the thread pool with 15-second connect and read timeouts and a
     * form-encoded UTF-8 body. It uses the system http.agent as user agent, or "android" when that
     * property is blank.
     */
    private <T> void requestPost(final JRequest request, final ArrayList<NameValuePair> params, final JResponse.Listener<T> listener, final boolean hintable) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
                httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
                String agent = System.getProperty("http.agent");
                if (agent == null || agent.trim().equals("")) {
                    httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
                            "android");
                } else {
                    httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
                            agent);
                }
                HttpPost httpPost = new HttpPost(request.getUrl());
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    if (httpResponse != null) {
                        // A non-200 status, a null response, or a protocol or I/O failure is
                        // passed to JResponse as a fixed message string rather than as a JError,
                        // so the outcome depends on how JsonTool parses that text.
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            String data = EntityUtils.toString(httpResponse.getEntity());
                            new JResponse<>(data, request.getConfigureParams()).onReceived(listener, hintable);
                        } else {
                            new JResponse<>("网络异常，请稍后重试！", request.getConfigureParams()).onReceived(listener, hintable);
                        }
                    } else {
                        new JResponse<>("网络异常，请稍后重试！", request.getConfigureParams()).onReceived(listener, hintable);
                    }
                } catch (ClientProtocolException e) {
                    new JResponse<>("网络异常，请稍后重试！", request.getConfigureParams()).onReceived(listener, hintable);
                } catch (IOException e) {
                    new JResponse<>("网络异常，请稍后重试！", request.getConfigureParams()).onReceived(listener, hintable);
                }
            }
        });
    }


}
