// Stand-in for the TRTC calling demo's ProfileManager (not served): holds the one current UserModel,
// whose public fields the sign-in code may fill.
package com.tencent.liteav.login;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    private final UserModel userModel = new UserModel();

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public UserModel getUserModel() {
        return userModel;
    }
}
