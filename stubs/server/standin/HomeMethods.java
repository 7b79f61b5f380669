/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import org.json.JSONObject;

/** The start and the Home tab: the splash ad and the home feed. */
final class HomeMethods {

    private static final long DAY = 24L * 3600 * 1000;

    private HomeMethods() {
    }

    static void register(ApiStandIn api, State state) {
        api.on("appStartAd", (p, s) -> {
            JSONObject x = J.copy(state.startAd);
            long now = System.currentTimeMillis();
            J.put(x, "adStartTime", now - DAY);
            J.put(x, "adEndTime", now + 30 * DAY);
            return ok(J.obj("x", x));
        });
        api.on("IndexPageInfo", (p, s) -> ok(J.obj("indexPageInfo",
                J.arr(State.page(state.homeFeed(), J.num(p, "pageNumber", 1), 10)))));
    }
}
