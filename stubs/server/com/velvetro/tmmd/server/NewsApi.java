// Stand-in for the app's own API server: the message tab (message categories and their lists,
// read marks), follows and fans, and gifts (catalogue, giving, "gift sent" check).
package com.velvetro.tmmd.server;

import com.tencent.imsdk.TIMServerAdmin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static com.velvetro.tmmd.server.ApiServer.fail;
import static com.velvetro.tmmd.server.ApiServer.ok;

/**
 * Every row of the message lists is made by another user's action: the message routes here
 * (follow, gift) and the hooks below, which the routes of other areas call when a user greets,
 * applies for a contact, comments a dynamic, or applies to / answers a travel invitation
 * (NewsApi.of(server).hello(...), ...).
 * <p>
 * Message categories (messageType): 1 system, 2 interactions (greetings, contact applications),
 * 3 travel invitations, 4 comments on my dynamics.
 */
public class NewsApi {

    /** The customer-service assistant's IM account (the app's fixed assistant row). */
    public static final String ASSISTANT = "spray_travel_cus";

    private static final Map<ApiServer, NewsApi> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The message routes of this server, for the other areas' hooks. */
    public static NewsApi of(ApiServer server) {
        return INSTANCES.get(server);
    }

    private static final int SYSTEM = 1;
    private static final int INTERACTION = 2;
    private static final int INVITATION = 3;
    private static final int DYNAMIC = 4;

    /** One message to a user. */
    private static final class Notice {
        final int category;
        /** "sys", "hello", "apply", "invite" (my application), "inviteOwner" (an application to mine), "dynamic". */
        final String kind;
        final String fromUid;
        final long time = System.currentTimeMillis();
        volatile boolean read;
        String content;
        String dynamicId;
        String fileUrl;
        String imgUrl;
        String inviteId;
        String departureMethod;
        String destination;
        volatile int status;

        Notice(int category, String kind, String fromUid) {
            this.category = category;
            this.kind = kind;
            this.fromUid = fromUid;
        }
    }

    /** A gift of the catalogue. */
    private static final class Gift {
        final String id;
        final String name;
        final int price;
        final Color color;

