// Stand-in for the app's own API server: sign-in, registration, sessions, the profile that
// registration fills in, its choice lists and the membership plans of the threshold screens.
package com.velvetro.tmmd.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static com.velvetro.tmmd.server.ApiServer.fail;
import static com.velvetro.tmmd.server.ApiServer.ok;

class LoginApi {

    /** Occupations offered to men and to women (/app/common/occupation). */
    static final List<String> OCCUPATIONS_MAN = Arrays.asList("企业主", "高管", "金融从业者", "律师", "医生", "工程师", "程序员", "设计师", "公务员", "自由职业");
    static final List<String> OCCUPATIONS_WOMAN = Arrays.asList("学生", "模特", "空乘", "教师", "护士", "设计师", "白领", "主播", "演员", "自由职业");
    /** Statements on sex that a user may pick (/app/common/sexView). */
    static final List<String> SEX_VIEWS = Arrays.asList("顺其自然", "婚前不可以", "感情到了就可以", "保守", "开放");
    /** What a user may expect of a partner, by the partner's gender (/app/label/labelList). */
    static final List<String> LABELS_MEN = Arrays.asList("成熟稳重", "幽默风趣", "事业有成", "阳光帅气", "体贴温柔");
    static final List<String> LABELS_WOMEN = Arrays.asList("温柔体贴", "知性优雅", "活泼可爱", "独立自信", "气质出众");
    /** Date themes (/app/invite/themeList). */
    static final List<String> THEMES = Arrays.asList("吃饭", "看电影", "旅行", "运动", "唱歌", "逛街");
    /** Profile fields that the registration and profile screens post. */
    static final Set<String> NOT_PROFILE = Set.of("id", "phone", "account", "code", "gender", "headImg", "clientId", "deviceType", "deviceName", "loginMed", "openId");

    /** The membership plans: id, name, price (yuan), coinNum, day, vipGrade, vipType. */
    final List<Map<String, Object>> plans = new ArrayList<>();
    /** Orders made by joinMember; a payment never completes here, so they stay unpaid. */
    final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    /** QQ/WeChat openId → uid of the account it is bound to. */
    final Map<String, String> openIds = new ConcurrentHashMap<>();
    private final AtomicInteger nextAlbumId = new AtomicInteger(1);

    LoginApi(ApiServer server) {
        Store store = server.store;
        plan(1, "月度会员", 98, 30, "普通会员", 1);
        plan(2, "季度会员", 268, 90, "高级会员", 2);
        plan(3, "年度会员", 898, 365, "至尊会员", 5);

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
            return ok(session(store.signIn(user)));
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
            return ok(session(store.signIn(user)));
        });

        // QQ/WeChat sign-in: the account bound to the openId, or 1037 "bind a phone first".
        server.route("/app/user/openIdValid", r -> {
            Store.User user = store.userByUid(openIds.get(r.param("openId")));
            return user == null ? fail(1037, "请先绑定手机号") : ok(session(store.signIn(user)));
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
            return ok(session(store.signIn(user)));
        });

        // The session again, for an app that starts with one stored.
        server.route("/app/user/userCache", r -> r.user == null
                ? fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录")
                : ok(session(r.user)));

        // The profile: the first step after registration and the older profile screen.
        server.route("/app/user/modifyUser", r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录");
            }
            saveProfile(r.user, r);
            return ok(null);
        });
        server.route("/app/personal/updateUser", r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录");
            }
            saveProfile(r.user, r);
            return ok(null);
        });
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
        // Album photos by their comma-joined URLs: one photo answers an entry, several a list.
        server.route("/app/personCenter/addAlbum", r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> added = new ArrayList<>();
            for (String url : r.param("fileUrl").split(",")) {
                if (!url.trim().isEmpty()) {
                    Map<String, Object> photo = new LinkedHashMap<>();
                    photo.put("id", nextAlbumId.getAndIncrement());
                    photo.put("fileUrl", url.trim());
                    photo.put("fileType", 1);
                    photo.put("imgUrl", url.trim());
                    r.user.albums.add(photo);
                    added.add(photo);
                }
            }
            if (added.isEmpty()) {
                return fail(1, "请选择照片");
            }
            return ok(added.size() == 1 ? added.get(0) : added);
        });

        // Choice lists.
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
        server.route("/app/label/labelList", r -> ok(named(r.intParam("gender", 2) == 1 ? LABELS_MEN : LABELS_WOMEN)));
        server.route("/app/invite/themeList", r -> ok(named(THEMES)));

        // Membership plans and orders; an order is made unpaid and stays so.
        server.route("/app/member/list", r -> ok(Map.of("list", plans)));
        server.route("/app/order/memberList", r -> ok("2".equals(r.param("type")) ? plans : new ArrayList<>()));
        ApiServer.Route join = r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录");
            }
            Map<String, Object> plan = null;
            for (Map<String, Object> p : plans) {
                if (p.get("id").equals(r.intParam("id", -1))) {
                    plan = p;
                }
            }
            if (plan == null) {
                return fail(1, "请选择充值额");
            }
            int payType = r.intParam("type", 2);
            String orderNo = "M" + System.currentTimeMillis() + orders.size();
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderNo", orderNo);
            order.put("uid", r.user.uid);
            order.put("planId", plan.get("id"));
            order.put("price", plan.get("price"));
            order.put("payType", payType);
            order.put("paid", false);
            orders.add(order);
            if (payType == 2) {
                return ok("app_id=standin&out_trade_no=" + orderNo + "&total_amount=" + plan.get("price")
                        + "&subject=" + plan.get("name"));
            }
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "wxstandin");
            wx.put("partnerid", "standin");
            wx.put("prepayid", orderNo);
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", (int) (System.currentTimeMillis() / 1000));
            wx.put("sign", Integer.toHexString(orderNo.hashCode()));
            return ok(ApiServer.GSON.toJson(wx));
        };
        server.route("/app/member/joinMember", join);
        server.route("/app/order/joinMember", join);
    }

    private void plan(int id, String name, int price, int day, String vipGrade, int vipType) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("name", name);
        p.put("price", price);
        p.put("coinNum", price);
        p.put("day", day);
        p.put("vipGrade", vipGrade);
        p.put("vipType", vipType);
        plans.add(p);
    }

    private static String phoneOf(ApiServer.Request r) {
        return r.param("phone").isEmpty() ? r.param("account") : r.param("phone");
    }

    /** Keeps the posted profile fields; nickName and headImg also on the user itself. */
    private static void saveProfile(Store.User user, ApiServer.Request r) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!NOT_PROFILE.contains(e.getKey())) {
                user.profile.put(e.getKey(), e.getValue());
                user.setField(e.getKey(), e.getValue());
            }
        }
        if (!r.param("nickName").isEmpty()) {
            user.nickName = r.param("nickName");
        }
        if (!r.param("headImg").isEmpty()) {
            user.headImg = r.param("headImg");
        }
    }

    /** A list as [{id, name}], ids counted from 1. */
    private static List<Map<String, Object>> named(List<String> names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            list.add(Map.of("id", i + 1, "name", names.get(i)));
        }
        return list;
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
