/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's private messages with lecturers and paid questions. A thread (State.threads) holds
 * entries in the detail's item shape, oldest first; lecturer entries also carry "unread" until the
 * user fetches the thread's latest page. Lecturer replies and answers come from seed key "chats".
 */
final class MessageMethods {

    /** Entries per page of a thread. */
    private static final int PAGE = 20;
    /** A gap longer than this starts a new time group. */
    private static final long GROUP_GAP = 5 * 60 * 1000L;
    /** The keys of an entry that the app reads. */
    private static final String[] ENTRY = {"type", "askStockQuestionScore", "askStockQuestionStatus",
            "askStockQuestionExpireTime", "askStockQuestionCloseTime", "askStockAnswerTime",
            "askStockQuestionContent", "askStockIsRating", "ratingScore", "userLectureMessageId",
            "messageCreateTime", "messageContent", "messageDirection", "messageGroupIndex"};

    private MessageMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // the app's parameters: the daily message limit and a question's amount range and waits
        api.on("AppRefreshTime", (p, s) -> ok(J.obj("dorlavanStatus", 0, "appRefreshTime", 60000,
                "appReadTime", 3000, "userAskStockExpireTimeList", state.chats.optString("askHours"),
                "userSendMessageToLectureLimit", state.chats.optInt("dailyLimit"),
                "userAskStockMinScore", state.chats.optInt("askMinScore"),
                "userAskStockMaxScore", state.chats.optInt("askMaxScore"))));
        long[] nextId = {50001};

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
                JSONObject who = chatter(state, t.getKey());
                J.put(item, "lectureId", t.getKey());
                J.put(item, "nickname", who.optString("nickname"));
                J.put(item, "avatarUrl", who.optString("avatarUrl"));
                int unread = 0;
                for (JSONObject e : thread) {
                    unread += e.optBoolean("unread") ? 1 : 0;
                }
                J.put(item, "notReadCount", unread);
                items.add(item);
            }
            // the thread with the newest entry first
            items.sort((a, b) -> Long.compare(b.optLong("userLectureMessageId"), a.optLong("userLectureMessageId")));
            return ok(J.obj("userLectureMessageListItems", J.arr(items)));
        });

        // the latest page (which reads the lecturer's entries), or with direction 1 the page before messageId
        api.on("GetUserLectureMessageByUserIdAndLectureId", (p, s) -> {
            State.User u = state.requireUser(p);
            int lectureId = J.num(p, "lectureId", 0);
            JSONObject who = chatter(state, lectureId);
            List<JSONObject> thread = thread(state, u, lectureId);
            long before = J.num(p, "messageId", 0);
            List<JSONObject> older = new ArrayList<>();
            if (before > 0 && J.num(p, "direction", 0) == 1) {
                for (JSONObject e : thread) {
                    if (e.optLong("userLectureMessageId") < before) {
                        older.add(e);
                    }
                }
            } else {
                older = thread;
                for (JSONObject e : thread) {
                    J.put(e, "unread", false);
                }
            }
            List<JSONObject> infos = new ArrayList<>();
            for (JSONObject e : older.subList(Math.max(0, older.size() - PAGE), older.size())) {
                infos.add(J.pick(e, ENTRY));
            }
            return ok(J.obj("isHaveAskStock", who.optInt("isHaveAskStock"), "lectureId", lectureId,
                    "lectureAvatar", who.optString("avatarUrl"), "lectureName", who.optString("nickname"),
                    "userLectureMessageInfos", J.arr(infos)));
        });

        // whether the user may still leave a message today: refused (50000) at the daily limit
        api.on("UserLectureMessageCount", (p, s) -> {
            State.User u = state.requireUser(p);
            int lectureId = J.num(p, "lectureId", 0);
            chatter(state, lectureId);
            int sent = sentToday(thread(state, u, lectureId));
            checkLimit(state, sent);
            return ok(J.obj("count", sent, "limit", state.chats.optInt("dailyLimit")));
        });

        api.on("UserSendMessageToLecture", (p, s) -> {
            State.User u = state.requireUser(p);
            int lectureId = J.num(p, "lectureId", 0);
            JSONObject who = chatter(state, lectureId);
            String content = p.get("content") == null ? "" : p.get("content").trim();
            if (content.isEmpty()) {
                throw new ApiStandIn.ApiError(50001, "留言内容不能为空");
            }
            List<JSONObject> thread = thread(state, u, lectureId);
            checkLimit(state, sentToday(thread));
            JSONObject mine = add(thread, nextId, 0, 0, content);
            if (!who.optString("reply").isEmpty()) {
                add(thread, nextId, 0, 1, who.optString("reply"));
            }
            return ok("留言成功", J.obj("userLectureMessageId", mine.optLong("userLectureMessageId")));
        });

        // a question for score 牛币 (taken from the balance), open for time hours; answered at once when the seed has an answer
        api.on("UserAskStockToLecture", (p, s) -> {
            State.User u = state.requireUser(p);
            int lectureId = J.num(p, "lectureId", 0);
            JSONObject who = chatter(state, lectureId);
            String content = p.get("content") == null ? "" : p.get("content").trim();
            int score = J.num(p, "score", -1);
            int hours = Math.max(1, J.num(p, "time", 1));
            if (who.optInt("isHaveAskStock") != 1) {
                throw new ApiStandIn.ApiError(50000, "该讲师暂未开通问股");
            }
            if (content.length() < 10 || content.length() > 200) {
                throw new ApiStandIn.ApiError(50002, "内容字数请在10-200之间");
            }
            if (score < state.chats.optInt("askMinScore") || score > state.chats.optInt("askMaxScore")) {
                throw new ApiStandIn.ApiError(50002, "牛币数量不在允许范围内");
            }
            if (score > 0) {
                state.changeScore(u, -score, "向" + who.optString("nickname") + "提问", 0, lectureId);
            }
            List<JSONObject> thread = thread(state, u, lectureId);
            JSONObject q = add(thread, nextId, 1, 0, content);
            long now = Long.parseLong(q.optString("messageCreateTime"));
            J.put(q, "askStockQuestionScore", score);
            J.put(q, "askStockQuestionContent", content);
            J.put(q, "askStockQuestionExpireTime", String.valueOf(now + hours * 3600000L));
            if (!who.optString("answer").isEmpty()) {
                J.put(q, "askStockQuestionStatus", 1);
                JSONObject a = add(thread, nextId, 2, 1, who.optString("answer"));
                J.put(a, "askStockQuestionScore", score);
                J.put(a, "askStockQuestionContent", content);
                J.put(a, "askStockQuestionStatus", 1);
                J.put(a, "askStockAnswerTime", a.optString("messageCreateTime"));
            }
            return ok("提问成功", new JSONObject());
        });

        // an answer's rating: ratingScore is the dialog's stars × 20 (1-100), as the thread shows it
        api.on("UserRatingAskStockAnswer", (p, s) -> {
            State.User u = state.requireUser(p);
            int answerId = J.num(p, "answerId", 0);
            int score = J.num(p, "ratingScore", 0);
            for (List<JSONObject> thread : state.threads(u).values()) {
                for (JSONObject e : thread) {
                    if (e.optLong("userLectureMessageId") != answerId || e.optInt("type") != 2) {
                        continue;
                    }
                    if (e.optInt("askStockIsRating") == 1) {
                        throw new ApiStandIn.ApiError(50000, "已经评价过了");
                    }
                    if (score < 1 || score > 100) {
                        throw new ApiStandIn.ApiError(50002, "评分须在1-100之间");
                    }
                    J.put(e, "askStockIsRating", 1);
                    J.put(e, "ratingScore", score);
                    return ok("评价成功", new JSONObject());
                }
            }
            throw new ApiStandIn.ApiError(50002, "回答不存在");
        });
    }

    /** Name, avatar and chat seed of whom the user writes to (a lecturer or a chats entry); 50002 when unknown. */
    private static JSONObject chatter(State state, int lectureId) {
        JSONObject lec = state.lecturer(lectureId);
        JSONObject who = lec == null ? new JSONObject() : J.pick(lec, "nickname", "avatarUrl");
        boolean known = lec != null;
        JSONArray seed = state.chats.optJSONArray("lecturers");
        for (int i = 0; seed != null && i < seed.length(); i++) {
            JSONObject c = seed.optJSONObject(i);
            if (c.optInt("lectureId") == lectureId) {
                known = true;
                for (String k : new String[]{"nickname", "isHaveAskStock", "reply", "answer"}) {
                    if (c.has(k)) {
                        J.put(who, k, c.opt(k));
                    }
                }
            }
        }
        if (!known) {
            throw new ApiStandIn.ApiError(50002, "讲师不存在");
        }
        return who;
    }

    private static List<JSONObject> thread(State state, State.User u, int lectureId) {
        Map<Integer, List<JSONObject>> threads = state.threads(u);
        if (!threads.containsKey(lectureId)) {
            threads.put(lectureId, new ArrayList<>());
        }
        return threads.get(lectureId);
    }

    /** The user's plain messages in thread since midnight. */
    private static int sentToday(List<JSONObject> thread) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int n = 0;
        for (JSONObject e : thread) {
            if (e.optInt("type") == 0 && e.optInt("messageDirection") == 0
                    && Long.parseLong(e.optString("messageCreateTime")) >= midnight.getTimeInMillis()) {
                n++;
            }
        }
        return n;
    }

    private static void checkLimit(State state, int sentToday) {
        int limit = state.chats.optInt("dailyLimit");
        if (sentToday >= limit) {
            throw new ApiStandIn.ApiError(50000, "今天给该讲师的留言已达" + limit + "条，请明天再来");
        }
    }

    /** Appends an entry (type 0 message, 1 question, 2 answer; direction 0 the user's, 1 the lecturer's). */
    private static JSONObject add(List<JSONObject> thread, long[] nextId, int type, int direction, String content) {
        long now = System.currentTimeMillis();
        int group = 0;
        if (!thread.isEmpty()) {
            JSONObject last = thread.get(thread.size() - 1);
            group = last.optInt("messageGroupIndex")
                    + (now - Long.parseLong(last.optString("messageCreateTime")) > GROUP_GAP ? 1 : 0);
        }
        JSONObject e = J.obj("type", type, "userLectureMessageId", nextId[0]++,
                "messageCreateTime", String.valueOf(now), "messageContent", content, "messageDirection", direction,
                "messageGroupIndex", group, "askStockQuestionScore", 0, "askStockQuestionStatus", 0,
                "askStockIsRating", 0, "ratingScore", 0, "unread", direction == 1);
        thread.add(e);
        return e;
    }
}
