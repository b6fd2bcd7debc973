// Stand-in for the Tencent IM SDK's TIMFriendshipManager: profiles of imported accounts and the
// logged-in user's blacklist, from the in-process store.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Profile of an imported account, or null when unknown. */
    public TIMUserProfile queryUserProfile(String identifier) {
        return IMStore.INSTANCE.profile(identifier);
    }

    /** Blocks the accounts for the logged-in user: their messages are no longer delivered to them. */
    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        String owner = IMStore.INSTANCE.loginUser();
        if (owner == null || identifiers == null) {
            if (callBack != null) {
                callBack.onError(owner == null ? IMStore.ERR_NOT_LOGGED_IN : IMStore.ERR_INVALID_PARAMETERS,
                        owner == null ? "not logged in" : "invalid parameters");
            }
            return;
        }
        IMStore.INSTANCE.block(owner, identifiers);
        List<TIMFriendResult> results = new ArrayList<>();
        for (String id : identifiers) {
            results.add(new TIMFriendResult(id, 0, "OK"));
        }
        if (callBack != null) {
            callBack.onSuccess(results);
        }
    }
}
