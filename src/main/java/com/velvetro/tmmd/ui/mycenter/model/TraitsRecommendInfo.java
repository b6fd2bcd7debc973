package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * Posts about a trait, one page (/app/qualityDynamic/selectQualityDynamicById).
 */
public class TraitsRecommendInfo extends BaseEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /** One page: data holds its rows. */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One post: photos (fileUrl, comma-separated) or a video (fileUrl) with its cover (imgUrl). */
        public static class DataBean {
            private int id;
            private String userId;
            private int qualityId;
            private String imgUrl;
            private String fileUrl;
            private int likes;

            public int getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public int getQualityId() {
                return qualityId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public int getLikes() {
                return likes;
            }
        }
    }
}
