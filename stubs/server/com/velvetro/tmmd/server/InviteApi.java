// Stand-in for the app's own API server: invitations (邀约) and invites, playmate recruitments
// (游伴招募) and trips, with their sign-ups and likes; their choice lists (themes, partner labels,
// invite targets) and every kind of report.
package com.velvetro.tmmd.server;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.velvetro.tmmd.server.ApiServer.fail;
import static com.velvetro.tmmd.server.ApiServer.ok;

/**
 * Both generations of the app share these paths: the older screens publish an invitation with
 * /app/invite/release (theme, time, place) and a recruitment with /app/travel/release; the newer
 * ones an invite with /app/invite/publishInvite (destination, target) and a trip with
 * /app/travel/publishTravel. Each kind is kept once and answered with the fields of both.
 *
 * Publishing: a man who is a member (type 1) or a verified woman (type 2) publishes free, up to
 * FREE_PER_DAY a day; anyone else, or past the quota, is asked for coins: release answers 1045
 * (invitations) or 1058 (recruitments) and billRelease takes 120 coins from a man, 500 from a
 * woman; publishInvite and publishTravel take 5 coins. Coins only come from a purchase, so for an
 * unpaid user the gate holds.
 * <p>
 * A sign-up for an invite, and the poster's answer, reach the applicant's and the poster's
 * messages (NewsApi.inviteApplied, inviteAnswered).
 */
class InviteApi {

    static final int FREE_PER_DAY = 3;
    static final int INVITE_NEEDS_PAY = 1045;
    static final int RECRUIT_NEEDS_PAY = 1058;
    static final int PUBLISH_COINS = 5;
    /** The city code of "不限城市" in the city picker. */
    static final int ANY_CITY = 98998;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** The invitation themes (/app/invite/themeList). */
    static final String[] THEMES = {"吃饭", "看电影", "唱歌", "运动健身", "旅行", "逛街", "喝酒", "其他"};
    /** The wished-for partner labels by the partner's gender (/app/label/labelList). */
    static final String[][] LABELS = {
            {"阳光开朗", "成熟稳重", "幽默风趣", "事业有成", "运动达人", "高大帅气"},
            {"温柔体贴", "活泼可爱", "成熟知性", "气质优雅", "清纯学生", "性感迷人"}};
    /** The report reasons (/app/report/reportClass), the same for every kind of report. */
    static final String[] REPORT_REASONS = {"色情低俗", "政治敏感", "违法犯罪", "广告骚扰", "诈骗", "虚假信息", "其他"};
    /** Who an invite is for, by the gender that may apply (0 anyone); targetId is 1, 2, or 3 for anyone. */
    static final String[] TARGETS = {"不限", "只限男士", "只限女士"};

    /** One sign-up (or interest) of a user in a post. status 0 waiting, 1 accepted, 2 refused. */
    static final class Entry {
        int id;
        String uid;
        String img = "";
        String createTime;
        int status;
    }

    /** A published invitation, invite, recruitment or trip. */
    static final class Post {
        int id;
        String uid;
        String createTime;
        /** 1 open, 2 ended. */
        int status = 1;
        final Map<String, Object> fields = new LinkedHashMap<>();
        final List<Entry> entries = Collections.synchronizedList(new ArrayList<>());
        final Set<String> likers = Collections.synchronizedSet(new LinkedHashSet<>());

        String str(String key) {
            Object v = fields.get(key);
            return v == null ? "" : String.valueOf(v);
        }

        Entry entryOf(String uid) {
            synchronized (entries) {
                return entries.stream().filter(e -> e.uid.equals(uid)).findFirst().orElse(null);
            }
        }
    }

    /** A report as the server keeps it. */
    static final class Report {
        String reporter;
        int reportUserId;
        int reportType;
        int reportClassId;
        int dataId;
        String content;
        String createTime;
    }

    final Map<Integer, Post> invites = new ConcurrentHashMap<>();
    final Map<Integer, Post> travels = new ConcurrentHashMap<>();
    final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    /** Posts published free per user and day ("uid/date" -> count). */
    private final Map<String, Integer> freeUsed = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ApiServer server;
    private final Store store;
    private Map<String, Integer> cityIds;

