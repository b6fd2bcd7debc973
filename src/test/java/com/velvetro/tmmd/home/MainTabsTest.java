package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.MainActivity;

import org.junit.Test;

public class MainTabsTest extends HomeTest {

    @Test
    public void womanSwitchesAllFiveTabs() throws Exception {
        signedIn("13800000001", 2);
        MainActivity main = launch(MainActivity.class);
        settle(500);
        assertNotNull(tab(main, 0));
        for (int id : new int[]{R.id.ll2, R.id.rl_rush, R.id.ll4, R.id.ll5, R.id.ll1}) {
            main.findViewById(id).performClick();
            settle(300);
        }
        for (int i = 0; i < 5; i++) {
            assertNotNull("tab " + i, tab(main, i));
        }
    }
}
