// Stand-in internals for the Tencent IM SDK: the one in-process store behind TIMManager, TIMConversation,
// TIMFriendshipManager and TIMServerAdmin (accounts, one-to-one conversations per account, unread
// counts, blacklists, the logged-in account). Plain Java, thread-safe; listeners run on the main looper.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accounts, messages, unread counts and blacklists live only in this process's memory and vanish
 * when it ends, unlike the Tencent IM service, which keeps them on its servers. List reads return
 * new lists built under the lock. State changes notify listeners only after the lock is released.
 */
final class IMStore {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_SIG_INVALID = 70003;
    static final int ERR_ACCOUNT_NOT_FOUND = 70107;
    static final int ERR_TO_ACCOUNT_NOT_FOUND = 20003;
    static final int ERR_IN_PEER_BLACKLIST = 20007;

    static final IMStore INSTANCE = new IMStore();

    private static final class Account {
        String sig;
        String nickName;
        String faceUrl;
    }

    private static final class Conv {
        final List<TIMMessage> messages = new ArrayList<>();
        int unread;
    }

    private final Object lock = new Object();
    private final Map<String, Account> accounts = new HashMap<>();
    /** owner → (peer → conversation) */
    private final Map<String, Map<String, Conv>> conversations = new HashMap<>();
    /** owner → accounts the owner blocked */
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final List<TIMRefreshListener> listeners = new CopyOnWriteArrayList<>();
    private String loginUser;
    private long seq;

    private IMStore() {
    }

    void reset() {
        synchronized (lock) {
            accounts.clear();
            conversations.clear();
            blacklists.clear();
            loginUser = null;
            seq = 0;
        }
        notifyChanged();
    }

    void importAccount(String uid, String sig, String nickName, String faceUrl) {
        if (uid == null || uid.isEmpty()) {
            throw new IllegalArgumentException("uid is empty");
        }
        synchronized (lock) {
            Account a = accounts.get(uid);
            if (a == null) {
                a = new Account();
                accounts.put(uid, a);
            }
            a.sig = sig;
            a.nickName = nickName;
            a.faceUrl = faceUrl;
        }
        notifyChanged();
    }

    boolean hasAccount(String uid) {
        synchronized (lock) {
            return uid != null && accounts.containsKey(uid);
        }
    }

    TIMUserProfile profile(String uid) {
        synchronized (lock) {
            Account a = uid == null ? null : accounts.get(uid);
            return a == null ? null : new TIMUserProfile(uid, a.nickName, a.faceUrl);
        }
    }

    /** Returns 0 or an error code. */
    int login(String uid, String sig) {
        synchronized (lock) {
            if (uid == null || uid.isEmpty() || sig == null || sig.isEmpty()) {
                return ERR_INVALID_PARAMETERS;
            }
            Account a = accounts.get(uid);
            if (a == null) {
                return ERR_ACCOUNT_NOT_FOUND;
            }
            // The sig only has to equal the string given to importAccount, whereas the Tencent IM
            // service checks a signed UserSig and its expiry.
            if (!sig.equals(a.sig)) {
                return ERR_SIG_INVALID;
            }
            loginUser = uid;
        }
        notifyChanged();
        return 0;
    }

    void logout() {
        synchronized (lock) {
            loginUser = null;
        }
        notifyChanged();
    }

    String loginUser() {
        synchronized (lock) {
            return loginUser;
        }
    }

