// Stand-in for the app's own API server: its users and sessions, in memory.
package com.velvetro.tmmd.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The users of the API stand-in, their sessions and SMS codes. Areas keep their own data in
 * their route classes and refer to users by uid.
 */
public class Store {

    /** A user as the server keeps it; login answers carry these fields. */
    public static final class User {
        public String uid;
        public String account;
        public String token;
        /** The signature for the IM service, issued with the session. */
        public String sign;
        public int gender;
        /** Men: 1 member, 2 threshold fee paid, 3 ordinary. Women: 2 video verified, 3 not. */
        public int type = 3;
        public int invitationState;
        public int yearVip;
        public int beautyType;
        public String headImg = "";
        public String nickName = "";
        public int coinNum;
        // Profile and relations, read by the home lists and profiles (HomeApi); the names are the
        // app's request parameters.
        /** yyyy-MM-dd. */
        public String birthday = "";
        public String cityName = "";
        public String occupation = "";
        public String income = "";
        public String height = "";
        public String weight = "";
        public String autograph = "";
        public String qq = "";
        public String wechat = "";
        /** 1 = video verified. */
        public int videoAuth;
        /** 1 = members may see her phone number, 2 = hidden. */
        public int agreeSee = 1;
        /** Contact details 1 hidden, 2 shown. */
        public int contactHid = 2;
        /** Last known position (0 = unknown). */
        public double lng;
        public double lat;
        public final long createdAt = System.currentTimeMillis();
        /** Uids this user follows, and uids this user blocked. */
        public final java.util.Set<String> follows = ConcurrentHashMap.newKeySet();
        public final java.util.Set<String> blacks = ConcurrentHashMap.newKeySet();
    }

    /** The server's switches by type (SwitchBusiness, videoControl). */
    public final Map<String, String> switches = new ConcurrentHashMap<>(Map.of("1", "adopt", "2", "adopt1"));
    /** The newest app version (the digits of its name) and what it brings. */
    public volatile int latestVersion = 100;
    public volatile String latestRemark = "";

    private final Map<String, User> usersByUid = new ConcurrentHashMap<>();
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10001);

    /** Every registered user, in registration order. */
    public java.util.List<User> users() {
        java.util.List<User> all = new java.util.ArrayList<>(usersByUid.values());
        all.sort(java.util.Comparator.comparingInt(u -> Integer.parseInt(u.uid)));
        return all;
    }

    public User userByToken(String token) {
        return token == null || token.isEmpty() ? null : usersByToken.get(token);
    }

    public User userByUid(String uid) {
        return uid == null ? null : usersByUid.get(uid);
    }

    public User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    public User register(String phone, int gender) {
        User user = new User();
        user.uid = String.valueOf(nextUid.getAndIncrement());
        user.account = phone;
        user.gender = gender;
        user.nickName = "用户" + user.uid;
        usersByUid.put(user.uid, user);
        usersByPhone.put(phone, user);
        return user;
    }

    /** Starts a new session of the user: a new token and IM signature. */
    public User signIn(User user) {
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.sign = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return user;
    }

    public void signOut(User user) {
        if (user.token != null) {
            usersByToken.remove(user.token);
            user.token = null;
        }
    }

    /** Sends a six-digit SMS code: it is written to the log and kept for the phone. */
    public String sendSmsCode(String phone) {
        String code = String.format("%06d", (int) (Math.random() * 1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    /** The code last sent to the phone, as a person reads it from the log. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Whether the code is the one sent to the phone; a code is good for one use. */
    public boolean takeSmsCode(String phone, String code) {
        return code != null && !code.isEmpty() && smsCodes.remove(phone, code);
    }

    /** News entries (id, title, thumbnailUrl) that the home banners show: operator content, none
     * at the start; a test adds them. */
    public final java.util.List<java.util.Map<String, Object>> news = new java.util.concurrent.CopyOnWriteArrayList<>();
}
