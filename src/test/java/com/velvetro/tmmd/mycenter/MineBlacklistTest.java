/*
 * Checks the blacklist screen against the server. Users blocked through the addBlack endpoint show
 * up as rows with their nickname and city. A tap on a row opens that user's profile. Each row's
 * remove control deletes the entry on screen and from the user's blacks set, and the empty list
 * shows its placeholder and stops loading.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.mycenter.activity.BlackListActivity;
import com.velvetro.tmmd.ui.mycenter.fragment.MyCenterFragment;

import org.junit.Test;

/** My blacklist. */
public class MineBlacklistTest extends MineTabBase {

    /**
     * User a is blacked first, so the list shows a at row 0 with the nickname and city set above.
     */
    @Test
    public void listOpenAProfileAndRemoveUntilEmpty() throws Exception {
        Store.User me = signedIn("13800006001", 2);
        Store.User a = other("13800006002", 1);
        a.nickName = "甲";
        a.set("cityName", "成都");
        Store.User b = other("13800006003", 1);
        post(me, "/app/system/addBlack", "userId", a.uid);
        post(me, "/app/system/addBlack", "userId", b.uid);
        MyCenterFragment centre = openCentre(me);
        centre.getView().findViewById(R.id.rl_my_center_heimingdan).performClick();

        BlackListActivity blacks = follow(centre.getActivity(), BlackListActivity.class);
        RecyclerView list = blacks.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("甲", text(first, R.id.nickname));
        assertEquals("成都", text(first, R.id.tv_city));
        first.performClick();
        // A row tap starts UserDetailActivity for that user.
        assertEquals(UserDetailActivity.class.getName(), started(blacks));

        // Removing a leaves only b, both in the list and on the server.
        first.findViewById(R.id.ll_yc).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(me.blacks.contains(a.uid));
        assertTrue(me.blacks.contains(b.uid));
        row(list, 0).findViewById(R.id.ll_yc).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(me.blacks.isEmpty());
        // Once the last entry goes, the no-data placeholder is shown.
        assertEquals(View.VISIBLE, blacks.findViewById(R.id.ll_not_data).getVisibility());
    }

    /**
     * The progress dialog shown while loading must be dismissed once the empty result arrives.
     */
    @Test
    public void anEmptyBlacklistShowsItsPlaceholderAndStopsLoading() {
        signedIn("13800006004", 1, 2);
        BlackListActivity blacks = launch(BlackListActivity.class);
        waitFor(() -> blacks.findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE);
        assertTrue(dialog() instanceof ProgressDialog);
        assertFalse("still loading", dialog().isShowing());
    }
}
