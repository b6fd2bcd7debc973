/*
 * Tests the main screen's bottom bar. Each tab's fragment is created on its first click under the
 * tag "tab" plus its index, and only the chosen one is visible. A man who has not paid the fee
 * (type 3) is sent to MaleThreshold1Activity from the messages and mine tabs, and those fragments
 * are never created. Once the stored type is 2, the same click opens the tab.
 */
package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.fragment.HomeFragment;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.mycenter.fragment.MeFragment;
import com.velvetro.tmmd.ui.news.fragment.NewsFragment;

import org.junit.Test;

public class MainTabsTest extends HomeTest {

    @Test
    public void womanSwitchesAllFiveTabs() throws Exception {
        me(2, 3);
        MainActivity main = launch(MainActivity.class);
        assertTrue(tab(main, 0) instanceof HomeFragment);
        // Clicks the other four tabs in turn, settling between clicks so that each one is taken.
        for (int id : new int[]{R.id.ll2, R.id.rl_rush, R.id.ll4, R.id.ll5}) {
            main.findViewById(id).performClick();
            settle(200);
        }
        assertTrue(tab(main, 3) instanceof NewsFragment);
        assertTrue(tab(main, 4) instanceof MeFragment);
        assertTrue(tab(main, 4).isVisible());
        main.findViewById(R.id.ll1).performClick();
        shadowIdle();
        assertTrue(tab(main, 0).isVisible());
        // After returning home, all four other tabs exist but none is visible.
        for (int i = 1; i < 5; i++) {
            assertNotNull("tab " + i, tab(main, i));
            assertFalse("tab " + i, tab(main, i).isVisible());
        }
    }

    @Test
    public void messagesAndMineAskAManForTheThresholdFeeUntilPaid() throws Exception {
        me(1, 3);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll4).performClick();
        assertStarted(main, MaleThreshold1Activity.class);
        main.findViewById(R.id.ll5).performClick();
        assertStarted(main, MaleThreshold1Activity.class);
        shadowIdle();
        // Null here means these two fragments were never created.
        assertNull(tab(main, 3));
        assertNull(tab(main, 4));
        assertTrue(tab(main, 0).isVisible());

        // Only the stored type changes; the next click reads it without a relaunch.
        setMyType(2);
        main.findViewById(R.id.ll4).performClick();
        settle(200);
        assertTrue(tab(main, 3).isVisible());
    }
}
