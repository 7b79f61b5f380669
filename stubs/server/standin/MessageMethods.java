package standin;

import static standin.ApiStandIn.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The user's private messages with lecturers and paid questions. */
final class MessageMethods {

    private MessageMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // one item per thread with the user: its last entry, under the lecturer's name and avatar
        api.on("GetUserLectureMessageListForUser", (p, s) -> {
            State.User u = state.requireUser(p);
            List<JSONObject> items = new ArrayList<>();
            for (Map.Entry<Integer, List<JSONObject>> t : state.threads(u).entrySet()) {
                List<JSONObject> thread = t.getValue();
                if (thread.isEmpty()) {
                    continue;
                }
                JSONObject item = J.pick(thread.get(thread.size() - 1), "userLectureMessageId",
                        "messageCreateTime", "messageContent", "messageDirection", "messageGroupIndex");
                JSONObject lec = state.lecturer(t.getKey());
                J.put(item, "lectureId", t.getKey());
                J.put(item, "nickname", lec == null ? "" : lec.optString("nickname"));
                J.put(item, "avatarUrl", lec == null ? "" : lec.optString("avatarUrl"));
                J.put(item, "notReadCount", 0);
                items.add(item);
            }
            return ok(J.obj("userLectureMessageListItems", J.arr(items)));
        });
    }
}
