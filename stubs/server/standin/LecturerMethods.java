/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/** Lecturers and topics: lecturer home, follows, videos, topics. */
final class LecturerMethods {

    /** Rows per page of a lecturer's messages and of a topic's messages (the app sends no size). */
    static final int PAGE = 5;

    private LecturerMethods() {
    }

    static void register(ApiStandIn api, State state) {
        api.on("LecturerInfoCenter", (p, s) -> {
            JSONObject lec = state.lecturer(J.num(p, "lectureId", -1));
            if (lec == null) {
                return ok("讲师不存在", new JSONObject());
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject m : pageOrEmpty(messagesOf(state, lec.optInt("lectureId")), J.num(p, "pageNumber", 1), PAGE)) {
                items.add(J.obj("isRecommended", m.optInt("isRecommended"), "likeCount", m.optInt("likeCount"),
                        "messageId", m.optInt("messageId"), "picCount", pics(m), "type", m.optInt("type"),
                        "updateTime", m.optLong("updateTime"), "contentForList", m.optString("contentForList"),
                        "isLectureCenterMsgTop", m.optInt("isLectureCenterMsgTop"),
                        "extraType", m.optInt("extraType"), "url", m.optString("url")));
            }
            return ok(J.obj("lectureCenter", J.put(lecture(state, s, lec), "messageItems", J.arr(items))));
        });
        api.on("LectureIntroduce", (p, s) -> {
            JSONObject lec = requireLecturer(state, p);
            List<JSONObject> ways = new ArrayList<>();
            if (lec.optBoolean("haveVipService")) {
                ways.add(J.obj("type", 1, "description", "开通VIP服务，可看讲师全部付费内容"));
            }
            return ok(J.obj("lectureIntroduce", J.obj("lectureId", lec.optInt("lectureId"),
                    "nickname", lec.optString("nickname"), "certificate", lec.optString("certificate"),
                    "introduce", lec.optString("introduce"), "introduceDetail", lec.optString("introduceDetail"),
                    "showRealName", lec.optString("realname"), "isNoReasonRefund", lec.optInt("isNoReasonRefund"),
                    "noReasonRefundDesc", lec.optString("noReasonRefundDesc"), "buyServiceWayInfoList", J.arr(ways))));
        });
        api.on("FollowLecture", (p, s) -> follow(state, p, true));
        api.on("CancelFollowLecture", (p, s) -> follow(state, p, false));
        // the user's lecturers in the order followed
        api.on("MyLectureInfosByPage", (p, s) -> {
            List<JSONObject> lecs = new ArrayList<>();
            for (int id : state.follows(state.requireUser(p))) {
                lecs.add(lecture(state, s, state.lecturer(id)));
            }
            return ok(J.obj("lectureInfos", J.arr(State.page(lecs, J.num(p, "pageNumber", 1), J.num(p, "pagesize", 25)))));
        });
        // every lecturer the caller does not follow (all of them for an anonymous caller)
        api.on("GetLectureInfosByPage", (p, s) -> {
            List<JSONObject> lecs = new ArrayList<>();
            for (JSONObject lec : state.lecturers) {
                if (!lecture(state, s, lec).optBoolean("followed")) {
                    lecs.add(lecture(state, s, lec));
                }
            }
            return ok(J.obj("lectureInfos", J.arr(State.page(lecs, J.num(p, "pageNumber", 1), J.num(p, "pagesize", 25)))));
        });
        api.on("LecturerVideos", (p, s) -> {
            int lectureId = J.num(p, "lecturerID", -1);
            List<JSONObject> videos = new ArrayList<>();
            for (JSONObject v : state.videos) {
                if (v.optInt("lecturerId") == lectureId) {
                    videos.add(v);
                }
            }
            Collections.sort(videos, (a, b) -> Long.compare(b.optLong("deployTime"), a.optLong("deployTime")));
            JSONObject lec = state.lecturer(lectureId);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : State.page(videos, J.num(p, "page", 1), J.num(p, "pageSize", 20))) {
                JSONObject row = J.pick(v, "roomVideoID", "mainImage", "title", "duration", "videoType", "deployTime");
                J.put(row, "lecturerName", lec == null ? "" : lec.optString("nickname"));
                list.add(J.put(row, "lecturerAvatar", lec == null ? "" : lec.optString("avatarUrl")));
            }
            return ok(J.obj("list", J.arr(list)));
        });
        api.on("GetRoomVideoInfo", (p, s) -> {
            int id = J.num(p, "roomVideoId", -1);
            for (JSONObject v : state.videos) {
                if (v.optInt("roomVideoID") == id) {
                    return ok(J.obj("roomVideoInfo", J.copy(v)));
                }
            }
            throw new ApiStandIn.ApiError(50000, "视频不存在");
        });
        // a topic's messages in the topic's order; topicInfo with every page
        api.on("TopicDetail", (p, s) -> {
            JSONObject t = state.topic(J.num(p, "topicId", -1));
            if (t == null) {
                throw new ApiStandIn.ApiError(50000, "专题不存在");
            }
            List<JSONObject> msgs = new ArrayList<>();
            for (int i = 0; t.optJSONArray("messageIds") != null && i < t.optJSONArray("messageIds").length(); i++) {
                JSONObject m = state.message(t.optJSONArray("messageIds").optInt(i));
                if (m != null) {
                    msgs.add(m);
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : State.page(msgs, J.num(p, "pageIndex", 1), PAGE)) {
                JSONObject lec = state.lecturer(m.optInt("lectureId"));
                rows.add(J.obj("nickname", lec.optString("nickname"), "lectureId", lec.optInt("lectureId"),
                        "picCount", pics(m), "likeCount", m.optInt("likeCount"),
                        "updateTime", String.valueOf(m.optLong("updateTime")),
                        "contentForList", m.optString("contentForList"), "type", m.optInt("type"),
                        "messageId", m.optInt("messageId"), "isRecommended", m.optInt("isRecommended"),
                        "extraType", m.optInt("extraType"), "serviceId", 0, "lectureAvatar", lec.optString("avatarUrl"),
                        "isIndex", 0, "isTop", m.optInt("isTop"), "introduce", lec.optString("introduce")));
            }
            return ok(J.obj("messageInfos", J.arr(rows),
                    "topicInfo", J.pick(t, "shortTitle", "headFigure", "topicShareUrl", "homeIntroduces")));
        });
    }