        Gift(String id, String name, int price, Color color) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.color = color;
        }
    }

    /** The server's gift catalogue (prices in coins). */
    private static final List<Gift> GIFTS = List.of(
            new Gift("1", "玫瑰", 10, new Color(0xE5, 0x39, 0x35)),
            new Gift("2", "棒棒糖", 20, new Color(0xFF, 0x5C, 0x8A)),
            new Gift("3", "香水", 66, new Color(0x8E, 0x24, 0xAA)),
            new Gift("4", "钻戒", 520, new Color(0x1E, 0x88, 0xE5)),
            new Gift("5", "跑车", 1314, new Color(0xFB, 0x8C, 0x00)));

    private final ApiServer server;
    private final Store store;
    /** follower uid -> the uids it follows, in the order followed. */
    private final Map<String, Set<String>> following = new ConcurrentHashMap<>();
    /** receiver uid -> its messages, oldest first. */
    private final Map<String, List<Notice>> notices = new ConcurrentHashMap<>();
    /** "from>to" for every gift given. */
    private final Set<String> giftsGiven = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> giftImages = new ConcurrentHashMap<>();

    NewsApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        INSTANCES.put(server, this);
        TIMServerAdmin.importAccount(ASSISTANT, UUID.randomUUID().toString().replace("-", ""), "小秘书", "");

        // Categories with their unread counts; the old tab reads the same from /app/notice/list.
        server.route("/app/message/list", r -> signedIn(r) ? ok(categories(r.user.uid)) : notSignedIn());
        server.route("/app/notice/list", r -> signedIn(r) ? ok(categories(r.user.uid)) : notSignedIn());
        server.route("/app/notice/readNum", r -> {
            if (!signedIn(r)) {
                return notSignedIn();
            }
            int unread = 0;
            for (Map<String, Object> c : categories(r.user.uid)) {
                unread += (int) c.get("readNum");
            }
            return ok(String.valueOf(unread));
        });
        server.route("/app/message/readMessage", r -> {
            if (!signedIn(r)) {
                return notSignedIn();
            }
            int type = r.intParam("messageType", 0);
            for (Notice n : inbox(r.user.uid)) {
                if (n.category == type) {
                    n.read = true;
                }
            }
            return ok(null);
        });

        server.route("/app/message/sys", r -> {
            if (!signedIn(r)) {
                return notSignedIn();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Notice n : newestFirst(r.user.uid, "sys")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", n.content);
                m.put("createTime", time(n.time));
                rows.add(m);
            }
            return ok(page(rows, r));
        });
        server.route("/app/message/hello", r -> interactionPage(r, "hello"));
        server.route("/app/message/apply", r -> interactionPage(r, "apply"));
        server.route("/app/message/invite", r -> {
            if (!signedIn(r)) {
                return notSignedIn();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Notice n : newestFirst(r.user.uid, "invite")) {
                Map<String, Object> m = card(store.userByUid(n.fromUid));
                m.put("userId", n.fromUid);
                m.put("createTime", time(n.time));
                m.put("status", n.status);
                m.put("inviteId", n.inviteId);
                m.put("departureMethod", n.departureMethod);
                m.put("destination", n.destination);
                rows.add(m);
            }
            return ok(page(rows, r));
        });
        server.route("/app/message/dynamic", r -> {
            if (!signedIn(r)) {
                return notSignedIn();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Notice n : newestFirst(r.user.uid, "dynamic")) {
                Map<String, Object> m = card(store.userByUid(n.fromUid));
                m.put("userId", r.user.uid);
                m.put("dynamicId", n.dynamicId);
                m.put("content", n.content);
                m.put("fileUrl", n.fileUrl);
                m.put("img_url", n.imgUrl);
                m.put("createTime", time(n.time));
                rows.add(m);
            }
            return ok(page(rows, r));
        });

        // Follows: focusUser follows, or unfollows a followed user.
        server.route("/app/follow/focusUser", r -> {
            if (!signedIn(r)) {
                return notSignedIn();
            }
            Store.User other = store.userByUid(r.param("userId"));
            if (other == null) {
                return fail(1, "用户不存在");
            }
            if (other.uid.equals(r.user.uid)) {
                return fail(1, "不能关注自己");
            }
            if (other.gender == r.user.gender) {
                return fail(1, "同性之间不能关注哦");
            }
            return ok(toggleFollow(r.user.uid, other.uid) ? 1 : 0);
        });
        server.route("/app/follow/focusCount", r -> {
            if (!signedIn(r)) {
                return notSignedIn();
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("followNum", followed(r.user.uid).size());
            m.put("fansNum", fans(r.user.uid).size());
            return ok(m);
        });
        server.route("/app/follow/list", r -> signedIn(r) ? ok(friendRows(r.user, followed(r.user.uid), r.param("nickName"))) : notSignedIn());
        server.route("/app/follow/fans", r -> signedIn(r) ? ok(friendRows(r.user, fans(r.user.uid), r.param("nickName"))) : notSignedIn());

        // Gifts: the catalogue with my coins, giving one (paid in coins), and whether I gave one.
        server.route("/app/gift/list", r -> {
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (Gift g : GIFTS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", g.id);
                m.put("name", g.name);
                m.put("img", giftImg(g));
                m.put("price", g.price);
                gifts.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gift", gifts);
            data.put("coinNum", r.user == null ? 0 : r.user.coinNum);
            return ok(data);
        });
        server.route("/app/gift/giveGift", r -> {
            if (!signedIn(r)) {
                return notSignedIn();
            }
            Gift gift = null;
            for (Gift g : GIFTS) {
                if (g.id.equals(r.param("id"))) {
                    gift = g;
                }
            }
            if (gift == null) {
                return fail(1, "礼物不存在");
            }
            Store.User to = store.userByUid(r.param("userId"));
            if (to == null) {
                return fail(1, "用户不存在");
            }
            if (to.uid.equals(r.user.uid)) {
                return fail(1, "不能给自己送礼物");
            }
            int left;
            synchronized (r.user) {
                if (r.user.coinNum < gift.price) {
                    return fail(1, "金币不足，请先充值");
                }
                r.user.coinNum -= gift.price;
                left = r.user.coinNum;
            }
            giftsGiven.add(r.user.uid + ">" + to.uid);
            systemMessage(to.uid, r.user.nickName + "赠送给您一个" + gift.name);
            // The gift card in their chat, as Tencent's server API would send it for the app server.
            if (TIMServerAdmin.hasAccount(r.user.uid) && TIMServerAdmin.hasAccount(to.uid)) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("type", 1);
                card.put("name", gift.name);
                card.put("img", giftImg(gift));
                TIMServerAdmin.sendC2CCustomMessageAs(r.user.uid, to.uid, ApiServer.GSON.toJson(card), "[礼物]" + gift.name);
            }
            return ok(String.valueOf(left));
        });
        server.route("/app/message/isGift", r -> signedIn(r)
                ? ok(hasGivenGift(r.user.uid, r.param("userId")))
                : notSignedIn());
        server.routePrefix("/gift/", r -> {
            String id = r.path.substring("/gift/".length()).replace(".png", "");
            for (Gift g : GIFTS) {
                if (g.id.equals(id)) {
                    return ApiServer.bytes(200, "image/png", giftImages.computeIfAbsent(id, k -> drawGift(g)));
                }
            }
            return ApiServer.bytes(404, "text/plain", new byte[0]);
        });
    }

    // ---- hooks for the routes of other areas ----

    /** fromUid greeted toUid (/app/home/sayHello). */
    public void hello(String fromUid, String toUid) {
        add(toUid, new Notice(INTERACTION, "hello", fromUid));
    }

    /** fromUid sent toUid a contact application with its content, e.g. its phone (/app/home/applyPhone). */
    public void applyContact(String fromUid, String toUid, String content) {
        Notice n = new Notice(INTERACTION, "apply", fromUid);
        n.content = content;
        add(toUid, n);
    }

    /** fromUid commented the dynamic of authorUid; fileUrl/imgUrl are the dynamic's media (imgUrl: a video's cover). */
    public void dynamicComment(String fromUid, String authorUid, String dynamicId, String content, String fileUrl, String imgUrl) {
        if (fromUid.equals(authorUid)) {
            return;
        }
        Notice n = new Notice(DYNAMIC, "dynamic", fromUid);
        n.dynamicId = dynamicId;
        n.content = content;
        n.fileUrl = fileUrl;
        n.imgUrl = imgUrl;
        add(authorUid, n);
    }

    /** applicantUid applied to the travel invitation inviteId of ownerUid. */
    public void inviteApplied(String applicantUid, String ownerUid, String inviteId, String departureMethod, String destination) {
        Notice mine = new Notice(INVITATION, "invite", ownerUid);
        mine.inviteId = inviteId;
        mine.departureMethod = departureMethod;
        mine.destination = destination;
        mine.read = true;
        add(applicantUid, mine);
        Notice owner = new Notice(INVITATION, "inviteOwner", applicantUid);
        owner.inviteId = inviteId;
        add(ownerUid, owner);
    }

    /** The owner answered applicantUid's application to inviteId: 1 accepted, 2 refused. */
    public void inviteAnswered(String applicantUid, String inviteId, int status) {
        for (Notice n : inbox(applicantUid)) {
            if ("invite".equals(n.kind) && n.inviteId != null && n.inviteId.equals(inviteId)) {
                n.status = status;
                n.read = false;
            }
        }
    }

    /** A system message to uid. */
    public void systemMessage(String uid, String content) {
        Notice n = new Notice(SYSTEM, "sys", null);
        n.content = content;
        add(uid, n);
    }

    /** Follows uid, or unfollows it when followed; true when followerUid now follows uid. */
    public boolean toggleFollow(String followerUid, String uid) {
        Set<String> set = following.computeIfAbsent(followerUid, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (set.remove(uid)) {
            return false;
        }
        set.add(uid);
        Store.User follower = store.userByUid(followerUid);
        systemMessage(uid, (follower != null ? follower.nickName : followerUid) + "关注了你");
        return true;
    }

    /** Whether followerUid follows uid. */
    public boolean isFollowing(String followerUid, String uid) {
        Set<String> set = following.get(followerUid);
        return set != null && set.contains(uid);
    }

    /** Whether fromUid gave toUid a gift. */
    public boolean hasGivenGift(String fromUid, String toUid) {
        return giftsGiven.contains(fromUid + ">" + toUid);
    }

    // ---- helpers ----

    private static boolean signedIn(ApiServer.Request r) {
        return r.user != null;
    }

    private static ApiServer.Reply notSignedIn() {
        return fail(ApiServer.NOT_SIGNED_IN, "登录已失效，请重新登录");
    }

    private List<Notice> inbox(String uid) {
        return notices.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    private void add(String uid, Notice n) {
        if (uid != null && store.userByUid(uid) != null) {
            inbox(uid).add(n);
        }
    }

    private List<Notice> newestFirst(String uid, String kind) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : inbox(uid)) {
            if (n.kind.equals(kind)) {
                list.add(0, n);
            }
        }
        return list;
    }

    private List<Map<String, Object>> categories(String uid) {
        int[] unread = new int[5];
        for (Notice n : inbox(uid)) {
            if (!n.read) {
                unread[n.category]++;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int type = SYSTEM; type <= DYNAMIC; type++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messageType", type);
            m.put("readNum", unread[type]);
            list.add(m);
        }
        return list;
    }

    private ApiServer.Reply interactionPage(ApiServer.Request r, String kind) {
        if (!signedIn(r)) {
            return notSignedIn();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Notice n : newestFirst(r.user.uid, kind)) {
            Map<String, Object> m = card(store.userByUid(n.fromUid));
            m.put("applyUserId", n.fromUid);
            m.put("createTime", time(n.time));
            if (n.content != null) {
                m.put("content", n.content);
            }
            rows.add(m);
        }
        return ok(page(rows, r));
    }

    /** {"data": the page's rows, "total": all rows}; pageNum from 1, pageSize 10 by default. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, ApiServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size)));
        m.put("total", rows.size());
        return m;
    }

    private List<String> followed(String uid) {
        Set<String> set = following.get(uid);
        List<String> list = new ArrayList<>();
        if (set != null) {
            synchronized (set) {
                list.addAll(set);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private List<String> fans(String uid) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : following.entrySet()) {
            if (e.getValue().contains(uid)) {
                list.add(e.getKey());
            }
        }
        Collections.sort(list);
        return list;
    }

    /** FriendFollowInfo rows of these users whose nickname contains the search (all when empty). */
    private List<Map<String, Object>> friendRows(Store.User me, List<String> uids, String search) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : uids) {
            Store.User u = store.userByUid(uid);
            if (u == null || (!search.isEmpty() && (u.nickName == null || !u.nickName.contains(search)))) {
                continue;
            }
            Map<String, Object> m = card(u);
            m.put("id", Integer.parseInt(u.uid));
            m.put("activeTime", u.token != null ? "在线" : "离线");
            m.put("followFlag", isFollowing(me.uid, u.uid) ? 1 : 0);
            rows.add(m);
        }
        return rows;
    }

    /**
     * What the lists show of a user. Profile fields that other areas keep on Store.User (birthday
     * or age, city, constellation, vocation, identityStatus) are read by name when present.
     */
    static Map<String, Object> card(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (u == null) {
            return m;
        }
        m.put("nickName", u.nickName);
        m.put("headImg", u.headImg);
        m.put("gender", u.gender);
        m.put("type", u.type);
        m.put("vipType", u.yearVip);
        m.put("age", age(u));
        Object city = optional(u, "cityName", "city");
        m.put("city", city == null ? "" : city);
        m.put("cityName", city == null ? "" : city);
        Object constellation = optional(u, "constellation");
        m.put("constellation", constellation == null ? "" : constellation);
        Object vocation = optional(u, "vocation");
        m.put("vocation", vocation == null ? "" : vocation);
        Object identity = optional(u, "identityStatus");
        m.put("identityStatus", identity instanceof Number ? identity : 0);
        return m;
    }

    private static int age(Store.User u) {
        Object age = optional(u, "age");
        if (age instanceof Number) {
            return ((Number) age).intValue();
        }
        Object birthday = optional(u, "birthday");
        try {
            return birthday == null ? 0 : Period.between(LocalDate.parse(birthday.toString().trim()), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Object optional(Store.User u, String... names) {
        for (String name : names) {
            try {
                Field f = Store.User.class.getField(name);
                Object v = f.get(u);
                if (v != null && !"".equals(v)) {
                    return v;
                }
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                // not kept by this server
            }
        }
        return null;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private String giftImg(Gift g) {
        return server.url() + "/gift/" + g.id + ".png";
    }

    /** A gift's picture: a coloured disc. */
    private static byte[] drawGift(Gift g) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gr = img.createGraphics();
        gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gr.setColor(g.color);
        gr.fillOval(8, 8, 80, 80);
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
