/*
 * Holds one trip applicant read from a reply: ids, nickname, gender and beautyType, two image
 * addresses and the sign-up time as text. It has getters only, so it does not change once filled.
 */
package com.velvetro.tmmd.ui.rush.model;

/**
 * One applicant of a trip (/app/travel/travelUserList) with the face photo sent on signing up.
 */
public class TravelApplyDetail {

    private String id;
    private String userId;
    private String nickName;
    private int gender;
    private int beautyType;
    /**
     * The photo sent with the application, kept apart from the profile picture in headImg.
     */
    private String travelImg;
    private String headImg;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public int getBeautyType() {
        return beautyType;
    }

    public String getTravelImg() {
        return travelImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
