// Stand-in for the app's own API server: dynamics (tracks), their likes and comments, topics,
// the news banner and the invite targets. State in memory; every list is computed from what
// users posted.
package com.velvetro.tmmd.server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import static com.velvetro.tmmd.server.ApiServer.fail;
import static com.velvetro.tmmd.server.ApiServer.ok;

/**
 * Dynamics are what /app/dynamic/* publishes and lists; the /app/diary/* paths that the track
 * screens call (list, comments, likes, topics) read the same posts.
 */
public class TrackApi {

    /** A published dynamic. */
    public static final class Post {
        public String id;
        public String userId;
        public long time;
        public String content;
        /** Comma-separated images, or the video. */
        public String fileUrl;
        /** 1 images, 2 video. */
        public int isImage;
        public String cityName;
        public String address;
        public String lng;
        public String lat;
        /** 1 = hidden from users of the author's own gender. */
        public int genderHid;
        public final Set<String> lovers = ConcurrentHashMap.newKeySet();
        public final List<Comment> comments = new CopyOnWriteArrayList<>();
    }

    public static final class Comment {
        public String id;
        public String userId;
        /** "0" for a top-level comment, else the comment it answers. */
        public String parentId;
        public String content;
        public String coverUserId;
        public String coverNickName;
        public long time;
    }

    /** A news article of the dynamics banner. */
    public static final class News {
        public String id;
        public String title;
        public String thumbnailUrl;
        public String body;
    }

    /** Whom an invite is for: the id names the gender that may apply (3 = anyone). */
    private static final String[][] INVITE_TARGETS = {{"1", "男士"}, {"2", "女士"}, {"3", "不限"}};

    public final List<Post> posts = new CopyOnWriteArrayList<>();
    public final List<News> news = new CopyOnWriteArrayList<>();
    /** Topic names by id, in creation order. */
    public final Map<String, String> topics = Collections.synchronizedMap(new LinkedHashMap<>());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ApiServer server;

    private static final Map<ApiServer, TrackApi> BY_SERVER = new ConcurrentHashMap<>();

    /** The track state of a running stand-in (for tests that add banner articles). */
    public static TrackApi of(ApiServer server) {
        return BY_SERVER.get(server);
    }

