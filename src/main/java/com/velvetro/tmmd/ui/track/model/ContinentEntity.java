package com.velvetro.tmmd.ui.track.model;

/**
 * One entry of the destination screen's left column; choose marks the selected one.
 */
public class ContinentEntity {

    private String name;
    private boolean choose;

    public ContinentEntity(String name, boolean choose) {
        this.name = name;
        this.choose = choose;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
