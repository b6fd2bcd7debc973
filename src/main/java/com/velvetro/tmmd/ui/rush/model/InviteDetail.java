/*
 * Holds one invitation and its poster's profile as read from a server reply: ids, names, theme,
 * place, time, age and picture addresses as text, and gender, identity, type, vip, like, status,
 * sign-up and beautyType as ints. Values are read through getters, and loveFlag is the only value
 * that can be changed afterwards.
 */
package com.velvetro.tmmd.ui.rush.model;

/**
 * One invitation in /app/invite/inviteList with its poster. loveFlag 1 = liked by the viewer,
 * userFlag 0 = the viewer has not signed up, status 2 = ended.
 */
public class InviteDetail {

    private String id;
    private String userId;
    private String nickName;
    private String themeName;
    private String address;
    private String inviteTime;
    private String labelName;
    /**
     * Age is kept as text, not a number, so nothing is parsed here and a non-numeric value passes
     * through unchanged.
     */
    private String age;
    private int gender;
    private int identityStatus;
    private int type;
    private String imgUrl;
    private String headImg;
    private int yearVip;
    private int loveFlag;
    private int status;
    private int userFlag;
    private int beautyType;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getAddress() {
        return address;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public int getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getYearVip() {
        return yearVip;
    }

    public int getLoveFlag() {
        return loveFlag;
    }

    /**
     * The only setter in the class; every other field keeps the value it was filled with.
     */
    public void setLoveFlag(int loveFlag) {
        this.loveFlag = loveFlag;
    }

    public int getStatus() {
        return status;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public int getBeautyType() {
        return beautyType;
    }
}
