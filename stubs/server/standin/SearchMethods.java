/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Search: hot words, suggestions, results. Searches the seed lecturers (names, introductions) and
 * messages (text) for every word of the query; the hot words count the searches it has seen; the
 * suggestions are those words, lecturer names and stock names/codes in the messages that contain
 * the typed text.
 */
final class SearchMethods {

    /** A stock in a message's text: name(code), the name at most 4 characters. */
    private static final Pattern STOCK = Pattern.compile("([\\p{IsHan}A-Za-z]{1,4})\\((\\d{6})\\)");

    private SearchMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // query → how often it was searched, for this stand-in's life
        Map<String, Integer> hot = new LinkedHashMap<>();
        api.on("SearchHot", (p, s) -> {
            List<Map.Entry<String, Integer>> l = new ArrayList<>(hot.entrySet());
            Collections.sort(l, (a, b) -> b.getValue() - a.getValue());
            List<JSONObject> words = new ArrayList<>();
            for (Map.Entry<String, Integer> e : l.subList(0, Math.min(10, l.size()))) {
                words.add(J.obj("query", e.getKey(), "amount", e.getValue()));
            }
            return ok(J.obj("words", J.arr(words)));
        });
        api.on("SearchSuggest", (p, s) -> {
            String q = query(p);
            Set<String> vocab = new LinkedHashSet<>(hot.keySet());
            for (JSONObject l : state.lecturers) {
                vocab.add(l.optString("nickname"));
                vocab.add(l.optString("realname"));
            }
            for (JSONObject m : state.messages) {
                Matcher x = STOCK.matcher(m.optString("contentForList"));
                while (x.find()) {
                    vocab.add(x.group(1));
                    vocab.add(x.group(2));
                }
            }
            List<String> words = new ArrayList<>();
            for (String w : vocab) {
                if (!q.isEmpty() && !w.equals(q) && low(w).contains(low(q)) && words.size() < 8) {
                    words.add(w);
                }
            }
            return ok(J.obj("words", J.arr(words), "query", q));
        });
        api.on("SearchResult", (p, s) -> {
            String q = query(p);
            if (!q.isEmpty()) {
                hot.put(q, hot.containsKey(q) ? hot.get(q) + 1 : 1);
            }
            int n = J.num(p, "pageIndex", 1);
            int size = J.num(p, "pageSize", 6);
            List<JSONObject> lecs = new ArrayList<>();
            for (JSONObject l : lecturers(state, q, 0)) {
                lecs.add(lecturer(state, l));
            }
            List<JSONObject> msgs = new ArrayList<>();
            for (JSONObject m : messages(state, q, 0)) {
                msgs.add(message(state, m));
            }
            return ok(J.obj("lecturers", J.arr(page(lecs, n, size)), "messages", J.arr(page(msgs, n, size))));
        });
        api.on("SearchLecturer", (p, s) -> {
            List<JSONObject> lecs = new ArrayList<>();
            for (JSONObject l : lecturers(state, query(p), J.num(p, "lectureIdSearchIn", 0))) {
                lecs.add(lecturer(state, l));
            }
            return ok(J.obj("lecturers", J.arr(page(lecs, J.num(p, "pageIndex", 1), J.num(p, "pageSize", 10)))));
        });
        api.on("SearchMessage", (p, s) -> {
            List<JSONObject> msgs = new ArrayList<>();
            for (JSONObject m : messages(state, query(p), J.num(p, "lectureIdSearchIn", 0))) {
                msgs.add(message(state, m));
            }
            return ok(J.obj("messages", J.arr(page(msgs, J.num(p, "pageIndex", 1), J.num(p, "pageSize", 10)))));
        });
    }

    private static String query(Map<String, String> p) {
        String q = p.get("query");
        return q == null ? "" : q.trim();
    }

    private static String low(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    /** Whether text holds every word of q (none for an empty q). */
    private static boolean matches(String q, String text) {
        if (q.isEmpty()) {
            return false;
        }
        for (String w : q.split("\\s+")) {
            if (!low(text).contains(low(w))) {
                return false;
            }
        }
        return true;
    }

    /** An empty first page when nothing matched; past the end 30001. */
    private static List<JSONObject> page(List<JSONObject> all, int n, int size) {
        return all.isEmpty() && n <= 1 ? all : State.page(all, n, size);
    }

    private static List<JSONObject> lecturers(State state, String q, int lectureId) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject l : state.lecturers) {
            if ((lectureId <= 0 || l.optInt("lectureId") == lectureId) && matches(q, l.optString("nickname") + " "
                    + l.optString("realname") + " " + l.optString("introduce") + " " + l.optString("introduceDetail"))) {
                r.add(l);
            }
        }
        return r;
    }

    /** Matching messages, newest first. */
    private static List<JSONObject> messages(State state, String q, int lectureId) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject m : state.messages) {
            if ((lectureId <= 0 || m.optInt("lectureId") == lectureId) && matches(q, m.optString("contentForList"))) {
                r.add(m);
            }
        }
        Collections.sort(r, (a, b) -> Long.compare(b.optLong("updateTime"), a.optLong("updateTime")));
        return r;
    }

    /** SearchLec: the lecturer with the count and time of his messages. */
    private static JSONObject lecturer(State state, JSONObject l) {
        int count = 0;
        long last = 0;
        for (JSONObject m : state.messages) {
            if (m.optInt("lectureId") == l.optInt("lectureId")) {
                count++;
                last = Math.max(last, m.optLong("updateTime"));
            }
        }
        JSONObject o = J.pick(l, "lectureId", "avatarUrl", "introduce", "nickname", "realname", "subCount",
                "pushMsgRate");
        J.put(o, "pushMsgCount", count);
        return J.put(o, "lastPushTime", last);
    }

    /** A message as both the list item (itemType 1) and the search row read it. */
    private static JSONObject message(State state, JSONObject m) {
        JSONObject lec = state.lecturer(m.optInt("lectureId"));
        JSONObject o = J.pick(m, "messageId", "lectureId", "type", "extraType", "contentForList", "likeCount",
                "updateTime", "isRecommended");
        J.put(o, "itemType", 1);
        J.put(o, "picCount", m.optJSONArray("picUrl") == null ? 0 : m.optJSONArray("picUrl").length());
        J.put(o, "url", m.optString("url"));
        J.put(o, "nickname", lec.optString("nickname"));
        J.put(o, "avatarUrl", lec.optString("avatarUrl"));
        return J.put(o, "introduce", lec.optString("introduce"));
    }
}
