/*
 * Holds a parsed profile response. BaseEntity supplies the envelope, and its data is a DataBean.
 * The bean carries the user's basic facts, verification fields and latest texts, along with the
 * viewer's follow, block, chat and phone states. It also holds nested lists for the album, posts,
 * traits and received gifts. Only followFlag, blackFlag, chatFlag, seeFlag and account have
 * setters, so a held copy can reflect an action without a reload; every other field has only a
 * getter. The giftList entries are the beans that UserGiftAdapter shows.
 */
package com.velvetro.tmmd.ui.home.model;

import com.velvetro.tmmd.base.BaseEntity;
import com.velvetro.tmmd.ui.mycenter.model.MeModel;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;
import com.velvetro.tmmd.ui.track.model.TrackTabDetail;

import java.util.List;

/**
 * A user's profile as /app/home/userDetails answers it, with the viewer's relation to them.
 */
public class UserDetailModel extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Most fields have no setter and there is no constructor, so they receive values by field name
     * from a reflective parser. Renaming a field means it no longer gets its value.
     */
    public static class DataBean {
        private String nickName;
        private String headImg;
        private int gender;
        private int age;
        /**
         * Income, height and weight are strings and are shown as received; no number or unit
         * parsing happens here.
         */
        private String income;
        private String height;
        private String weight;
        private String cityName;
        private String occupation;
        private String drive;
        private String smoking;
        private String drink;
        private String feeling;
        /** 1 = member, of vipType. */
        private int type;
        private int vipType;
        private int videoAuth;
        private String authUrl;
        private String authUrlImg;
        /** The verified car, or null. */
        private String authCarNum;
        /** Latest invitation and trip texts, empty when none. */
        private String invite;
        private String travel;
        private String requirement;
        private String sexView;
        /**
         * followFlag is an int, while blackFlag and chatFlag are booleans. All three have setters,
         * so after a follow, block or gift the held copy can change in place instead of being
         * fetched again.
         */
        private int followFlag;
        private boolean blackFlag;
        /** Whether the viewer may chat with her (a gift was sent). */
        private boolean chatFlag;
        /** 1 = she lets members see her phone number. */
        private int agreeSee;
        /**
         * seeFlag and account are the only phone fields with setters, so a reveal can mark the
         * copy as seen and store the number locally. agreeSee has no setter and stays as received.
         */
        private boolean seeFlag;
        private String account;
        /**
         * These lists reuse bean types from other screens: the album from the own-profile model,
         * the posts from the track tab and the traits from the trait list. Changing any of those
         * types therefore changes how this response is parsed too.
         */
        private List<MeModel.DataBean.UserAlbumBean> albumList;
        private List<TrackTabDetail> dynamicList;
        private List<TraitsListItemBean.DataBean.ListBean> qualityList;
        /**
         * qualityList and likeQuality share one bean type, so only the field name tells the user's
         * own traits from the liked ones.
         */
        private List<TraitsListItemBean.DataBean.ListBean> likeQuality;
        private List<giftListBean> giftList;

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

        public String getIncome() {
            return income;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getCityName() {
            return cityName;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getDrive() {
            return drive;
        }

        public String getSmoking() {
            return smoking;
        }

        public String getDrink() {
            return drink;
        }

        public String getFeeling() {
            return feeling;
        }

        public int getType() {
            return type;
        }

        public int getVipType() {
            return vipType;
        }

        public int getVideoAuth() {
            return videoAuth;
        }

        public String getAuthUrl() {
            return authUrl;
        }

        public String getAuthUrlImg() {
            return authUrlImg;
        }

        public String getAuthCarNum() {
            return authCarNum;
        }

        public String getInvite() {
            return invite;
        }

        public String getTravel() {
            return travel;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getSexView() {
            return sexView;
        }

        public int getFollowFlag() {
            return followFlag;
        }

        public void setFollowFlag(int followFlag) {
            this.followFlag = followFlag;
        }

        public boolean isBlackFlag() {
            return blackFlag;
        }

        public void setBlackFlag(boolean blackFlag) {
            this.blackFlag = blackFlag;
        }

        public boolean isChatFlag() {
            return chatFlag;
        }

        public void setChatFlag(boolean chatFlag) {
            this.chatFlag = chatFlag;
        }

        public int getAgreeSee() {
            return agreeSee;
        }

        public boolean isSeeFlag() {
            return seeFlag;
        }

        public void setSeeFlag(boolean seeFlag) {
            this.seeFlag = seeFlag;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public List<MeModel.DataBean.UserAlbumBean> getAlbumList() {
            return albumList;
        }

        public List<TrackTabDetail> getDynamicList() {
            return dynamicList;
        }

        public List<TraitsListItemBean.DataBean.ListBean> getQualityList() {
            return qualityList;
        }

        public List<TraitsListItemBean.DataBean.ListBean> getLikeQuality() {
            return likeQuality;
        }

        public List<giftListBean> getGiftList() {
            return giftList;
        }

        /** A kind of gift the user received, and how many. */
        public static class giftListBean {
            private String name;
            private String img;
            /**
             * giftNum is the count that UserGiftAdapter shows after x. As an int, it stays 0 when
             * the response leaves it out.
             */
            private int giftNum;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public int getGiftNum() {
                return giftNum;
            }
        }
    }
}
