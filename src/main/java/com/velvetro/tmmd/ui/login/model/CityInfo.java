package com.velvetro.tmmd.ui.login.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A region of assets/citys.json: id, name (n) and the regions under it (c).
 */
public class CityInfo {

    private int id;
    private String n;
    private List<CityInfo> c = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public List<CityInfo> getC() {
        return c == null ? new ArrayList<>() : c;
    }
}
