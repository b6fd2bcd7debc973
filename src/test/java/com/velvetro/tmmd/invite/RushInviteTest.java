package com.velvetro.tmmd.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qlh.dropdownmenu.DropDownMenu;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.invitation.activity.InvitationDetailsActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.rush.fragment.InviteChildFragment;

import org.junit.Test;

/** The rush tab's invites (约): the list with its filters and the actions on each row. */
public class RushInviteTest extends InviteTestBase {

    private static View listPage(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof InviteChildFragment) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no invite list");
    }

    @Test
    public void browseFilterPageAndOpen() throws Exception {
        Store.User she = other("13900000031", 2, 2);
        Store.User him = other("13900000032", 1, 1);
        for (int i = 0; i < 10; i++) {
            publishInvitation(she, "杭州吃饭" + i, 1, "杭州", 1201);
        }
        publishInvitation(she, "三亚看电影", 2, "三亚", 2202);
        publishInvitation(him, "三亚唱歌", 3, "三亚", 2202);
        me("13800000031", 1, 1);
        MainActivity main = mainOnTab(2);
        View page = listPage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 10);
        assertEquals("唱歌", text(row(list, 0).itemView, R.id.tv_theme));
        loadMore(page.findViewById(R.id.refreshLayout));
        waitFor(() -> count(list) == 12);

        DropDownMenu menu = page.findViewById(R.id.dropDownMenu);
        dropDown(menu, 0, 22, 1); // 海南 三亚
        waitFor(() -> count(list) == 2);
        dropDown(menu, 2, 2); // 女
        waitFor(() -> count(list) == 1);
        assertEquals("三亚", text(row(list, 0).itemView, R.id.tv_address));
        dropDown(menu, 2, 0); // 全部
        dropDown(menu, 1, 3); // 唱歌
        waitFor(() -> count(list) == 1 && "唱歌".equals(text(row(list, 0).itemView, R.id.tv_theme)));

        row(list, 0).itemView.performClick();
        InvitationDetailsActivity d = follow(main, InvitationDetailsActivity.class);
        waitFor(() -> "三亚唱歌".equals(text(d, R.id.tv_invitation_content)));
    }

    @Test
    public void likeSignUpEndDeleteReportAndProfile() throws Exception {
        Store.User she = other("13900000033", 2, 2);
        int hers = publishInvitation(she, "她的", 1, "杭州", 1201);
        Store.User me = me("13800000033", 1, 1);
        int mine = publishInvitation(me, "我的", 1, "杭州", 1201);
        grantMediaPermissions();
        MainActivity main = mainOnTab(2);
        View page = listPage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 2);
        assertEquals("结束报名", text(row(list, 0).itemView, R.id.tv_apply));
        assertEquals("和TA趣玩", text(row(list, 1).itemView, R.id.tv_apply));

        row(list, 1).itemView.findViewById(R.id.tv_like).performClick();
        waitForToast("点赞成功");
        waitFor(() -> "已点赞".equals(text(row(list, 1).itemView, R.id.tv_like)));

        row(list, 1).itemView.findViewById(R.id.tv_apply).performClick();
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pickPhotos(main, photoFile("face.jpg")));
        waitForToast("报名成功");
        waitFor(() -> "已报名".equals(text(row(list, 1).itemView, R.id.tv_apply)));
        JsonObject entry = api(she, "/app/invite/inviteUserList", "inviteId", "" + hers).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(me.uid, entry.get("userId").getAsString());
        assertEquals(200, storedFile("klbd-public", entry.get("inviteImg").getAsString()));

        // her profile, a report of hers
        row(list, 1).itemView.findViewById(R.id.iv_avatar).performClick();
        Intent profile = nextStarted(main);
        assertEquals(UserDataExhibitionActivity.class.getName(), profile.getComponent().getClassName());
        row(list, 1).itemView.findViewById(R.id.iv_operation).performClick();
        click(latestPopup().getContentView(), R.id.tv1);
        Intent report = nextStarted(main);
        assertEquals(UserReportingActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("reportType", 0));
        assertEquals(hers, report.getIntExtra("dataId", 0));

        // mine: end it, then delete it
        row(list, 0).itemView.findViewById(R.id.tv_apply).performClick();
        waitForToast("结束邀约成功");
        waitFor(() -> "已结束".equals(text(row(list, 0).itemView, R.id.tv_apply)));
        row(list, 0).itemView.findViewById(R.id.iv_operation).performClick();
        click(latestPopup().getContentView(), R.id.tv2);
        waitForToast("删除成功");
        waitFor(() -> count(list) == 1);
        assertEquals("该邀约已删除", api(me, "/app/invite/inviteAlone", "inviteId", "" + mine).get("msg").getAsString());
    }
}
