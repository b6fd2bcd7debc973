// Stand-in for the app's own API server: sign-in, registration, sessions, the profile (every
// screen that edits it) and its choice lists.
package com.velvetro.tmmd.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.velvetro.tmmd.server.ApiServer.fail;
import static com.velvetro.tmmd.server.ApiServer.ok;

class LoginApi {

    /** Occupations offered to men and to women (/app/common/occupation). */
    static final List<String> OCCUPATIONS_MAN = Arrays.asList("企业主", "高管", "金融从业者", "律师", "医生", "工程师", "程序员", "设计师", "公务员", "自由职业");
    static final List<String> OCCUPATIONS_WOMAN = Arrays.asList("学生", "模特", "空乘", "教师", "护士", "设计师", "白领", "主播", "演员", "自由职业");
    /** Statements on sex that a user may pick (/app/common/sexView). */
    static final List<String> SEX_VIEWS = Arrays.asList("顺其自然", "婚前不可以", "感情到了就可以", "保守", "开放");
    /** Posted parameters that are not profile fields. */
    static final Set<String> NOT_PROFILE = Set.of("id", "uid", "token", "phone", "account", "code", "gender", "headImg", "clientId", "deviceType", "deviceName", "loginMed", "openId");

    /** Uids of accounts made by the new screens (phone, code, gender) whose profile is not filled yet. */
    final Set<String> profileDue = ConcurrentHashMap.newKeySet();
    /** QQ/WeChat openId → uid of the account it is bound to. */
    final Map<String, String> openIds = new ConcurrentHashMap<>();

    LoginApi(ApiServer server) {
        Store store = server.store;

        // A code for the phone; data says whether it is registered ("1") or not ("0").
        server.route("/app/common/phoneSendMsg", r -> {
            String phone = r.param("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return fail(1, "请输入正确的手机号");
            }
            store.sendSmsCode(phone);
            return ok(store.userByPhone(phone) == null ? "0" : "1");
        });

        // The older screens: a login code only for a registered number, a registration code for any.
        server.route("/app/common/loginSendMsg", r -> {
            String phone = r.param("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return fail(1, "请输入正确的手机号");
            }
            if (store.userByPhone(phone) == null) {
                return fail(1, "该手机号未注册");
            }
            store.sendSmsCode(phone);
            return ok("");
        });
        server.route("/app/common/registerSendMsg", r -> {
            String phone = r.param("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return fail(1, "请输入正确的手机号");
            }
            store.sendSmsCode(phone);
            return ok("");
        });
        // Checks a code without using it up: registration sends it again at the end.
        server.route("/app/common/checkCode", r -> {
            String code = store.lastSmsCode(r.param("phone"));
            return code != null && code.equals(r.param("code")) ? ok("") : fail(1, "验证码错误");
        });

        // New screens send phone, code and gender; the older ones account, code and the profile.
        server.route("/app/user/register", r -> {
            String phone = phoneOf(r);
            if (store.userByPhone(phone) != null) {
                return fail(1, "该手机号已注册");
            }
            int gender = r.intParam("gender", 0);
            if (gender != 1 && gender != 2) {
                return fail(1, "请选择性别");
            }
            if (!store.takeSmsCode(phone, r.param("code"))) {
                return fail(1, "验证码错误");
            }
            Store.User user = store.register(phone, gender);
            saveProfile(user, r);
            if (!r.param("openId").isEmpty()) {
                openIds.put(r.param("openId"), user.uid);
            }
            if (r.param("nickName").trim().isEmpty()) {
                profileDue.add(user.uid);
            }
            return ok(answer(store.signIn(user)));
        });

        server.route("/app/user/login", r -> {
            if (!r.param("loginToken").isEmpty()) {
                // One-tap tokens come from the carrier's verification, which never answers here.
                return fail(1, "一键登录验证失败，请使用其它号码登录");
            }
            String phone = phoneOf(r);
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                return fail(1, "该手机号未注册");
            }
            if (!store.takeSmsCode(phone, r.param("code"))) {
                return fail(1, "验证码错误");
            }
            return ok(answer(store.signIn(user)));
        });

