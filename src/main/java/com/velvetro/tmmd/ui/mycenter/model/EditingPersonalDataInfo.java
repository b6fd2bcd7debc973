/*
 * Gson model of the editable profile: BaseEntity's common fields plus one DataBean. Every value in
 * DataBean arrives as a String, numbers and dates included. Its members have getters only, so an
 * instance reflects the server reply exactly as parsed.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * My editable profile (/app/personCenter/userInfo).
 */
public class EditingPersonalDataInfo extends BaseEntity {

    /**
     * Null when the reply has no data object; check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String cityName;
        /**
         * The code kept alongside the display name in cityName.
         */
        private String cityCode;
        /**
         * Kept as the raw text from the server; no date parsing happens here.
         */
        private String birthday;
        /**
         * Height and weight are text, so any unit or formatting comes as the server sends it.
         */
        private String height;
        private String weight;
        private String occupation;
        private String income;
        private String feeling;
        private String smoking;
        private String drink;
        private String drive;
        private String requirement;
        private String sexView;
        private String vocation;
        private String autograph;
        /** Themes and labels as "/"-joined lists (goddess editing). */
        private String themeId;
        /**
         * Read together with themeId; each is a single string, and the reader has to split it.
         */
        private String themeName;
        /**
         * Labels use the same code-and-name pairing as themes, also as single strings.
         */
        private String labelCode;
        private String labelName;

        public String getNickName() {
            return nickName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getIncome() {
            return income;
        }

        public String getFeeling() {
            return feeling;
        }

        public String getSmoking() {
            return smoking;
        }

        public String getDrink() {
            return drink;
        }

        public String getDrive() {
            return drive;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getSexView() {
            return sexView;
        }

        public String getVocation() {
            return vocation;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getThemeId() {
            return themeId;
        }

        public String getThemeName() {
            return themeName;
        }

        public String getLabelCode() {
            return labelCode;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
