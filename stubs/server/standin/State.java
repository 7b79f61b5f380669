/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): its in-memory state, built from seed.json. */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's in-memory data: the seed (lecturers, messages, ads, topics, start ad, read from
 * seed.json on the class path) and what requests change (tokens, users, SMS codes, threads).
 * Seed entries are kept as JSONObjects in the seed's field names; handlers read and may change them.
 * Every method is synchronized: requests run on the server's threads, tests read from theirs.
 */
public class State {

    /** A registered user. */
    public static class User {
        public final int userId;
        public String username;
        public String mobile;
        /** 32-char lower-case hex MD5, as the app sends it. */
        public String password;
        public String avatar = "";
        public int score;
        public final long createTime = System.currentTimeMillis();
        public long lastTime = createTime;

        User(int userId, String mobile, String username, String password) {
            this.userId = userId;
            this.mobile = mobile;
            this.username = username;
            this.password = password;
        }

        /** The User shape (api.md §2.0). */
        public JSONObject toJson() {
            return J.obj("userId", userId, "username", username, "email", "", "mobilePhone", mobile,
                    "avatar", avatar, "introducerId", 0, "lastTime", String.valueOf(lastTime), "type", 0,
                    "status", 1, "createTime", String.valueOf(createTime),
                    "updateTime", String.valueOf(lastTime), "opId", 0, "score", score);
        }
    }

    /** The caller of a request: its token and the user bound to it (null when anonymous). */
    public static class Session {
        public final String token;
        public User user;

        Session(String token, User user) {
            this.token = token;
            this.user = user;
        }
    }

    public static final String NO_MORE = "没有更多数据";

    public final List<JSONObject> lecturers;
    public final List<JSONObject> messages;
    public final List<JSONObject> ads;
    public final List<JSONObject> topics;
    /** Lecturers' invitation codes: {recommendCode, lectureId}. */
    public final List<JSONObject> recommendCodes;
    /** Rewards given to messages (seed key "rewards", AddMessageReward appends): {messageId, userId, username, avatar, score, rewardWord, createTime}. */
    public final List<JSONObject> rewards;
    /** Lecturers' videos (roomVideoID, lecturerId, …, videoUrl). */
    public final List<JSONObject> videos;
    /** The splash ad (appStartAd) without its time window. */
    public final JSONObject startAd;
    /** Private messages' seed: dailyLimit, askMinScore/askMaxScore, lecturers [{lectureId, nickname?, isHaveAskStock?, reply?, answer?}]. */
    public final JSONObject chats;
    /** The discover tab's columns, activities and essence messageIds (seed key "discover"). */
    public final JSONObject discover;
    /** The latest client release the update check offers (GetClientUpdateConfig's data). */
    public final JSONObject clientUpdate;
    /** The wallet's seed: thirdpayConfig (UserSettings), walletInfo (recharge products), tickets. */
    public final JSONObject wallet;
    /** Paid content: essence [{messageId, price}], unlock [{messageId, price}], lecturers' plans. */
    public final JSONObject paid;

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** userId → lectureId → the user's private-message thread with that lecturer, oldest first. */
    private final Map<Integer, Map<Integer, List<JSONObject>>> threads = new HashMap<>();
    /** userId → lectureIds the user follows. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** userId → messageIds the user collected. */
    private final Map<Integer, Set<Integer>> collections = new HashMap<>();
    /** userId → messageIds the user liked. */
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    /** userId → messageIds the user bought or unlocked. */
    private final Map<Integer, Set<Integer>> owned = new HashMap<>();
    /** userId → lectureId → the user's bought service with that lecturer (GetUserBuyService item shape). */
    private final Map<Integer, Map<Integer, JSONObject>> services = new HashMap<>();
    /** userId → the user's balance changes (ScoreHistoryWater shape), newest first. */
    private final Map<Integer, List<JSONObject>> history = new HashMap<>();
    /** token → the push record of the device holding it (DeviceUpdate's fields and userId). */
    private final Map<String, JSONObject> devices = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 10001;

    public State(JSONObject seed) {
        lecturers = list(seed.optJSONArray("lecturers"));
        messages = list(seed.optJSONArray("messages"));
        ads = list(seed.optJSONArray("ads"));
        topics = list(seed.optJSONArray("topics"));
        recommendCodes = list(seed.optJSONArray("recommendCodes"));
        rewards = list(seed.optJSONArray("rewards"));
        videos = list(seed.optJSONArray("videos"));
        startAd = seed.optJSONObject("startAd");
        chats = seed.has("chats") ? seed.optJSONObject("chats") : new JSONObject();
        discover = seed.optJSONObject("discover");
        clientUpdate = seed.optJSONObject("clientUpdate");
        wallet = seed.optJSONObject("wallet");
        paid = seed.optJSONObject("paid");
    }

