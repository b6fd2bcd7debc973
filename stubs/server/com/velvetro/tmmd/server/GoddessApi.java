// Stand-in for the app's own API server: the goddess area (/app/beauty/*, the goddess gifts and
// guarding of /app/gift/*) and gift income.
package com.velvetro.tmmd.server;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static com.velvetro.tmmd.server.ApiServer.fail;
import static com.velvetro.tmmd.server.ApiServer.ok;

/**
 * Goddesses (women who had a tag approved), their cover, tags, likes (with a lucky draw of a few coins),
 * gifts bought with coins that unlock a goddess's profile and become her income (Store.User.money,
 * withdrawn through MyCenterApi's /app/order/trans to the Alipay account bound here), and guarding
 * (an annual member applies, she accepts, either ends it).
 * <p>
 * The "official review" of a tag is done here at once: a tag with a name, a description and at
 * least one photo or video is approved, and a woman with a cover and an approved tag becomes a
 * shown goddess (beautyType 1). Her profile fields (cityName, birthday, height, ...) are read
 * from Store.User fields of those names, else from the posted profile; follows from
 * Store.User.follows (NewsApi toggles them), albums from Store.User.albums (MyCenterApi).
 */
class GoddessApi {

    /** Coins are worth a tenth of a yuan; a goddess earns this percentage of a gift's value. */
    static final int PROPORTION = 60;
    static final int MAX_TAGS = 20;

    /** A goddess's own settings (her income is Store.User.money). */
    static final class Goddess {
        final String uid;
        String coverImg = "";
        /** Order in which women became goddesses, for the list. */
        long since;
        int unlockType = 1;
        String aliName = "";
        String aliAccount = "";
        final Set<String> lovedBy = ConcurrentHashMap.newKeySet();

        Goddess(String uid) {
            this.uid = uid;
        }
    }

    static final class Tag {
        int id;
        String userId;
        String authName;
        String authDetails;
        String authImg;
        String authVideo;
        int authStatus;
        /** 1 hidden, 2 shown. */
        int authHid = 2;
    }

    static final class GiftKind {
        final int id;
        final String name;
        final int giftNum;
        final int coinNum;

        GiftKind(int id, String name, int giftNum, int coinNum) {
            this.id = id;
            this.name = name;
            this.giftNum = giftNum;
            this.coinNum = coinNum;
        }
    }

    static final class Gift {
        int id;
        String from;
        String to;
        GiftKind kind;
        /** 0 waiting for her, 1 agreed, 2 refused (coins returned), 3 unlocked at once. */
        int status;
        String createTime;
    }

    static final class Guard {
        int id;
        String man;
        String goddess;
        /** 0 waiting, 1 agreed (the pair stands), 2 refused, 3 no longer valid. */
        int status;
        String createTime;
        String guardTime;
    }

    /** Preset tags offered when applying. */
    static final List<String[]> PRESET_TAGS = Arrays.asList(
            new String[]{"温柔体贴", "说话轻声细语，懂得照顾别人的感受"},
            new String[]{"运动达人", "健身、瑜伽、跑步，热爱运动"},
            new String[]{"旅行家", "去过很多城市，喜欢说走就走的旅行"},
            new String[]{"美食家", "会做饭也会找好吃的店"},
            new String[]{"文艺青年", "喜欢看书、看展、听音乐"},
            new String[]{"高颜值", "照片与本人一致"});

    static final List<GiftKind> GIFTS = Arrays.asList(
            new GiftKind(1, "玫瑰", 1, 10),
            new GiftKind(2, "薰衣草", 9, 50),
            new GiftKind(3, "百合", 33, 100),
            new GiftKind(4, "三色堇", 99, 300));

