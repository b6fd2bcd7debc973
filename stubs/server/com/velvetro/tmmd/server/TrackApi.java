// Stand-in for the app's own API server: posts (the dynamics of /app/dynamic/* and the diaries of
// /app/diary/*, one store), their likes, comments and topics, and the banner news. State in
// memory; every list is computed from what users posted.
package com.velvetro.tmmd.server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
 * A post is published as a dynamic (/app/dynamic/publishDynamic: fileUrl the images or the video,
 * isImage 2 for a video) or as a diary (/app/diary/release, billRelease: imgUrl the images or the
 * video, fileUrl a video's cover); every list shows both. The two generations of screens read a
 * post's media swapped: the diary screens (MainCityDiaryInfo, DiaryInfo) take imgUrl as the media
 * and a non-empty fileUrl as a video's cover, the track screens (TrackTabDetail) take fileUrl as
 * the media and a non-empty imgUrl as the cover. /app/diary/diaryList answers in the diary shape,
 * and in the track shape for the track search (label); one user's posts on the track screens come
 * from /app/dynamic/dynamicSelf. Comments reach the author's messages (NewsApi.dynamicComment).
 */
public class TrackApi {

    /** Diaries an entitled user (member, verified woman) publishes free a day; else MUST_PAY. */
    static final int FREE_DIARIES_PER_DAY = 3;
    /** The failure code that tells the app a diary must be paid for (then billRelease). */
    static final int MUST_PAY = 1047;
    static final int DIARY_COINS_MAN = 120;
    static final int DIARY_COINS_WOMAN = 500;

    /** A published post. */
    public static final class Post {
        public String id;
        public String userId;
        public long time;
        public String content;
        /** Comma-separated images, or the video. */
        public String media;
        /** A video's cover (a dynamic's video is its own cover); empty for images. */
        public String cover = "";
        public String cityName = "";
        public String address = "";
        public double lng;
        public double lat;
        /** 1 = hidden from users of the author's own gender. */
        public int genderHid;
        /** 1 = comments banned (but the author's). */
        public int banEvaluate;
        public volatile int readNum;
        public final Set<String> lovers = ConcurrentHashMap.newKeySet();
        public final List<Comment> comments = new CopyOnWriteArrayList<>();
    }

    public static final class Comment {
        public String id;
        public String userId;
        /** "0" for a top-level comment, else the top-level comment it hangs under. */
        public String parentId;
        public String content;
        public String coverUserId;
        public String coverNickName;
        public long time;
    }

    /** A news article of the banners (the dynamics page, the old home's carousel). */
    public static final class News {
        public String id;
        public String title;
        public String thumbnailUrl;
        public String body;
    }

    /** Newest first. */
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    public final List<News> news = new CopyOnWriteArrayList<>();
    /** Topic names by id, in creation order. */
    public final Map<String, String> topics = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Diaries published free per user and day ("uid/date" -> count). */
    private final Map<String, Integer> freeUsed = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ApiServer server;

    /** The track state of a running stand-in (for tests that add banner articles). */
    public static TrackApi of(ApiServer server) {
        return server.track();
    }

    TrackApi(ApiServer server) {
        this.server = server;

        server.route("/app/dynamic/publishDynamic", r -> {
            if (r.user == null) {
                return notSignedIn();
            }
            if (r.param("content").trim().isEmpty()) {
                return fail(1, "动态内容不能为空");
            }
            if (r.param("fileUrl").isEmpty()) {
                return fail(1, "请先选择需要发布的图片或视频");
            }
            Post p = publish(r, r.param("fileUrl"), r.intParam("isImage", 1) == 2 ? r.param("fileUrl") : "");
            p.cityName = r.param("cityName");
            p.genderHid = r.intParam("genderHid", 0) == 1 ? 1 : 0;
            return ok(p.id);
        });

        // A diary: free for entitled users up to a daily quota, else the app is told to pay.
        server.route("/app/diary/release", r -> {
            Store.User me = r.user;
            if (me == null) {
                return notSignedIn();
            }
            ApiServer.Reply invalid = checkDiary(r);
            if (invalid != null) {
                return invalid;
            }
            boolean entitled = me.gender == 1 ? HomeApi.isMember(me) : (me.type == 2 || me.videoAuth == 1);
            String key = me.uid + "/" + LocalDate.now();
            if (!entitled || freeUsed.getOrDefault(key, 0) >= FREE_DIARIES_PER_DAY) {
                return fail(MUST_PAY, "发布动态需要付费");
            }
            freeUsed.merge(key, 1, Integer::sum);
            return ok(diary(r).id);
        });
        server.route("/app/diary/billRelease", r -> {
            Store.User me = r.user;
            if (me == null) {
                return notSignedIn();
            }
            ApiServer.Reply invalid = checkDiary(r);
            if (invalid != null) {
                return invalid;
            }
            if (!me.spend(me.gender == 2 ? DIARY_COINS_WOMAN : DIARY_COINS_MAN, "发布动态")) {
                return fail(1, "浪花币不足，请先充值");
            }
            return ok(diary(r).id);
        });

        // The feed: "all" or the posts of the users I follow, with the filters of TrackFragment.
        server.route("/app/dynamic/dynamicList", r -> {
            Store.User me = r.user;
            boolean follow = "follow".equals(r.param("searchType"));
            if (follow && me == null) {
                return notSignedIn();
            }
            int gender = r.intParam("gender", 0);
            int minAge = r.intParam("minAge", -1);
            int maxAge = r.intParam("maxAge", -1);
            String city = r.param("cityName").replace("市", "");
            return page(r, true, filter(me, (p, author) -> (!follow || me.follows.contains(p.userId))
                    && ((gender != 1 && gender != 2) || author.gender == gender)
                    && (minAge < 0 || maxAge < 0 || (HomeApi.age(author) >= minAge && HomeApi.age(author) <= maxAge))
                    && (city.isEmpty() || p.cityName.contains(city))));
        });

        // One user's posts on the track screens (mine and profiles).
        server.route("/app/dynamic/dynamicSelf", r -> page(r, true, filter(r.user, (p, a) -> p.userId.equals(userIdOf(r)))));

        // The diary screens: one user's (userId) or everyone's by sort hot|date|follow and gender;
        // the track search (label) by content, place or author.
        server.route("/app/diary/diaryList", r -> {
            Store.User me = r.user;
            String label = r.param("label").trim();
            if (!label.isEmpty()) {
                return page(r, true, filter(me, (p, a) -> contains(p.content, label) || contains(p.address, label)
                        || contains(p.cityName, label) || contains(a.nickName, label)));
            }
            String userId = r.param("userId");
            int gender = r.intParam("gender", 0);
            String sort = r.param("sort");
            List<Post> list = filter(me, (p, a) -> (userId.isEmpty() || userId.equals(p.userId))
                    && (gender == 0 || a.gender == gender)
                    && (!"follow".equals(sort) || (me != null && me.follows.contains(p.userId))));
            if ("hot".equals(sort)) {
                list.sort(Comparator.comparingInt((Post p) -> -(p.lovers.size() + p.comments.size())));
            }
            return page(r, false, list);
        });

        // One post; a diary's opening counts as a read.
        server.route("/app/dynamic/dynamicAlone", r -> {
            Post p = visiblePost(r.param("dynamicId"), r.user);
            return p == null ? fail(1, "该动态已删除") : ok(row(p, r.user, true));
        });
        server.route("/app/diary/diaryAlone", r -> {
            Post p = visiblePost(r.param("diaryId"), r.user);
            if (p == null) {
                return fail(1, "该动态已删除");
            }
            p.readNum++;
            return ok(row(p, r.user, false));
        });

        ApiServer.Route delete = r -> {
            if (r.user == null) {
                return notSignedIn();
            }
            Post p = post(r.param(r.params.containsKey("dynamicId") ? "dynamicId" : "diaryId"));
            if (p == null || !p.userId.equals(r.user.uid)) {
                return fail(1, "只能删除自己的动态");
            }
            posts.remove(p);
            return ok(null);
        };
        server.route("/app/dynamic/delDynamic", delete);
        server.route("/app/diary/delDiary", delete);

        // A like, or taking it back; data is the new state (1 liked).
        server.route("/app/diary/love", r -> {
            if (r.user == null) {
                return notSignedIn();
            }
            Post p = post(r.param("diaryId"));
            if (p == null) {
                return fail(1, "该动态已删除");
            }
            if (p.lovers.remove(r.user.uid)) {
                return ok(0);
            }
            p.lovers.add(r.user.uid);
            return ok(1);
        });

        // Top-level comments, newest first and paged, each with all its replies (the rows carry the
        // fields of both DiaryReplyInfo and TrackEvaluateModel).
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
            return ok(pageOf(rows, tops.size(), r));
        });

        // A comment, or a reply (parentId) that hangs under the top-level comment it answers.
        server.route("/app/diary/evaluate", r -> {
            if (r.user == null) {
                return notSignedIn();
            }
            Post p = post(r.param("diaryId"));
            if (p == null) {
                return fail(1, "该动态已删除");
            }
            if (p.banEvaluate == 1 && !p.userId.equals(r.user.uid)) {
                return fail(1, "该动态已禁止评论");
            }
            if (r.param("content").trim().isEmpty()) {
                return fail(1, "评论内容不能为空");
            }
            String answered = r.param("parentId").isEmpty() ? "0" : r.param("parentId");
            Comment parent = p.comments.stream().filter(c -> c.id.equals(answered)).findFirst().orElse(null);
            if (!"0".equals(answered) && parent == null) {
                return fail(1, "该评论已删除");
            }
            Comment c = new Comment();
            c.id = nextId();
            c.userId = r.user.uid;
            c.parentId = parent == null ? "0" : "0".equals(parent.parentId) ? parent.id : parent.parentId;
            c.content = r.param("content").trim();
            c.coverUserId = r.param("coverUserId");
            c.coverNickName = r.param("coverNickName");
            c.time = System.currentTimeMillis();
            p.comments.add(c);
            server.news().dynamicComment(c.userId, p.userId, p.id, c.content, p.media, p.cover);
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
                return notSignedIn();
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

        // The banners and their article page.
        server.route("/app/common/news", r -> ok(newsRows()));
        server.route("/web/info.html", r -> articlePage(r.param("id")));
    }

    /** A banner article's page (also at /web/news/info.html, which the old carousel opens). */
    ApiServer.Reply articlePage(String id) {
        for (News n : news) {
            if (n.id.equals(id)) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + n.title + "</title></head><body><h1>"
                        + n.title + "</h1><p>" + n.body + "</p></body></html>";
                return ApiServer.bytes(200, "text/html;charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return ApiServer.bytes(404, "text/html;charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Adds an article to the banners (the server's editors do this; tests may too). */
    public News addNews(String title, String thumbnailUrl, String body) {
        News n = new News();
        n.id = nextId();
        n.title = title;
        n.thumbnailUrl = thumbnailUrl;
        n.body = body;
        news.add(n);
        return n;
    }

    /** The banner rows: id, title, thumbnailUrl. */
    public List<Map<String, Object>> newsRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (News n : news) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", n.id);
            m.put("title", n.title);
            m.put("thumbnailUrl", n.thumbnailUrl);
            rows.add(m);
        }
        return rows;
    }

    /** The newest posts of an author that the viewer may see, in the track shape (profiles). */
    List<Map<String, Object>> latestRows(Store.User author, Store.User viewer, int max) {
        return filter(viewer, (p, a) -> p.userId.equals(author.uid)).stream().limit(max)
                .map(p -> row(p, viewer, true)).collect(Collectors.toList());
    }

    // ---- posts

    private ApiServer.Reply checkDiary(ApiServer.Request r) {
        if (r.param("content").trim().isEmpty()) {
            return fail(1, "请输入动态内容");
        }
        if (r.param("imgUrl").trim().isEmpty()) {
            return fail(1, "请上传图片");
        }
        if (r.param("imgUrl").split(",").length > 6) {
            return fail(1, "最多上传6张图片");
        }
        return null;
    }

    private Post diary(ApiServer.Request r) {
        Post p = publish(r, r.param("imgUrl").trim(), r.param("fileUrl").trim());
        p.cityName = p.address;
        p.genderHid = r.intParam("sameGender", 0) == 1 ? 1 : 0;
        p.banEvaluate = r.intParam("banEvaluate", 2) == 1 ? 1 : 0;
        return p;
    }

    private Post publish(ApiServer.Request r, String media, String cover) {
        Post p = new Post();
        p.id = nextId();
        p.userId = r.user.uid;
        p.time = System.currentTimeMillis();
        p.content = r.param("content").trim();
        p.media = media;
        p.cover = cover;
        p.address = r.param("address");
        p.lng = number(r.param("lng"));
        p.lat = number(r.param("lat"));
        posts.add(0, p);
        return p;
    }

    interface PostFilter {
        boolean test(Post p, Store.User author);
    }

    /** The posts, newest first, that the viewer may see and that pass the filter. */
    private List<Post> filter(Store.User viewer, PostFilter f) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            Store.User author = server.store.userByUid(p.userId);
            if (author != null && visible(p, author, viewer) && f.test(p, author)) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * The author sees every own post; others not when the author blocked them, nor a post hidden
     * from the author's gender when they share it (tourists do not see those either).
     */
    private static boolean visible(Post p, Store.User author, Store.User viewer) {
        if (viewer != null && viewer.uid.equals(author.uid)) {
            return true;
        }
        if (viewer != null && author.blacks.contains(viewer.uid)) {
            return false;
        }
        return p.genderHid != 1 || (viewer != null && viewer.gender != author.gender);
    }

    private Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id.trim())) {
                return p;
            }
        }
        return null;
    }

    private Post visiblePost(String id, Store.User viewer) {
        Post p = post(id);
        Store.User author = p == null ? null : server.store.userByUid(p.userId);
        return author != null && visible(p, author, viewer) ? p : null;
    }

    /** userId, or the requester's own without one. */
    private static String userIdOf(ApiServer.Request r) {
        return r.param("userId").isEmpty() || "null".equals(r.param("userId"))
                ? (r.user == null ? "" : r.user.uid) : r.param("userId");
    }

    // ---- answers

    private ApiServer.Reply page(ApiServer.Request r, boolean track, List<Post> matched) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Post p : slice(matched, r)) {
            rows.add(row(p, r.user, track));
        }
        return ok(pageOf(rows, matched.size(), r));
    }

    private static Map<String, Object> pageOf(List<Map<String, Object>> rows, int total, ApiServer.Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", rows);
        m.put("total", total);
        m.put("pageNum", Math.max(1, r.intParam("pageNum", 1)));
        m.put("pageSize", Math.max(1, r.intParam("pageSize", 10)));
        return m;
    }

    private static <T> List<T> slice(List<T> all, ApiServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    /**
     * A post with its author and counts, with the fields of TrackTabDetail, TrackDetailModel,
     * MainCityDiaryInfo and DiaryInfo; imgUrl and fileUrl in the track or the diary reading.
     */
    private Map<String, Object> row(Post p, Store.User viewer, boolean track) {
        Store.User a = server.store.userByUid(p.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("userId", p.userId);
        m.put("createTime", time(p.time));
        m.put("content", p.content);
        m.put("nickName", a.nickName);
        m.put("headImg", a.headImg);
        m.put("age", HomeApi.age(a));
        m.put("gender", a.gender);
        m.put("type", a.type);
        m.put("yearVip", a.yearVip);
        m.put("vipType", a.yearVip);
        m.put("videoAuth", a.videoAuth == 1 || (a.gender == 2 && a.type == 2) ? 1 : 0);
        m.put("identityStatus", a.videoAuth);
        m.put("address", p.address);
        m.put("cityName", p.cityName);
        m.put("distance", HomeApi.distance(viewer, a));
        m.put("fileUrl", track ? p.media : p.cover);
        m.put("imgUrl", track ? p.cover : p.media);
        m.put("readNum", p.readNum);
        m.put("loveNum", p.lovers.size());
        m.put("loveFlag", viewer != null && p.lovers.contains(viewer.uid) ? 1 : 0);
        m.put("commentNum", p.comments.size());
        m.put("evaluateNum", p.comments.size());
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
        m.put("type", a == null ? 0 : a.type);
        m.put("yearVip", a == null ? 0 : a.yearVip);
        m.put("content", c.content);
        m.put("coverUserId", c.coverUserId);
        m.put("coverNickName", c.coverNickName);
        m.put("createTime", time(c.time));
        return m;
    }

    private String nextId() {
        return String.valueOf(nextId.getAndIncrement());
    }

    private static ApiServer.Reply notSignedIn() {
        return fail(ApiServer.NOT_SIGNED_IN, "请先登录");
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
