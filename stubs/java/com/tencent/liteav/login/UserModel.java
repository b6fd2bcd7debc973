// Stand-in for the TRTC calling demo's UserModel (not served): the signed-in user as the call UI sees it.
package com.tencent.liteav.login;

public class UserModel {
    /** Empty until whoever signs the user in fills it. */
    public String userId = "";
    public String userAvatar = "";
}