    private final ApiServer server;
    private final Store store;
    private final Map<String, Goddess> goddesses = new ConcurrentHashMap<>();
    private final List<Tag> tags = new CopyOnWriteArrayList<>();
    private final List<Gift> gifts = new CopyOnWriteArrayList<>();
    private final List<Guard> guards = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    GoddessApi(ApiServer server) {
        this.server = server;
        this.store = server.store;

        // ---- goddesses ----
        server.route("/app/beauty/list", signedIn(r -> {
            boolean follow = "1".equals(r.param("follow"));
            List<Map<String, Object>> rows = goddesses.values().stream()
                    .map(g -> store.userByUid(g.uid))
                    .filter(u -> u != null && u.beautyType == 1)
                    .filter(u -> !follow || r.user.follows.contains(u.uid))
                    .sorted((a, b) -> Long.compare(goddess(b.uid).since, goddess(a.uid).since))
                    .map(u -> listRow(r.user, u))
                    .collect(Collectors.toList());
            return ok(page(rows, r));
        }));

        server.route("/app/beauty/beautyDetails", signedIn(r -> {
            Store.User u = store.userByUid(r.param("userId"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            return ok(details(r.user, u));
        }));

        server.route("/app/beauty/beautyLove", signedIn(r -> {
            Store.User u = store.userByUid(r.param("userId"));
            if (u == null || !isGoddess(u)) {
                return fail(1, "对方不是女神");
            }
            Goddess g = goddess(u.uid);
            if (!g.lovedBy.add(r.user.uid)) {
                return fail(1, "你已经赞过她了");
            }
            // The answer is the coins won by the like's lucky draw (0: none, the app says
            // "点赞成功"), credited to the liker; the app shows them in its draw ("收下").
            int won = store.luck.nextInt(100) < store.luckPercent ? 1 + store.luck.nextInt(10) : 0;
            if (won > 0) {
                r.user.earn(won, "点赞抽奖");
            }
            return ok(won);
        }));

        server.route("/app/beauty/beautyHid", signedIn(r -> {
            int type = r.intParam("beautyType", 0);
            if (!isGoddess(r.user)) {
                return fail(1, "请先认证为女神");
            }
            if (type != 1 && type != 3) {
                return fail(1, "参数错误");
            }
            r.user.beautyType = type;
            return ok("");
        }));

        server.route("/app/beauty/cover", signedIn(r -> {
            if (r.user.gender != 2) {
                return fail(1, "男生不能成为女神");
            }
            String img = r.param("img").trim();
            if (img.isEmpty()) {
                return fail(1, "请选择封面图");
            }
            goddess(r.user.uid).coverImg = img;
            return ok(img);
        }));

        // ---- tags ----
        server.route("/app/beauty/beautyList", signedIn(r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : PRESET_TAGS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("beautyName", t[0]);
                m.put("beautyDetails", t[1]);
                list.add(m);
            }
            return ok(list);
        }));

        server.route("/app/beauty/authBeauty", signedIn(r -> {
            if (r.user.gender != 2) {
                return fail(1, "男生不能成为女神");
            }
            String name = r.param("authName").trim();
            String details = r.param("authDetails").trim();
            String img = urls(r.param("authImg"));
            String video = urls(r.param("authVideo"));
            if (name.isEmpty() || details.isEmpty()) {
                return fail(1, "标签名称,标签简述为必填项");
            }
            if (img.isEmpty() && video.isEmpty()) {
                return fail(1, "请上传标签认证的照片或视频");
            }
            if (tagsOf(r.user.uid).size() >= MAX_TAGS) {
                return fail(1, "最多添加20个标签");
            }
            Tag t = new Tag();
            t.id = nextId.getAndIncrement();
            t.userId = r.user.uid;
            t.authName = name;
            t.authDetails = details;
            t.authImg = img;
            t.authVideo = video;
            // 审核：资料齐全即通过
            t.authStatus = 1;
            tags.add(t);
            Goddess g = goddess(r.user.uid);
            if (!isGoddess(r.user) && !g.coverImg.isEmpty()) {
                r.user.beautyType = 1;
                g.since = nextOrder.getAndIncrement();
            }
            return ok("");
        }));

        server.route("/app/beauty/authList", signedIn(r -> ok(tagsOf(r.user.uid).stream()
                .map(GoddessApi::tagRow).collect(Collectors.toList()))));

        server.route("/app/beauty/authDisplay", signedIn(r -> {
            Tag t = ownTag(r);
            int status = r.intParam("status", 0);
            if (t == null) {
                return fail(1, "标签不存在");
            }
            if (t.authStatus == 0) {
                return fail(1, "审核中不能改变");
            }
            if (status != 1 && status != 2) {
                return fail(1, "参数错误");
            }
            t.authHid = status;
            return ok("");
        }));

        server.route("/app/beauty/authRemove", signedIn(r -> {
            Tag t = ownTag(r);
            if (t == null) {
                return fail(1, "标签不存在");
            }
            tags.remove(t);
            return ok("");
        }));

        // ---- gifts ----
        server.route("/app/gift/sendGift", signedIn(r -> {
            Store.User to = store.userByUid(r.param("userId"));
            GiftKind kind = GIFTS.stream().filter(k -> k.id == r.intParam("giftId", 0)).findFirst().orElse(null);
            if (to == null || !isGoddess(to)) {
                return fail(1, "对方不是女神");
            }
            if (to.uid.equals(r.user.uid)) {
                return fail(1, "不能给自己送礼物");
            }
            if (r.user.gender != 1) {
                return fail(1, "女生不能送礼物");
            }
            if (kind == null) {
                return fail(1, "礼物不存在");
            }
            if (!r.user.spend(kind.coinNum, "赠送" + to.nickName + kind.name + "×" + kind.giftNum)) {
                return fail(1, "浪花币不足");
            }
            Gift gift = new Gift();
            gift.id = nextId.getAndIncrement();
            gift.from = r.user.uid;
            gift.to = to.uid;
            gift.kind = kind;
            gift.createTime = now();
            gift.status = goddess(to.uid).unlockType == 1 ? 3 : 0;
            gifts.add(gift);
            if (gift.status == 3) {
                credit(gift);
            }
            server.news().systemMessage(to.uid, r.user.nickName + "赠送给您" + kind.giftNum + "朵" + kind.name);
            return ok("");
        }));

        server.route("/app/gift/giftDecision", signedIn(r -> {
            int id = r.intParam("id", 0);
            int status = r.intParam("status", 0);
            Gift gift = gifts.stream().filter(g -> g.id == id && g.to.equals(r.user.uid)).findFirst().orElse(null);
            if (gift == null) {
                return fail(1, "礼物不存在");
            }
            if (gift.status != 0) {
                return fail(1, "已处理过了");
            }
            if (status == 1) {
                gift.status = 1;
                credit(gift);
            } else if (status == 2) {
                gift.status = 2;
                Store.User from = store.userByUid(gift.from);
                if (from != null) {
                    from.earn(gift.kind.coinNum, "礼物被退回");
                }
            } else {
                return fail(1, "参数错误");
            }
            return ok("");
        }));

        server.route("/app/beauty/giftSet", signedIn(r -> {
            String me = r.user.uid;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = gifts.size() - 1; i >= 0; i--) {
                Gift g = gifts.get(i);
                if (g.from.equals(me) || g.to.equals(me)) {
                    list.add(giftRow(g));
                }
            }
            Goddess mine = goddesses.get(me);
            Map<String, Object> userTrans = new LinkedHashMap<>();
            userTrans.put("unlockType", mine == null ? 1 : mine.unlockType);
            userTrans.put("aliName", mine == null ? "" : mine.aliName);
            userTrans.put("aliAccount", mine == null ? "" : mine.aliAccount);
            userTrans.put("amount", round(r.user.money));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            m.put("userTrans", userTrans);
            return ok(m);
        }));

