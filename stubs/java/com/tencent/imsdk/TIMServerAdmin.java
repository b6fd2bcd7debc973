// Stand-in for the server side of Tencent IM (what an app server does through Tencent's REST API):
// the app's API stand-in, running in the same JVM, imports accounts and sends messages as any
// account into the in-process store that the client stand-ins (TIMManager, TUIKit) read.
// Tests use reset() to start from an empty store.
package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;

public final class TIMServerAdmin {
    private TIMServerAdmin() {
    }

    /**
     * Creates or updates an account. The client can then log in with exactly this uid and userSig;
     * nickName and faceUrl become its profile (TIMFriendshipManager.queryUserProfile).
     */
    public static void importAccount(String uid, String userSig, String nickName, String faceUrl) {
        IMStore.INSTANCE.importAccount(uid, userSig, nickName, faceUrl);
    }

    /** True when uid was imported. */
    public static boolean hasAccount(String uid) {
        return IMStore.INSTANCE.hasAccount(uid);
    }

    /**
     * Sends a text message from fromUid to toUid (both must be imported). Returns true when it was
     * delivered; false for an unknown account or when toUid blocked fromUid (the message then stays
     * only in the sender's conversation).
     */
    public static boolean sendC2CMessageAs(String fromUid, String toUid, String text) {
        return IMStore.INSTANCE.send(fromUid, toUid, TIMMessage.createText(text)) == 0;
    }

    /**
     * Sends a custom message (payload as UTF-8 bytes, e.g. the JSON the chat's custom-message drawer
     * reads, like {"type":1,"name":"...","img":"..."} for a gift card). Same result as sendC2CMessageAs.
     */
    public static boolean sendC2CCustomMessageAs(String fromUid, String toUid, String data) {
        return sendC2CCustomMessageAs(fromUid, toUid, data, null);
    }

    /** As above, with a description (shown as the message's summary text when not empty). */
    public static boolean sendC2CCustomMessageAs(String fromUid, String toUid, String data, String description) {
        byte[] bytes = data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8);
        return IMStore.INSTANCE.send(fromUid, toUid, TIMMessage.createCustom(bytes, description)) == 0;
    }

    /** Empties the store: no accounts, messages, blacklists, nobody logged in. */
    public static void reset() {
        IMStore.INSTANCE.reset();
    }
}
