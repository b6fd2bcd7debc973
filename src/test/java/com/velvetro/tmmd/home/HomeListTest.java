package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.adapter.HomeTabAdapter;
import com.velvetro.tmmd.ui.home.adapter.HomeTabGridViewAdapter;
import com.velvetro.tmmd.ui.home.model.HomeTabDetail;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;

import org.junit.Test;

public class HomeListTest extends HomeTest {

    @Test
    public void listsShowOppositeGenderInPagesOfTenAsGridOrList() throws Exception {
        signedIn("13800000001", 2);
        for (int i = 0; i < 12; i++) {
            other(String.format("139%08d", i), 1, "男" + i, "上海", "1990-01-01");
        }
        other("13700000000", 2, "女", "上海", "1990-01-01");
        MainActivity main = launch(MainActivity.class);
        View page = homePage(main, "up").getView();
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> shown.getData().size() == 10);
        for (Object o : shown.getData()) {
            assertEquals(1, (int) ((HomeTabDetail) o).getGender());
        }

        SmartRefreshLayout srl = page.findViewById(R.id.refreshLayout);
        settle(500);
        srl.autoLoadMore();
        waitFor(() -> shown.getData().size() == 12);

        boolean wasGrid = shown instanceof HomeTabGridViewAdapter;
        main.findViewById(R.id.iv_switch).performClick();
        assertTrue(wasGrid ? rv.getAdapter() instanceof HomeTabAdapter : rv.getAdapter() instanceof HomeTabGridViewAdapter);
        assertEquals(12, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }
}
