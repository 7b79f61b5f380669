/*
 * Abstract contract for a transport that sends a JRequest with an optional result listener and
 * upload progress listener, and that cancels by request or by tag.
 */
package com.dalmevex.subscribe.net;

import org.xutils.http.RequestParams;

public abstract class JNet extends RequestParams {

    public abstract void send(JRequest req);

    public abstract <T> void send(JRequest req, JResponse.Listener<T> listener);

    public abstract <T> void send(JRequest req, JResponse.Listener<T> listener, JResponse.LoadingListener loadingListener);

    public abstract boolean cancel(JRequest req);

    public abstract boolean cancel(int tag);
}
