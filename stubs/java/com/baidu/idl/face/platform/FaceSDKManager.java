// Stand-in for the Baidu face SDK's FaceSDKManager (not served; native, licensed per device).
// A licence stand-in: the licence check always refuses, so face verification ends there.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

public class FaceSDKManager {
    private static final String TAG = "FaceSDKManager";
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** Checks the licence, which always refuses; the refusal is logged. */
    public void initialize(Context context, String licenseID, String licenseFileName) {
        Log.e(TAG, "face SDK init failed: licence " + licenseID + " (" + licenseFileName
                + ") refused, not valid on this device");
    }

    /** Stand-in addition for the app's face screen to check: the licence never passes. */
    public boolean isLicenceValid() {
        return false;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        if (config != null) faceConfig = config;
    }
}
