/*
 * Serializable holder for one trait entry: image URL, name, class string, id and love count.
 * Accessors store values unchecked; ints default to 0 and Strings to null.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import java.io.Serializable;

public class TraitsUserModel implements Serializable {

    private String imgUrl;
    private String qualityName;
    /**
     * A plain int, so it can go negative or overflow if callers add to it without checks.
     */
    private int loveNum;
    private int id;
    private String qualityClass;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getQualityName() {
        return qualityName;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQualityClass() {
        return qualityClass;
    }

    public void setQualityClass(String qualityClass) {
        this.qualityClass = qualityClass;
    }

    /**
     * Returns 0 both when unset and when the count is really zero.
     */
    public int getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }
}
