// Stand-in for ActionBarEx (not served): click on one of the action bar's icons.
package per.goweii.actionbarex.common;

import android.view.View;

public interface OnActionBarChildClickListener {
    void onClick(View v);
}
