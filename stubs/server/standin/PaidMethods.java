/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Paid content and orders: essence articles, unlocking, lecturers' plans, history. */
final class PaidMethods {

    private static final long DAY = 24L * 3600 * 1000;
    /** History rows' sourceType: an essence article, an unlocked message, a lecturer's plan. */
    private static final int SOURCE_ESSENCE = 1, SOURCE_UNLOCK = 2, SOURCE_SERVICE = 3;

    private PaidMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // the essence articles, newest first, 10 a page; "My…" only those the user bought
        api.on("GetEssenceMessageList", (p, s) -> essencePage(state, p, null));
        api.on("MyEssenceMessageList", (p, s) -> essencePage(state, p, state.requireUser(p)));
        api.on("BuyEssenceMessageScore", (p, s) -> ok(J.obj("messageBuyScore",
                priced(state, "essence", J.num(p, "messageid", 0)))));
        api.on("UserBuyMessage", (p, s) -> buy(state, p, "essence", "购买精品文章", SOURCE_ESSENCE));
        api.on("UnlockMessageScore", (p, s) -> ok(J.obj("unlockMessageScore",
                priced(state, "unlock", J.num(p, "messageid", 0)))));
        api.on("UserUnlockSource", (p, s) -> buy(state, p, "unlock", "解锁信息", SOURCE_UNLOCK));

        api.on("ScoreLecturerServicePriceMulti", (p, s) -> {
            JSONObject plan = plan(state, J.num(p, "lecturerId", 0));
            if (plan == null) {
                throw new ApiStandIn.ApiError(30001, "该讲师暂未开通VIP服务");
            }
            long now = System.currentTimeMillis();
            JSONObject owned = s.user == null ? null : state.services(s.user).get(plan.optInt("lecturerId"));
            List<JSONObject> prices = new ArrayList<>();
            JSONArray a = plan.optJSONArray("prices");
            for (int i = 0; i < a.length(); i++) {
                JSONObject x = J.copy(a.optJSONObject(i));
                J.put(x, "lecturerId", plan.optInt("lecturerId"));
                J.put(x, "serviceId", plan.optInt("serviceId"));
                prices.add(x);
            }
            return ok(J.obj("notice_1_1_1", plan.optString("notice"),
                    "serviceName_1_1_1", plan.optString("serviceName"),
                    "expireTime", owned == null ? now : owned.optLong("expireTime"), "currentTime", now,
                    "ScoreLecturerServicePrice", J.arr(prices)));
        });

        // pays price × quantity from the balance and extends the service from its expiry (or now)
        api.on("ScorePaySubscribeService", (p, s) -> {
            State.User u = state.requireUser(p);
            JSONObject plan = plan(state, J.num(p, "lecturerId", 0));
            JSONObject price = null;
            for (int i = 0; plan != null && i < plan.optJSONArray("prices").length(); i++) {
                JSONObject x = plan.optJSONArray("prices").optJSONObject(i);
                if (x.optInt("priceId") == J.num(p, "priceId", 0)) {
                    price = x;
                }
            }
            int qty = J.num(p, "quantity", 0);
            if (price == null || plan.optInt("serviceId") != J.num(p, "serviceId", 0) || qty < 1
                    || price.optInt("isMulti") != 1 && qty != 1 || qty * price.optInt("unitDay") > 360) {
                throw new ApiStandIn.ApiError(50002, "订单参数错误");
            }
            int serviceId = plan.optInt("serviceId");
            state.changeScore(u, -price.optInt("price") * qty,
                    plan.optString("serviceName") + " " + price.optString("unitStr") + "×" + qty,
                    SOURCE_SERVICE, serviceId);
            long now = System.currentTimeMillis();
            Map<Integer, JSONObject> services = state.services(u);
            JSONObject svc = services.get(plan.optInt("lecturerId"));
            if (svc == null || svc.optLong("expireTime") < now) {
                svc = J.obj("lectureId", plan.optInt("lecturerId"), "serviceId", serviceId,
                        "name", plan.optString("serviceName"), "startTime", now, "expireTime", now);
                services.put(plan.optInt("lecturerId"), svc);
            }
            J.put(svc, "expireTime", svc.optLong("expireTime") + qty * price.optInt("unitDay") * DAY);
            return ok("购买成功", J.obj("trans_no", "T" + u.userId + "-" + state.history(u).size()));
        });

        api.on("ScoreHistoryWater", (p, s) -> {
            List<JSONObject> h = state.history(state.requireUser(p));
            int page = J.num(p, "pageIndex", 1);
            // an empty history answers an empty first page, which the screen shows as "no data"
            return ok(J.obj("historyWater", J.arr(h.isEmpty() && page <= 1 ? h : State.page(h, page, 10))));
        });
    }

    private static JSONObject essencePage(State state, Map<String, String> p, State.User mine) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray essence = state.paid.optJSONArray("essence");
        for (int i = 0; i < essence.length(); i++) {
            JSONObject m = state.message(essence.optJSONObject(i).optInt("messageId"));
            if (m == null || mine != null && !state.owned(mine).contains(m.optInt("messageId"))) {
                continue;
            }
            JSONObject lec = state.lecturer(m.optInt("lectureId"));
            items.add(J.obj("nickname", lec.optString("nickname"), "lectureId", m.optInt("lectureId"),
                    "picCount", m.optJSONArray("picUrl") == null ? 0 : m.optJSONArray("picUrl").length(),
                    "likeCount", m.optInt("likeCount"), "updateTime", m.optLong("updateTime"),
                    "contentForList", m.optString("contentForList"),
                    "contentFree", m.optString("contentForList"), "type", 3, "messageId", m.optInt("messageId"),
                    "isRecommended", m.optInt("isRecommended"), "extraType", m.optInt("extraType"),
                    "serviceId", 0, "lectureAvatar", lec.optString("avatarUrl"), "isIndex", 0,
                    "isTop", m.optInt("isTop"), "introduce", lec.optString("introduce"),
                    "isLectureCenterMsgTop", 0));
        }
        items.sort((a, b) -> Long.compare(b.optLong("updateTime"), a.optLong("updateTime")));
        return ok(J.obj("essenceMessage", J.arr(State.page(items, J.num(p, "pageIndex", 1), 10))));
    }

    /** messageId's price in paid's list kind; 50002 when it has none there. */
    private static int priced(State state, String kind, int messageId) {
        int price = state.price(kind, messageId);
        if (price <= 0) {
            throw new ApiStandIn.ApiError(50002, "没有这条付费信息");
        }
        return price;
    }

    /** The user buys messageId (kind's price off the balance) and then owns it. */
    private static JSONObject buy(State state, Map<String, String> p, String kind, String title, int sourceType) {
        State.User u = state.requireUser(p);
        int messageId = J.num(p, "messageId", 0);
        int price = priced(state, kind, messageId);
        if (state.canRead(u, messageId)) {
            throw new ApiStandIn.ApiError(50000, "您已购买过这条信息");
        }
        state.changeScore(u, -price, title, sourceType, messageId);
        state.owned(u).add(messageId);
        return ok("购买成功", new JSONObject());
    }

    private static JSONObject plan(State state, int lecturerId) {
        JSONArray plans = state.paid.optJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            if (plans.optJSONObject(i).optInt("lecturerId") == lecturerId) {
                return plans.optJSONObject(i);
            }
        }
        return null;
    }
}
