// Stand-in for the app's own API server: its users and sessions, in memory.
package com.velvetro.tmmd.server;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The users of the API stand-in, their sessions and SMS codes. What several areas read about a
 * user is kept once, here: profile, follows and fans, blocks, album and burns, visitors, coins and
 * cash with their ledgers. Each area keeps the rest in its route class and refers to users by uid.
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
        /** Coins: start at 0 and are only bought (never, here); spend and earn keep the ledger. */
        public int coinNum;
        /** Profile fields by the names the app posts them under (set() also fills the field of that name). */
        public final Map<String, String> profile = new ConcurrentHashMap<>();
        /** yyyy-MM-dd, from the personal data; ages are counted from it. */
        public String birthday = "";
        /** The uids this user follows, oldest first (NewsApi.toggleFollow keeps it and fans in step). */
        public final Set<String> follows = new CopyOnWriteArraySet<>();
        /**
         * The album, newest last: each item a map with id (int), fileType ("image"/"video"), fileUrl,
         * imgUrl (a video's cover) and snapchat (1 burn after reading, 2 normal); burns are in burned.
         */
        public final java.util.List<Map<String, Object>> albums = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** 1: others may see the phone number for coins (the privacy setting), 2: they may only ask. */
        public int agreeSee = 1;
        // Profile and relations, read by the home lists and profiles (HomeApi); the names are the
        // app's request parameters.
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
        /** Contact details 1 hidden, 2 shown. */
        public int contactHid = 2;
        /** Last known position (0 = unknown). */
        public double lng;
        public double lat;
        public final long createdAt = System.currentTimeMillis();
        /** Uids this user blocked. */
        public final java.util.Set<String> blacks = ConcurrentHashMap.newKeySet();

        /** Sets the field of that name from a posted value, when the user has one (profile edits). */
        public void setField(String name, String value) {
            try {
                java.lang.reflect.Field f = User.class.getField(name);
                if (java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    return;
                }
                if (f.getType() == String.class) {
                    f.set(this, value);
                } else if (f.getType() == int.class) {
                    f.setInt(this, Integer.parseInt(value.trim()));
                } else if (f.getType() == double.class) {
                    f.setDouble(this, Double.parseDouble(value.trim()));
                }
            } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException ignored) {
            }
        }

        // Added for the "mine" area (MyCenterApi); other areas read and write them as well.
        /** Burns of my burn-after-reading album items by viewers, as "viewerUid/albumId". */
        public final Set<String> burned = ConcurrentHashMap.newKeySet();
        /** Cash in yuan (gift income, exchanged coins), withdrawn through /app/order/trans; see cash(). */
        public volatile double money;
        /** Membership end (yyyy-MM-dd; empty while not a member) and level 1..5. */
        public volatile String dueTime = "";
        public volatile int vipType;
        /** Real-person (face) verification; empty while not done. */
        public volatile String faceAuth = "";
        /** Video, car and real-name verification: 1 passed, 2 in review, 0 not asked for. */
        public volatile int carAuth, identityStatus;
        public volatile String authUrl = "", authCarNum = "", authCarImg = "";
        /** Who follows me, by uid, oldest first (the other side of follows). */
        public final Set<String> fans = new CopyOnWriteArraySet<>();
        /** Who visited my profile (uid) and when last (millis); visitorsSeen: when I last looked. */
        public final Map<String, Long> visitors = new ConcurrentHashMap<>();
        public volatile long visitorsSeen;
        /** The traits I have and those I like, by id. */
        public final Set<Integer> traits = ConcurrentHashMap.newKeySet();
        public final Set<Integer> likedTraits = ConcurrentHashMap.newKeySet();
        /** Coin and cash ledgers, oldest first: remark, createTime, type ("+"/"-"), coinNum or transNum, status. */
        public final List<Map<String, Object>> coinBills = new CopyOnWriteArrayList<>();
        public final List<Map<String, Object>> moneyBills = new CopyOnWriteArrayList<>();
        /** The account was cancelled: it signs in no more. */
        public volatile boolean cancelled;

        /** A posted profile value: kept by its name and on the field of that name, if any. */
        public void set(String name, String value) {
            profile.put(name, value == null ? "" : value);
            setField(name, value == null ? "" : value);
        }

        /** Takes coins for what was bought, with a ledger row; false, taking nothing, when short. */
        public synchronized boolean spend(int coins, String remark) {
            if (coinNum < coins) {
                return false;
            }
            coinNum -= coins;
            coinBills.add(bill(remark, "-", "coinNum", coins));
            return true;
        }

        /** Coins won or given back, with a ledger row. */
        public synchronized void earn(int coins, String remark) {
            coinNum += coins;
            coinBills.add(bill(remark, "+", "coinNum", coins));
        }

        /**
         * Cash in (type "+") or out ("-", a withdrawal in review: status 0), with its ledger row;
         * the row carries the names of both ledgers that read it (moneyList, transRecord).
         */
        public synchronized Map<String, Object> cash(String type, double yuan, String remark, int coins, int proportion) {
            money = Math.round((money + ("+".equals(type) ? yuan : -yuan)) * 100) / 100.0;
            Map<String, Object> row = bill(remark, type, "transNum", yuan == Math.rint(yuan) ? String.valueOf((long) yuan) : String.valueOf(yuan));
            row.put("status", "+".equals(type) ? 1 : 0);
            row.put("id", moneyBills.size() + 1);
            row.put("amount", yuan);
            row.put("remarks", remark);
            row.put("coinNum", coins);
            row.put("proportion", proportion);
            moneyBills.add(row);
            return row;
        }

        private static Map<String, Object> bill(String remark, String type, String amountKey, Object amount) {
            Map<String, Object> row = new java.util.LinkedHashMap<>();
            row.put("remark", remark);
            row.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            row.put("type", type);
            row.put(amountKey, amount);
            return row;
        }
    }

    /** The server's switches by type (SwitchBusiness, videoControl). */
    public final Map<String, String> switches = new ConcurrentHashMap<>(Map.of("1", "adopt", "2", "adopt1"));
    /** The newest app version (the digits of its name) and what it brings. */
    public volatile int latestVersion = 100;
    public volatile String latestRemark = "";
    /** A goddess's like wins the lucky draw in this many of 100 draws from luck (GoddessApi). */
    public volatile int luckPercent = 20;
    public volatile java.util.Random luck = new java.util.Random();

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
        // As the real server does with the IM service's REST API: the account and its new
        // signature, so that the app can log in to IM with them.
        com.tencent.imsdk.TIMServerAdmin.importAccount(user.uid, user.sign, user.nickName, user.headImg);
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
