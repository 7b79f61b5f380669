/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * A message's detail: likes, collections, rewards, related articles and ads. Follows are answered
 * by LecturerMethods, UserScore by WalletMethods.
 */
final class DetailMethods {

    /** The reward the detail offers first, and its default word. */
    private static final int REWARD_DEFAULT = 10;
    private static final String REWARD_WORD = "感谢老师的精彩分享";
    /** History rows' sourceType for a reward. */
    private static final int SOURCE_REWARD = 4;
    private static final int PAGE = 10;

    private DetailMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // messageId → the users who liked it, newest first
        Map<Integer, List<State.User>> voters = new HashMap<>();

        api.on("SingleMessageInfo", (p, s) -> {
            JSONObject m = message(state, p);
            int id = m.optInt("messageId");
            int lectureId = m.optInt("lectureId");
            JSONObject lec = state.lecturer(lectureId);
            State.User u = s.user;
            boolean whole = state.canRead(u, id);
            // a paid message the user has not bought shows its free part and a button to buy it
            String buy = state.price("essence", id) > 0 ? "216" : "215";
            String content = whole ? m.optString("content") : "<p>" + m.optString("contentForList")
                    + "</p><p><button onclick=\"onBtnClick('" + buy + "','" + id + "')\">购买全文</button></p>";
            JSONObject pre = neighbour(state, m, -1);
            JSONObject next = neighbour(state, m, 1);
            JSONObject info = J.obj("lectureId", lectureId, "nickname", lec.optString("nickname"),
                    "messageId", id, "likeCount", m.optInt("likeCount"), "updateTime", m.optLong("updateTime"),
                    "picUrl", whole ? m.optJSONArray("picUrl") : null, "url", m.optString("url"),
                    "avatarUrl", lec.optString("avatarUrl"), "introduce", lec.optString("introduce"),
                    "extra", m.optJSONArray("extra"), "extraType", m.optInt("extraType"),
                    "pre", pre == null ? 0 : pre.optInt("messageId"), "next", next == null ? 0 : next.optInt("messageId"),
                    "preDate", pre == null ? 0 : pre.optLong("updateTime"),
                    "nextDate", next == null ? 0 : next.optLong("updateTime"),
                    "messageType", m.optInt("type"), "isUserLectureMessage", 1,
                    "shareUrl", "http://wap.stockapp.example/index/sharemessage?messageId=" + id,
                    "shareContent", m.optString("contentForList"), "content", content,
                    "collectioned", u != null && state.collections(u).contains(id),
                    "liked", u != null && state.likes(u).contains(id),
                    "followed", u != null && state.follows(u).contains(lectureId),
                    "cooperate", 0, "riskTips", m.optString("riskTips"), "messageSource", "",
                    "certificate", lec.optString("certificate"), "isReward", 1,
                    "rewardScoreDefault", REWARD_DEFAULT, "defaultRewardWord", REWARD_WORD,
                    "haveVipService", lec.optBoolean("haveVipService"));
            // the spread button's fields sit beside the node; no spread is running
            return ok(J.obj("singleMessageInfo", info, "isShow", 0, "content", "", "url", ""));
        });
        api.on("MessageInfoAdvertise", (p, s) -> ok(J.obj("advertiseList", J.arr(state.ads))));
        // the lecturer's other messages, newest first
        api.on("MessageAssociation", (p, s) -> {
            JSONObject m = message(state, p);
            List<JSONObject> related = new ArrayList<>();
            for (JSONObject o : byLecturer(state, m.optInt("lectureId"))) {
                if (o != m && related.size() < 3) {
                    related.add(J.obj("messageType", o.optInt("type"), "content", o.optString("contentForList"),
                            "messageId", o.optInt("messageId")));
                }
            }
            return ok(J.obj("messageAssociationInfo", J.arr(related)));
        });
        api.on("voteMessage", (p, s) -> {
            State.User u = state.requireUser(p);
            JSONObject m = message(state, p);
            if (!state.likes(u).add(m.optInt("messageId"))) {
                throw new ApiStandIn.ApiError(50000, "您已经赞过了");
            }
            J.put(m, "likeCount", m.optInt("likeCount") + 1);
            List<State.User> v = voters.computeIfAbsent(m.optInt("messageId"), k -> new ArrayList<>());
            v.add(0, u);
            return ok("点赞成功", new JSONObject());
        });
        api.on("GetVoteMessageUsers", (p, s) -> {
            List<State.User> v = voters.getOrDefault(message(state, p).optInt("messageId"), new ArrayList<>());
            List<JSONObject> users = new ArrayList<>();
            for (State.User u : v.subList(0, Math.min(v.size(), J.num(p, "count", PAGE)))) {
                users.add(u.toJson());
            }
            return ok(J.obj("users", J.arr(users)));
        });
        // type 1 adds, 2 removes, 0 lists the user's collection newest first
        api.on("CollectionMessage", (p, s) -> {
            State.User u = state.requireUser(p);
            Set<Integer> c = state.collections(u);
            int type = J.num(p, "type", 0);
            if (type == 0) {
                List<JSONObject> items = new ArrayList<>();
                for (int id : c) {
                    items.add(0, msgItem(state, state.message(id)));
                }
                return ok(J.obj("collectionMessages", J.arr(State.page(items, J.num(p, "pageNumber", 1), PAGE))));
            }
            int id = message(state, p).optInt("messageId");
            if (type == 1) {
                c.add(id);
            } else {
                c.remove(id);
            }
            return ok(type == 1 ? "收藏成功" : "已取消收藏", new JSONObject());
        });
        api.on("AddMessageReward", (p, s) -> {
            State.User u = state.requireUser(p);
            JSONObject m = message(state, p);
            int score = J.num(p, "score", 0);
            if (score <= 0) {
                throw new ApiStandIn.ApiError(50002, "打赏数额要大于0");
            }
            state.changeScore(u, -score, "打赏", SOURCE_REWARD, m.optInt("messageId"));
            state.rewards.add(J.obj("messageId", m.optInt("messageId"), "userId", u.userId, "username", u.username,
                    "avatar", u.avatar, "score", score, "rewardWord", p.get("rewardWord"),
                    "createTime", System.currentTimeMillis()));
            return ok("打赏成功", new JSONObject());
        });
        // the count of rewards and the users who gave them, latest giver first
        api.on("GetMessageRewardUserInfo", (p, s) -> {
            List<JSONObject> rewards = rewards(state, message(state, p).optInt("messageId"));
            Map<Integer, JSONObject> users = new LinkedHashMap<>();
            for (JSONObject r : rewards) {
                users.putIfAbsent(r.optInt("userId"), J.obj("userId", r.optInt("userId"),
                        "username", r.optString("username"), "avatar", r.optString("avatar")));
            }
            return ok(J.obj("rewardUserInfo", J.obj("rewardCounts", rewards.size(),
                    "userBaseInfo", J.arr(users.values()))));
        });
        api.on("GetMessageRewardDetail", (p, s) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : rewards(state, message(state, p).optInt("messageId"))) {
                rows.add(J.obj("status", 1, "username", r.optString("username"), "avatar", r.optString("avatar"),
                        "rewardScoreDesc", "打赏" + r.optInt("score") + "牛币", "rewardWord", r.optString("rewardWord"),
                        "createTime", r.optLong("createTime")));
            }
            return ok(J.obj("rewardInfoList", J.arr(State.page(rows, J.num(p, "pageIndex", 1), PAGE))));
        });
    }

    /** The seed message of param messageId; 30001 when there is none. */
    private static JSONObject message(State state, Map<String, String> p) {
        JSONObject m = state.message(J.num(p, "messageId", 0));
        if (m == null) {
            throw new ApiStandIn.ApiError(30001, "该信息不存在");
        }
        return m;
    }

    /** The lecturer's messages, newest first. */
    private static List<JSONObject> byLecturer(State state, int lectureId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : state.messages) {
            if (o.optInt("lectureId") == lectureId) {
                l.add(o);
            }
        }
        Collections.sort(l, (a, b) -> Long.compare(b.optLong("updateTime"), a.optLong("updateTime")));
        return l;
    }

    /** The same lecturer's message before (older, step -1) or after (newer, step 1) m, or null. */
    private static JSONObject neighbour(State state, JSONObject m, int step) {
        List<JSONObject> l = byLecturer(state, m.optInt("lectureId"));
        int i = l.indexOf(m) - step;
        return i >= 0 && i < l.size() ? l.get(i) : null;
    }

    /** The message's rewards, newest first. */
    private static List<JSONObject> rewards(State state, int messageId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : state.rewards) {
            if (r.optInt("messageId") == messageId) {
                l.add(r);
            }
        }
        Collections.sort(l, (a, b) -> Long.compare(b.optLong("createTime"), a.optLong("createTime")));
        return l;
    }

    /** A message as a list row (MsgItem, api.md §2.0). */
    private static JSONObject msgItem(State state, JSONObject m) {
        JSONObject lec = state.lecturer(m.optInt("lectureId"));
        return J.obj("itemType", 1, "type", m.optInt("type"), "avatarUrl", lec.optString("avatarUrl"),
                "nickname", lec.optString("nickname"), "lectureId", m.optInt("lectureId"),
                "picCount", m.optJSONArray("picUrl") == null ? 0 : m.optJSONArray("picUrl").length(),
                "likeCount", m.optInt("likeCount"), "updateTime", String.valueOf(m.optLong("updateTime")),
                "contentForList", m.optString("contentForList"), "messageId", m.optInt("messageId"),
                "isRecommended", m.optInt("isRecommended"), "extraType", m.optInt("extraType"),
                "url", m.optString("url"), "introduce", lec.optString("introduce"));
    }
}
