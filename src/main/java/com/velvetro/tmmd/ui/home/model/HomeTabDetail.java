package com.velvetro.tmmd.ui.home.model;

import java.io.Serializable;

/**
 * One user in a home list: what the row shows, and the follow and phone states it changes.
 */
public class HomeTabDetail implements Serializable {
    private String id;
    private String nickName;
    private String headImg;
    private int gender;
    private int age;
    private String cityName;
    private String distance;
    /** 1 = member. */
    private int type;
    /** 1 = video verified. */
    private int videoAuth;
    private int followFlag;
    /** Whether the viewer has paid to see her phone number. */
    private boolean seeFlag;
    /** 1 = she lets members see her phone number. */
    private Integer agreeSee;
    /** Her phone number, once seen. */
    private String account;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistance() {
        return distance;
    }

    public int getType() {
        return type;
    }

    public int getVideoAuth() {
        return videoAuth;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public boolean isSeeFlag() {
        return seeFlag;
    }

    public void setSeeFlag(boolean seeFlag) {
        this.seeFlag = seeFlag;
    }

    public Integer getAgreeSee() {
        return agreeSee;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
