/*
 * Keeps one lazily created JHttpNet shared by all callers. Each add overload first makes sure it
 * exists, then passes the request and any listeners to its send method and returns the same
 * request object for chaining.
 */
package com.dalmevex.subscribe.net.tool;

import com.dalmevex.subscribe.net.JHttpNet;
import com.dalmevex.subscribe.net.JNet;
import com.dalmevex.subscribe.net.JRequest;
import com.dalmevex.subscribe.net.JResponse;

class JNetManager {
	private static JNet jSocketNet;
	private static JNet jNet;
	
	private JNetManager() {

	}

	public static JNet get() {
		if (jNet == null) {
			jNet = new JHttpNet();
		}
		return jNet;
	}

	public static JRequest add(JRequest request) {
		get();
		jNet.send(request, null);
		return request;
	}

	public static JRequest add(JRequest request, JResponse.Listener listener) {
		get();
		jNet.send(request, listener, null);
		return request;
	}

	/**
	 * Only overload that passes a loading listener; the two-argument form passes null for it.
	 */
	public static JRequest add(JRequest request, JResponse.Listener listener,
			final JResponse.LoadingListener loadingListener) {
		get();
		jNet.send(request, listener, loadingListener);
		return request;
	}

	public static boolean cancel(JRequest jRequest) {
		get();
		return false;

	}

	public static boolean cancel(int hashCode) {
		get();
		return false;
	}
}
