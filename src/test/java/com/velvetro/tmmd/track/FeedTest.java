/*
 * Exercises the dynamics page by seeding users and image posts on the server, hosting a
 * TrackFragment in an activity, and reading its feed lists back through their adapters. Each feed
 * list is found among the page's child fragments by the "type" argument, and its row count leaves
 * out the banner header. Loading is asynchronous, so every check polls with waitFor, and settle
 * pauses let one refresh or load wind down before the next is started. Posts are published before
 * the page is hosted so the first load sees them, and a post added later is brought in by an
 * explicit refresh.
 */
package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.track.activity.DynamicChooseActivity;
import com.velvetro.tmmd.ui.track.fragment.TrackFragment;

import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.ui.track.activity.ScreenActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;

/** The dynamics feed, all and follow, its filters, paging and banner. */
public class FeedTest extends TrackTestBase {

    /** The list of the feed page "all" or "follow" inside the dynamics page. */
    private static RecyclerView list(TrackFragment page, String type) {
        // A one-element array holds the match because the lambda can only capture effectively
        // final locals; it stays null until some fragment qualifies.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // A fragment counts only once its view exists, so the lookup keeps polling while
                // the page is still creating it; if several match, the last one wins.
                if (type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Rows shown by a feed list (without its banner header). */
    private static int rows(RecyclerView list) {
        // The adapter reports one more item than there are posts, the banner header, so an adapter
        // count of 11 means 10 rows.
        return list.getAdapter().getItemCount() - 1;
    }

    @Test
    public void allAndFollowFeedsPageThroughPostsOfOthers() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        Store.User him = otherUser("13900000002", 1);
        // Eleven of her posts plus his one make 12, more than the first page of 10, so a second
        // page is needed to see them all.
        for (int i = 1; i <= 11; i++) {
            publishImages(her, "她的动态" + i, "杭州", server.url() + "/klbd-public/a" + i + ".jpg");
        }
        // His post is published after all of hers, which is why it is expected first in the feed.
        publishImages(him, "他的动态", "上海", server.url() + "/klbd-public/b.jpg");
        Store.User me = signedIn("13800000001", 1);
        // Following her makes the follow feed carry her posts, and his must be absent there.
        call(me, "/app/follow/focusUser", "userId", her.uid);

        TrackFragment page = new TrackFragment();
        FragmentActivity activity = host(page);
        RecyclerView all = list(page, "all");
        // The first page stops at 10 of the 12 posts.
        waitFor(() -> rows(all) == 10);
        assertEquals("他的动态", texts(all, R.id.content).get(0));

        // Gives the first load time to wind down before the list is asked to load more.
        settle(1000);
        ((SmartRefreshLayout) all.getParent()).autoLoadMore();
        // The second page adds the remaining 2 posts: 10 + 2 = 12.
        waitFor(() -> rows(all) == 12);

        // A pull down brings a new post to the top and starts the pages over.
        publishImages(him, "刚发的动态", "上海", server.url() + "/klbd-public/n.jpg");
        settle(1000);
        ((SmartRefreshLayout) all.getParent()).autoRefresh();
        // Thirteen posts now exist, but the refresh returns to the first page of 10, headed by the
        // newest one.
        waitFor(() -> rows(all) == 10 && "刚发的动态".equals(texts(all, R.id.content).get(0)));

        tap(activity.findViewById(R.id.tv_follow));
        // The follow list is looked up after the tab tap, and the lookup waits until its view
        // exists.
        RecyclerView follow = list(page, "follow");
        // Ten of her 11 posts fill the first follow page.
        waitFor(() -> rows(follow) == 10);
        assertFalse(texts(follow, R.id.content).contains("他的动态"));
        assertTrue(activity.findViewById(R.id.tv_follow).isSelected());
    }

    /** Three authors: a woman of 26 in 杭州, a woman of 40 and a man of 30 in 北京. */
    private void threeAuthors() throws Exception {
        Store.User young = otherUser("13900000001", 2);
        // Birthdays are counted back from today, so each age is exact on any run date: 26 falls
        // inside the 18 to 30 range used below and 40 inside 35 to 45, while the man is excluded
        // by gender.
        young.birthday = java.time.LocalDate.now().minusYears(26).toString();
        Store.User older = otherUser("13900000002", 2);
        older.birthday = java.time.LocalDate.now().minusYears(40).toString();
        Store.User him = otherUser("13900000003", 1);
        him.birthday = java.time.LocalDate.now().minusYears(30).toString();
        publishImages(young, "年轻的她", "杭州", server.url() + "/klbd-public/a.jpg");
        publishImages(older, "年长的她", "北京", server.url() + "/klbd-public/b.jpg");
        publishImages(him, "他在北京", "北京", server.url() + "/klbd-public/c.jpg");
    }

    @Test
    public void dynamicChooseFiltersByGenderAgeAndCityBehindTheirGates() throws Exception {
        threeAuthors();
        Store.User me = signedIn("13800000001", 1);
        TrackFragment page = new TrackFragment();
        FragmentActivity activity = host(page);
        RecyclerView all = list(page, "all");
        // All three posts show before any filter is applied.
        waitFor(() -> rows(all) == 3);
        settle(1000);

        tap(activity.findViewById(R.id.iv_screen));
        // The filter screen is launched from the intent the page started, so it receives whatever
        // extras the page put in it.
        DynamicChooseActivity choose = launch(DynamicChooseActivity.class, nextStarted(activity));
        tap(choose.findViewById(R.id.cl_sex));
        // The picker positions chosen here are read back from the labels just below.
        pick(2);
        tap(choose.findViewById(R.id.cl_age));
        pick(0, 11);
        assertEquals("女", ((TextView) choose.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("18岁 - 30岁", ((TextView) choose.findViewById(R.id.tv_age)).getText().toString());
        // The city needs the threshold fee, then membership, from a man.
        tap(choose.findViewById(R.id.cl_address));
        // As a man, and before the stored type is set to 2, the city row starts the threshold fee
        // screen; once it is 2, a membership dialog opens instead.
        assertEquals(MaleThreshold1Activity.class.getName(), target(nextStarted(choose)));
        storedType(2);
        tap(choose.findViewById(R.id.cl_address));
        assertTrue(dialogText().contains("需要开通会员才可以使用"));
        // Saving applies sex and age only: of the three authors only the woman of 26 is a woman
        // within 18 to 30, so one row remains.
        tap(choose.findViewById(R.id.tv_save));
        assertTrue(choose.isFinishing());
        waitFor(() -> rows(all) == 1 && texts(all, R.id.content).contains("年轻的她"));

        settle(1000); // the list's refresh winds down before the next filter can refresh it
        // Reopened, the screen shows the filter in force; reset it and pick the first city (北京).
        me.type = 1;
        // The server user's type, set just above, and the stored type are both 1; with them the
        // city row opens its picker rather than a gate.
        storedType(1);
        tap(activity.findViewById(R.id.iv_screen));
        DynamicChooseActivity again = launch(DynamicChooseActivity.class, nextStarted(activity));
        // The sex chosen before is still shown, so the screen was handed the filter in force.
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_sex)).getText().toString());
        // Tapping the hint resets the filter, so only the city picked next is applied.
        tap(again.findViewById(R.id.tv_hint));
        tap(again.findViewById(R.id.cl_address));
        pick(0, 0);
        assertEquals("北京", ((TextView) again.findViewById(R.id.tv_address)).getText().toString());
        tap(again.findViewById(R.id.tv_save));
        // With only 北京 applied, the woman of 40 and the man remain, two rows, and the post from 杭州
        // is gone.
        waitFor(() -> rows(all) == 2 && !texts(all, R.id.content).contains("年轻的她"));
    }

