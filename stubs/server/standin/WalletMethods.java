/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONObject;

/** Wallet and vouchers: balance, recharge, bought services, vouchers. */
final class WalletMethods {

    /** The key the app and the server share for UserSettings. */
    private static final String DES_KEY = "MWY2N2Ux";
    private static final long DAY = 24L * 3600 * 1000;

    private WalletMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // transactionCode → recharge order {userId, quantity, fee, paid}
        Map<String, JSONObject> orders = new HashMap<>();
        // userId → ticketId → the user's voucher (MyTickets shape plus lectureIds)
        Map<Integer, Map<Integer, JSONObject>> tickets = new HashMap<>();
        Set<Integer> remindOn = new HashSet<>();

        api.on("UserScore", (p, s) -> ok(J.obj("total", state.requireUser(p).score)));
        api.on("UserScoreV2", (p, s) -> ok(J.obj("wallet", state.requireUser(p).score, "gift", 0,
                "expiringGift", 0, "expireTime", 0)));

        api.on("UserSettings", (p, s) -> {
            String key;
            try {
                key = des(Cipher.DECRYPT_MODE, p.get("param"));
            } catch (Exception e) {
                throw new ApiStandIn.ApiError(50000, "参数错误");
            }
            if (!"ThirdpayConfig".equals(key)) {
                throw new ApiStandIn.ApiError(50000, "没有该配置");
            }
            String config = new JSONArray().put(state.wallet.getJSONObject("thirdpayConfig").toString()).toString();
            return ok(J.obj("result", des(Cipher.ENCRYPT_MODE, config)));
        });

        api.on("GetWalletInfo", (p, s) -> ok(J.obj("walletInfo", state.wallet.getJSONArray("walletInfo"))));

