// Stand-in for the app's customised TUIKit gift bean: one gift of the server's /app/gift/list
// (read by Gson), plus the picker's selection flag.
package com.tencent.qcloud.tim.uikit.component.gift;

import java.io.Serializable;

public class GiftModel implements Serializable {
    private String id;
    private String name;
    private String img;
    private int price;
    private boolean chooseType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    /** Price in coins. */
    public int getPrice() {
        return price;
    }

    public boolean isChooseType() {
        return chooseType;
    }

    public void setChooseType(boolean chooseType) {
        this.chooseType = chooseType;
    }
}