        server.route("/app/beauty/userTrans", signedIn(r -> {
            if (r.user.gender != 2) {
                return fail(1, "请先认证为女神");
            }
            Goddess g = goddess(r.user.uid);
            String unlock = r.param("unlock");
            String account = given(r.param("aliAccount"));
            String name = given(r.param("aliName"));
            if (!unlock.isEmpty()) {
                int u = r.intParam("unlock", 0);
                if (u != 1 && u != 2) {
                    return fail(1, "参数错误");
                }
                g.unlockType = u;
            } else if (account.isEmpty() || name.isEmpty()) {
                return fail(1, "请输入支付宝账号和真实姓名");
            }
            if (!account.isEmpty() && !name.isEmpty()) {
                g.aliAccount = account;
                g.aliName = name;
            }
            return ok("");
        }));

        // Her cash ledger (Store.User.moneyBills, the wallet's too), newest first.
        server.route("/app/beauty/transRecord", signedIn(r -> {
            List<Map<String, Object>> rows = new ArrayList<>(r.user.moneyBills);
            java.util.Collections.reverse(rows);
            return ok(page(rows, r));
        }));

        // ---- guarding ----
        server.route("/app/gift/guard", signedIn(r -> {
            Store.User her = store.userByUid(r.param("userId"));
            if (r.user.gender != 1) {
                return fail(1, "女生无法开启守护");
            }
            if (r.user.yearVip != 1) {
                return fail(1, "非svip不能开启守护");
            }
            if (her == null || !isGoddess(her)) {
                return fail(1, "对方不是女神");
            }
            if (pairOf(her.uid) != null) {
                return fail(1, "她已经有守护了");
            }
            if (pairOf(r.user.uid) != null) {
                return fail(1, "你已经在守护一位女神了");
            }
            for (Guard g : guards) {
                if (g.status == 0 && g.man.equals(r.user.uid) && g.goddess.equals(her.uid)) {
                    return fail(1, "已申请，请耐心等待");
                }
            }
            Guard g = new Guard();
            g.id = nextId.getAndIncrement();
            g.man = r.user.uid;
            g.goddess = her.uid;
            g.createTime = now();
            guards.add(g);
            return ok("");
        }));

