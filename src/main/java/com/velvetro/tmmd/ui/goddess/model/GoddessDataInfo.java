/*
 * Holds one profile: identity and body details, the relationship flags between the viewer and her
 * (follow, like, unlock, guard), her album and her tags. followFlag and loveFlag have setters so a
 * caller can flip them on its own copy without reloading; album items and tags likewise have
 * setters for their burn and visibility state. All other fields keep their parsed values.
 */
package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** A goddess's page, /app/beauty/beautyDetails (the album dialog also parses /app/user/userInfo into it). */
public class GoddessDataInfo extends BaseEntity implements Serializable {
    /**
     * Null when the parsed response has no data field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String headImg;
        private String nickName;
        private String cityName;
        private int age;
        private String constellation;
        private String autograph;
        // Text: /app/user/userInfo, which the album viewer also reads into this model, gives "" when unset.
        private String height;
        /**
         * Text like height, so test for empty text rather than for zero.
         */
        private String weight;
        private String vocation;
        private String themeName;
        private String labelName;
        private String coverImg;
        /** 1 = followed by me, 2 = not */
        private int followFlag;
        /** 1 = liked by me */
        private int loveFlag;
        /**
         * loveNum has no setter, so flipping loveFlag locally leaves this count as parsed; any
         * displayed total has to be adjusted outside the model.
         */
        private int loveNum;
        /** 1 shown, 3 hidden */
        private int beautyType;
        /** 1 = her profile is unlocked for me */
        private int applyFlag;
        /** 1 = she has a guard */
        private int guardFlag;
        private int maleHid;
        private int overChat;
        /**
         * Either list is null when the parsed source has no such field; check before iterating.
         */
        private List<UserAlbumsBean> userAlbums;
        private List<BeautyAuthDtoListBean> beautyAuthDtoList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCityName() {
            return cityName;
        }

        public int getAge() {
            return age;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getVocation() {
            return vocation;
        }

        public String getThemeName() {
            return themeName;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getFollowFlag() {
            return followFlag;
        }

        public void setFollowFlag(int followFlag) {
            this.followFlag = followFlag;
        }

        public int getLoveFlag() {
            return loveFlag;
        }

        public void setLoveFlag(int loveFlag) {
            this.loveFlag = loveFlag;
        }

        public int getLoveNum() {
            return loveNum;
        }

        public int getBeautyType() {
            return beautyType;
        }

        public int getApplyFlag() {
            return applyFlag;
        }

        public int getGuardFlag() {
            return guardFlag;
        }

        public int getMaleHid() {
            return maleHid;
        }

        public int getOverChat() {
            return overChat;
        }

        public List<UserAlbumsBean> getUserAlbums() {
            return userAlbums;
        }

        public List<BeautyAuthDtoListBean> getBeautyAuthDtoList() {
            return beautyAuthDtoList;
        }

        public static class UserAlbumsBean implements Serializable {
            private int id;
            /** image or video */
            private String fileType;
            private String fileUrl;
            /** a video's cover */
            private String imgUrl;
            /** 1 burn after reading, 2 normal */
            private int snapchat;
            /** 1 = already burned for me */
            private int isSnap;
            private int type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFileType() {
                return fileType;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getSnapchat() {
                return snapchat;
            }

            /**
             * This setter and setIsSnap let a caller change the burn state of this copy without a
             * new request.
             */
            public void setSnapchat(int snapchat) {
                this.snapchat = snapchat;
            }

            public int getIsSnap() {
                return isSnap;
            }

            public void setIsSnap(int isSnap) {
                this.isSnap = isSnap;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Same fields as wodebiaoqian.DataBean, but a separate type, so one cannot be passed where
         * the other is expected without copying.
         */
        public static class BeautyAuthDtoListBean implements Serializable {
            private int id;
            private String authName;
            /** 0 in review, 1 approved */
            private int authStatus;
            /** 1 hidden, 2 shown */
            private int authHid;
            private int userId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAuthName() {
                return authName;
            }

            public int getAuthStatus() {
                return authStatus;
            }

            public int getAuthHid() {
                return authHid;
            }

            /**
             * Changes only this copy's visibility; note that authHid uses 1 hidden and 2 shown,
             * while beautyType above uses 1 shown and 3 hidden, so the codes cannot be copied
             * across.
             */
            public void setAuthHid(int authHid) {
                this.authHid = authHid;
            }

            public int getUserId() {
                return userId;
            }
        }
    }
}
