package com.velvetro.tmmd.ui.track.model;

import java.io.Serializable;

/**
 * One dynamic (track) as the server lists it. When imgUrl is empty, fileUrl holds the
 * comma-separated images; otherwise fileUrl is the video and imgUrl its cover.
 */
public class TrackTabDetail implements Serializable {

    private String id;
    private String userId;
    private String createTime;
    private String content;
    private String nickName;
    private int age;
    private String address;
    /** 1 = the author passed video verification. */
    private int videoAuth;
    /** Distance text, "未知" when unknown. */
    private String distance;
    /** 1 man, 2 woman. */
    private int gender;
    private String headImg;
    /** 1 = member. */
    private int type;
    private int vipType;
    private String imgUrl;
    private String fileUrl;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public int getVideoAuth() {
        return videoAuth;
    }

    public String getDistance() {
        return distance;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getType() {
        return type;
    }

    public int getVipType() {
        return vipType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
