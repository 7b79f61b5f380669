/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the methods of one area of the app. */
package standin;

import static standin.ApiStandIn.ok;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/** Accounts and the session: device registration, login, registration, passwords, phone. */
final class AccountMethods {

    private AccountMethods() {
    }

    static void register(ApiStandIn api, State state) {
        // mobiles whose SMS code IsMobileValidated accepted: UserReg and ChangeMobile need one
        Set<String> validated = new HashSet<>();

        api.on("devicereg", (p, s) -> ok(J.obj("token", state.newToken(null))));

        // type "0": a number to register or bind (must be free); "1": a registered number
        api.on("MobileValidate", (p, s) -> {
            String mobile = need(p, "mobile");
            boolean taken = state.userByMobile(mobile) != null;
            if ("1".equals(p.get("type")) && !taken) {
                throw wrong("该手机号未注册");
            }
            if (!"1".equals(p.get("type")) && taken) {
                throw wrong("该手机号已注册");
            }
            state.newSmsCode(mobile);
            return ok("验证码已发送", new JSONObject());
        });
        api.on("IsMobileValidated", (p, s) -> {
            String mobile = need(p, "mobile");
            checkCode(state, mobile, p.get("code"));
            validated.add(mobile);
            return ok(new JSONObject());
        });
        // the voice call reads out the number's current code (a new one if it has none)
        api.on("AlidayuTtsSinglecall", (p, s) -> {
            String phone = need(p, "phone");
            String code = state.smsCode(phone) != null ? state.smsCode(phone) : state.newSmsCode(phone);
            // No call is placed: the code is only printed to standard output, where a test can
            // read it, whereas the real voice-call service phones the number and reads the code
            // aloud.
            System.out.println("[stand-in] voice call to " + phone + ": " + code);
            return ok("电话即将接通，请稍等", new JSONObject());
        });
        api.on("RegistPage", (p, s) -> ok(J.obj("registPageInfo", J.arr(java.util.Arrays.asList(
                J.obj("type", 0, "title", "验证码将以短信发送到您的手机", "showGuide", true),
                J.obj("type", 1, "title", "收不到短信？试试语音验证码", "showGuide", true))))));
        api.on("GetLectureInfoByRecCode", (p, s) -> {
            JSONObject lec = byRecCode(state, need(p, "recommendCode"));
            return ok(J.obj("lectureId", lec.optInt("lectureId"), "recommendedCodeInfo",
                    J.obj("info", "邀请讲师：" + lec.optString("nickname") + "，" + lec.optString("introduce"))));
        });
        api.on("UserReg", (p, s) -> {
            String mobile = need(p, "mobilePhone");
            String name = need(p, "username");
            String password = need(p, "password");
            if (!validated.contains(mobile)) {
                throw wrong("请先验证手机号");
            }
            if (state.userByMobile(mobile) != null) {
                throw wrong("该手机号已注册");
            }
            if (state.userByName(name) != null) {
                throw wrong("该用户名已被使用");
            }
            int lectureId = J.num(p, "lectureId", 0);
            if (p.get("recCode") != null) {
                lectureId = byRecCode(state, p.get("recCode")).optInt("lectureId");
            }
            State.User u = state.addUser(mobile, name, password);
            validated.remove(mobile);
            if (state.lecturer(lectureId) != null) {
                state.follows(u).add(lectureId);
            } else {
                lectureId = 0;
            }
            return ok("注册成功", J.obj("userInfo", u.toJson(), "token", state.newToken(u),
                    "lectureId", lectureId, "scoreInviteCode", "S" + u.userId));
        });
        // username is the user's name or mobile
        api.on("UserLogin", (p, s) -> {
            String name = need(p, "username");
            State.User u = state.userByMobile(name) != null ? state.userByMobile(name) : state.userByName(name);
            if (u == null) {
                throw wrong("用户不存在");
            }
            if (!u.password.equals(p.get("password"))) {
                throw wrong("密码错误");
            }
            u.lastTime = System.currentTimeMillis();
            return ok("登录成功", J.obj("userInfo", u.toJson(), "token", state.newToken(u)));
        });
        api.on("UserLoginOut", (p, s) -> {
            state.dropToken(s.token);
            return ok("已退出登录", J.obj("token", state.newToken(null)));
        });
        api.on("ChangePassword", (p, s) -> {
            String mobile = need(p, "mobile");
            checkCode(state, mobile, p.get("code"));
            State.User u = state.userByMobile(mobile);
            if (u == null) {
                throw wrong("该手机号未注册");
            }
            u.password = need(p, "password");
            return ok("密码已重置", new JSONObject());
        });
        api.on("ChangePasswordFromOld", (p, s) -> {
            State.User u = state.requireUser(p);
            if (!u.password.equals(p.get("oldPassword"))) {
                throw wrong("原密码错误");
            }
            u.password = need(p, "password");
            return ok("密码修改成功", new JSONObject());
        });
        api.on("ChangeMobile", (p, s) -> {
            State.User u = state.requireUser(p);
            String mobile = need(p, "mobile");
            if (!validated.remove(mobile)) {
                throw wrong("请先验证手机号");
            }
            if (state.userByMobile(mobile) != null) {
                throw wrong("该手机号已注册");
            }
            u.mobile = mobile;
            return ok("手机号修改成功", new JSONObject());
        });
        // multipart: the file part "file" arrives as its file name (ApiStandIn)
        api.on("UploadAvatar", (p, s) -> {
            State.User u = state.requireUser(p);
            need(p, "file");
            // The uploaded image is not kept. Only the presence of the "file" part (its file name)
            // is checked, and the new URL is made up from the user id and System.nanoTime; a
            // request for it gets ApiStandIn's placeholder PNG, not the uploaded picture, unlike a
            // real upload, which stores the image behind the URL.
            u.avatar = "http://img.stockapp.example/avatar/" + u.userId + "_" + System.nanoTime() + ".png";
            return ok("头像上传成功", J.obj("avatarUrl", u.avatar));
        });
        // GetUserInfo: MainTabMethods
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiStandIn.ApiError(50001, "缺少参数 " + key);
        }
        return v.trim();
    }

    private static ApiStandIn.ApiError wrong(String msg) {
        return new ApiStandIn.ApiError(50002, msg);
    }

    private static void checkCode(State state, String mobile, String code) {
        if (code == null || !code.trim().equals(state.smsCode(mobile))) {
            throw wrong("验证码错误");
        }
    }

    /** The seed lecturer of a recommend code (seed "recommendCodes"). */
    private static JSONObject byRecCode(State state, String code) {
        for (JSONObject c : state.recommendCodes) {
            if (c.optString("recommendCode").equalsIgnoreCase(code.trim())) {
                return state.lecturer(c.optInt("lectureId"));
            }
        }
        throw wrong("邀请码不存在");
    }
}
