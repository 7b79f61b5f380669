/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import org.json.JSONObject;

/** Push registration: the device record. */
final class PushMethods {

    /** The fields of DeviceUpdate that the device record keeps. */
    private static final String[] FIELDS = {"pushToken", "xiaoMiPushToken", "huaWeiPushToken", "machineId",
            "clientVersion", "canal"};

    private PushMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // the device's push ids, kept under its token; a field the request leaves out or sends
        // empty keeps its value (the app sends the ids it has so far, and its three push services
        // report at once, in any order)
        api.on("DeviceUpdate", (p, s) -> {
            if (s.token.isEmpty()) {
                throw new ApiStandIn.ApiError(50001, "缺少参数token");
            }
            JSONObject device = state.device(s.token);
            for (String f : FIELDS) {
                if (p.get(f) != null && !p.get(f).isEmpty()) {
                    J.put(device, f, p.get(f));
                }
            }
            J.put(device, "userId", s.user == null ? 0 : s.user.userId);
            return ok(new JSONObject());
        });
    }
}
