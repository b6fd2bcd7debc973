/*
 * Tests the home-list filter screens and user search, with users created through the inherited
 * me(...) and other(...) helpers. names reads each nickname from the adapter's own data, not from
 * views, so it sees rows that were never laid out. Ages come from bornYearsAgo, and paging is
 * checked at a first page of 10 and a second of 2. Access rules are tested by changing the user
 * type in the store and in local preferences and seeing which message or screen follows.
 */
package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.activity.HomeChooseManActivity;
import com.velvetro.tmmd.ui.home.activity.HomeChooseWomanActivity;
import com.velvetro.tmmd.ui.home.activity.SearchActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.model.HomeTabDetail;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FilterSearchTest extends HomeTest {

    /**
     * One day is taken off as well, so this year's birthday has already passed. Example: 22 gives
     * the date 22 years and one day before today, a full 22 years.
     */
    private static String bornYearsAgo(int years) {
        return LocalDate.now().minusYears(years).minusDays(1).toString();
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Assumes a BaseQuickAdapter holding HomeTabDetail items; any other adapter or item type
        // throws ClassCastException.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            names.add(((HomeTabDetail) o).getNickName());
        }
        return names;
    }

    @Test
    public void aMemberFiltersTheListsByAgeAndVerification() {
        me(1, 1);
        // Two 22-year-olds, one verified, and a verified 35-year-old: an age range of 20 to 30
        // plus verification should leave only the first.
        other("13900000001", 2, "甲", "上海", bornYearsAgo(22)).videoAuth = 1;
        other("13900000002", 2, "乙", "上海", bornYearsAgo(22));
        other("13900000003", 2, "丙", "上海", bornYearsAgo(35)).videoAuth = 1;
        MainActivity main = launch(MainActivity.class);
        RecyclerView rv = homePage(main, "up").getView().findViewById(R.id.recyclerView);
        SmartRefreshLayout srl = homePage(main, "up").getView().findViewById(R.id.refreshLayout);
        waitFor(() -> names(rv).size() == 3 && srl.getState() == RefreshState.None);

        tap(main, R.id.iv_sifting);
        HomeChooseWomanActivity filter = follow(main, HomeChooseWomanActivity.class);
        filter.findViewById(R.id.cl_age).performClick();
        // The arguments are wheel positions. The lower wheel starts at 18 and the upper at 19, so
        // positions 2 and 11 pick 20 and 30, matching the label checked below.
        pick(20 - 18, 30 - 19);
        // With this option set, the unverified 22-year-old drops out as well.
        filter.findViewById(R.id.tv_gx).performClick();
        filter.findViewById(R.id.tv_save).performClick();
        assertTrue(filter.isFinishing());

        // Saving reloads the list with the filter, leaving one of the three.
        waitFor(() -> names(rv).size() == 1 && srl.getState() == RefreshState.None);
        assertEquals("甲", names(rv).get(0));

        // the filter comes back when the screen opens again
        tap(main, R.id.iv_sifting);
        HomeChooseWomanActivity again = follow(main, HomeChooseWomanActivity.class);
        // The saved range comes back when the filter opens again.
        assertEquals("20岁-30岁", ((android.widget.TextView) again.findViewById(R.id.tv_age)).getText().toString());
    }

    @Test
    public void theFilterIsForMembersAndVerifiedWomenOnly() {
        // The event extra is explicitly null, for a launch outside the home page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeChooseWomanActivity.class)
                .putExtra("event", (Serializable) null);
        me(1, 3);
        HomeChooseWomanActivity filter = launch(HomeChooseWomanActivity.class, intent);
        filter.findViewById(R.id.tv_save).performClick();
        // Type 3 is sent to the threshold screen instead of saving, and the filter stays open.
        assertStarted(filter, MaleThreshold1Activity.class);
        assertFalse(filter.isFinishing());

        setMyType(2);
        filter.findViewById(R.id.tv_save).performClick();
        // Type 2 is refused with a message.
        assertEquals("搜索功能仅提供给平台会员使用", message());
        assertFalse(filter.isFinishing());

        // She becomes a woman both in the store and in default preferences, with type 3, before
        // the men's filter is opened.
        server.store.userByPhone("13800000000").gender = 2;
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("gender", 2).putInt("type", 3).commit();
        HomeChooseManActivity men = launch(HomeChooseManActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeChooseManActivity.class).putExtra("event", (Serializable) null));
        men.findViewById(R.id.tv_save).performClick();
        assertEquals("搜索功能仅提供给认证用户使用", message());
        assertFalse(men.isFinishing());
    }

    @Test
    public void searchFindsUsersByNameInPagesAndOpensOne() {
        me(1, 1);
        for (int i = 0; i < 12; i++) {
            // Phone numbers run from 13900000000 to 13900000011, keeping each of the twelve
            // accounts distinct.
            other(String.format("139%08d", i), 2, "小美" + i, "上海", bornYearsAgo(25));
        }
        // A name without the search text, so it must not appear in the results.
        other("13700000000", 2, "阿花", "上海", bornYearsAgo(25));
        SearchActivity search = launch(SearchActivity.class);
        tap(search, R.id.tv_search);
        // An empty query is refused with a toast before any request.
        waitForToast("请输入搜索内容");

        EditText box = search.findViewById(R.id.et_search);
        box.setText("小美");
        tap(search, R.id.tv_search);
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        SmartRefreshLayout srl = search.findViewById(R.id.refreshLayout);
        // The first page holds 10 of the 12 matches, and loading more brings all 12.
        waitFor(() -> names(rv).size() == 10 && srl.getState() == RefreshState.None);
        srl.autoLoadMore();
        waitFor(() -> names(rv).size() == 12 && srl.getState() == RefreshState.None);
        assertFalse(names(rv).contains("阿花"));

        row(rv, 0).performClick();
        Intent next = nextStarted(search);
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());

        box.setText("无此人");
        tap(search, R.id.tv_search);
        // A search with no match shows the placeholder and leaves the adapter with no items.
        waitFor(() -> search.findViewById(R.id.main_que).getVisibility() == View.VISIBLE);
        assertEquals(0, names(rv).size());
    }
}
