// Stand-in for the app's own API server: its users and sessions, in memory.
package com.velvetro.tmmd.server;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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

        // Added for the "mine" area (MyCenterApi); other areas read and write them as well.
        /** Profile texts by the app's field names: birthday (yyyy-MM-dd), height, weight, cityName,
         * cityCode, occupation, income, feeling, smoking, drink, drive, requirement, sexView, ... */
        public final Map<String, String> profile = new ConcurrentHashMap<>();
        /** Album items: id, fileUrl, fileType ("image"/"video"), imgUrl (video cover), snapchat (1 burn after reading, 2 normal). */
        public final List<Map<String, Object>> album = new CopyOnWriteArrayList<>();
        /** Burns of my burn-after-reading album items by viewers, as "viewerUid/albumId". */
        public final Set<String> burned = ConcurrentHashMap.newKeySet();
        /** Cash in yuan (gifts received, exchanged coins), withdrawn through /app/order/trans. */
        public volatile double money;
        /** Membership end (yyyy-MM-dd; empty while not a member) and level 1..5. */
        public volatile String dueTime = "";
        public volatile int vipType;
        /** Real-person (face) verification; empty while not done. */
        public volatile String faceAuth = "";
        /** Video, car and real-name verification: 1 passed, 2 in review, 0 not asked for. */
        public volatile int videoAuth, carAuth, identityStatus;
        public volatile String authUrl = "", authCarNum = "", authCarImg = "";
        /** Whom I follow and who follows me, by uid. */
        public final Set<String> following = ConcurrentHashMap.newKeySet();
        public final Set<String> fans = ConcurrentHashMap.newKeySet();
        /** Whom I blocked, by uid. */
        public final Set<String> blacklist = ConcurrentHashMap.newKeySet();
        /** Who visited my profile (uid) and when last (millis); visitorsSeen: when I last looked. */
        public final Map<String, Long> visitors = new ConcurrentHashMap<>();
        public volatile long visitorsSeen;
        /** The traits I have and those I like, by id. */
        public final Set<Integer> traits = ConcurrentHashMap.newKeySet();
        public final Set<Integer> likedTraits = ConcurrentHashMap.newKeySet();
        /** Evaluations given to me: label and count. */
        public final Map<String, Integer> evaluations = new ConcurrentHashMap<>();
        /** Coin and cash ledgers, oldest first: remark, createTime, type ("+"/"-"), coinNum or transNum, status. */
        public final List<Map<String, Object>> coinBills = new CopyOnWriteArrayList<>();
        public final List<Map<String, Object>> moneyBills = new CopyOnWriteArrayList<>();
        /** The account was cancelled: it signs in no more. */
        public volatile boolean cancelled;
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

    /** Moves the user to another phone number, which must be free (the mine area's phone change). */
    public synchronized boolean changePhone(User user, String phone) {
        if (usersByPhone.containsKey(phone)) {
            return false;
        }
        usersByPhone.remove(user.account, user);
        user.account = phone;
        usersByPhone.put(phone, user);
        return true;
    }

    /** Whether the code is the one sent to the phone; a code is good for one use. */
    public boolean takeSmsCode(String phone, String code) {
        return code != null && !code.isEmpty() && smsCodes.remove(phone, code);
    }
}
