package com.velvetro.tmmd.ui.news.menu;

import android.app.Activity;
import android.view.View;

/**
 * The action menu of a TUIKit title bar (type 2: the conversation list's). The conversation list
 * hides its title bar, so the menu only keeps what it is attached to.
 */
public class Menu {

    private final Activity activity;
    private final View attach;
    private final int menuType;

    public Menu(Activity activity, View attach, int menuType) {
        this.activity = activity;
        this.attach = attach;
        this.menuType = menuType;
    }
}
