/*
 * Checks what the mine tab's profile page shows for a seeded member: name, age,
 * city/income/occupation line, VIP mark, verification badges, traits and new-visitor badge. It
 * also checks the login panel shown when nobody is signed in. Profile fields are set on the
 * Store.User before the tab opens, and imageOf reads which drawable resource an ImageView was
 * built from.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.Period;

/** My profile page on the mine tab. */
public class MineProfileTest extends MineTabBase {

    @Test
    public void profileShowsMyDataBadgesTraitsAndNewVisitors() {
        Store.User me = signedIn("13800001001", 1, 1); // a member
        me.vipType = 3;
        me.nickName = "老王";
        me.set("birthday", "1990-05-01");
        me.set("cityName", "杭州");
        me.set("income", "50-100w");
        me.set("occupation", "工程师");
        me.videoAuth = 1;
        me.traits.add(1);
        me.traits.add(2);
        // The visitor is only registered, never signed in, and is added to my visitors directly.
        Store.User visitor = server.store.register("13800001002", 2);
        me.visitors.put(visitor.uid, System.currentTimeMillis());

        MainActivity main = openMine();
        View page = mine(main).getView();
        waitFor(() -> text(page, R.id.tv_nickname).equals("老王"));

        assertEquals(View.GONE, page.findViewById(R.id.layout_not_login).getVisibility());
        // The expected age is computed from the same birthday against today, so the assertion
        // holds whatever day the test runs.
        int age = Period.between(LocalDate.of(1990, 5, 1), LocalDate.now()).getYears();
        assertEquals(age + "岁", text(page, R.id.tv_age));
        // The line joins city, income and occupation with slashes in that order.
        assertEquals("杭州/50-100w/工程师", text(page, R.id.content));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(R.mipmap.icon_sprz_2, imageOf(page, R.id.sprz)); // video verified
        assertEquals(R.mipmap.icon_clrz_1, imageOf(page, R.id.clrz)); // car not verified
        RecyclerView traits = page.findViewById(R.id.traits_recyclerview);
        // Exactly the two seeded traits become rows.
        assertEquals(2, traits.getAdapter().getItemCount());
        assertEquals("高大", text(row(traits, 0), R.id.content));
        assertEquals(View.VISIBLE, page.findViewById(R.id.roundTextView).getVisibility());
        // One seeded visitor makes the badge visible with a count of 1.
        assertEquals("1", text(page, R.id.roundTextView));
    }

    /**
     * Robolectric's drawable shadow reports the resource id the image was created from, which lets
     * a badge's state be compared against mipmap ids.
     */
    private static int imageOf(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedOutShowsTheLoginPanel() {
        MainActivity main = openMine();
        View page = mine(main).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_not_login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.nestedScrollView).getVisibility());
        page.findViewById(R.id.goLogin).performClick();
        assertEquals(AccountActivity.class.getName(), started(main));
    }
}
