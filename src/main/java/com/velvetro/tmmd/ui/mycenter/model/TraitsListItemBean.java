package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Traits ("特质") grouped by class, from /app/quality/findQualityList. A trait belongs to one
 * gender: those of that gender own it, those of the other like it.
 */
public class TraitsListItemBean extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String qualityClass;
        private List<ListBean> list;

        public String getQualityClass() {
            return qualityClass;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** One trait. Serializable: the detail screen receives it as an extra. */
        public static class ListBean implements Serializable {
            private int id;
            private String qualityName;
            private String qualityClass;
            private String imgUrl;
            /** "1" or "2": the gender that owns this trait. */
            private String gender;
            /** How many of that gender own it. */
            private int haveNum;
            /** How many of the other gender like it. */
            private int loveNum;
            private boolean checked;
            private int parentPosition;
            /** Set by the app: whose traits are shown. */
            private String myUserId;

            public int getId() {
                return id;
            }

            public String getQualityName() {
                return qualityName;
            }

            public String getQualityClass() {
                return qualityClass;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getGender() {
                return gender;
            }

            public int getHaveNum() {
                return haveNum;
            }

            public int getLoveNum() {
                return loveNum;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setParentPosition(int parentPosition) {
                this.parentPosition = parentPosition;
            }

            public String getMyUserId() {
                return myUserId;
            }

            public void setMyUserId(String myUserId) {
                this.myUserId = myUserId;
            }
        }
    }
}
