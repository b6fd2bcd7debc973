package com.velvetro.tmmd.util;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.velvetro.tmmd.widget.BottomListDialog;

import java.util.List;

/**
 * Shows the app's small shared widgets.
 */
public class WidgetHelper {

    /** A bottom list of choices; the chosen text goes to the callback. */
    public static void showBottomListDialog(Context context, List<String> items, BottomListDialog.CallBack callBack) {
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .maxHeight((int) (ScreenUtil.getScreenHeight(context) * 0.75))
                .asCustom(new BottomListDialog(context, items, callBack))
                .show();
    }
}
