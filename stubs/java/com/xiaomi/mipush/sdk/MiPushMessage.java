/*
 * Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushMessage (one pushed message).
 * Delivered to PushMessageReceiver as the Serializable extra PushMessageReceiver.EXTRA_MESSAGE.
 * Only the fields the app reads, with setters for whoever builds a message (a test).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String topic;
    private String alias;
    private HashMap<String, String> extra = new HashMap<String, String>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** The message's key/value extras, e.g. "Type", "Id" and "url"; never null. */
    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<String, String>(extra);
    }
}
