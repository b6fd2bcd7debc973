/*
 * Holds one trip or invite entry with its poster's profile, and for an invite the list of
 * applicants. Times, counts, age and distance are kept as text, and flags as ints. The nested
 * applicant's status can be changed after filling; everything else has getters only.
 */
package com.velvetro.tmmd.ui.rush.model;

import java.util.List;

/**
 * One entry of a trip list (/app/travel/travelList) or of an invite list (/app/invite/inviteSelf)
 * with its poster; an invite also carries who signed up (inviteUser).
 */
public class PlaymateDetail {

    private String id;
    private String userId;
    private String title;
    private String address;
    private String travelTime;
    /**
     * The number of travellers is text, so no parsing happens here and any value in the reply is
     * kept as it is.
     */
    private String travelNum;
    private String labelName;
    private String nickName;
    private String age;
    private int gender;
    private int identityStatus;
    private int type;
    private int vipType;
    private int yearVip;
    private int videoAuth;
    private String imgUrl;
    private String headImg;
    private int status;
    private int userFlag;
    private String createTime;
    /**
     * Distance is text as well, so the class does no unit conversion or rounding of it.
     */
    private String distance;
    private String destination;
    private String target;
    private String departureTime;
    private String departureLimit;
    /**
     * The field has no default list, so it stays null unless the reply fills it; check it before
     * iterating.
     */
    private List<InviteUserBean> inviteUser;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public String getTravelNum() {
        return travelNum;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getNickName() {
        return nickName;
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

    public int getVipType() {
        return vipType;
    }

    public int getYearVip() {
        return yearVip;
    }

    public int getVideoAuth() {
        return videoAuth;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getStatus() {
        return status;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getDestination() {
        return destination;
    }

    public String getTarget() {
        return target;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getDepartureLimit() {
        return departureLimit;
    }

    public List<InviteUserBean> getInviteUser() {
        return inviteUser;
    }

    /** One applicant of an invite; status 0 waiting, 1 accepted, 2 refused. */
    public static class InviteUserBean {

        private String id;
        private String userId;
        private String nickName;
        private String age;
        private int gender;
        private String headImg;
        private int status;
        private int type;
        private int vipType;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in the file, so an applicant's state can be changed in place, for
         * example from 0 to 1, without replacing the entry in its list.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public int getVipType() {
            return vipType;
        }
    }
}
