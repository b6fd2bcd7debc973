package com.velvetro.tmmd.ui.track.model;

import java.io.Serializable;

/**
 * The people filter of ScreenActivity, posted on EventBus: online 0 all / 1 online, gender
 * 0 all / 1 man / 2 woman, the age range and a city with its coordinates.
 */
public class ScreenEvent implements Serializable {
    public int type;
    public int gender;
    public int minAge;
    public int maxAge;
    public int online;
    public String city;
    public String lat;
    public String lng;
}