        // QQ/WeChat sign-in: the account bound to the openId, or 1037 "bind a phone first".
        server.route("/app/user/openIdValid", r -> {
            Store.User user = store.userByUid(openIds.get(r.param("openId")));
            return user == null ? fail(1037, "请先绑定手机号") : ok(answer(store.signIn(user)));
        });
        // Binds an openId to the account of a phone, with that phone's code.
        server.route("/app/user/phoneValid", r -> {
            String phone = r.param("phone");
            if (!store.takeSmsCode(phone, r.param("code"))) {
                return fail(1, "验证码错误");
            }
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                return fail(1005, "账号不存在,请先注册");
            }
            openIds.put(r.param("openId"), user.uid);
            return ok(answer(store.signIn(user)));
        });

        // The session again, for an app that starts with one stored.
        server.route("/app/user/userCache", r -> r.user == null
                ? fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录")
                : ok(answer(r.user)));

        // The profile: the first step after registration, the profile editors (mine, goddess) and
        // the older profile screen; every field sent, by its name.
        ApiServer.Route modify = r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录");
            }
            if (r.params.containsKey("nickName") && r.param("nickName").trim().isEmpty()) {
                return fail(1, "请输入昵称");
            }
            saveProfile(r.user, r);
            if (!r.param("nickName").trim().isEmpty()) {
                profileDue.remove(r.user.uid);
            }
            return ok(null);
        };
        server.route("/app/user/modifyUser", modify);
        server.route("/app/personal/updateUser", modify);
        server.route("/app/user/headImg", r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录");
            }
            if (r.param("headImg").isEmpty()) {
                return fail(1, "请上传头像");
            }
            r.user.headImg = r.param("headImg");
            return ok(r.user.headImg);
        });
        // The older registration screen reads the session back (User) for the new head.
        server.route("/app/personal/updateHeadImg", r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录");
            }
            if (r.param("headImg").isEmpty()) {
                return fail(1, "请上传头像");
            }
            r.user.headImg = r.param("headImg");
            return ok(session(r.user));
        });

        // Choice lists (the invitation themes and partner labels are InviteApi's).
        server.route("/app/common/occupation", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : r.intParam("gender", 1) == 2 ? OCCUPATIONS_WOMAN : OCCUPATIONS_MAN) {
                list.add(Map.of("occupation", name));
            }
            return ok(list);
        });
        server.route("/app/common/sexView", r -> {
            String mine = r.user == null ? "" : r.user.profile.getOrDefault("sexView", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String text : SEX_VIEWS) {
                list.add(Map.of("occupation", text, "choose", text.equals(mine)));
            }
            return ok(list);
        });
    }

    private static String phoneOf(ApiServer.Request r) {
        return r.param("phone").isEmpty() ? r.param("account") : r.param("phone");
    }

    /** Keeps the posted profile fields; nickName and headImg also on the user itself. */
    private static void saveProfile(Store.User user, ApiServer.Request r) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!NOT_PROFILE.contains(e.getKey())) {
                user.set(e.getKey(), e.getValue());
            }
        }
        if (!r.param("nickName").trim().isEmpty()) {
            user.nickName = r.param("nickName").trim();
        }
        if (!r.param("headImg").isEmpty()) {
            user.headImg = r.param("headImg");
        }
    }

    /** The session with whether the profile is complete (perfect), which routes the app on. */
    private Map<String, Object> answer(Store.User u) {
        Map<String, Object> m = session(u);
        m.put("perfect", !profileDue.contains(u.uid));
        return m;
    }

    /** The fields that the app stores as its session (User.DataBean). */
    static Map<String, Object> session(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", u.token);
        m.put("uid", u.uid);
        m.put("sign", u.sign);
        m.put("gender", u.gender);
        m.put("type", u.type);
        m.put("invitationState", u.invitationState);
        m.put("account", u.account);
        m.put("yearVip", u.yearVip);
        m.put("beautyType", u.beautyType);
        m.put("headImg", u.headImg);
        return m;
    }
}
