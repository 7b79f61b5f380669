/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** The main screen's other tabs: the followed feed, discover and mine. */
final class MainTabMethods {

    private MainTabMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // messageType 1: messages of the lecturers the user follows; 2: the messages he bought or unlocked
        api.on("MyMessage", (p, s) -> {
            State.User u = state.requireUser(p);
            Set<Integer> ids = J.num(p, "messageType", 1) == 2 ? state.owned(u) : state.follows(u);
            String key = J.num(p, "messageType", 1) == 2 ? "messageId" : "lectureId";
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject m : state.messages) {
                if (ids.contains(m.optInt(key))) {
                    mine.add(m);
                }
            }
            Collections.sort(mine, (a, b) -> Long.compare(b.optLong("updateTime"), a.optLong("updateTime")));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject m : State.page(mine, J.num(p, "pageNumber", 1), J.num(p, "pagesize", 25))) {
                JSONObject lec = state.lecturer(m.optInt("lectureId"));
                JSONObject item = J.pick(m, "type", "lectureId", "likeCount", "contentForList", "messageId",
                        "isRecommended", "extraType");
                J.put(item, "itemType", 1);
                J.put(item, "avatarUrl", lec.optString("avatarUrl"));
                J.put(item, "nickname", lec.optString("nickname"));
                J.put(item, "introduce", lec.optString("introduce"));
                J.put(item, "picCount", pics(m));
                J.put(item, "updateTime", String.valueOf(m.optLong("updateTime")));
                J.put(item, "url", m.optString("url"));
                items.add(item);
            }
            return ok(J.obj("myMessageInfo", J.arr(items)));
        });
        api.on("AppThirdColumn", (p, s) -> ok(J.obj("appThirdColumn",
                J.obj("list", state.discover.optJSONArray("columns")))));
        api.on("AppThirdColumnVer125", (p, s) -> {
            List<JSONObject> ads = new ArrayList<>(state.ads);
            Collections.sort(ads, (a, b) -> b.optInt("positionWeight") - a.optInt("positionWeight"));
            return ok(J.obj("appThirdColumn", J.obj("advertise", J.arr(ads),
                    "list", state.discover.optJSONArray("columns"),
                    "activity", state.discover.optJSONArray("activity"))));
        });
        api.on("GetEssenceMessageListAppThird", (p, s) -> {
            JSONArray ids = state.discover.optJSONArray("essence");
            List<JSONObject> items = new ArrayList<>();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject m = state.message(ids.optInt(i));
                JSONObject lec = state.lecturer(m.optInt("lectureId"));
                JSONObject item = J.pick(m, "lectureId", "likeCount", "updateTime", "contentForList",
                        "messageId", "isRecommended", "extraType", "isTop");
                J.put(item, "nickname", lec.optString("nickname"));
                J.put(item, "lectureAvatar", lec.optString("avatarUrl"));
                J.put(item, "introduce", lec.optString("introduce"));
                J.put(item, "picCount", pics(m));
                J.put(item, "contentFree", m.optString("contentForList"));
                J.put(item, "type", 3);
                J.put(item, "serviceId", 0);
                J.put(item, "isIndex", 0);
                J.put(item, "isLectureCenterMsgTop", 0);
                items.add(item);
            }
            return ok(J.obj("essenceMessage", J.arr(items), "title", state.discover.optString("essenceTitle")));
        });
        api.on("GetUserInfo", (p, s) -> {
            State.User u = state.requireUser(p);
            return ok(J.obj("userInfo", u.toJson(), "score", u.score));
        });
        // the user's invitation link, shown by the app as a QR code
        api.on("ScoreQRCode", (p, s) -> ok(J.obj("urlCode",
                "http://wap.stockapp.example/index/earnmoney?inviter=" + state.requireUser(p).userId)));
    }

    private static int pics(JSONObject m) {
        JSONArray a = m.optJSONArray("picUrl");
        return a == null ? 0 : a.length();
    }
}