        server.route("/app/gift/guardRecord", signedIn(r -> {
            String me = r.user.uid;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = guards.size() - 1; i >= 0; i--) {
                Guard g = guards.get(i);
                String other = g.goddess.equals(me) ? g.man : g.man.equals(me) ? g.goddess : null;
                Store.User o = other == null ? null : store.userByUid(other);
                if (o != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", g.id);
                    m.put("userId", num(o.uid));
                    m.put("headImg", o.headImg);
                    m.put("nickName", o.nickName);
                    m.put("cityName", str(o, "cityName"));
                    m.put("age", age(o));
                    m.put("constellation", constellation(o));
                    m.put("status", g.status);
                    m.put("createTime", g.createTime);
                    rows.add(m);
                }
            }
            return ok(rows);
        }));

        server.route("/app/gift/guardStatus", signedIn(r -> {
            String man = r.param("userId");
            int status = r.intParam("status", 0);
            Guard app = guards.stream().filter(g -> g.status == 0 && g.goddess.equals(r.user.uid) && g.man.equals(man))
                    .findFirst().orElse(null);
            if (app == null) {
                return fail(1, "申请不存在或已处理");
            }
            if (status == 2) {
                app.status = 2;
                return ok("");
            }
            if (status != 1) {
                return fail(1, "参数错误");
            }
            if (pairOf(man) != null) {
                app.status = 3;
                return fail(1, "对方已经在守护别人了");
            }
            app.status = 1;
            app.guardTime = now();
            // 其余申请失效
            for (Guard g : guards) {
                if (g != app && g.status == 0 && (g.goddess.equals(r.user.uid) || g.man.equals(man))) {
                    g.status = 3;
                }
            }
            return ok("");
        }));

        server.route("/app/gift/myGuard", signedIn(r -> {
            Guard pair = pairOf(r.user.uid);
            if (pair == null) {
                return ok("");
            }
            Store.User man = store.userByUid(pair.man);
            Store.User her = store.userByUid(pair.goddess);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", num(pair.man));
            m.put("nickName", man == null ? "" : man.nickName);
            m.put("headImg", man == null ? "" : man.headImg);
            m.put("guardId", num(pair.goddess));
            m.put("guardNickName", her == null ? "" : her.nickName);
            m.put("guardHeadImg", her == null ? "" : her.headImg);
            m.put("createTime", pair.guardTime);
            return ok(m);
        }));

        server.route("/app/gift/removeGuard", signedIn(r -> {
            Guard pair = pairOf(r.user.uid);
            if (pair == null) {
                return fail(1, "你们已经不是守护关系了");
            }
            if (!pair.man.equals(r.param("userId")) && !pair.goddess.equals(r.param("userId"))) {
                return fail(1, "参数错误");
            }
            pair.status = 3;
            return ok("");
        }));
    }

    // ---- answers ----

    private Map<String, Object> listRow(Store.User viewer, Store.User u) {
        Goddess g = goddess(u.uid);
        Guard pair = pairOf(u.uid);
        Store.User man = pair == null ? null : store.userByUid(pair.man);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(u.uid));
        m.put("nickName", u.nickName);
        m.put("beautyHeadImg", u.headImg);
        m.put("coverImg", g.coverImg);
        m.put("beautyName", tagsOf(u.uid).stream().filter(t -> t.authStatus == 1 && t.authHid == 2)
                .map(t -> t.authName).limit(9).collect(Collectors.joining(",")));
        m.put("city", str(u, "cityName"));
        m.put("age", age(u));
        m.put("constellation", constellation(u));
        m.put("vocation", str(u, "vocation"));
        m.put("loveFlag", g.lovedBy.contains(viewer.uid) ? 1 : 0);
        m.put("loveNum", g.lovedBy.size());
        m.put("followFlag", viewer.follows.contains(u.uid) ? 1 : 0);
        m.put("userId", man == null ? 0 : num(man.uid));
        m.put("headImg", man == null ? "" : man.headImg);
        m.put("guardTime", pair == null ? "" : pair.guardTime);
        return m;
    }

    private Map<String, Object> details(Store.User viewer, Store.User u) {
        Goddess g = goddess(u.uid);
        boolean own = viewer.uid.equals(u.uid);
        Guard pair = pairOf(u.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(u.uid));
        m.put("headImg", u.headImg);
        m.put("nickName", u.nickName);
        m.put("cityName", str(u, "cityName"));
        m.put("age", age(u));
        m.put("constellation", constellation(u));
        m.put("autograph", str(u, "autograph"));
        m.put("height", number(u, "height"));
        m.put("weight", number(u, "weight"));
        m.put("vocation", str(u, "vocation"));
        m.put("themeName", str(u, "themeName"));
        m.put("labelName", str(u, "labelName"));
        m.put("coverImg", g.coverImg);
        m.put("followFlag", viewer.follows.contains(u.uid) ? 1 : 2);
        m.put("loveFlag", g.lovedBy.contains(viewer.uid) ? 1 : 0);
        m.put("loveNum", g.lovedBy.size());
        m.put("beautyType", u.beautyType);
        boolean unlocked = own || (pair != null && pair.man.equals(viewer.uid))
                || gifts.stream().anyMatch(x -> x.from.equals(viewer.uid) && x.to.equals(u.uid) && (x.status == 1 || x.status == 3));
        m.put("applyFlag", unlocked ? 1 : 0);
        m.put("guardFlag", pair == null ? 0 : 1);
        m.put("maleHid", number(u, "maleHid"));
        m.put("overChat", number(viewer, "overChat"));
        m.put("userAlbums", MyCenterApi.albumRows(u, viewer));
        m.put("beautyAuthDtoList", tagsOf(u.uid).stream()
                .filter(t -> own || (t.authStatus == 1 && t.authHid == 2))
                .map(GoddessApi::tagRow).collect(Collectors.toList()));
        return m;
    }

    private static Map<String, Object> tagRow(Tag t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("userId", num(t.userId));
        m.put("authName", t.authName);
        m.put("authDetails", t.authDetails);
        m.put("authImg", t.authImg);
        m.put("authVideo", t.authVideo);
        m.put("authStatus", t.authStatus);
        m.put("authHid", t.authHid);
        return m;
    }

    private Map<String, Object> giftRow(Gift g) {
        Store.User from = store.userByUid(g.from);
        Store.User to = store.userByUid(g.to);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("userId", num(g.to));
        m.put("nickName", to == null ? "" : to.nickName);
        m.put("headImg", to == null ? "" : to.headImg);
        m.put("type", to == null ? 0 : to.beautyType);
        m.put("giftUserId", num(g.from));
        m.put("giftNickName", from == null ? "" : from.nickName);
        m.put("giftHeadImg", from == null ? "" : from.headImg);
        m.put("yearVip", from == null ? 0 : from.yearVip);
        m.put("giftName", g.kind.name);
        m.put("giftNum", g.kind.giftNum);
        m.put("coinNum", g.kind.coinNum);
        m.put("status", g.status);
        m.put("createTime", g.createTime);
        return m;
    }

    /** One page of rows as {data: [...], total}, from pageNum and pageSize (default 1 and 10). */
    private static Map<String, Object> page(List<Map<String, Object>> rows, ApiServer.Request r) {
        int pageNum = Math.max(1, r.intParam("pageNum", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", rows.size());
        m.put("data", new ArrayList<>(rows.subList(from, to)));
        return m;
    }

    // ---- state ----

    private Goddess goddess(String uid) {
        return goddesses.computeIfAbsent(uid, Goddess::new);
    }

    private static boolean isGoddess(Store.User u) {
        return u.beautyType == 1 || u.beautyType == 3;
    }

    private List<Tag> tagsOf(String uid) {
        return tags.stream().filter(t -> t.userId.equals(uid)).collect(Collectors.toList());
    }

    private Tag ownTag(ApiServer.Request r) {
        int id = r.intParam("authId", 0);
        return tags.stream().filter(t -> t.id == id && t.userId.equals(r.user.uid)).findFirst().orElse(null);
    }

    /** The standing guard pair that the user is in, as man or goddess. */
    private Guard pairOf(String uid) {
        for (Guard g : guards) {
            if (g.status == 1 && (g.man.equals(uid) || g.goddess.equals(uid))) {
                return g;
            }
        }
        return null;
    }

    /** Her share of an accepted gift becomes income that she can withdraw. */
    private void credit(Gift gift) {
        Store.User to = store.userByUid(gift.to);
        if (to != null) {
            income(store.userByUid(gift.from), to, gift.kind.coinNum, gift.kind.name + "×" + gift.kind.giftNum);
        }
    }

    /**
     * The receiver's share of a gift worth the coins (a tenth of a yuan each) becomes her cash
     * (Store.User.money) with a ledger row; NewsApi's chat gifts are credited here too.
     */
    void income(Store.User from, Store.User to, int coins, String what) {
        to.cash("+", round(coins / 10.0 * PROPORTION / 100.0), (from == null ? "" : from.nickName) + "送的" + what, coins, PROPORTION);
    }

    /** The Alipay account and name a goddess bound for withdrawals, or null. */
    String[] alipay(String uid) {
        Goddess g = goddesses.get(uid);
        return g == null || g.aliAccount.isEmpty() ? null : new String[]{g.aliAccount, g.aliName};
    }

    /** The goddess gifts on offer (GiftInfo.giftList of /app/gift/list). */
    static List<Map<String, Object>> giftKindRows() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (GiftKind k : GIFTS) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", k.id);
            g.put("giftName", k.name);
            g.put("giftNum", k.giftNum);
            g.put("coinNum", k.coinNum);
            list.add(g);
        }
        return list;
    }

    private ApiServer.Route signedIn(ApiServer.Route route) {
        return r -> r.user == null ? fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录") : route.handle(r);
    }

    // ---- profile fields kept on Store.User by the areas that edit them ----

    private static Object field(Store.User u, String name) {
        try {
            Field f = Store.User.class.getField(name);
            return f.get(u);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return u.profile.get(name);
        }
    }

    private static String str(Store.User u, String name) {
        Object v = field(u, name);
        return v == null ? "" : String.valueOf(v);
    }

    private static int number(Store.User u, String name) {
        Object v = field(u, name);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static LocalDate birthday(Store.User u) {
        String b = str(u, "birthday");
        try {
            return b.length() >= 10 ? LocalDate.parse(b.substring(0, 10)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int age(Store.User u) {
        LocalDate b = birthday(u);
        return b == null ? number(u, "age") : java.time.Period.between(b, LocalDate.now()).getYears();
    }

    private static String constellation(Store.User u) {
        LocalDate b = birthday(u);
        if (b == null) {
            return str(u, "constellation");
        }
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int month = b.getMonthValue();
        return b.getDayOfMonth() < starts[month - 1] ? names[month - 1] : names[month];
    }

    // ---- small helpers ----

    /** A comma list of URLs without blanks and the app's "1" placeholders. */
    private static String urls(String list) {
        return Arrays.stream(list.split(",")).map(String::trim)
                .filter(s -> !s.isEmpty() && !"1".equals(s) && !"null".equals(s))
                .collect(Collectors.joining(","));
    }

    private static String given(String s) {
        return s == null || "null".equals(s.trim()) ? "" : s.trim();
    }

    private static int num(String uid) {
        try {
            return Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
