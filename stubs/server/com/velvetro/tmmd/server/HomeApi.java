// Stand-in for the app's own API server: the home lists, user profiles, what viewers unlock,
// greetings and applications, blocks, evaluations. Follows and chat gifts are NewsApi's, posts
// (diaries) TrackApi's, albums MyCenterApi's, reports InviteApi's.
package com.velvetro.tmmd.server;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static com.velvetro.tmmd.server.ApiServer.fail;
import static com.velvetro.tmmd.server.ApiServer.ok;

class HomeApi {
    static final int SEE_PHONE_COINS = 38;
    /** Unlocking a profile's contact details or a chat without a free chance. */
    static final int UNLOCK_COINS = 120;
    static final int HELLOS_PER_DAY = 10;
    /** Verification videos a non-member may watch a day. */
    static final int VIDEOS_PER_DAY = 5;
    /** Women's profiles a non-member man may open a day (old profile). */
    static final int PROFILES_PER_DAY = 10;
    /** Free contact or chat unlocks of a member a day. */
    static final int FREE_CHATS_PER_DAY = 3;
    /** The six rating tags of the old profile. */
    static final List<String> TAGS = Arrays.asList("礼貌", "有趣", "大方", "爽快", "口嗨", "不礼貌");

    private final ApiServer server;
    private final Store store;

    /** viewer uid -> uids whose phone the viewer paid to see / whose contact details or chat the viewer unlocked. */
    private final Map<String, Set<String>> seenPhones = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> unlocked = new ConcurrentHashMap<>();
    /** What users sent: phone/contact/profile applications, ratings (evaluations). Greetings and
     * applications also reach the receiver's messages (NewsApi). */
    private final List<Map<String, Object>> applications = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> ratings = new CopyOnWriteArrayList<>();
    private final Map<String, String> deviceIds = new ConcurrentHashMap<>();
    /** Per-day counters and per-day sets, keyed "kind:uid:date". */
    private final Map<String, Integer> daily = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> dailySets = new ConcurrentHashMap<>();

    HomeApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        homeRoutes();
        profileRoutes();
        oldProfileRoutes();
    }

    // ---------------------------------------------------------------- home lists

    private void homeRoutes() {
        // Opposite-gender users for the home tabs: sort near|up|new, optional filters, pages.
        server.route("/app/home/home", r -> {
            Store.User me = viewer(r);
            List<Store.User> users = visible(me, r.param("userId"));
            int gender = r.intParam("gender", 0);
            int minAge = r.intParam("minAge", 0);
            int maxAge = r.intParam("maxAge", 0);
            boolean videoAuth = r.intParam("videoAuth", 0) == 1;
            boolean member = r.intParam("type", 0) == 1;
            String income = r.param("income");
            String city = r.param("cityName");
            users = users.stream()
                    .filter(u -> gender == 0 || u.gender == gender)
                    .filter(u -> maxAge == 0 || (age(u) >= minAge && age(u) <= maxAge))
                    .filter(u -> !videoAuth || u.videoAuth == 1)
                    .filter(u -> !member || isMember(u))
                    .filter(u -> income.isEmpty() || income.equals(u.income))
                    .filter(u -> city.isEmpty() || u.cityName.contains(city))
                    .collect(Collectors.toList());
            String sort = r.param("sort");
            if ("new".equals(sort)) {
                users.sort(Comparator.comparingLong((Store.User u) -> u.createdAt).reversed());
            } else if ("near".equals(sort)) {
                users.sort(Comparator.comparingInt((Store.User u) -> me != null && !me.cityName.isEmpty() && me.cityName.equals(u.cityName) ? 0 : 1)
                        .thenComparingDouble(u -> km(me, u) < 0 ? Double.MAX_VALUE : km(me, u)));
            } else {
                // Recommended: members and verified users first, then the newest.
                users.sort(Comparator.comparingInt((Store.User u) -> isMember(u) || u.videoAuth == 1 ? 0 : 1)
                        .thenComparing(Comparator.comparingLong((Store.User u) -> u.createdAt).reversed()));
            }
            return ok(pageOf(users, r, u -> row(me, u)));
        });

        // How many users the membership overlay mentions: in my city (near), new today (new), or all.
        server.route("/app/home/userCount", r -> {
            Store.User me = viewer(r);
            List<Store.User> users = visible(me, null).stream()
                    .filter(u -> me == null || u.gender != me.gender).collect(Collectors.toList());
            String med = r.param("med");
            long count;
            if ("near".equals(med)) {
                count = users.stream().filter(u -> me != null && !me.cityName.isEmpty() && me.cityName.equals(u.cityName)).count();
            } else if ("new".equals(med)) {
                long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                count = users.stream().filter(u -> u.createdAt >= dayStart).count();
            } else {
                count = users.size();
            }
            return ok(String.valueOf(count));
        });

        // Search by nickname or id (search), or the old home's nearby people with filters.
        server.route("/app/home/list", r -> {
            Store.User me = viewer(r);
            List<Store.User> users = visible(me, null);
            if (r.params.containsKey("search")) {
                String q = r.param("search").trim();
                users = users.stream().filter(u -> !q.isEmpty() && (u.nickName.contains(q) || u.uid.equals(q)))
                        .collect(Collectors.toList());
            } else {
                int gender = r.intParam("gender", 0);
                int minAge = r.intParam("minAge", 0);
                int maxAge = r.intParam("maxAge", 0);
                boolean member = r.intParam("type", 0) == 1;
                boolean newUser = r.intParam("newUser", 0) == 1;
                long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
                double lng = parseDouble(r.param("lng"));
                double lat = parseDouble(r.param("lat"));
                if (me != null && lng != 0 && lat != 0) {
                    me.lng = lng;
                    me.lat = lat;
                }
                users = users.stream()
                        .filter(u -> gender == 0 || u.gender == gender)
                        // "不限" sends 150 for both bounds.
                        .filter(u -> maxAge == 0 || maxAge >= 150 || (age(u) >= minAge && age(u) <= maxAge))
                        .filter(u -> !member || isMember(u))
                        .filter(u -> !newUser || u.createdAt >= weekAgo)
                        .sorted(Comparator.comparingDouble(u -> km(me, u) < 0 ? Double.MAX_VALUE : km(me, u)))
                        .collect(Collectors.toList());
            }
            return ok(pageOf(users, r, u -> row(me, u)));
        });

        // The old home's carousel: the banner news of TrackApi (its /app/common/news).
        server.route("/app/home/carouselList", r -> ok(server.track().newsRows()));

        server.route("/app/user/bindDeviceId", r -> {
            if (r.user == null) {
                return notSignedIn();
            }
            deviceIds.put(r.user.uid, r.param("deviceId"));
            return ok(null);
        });
    }

    // ---------------------------------------------------------------- the new profile

    private void profileRoutes() {
        server.route("/app/home/userDetails", r -> {
            Store.User me = viewer(r);
            Store.User u = store.userByUid(r.param("userId"));
            if (u == null) {
                return fail(1, "该用户不存在");
            }
            if (me != null && u.blacks.contains(me.uid)) {
                return fail(1, "对方已将你拉黑");
            }
            visit(me, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickName", u.nickName);
            m.put("headImg", u.headImg);
            m.put("gender", u.gender);
            m.put("age", age(u));
            m.put("income", u.income);
            m.put("height", u.height);
            m.put("weight", u.weight);
            m.put("cityName", u.cityName);
            m.put("occupation", u.occupation);
            m.put("type", isMember(u) ? 1 : u.type);
            m.put("vipType", u.yearVip == 1 ? 2 : 1);
            m.put("videoAuth", u.videoAuth);
            // The verification video once passed (videoAuth 1), the plate of a verified car.
            m.put("authUrl", u.videoAuth == 1 && !u.authUrl.isEmpty() ? u.authUrl : null);
            m.put("authUrlImg", u.videoAuth == 1 && !u.authUrl.isEmpty() ? u.headImg : null);
            m.put("authCarNum", u.carAuth == 1 && !u.authCarNum.isEmpty() ? u.authCarNum : null);
            for (String k : new String[]{"drive", "smoking", "drink", "feeling", "requirement", "sexView"}) {
                m.put(k, u.profile.getOrDefault(k, ""));
            }
            m.put("invite", "");
            m.put("travel", "");
            m.put("followFlag", me != null && me.follows.contains(u.uid) ? 1 : 0);
            m.put("blackFlag", me != null && me.blacks.contains(u.uid));
            m.put("chatFlag", me != null && unlocked(me, u));
            m.put("agreeSee", u.agreeSee);
            boolean seen = me != null && has(seenPhones, me, u);
            m.put("seeFlag", seen);
            m.put("account", seen && u.agreeSee == 1 ? u.account : "");
            m.put("albumList", MyCenterApi.albumRows(u, me));
            m.put("dynamicList", server.track().latestRows(u, me, 3));
            m.put("qualityList", server.myCenter().traitList(u.traits));
            m.put("likeQuality", server.myCenter().traitList(u.likedTraits));
            m.put("giftList", server.news().giftsReceived(u.uid));
            return ok(m);
        });

        server.route("/app/home/sayHello", r -> withTarget(r, (me, u) -> {
            String key = key("hello", me);
            int used = daily.getOrDefault(key, 0);
            if (used >= HELLOS_PER_DAY) {
                return fail(1, "今日打招呼次数已用完");
            }
            daily.put(key, used + 1);
            server.news().hello(me.uid, u.uid);
            return ok(String.valueOf(HELLOS_PER_DAY - used - 1));
        }));

        // Her phone number: members only, 38 coins once; nothing is charged while she hides it.
        server.route("/app/home/seePhone", r -> withTarget(r, (me, u) -> {
            if (!isMember(me)) {
                return fail(1, "只有正式会员才可查看她的手机号");
            }
            if (u.agreeSee != 1) {
                return ok("");
            }
            if (!has(seenPhones, me, u)) {
                if (!me.spend(SEE_PHONE_COINS, "查看" + u.nickName + "的手机号")) {
                    return fail(1, "金币不足，请先充值");
                }
                add(seenPhones, me, u);
            }
            return ok(u.account);
        }));

        server.route("/app/home/applyPhone", r -> withTarget(r, (me, u) -> {
            applications.add(record("kind", "phone", "fromUserId", me.uid, "toUserId", u.uid, "content", r.param("content")));
            server.news().applyContact(me.uid, u.uid, r.param("content"));
            return ok(null);
        }));

        // Whether the verification video plays: members always, others five videos a day.
        server.route("/app/home/playVideo", r -> withTarget(r, (me, u) -> {
            if (isMember(me)) {
                return ok(true);
            }
            Set<String> watched = dailySets.computeIfAbsent(key("video", me), k -> ConcurrentHashMap.newKeySet());
            if (watched.contains(u.uid) || watched.size() < VIDEOS_PER_DAY) {
                watched.add(u.uid);
                return ok(true);
            }
            return ok(false);
        }));

        server.route("/app/system/addBlack", r -> withTarget(r, (me, u) -> {
            me.blacks.add(u.uid);
            server.news().unfollow(me.uid, u.uid);
            return ok(null);
        }));
        server.route("/app/system/delBlack", r -> withTarget(r, (me, u) -> {
            me.blacks.remove(u.uid);
            return ok(null);
        }));
    }

    // ---------------------------------------------------------------- the old profile

    private void oldProfileRoutes() {
        server.route("/app/user/loginInfo", r -> {
            if (r.user == null) {
                return notSignedIn();
            }
            Map<String, Object> m = LoginApi.session(r.user);
            m.put("prohibitStatus", 0);
            m.put("prohibitDate", "");
            return ok(m);
        });

        server.route("/app/notice/prohibit", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("prohibitStatus", 0);
            m.put("message", "");
            return ok(m);
        });

        server.route("/app/user/userInfo", r -> {
            Store.User me = viewer(r);
            Store.User u = store.userByUid(r.param("id"));
            if (u == null) {
                return fail(1, "该用户不存在");
            }
            // A non-member man opens a limited number of women's profiles a day.
            boolean limited = me != null && me != u && me.gender == 1 && u.gender == 2 && !isMember(me);
            int overInfo = 0;
            if (limited) {
                Set<String> viewed = dailySets.computeIfAbsent(key("profile", me), k -> ConcurrentHashMap.newKeySet());
                if (!viewed.contains(u.uid)) {
                    if (viewed.size() >= PROFILES_PER_DAY) {
                        return fail(1, "当日查看次数已经用尽");
                    }
                    viewed.add(u.uid);
                }
                overInfo = PROFILES_PER_DAY - viewed.size();
            }
            visit(me, u);
            boolean reveal = me != null && (me == u || (u.contactHid == 2 && (me.gender == 2 || unlocked(me, u))));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Integer.parseInt(u.uid));
            m.put("nickName", u.nickName);
            m.put("headImg", u.headImg);
            m.put("gender", u.gender);
            m.put("age", age(u));
            m.put("constellation", "");
            m.put("type", isMember(u) ? 1 : u.type);
            m.put("yearVip", u.yearVip);
            m.put("identityStatus", u.videoAuth);
            m.put("cityName", u.cityName);
            m.put("cityNum", u.cityName.isEmpty() ? 0 : 1);
            m.put("distance", distance(me, u));
            m.put("height", u.height);
            m.put("weight", u.weight);
            m.put("vocation", u.occupation);
            m.put("activeTime", u.token != null ? "在线" : "");
            m.put("inviteId", 0);
            m.put("warning", 1);
            m.put("themeName", "");
            m.put("labelName", "");
            m.put("autograph", u.autograph);
            m.put("qq", reveal ? u.qq : "");
            m.put("qqFlag", u.qq.isEmpty() ? 2 : 1);
            m.put("wechat", reveal ? u.wechat : "");
            m.put("wechatFlag", u.wechat.isEmpty() ? 2 : 1);
            m.put("phone", reveal && u.agreeSee == 1 ? u.account : "");
            m.put("phoneFlag", u.agreeSee == 1 ? 1 : 2);
            m.put("contactHid", u.contactHid);
            m.put("maleHid", u.gender == 1 && u.contactHid == 1 ? 1 : 2);
            m.put("overChat", freeChatsLeft(me));
            m.put("overInfo", overInfo);
            m.put("lookFlag", limited ? 2 : 1);
            m.put("lookNum", PROFILES_PER_DAY);
            m.put("infoStatus", 1);
            m.put("applyFlag", me != null && applications.stream().anyMatch(a -> "info".equals(a.get("kind"))
                    && me.uid.equals(a.get("fromUserId")) && u.uid.equals(a.get("toUserId"))) ? 1 : 0);
            m.put("followFlag", me != null && me.follows.contains(u.uid) ? 1 : 2);
            m.put("userAlbums", MyCenterApi.albumRows(u, me));
            return ok(m);
        });

        // Contact details: with applyContent the viewer sends a request (and their own contact);
        // without it they unlock: free for women and year members, then a free chance, then coins.
        server.route("/app/user/applyContact", r -> withTarget(r, (me, u) -> {
            if (!r.param("applyContent").isEmpty() || u.contactHid == 1) {
                applications.add(record("kind", "contact", "fromUserId", me.uid, "toUserId", u.uid, "content", r.param("applyContent")));
                server.news().applyContact(me.uid, u.uid, r.param("applyContent"));
                return ok(null);
            }
            return unlock(me, u, false);
        }));

        // A chat: isPay 1 pays 120 coins, 2 uses a free chance.
        server.route("/app/user/beginChat", r -> withTarget(r, (me, u) -> unlock(me, u, r.intParam("isPay", 2) == 1)));

        server.route("/app/user/applyInfo", r -> withTarget(r, (me, u) -> {
            applications.add(record("kind", "info", "fromUserId", me.uid, "toUserId", u.uid, "content", r.param("applyContent")));
            return ok(null);
        }));

        // A burn-after-reading album item seen: kept on the owner (Store.User.burned, "viewer/id").
        server.route("/app/user/photoSnap", r -> withTarget(r, (me, u) -> {
            u.burned.add(me.uid + "/" + r.param("albumId").trim());
            return ok(null);
        }));

        // How often each tag was given to a user (my own centre asks for my uid) and whether I gave one.
        server.route("/app/user/showEvaluate", r -> {
            Store.User me = r.user;
            Store.User u = r.param("userId").isEmpty() ? me : store.userByUid(r.param("userId"));
            if (me == null) {
                return notSignedIn();
            }
            if (u == null) {
                return fail(1, "该用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String tag : TAGS) {
                long n = ratings.stream().filter(e -> u.uid.equals(e.get("userId"))
                        && Arrays.asList(String.valueOf(e.get("details")).split(",")).contains(tag)).count();
                list.add(record("details", tag, "icount", (int) n));
            }
            long mine = ratings.stream().filter(e -> u.uid.equals(e.get("userId")) && me.uid.equals(e.get("fromUserId"))).count();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("evaluateList", list);
            m.put("evaluateNum", (int) mine);
            return ok(m);
        });

        server.route("/app/user/evaluate", r -> withTarget(r, (me, u) -> {
            if (ratings.stream().anyMatch(e -> u.uid.equals(e.get("userId")) && me.uid.equals(e.get("fromUserId")))) {
                return fail(1, "你已评价过此人");
            }
            if (r.param("details").isEmpty()) {
                return fail(1, "至少选择一项评价");
            }
            ratings.add(record("userId", u.uid, "fromUserId", me.uid, "details", r.param("details"), "img", r.param("img")));
            return ok(null);
        }));
    }

    /** Whether the viewer may see her contact details and chat: unlocked, or a chat gift given. */
    private boolean unlocked(Store.User me, Store.User u) {
        return has(unlocked, me, u) || server.news().hasGivenGift(me.uid, u.uid);
    }

    /** A signed-in viewer opened another user's profile (MyCenterApi's visitor lists read it). */
    private static void visit(Store.User me, Store.User u) {
        if (me != null && me != u) {
            u.visitors.put(me.uid, System.currentTimeMillis());
        }
    }

    private ApiServer.Reply unlock(Store.User me, Store.User u, boolean pay) {
        if (unlocked(me, u) || me.gender == 2 || me.yearVip == 1) {
            add(unlocked, me, u);
            return ok(null);
        }
        if (!pay && freeChatsLeft(me) > 0) {
            String key = key("chat", me);
            daily.merge(key, 1, Integer::sum);
            add(unlocked, me, u);
            return ok(null);
        }
        if (!me.spend(UNLOCK_COINS, "解锁" + u.nickName)) {
            return fail(1, "浪花币不足，请先充值");
        }
        add(unlocked, me, u);
        return ok(null);
    }

    private int freeChatsLeft(Store.User me) {
        if (me == null || !isMember(me)) {
            return 0;
        }
        return Math.max(0, FREE_CHATS_PER_DAY - daily.getOrDefault(key("chat", me), 0));
    }

    // ---------------------------------------------------------------- helpers

    interface TargetRoute {
        ApiServer.Reply handle(Store.User me, Store.User target) throws Exception;
    }

    /** Runs a route that needs a signed-in user and another user named by userId. */
    private ApiServer.Reply withTarget(ApiServer.Request r, TargetRoute route) throws Exception {
        if (r.user == null) {
            return notSignedIn();
        }
        Store.User u = store.userByUid(r.param("userId"));
        if (u == null || u == r.user) {
            return fail(1, "该用户不存在");
        }
        return route.handle(r.user, u);
    }

    private static ApiServer.Reply notSignedIn() {
        return fail(ApiServer.NOT_SIGNED_IN, "请先登录");
    }

    /** The signed-in user, or null for a tourist. */
    private Store.User viewer(ApiServer.Request r) {
        return r.user;
    }

    /** Everyone but me, the given uid and users blocked either way. */
    private List<Store.User> visible(Store.User me, String selfUid) {
        return store.users().stream()
                .filter(u -> u != me && !u.uid.equals(selfUid))
                .filter(u -> me == null || (!me.blacks.contains(u.uid) && !u.blacks.contains(me.uid)))
                .collect(Collectors.toList());
    }

    /** One user row of the home lists and the old home (HomeTabDetail, MainListInfo). */
    private Map<String, Object> row(Store.User me, Store.User u) {
        boolean seen = me != null && has(seenPhones, me, u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.parseInt(u.uid));
        m.put("nickName", u.nickName);
        m.put("headImg", u.headImg);
        m.put("gender", u.gender);
        m.put("age", age(u));
        m.put("constellation", "");
        m.put("cityName", u.cityName);
        m.put("city", u.cityName);
        m.put("distance", distance(me, u));
        m.put("activeTime", u.token != null ? "在线" : "");
        m.put("type", isMember(u) ? 1 : u.type);
        m.put("yearVip", u.yearVip);
        m.put("identityStatus", u.videoAuth);
        m.put("videoAuth", u.videoAuth);
        m.put("vocation", u.occupation);
        m.put("albumCount", u.albums.size());
        m.put("infoStatus", 1);
        m.put("followFlag", me != null && me.follows.contains(u.uid) ? 1 : 0);
        m.put("seeFlag", seen);
        m.put("agreeSee", u.agreeSee);
        m.put("account", seen && u.agreeSee == 1 ? u.account : "");
        return m;
    }

    /** {"data": [one page of rows]} of pageNum (from 1) and pageSize (10 by default). */
    private <T> Map<String, Object> pageOf(List<T> all, ApiServer.Request r, java.util.function.Function<T, Map<String, Object>> toRow) {
        int pageNum = Math.max(1, r.intParam("pageNum", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        List<Map<String, Object>> rows = all.stream().skip((long) (pageNum - 1) * pageSize).limit(pageSize)
                .map(toRow).collect(Collectors.toList());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", rows);
        m.put("total", all.size());
        m.put("pageNum", pageNum);
        m.put("pageSize", pageSize);
        return m;
    }

    /** Men: member or year member; women: year member. */
    static boolean isMember(Store.User u) {
        return u != null && (u.yearVip == 1 || (u.gender == 1 && u.type == 1));
    }

    static int age(Store.User u) {
        try {
            return Period.between(LocalDate.parse(u.birthday.trim()), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Kilometres between two users, or -1 when either position is unknown. */
    static double km(Store.User a, Store.User b) {
        if (a == null || b == null || (a.lat == 0 && a.lng == 0) || (b.lat == 0 && b.lng == 0)) {
            return -1;
        }
        double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat);
        double dp = p2 - p1, dl = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static String distance(Store.User a, Store.User b) {
        double km = km(a, b);
        return km < 0 ? "未知" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    private static String key(String kind, Store.User u) {
        return kind + ":" + u.uid + ":" + LocalDate.now();
    }

    private static boolean has(Map<String, Set<String>> rel, Store.User a, Store.User b) {
        return rel.getOrDefault(a.uid, Collections.emptySet()).contains(b.uid);
    }

    private static void add(Map<String, Set<String>> rel, Store.User a, Store.User b) {
        rel.computeIfAbsent(a.uid, k -> ConcurrentHashMap.newKeySet()).add(b.uid);
    }

    private static Map<String, Object> record(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
