// Stand-in for the Tencent IM SDK's legacy message: one element (text, custom data or a location).
// Built with the create* factories, filled in (id, sender, receiver, time, status) by the store on send.
package com.tencent.imsdk;

public class TIMMessage {
    public static final int ELEM_TEXT = 1;
    public static final int ELEM_CUSTOM = 2;
    public static final int ELEM_LOCATION = 7;

    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SEND_SUCC = 2;
    public static final int STATUS_SEND_FAIL = 3;

    private final int elemType;
    private final String text;
    private final byte[] data;
    private final String description;
    private final double latitude;
    private final double longitude;

    // set by the store
    String msgId;
    String sender;
    String receiver;
    long timestamp;
    long seq;
    int status = STATUS_SENDING;

    private TIMMessage(int elemType, String text, byte[] data, String description, double latitude, double longitude) {
        this.elemType = elemType;
        this.text = text;
        this.data = data;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static TIMMessage createText(String text) {
        return new TIMMessage(ELEM_TEXT, text == null ? "" : text, null, null, 0, 0);
    }

    public static TIMMessage createCustom(byte[] data, String description) {
        return new TIMMessage(ELEM_CUSTOM, null, data == null ? new byte[0] : data.clone(), description, 0, 0);
    }

    public static TIMMessage createLocation(String description, double longitude, double latitude) {
        return new TIMMessage(ELEM_LOCATION, null, null, description, latitude, longitude);
    }

    public int getElemType() {
        return elemType;
    }

    public String getText() {
        return text;
    }

    public byte[] getCustomData() {
        return data == null ? null : data.clone();
    }

    /** Custom message description, or the location's address. */
    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    /** The other side of a one-to-one message. */
    public String getReceiver() {
        return receiver;
    }

    /** Send time in seconds. */
    public long timestamp() {
        return timestamp;
    }

    public int status() {
        return status;
    }

    /** True when the logged-in user sent it (an unsent message counts as the user's own). */
    public boolean isSelf() {
        String login = TIMManager.getInstance().getLoginUser();
        return sender == null || (login != null && login.equals(sender));
    }
}
