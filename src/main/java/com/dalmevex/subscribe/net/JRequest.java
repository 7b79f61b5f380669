/*
 * Holds the URL, form parameters and client-side configure settings of one network call. The
 * constructor always adds a fixed set of common parameters from APPGlobal, so each request carries
 * token, version, screen size, location and channel values next to its own. Configure parameters
 * are not sent as form values; the sending and parsing code reads them, for example the "hintable"
 * key. The ParamsBuilder methods give xUtils the stored URL and mark the content as JSON.
 */
package com.dalmevex.subscribe.net;

import com.dalmevex.subscribe.myapp.APPGlobal;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.ParamsBuilder;

public class JRequest implements ParamsBuilder{

    private String url;

    /**
     * JHttpNet posts regardless of this value.
     */
    private METHOD method = METHOD.HTTP_POST;

    private Map<String, String> params;

    private Map<String, Object> configureParams;

    /**
     * Key of the configure parameter that, when set to a Boolean, decides whether failures show
     * toasts; JHttpNet treats its absence as true.
     */
    public static final String CONFIG_HINTABLE = "hintable";

    private boolean cancelable = false;

    /**
     * A non-null map is kept as it is, not copied, so addCommParams writes into the caller's own
     * map. A null map is replaced by an empty HashMap.
     */
    public JRequest(String url, Map<String, String> params) {
        this.url = url;
        if (params == null) {
            this.params = new HashMap<String, String>();
        } else {
            this.params = params;
        }
        addCommParams();
    }

    public JRequest(String url) {
        this(url, null);
    }

    public JRequest() {
        this(null);
    }

    /**
     * Common values overwrite any caller entries with the same keys, but later setParam calls can
     * overwrite them in turn.
     */
    public void addCommParams() {
        if (this.params == null) {
            return;
        }

        this.params.put("token", APPGlobal.getToken());
        this.params.put("p", "a");
        this.params.put("ver", "V" + APPGlobal.VERSION);
        this.params.put("screenW", String.valueOf(APPGlobal.WIDTH));
        this.params.put("screenH", String.valueOf(APPGlobal.HEIGHT));
        this.params.put("lon", String.valueOf(APPGlobal.longitude));
        this.params.put("lat", String.valueOf(APPGlobal.latitude));
        this.params.put("channle", APPGlobal.getChannle());
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getParam(String key) {
        if (params != null) {
            return params.get(key);
        }

        return null;
    }

    public void setParams(Map<String, String> params) {
        if (this.params != null) {
            this.params.putAll(params);
        }
    }

    public void setParam(String key, String value) {
        if (this.params != null) {
            this.params.put(key, value);
        }
    }

    public void addAllParams(Map<String, String> params) {
        if (this.params != null) {
            this.params.putAll(params);
        }
    }

    public void setConfigureParam(String key, Object param) {
        if (configureParams == null) {
            configureParams = new HashMap<String, Object>();
        }

        configureParams.put(key, param);
    }

    /**
     * The default is returned only when the key is absent; a key stored with a null value returns
     * null.
     */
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public METHOD getMethod() {
        return method;
    }

    public void setMethod(METHOD method) {
        this.method = method;
    }

    /**
     * Only sets a flag. JHttpNet checks it for cache requests once a reply arrives, and the
     * transfer itself is not stopped.
     */
    public void cancel() {
        cancelable = true;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    enum METHOD {
        HTTP_POST, HPPT_GET, SOCKET
    }

    @Override
    public void buildParams(RequestParams requestParams) {
        requestParams.setAsJsonContent(true);
    }

    @Override
    public String buildUri(RequestParams requestParams, HttpRequest httpRequest) {
        return url;
    }

    @Override
    public String buildCacheKey(RequestParams requestParams, String[] strings) {
        return null;
    }

    @Override
    public void buildSign(RequestParams requestParams, String[] strings) {

    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return null;
    }
}
