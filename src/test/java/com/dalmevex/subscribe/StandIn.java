package com.dalmevex.subscribe;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.notice.Subject;
import com.dalmevex.subscribe.parse.JsonTool;

import standin.ApiStandIn;
import standin.J;
import standin.State;

/**
 * Test helpers around the API stand-in (stubs/server): start it as the JVM's HTTP proxy, so the
 * app's unchanged http:// URLs reach it, and wait for replies that come back through the main looper.
 */
public final class StandIn {

    private StandIn() {
    }

    /** Starts a stand-in on a fresh seed state and routes every http:// request of the JVM to it. */
    public static ApiStandIn start() {
        newProcess();
        ApiStandIn server = new ApiStandIn();
        try {
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // empty, not cleared: a cleared property bypasses the proxy for localhost and 127.*
        System.setProperty("http.nonProxyHosts", "");
        return server;
    }

    /**
     * The app's screens and subscribers of earlier tests outlive them in static fields (Robolectric
     * keeps the classes loaded); a new test starts as a new process would, with none of them.
     */
    private static void newProcess() {
        ActivityStack.get().popAll();
        // popAll stops at a screen already collected; the stack forgets the rest too
        clear(ActivityStack.class, "activityStack", ActivityStack.get());
        clear(Subject.class, "subscribers", APPGlobal.getSubject());
        APPGlobal.setAppParam(null);
    }

    private static void clear(Class<?> c, String field, Object owner) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            ((Collection<?>) f.get(owner)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new user of the stand-in, logged in on the app's side as UserLogin's answer leaves him. */
    public static State.User login(ApiStandIn server, String mobile, String name) {
        State.User u = server.state().addUser(mobile, name, "e10adc3949ba59abbe56e057f20f883e");
        Account.loginedIn(JsonTool.parseUser(J.obj("userInfo", u.toJson()).toString(), "userInfo"),
                server.state().newToken(u));
        return u;
    }

    /**
     * Forgets the token a test before this one stored: the app keeps it in a static field and in a
     * database that outlive a Robolectric test, so without this a test would not start as a fresh
     * install.
     */
    public static void freshInstall() {
        APPGlobal.setToken("");
    }

    /**
     * Runs the main looper until cond holds; fails after timeoutMs. Requests finish on xUtils'
     * threads and hand their result to the main looper.
     */
    public static void waitFor(BooleanSupplier cond, long timeoutMs) {
        waitFor("condition", cond, timeoutMs);
    }

    /** As {@link #waitFor(BooleanSupplier, long)}; what names the condition in the failure. */
    public static void waitFor(String what, BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail(what + " not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted while waiting for " + what);
            }
        }
    }
}
