// Stand-in for the Tencent IM SDK's refresh listener: told (on the main thread) whenever the
// in-process store changes (login, logout, a message sent or received, read marks, deletions, blocks).
package com.tencent.imsdk;

public interface TIMRefreshListener {
    void onRefresh();
}