    @Test
    public void cityFilterAsksAWomanForVideoVerification() {
        signedIn("13800000002", 2);
        // The screen is opened directly, with a new TrackChooseEvent as its "event" extra, since
        // no feed page starts it here.
        DynamicChooseActivity choose = launch(DynamicChooseActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DynamicChooseActivity.class)
                        .putExtra("event", new DynamicChooseActivity.TrackChooseEvent()));
        tap(choose.findViewById(R.id.cl_address));
        // A woman whose stored type is not yet 2 meets the video verification dialog.
        assertTrue(dialogText().contains("需要完成视频认证才可以使用"));
        storedType(2);
        tap(choose.findViewById(R.id.cl_address));
        // Once the stored type is 2, the same tap passes that gate and a dialog about the current
        // location opens.
        assertTrue(dialogText().contains("现在所在地"));
    }

    @Test
    public void screenActivityFilterAppliesGenderAndAgesToTheFeed() throws Exception {
        threeAuthors();
        signedIn("13800000001", 1);
        TrackFragment page = new TrackFragment();
        host(page);
        RecyclerView all = list(page, "all");
        waitFor(() -> rows(all) == 3);
        settle(1000);

        // Nothing in the app opens the people filter; it is opened here as a screen of its own.
        ScreenActivity screen = launch(ScreenActivity.class);
        ((RadioGroup) screen.findViewById(R.id.radio_sex)).check(R.id.sx_sex_woman);
        ((RangeSeekBar) screen.findViewById(R.id.popupwindow_age)).setValue(35, 45);
        // A woman aged 35 to 45 leaves only the author of 40; the woman of 26 and the man fall
        // out.
        tap(screen.findViewById(R.id.btn_ok));
        assertTrue(screen.isFinishing());
        waitFor(() -> rows(all) == 1 && texts(all, R.id.content).contains("年长的她"));
    }

    @Test
    public void bannerOpensItsArticle() throws Exception {
        // The news item's id is later expected at the end of the article link.
        TrackApi.News news = TrackApi.of(server).addNews("春日出行指南", server.url() + "/klbd-public/n.jpg", "带上相机去西湖");
        signedIn("13800000001", 1);
        TrackFragment page = new TrackFragment();
        FragmentActivity activity = host(page);
        RecyclerView all = list(page, "all");
        // The banner sits two levels above the list: the list's parent is the refresh layout, and
        // the banner is searched within that layout's parent.
        View banner = ((View) all.getParent().getParent()).findViewById(R.id.banner);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // The banner's first page is clicked; with one news item on the server it is that item.
        View item = withTextOrFirstPage(banner);
        item.performClick();
        Intent web = nextStarted(activity);
        assertEquals(WebTravelActivity.class.getName(), target(web));
        assertEquals("春日出行指南", web.getStringExtra("title"));
        String url = web.getStringExtra("MsgUrl");
        assertTrue(url.endsWith("/web/info.html?id=" + news.id));
        // The link is resolved with ApiHost, then only its path and query (URL.getFile) are
        // fetched with no user, to check the page holds the article text.
        String page1 = call(null, new java.net.URL(com.velvetro.tmmd.base.ApiHost.resolve(url)).getFile());
        assertTrue(page1.contains("带上相机去西湖"));
    }

    private static View withTextOrFirstPage(View banner) {
        // Returns the first child of the first ViewPager found inside the banner.
        androidx.viewpager.widget.ViewPager pager = firstOf(banner, androidx.viewpager.widget.ViewPager.class);
        return pager.getChildAt(0);
    }

    @Test
    public void visitorSeesAllButIsAskedToSignInForFollowAndDetails() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        publishImages(her, "公开的动态", "杭州", server.url() + "/klbd-public/a.jpg");
        TrackFragment page = new TrackFragment();
        FragmentActivity activity = host(page);
        RecyclerView all = list(page, "all");
        waitFor(() -> rows(all) == 1);
        // With no one signed in, opening a post's details sends the visitor to the sign-in screen
        // instead.
        clickRow(withText(all, "公开的动态"));
        assertEquals(AccountActivity.class.getName(), target(nextStarted(activity)));

        tap(activity.findViewById(R.id.tv_follow));
        RecyclerView follow = list(page, "follow");
        // The follow tab shows its not-signed-in view, found two levels above the list, in place
        // of posts.
        View notLogin = ((View) follow.getParent().getParent()).findViewById(R.id.main_not_login);
        waitFor(() -> notLogin.getVisibility() == View.VISIBLE);
        tap(notLogin.findViewById(R.id.goLogin));
        assertEquals(AccountActivity.class.getName(), target(nextStarted(activity)));
    }
}
