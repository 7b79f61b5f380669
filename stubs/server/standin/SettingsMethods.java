/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Settings, do-not-disturb and feedback. */
final class SettingsMethods {

    private SettingsMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // userId → lectureId → push status (0 all, 1 no free-service messages, 2 none); key 0 is the
        // "all lecturers" setting that a lecturer without his own entry follows
        Map<Integer, Map<Integer, Integer>> push = new HashMap<>();
        // userId → the user's suggestions, newest first
        Map<Integer, List<JSONObject>> suggestions = new HashMap<>();
        int[] nextSuggestionId = {1};

        // offers state.clientUpdate when the client's version (ver=V1.2.3) is older; an unreadable
        // version counts as older
        api.on("GetClientUpdateConfig", (p, s) -> {
            JSONObject u = state.clientUpdate;
            String ver = p.get("ver") == null ? "" : p.get("ver").replaceFirst("^[Vv]", "");
            int upgrade = compare(ver, u.optString("latestVersion")) < 0 ? 1 : 0;
            return ok(J.obj("upgrade", upgrade, "latestVersion", u.optString("latestVersion"),
                    "memo", u.optString("memo"), "downloadURL", u.optString("downloadURL"),
                    "forceUpdate", u.optInt("forceUpdate")));
        });

        // the lecturers the user follows, each with his push status
        api.on("getPushServiceSettingInfo", (p, s) -> {
            State.User u = state.requireUser(p);
            Map<Integer, Integer> mine = push.computeIfAbsent(u.userId, k -> new HashMap<>());
            List<JSONObject> info = new ArrayList<>();
            for (int lectureId : state.follows(u)) {
                JSONObject lec = state.lecturer(lectureId);
                info.add(J.obj("lectureId", lectureId, "lectureName", lec == null ? "" : lec.optString("nickname"),
                        "pushServiceStatus", mine.getOrDefault(lectureId, mine.getOrDefault(0, 0))));
            }
            return ok(J.obj("info", J.arr(State.page(info, J.num(p, "pageNumber", 1), J.num(p, "pagesize", 10)))));
        });

        // lectureId 0 sets every lecturer at once
        api.on("SetPushSwitch", (p, s) -> {
            State.User u = state.requireUser(p);
            int lectureId = J.num(p, "lectureId", -1);
            int status = J.num(p, "status", -1);
            if (status < 0 || status > 2 || lectureId < 0 || (lectureId > 0 && state.lecturer(lectureId) == null)) {
                throw new ApiStandIn.ApiError(50000, "参数错误");
            }
            Map<Integer, Integer> mine = push.computeIfAbsent(u.userId, k -> new HashMap<>());
            if (lectureId == 0) {
                mine.clear();
            }
            mine.put(lectureId, status);
            return ok("设置成功", new JSONObject());
        });

        api.on("getSuggestion", (p, s) -> {
            State.User u = state.requireUser(p);
            return ok(J.obj("SuggestionList", J.arr(suggestions.getOrDefault(u.userId, new ArrayList<>()))));
        });

        api.on("PostSuggestion", (p, s) -> {
            State.User u = state.requireUser(p);
            String remark = p.get("remark") == null ? "" : p.get("remark").trim();
            if (remark.isEmpty()) {
                throw new ApiStandIn.ApiError(50000, "请输入反馈内容");
            }
            long now = System.currentTimeMillis();
            suggestions.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(0, J.obj("id", nextSuggestionId[0]++,
                    "remark", remark, "createTime", now, "images", "", "opId", 0, "status", 0,
                    "title", p.get("title") == null ? "" : p.get("title"), "type", 0,
                    "updateTime", String.valueOf(now), "userId", u.userId));
            return ok("感谢您的反馈", new JSONObject());
        });
    }

    /** Compares dotted versions part by part; an unreadable one is older than any other but itself. */
    private static int compare(String a, String b) {
        if (a.equals(b)) {
            return 0;
        }
        if (!a.matches("\\d+(\\.\\d+)*")) {
            return b.matches("\\d+(\\.\\d+)*") ? -1 : 0;
        }
        if (!b.matches("\\d+(\\.\\d+)*")) {
            return 1;
        }
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
