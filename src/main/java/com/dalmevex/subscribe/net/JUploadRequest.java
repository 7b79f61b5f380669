/*
 * Request for multipart uploads that keeps its own maps of string and file parameters. JHttpNet
 * reads them to put the strings into the query string and the files into the body.
 */
package com.dalmevex.subscribe.net;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class JUploadRequest extends JRequest {

    /**
     * Shadows JRequest's map. The common parameters added by the superclass constructor stay in
     * that map, which the overridden accessors hide, so getParams returns only values set on this
     * object.
     */
    private Map<String, String> params;

    private Map<String, File> fileParams;

    public JUploadRequest(String url) {
        super(url);
        params = new HashMap<String, String>();
        fileParams = new HashMap<String, File>();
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
            params.put(key, value);
        }
    }

    public void addAllParams(Map<String, String> params) {
        if (this.params != null) {
            this.params.putAll(params);
        }
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public File getFileParam(String key) {
        if (fileParams != null) {
            return fileParams.get(key);
        }

        return null;
    }

    /**
     * putAll replaces any files already stored under the same keys.
     */
    public void setFileParams(Map<String, File> fileparams) {
        if (fileParams != null) {
            fileParams.putAll(fileparams);
        }
    }

    public void setFileParam(String key, File file) {
        if (fileParams != null) {
            fileParams.put(key, file);
        }
    }

    public void addAllFileParams(Map<String, File> fileparams) {
        if (fileParams != null) {
            fileParams.putAll(fileparams);
        }
    }

}