    InviteApi(ApiServer server) {
        this.server = server;
        this.store = server.store;

        server.route("/app/invite/themeList", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < THEMES.length; i++) {
                data.add(idName(i + 1, THEMES[i]));
            }
            return ok(data);
        });

        // The labels of a partner of the given gender; the ids run on across both genders.
        server.route("/app/label/labelList", r -> {
            int gender = r.intParam("gender", 0);
            List<Map<String, Object>> data = new ArrayList<>();
            for (int g = 1; g <= 2; g++) {
                if (gender != 1 && gender != 2 || gender == g) {
                    for (int i = 0; i < LABELS[g - 1].length; i++) {
                        data.add(idName((g - 1) * 100 + i + 1, LABELS[g - 1][i]));
                    }
                }
            }
            return ok(data);
        });

        // Whom an invite is for (LXCityActivity's second step): the ids that publishInvite takes.
        server.route("/app/invite/inviteTarget", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (int id = 1; id <= 3; id++) {
                Map<String, Object> m = idName(id, TARGETS[id % 3]);
                m.put("imgUrl", "");
                data.add(m);
            }
            return ok(data);
        });

        // ---- invitations and invites

        server.route("/app/invite/release", r -> publishInvitation(r, false));
        server.route("/app/invite/billRelease", r -> publishInvitation(r, true));

        server.route("/app/invite/publishInvite", r -> {
            Store.User me = r.user;
            if (me == null) {
                return notSignedIn();
            }
            if (r.param("destination").isEmpty()) {
                return fail(1, "请选择目的地");
            }
            if (r.param("departureTime").isEmpty() || r.param("departureLimit").isEmpty()
                    || r.param("departureMethod").isEmpty()) {
                return fail(1, "请完善出行信息");
            }
            if (r.param("content").isEmpty()) {
                return fail(1, "请输入补充说明");
            }
            if (r.param("imgUrl").isEmpty()) {
                return fail(1, "请上传图片");
            }
            ApiServer.Reply refused = takeFreeOrCoins(me, PUBLISH_COINS);
            if (refused != null) {
                return refused;
            }
            int target = Math.floorMod(r.intParam("targetId", 3), 3);
            Post p = newPost(me, invites);
            p.fields.put("destination", r.param("destination"));
            p.fields.put("address", r.param("destination"));
            p.fields.put("addressId", cityId(r.param("destination")));
            p.fields.put("departureTime", r.param("departureTime"));
            p.fields.put("inviteTime", r.param("departureTime"));
            p.fields.put("departureLimit", r.param("departureLimit"));
            p.fields.put("duration", r.param("departureLimit"));
            p.fields.put("departureMethod", r.param("departureMethod"));
            p.fields.put("targetId", target);
            p.fields.put("target", TARGETS[target]);
            p.fields.put("departureGender", target);
            p.fields.put("content", r.param("content"));
            p.fields.put("imgUrl", r.param("imgUrl"));
            p.fields.put("themeId", 0);
            p.fields.put("themeName", "旅行");
            p.fields.put("labelName", TARGETS[target]);
            return ok(p.id);
        });

        // One page, newest first; the filters: poster's gender, theme, city id (0 = any), or
        // one user's posts (userId).
        server.route("/app/invite/inviteList", r -> {
            List<Post> list = filter(invites, r, "themeId");
            return ok(page(list, r, p -> inviteItem(p, r.user)));
        });

        // A user's invites with who signed up.
        server.route("/app/invite/inviteSelf", r -> {
            String uid = r.param("userId").isEmpty() && r.user != null ? r.user.uid : r.param("userId");
            List<Post> list = newestFirst(invites).stream().filter(p -> p.uid.equals(uid)).collect(Collectors.toList());
            return ok(page(list, r, p -> {
                Map<String, Object> m = inviteItem(p, r.user);
                m.put("inviteUser", entries(p));
                return m;
            }));
        });

        server.route("/app/invite/inviteAlone", r -> {
            Post p = post(invites, r.param("inviteId").isEmpty() ? r.param("id") : r.param("inviteId"));
            if (p == null) {
                return fail(1, "该邀约已删除");
            }
            Map<String, Object> m = inviteItem(p, r.user);
            m.put("loveList", p.likers.stream().map(uid -> {
                Map<String, Object> l = new LinkedHashMap<>();
                Store.User u = store.userByUid(uid);
                l.put("userId", uid);
                l.put("headImg", u == null ? "" : u.headImg);
                return l;
            }).collect(Collectors.toList()));
            Entry mine = r.user == null ? null : p.entryOf(r.user.uid);
            m.put("isWant", mine == null ? 0 : 1);
            return ok(m);
        });

        // Sign up for an invitation with a face photo.
        server.route("/app/invite/addInviteUser", r -> {
            ApiServer.Reply reply = signUp(r, invites, r.param("inviteId"), r.param("inviteImg"), "邀约");
            if (reply.code == 0) {
                applied(r.user, post(invites, r.param("inviteId")));
            }
            return reply;
        });

        // "我感兴趣": interest in an invite, held for the poster's answer (operation).
        server.route("/app/invite/inviteUser", r -> {
            Store.User me = r.user;
            if (me == null) {
                return notSignedIn();
            }
            Post p = post(invites, r.param("inviteId"));
            if (p == null) {
                return fail(1, "该邀约已删除");
            }
            if (p.uid.equals(me.uid)) {
                return fail(1, "不能报名自己的邀约");
            }
            int only = p.fields.get("departureGender") instanceof Integer ? (Integer) p.fields.get("departureGender") : 0;
            if (only != 0 && only != me.gender) {
                return fail(1, only == 1 ? "对方只允许男士报名" : "对方只允许女士报名");
            }
            if (p.status == 2) {
                return fail(1, "该邀约已结束");
            }
            if (p.entryOf(me.uid) == null) {
                addEntry(p, me, "");
                applied(me, p);
            }
            return ok(null);
        });

        // Who signed up, for the poster only.
        server.route("/app/invite/inviteUserList", r -> {
            // the older screen names the invite inviteId, the messages tab's id
            Post p = post(invites, r.param("inviteId").isEmpty() ? r.param("id") : r.param("inviteId"));
            if (p == null) {
                return fail(1, "该邀约已删除");
            }
            if (r.user == null || !p.uid.equals(r.user.uid)) {
                return fail(1, "只有发布者可以查看报名");
            }
            List<Map<String, Object>> all = entries(p);
            int size = Math.max(1, r.intParam("pageSize", all.size() == 0 ? 1 : all.size()));
            int from = Math.max(0, (r.intParam("pageNum", 1) - 1) * size);
            return ok(from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size)));
        });

        // The poster accepts (1) or refuses (2) a sign-up.
        server.route("/app/invite/operation", r -> {
            Post p = post(invites, r.param("inviteId"));
            if (p == null) {
                return fail(1, "该邀约已删除");
            }
            if (r.user == null || !p.uid.equals(r.user.uid)) {
                return fail(1, "只有发布者可以处理报名");
            }
            int status = r.intParam("status", 0);
            if (status != 1 && status != 2) {
                return fail(1, "操作无效");
            }
            synchronized (p.entries) {
                for (Entry e : p.entries) {
                    if (String.valueOf(e.id).equals(r.param("id"))) {
                        e.status = status;
                        server.news().inviteAnswered(e.uid, String.valueOf(p.id), status);
                        return ok(null);
                    }
                }
            }
            return fail(1, "该报名不存在");
        });

        // A like, or taking it back.
        server.route("/app/invite/love", r -> {
            Store.User me = r.user;
            if (me == null) {
                return notSignedIn();
            }
            Post p = post(invites, r.param("inviteId"));
            if (p == null) {
                return fail(1, "该邀约已删除");
            }
            if (p.uid.equals(me.uid)) {
                return fail(1, "自己不能给自己点赞哦");
            }
            if (!p.likers.remove(me.uid)) {
                p.likers.add(me.uid);
            }
            return ok(p.likers.size());
        });

        server.route("/app/invite/endInvite", r -> end(r, invites, r.param("inviteId"), "邀约"));
        server.route("/app/invite/delInvite", r -> delete(r, invites, r.param("inviteId"), "邀约"));

        // ---- recruitments and trips

        server.route("/app/travel/release", r -> publishRecruitment(r, false));
        server.route("/app/travel/billRelease", r -> publishRecruitment(r, true));

        server.route("/app/travel/publishTravel", r -> {
            Store.User me = r.user;
            if (me == null) {
                return notSignedIn();
            }
            if (r.param("startPlace").isEmpty()) {
                return fail(1, "请选择出发地");
            }
            if (r.param("arriveTime").isEmpty()) {
                return fail(1, "请选择出发时间");
            }
            if (r.param("content").isEmpty()) {
                return fail(1, "请选择行程留言");
            }
            if (r.param("imgUrl").isEmpty()) {
                return fail(1, "请选择图片");
            }
            ApiServer.Reply refused = takeFreeOrCoins(me, PUBLISH_COINS);
            if (refused != null) {
                return refused;
            }
            String type = "business".equals(r.param("travelType")) ? "business" : "travel";
            String destination = r.param("destination");
            Post p = newPost(me, travels);
            p.fields.put("travelType", type);
            p.fields.put("startPlace", r.param("startPlace"));
            p.fields.put("destination", destination);
            p.fields.put("address", destination.isEmpty() ? r.param("startPlace") : destination);
            p.fields.put("addressId", cityId(destination));
            p.fields.put("arriveTime", r.param("arriveTime"));
            p.fields.put("travelTime", r.param("arriveTime"));
            p.fields.put("title", ("business".equals(type) ? "出差" : "旅行") + "·" + p.str("address"));
            p.fields.put("travelNum", "");
            p.fields.put("labelName", "");
            p.fields.put("content", r.param("content"));
            p.fields.put("imgUrl", r.param("imgUrl"));
            return ok(p.id);
        });

        server.route("/app/travel/travelList", r -> {
            List<Post> list = filter(travels, r, null);
            return ok(page(list, r, p -> travelItem(p, r.user)));
        });

        // A user's trips.
        server.route("/app/travel/inviteSelf", r -> {
            String uid = r.param("userId").isEmpty() && r.user != null ? r.user.uid : r.param("userId");
            List<Post> list = newestFirst(travels).stream().filter(p -> p.uid.equals(uid)).collect(Collectors.toList());
            return ok(page(list, r, p -> travelItem(p, r.user)));
        });

        server.route("/app/travel/travelAlone", r -> {
            Post p = post(travels, r.param("travelId").isEmpty() ? r.param("id") : r.param("travelId"));
            if (p == null) {
                return fail(1, "该行程已删除");
            }
            Map<String, Object> m = travelItem(p, r.user);
            Store.User owner = store.userByUid(p.uid);
            m.put("agreeSee", owner == null ? 2 : owner.agreeSee);
            // The number itself comes only from /app/home/seePhone, for coins.
            m.put("seeFlag", false);
            m.put("account", "");
            return ok(m);
        });

        server.route("/app/travel/addTravelUser", r -> signUp(r, travels, r.param("travelId"), r.param("travelImg"), "游伴"));

        server.route("/app/travel/travelUserList", r -> {
            Post p = post(travels, r.param("travelId"));
            if (p == null) {
                return fail(1, "该行程已删除");
            }
            if (r.user == null || !p.uid.equals(r.user.uid)) {
                return fail(1, "只有发布者可以查看报名");
            }
            return ok(entries(p));
        });

        server.route("/app/travel/endTravel", r -> end(r, travels, r.param("travelId"), "游伴招募"));
        server.route("/app/travel/delTravel", r -> delete(r, travels, r.param("travelId"), "游伴招募"));

        // ---- reports

        server.route("/app/report/reportClass", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < REPORT_REASONS.length; i++) {
                data.add(idName(i + 1, REPORT_REASONS[i]));
            }
            return ok(data);
        });

        server.route("/app/report/addRecord", r -> {
            if (r.user == null) {
                return notSignedIn();
            }
            int reason = r.intParam("reportClassId", 0);
            if (reason < 1 || reason > REPORT_REASONS.length) {
                return fail(1, "请选择举报原因");
            }
            if (store.userByUid(r.param("reportUserId")) == null) {
                return fail(1, "该用户不存在");
            }
            Report rep = new Report();
            rep.reporter = r.user.uid;
            rep.reportUserId = r.intParam("reportUserId", 0);
            rep.reportType = r.intParam("reportType", 0);
            rep.reportClassId = reason;
            rep.dataId = r.intParam("dataId", 0);
            rep.content = r.param("content");
            rep.createTime = now();
            reports.add(rep);
            return ok(null);
        });
    }

    // ---- publishing

    private ApiServer.Reply publishInvitation(ApiServer.Request r, boolean paying) {
        Store.User me = r.user;
        if (me == null) {
            return notSignedIn();
        }
        if (r.param("inviteTime").isEmpty()) {
            return fail(1, "时间不能为空");
        }
        if (r.param("address").isEmpty()) {
            return fail(1, "地点不能为空");
        }
        if (r.param("content").isEmpty()) {
            return fail(1, "请输入邀约内容");
        }
        int theme = r.intParam("themeId", 0);
        if (theme < 1 || theme > THEMES.length) {
            return fail(1, "请选择主题");
        }
        if (r.param("labelName").isEmpty()) {
            return fail(1, "请选择期望对象");
        }
        if (r.param("duration").isEmpty()) {
            return fail(1, "请选择约会时段");
        }
        if (r.param("imgUrl").isEmpty()) {
            return fail(1, "请上传图片");
        }
        ApiServer.Reply refused = paying ? takeCoins(me, me.gender == 2 ? 500 : 120)
                : takeFree(me, INVITE_NEEDS_PAY);
        if (refused != null) {
            return refused;
        }
        Post p = newPost(me, invites);
        p.fields.put("inviteTime", r.param("inviteTime"));
        p.fields.put("departureTime", r.param("inviteTime"));
        p.fields.put("address", r.param("address"));
        p.fields.put("destination", r.param("address"));
        p.fields.put("addressId", r.intParam("addressId", cityId(r.param("address"))));
        p.fields.put("content", r.param("content"));
        p.fields.put("themeId", theme);
        p.fields.put("themeName", THEMES[theme - 1]);
        p.fields.put("duration", r.param("duration"));
        p.fields.put("departureLimit", r.param("duration"));
        p.fields.put("departureMethod", "");
        p.fields.put("labelName", r.param("labelName"));
        p.fields.put("target", r.param("labelName"));
        p.fields.put("departureGender", 0);
        p.fields.put("imgUrl", r.param("imgUrl"));
        return ok(p.id);
    }

    private ApiServer.Reply publishRecruitment(ApiServer.Request r, boolean paying) {
        Store.User me = r.user;
        if (me == null) {
            return notSignedIn();
        }
        if (r.param("travelTime").isEmpty()) {
            return fail(1, "出发时间不能为空");
        }
        if (r.param("address").isEmpty()) {
            return fail(1, "目的地不能为空");
        }
        if (r.param("content").isEmpty()) {
            return fail(1, "请输入招募简述");
        }
        if (r.param("labelName").isEmpty()) {
            return fail(1, "请选择期望对象");
        }
        if (r.param("travelNum").isEmpty()) {
            return fail(1, "行程时间不能为空");
        }
        if (r.param("imgUrl").isEmpty()) {
            return fail(1, "请上传图片");
        }
        ApiServer.Reply refused = paying ? takeCoins(me, me.gender == 2 ? 500 : 120)
                : takeFree(me, RECRUIT_NEEDS_PAY);
        if (refused != null) {
            return refused;
        }
        Post p = newPost(me, travels);
        String title = r.param("title").isEmpty() ? r.param("address") + r.param("travelNum") + "游" : r.param("title");
        p.fields.put("title", title);
        p.fields.put("travelTime", r.param("travelTime"));
        p.fields.put("arriveTime", r.param("travelTime"));
        p.fields.put("address", r.param("address"));
        p.fields.put("destination", r.param("address"));
        p.fields.put("startPlace", "");
        p.fields.put("addressId", r.intParam("addressId", cityId(r.param("address"))));
        p.fields.put("travelType", "travel");
        p.fields.put("content", r.param("content"));
        p.fields.put("travelNum", r.param("travelNum"));
        p.fields.put("labelName", r.param("labelName"));
        p.fields.put("imgUrl", r.param("imgUrl"));
        return ok(p.id);
    }

    /** Members (men, type 1) and verified women (type 2) publish free, up to FREE_PER_DAY a day. */
    private static boolean entitled(Store.User u) {
        return u.gender == 1 ? u.type == 1 : u.type == 2;
    }

    private ApiServer.Reply takeFree(Store.User me, int needsPayCode) {
        String key = me.uid + "/" + LocalDate.now();
        if (!entitled(me) || freeUsed.getOrDefault(key, 0) >= FREE_PER_DAY) {
            return fail(needsPayCode, me.gender == 2 ? "认证用户免费，非认证用户需支付500浪花币" : "会员免费，非会员需支付120浪花币");
        }
        freeUsed.merge(key, 1, Integer::sum);
        return null;
    }

    private ApiServer.Reply takeFreeOrCoins(Store.User me, int coins) {
        String key = me.uid + "/" + LocalDate.now();
        if (entitled(me) && freeUsed.getOrDefault(key, 0) < FREE_PER_DAY) {
            freeUsed.merge(key, 1, Integer::sum);
            return null;
        }
        return takeCoins(me, coins);
    }

    private static ApiServer.Reply takeCoins(Store.User me, int coins) {
        return me.spend(coins, "发布") ? null : fail(1, "浪花币余额不足，请先充值");
    }

    // ---- sign-ups, end, delete

    private ApiServer.Reply signUp(ApiServer.Request r, Map<Integer, Post> posts, String id, String img, String what) {
        Store.User me = r.user;
        if (me == null) {
            return notSignedIn();
        }
        Post p = post(posts, id);
        if (p == null) {
            return fail(1, "该" + what + "已删除");
        }
        if (p.uid.equals(me.uid)) {
            return fail(1, "自己不能给自己报名哦");
        }
        Store.User owner = store.userByUid(p.uid);
        if (owner != null && owner.gender == me.gender) {
            return fail(1, "同性之间不能报名");
        }
        if (me.type == 3) {
            return fail(1, "普通用户不能报名" + what);
        }
        if (p.status == 2) {
            return fail(1, "报名已结束");
        }
        if (p.entryOf(me.uid) != null) {
            return fail(1, "已经报名过了");
        }
        if (img.isEmpty()) {
            return fail(1, "报名需要发送一张正脸照片");
        }
        addEntry(p, me, img);
        return ok(null);
    }

    /** The applicant's and the poster's messages about a sign-up for an invite. */
    private void applied(Store.User me, Post p) {
        server.news().inviteApplied(me.uid, p.uid, String.valueOf(p.id), p.str("departureMethod"), p.str("destination"));
    }

    private void addEntry(Post p, Store.User me, String img) {
        Entry e = new Entry();
        e.id = nextId.getAndIncrement();
        e.uid = me.uid;
        e.img = img.replaceAll("[\\[\\] ]", "");
        e.createTime = now();
        p.entries.add(e);
    }

    private ApiServer.Reply end(ApiServer.Request r, Map<Integer, Post> posts, String id, String what) {
        Post p = post(posts, id);
        if (p == null) {
            return fail(1, "该" + what + "已删除");
        }
        if (r.user == null || !p.uid.equals(r.user.uid)) {
            return fail(1, "只能结束自己发布的" + what);
        }
        p.status = 2;
        return ok(null);
    }

    private ApiServer.Reply delete(ApiServer.Request r, Map<Integer, Post> posts, String id, String what) {
        Post p = post(posts, id);
        if (p == null) {
            return fail(1, "该" + what + "已删除");
        }
        if (r.user == null || !p.uid.equals(r.user.uid)) {
            return fail(1, "只能删除自己发布的" + what);
        }
        posts.remove(p.id);
        return ok(null);
    }

    // ---- answers

    private Post newPost(Store.User me, Map<Integer, Post> posts) {
        Post p = new Post();
        p.id = nextId.getAndIncrement();
        p.uid = me.uid;
        p.createTime = now();
        posts.put(p.id, p);
        return p;
    }

    private static Post post(Map<Integer, Post> posts, String id) {
        try {
            return posts.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<Post> newestFirst(Map<Integer, Post> posts) {
        List<Post> list = new ArrayList<>(posts.values());
        list.sort((a, b) -> Integer.compare(b.id, a.id));
        return list;
    }

    /** The posts that pass the list filters: userId, or gender, city id and theme (0, empty or ANY_CITY = any). */
    private List<Post> filter(Map<Integer, Post> posts, ApiServer.Request r, String themeKey) {
        String userId = r.param("userId");
        int gender = r.intParam("gender", 0);
        int code = r.intParam("addressId", 0);
        int city = code == ANY_CITY ? 0 : code;
        int theme = themeKey == null ? 0 : r.intParam(themeKey, 0);
        return newestFirst(posts).stream().filter(p -> {
            if (!userId.isEmpty()) {
                return p.uid.equals(userId);
            }
            Store.User owner = store.userByUid(p.uid);
            return (gender == 0 || owner != null && owner.gender == gender)
                    && (city == 0 || Integer.valueOf(city).equals(p.fields.get("addressId")))
                    && (theme == 0 || Integer.valueOf(theme).equals(p.fields.get("themeId")));
        }).collect(Collectors.toList());
    }

    /** data of a list answer: {data: [...], total, pageNum, pageSize, pages}. */
    private static Map<String, Object> page(List<Post> list, ApiServer.Request r,
                                            java.util.function.Function<Post, Map<String, Object>> item) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int num = Math.max(1, r.intParam("pageNum", 1));
        int from = (num - 1) * size;
        List<Map<String, Object>> rows = from >= list.size() ? new ArrayList<>()
                : list.subList(from, Math.min(list.size(), from + size)).stream().map(item).collect(Collectors.toList());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", rows);
        m.put("total", list.size());
        m.put("pageNum", num);
        m.put("pageSize", size);
        m.put("pages", (list.size() + size - 1) / size);
        return m;
    }

    /** The poster's fields that the lists show. Fields other areas add to Store.User come along by name. */
    private Map<String, Object> poster(String uid) {
        Store.User u = store.userByUid(uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", uid);
        m.put("nickName", u == null ? "" : u.nickName);
        m.put("headImg", u == null ? "" : u.headImg);
        m.put("gender", u == null ? 0 : u.gender);
        m.put("type", u == null ? 3 : u.type);
        m.put("yearVip", u == null ? 0 : u.yearVip);
        m.put("beautyType", u == null ? 0 : u.beautyType);
        m.put("age", u == null ? 0 : HomeApi.age(u));
        m.put("videoAuth", userField(u, "videoAuth", 0));
        m.put("vipType", userField(u, "vipType", 0));
        m.put("identityStatus", userField(u, "identityStatus", 0));
        return m;
    }

    private static Object userField(Store.User u, String name, Object fallback) {
        if (u == null) {
            return fallback;
        }
        try {
            Field f = Store.User.class.getField(name);
            Object v = f.get(u);
            return v == null ? fallback : v;
        } catch (ReflectiveOperationException e) {
            return fallback;
        }
    }

    private Map<String, Object> common(Post p, Store.User viewer) {
        Map<String, Object> m = poster(p.uid);
        m.put("id", p.id);
        m.put("createTime", p.createTime);
        m.put("status", p.status);
        m.putAll(p.fields);
        m.put("userNum", p.entries.size());
        Entry mine = viewer == null ? null : p.entryOf(viewer.uid);
        m.put("userFlag", mine == null ? 0 : 1);
        return m;
    }

    private Map<String, Object> inviteItem(Post p, Store.User viewer) {
        Map<String, Object> m = common(p, viewer);
        m.put("loveNum", p.likers.size());
        m.put("loveFlag", viewer != null && p.likers.contains(viewer.uid) ? 1 : 0);
        return m;
    }

    private Map<String, Object> travelItem(Post p, Store.User viewer) {
        return common(p, viewer);
    }

    /** The sign-ups of a post, with each user's fields. */
    private List<Map<String, Object>> entries(Post p) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (p.entries) {
            for (Entry e : p.entries) {
                Map<String, Object> m = poster(e.uid);
                m.put("id", e.id);
                m.put("inviteImg", e.img);
                m.put("travelImg", e.img);
                m.put("createTime", e.createTime);
                m.put("status", e.status);
                out.add(m);
            }
        }
        return out;
    }

    private static Map<String, Object> idName(int id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    private static ApiServer.Reply notSignedIn() {
        return fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录");
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The city id of a city name, from the app's own citys.json; 0 when unknown. */
    private synchronized int cityId(String name) {
        if (cityIds == null) {
            cityIds = new ConcurrentHashMap<>();
            Path json = Paths.get("src/main/assets/citys.json");
            try {
                String text = new String(Files.readAllBytes(json), StandardCharsets.UTF_8);
                // Provinces have ids below 100, their cities province * 100 + n.
                Matcher m = Pattern.compile("\\{\"id\":(\\d+),\"n\":\"([^\"]+)\"").matcher(text);
                while (m.find()) {
                    int id = Integer.parseInt(m.group(1));
                    if (id >= 100) {
                        cityIds.putIfAbsent(m.group(2), id);
                    }
                }
            } catch (IOException | RuntimeException e) {
                System.out.println("InviteApi: no city list (" + e + ")");
            }
        }
        return name == null ? 0 : cityIds.getOrDefault(name, 0);
    }
}
