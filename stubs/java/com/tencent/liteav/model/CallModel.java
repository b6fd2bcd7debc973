// Stand-in for the TRTC calling demo's CallModel (not served): the call signalling payload, filled by Gson.
package com.tencent.liteav.model;

public class CallModel {
    /** Id of the user who placed the call. */
    public String callUserId;
}
