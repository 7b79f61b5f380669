/*
 * Socket transport that implements JNet with empty bodies: sending does nothing, so no listener is
 * ever called, and both cancel methods return false.
 */
package com.dalmevex.subscribe.net;

public class JSocketNet extends JNet {

    @Override
    public void send(JRequest req) {

    }

    @Override
    public boolean cancel(JRequest req) {
        return false;
    }

    @Override
    public boolean cancel(int tag) {
        return false;
    }

    @Override
    public void send(JRequest req, JResponse.Listener listener) {

    }
	public void send(JRequest req, JResponse.Listener listener,
                     JResponse.LoadingListener loadingListener) {

    }
}
