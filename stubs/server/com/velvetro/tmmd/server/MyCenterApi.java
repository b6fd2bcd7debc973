// Stand-in for the app's own API server: the "mine" area (my profile pages, album,
// verification, settings, follow lists, visitors, blacklist, traits, coins, cash, withdrawals,
// membership and orders). Profile edits are LoginApi's, the follow toggle NewsApi's, blocking and
// evaluations HomeApi's.
package com.velvetro.tmmd.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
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

/**
 * State kept on Store.User (profile, album, verification, money, follows, visitors, traits,
 * ledgers) so that the other areas see it; this class keeps the trait posts, the settings, the
 * orders and the feedback. Orders are recorded unpaid: nothing here ever marks one paid, so
 * membership and bought coins come only from a payment, which the billing stand-ins never make.
 */
public class MyCenterApi {

    /** Visitors an unpaid user may see on /app/personCenter/visitList. */
    static final int FREE_VISITORS = 3;
    static final int ALBUM_MAX = 20;

    /** The trait catalogue: id, qualityName, qualityClass, gender ("1" men's, "2" women's). */
    private static final List<Map<String, Object>> TRAITS = new ArrayList<>();

    static {
        String[][] men = {{"外形", "高大", "阳光", "健硕", "斯文"}, {"性格", "幽默", "稳重", "体贴", "大方"}, {"生活", "爱旅行", "会做饭", "爱运动", "有车"}};
        String[][] women = {{"外形", "长发", "甜美", "高挑", "气质"}, {"性格", "温柔", "活泼", "独立", "知性"}, {"生活", "爱旅行", "会做饭", "爱读书", "爱宠物"}};
        addTraits(1, "1", men);
        addTraits(101, "2", women);
    }

    private static void addTraits(int firstId, String gender, String[][] classes) {
        int id = firstId;
        for (String[] c : classes) {
            for (int i = 1; i < c.length; i++) {
                TRAITS.add(map("id", id++, "qualityName", c[i], "qualityClass", c[0], "gender", gender, "imgUrl", ""));
            }
        }
    }

    /** Coin packages (/app/order/memberList type 3): id, coins, price in yuan, discount in yuan. */
    private static final int[][] COIN_PACKAGES = {{301, 60, 6, 0}, {302, 300, 30, 0}, {303, 680, 68, 2}, {304, 1280, 128, 8}};
    /** VIP plans: id, level 1..5, price in yuan, coins given, days. */
    private static final int[][] VIP_PLANS = {{201, 1, 30, 0, 30}, {202, 2, 88, 100, 90}, {203, 3, 168, 300, 180}, {204, 4, 298, 600, 365}, {205, 5, 598, 1500, 730}};
    private static final String[] VIP_NAMES = {"", "黄铜VIP", "白银VIP", "黄金VIP", "钻石VIP", "黑金VIP"};
    /** Membership tiers (/app/member/list): id, price in yuan, days. */
    private static final int[][] MEMBER_TIERS = {{101, 68, 30}, {102, 168, 90}, {103, 298, 180}, {104, 498, 365}};
    private static final String[] MEMBER_NAMES = {"1个月", "3个月", "6个月", "12个月"};
    /** The help questions and their answers. */
    private static final int QUESTION_IDS = 9000;
    private static final String[][] QUESTIONS = {
            {"如何成为会员？", "在「我的」-「会员中心」选择套餐并完成支付即可成为会员。"},
            {"如何进行视频认证？", "在「我的」点击视频认证，录制一段5-30秒的视频并提交，审核通过后即完成认证。"},
            {"如何提现？", "在「我的钱包」点击提现，填写支付宝账号和姓名，选择金额后提交，审核通过后到账。"},
            {"如何修改手机号？", "在「设置」-「手机号」中获取新手机号的验证码，验证后即可更换。"}};
    /** Settings of /app/setting/*, with their values before any change. */
    private static final String[][] SETTINGS = {{"notDisturb", "2"}, {"messageDisturb", "1"}, {"diaryDisturb", "1"}, {"inviteDisturb", "1"},
            {"applyDisturb", "1"}, {"contactDisturb", "1"}, {"infoStatus", "1"}, {"listHid", "2"}, {"contactHid", "2"}, {"dateHid", "2"}};

