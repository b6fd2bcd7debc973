package com.velvetro.tmmd.ui.login.view;

import android.content.Context;

import java.util.List;

/**
 * The expected-partner labels of a pick-up-to-four popup; works as ZhuTiAdapter (the labels
 * chosen before are known by their names, so their ids are not needed here).
 */
public class DuiXiangAdapter extends ZhuTiAdapter {

    public DuiXiangAdapter(Context context, List<String> names, List<Integer> ids, List<String> chosenNames, List<String> chosenIds) {
        super(context, names, ids, chosenNames);
    }
}