    TrackApi(ApiServer server) {
        this.server = server;
        BY_SERVER.put(server, this);

        server.route("/app/dynamic/publishDynamic", r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "请先登录");
            }
            if (r.param("content").trim().isEmpty()) {
                return fail(1, "动态内容不能为空");
            }
            if (r.param("fileUrl").isEmpty()) {
                return fail(1, "请先选择需要发布的图片或视频");
            }
            Post p = new Post();
            p.id = nextId();
            p.userId = r.user.uid;
            p.time = System.currentTimeMillis();
            p.content = r.param("content");
            p.fileUrl = r.param("fileUrl");
            p.isImage = r.intParam("isImage", 1) == 2 ? 2 : 1;
            p.cityName = r.param("cityName");
            p.address = r.param("address");
            p.lng = r.param("lng");
            p.lat = r.param("lat");
            p.genderHid = r.intParam("genderHid", 0) == 1 ? 1 : 0;
            posts.add(0, p);
            return ok(p.id);
        });

        // The feed: "all" or the posts of the users I follow, with the filters of TrackFragment.
        server.route("/app/dynamic/dynamicList", r -> {
            Store.User me = r.user;
            boolean follow = "follow".equals(r.param("searchType"));
            if (follow && me == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "请先登录");
            }
            int gender = r.intParam("gender", 0);
            int minAge = r.intParam("minAge", -1);
            int maxAge = r.intParam("maxAge", -1);
            String city = r.param("cityName").replace("市", "");
            return page(r, p -> {
                Store.User author = server.store.userByUid(p.userId);
                if (author == null || !visible(p, author, me)) {
                    return false;
                }
                if (follow && !me.follows.contains(p.userId)) {
                    return false;
                }
                if ((gender == 1 || gender == 2) && author.gender != gender) {
                    return false;
                }
                if (minAge >= 0 && maxAge >= 0) {
                    int age = age(author);
                    if (age < minAge || age > maxAge) {
                        return false;
                    }
                }
                return city.isEmpty() || (p.cityName != null && p.cityName.contains(city));
            });
        });

        // One user's dynamics ("mine" and profiles); the search by keyword or topic.
        server.route("/app/dynamic/dynamicSelf", r -> userPosts(r));
        server.route("/app/diary/diaryList", r -> {
            String label = r.param("label").trim();
            if (label.isEmpty()) {
                return userPosts(r);
            }
            return page(r, p -> {
                Store.User author = server.store.userByUid(p.userId);
                return author != null && visible(p, author, r.user) && (contains(p.content, label)
                        || contains(p.address, label) || contains(p.cityName, label) || contains(author.nickName, label));
            });
        });

        server.route("/app/dynamic/dynamicAlone", r -> {
            Post p = post(r.param("dynamicId"));
            Store.User author = p == null ? null : server.store.userByUid(p.userId);
            if (author == null || !visible(p, author, r.user)) {
                return fail(1, "该动态已删除");
            }
            Map<String, Object> m = item(p, author);
            m.put("loveNum", p.lovers.size());
            m.put("loveFlag", r.user != null && p.lovers.contains(r.user.uid) ? 1 : 0);
            m.put("evaluateNum", p.comments.size());
            return ok(m);
        });

        server.route("/app/dynamic/delDynamic", r -> {
            Post p = post(r.param("dynamicId"));
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "请先登录");
            }
            if (p == null || !p.userId.equals(r.user.uid)) {
                return fail(1, "只能删除自己的动态");
            }
            posts.remove(p);
            return ok(null);
        });

        // A like, or taking it back; data is the new state (1 liked).
        server.route("/app/diary/love", r -> {
            Post p = post(r.param("diaryId"));
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "请先登录");
            }
            if (p == null) {
                return fail(1, "该动态已删除");
            }
            if (p.lovers.remove(r.user.uid)) {
                return ok(0);
            }
            p.lovers.add(r.user.uid);
            return ok(1);
        });

        // Top-level comments, newest first and paged, each with all its replies.
        server.route("/app/diary/evaluateList", r -> {
            Post p = post(r.param("diaryId"));
            if (p == null) {
                return fail(1, "该动态已删除");
            }
            List<Comment> tops = new ArrayList<>();
            for (Comment c : p.comments) {
                if ("0".equals(c.parentId)) {
                    tops.add(0, c);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Comment c : slice(tops, r)) {
                Map<String, Object> m = comment(c);
                List<Map<String, Object>> children = new ArrayList<>();
                for (Comment child : p.comments) {
                    if (c.id.equals(child.parentId)) {
                        children.add(comment(child));
                    }
                }
                m.put("children", children);
                rows.add(m);
            }
            return ok(Collections.singletonMap("data", rows));
        });

        server.route("/app/diary/evaluate", r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "请先登录");
            }
            Post p = post(r.param("diaryId"));
            if (p == null) {
                return fail(1, "该动态已删除");
            }
            if (r.param("content").trim().isEmpty()) {
                return fail(1, "评论内容不能为空");
            }
            String parentId = r.param("parentId").isEmpty() ? "0" : r.param("parentId");
            if (!"0".equals(parentId) && p.comments.stream().noneMatch(c -> c.id.equals(parentId))) {
                return fail(1, "该评论已删除");
            }
            Comment c = new Comment();
            c.id = nextId();
            c.userId = r.user.uid;
            c.parentId = parentId;
            c.content = r.param("content");
            c.coverUserId = r.param("coverUserId");
            c.coverNickName = r.param("coverNickName");
            c.time = System.currentTimeMillis();
            p.comments.add(c);
            return ok(c.id);
        });

        // Topics whose name contains the text (all of them for an empty text).
        server.route("/app/diary/diaryLabel", r -> {
            String name = r.param("labelName").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (topics) {
                for (Map.Entry<String, String> e : topics.entrySet()) {
                    if (name.isEmpty() || e.getValue().contains(name)) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", e.getKey());
                        m.put("diaryLabelName", e.getValue());
                        rows.add(m);
                    }
                }
            }
            return ok(rows);
        });

        server.route("/app/diary/addDiaryLabel", r -> {
            if (r.user == null) {
                return fail(ApiServer.NOT_SIGNED_IN, "请先登录");
            }
            String name = r.param("labelName").trim();
            if (name.isEmpty()) {
                return fail(1, "话题内容不能为空");
            }
            synchronized (topics) {
                for (Map.Entry<String, String> e : topics.entrySet()) {
                    if (e.getValue().equals(name)) {
                        return ok(e.getKey());
                    }
                }
                String id = nextId();
                topics.put(id, name);
                return ok(id);
            }
        });

        // The banner of the dynamics page and its article page.
        server.route("/app/common/news", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (News n : news) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", n.id);
                m.put("title", n.title);
                m.put("thumbnailUrl", n.thumbnailUrl);
                rows.add(m);
            }
            return ok(rows);
        });
        server.route("/web/info.html", r -> {
            for (News n : news) {
                if (n.id.equals(r.param("id"))) {
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + n.title + "</title></head><body><h1>"
                            + n.title + "</h1><p>" + n.body + "</p></body></html>";
                    return ApiServer.bytes(200, "text/html;charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            return ApiServer.bytes(404, "text/plain", "not found".getBytes());
        });

        // Whom an invite is for (LXCityActivity's second step).
        server.route("/app/invite/inviteTarget", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] t : INVITE_TARGETS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Integer.parseInt(t[0]));
                m.put("name", t[1]);
                m.put("imgUrl", "");
                rows.add(m);
            }
            return ok(rows);
        });
    }

    /** The name of an invite target id (publishInvite's targetId), or "不限". */
    public static String inviteTargetName(String id) {
        for (String[] t : INVITE_TARGETS) {
            if (t[0].equals(id)) {
                return t[1];
            }
        }
        return "不限";
    }

    /** Adds an article to the banner (the server's editors do this; tests may too). */
    public News addNews(String title, String thumbnailUrl, String body) {
        News n = new News();
        n.id = nextId();
        n.title = title;
        n.thumbnailUrl = thumbnailUrl;
        n.body = body;
        news.add(n);
        return n;
    }

    private String nextId() {
        return String.valueOf(nextId.getAndIncrement());
    }

    private Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The posts of userId (the requester's own without one). */
    private ApiServer.Reply userPosts(ApiServer.Request r) {
        String uid = r.param("userId").isEmpty() || "null".equals(r.param("userId"))
                ? (r.user == null ? "" : r.user.uid) : r.param("userId");
        return page(r, p -> {
            Store.User author = server.store.userByUid(p.userId);
            return p.userId.equals(uid) && author != null && visible(p, author, r.user);
        });
    }

    /** A post hidden from its author's gender is seen by the author and the other gender only. */
    private static boolean visible(Post p, Store.User author, Store.User viewer) {
        if (p.genderHid != 1) {
            return true;
        }
        return viewer != null && (viewer.uid.equals(author.uid) || viewer.gender != author.gender);
    }

    private ApiServer.Reply page(ApiServer.Request r, Predicate<Post> filter) {
        List<Post> matched = new ArrayList<>();
        for (Post p : posts) {
            if (filter.test(p)) {
                matched.add(p);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Post p : slice(matched, r)) {
            rows.add(item(p, server.store.userByUid(p.userId)));
        }
        return ok(Collections.singletonMap("data", rows));
    }

    private static <T> List<T> slice(List<T> all, ApiServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** A post as TrackTabDetail reads it. */
    private Map<String, Object> item(Post p, Store.User a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("userId", p.userId);
        m.put("createTime", time(p.time));
        m.put("content", p.content);
        m.put("nickName", a.nickName);
        m.put("headImg", a.headImg);
        m.put("age", age(a));
        m.put("gender", a.gender);
        m.put("address", p.address);
        m.put("cityName", p.cityName);
        m.put("videoAuth", a.gender == 2 && a.type == 2 ? 1 : 0);
        m.put("distance", "未知");
        m.put("type", a.type);
        m.put("vipType", a.yearVip);
        m.put("fileUrl", p.fileUrl);
        // A video's cover is the video itself (its first frame); images have none.
        m.put("imgUrl", p.isImage == 2 ? p.fileUrl : "");
        return m;
    }

    private Map<String, Object> comment(Comment c) {
        Store.User a = server.store.userByUid(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("userId", c.userId);
        m.put("parentId", c.parentId);
        m.put("nickName", a == null ? "" : a.nickName);
        m.put("headImg", a == null ? "" : a.headImg);
        m.put("gender", a == null ? "" : String.valueOf(a.gender));
        m.put("content", c.content);
        m.put("coverUserId", c.coverUserId);
        m.put("coverNickName", c.coverNickName);
        m.put("createTime", time(c.time));
        return m;
    }

    /** Age in years from the birthday (yyyy-MM-dd); 0 when unknown. */
    static int age(Store.User u) {
        try {
            return Period.between(LocalDate.parse(u.birthday.trim()), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
