// Stand-in for the Tencent IM SDK's TIMManager (the real SDK is native and talks to Tencent's servers):
// login against the accounts imported with TIMServerAdmin, and the logged-in user's conversations,
// all kept in the in-process store. Callbacks run synchronously on the caller's thread.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private TIMOfflinePushSettings offlinePushSettings;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Succeeds only for an imported account with exactly that userSig. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        int code = IMStore.INSTANCE.login(identifier, userSig);
        if (callBack == null) {
            return;
        }
        if (code == 0) {
            callBack.onSuccess();
        } else if (code == IMStore.ERR_ACCOUNT_NOT_FOUND) {
            callBack.onError(code, "account " + identifier + " is not imported");
        } else if (code == IMStore.ERR_SIG_INVALID) {
            callBack.onError(code, "userSig is invalid");
        } else {
            callBack.onError(code, "invalid parameters");
        }
    }

    /** Always succeeds (also when nobody is logged in). */
    public void logout(TIMCallBack callBack) {
        IMStore.INSTANCE.logout();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in account, or null. */
    public String getLoginUser() {
        return IMStore.INSTANCE.loginUser();
    }

    /** The logged-in user's conversations, most recent first (empty when logged out). */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> out = new ArrayList<>();
        String owner = getLoginUser();
        if (owner == null) {
            return out;
        }
        for (String peer : IMStore.INSTANCE.peers(owner)) {
            out.add(new TIMConversation(owner, TIMConversationType.C2C, peer));
        }
        return out;
    }

    /** A handle on the logged-in user's conversation with peer; it need not hold messages yet. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(getLoginUser(), type, peer);
    }

    /** Removes the logged-in user's conversation with peer (and its messages on this side). */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        String owner = getLoginUser();
        if (owner == null || peer == null) {
            return false;
        }
        IMStore.INSTANCE.deleteConversation(owner, peer);
        return true;
    }

    /** No push service here; the settings are only kept. */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /** Stand-in hook used by the TUIKit stand-in: told on the main thread whenever the store changes. */
    public void addRefreshListener(TIMRefreshListener listener) {
        IMStore.INSTANCE.addListener(listener);
    }

    public void removeRefreshListener(TIMRefreshListener listener) {
        IMStore.INSTANCE.removeListener(listener);
    }
}
