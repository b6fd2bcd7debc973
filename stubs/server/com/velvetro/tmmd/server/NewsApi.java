// Stand-in for the app's own API server: the message tab (message categories and their lists,
// read marks), following (the toggle; the lists are MyCenterApi's, all on Store.User.follows and
// fans), and chat gifts (catalogue, giving, "gift sent" check).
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static com.velvetro.tmmd.server.ApiServer.fail;
import static com.velvetro.tmmd.server.ApiServer.ok;

/**
 * Every row of the message lists is made by another user's action: the message routes here
 * (follow, gift) and the hooks below, which the routes of other areas call when a user greets
 * (HomeApi sayHello), applies for a contact (HomeApi applyPhone, applyContact), comments a post
 * (TrackApi /app/diary/evaluate), applies to / is answered on an invite (InviteApi), or gives a
 * goddess a gift (GoddessApi): NewsApi.of(server).hello(...), ...
 * <p>
 * Message categories (messageType): 1 system, 2 interactions (greetings, contact applications),
 * 3 travel invitations, 4 comments on my dynamics.
 */
public class NewsApi {

    /** The customer-service assistant's IM account (the app's fixed assistant row). */
    public static final String ASSISTANT = "spray_travel_cus";

    /** The message routes of this server, for the other areas' hooks. */
    public static NewsApi of(ApiServer server) {
        return server.news();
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
    /** receiver uid -> its messages, oldest first. */
    private final Map<String, List<Notice>> notices = new ConcurrentHashMap<>();
    /** Every chat gift given: {from uid, to uid, gift id}. */
    private final List<String[]> giftsGiven = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> giftImages = new ConcurrentHashMap<>();

    NewsApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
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

        // Follows, or unfollows a followed user (both generations of the app); data 1 following, 0 not.
        ApiServer.Route follow = r -> {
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
        };
        server.route("/app/follow/focusUser", follow);
        server.route("/app/userFollow/follow", follow);

        // Gifts: the catalogue with my coins (gift: the chat gifts, giftList: the goddess gifts of
        // GoddessApi's /app/gift/sendGift), giving one (paid in coins), and whether I gave one.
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
            data.put("giftList", GoddessApi.giftKindRows());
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
            if (!r.user.spend(gift.price, "赠送" + to.nickName + gift.name)) {
                return fail(1, "金币不足，请先充值");
            }
            giftsGiven.add(new String[]{r.user.uid, to.uid, gift.id});
            // Her share of its value is her income (Store.User.money), as for goddess gifts.
            server.goddess().income(r.user, to, gift.price, gift.name + "×1");
            systemMessage(to.uid, r.user.nickName + "赠送给您一个" + gift.name);
            // The gift card in their chat, as Tencent's server API would send it for the app server.
            if (TIMServerAdmin.hasAccount(r.user.uid) && TIMServerAdmin.hasAccount(to.uid)) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("type", 1);
                card.put("name", gift.name);
                card.put("img", giftImg(gift));
                TIMServerAdmin.sendC2CCustomMessageAs(r.user.uid, to.uid, ApiServer.GSON.toJson(card), "[礼物]" + gift.name);
            }
            return ok(String.valueOf(r.user.coinNum));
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

    /**
     * Follows uid, or unfollows it when followed; true when followerUid now follows uid. Kept on
     * Store.User.follows and the other side's fans; a new follow is a system message to uid.
     */
    public boolean toggleFollow(String followerUid, String uid) {
        Store.User follower = store.userByUid(followerUid);
        Store.User followed = store.userByUid(uid);
        if (follower == null || followed == null) {
            return false;
        }
        if (follower.follows.remove(uid)) {
            followed.fans.remove(followerUid);
            return false;
        }
        follower.follows.add(uid);
        followed.fans.add(followerUid);
        systemMessage(uid, follower.nickName + "关注了你");
        return true;
    }

    /** Ends followerUid's follow of uid, if any (blocking). */
    public void unfollow(String followerUid, String uid) {
        Store.User follower = store.userByUid(followerUid);
        Store.User followed = store.userByUid(uid);
        if (follower != null && follower.follows.remove(uid) && followed != null) {
            followed.fans.remove(followerUid);
        }
    }

    /** Whether followerUid follows uid. */
    public boolean isFollowing(String followerUid, String uid) {
        Store.User follower = store.userByUid(followerUid);
        return follower != null && follower.follows.contains(uid);
    }

    /** Whether fromUid gave toUid a gift. */
    public boolean hasGivenGift(String fromUid, String toUid) {
        return giftsGiven.stream().anyMatch(g -> g[0].equals(fromUid) && g[1].equals(toUid));
    }

    /** The chat gifts uid received, a row (id, name, img, price, giftNum) a kind. */
    public List<Map<String, Object>> giftsReceived(String uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Gift g : GIFTS) {
            long n = giftsGiven.stream().filter(x -> x[1].equals(uid) && x[2].equals(g.id)).count();
            if (n > 0) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", g.id);
                m.put("name", g.name);
                m.put("img", giftImg(g));
                m.put("price", g.price);
                m.put("giftNum", (int) n);
                rows.add(m);
            }
        }
        return rows;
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

    /** A field of the user, else the profile value of that name (the first name that has one). */
    private static Object optional(Store.User u, String... names) {
        for (String name : names) {
            Object v;
            try {
                Field f = Store.User.class.getField(name);
                v = f.get(u);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                v = u.profile.get(name);
            }
            if (v != null && !"".equals(v)) {
                return v;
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
