/*
 * Gson model of the user-centre reply. UserBusiness.getUserDetail parses it, and
 * toVideoAuthentication reads authUrl and videoAuth from it. DataBean holds profile text,
 * membership and verification states, the visitor count, album photos and trait entries. MeModel
 * itself is not Serializable, but DataBean is, and so are both of its list element types, so
 * DataBean can travel as one extra. Only agreeSee and visitNum have setters, so those two values
 * can be updated in place.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's own profile ("mine" tab, settings, VIP centre), from
 * /app/personCenter/userCenter. Serializable: SetActivity receives it as an extra.
 */
public class MeModel extends BaseEntity {

    /**
     * Null when the reply has no data object; toVideoAuthentication checks for this before
     * navigating.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String nickName;
        private String headImg;
        /** 2: the avatar was refused and has to be replaced. */
        private Integer headStatus;
        private int gender;
        private int age;
        private String height;
        private String cityName;
        private String income;
        private String occupation;
        private String account;
        /** 1: the phone number may be seen by others, 2: hidden. */
        private int agreeSee;
        /** Men: 1 member, 3 ordinary. Women: 2 video verified, 3 not. */
        private int type;
        private int vipType;
        /**
         * The membership end as text, read as sent and not parsed here.
         */
        private String dueTime;
        /** The real-person (face) verification; empty while not done. */
        private String faceAuth;
        /** 1: video verification passed. */
        private int videoAuth;
        private String authUrl;
        /** 1: car verification passed. */
        private int carAuth;
        private String authCarNum;
        private String authCarImg;
        private int visitNum;
        /**
         * MyCenterInfo's UserAlbumsBean extends this element type and adds file type, cover and a
         * burn-after-reading state.
         */
        private List<UserAlbumBean> userAlbum;
        /**
         * The entries reuse TraitsListItemBean's ListBean, which is Serializable, so this list
         * survives when DataBean is serialized.
         */
        private List<TraitsListItemBean.DataBean.ListBean> qualityList;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public Integer getHeadStatus() {
            return headStatus;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getCityName() {
            return cityName;
        }

        public String getIncome() {
            return income;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getAccount() {
            return account;
        }

        public int getAgreeSee() {
            return agreeSee;
        }

        /**
         * Changes only this in-memory copy; use the 1 or 2 values described above.
         */
        public void setAgreeSee(int agreeSee) {
            this.agreeSee = agreeSee;
        }

        public int getType() {
            return type;
        }

        public int getVipType() {
            return vipType;
        }

        public String getDueTime() {
            return dueTime;
        }

        public String getFaceAuth() {
            return faceAuth;
        }

        public int getVideoAuth() {
            return videoAuth;
        }

        public String getAuthUrl() {
            return authUrl;
        }

        public int getCarAuth() {
            return carAuth;
        }

        public String getAuthCarNum() {
            return authCarNum;
        }

        public String getAuthCarImg() {
            return authCarImg;
        }

        public int getVisitNum() {
            return visitNum;
        }

        /**
         * Updates the count locally; nothing is sent to the server.
         */
        public void setVisitNum(int visitNum) {
            this.visitNum = visitNum;
        }

        public List<UserAlbumBean> getUserAlbum() {
            return userAlbum;
        }

        public List<TraitsListItemBean.DataBean.ListBean> getQualityList() {
            return qualityList;
        }

        /** One album photo. */
        public static class UserAlbumBean implements Serializable {
            /**
             * The photo id, which MyCenterInfo's album items inherit together with fileUrl.
             */
            private int id;
            private String fileUrl;

            public int getId() {
                return id;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
