package com.velvetro.tmmd.ui.mycenter.model;

/**
 * The app's refresh event on EventBus: type names what happened ("Update", "refresh",
 * "Checked", "shuaxin", "Wxzhifu", ...), position carries an index or an id, isRed a text flag.
 */
public class BeanImageDelete {

    private int position;
    private String isRed;
    private String type;
    /** The second number of the three-argument form (the new burn-after-reading state). */
    private int state;

    public BeanImageDelete(String isRed, String type) {
        this.isRed = isRed;
        this.type = type;
    }

    public BeanImageDelete(int position, String type) {
        this.position = position;
        this.type = type;
    }

    public BeanImageDelete(int position, int state, String type) {
        this.position = position;
        this.state = state;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getIsRed() {
        return isRed;
    }

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }
}
