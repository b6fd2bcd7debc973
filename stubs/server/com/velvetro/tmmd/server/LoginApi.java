// Stand-in for the app's own API server: sign-in, registration and sessions.
package com.velvetro.tmmd.server;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.velvetro.tmmd.server.ApiServer.fail;
import static com.velvetro.tmmd.server.ApiServer.ok;

class LoginApi {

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

        server.route("/app/user/register", r -> {
            String phone = r.param("phone");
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
            return ok(session(store.signIn(store.register(phone, gender))));
        });

        server.route("/app/user/login", r -> {
            if (!r.param("loginToken").isEmpty()) {
                // One-tap tokens come from the carrier's verification, which never answers here.
                return fail(1, "一键登录验证失败，请使用其它号码登录");
            }
            String phone = r.param("phone");
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                return fail(1, "该手机号未注册");
            }
            if (!store.takeSmsCode(phone, r.param("code"))) {
                return fail(1, "验证码错误");
            }
            return ok(session(store.signIn(user)));
        });

        // The session again, for an app that starts with one stored.
        server.route("/app/user/userCache", r -> r.user == null
                ? fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录")
                : ok(session(r.user)));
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