    /** Peers of the owner's conversations, most recent first. */
    List<String> peers(String owner) {
        synchronized (lock) {
            Map<String, Conv> map = conversations.get(owner);
            if (map == null) {
                return new ArrayList<>();
            }
            List<Map.Entry<String, Conv>> entries = new ArrayList<>(map.entrySet());
            Collections.sort(entries, (x, y) -> Long.compare(lastSeq(y.getValue()), lastSeq(x.getValue())));
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, Conv> e : entries) {
                out.add(e.getKey());
            }
            return out;
        }
    }

    private static long lastSeq(Conv c) {
        return c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).seq;
    }

    /** Oldest first. */
    List<TIMMessage> messages(String owner, String peer) {
        synchronized (lock) {
            Conv c = conv(owner, peer, false);
            return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
        }
    }

    TIMMessage lastMessage(String owner, String peer) {
        synchronized (lock) {
            Conv c = conv(owner, peer, false);
            return c == null || c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        }
    }

    int unread(String owner, String peer) {
        synchronized (lock) {
            Conv c = conv(owner, peer, false);
            return c == null ? 0 : c.unread;
        }
    }

    void markRead(String owner, String peer) {
        boolean changed;
        synchronized (lock) {
            Conv c = conv(owner, peer, false);
            changed = c != null && c.unread != 0;
            if (changed) {
                c.unread = 0;
            }
        }
        if (changed) {
            notifyChanged();
        }
    }

    void deleteConversation(String owner, String peer) {
        boolean changed;
        synchronized (lock) {
            Map<String, Conv> map = conversations.get(owner);
            changed = map != null && map.remove(peer) != null;
        }
        if (changed) {
            notifyChanged();
        }
    }

    void block(String owner, List<String> peers) {
        synchronized (lock) {
            Set<String> set = blacklists.get(owner);
            if (set == null) {
                set = new HashSet<>();
                blacklists.put(owner, set);
            }
            set.addAll(peers);
        }
        notifyChanged();
    }

    /**
     * Stores the message in the sender's conversation and, unless the receiver blocked the sender,
     * in the receiver's (one more unread there). Returns 0 when delivered, else an error code.
     */
    int send(String from, String to, TIMMessage msg) {
        int result;
        synchronized (lock) {
            if (!accounts.containsKey(from)) {
                return ERR_ACCOUNT_NOT_FOUND;
            }
            if (to == null || !accounts.containsKey(to)) {
                return ERR_TO_ACCOUNT_NOT_FOUND;
            }
            Conv own = conv(from, to, true);
            own.messages.remove(msg); // a resend replaces the failed copy
            msg.sender = from;
            msg.receiver = to;
            msg.seq = ++seq;
            msg.msgId = from + "-" + msg.seq;
            msg.timestamp = System.currentTimeMillis() / 1000;
            Set<String> blocked = blacklists.get(to);
            if (blocked != null && blocked.contains(from)) {
                msg.status = TIMMessage.STATUS_SEND_FAIL;
                result = ERR_IN_PEER_BLACKLIST;
            } else {
                msg.status = TIMMessage.STATUS_SEND_SUCC;
                result = 0;
                if (!from.equals(to)) {
                    Conv theirs = conv(to, from, true);
                    theirs.messages.add(msg);
                    theirs.unread++;
                }
            }
            own.messages.add(msg);
        }
        notifyChanged();
        return result;
    }

    private Conv conv(String owner, String peer, boolean create) {
        if (owner == null || peer == null) {
            return null;
        }
        Map<String, Conv> map = conversations.get(owner);
        if (map == null) {
            if (!create) {
                return null;
            }
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        Conv c = map.get(peer);
        if (c == null && create) {
            c = new Conv();
            map.put(peer, c);
        }
        return c;
    }

    void addListener(TIMRefreshListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    void removeListener(TIMRefreshListener l) {
        listeners.remove(l);
    }

    /** Runs the listeners now when on the main thread (or with no Android looper), else posts them there. */
    private void notifyChanged() {
        Looper main = null;
        try {
            main = Looper.getMainLooper();
        } catch (Throwable ignored) {
            // plain JVM without an Android runtime
        }
        if (main == null || main.getThread() == Thread.currentThread()) {
            dispatch();
        } else {
            new Handler(main).post(this::dispatch);
        }
    }

    private void dispatch() {
        for (TIMRefreshListener l : listeners) {
            l.onRefresh();
        }
    }
}
