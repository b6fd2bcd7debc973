/*
 * A mutable holder for one picked place: name, city, address, map coordinates and a tag. Each is
 * set separately and stays null until set.
 */
package com.velvetro.tmmd.ui.track.model;

import com.baidu.mapapi.model.LatLng;

/**
 * A place picked on the map; posted on EventBus back to the publish screen.
 */
public class MapPoiInfo {

    private String name;
    private String city;
    private String address;
    /**
     * The map SDK's LatLng carries latitude and longitude together as one value.
     */
    private LatLng location;
    private String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
