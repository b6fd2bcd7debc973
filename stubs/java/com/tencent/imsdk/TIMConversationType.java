// Stand-in for the Tencent IM SDK: conversation kinds (the app only has one-to-one chats).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