    /** A fresh state from seed.json on the class path. */
    public static State fromSeed() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            return new State(J.parse(new String(J.readAll(in), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.optJSONObject(i));
        }
        return l;
    }

    // ---- seed look-ups (null when absent) ----

    public synchronized JSONObject lecturer(int lectureId) {
        return find(lecturers, "lectureId", lectureId);
    }

    public synchronized JSONObject message(int messageId) {
        return find(messages, "messageId", messageId);
    }

    public synchronized JSONObject topic(int topicId) {
        return find(topics, "topicId", topicId);
    }

    private static JSONObject find(List<JSONObject> l, String key, int id) {
        for (JSONObject o : l) {
            if (o.optInt(key) == id) {
                return o;
            }
        }
        return null;
    }

    // ---- tokens, sessions, users ----

    /** Hands out a new token, bound to user, or anonymous when user is null. */
    public synchronized String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(token, user));
        return token;
    }

    /** Whether token was handed out by this stand-in. */
    public synchronized boolean isIssued(String token) {
        return token != null && sessions.containsKey(token);
    }

    /** The session of a token; an unknown or empty token gives an anonymous session that is not kept. */
    public synchronized Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s != null ? s : new Session(token == null ? "" : token, null);
    }

    /** Ends a token's session (logout); the token then counts as unknown. */
    public synchronized void dropToken(String token) {
        sessions.remove(token);
    }

    /** The user of the request's token; answers 40001 with data {} when there is none. */
    public synchronized User requireUser(Map<String, String> params) {
        User u = session(params.get("token")).user;
        if (u == null) {
            throw new ApiStandIn.ApiError(40001, "请先登录");
        }
        return u;
    }

    /** Registers a user with score 0. */
    public synchronized User addUser(String mobile, String username, String md5Password) {
        User u = new User(nextUserId++, mobile, username, md5Password);
        users.put(u.userId, u);
        return u;
    }

    /** The user with userId, or null. */
    public synchronized User user(int userId) {
        return users.get(userId);
    }

    /** The user registered with mobile, or null. */
    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The user with that username, or null. */
    public synchronized User userByName(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    /** The lecturers the user follows (live set, created on first use). */
    public synchronized Set<Integer> follows(User u) {
        return set(follows, u);
    }

    /** The messages the user collected (live set). */
    public synchronized Set<Integer> collections(User u) {
        return set(collections, u);
    }

    /** The messages the user liked (live set). */
    public synchronized Set<Integer> likes(User u) {
        return set(likes, u);
    }

    /** The messages the user bought or unlocked (live set). */
    public synchronized Set<Integer> owned(User u) {
        return set(owned, u);
    }

    /** The price of messageId in paid's list kind ("essence" or "unlock"), 0 when it has none there. */
    public synchronized int price(String kind, int messageId) {
        JSONObject e = find(list(paid.optJSONArray(kind)), "messageId", messageId);
        return e == null ? 0 : e.optInt("price");
    }

    /** Whether u (null: anonymous) may read messageId whole: it has no price, or u bought or unlocked it. */
    public synchronized boolean canRead(User u, int messageId) {
        return price("essence", messageId) + price("unlock", messageId) == 0
                || u != null && owned(u).contains(messageId);
    }

    /** The user's bought services by lectureId (live map, created on first use). */
    public synchronized Map<Integer, JSONObject> services(User u) {
        Map<Integer, JSONObject> s = services.get(u.userId);
        if (s == null) {
            s = new LinkedHashMap<>();
            services.put(u.userId, s);
        }
        return s;
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> m, User u) {
        Set<Integer> s = m.get(u.userId);
        if (s == null) {
            s = new LinkedHashSet<>();
            m.put(u.userId, s);
        }
        return s;
    }

    /**
     * Changes the user's balance by delta (negative to spend) and records it in the history;
     * answers 50000 "余额不足" when the balance would go below 0.
     */
    public synchronized void changeScore(User u, int delta, String title, int sourceType, int sourceObjId) {
        if (u.score + delta < 0) {
            throw new ApiStandIn.ApiError(50000, "余额不足");
        }
        u.score += delta;
        List<JSONObject> h = history.get(u.userId);
        if (h == null) {
            h = new ArrayList<>();
            history.put(u.userId, h);
        }
        h.add(0, J.obj("scoreDesc", (delta >= 0 ? "+" : "") + delta, "createTime", System.currentTimeMillis(),
                "title", title, "type", delta >= 0 ? 1 : 2, "score", delta, "sourceObjId", sourceObjId,
                "sourceType", sourceType));
    }

    /** The user's balance changes, newest first (ScoreHistoryWater shape). */
    public synchronized List<JSONObject> history(User u) {
        List<JSONObject> h = history.get(u.userId);
        return h == null ? new ArrayList<>() : h;
    }

    /** The user's private-message threads: lectureId → items, oldest first (created on first use). */
    public synchronized Map<Integer, List<JSONObject>> threads(User u) {
        Map<Integer, List<JSONObject>> t = threads.get(u.userId);
        if (t == null) {
            t = new LinkedHashMap<>();
            threads.put(u.userId, t);
        }
        return t;
    }

    /** The push record of the device holding token (live, created on first use). */
    public synchronized JSONObject device(String token) {
        return devices.computeIfAbsent(token, k -> new JSONObject());
    }

    // ---- SMS gateway ----

    /** Makes a new random 6-digit code for mobile and prints it, as the SMS gateway would send it. */
    public synchronized String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The last code made for mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    // ---- home page ----

    /**
     * All home items (HomeItem shape, api.md §2.0), unpaged: the carousel of ads first, then the
     * messages pinned first and newest first, with topic k at position 3 + 10k. index counts
     * from 1 over the whole feed.
     */
    public synchronized List<JSONObject> homeFeed() {
        List<JSONObject> msgs = new ArrayList<>(messages);
        Collections.sort(msgs, (a, b) -> a.optInt("isTop") != b.optInt("isTop")
                ? b.optInt("isTop") - a.optInt("isTop")
                : Long.compare(b.optLong("updateTime"), a.optLong("updateTime")));
        List<JSONObject> feed = new ArrayList<>();
        List<JSONObject> sortedAds = new ArrayList<>(ads);
        Collections.sort(sortedAds, (a, b) -> b.optInt("positionWeight") - a.optInt("positionWeight"));
        feed.add(J.obj("type", 4, "advertiseList", J.arr(sortedAds)));
        for (JSONObject m : msgs) {
            JSONObject lec = lecturer(m.optInt("lectureId"));
            feed.add(J.obj("type", 1, "targetId", m.optInt("messageId"), "nickname", lec.optString("nickname"),
                    "content", m.optString("contentForList"), "avatarUrl", lec.optString("avatarUrl"),
                    "picCount", m.optJSONArray("picUrl") == null ? 0 : m.optJSONArray("picUrl").length(),
                    "likeCount", m.optInt("likeCount"), "updateTime", String.valueOf(m.optLong("updateTime")),
                    "targetType", m.optInt("targetType"), "targetLink", m.optString("url"),
                    "isRecommended", m.optInt("isRecommended"), "lectureId", m.optInt("lectureId"),
                    "isTop", m.optInt("isTop"), "extraType", m.optInt("extraType"),
                    "introduce", lec.optString("introduce")));
        }
        for (int k = 0; k < topics.size(); k++) {
            JSONObject t = topics.get(k);
            JSONObject item = J.obj("type", 3, "topicId", t.optInt("topicId"), "homeTitle", t.optString("homeTitle"),
                    "homeIntroduces", t.optString("homeIntroduces"), "homeAvatar", t.optString("homeAvatar"),
                    "picCount", 0, "likeCount", t.optInt("likeCount"),
                    "updateTime", String.valueOf(t.optLong("updateTime")), "targetType", 0, "targetLink", "",
                    "isRecommended", 0, "lectureId", 0, "isTop", 0, "extraType", 0, "introduce", "");
            feed.add(Math.min(3 + 10 * k, feed.size()), item);
        }
        for (int i = 0; i < feed.size(); i++) {
            J.put(feed.get(i), "index", i + 1);
        }
        return feed;
    }

    /** Page pageNumber (1-based; below 1 counts as 1) of size items; 30001 when it is empty. */
    public static <T> List<T> page(List<T> all, int pageNumber, int size) {
        int from = (Math.max(pageNumber, 1) - 1) * size;
        if (from >= all.size()) {
            throw new ApiStandIn.ApiError(30001, NO_MORE);
        }
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