        api.on("BuyProduct", (p, s) -> {
            State.User u = state.requireUser(p);
            JSONObject product = null;
            JSONArray products = state.wallet.getJSONArray("walletInfo");
            for (int i = 0; i < products.length(); i++) {
                if (products.getJSONObject(i).optInt("productInfoId") == J.num(p, "productId", -1)) {
                    product = products.getJSONObject(i);
                }
            }
            int quantity = J.num(p, "quantity", 0);
            int payment = J.num(p, "payment", 0);
            if (product == null || quantity <= 0 || (payment != 1 && payment != 3)) {
                throw new ApiStandIn.ApiError(50000, "订单参数错误");
            }
            String code = "T" + (100000 + orders.size());
            orders.put(code, J.obj("userId", u.userId, "quantity", quantity,
                    "fee", quantity * product.optInt("unitPrice"), "paid", false));
            String title = product.optString("title") + "充值";
            JSONObject data = J.obj("buyScoreOKTips", "成功充值" + quantity + product.optString("title"));
            if (payment == 1) {
                J.put(data, "transactionItem", J.obj("transactionCode", code, "dealTitle", title,
                        "dealMemo", quantity + product.optString("title")));
            } else {
                JSONObject wx = state.wallet.getJSONObject("thirdpayConfig").getJSONObject("wxPay");
                J.put(data, "packages", J.obj("appid", wx.optString("appID"), "partnerid", "1900000001",
                        "prepayid", "wx" + code, "package", "Sign=WXPay", "noncestr", code,
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in"));
            }
            return ok(data);
        });

        // The pay service's notification (path /alipayNotify): credits the order's user once.
        api.on("alipayNotify", (p, s) -> {
            JSONObject order = orders.get(p.get("out_trade_no"));
            double fee;
            try {
                fee = Double.parseDouble(p.get("total_fee"));
            } catch (RuntimeException e) {
                fee = -1;
            }
            if (order == null || fee != order.optInt("fee")) {
                throw new ApiStandIn.ApiError(50000, "订单不符");
            }
            if (!order.optBoolean("paid")) {
                J.put(order, "paid", true);
                state.changeScore(state.user(order.optInt("userId")), order.optInt("quantity"), "充值", 0, 0);
            }
            return ok(new JSONObject());
        });

        api.on("GetUserBuyService", (p, s) -> {
            State.User u = state.requireUser(p);
            return ok(J.obj("serverTime", System.currentTimeMillis(), "status", remindOn.contains(u.userId) ? 1 : 0,
                    "services", J.arr(state.services(u).values())));
        });
        api.on("ExpireRemind", (p, s) -> {
            State.User u = state.requireUser(p);
            if (J.num(p, "type", 0) == 1) {
                remindOn.add(u.userId);
            } else {
                remindOn.remove(u.userId);
            }
            return ok(new JSONObject());
        });

        api.on("MyTickets", (p, s) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : tickets(state, tickets, state.requireUser(p)).values()) {
                JSONObject item = J.pick(t, "ticketId", "ticketName", "ticketMemo", "ticketStatus",
                        "ticketExpiryDate", "ticketServiceLength");
                JSONArray lecs = t.getJSONArray("lectureIds");
                J.put(item, "ticketLecturerCount", lecs.length());
                // the chosen lecturer once used; before that the only one, when there is one
                J.put(item, "lectureId", t.optInt("lectureId", lecs.length() == 1 ? lecs.getInt(0) : 0));
                list.add(item);
            }
            return ok(J.obj("myTicketInfo", J.arr(State.page(list, J.num(p, "pageIndex", 1), 10))));
        });
        api.on("TicketExchangeList", (p, s) -> ok(J.obj("ticketLectureInfo",
                J.arr(State.page(lectures(state, ticket(state, tickets, p, "ticketId"), ""),
                        J.num(p, "pageIndex", 1), 10)))));
        api.on("TicketExchangeSearch", (p, s) -> {
            String q = p.get("lectureName") == null ? "" : p.get("lectureName").trim();
            return ok(J.obj("ticketLectureInfo", J.arr(lectures(state, ticket(state, tickets, p, "ticketId"), q))));
        });
        api.on("TicketExchange", (p, s) -> {
            State.User u = state.requireUser(p);
            JSONObject t = ticket(state, tickets, p, "relationTicketId");
            int lectureId = J.num(p, "lectureId", 0);
            if (t.optInt("ticketStatus") != 0) {
                throw new ApiStandIn.ApiError(50000, "该体验券已使用");
            }
            boolean listed = false;
            JSONArray lecs = t.getJSONArray("lectureIds");
            for (int i = 0; i < lecs.length(); i++) {
                listed |= lecs.getInt(i) == lectureId;
            }
            if (!listed) {
                throw new ApiStandIn.ApiError(50000, "该讲师不参与此体验券");
            }
            J.put(t, "ticketStatus", 1);
            J.put(t, "lectureId", lectureId);
            // the service runs on from its end while it lasts, else starts now
            long now = System.currentTimeMillis();
            JSONObject old = state.services(u).get(lectureId);
            boolean append = old != null && old.optLong("expireTime") > now;
            long start = append ? old.optLong("startTime") : now;
            long end = (append ? old.optLong("expireTime") : now) + t.optInt("ticketServiceLength") * DAY;
            JSONObject lec = state.lecturer(lectureId);
            state.services(u).put(lectureId, J.obj("serviceId", lectureId, "lectureId", lectureId,
                    "name", lec.optString("nickname") + " VIP服务", "memo", t.optString("ticketName"),
                    "startTime", start, "expireTime", end, "status", 1, "type", 2));
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
            return ok(J.obj("ticketExchangeInfo", J.obj("lectureId", lectureId,
                    "serviceLength", f.format(new Date(start)) + " - " + f.format(new Date(end)),
                    "isServiceAppend", append ? 1 : 0)));
        });
    }

    /** The user's vouchers: every seed voucher, unused at first. */
    private static Map<Integer, JSONObject> tickets(State state, Map<Integer, Map<Integer, JSONObject>> all,
                                                    State.User u) throws Exception {
        Map<Integer, JSONObject> mine = all.get(u.userId);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            JSONArray seed = state.wallet.getJSONArray("tickets");
            for (int i = 0; i < seed.length(); i++) {
                JSONObject t = J.copy(seed.getJSONObject(i));
                J.put(t, "ticketStatus", 0);
                mine.put(t.optInt("ticketId"), t);
            }
            all.put(u.userId, mine);
        }
        return mine;
    }

    /** The caller's voucher named by the param key; 50000 when he has none such. */
    private static JSONObject ticket(State state, Map<Integer, Map<Integer, JSONObject>> all,
                                     Map<String, String> p, String key) throws Exception {
        JSONObject t = tickets(state, all, state.requireUser(p)).get(J.num(p, key, 0));
        if (t == null) {
            throw new ApiStandIn.ApiError(50000, "体验券不存在");
        }
        return t;
    }

    /** The voucher's lecturers whose nickname or real name holds q (ticketLectureInfo shape). */
    private static List<JSONObject> lectures(State state, JSONObject ticket, String q) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = ticket.getJSONArray("lectureIds");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject l = state.lecturer(ids.optInt(i));
            if (l != null && (l.optString("nickname").contains(q) || l.optString("realname").contains(q))) {
                list.add(J.obj("lectureId", l.optInt("lectureId"), "lectureName", l.optString("nickname"),
                        "lectureIntroduce", l.optString("introduce"), "lectureAvatar", l.optString("avatarUrl")));
            }
        }
        return list;
    }

    /** DES/CBC/PKCS5Padding with the shared key, which is also the IV; the cipher text as Base64. */
    private static String des(int mode, String text) throws Exception {
        byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key, 0, 8));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