    /** The Lecture shape (api.md §2.0) of a seed lecturer, followed as the caller sees it. */
    static JSONObject lecture(State state, State.Session s, JSONObject lec) {
        int id = lec.optInt("lectureId");
        List<JSONObject> msgs = messagesOf(state, id);
        return J.obj("nickname", lec.optString("nickname"), "lectureId", id,
                "followed", s.user != null && state.follows(s.user).contains(id),
                "introduce", lec.optString("introduce"), "subCount", lec.optInt("subCount"),
                "pushMsgCount", msgs.size(), "pushMsgRate", lec.optInt("pushMsgRate"),
                "isUserLectureMessage", lec.optInt("isUserLectureMessage", 1), "avatarUrl", lec.optString("avatarUrl"),
                "realname", lec.optString("realname"),
                "lastPushTime", msgs.isEmpty() ? "" : String.valueOf(msgs.get(0).optLong("updateTime")),
                "certificate", lec.optString("certificate"),
                "shareLectureURL", "http://wap.stockapp.example/index/sharelecturer?lectureId=" + id,
                "haveVipService", lec.optBoolean("haveVipService"), "openQuota", false);
    }

    /** The lecturer's messages, newest first. */
    private static List<JSONObject> messagesOf(State state, int lectureId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : state.messages) {
            if (m.optInt("lectureId") == lectureId) {
                l.add(m);
            }
        }
        Collections.sort(l, (a, b) -> Long.compare(b.optLong("updateTime"), a.optLong("updateTime")));
        return l;
    }

    private static int pics(JSONObject m) {
        return m.optJSONArray("picUrl") == null ? 0 : m.optJSONArray("picUrl").length();
    }

    /** The lecturer's info comes with page 1 even when he has no messages; past the end 30001. */
    private static <T> List<T> pageOrEmpty(List<T> all, int pageNumber, int size) {
        return all.isEmpty() && pageNumber <= 1 ? all : State.page(all, pageNumber, size);
    }

    private static JSONObject requireLecturer(State state, Map<String, String> p) {
        JSONObject lec = state.lecturer(J.num(p, "lectureId", -1));
        if (lec == null) {
            throw new ApiStandIn.ApiError(50000, "讲师不存在");
        }
        return lec;
    }

    /** Adds or drops the follow; the lecturer's follower count moves with it. */
    private static JSONObject follow(State state, Map<String, String> p, boolean on) {
        Set<Integer> follows = state.follows(state.requireUser(p));
        JSONObject lec = requireLecturer(state, p);
        int id = lec.optInt("lectureId");
        if (on ? follows.add(id) : follows.remove(id)) {
            J.put(lec, "subCount", lec.optInt("subCount") + (on ? 1 : -1));
        }
        return ok(on ? "关注成功" : "已取消关注", new JSONObject());
    }
}