    private final ApiServer server;
    private final Store store;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Trait posts: id, userId, qualityId, fileUrl, imgUrl, likes, createTime. */
    private final List<Map<String, Object>> posts = new CopyOnWriteArrayList<>();
    private final Map<Integer, Set<String>> postLikes = new ConcurrentHashMap<>();
    /** Owners and likers of each trait, by uid. */
    private final Map<Integer, Set<String>> owners = new ConcurrentHashMap<>();
    private final Map<Integer, Set<String>> likers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();
    /** Orders: id, uid, item, name, amount, payType, channel, status ("unpaid"), createTime. */
    public final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();

    MyCenterApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        profileRoutes();
        albumRoutes();
        verificationRoutes();
        settingRoutes();
        socialRoutes();
        traitRoutes();
        moneyRoutes();
    }

    // ---------------------------------------------------------------- profile

    private void profileRoutes() {
        // My profile page (MeModel).
        signedIn("/app/personCenter/userCenter", (r, u) -> {
            Map<String, Object> d = map("nickName", u.nickName, "headImg", u.headImg, "gender", u.gender, "age", age(u),
                    "height", p(u, "height"), "cityName", p(u, "cityName"), "income", p(u, "income"), "occupation", p(u, "occupation"),
                    "account", u.account, "agreeSee", u.agreeSee, "type", u.type, "vipType", u.vipType,
                    "dueTime", u.dueTime, "faceAuth", u.faceAuth, "videoAuth", u.videoAuth, "authUrl", u.authUrl,
                    "carAuth", u.carAuth, "authCarNum", u.authCarNum, "authCarImg", u.authCarImg, "visitNum", newVisitors(u));
            if (!u.headImg.isEmpty()) {
                d.put("headStatus", 1);
            }
            List<Object> photos = new ArrayList<>();
            for (Map<String, Object> a : u.albums) {
                if ("image".equals(a.get("fileType"))) {
                    photos.add(map("id", a.get("id"), "fileUrl", a.get("fileUrl")));
                }
            }
            d.put("userAlbum", photos);
            d.put("qualityList", traitList(u.traits));
            return ok(d);
        });

        // My centre (MyCenterInfo), the older "mine" tab.
        signedIn("/app/personal/info", (r, u) -> ok(map("nickName", u.nickName, "headImg", u.headImg, "gender", u.gender,
                "type", u.type, "yearVip", u.yearVip, "identityStatus", u.identityStatus, "isAuth", u.faceAuth.isEmpty() ? 2 : 1,
                "age", age(u), "constellation", constellation(p(u, "birthday")), "coinNum", u.coinNum,
                "vocation", p(u, "vocation", p(u, "occupation")), "cityName", p(u, "cityName"), "dueTime", u.dueTime,
                "visitorNum", u.visitors.size(), "invitationCode", member(u) ? "TM" + u.uid : "", "snapNum", snapNum(u),
                "account", u.account, "userAlbums", albumRows(u, u),
                "website", server.url() + "/web/share.html?code=TM" + u.uid, "title", "甜蜜蜜",
                "description", u.nickName + "邀请你一起旅行交友", "thumbImage", u.headImg)));

        // My editable profile.
        Route profile = (r, u) -> {
            Map<String, Object> d = new LinkedHashMap<>(u.profile);
            d.put("nickName", u.nickName);
            d.putIfAbsent("vocation", p(u, "occupation"));
            return ok(d);
        };
        signedIn("/app/personCenter/userInfo", profile);
        signedIn("/app/personal/findByUid", profile);
    }

    // ---------------------------------------------------------------- album

    private void albumRoutes() {
        // New photos: one answers as one item, several as a list.
        signedIn("/app/personCenter/addAlbum", (r, u) -> {
            List<String> urls = split(r.param("fileUrl"));
            if (urls.isEmpty()) {
                return fail(1, "请选择图片");
            }
            if (u.albums.size() + urls.size() > ALBUM_MAX) {
                return fail(1, "相册最多有" + ALBUM_MAX + "张照片或视频");
            }
            List<Map<String, Object>> added = new ArrayList<>();
            for (String url : urls) {
                added.add(addAlbum(u, url, "image", "", 2));
            }
            return ok(added.size() == 1 ? added.get(0) : added);
        });
        signedIn("/app/personal/addAlBum", (r, u) -> {
            List<String> urls = split(r.param("fileUrl"));
            String type = "video".equals(r.param("fileType")) ? "video" : "image";
            if (urls.isEmpty()) {
                return fail(1, "请选择图片或视频");
            }
            if (u.albums.size() + urls.size() > ALBUM_MAX) {
                return fail(1, "相册最多有" + ALBUM_MAX + "张照片或视频");
            }
            int snapchat = r.intParam("snapchat", 2) == 1 ? 1 : 2;
            for (String url : urls) {
                addAlbum(u, url, type, r.param("imgUrl"), snapchat);
            }
            return ok(null);
        });
        Route del = (r, u) -> {
            Map<String, Object> a = album(u, r.intParam("id", -1));
            if (a == null) {
                return fail(1, "照片不存在");
            }
            u.albums.remove(a);
            return ok(null);
        };
        signedIn("/app/personCenter/delAlbum", del);
        signedIn("/app/personal/delAlBum", del);
        // Burn after reading on (1) or off (2).
        signedIn("/app/personal/editAlBum", (r, u) -> {
            Map<String, Object> a = album(u, r.intParam("id", -1));
            if (a == null) {
                return fail(1, "照片不存在");
            }
            a.put("snapchat", r.intParam("snapchat", 2) == 1 ? 1 : 2);
            return ok(null);
        });
        // fileType 2: the verification video in review; else my photos.
        signedIn("/app/personCenter/userAlbum", (r, u) -> {
            List<Object> list = new ArrayList<>();
            if ("2".equals(r.param("fileType"))) {
                if (u.videoAuth == 2) {
                    list.add(map("id", 0, "fileUrl", u.authUrl));
                }
            } else {
                for (Map<String, Object> a : u.albums) {
                    if ("image".equals(a.get("fileType"))) {
                        list.add(map("id", a.get("id"), "fileUrl", a.get("fileUrl")));
                    }
                }
            }
            return ok(list);
        });
        // Restores my burned photos for every viewer.
        signedIn("/app/user/photoRecovery", (r, u) -> {
            u.burned.clear();
            return ok(null);
        });
    }

    /** The owner's album as a viewer sees it (UserAlbumsBean): isSnap 1 once the viewer burned an item. */
    static List<Map<String, Object>> albumRows(Store.User owner, Store.User viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : owner.albums) {
            Map<String, Object> row = new LinkedHashMap<>(a);
            row.putIfAbsent("type", 0);
            row.put("isSnap", viewer != null && owner.burned.contains(viewer.uid + "/" + a.get("id")) ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }

    private Map<String, Object> addAlbum(Store.User u, String url, String type, String imgUrl, int snapchat) {
        Map<String, Object> a = new ConcurrentHashMap<>(map("id", nextId.getAndIncrement(), "fileUrl", url, "fileType", type,
                "imgUrl", imgUrl == null ? "" : imgUrl, "snapchat", snapchat));
        u.albums.add(a);
        return a;
    }

    private static Map<String, Object> album(Store.User u, int id) {
        for (Map<String, Object> a : u.albums) {
            if (Integer.valueOf(id).equals(a.get("id"))) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- verification

    private void verificationRoutes() {
        // A verification video goes to review; no one reviews here, so it stays in review.
        signedIn("/app/personCenter/videoAuth", (r, u) -> {
            if (r.param("fileUrl").isEmpty()) {
                return fail(1, "请上传视频");
            }
            if (u.videoAuth == 2) {
                return fail(1, "视频认证审核中");
            }
            u.authUrl = r.param("fileUrl");
            u.videoAuth = 2;
            return ok(null);
        });
        signedIn("/app/personCenter/carAuth", (r, u) -> {
            if (r.param("authCarNum").trim().isEmpty() || r.param("authCarImg").isEmpty()) {
                return fail(1, "请填写车牌号并上传行驶证照片");
            }
            u.authCarNum = r.param("authCarNum").trim();
            u.authCarImg = r.param("authCarImg");
            u.carAuth = 2;
            return ok(null);
        });
        signedIn("/app/user/identityAuth", (r, u) -> {
            if (r.param("realName").trim().isEmpty() || !r.param("idCard").matches("\\d{17}[\\dXx]")) {
                return fail(1, "请填写正确的姓名和身份证号");
            }
            u.profile.put("realName", r.param("realName").trim());
            u.identityStatus = 2;
            return ok(null);
        });
    }

    // ---------------------------------------------------------------- settings and account

    private void settingRoutes() {
        signedIn("/app/personCenter/agreeSee", (r, u) -> {
            String v = r.param("agreeSee");
            if (!v.equals("1") && !v.equals("2")) {
                return fail(1, "参数错误");
            }
            u.set("agreeSee", v);
            return ok(null);
        });
        signedIn("/app/setting/setDetails", (r, u) -> {
            Map<String, String> s = settings(u);
            Map<String, Object> d = map("id", u.uid, "userId", u.uid, "updateTime", s.getOrDefault("updateTime", ""));
            for (String[] kv : SETTINGS) {
                String v = s.get(kv[0]);
                d.put(kv[0], kv[0].endsWith("Disturb") ? (Object) Integer.parseInt(v) : v);
            }
            return ok(d);
        });
        Route set = (r, u) -> {
            Map<String, String> s = settings(u);
            String name = r.param("name");
            String value = r.param("status");
            if (!s.containsKey(name) || (!value.equals("1") && !value.equals("2"))) {
                return fail(1, "参数错误");
            }
            s.put(name, value);
            s.put("updateTime", now());
            return ok(null);
        };
        signedIn("/app/setting/push", set);
        signedIn("/app/setting/invisible", set);

        signedIn("/app/user/loginOut", (r, u) -> {
            store.signOut(u);
            return ok(null);
        });
        // The new phone, proved by the code sent to it; the session ends.
        signedIn("/app/user/editPhone", (r, u) -> {
            String phone = r.param("account");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return fail(1, "请输入正确的手机号");
            }
            if (phone.equals(u.account)) {
                return fail(1, "新手机号与原手机号相同");
            }
            if (!store.takeSmsCode(phone, r.param("code"))) {
                return fail(1, "验证码错误");
            }
            if (!store.changePhone(u, phone)) {
                return fail(1, "该手机号已注册");
            }
            store.signOut(u);
            return ok(null);
        });
        signedIn("/app/user/cancelAccount", (r, u) -> {
            u.cancelled = true;
            store.signOut(u);
            return ok(null);
        });
        signedIn("/app/common/requirement", (r, u) -> {
            if (r.param("content").trim().isEmpty()) {
                return fail(1, "请输入反馈内容");
            }
            feedback.add(map("uid", u.uid, "content", r.param("content").trim(), "contact", r.param("contact"), "createTime", now()));
            return ok(null);
        });

        // Help questions are numbered from QUESTION_IDS so that their page (/web/news/info.html)
        // tells them from the banner news that the old home's carousel opens at the same path.
        server.route("/app/news/questionList", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < QUESTIONS.length; i++) {
                list.add(map("id", QUESTION_IDS + i + 1, "title", QUESTIONS[i][0]));
            }
            return ok(list);
        });
        server.route("/web/news/info.html", r -> {
            int i = r.intParam("id", 0) - QUESTION_IDS - 1;
            if (i < 0 || i >= QUESTIONS.length) {
                return server.track().articlePage(r.param("id"));
            }
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + QUESTIONS[i][0] + "</h3><p>"
                    + QUESTIONS[i][1] + "</p></body></html>";
            return ApiServer.bytes(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private Map<String, String> settings(Store.User u) {
        return settings.computeIfAbsent(u.uid, k -> {
            Map<String, String> s = new ConcurrentHashMap<>();
            for (String[] kv : SETTINGS) {
                s.put(kv[0], kv[1]);
            }
            return s;
        });
    }

    // ---------------------------------------------------------------- follows, visitors, blacklist

    private void socialRoutes() {
        // Following itself is NewsApi's toggle; these read what it keeps on Store.User.
        signedIn("/app/follow/focusStatus", (r, u) -> ok(u.follows.contains(r.param("userId")) ? "1" : "2"));
        signedIn("/app/follow/focusCount", (r, u) -> ok(map("followNum", u.follows.size(), "fansNum", u.fans.size())));
        signedIn("/app/follow/list", (r, u) -> ok(friends(u, reversed(new ArrayList<>(u.follows)), r.param("nickName"))));
        signedIn("/app/follow/fans", (r, u) -> ok(friends(u, reversed(new ArrayList<>(u.fans)), r.param("nickName"))));
        signedIn("/app/userFollow/followList", (r, u) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User o : users(reversed(new ArrayList<>(u.follows)))) {
                Map<String, Object> row = userRow(o);
                row.put("cityName", p(o, "cityName"));
                row.put("followType", 1);
                rows.add(row);
            }
            return ok(page(rows, r));
        });

        // My visitors, newest first (the older screen shows them all and gates on its own).
        signedIn("/app/visitor/list", (r, u) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User o : visitors(u)) {
                rows.add(map("id", o.uid, "nickName", o.nickName, "headImg", o.headImg, "gender", o.gender, "age", age(o),
                        "type", o.type, "yearVip", o.yearVip, "updateTime", time(u.visitors.get(o.uid))));
            }
            return ok(page(rows, r));
        });
        // My visitors; without membership (men) or video verification (women) only the first few.
        signedIn("/app/personCenter/visitList", (r, u) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User o : visitors(u)) {
                Map<String, Object> row = userRow(o);
                row.put("updateTime", time(u.visitors.get(o.uid)));
                rows.add(row);
            }
            u.visitorsSeen = System.currentTimeMillis();
            int total = rows.size();
            if (!member(u)) {
                rows = rows.subList(0, Math.min(FREE_VISITORS, rows.size()));
            }
            Map<String, Object> page = page(rows, r);
            page.put("total", total);
            return ok(page);
        });

        signedIn("/app/system/blackList", (r, u) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User o : users(u.blacks)) {
                Map<String, Object> row = userRow(o);
                row.put("cityName", p(o, "cityName"));
                rows.add(row);
            }
            return ok(page(rows, r));
        });
    }

    /** The rows of the older friend lists (FriendFollowInfo); followFlag 1 while I follow them. */
    private List<Object> friends(Store.User me, Collection<String> uids, String nickName) {
        List<Object> rows = new ArrayList<>();
        for (Store.User o : users(uids)) {
            if (!nickName.isEmpty() && !o.nickName.contains(nickName)) {
                continue;
            }
            rows.add(map("id", o.uid, "nickName", o.nickName, "headImg", o.headImg, "gender", o.gender, "age", age(o),
                    "city", p(o, "cityName"), "constellation", constellation(p(o, "birthday")), "vocation", p(o, "vocation", p(o, "occupation")),
                    "identityStatus", o.identityStatus, "type", o.type, "activeTime", o.token != null ? "在线" : "离线",
                    "followFlag", me.follows.contains(o.uid) ? 1 : 0));
        }
        return rows;
    }

    private List<Store.User> visitors(Store.User u) {
        List<Store.User> list = users(u.visitors.keySet());
        list.sort(Comparator.comparing((Store.User o) -> u.visitors.getOrDefault(o.uid, 0L)).reversed());
        return list;
    }

    private static int newVisitors(Store.User u) {
        int n = 0;
        for (long t : u.visitors.values()) {
            if (t > u.visitorsSeen) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- traits

    private void traitRoutes() {
        // The traits of a gender by class: the catalogue, or those a user owns or likes.
        signedIn("/app/quality/findQualityList", (r, u) -> {
            String gender = r.param("gender");
            Set<Integer> only = null;
            if (!r.param("userId").isEmpty()) {
                Store.User of = store.userByUid(r.param("userId"));
                if (of == null) {
                    return fail(1, "用户不存在");
                }
                only = gender.equals(String.valueOf(of.gender)) ? of.traits : of.likedTraits;
            }
            Map<String, List<Object>> byClass = new LinkedHashMap<>();
            for (Map<String, Object> t : TRAITS) {
                int id = (Integer) t.get("id");
                if (t.get("gender").equals(gender) && (only == null || only.contains(id))) {
                    byClass.computeIfAbsent((String) t.get("qualityClass"), k -> new ArrayList<>()).add(trait(id));
                }
            }
            List<Object> groups = new ArrayList<>();
            byClass.forEach((c, list) -> groups.add(map("qualityClass", c, "list", list)));
            return ok(groups);
        });
        // The traits I like (registration), comma-separated ids of the other gender's traits.
        signedIn("/app/quality/addQualityLike", (r, u) -> {
            List<Integer> ids = new ArrayList<>();
            for (String s : split(r.param("qualityIds"))) {
                Map<String, Object> t = traitOf(s);
                if (t == null || t.get("gender").equals(String.valueOf(u.gender))) {
                    return fail(1, "特质不存在");
                }
                ids.add((Integer) t.get("id"));
            }
            if (ids.isEmpty()) {
                return fail(1, "请选择特质");
            }
            for (int id : ids) {
                like(u, id, true);
            }
            return ok(null);
        });
        signedIn("/app/quality/qualityLike", (r, u) -> {
            Map<String, Object> t = traitOf(r.param("qualityId"));
            if (t == null) {
                return fail(1, "特质不存在");
            }
            like(u, (Integer) t.get("id"), "1".equals(r.param("status")));
            return ok(null);
        });
        signedIn("/app/quality/qualityStatus", (r, u) -> {
            Map<String, Object> t = traitOf(r.param("qualityId"));
            return t == null ? fail(1, "特质不存在") : ok(u.likedTraits.contains(t.get("id")) ? "1" : "2");
        });
        signedIn("/app/quality/userList", (r, u) -> {
            Map<String, Object> t = traitOf(r.param("qualityId"));
            if (t == null) {
                return fail(1, "特质不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User o : users(likers.getOrDefault(t.get("id"), Collections.emptySet()))) {
                Map<String, Object> row = userRow(o);
                row.put("height", p(o, "height"));
                row.put("income", p(o, "income"));
                row.put("occupation", p(o, "occupation"));
                row.put("distance", p(o, "cityName"));
                row.put("newUser", 0);
                rows.add(row);
            }
            return ok(page(rows, r));
        });

        // Makes a trait of my gender mine; with files it is also a post about it.
        signedIn("/app/qualityDynamic/saveQualityDynamic", (r, u) -> {
            Map<String, Object> t = traitOf(r.param("qualityId"));
            if (t == null) {
                return fail(1, "特质不存在");
            }
            int id = (Integer) t.get("id");
            if (!t.get("gender").equals(String.valueOf(u.gender))) {
                return fail(1, "只能添加同性别的特质");
            }
            u.traits.add(id);
            owners.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(u.uid);
            if (!r.param("fileUrl").isEmpty()) {
                posts.add(new ConcurrentHashMap<>(map("id", nextId.getAndIncrement(), "userId", u.uid, "qualityId", id,
                        "fileUrl", r.param("fileUrl"), "imgUrl", r.param("imgUrl"), "likes", 0, "createTime", now())));
            }
            return ok(null);
        });
        // Posts about a trait, newest first; only a user's when userId is sent.
        signedIn("/app/qualityDynamic/selectQualityDynamicById", (r, u) -> {
            int qualityId = r.intParam("qualityId", -1);
            String userId = r.param("userId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : posts) {
                if (post.get("qualityId").equals(qualityId) && (userId.isEmpty() || post.get("userId").equals(userId))) {
                    rows.add(0, post);
                }
            }
            return ok(page(rows, r));
        });
        signedIn("/app/qualityDynamic/deleteQualityDynamic", (r, u) -> {
            Map<String, Object> post = post(r.intParam("id", -1));
            if (post == null || !u.uid.equals(post.get("userId"))) {
                return fail(1, "动态不存在");
            }
            posts.remove(post);
            return ok(null);
        });
        signedIn("/app/qualityDynamic/saveQualityDynamicLikeRecordsInfo", (r, u) -> {
            Map<String, Object> post = post(r.intParam("id", -1));
            if (post == null) {
                return fail(1, "动态不存在");
            }
            if (!postLikes.computeIfAbsent((Integer) post.get("id"), k -> ConcurrentHashMap.newKeySet()).add(u.uid)) {
                return fail(1, "已经赞过了");
            }
            post.put("likes", (Integer) post.get("likes") + 1);
            return ok(null);
        });
    }

    private void like(Store.User u, int id, boolean like) {
        Set<String> set = likers.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        if (like) {
            u.likedTraits.add(id);
            set.add(u.uid);
        } else {
            u.likedTraits.remove(id);
            set.remove(u.uid);
        }
    }

    private Map<String, Object> post(int id) {
        for (Map<String, Object> post : posts) {
            if (post.get("id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    private static Map<String, Object> traitOf(String id) {
        for (Map<String, Object> t : TRAITS) {
            if (String.valueOf(t.get("id")).equals(id.trim())) {
                return t;
            }
        }
        return null;
    }

    /** One trait as the app reads it, with how many own it and how many like it. */
    Map<String, Object> trait(int id) {
        Map<String, Object> t = new LinkedHashMap<>(traitOf(String.valueOf(id)));
        t.put("haveNum", owners.getOrDefault(id, Collections.emptySet()).size());
        t.put("loveNum", likers.getOrDefault(id, Collections.emptySet()).size());
        return t;
    }

    List<Object> traitList(Set<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : TRAITS) {
            if (ids.contains(t.get("id"))) {
                list.add(trait((Integer) t.get("id")));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- coins, cash, membership

    private void moneyRoutes() {
        signedIn("/app/personCenter/coinNum", (r, u) -> ok(map("coinNum", u.coinNum, "money", u.money)));
        signedIn("/app/order/coinList", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (int[] c : COIN_PACKAGES) {
                list.add(map("id", c[0], "coin", c[1], "amount", String.valueOf(c[2])));
            }
            return ok(map("coinNum", u.coinNum, "list", list));
        });
        // Packages on sale: coins (type 3) or VIP plans.
        signedIn("/app/order/memberList", (r, u) -> {
            List<Object> list = new ArrayList<>();
            if ("3".equals(r.param("type"))) {
                for (int[] c : COIN_PACKAGES) {
                    list.add(map("id", c[0], "name", c[1] + "金币", "price", String.valueOf(c[2]), "coinNum", c[3], "chooseType", 0));
                }
            } else {
                for (int[] v : VIP_PLANS) {
                    list.add(map("id", v[0], "name", VIP_NAMES[v[1]] + " " + v[4] + "天", "price", String.valueOf(v[2]), "coinNum", v[3], "vipType", v[1]));
                }
            }
            return ok(list);
        });
        signedIn("/app/member/list", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < MEMBER_TIERS.length; i++) {
                int[] m = MEMBER_TIERS[i];
                list.add(map("id", m[0], "name", MEMBER_NAMES[i], "coinNum", String.valueOf(m[1]), "day", m[2],
                        "vipGrade", "会员" + MEMBER_NAMES[i], "vipType", i + 1));
            }
            return ok(map("dueTime", u.dueTime, "list", list));
        });
        Route order = (r, u) -> {
            Object[] item = item(r.intParam("id", -1));
            if (item == null) {
                return fail(1, "请选择充值额");
            }
            int payType = r.intParam("type", 2);
            String id = String.valueOf(nextId.getAndIncrement());
            orders.add(map("id", id, "uid", u.uid, "item", r.intParam("id", -1), "name", item[0], "amount", item[1],
                    "payType", payType, "channel", r.param("channel"), "status", "unpaid", "createTime", now()));
            // The sign here is a name-based UUID of the order id and price with its dashes
            // removed. WeChat Pay and Alipay expect a signature made with the merchant's key, so
            // neither service would accept these parameters. The WeChat appid is likewise cut from
            // this hash rather than being an id registered with WeChat.
            String sign = UUID.nameUUIDFromBytes((id + item[1]).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            if (payType == 1) {
                // WeChat's parameters, for the WeChat app that pays them.
                return ok(ApiServer.GSON.toJson(map("appid", "wx" + sign.substring(0, 16), "partnerid", "tmmd", "prepayid", "wx" + id,
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", (int) (System.currentTimeMillis() / 1000), "sign", sign)));
            }
            // Alipay's order string.
            return ok("app_id=tmmd&out_trade_no=" + id + "&total_amount=" + item[1] + "&subject=" + item[0] + "&sign=" + sign);
        };
        signedIn("/app/order/joinMember", order);
        signedIn("/app/member/joinMember", order);

        // All coins to cash, two coins a yuan.
        signedIn("/app/order/exchange", (r, u) -> {
            synchronized (u) {
                int coins = u.coinNum;
                if (coins <= 0 || !u.spend(coins, "兑换现金")) {
                    return fail(1, "金币不足");
                }
                u.cash("+", coins / 2, "金币兑换", coins, 0);
            }
            return ok(null);
        });
        // Whether a withdrawal may be asked for: not while one is in review.
        signedIn("/app/order/moneyStatus", (r, u) -> pendingWithdrawal(u) ? fail(1, "你有一笔提现正在审核中") : ok(null));
        // A withdrawal of cash (Store.User.money: gift income, exchanged coins), recorded in review;
        // no one pays it out here. The wallet sends money and the account; the goddess screen sends
        // amount (tens of yuan) and is paid to the Alipay account she bound (GoddessApi).
        signedIn("/app/order/trans", (r, u) -> {
            boolean wallet = r.params.containsKey("money");
            double money;
            String account;
            if (wallet) {
                try {
                    money = Double.parseDouble(r.param("money"));
                } catch (NumberFormatException e) {
                    return fail(1, "请选择提现金额");
                }
                account = r.param("transAccount").trim();
                if (account.isEmpty()) {
                    return fail(1, "请完善提现账号");
                }
                if (r.param("transName").trim().isEmpty()) {
                    return fail(1, "请完善提现人姓名");
                }
            } else {
                String[] alipay = server.goddess().alipay(u.uid);
                money = r.intParam("amount", 0);
                if (alipay == null) {
                    return fail(1, "请先绑定支付宝账号");
                }
                if (money < 10) {
                    return fail(1, "请输入正确提现金额");
                }
                if (money >= 5000) {
                    return fail(1, "单笔最多提现5000元");
                }
                if (money % 10 != 0) {
                    return fail(1, "提现金额只能为10的倍数");
                }
                account = "支付宝 " + alipay[0];
            }
            synchronized (u) {
                if (pendingWithdrawal(u)) {
                    return fail(1, "你有一笔提现正在审核中");
                }
                if (money <= 0 || money > u.money + 1e-9) {
                    return fail(1, wallet ? "当前余额不足" : "可提现金额不足");
                }
                u.cash("-", money, "提现到" + account + "（处理中）", 0, 0);
            }
            return ok(null);
        });
        signedIn("/app/order/moneyList", (r, u) -> ok(page(reversed(u.moneyBills), r)));
        signedIn("/app/order/billList", (r, u) -> ok(page(reversed(u.coinBills), r)));
    }

    /** The name and price (yuan) of a package, plan or tier. */
    private static Object[] item(int id) {
        for (int[] c : COIN_PACKAGES) {
            if (c[0] == id) {
                return new Object[]{c[1] + "金币", String.valueOf(c[2])};
            }
        }
        for (int[] v : VIP_PLANS) {
            if (v[0] == id) {
                return new Object[]{VIP_NAMES[v[1]], String.valueOf(v[2])};
            }
        }
        for (int i = 0; i < MEMBER_TIERS.length; i++) {
            if (MEMBER_TIERS[i][0] == id) {
                return new Object[]{"会员" + MEMBER_NAMES[i], String.valueOf(MEMBER_TIERS[i][1])};
            }
        }
        return null;
    }

    private static boolean pendingWithdrawal(Store.User u) {
        for (Map<String, Object> b : u.moneyBills) {
            if ("-".equals(b.get("type")) && Integer.valueOf(0).equals(b.get("status"))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    private interface Route {
        ApiServer.Reply handle(ApiServer.Request r, Store.User u) throws Exception;
    }

    /** A route for a signed-in user whose account still exists. */
    private void signedIn(String path, Route route) {
        server.route(path, r -> r.user == null || r.user.cancelled
                ? fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录")
                : route.handle(r, r.user));
    }

    /** Members (men) and video-verified women: the paid and verified states. */
    static boolean member(Store.User u) {
        return u.gender == 1 ? u.type == 1 : u.type == 2;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A user in a list: userId, nickName, headImg, gender, age, type, vipType. */
    private static Map<String, Object> userRow(Store.User o) {
        return map("userId", o.uid, "nickName", o.nickName, "headImg", o.headImg, "gender", o.gender, "age", age(o),
                "type", o.type, "vipType", o.vipType);
    }

    private List<Store.User> users(Collection<String> uids) {
        List<Store.User> list = new ArrayList<>();
        for (String uid : uids) {
            Store.User o = store.userByUid(uid);
            if (o != null && !o.cancelled) {
                list.add(o);
            }
        }
        return list;
    }

    /** One page of rows ({"data": rows}) by pageNum (from 1) and pageSize. */
    private static Map<String, Object> page(List<? extends Object> rows, ApiServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.max(0, (r.intParam("pageNum", 1) - 1) * size);
        List<Object> data = from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        return map("data", data);
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    private static String p(Store.User u, String key) {
        return p(u, key, "");
    }

    private static String p(Store.User u, String key, String fallback) {
        String v = u.profile.get(key);
        return v == null || v.isEmpty() ? fallback : v;
    }

    private static int snapNum(Store.User u) {
        Set<String> viewers = ConcurrentHashMap.newKeySet();
        for (String b : u.burned) {
            viewers.add(b.split("/")[0]);
        }
        return viewers.size();
    }

    /** Whole years since the birthday (yyyy-MM-dd), or 0. */
    static int age(Store.User u) {
        try {
            return Period.between(LocalDate.parse(p(u, "birthday")), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String constellation(String birthday) {
        try {
            LocalDate d = LocalDate.parse(birthday);
            int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
            String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
            int m = d.getMonthValue();
            return d.getDayOfMonth() < starts[m - 1] ? names[m - 1] : names[m];
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String time(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
