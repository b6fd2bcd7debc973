/*
 * Robolectric tests walk the traits screens: the catalogue list, a trait's detail, adding it to
 * mine with a photo, liking it, who likes it, one post's detail, deleting and reporting posts, and
 * the real-person gate. Each test signs a user in and seeds other users' posts or likes by calling
 * the server endpoints through post. It then clicks through screens, and follow picks up each
 * newly started screen. waitFor polls while the asynchronous server answers arrive. The assertions
 * read either widgets or the Store.User records: traits, likedTraits and faceAuth.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.activity.UserReportActivity;
import com.velvetro.tmmd.ui.mycenter.activity.AddTraitsActivity;
import com.velvetro.tmmd.ui.mycenter.activity.FaceActivity;
import com.velvetro.tmmd.ui.mycenter.activity.HimLikeTraitDetail;
import com.velvetro.tmmd.ui.mycenter.activity.TraitsDetailActivity;
import com.velvetro.tmmd.ui.mycenter.activity.TraitsListActivity;
import com.velvetro.tmmd.ui.mycenter.activity.UserTraitsDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Traits: browse, open, add to mine, like, who likes it, my posts, reports, the face gate. */
public class MineTraitsTest extends MineTabBase {

    /** Trait 102 of the women's catalogue ("甜美", class "外形"). */
    private static final int SWEET = 102;

    /**
     * Returns only once the mine tab shows me.nickName, so the user-centre answer has landed
     * before a test clicks anything that depends on it.
     */
    private MainActivity mineLoaded(Store.User me) {
        MainActivity main = openMine();
        waitFor(() -> text(mine(main).getView(), R.id.tv_nickname).equals(me.nickName));
        return main;
    }

    @Test
    public void browseOpenOneAndAddItToMineWithAPhoto() throws Exception {
        Store.User me = signedIn("13800004001", 2);
        // With faceAuth set, the add entry opens the catalogue directly; the last test leaves it
        // unset and gets the real-person dialog instead.
        me.faceAuth = "passed";
        MainActivity main = mineLoaded(me);
        mine(main).getView().findViewById(R.id.add_traits).performClick();
        TraitsListActivity list = follow(main, TraitsListActivity.class);
        RecyclerView groups = list.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter().getItemCount() == 4); // three classes and the footer
        assertEquals("添加我的特质", text(list, R.id.tv_title));
        // Row 0 is the first class, whose nested recycler lists that class's traits; index 1 in it
        // is SWEET, as the detail's name confirms.
        View looks = row(groups, 0);
        assertEquals("外形", text(looks, R.id.tv_name));
        row(looks.findViewById(R.id.recyclerView), 1).performClick();

        TraitsDetailActivity detail = follow(list, TraitsDetailActivity.class);
        assertEquals("甜美", text(detail, R.id.tv_name));
        // A trait nobody has liked yet reads a zero count, and the add button is shown on this
        // detail.
        assertEquals("0位男生喜欢此特质", text(detail, R.id.tv_count));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.add_traits).getVisibility());
        detail.findViewById(R.id.add_traits).performClick();

        AddTraitsActivity add = follow(detail, AddTraitsActivity.class);
        assertEquals("甜美", text(add, R.id.tv_name));
        add.findViewById(R.id.iv_add).performClick();
        // answer hands the add screen a picker result holding one photo, and the screen then
        // reports one chosen photo.
        answer(add, picked(photoFile("sweet.png")));
        assertEquals("已选择1张照片", text(add, R.id.tv_photos));
        add.findViewById(R.id.tv_submit).performClick();
        // The submit completes asynchronously; the screen finishing marks its end, after which the
        // toast and the store's trait set are checked.
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        assertTrue(me.traits.contains(SWEET));

        // The mine tab hears of it and lists the trait.
        RecyclerView mineTraits = mine(main).getView().findViewById(R.id.traits_recyclerview);
        // The wait gives the mine tab time to reload its list after the add.
        waitFor(() -> mineTraits.getAdapter().getItemCount() == 1);
        assertEquals("甜美", text(row(mineTraits, 0), R.id.content));
    }

    @Test
    public void myTraitShowsMyPostsAndDeletesOne() throws Exception {
        Store.User me = signedIn("13800004002", 2);
        me.faceAuth = "passed";
        // Both users post to trait 102 before any screen opens, so the feed holds one post from
        // each and the test can tell which one the delete removed.
        post(me, "/app/qualityDynamic/saveQualityDynamic", "qualityId", "102", "fileUrl", server.url() + "/klbd-public/quality/a_40_30.png");
        Store.User her = other("13800004003", 2);
        post(her, "/app/qualityDynamic/saveQualityDynamic", "qualityId", "102", "fileUrl", server.url() + "/klbd-public/quality/b_40_30.png");
        MainActivity main = mineLoaded(me);
        RecyclerView mineTraits = mine(main).getView().findViewById(R.id.traits_recyclerview);
        // Row 0 of the mine list opens the detail in own-trait mode, as the title asserted next
        // shows.
        row(mineTraits, 0).performClick();

        TraitsDetailActivity detail = follow(main, TraitsDetailActivity.class);
        assertEquals("我的特质", text(detail, R.id.tv_title));
        RecyclerView feed = detail.findViewById(R.id.recyclerView);
        waitFor(() -> feed.getAdapter().getItemCount() == 2); // the header and my one post
        View mine = row(feed, 1);
        // The delete control is visible on the signed-in user's own post; the report test checks
        // it is gone on another user's post.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        mine.findViewById(R.id.tv_delete).performClick();
        assertEquals("删除此特质？", text(dialog().findViewById(R.id.content), R.id.content));
        // Confirming sends the delete, and the feed shrinking to the header alone shows that it
        // went through.
        dialog().findViewById(R.id.submit).performClick();
        waitFor(() -> feed.getAdapter().getItemCount() == 1);
        // The server is then read directly: only the other user's post may remain for trait 102,
        // matched on the userId field in the raw JSON.
        String left = post(me, "/app/qualityDynamic/selectQualityDynamicById", "qualityId", "102");
        assertFalse(left, left.contains("\"userId\":\"" + me.uid + "\""));
        assertTrue(left, left.contains("\"userId\":\"" + her.uid + "\""));
    }

    @Test
    public void reportTheAuthorOfAnotherUsersPost() throws Exception {
        Store.User me = signedIn("13800004004", 2);
        me.faceAuth = "passed";
        Store.User her = other("13800004005", 2);
        post(her, "/app/qualityDynamic/saveQualityDynamic", "qualityId", "102", "fileUrl", server.url() + "/klbd-public/quality/c_40_30.png");
        MainActivity main = mineLoaded(me);
        mine(main).getView().findViewById(R.id.add_traits).performClick();
        TraitsListActivity list = follow(main, TraitsListActivity.class);
        RecyclerView groups = list.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter().getItemCount() == 4);
        // This is the same path as the browse test, class row 0 and trait index 1, but the detail
        // opened from the list is in recommendation mode.
        row(row(groups, 0).findViewById(R.id.recyclerView), 1).performClick();
        TraitsDetailActivity detail = follow(list, TraitsDetailActivity.class);
        assertEquals("此类特质推荐", text(detail, R.id.tv_title));

        RecyclerView feed = detail.findViewById(R.id.recyclerView);
        // Two rows: the header and her single post.
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        View hers = row(feed, 1);
        assertEquals(View.GONE, hers.findViewById(R.id.tv_delete).getVisibility());
        hers.findViewById(R.id.iv_more).performClick();
        // The more button opens a dialog, and the report option in it is clicked by its label.
        clickText(dialog().getWindow().getDecorView(), "举报");
        // The report screen receives the post author's uid under arg_tag, the same extra key the
        // profile screen is launched with.
        Intent report = nextStarted(detail);
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(her.uid, report.getStringExtra("arg_tag"));
    }

    /** Another user's profile, as the lists open it. */
    private static UserDetailActivity profile(Store.User of) {
        // The profile is launched directly, with the user's uid as arg_tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("arg_tag", of.uid);
        UserDetailActivity profile = launch(UserDetailActivity.class, intent);
        RecyclerView liked = profile.findViewById(R.id.traits_like_recyclerview);
        // The wait needs both an adapter and at least one liked trait, because callers click row 0
        // of that list next.
        waitFor(() -> liked.getAdapter() != null && liked.getAdapter().getItemCount() > 0);
        return profile;
    }

    @Test
    public void likeAndUnlikeATraitThatAnotherManLikes() throws Exception {
        Store.User me = signedIn("13800004006", 1, 2);
        Store.User him = other("13800004010", 1);
        // With status 1, trait 102 is recorded as liked by him, so his profile has a liked trait
        // to open.
        post(him, "/app/quality/qualityLike", "qualityId", "102", "status", "1");
        UserDetailActivity profile = profile(him);
        row(profile.findViewById(R.id.traits_like_recyclerview), 0).performClick();

        TraitsDetailActivity detail = follow(profile, TraitsDetailActivity.class);
        // The like label is waited for because it settles only after the detail learns whether the
        // signed-in user already likes the trait.
        waitFor(() -> text(detail, R.id.tv_like).equals("喜欢特质"));
        assertEquals("0位女生拥有此特质", text(detail, R.id.tv_count));
        // Each tap toggles the like on the server: the label flips, and likedTraits on the store
        // user gains SWEET and then loses it.
        detail.findViewById(R.id.tv_like).performClick();
        waitFor(() -> text(detail, R.id.tv_like).equals("已喜欢"));
        assertTrue(me.likedTraits.contains(SWEET));
        detail.findViewById(R.id.tv_like).performClick();
        waitFor(() -> text(detail, R.id.tv_like).equals("喜欢特质"));
        assertFalse(me.likedTraits.contains(SWEET));
    }

    @Test
    public void seeWhoLikesATraitOfMine() throws Exception {
        signedIn("13800004007", 2);
        Store.User him = other("13800004008", 1);
        him.nickName = "阿杰";
        post(him, "/app/quality/qualityLike", "qualityId", "102", "status", "1");
        UserDetailActivity profile = profile(him);
        // The same click as in the previous test lands on HimLikeTraitDetail here; the two tests
        // differ in how signedIn is called.
        row(profile.findViewById(R.id.traits_like_recyclerview), 0).performClick();

        HimLikeTraitDetail likers = follow(profile, HimLikeTraitDetail.class);
        RecyclerView users = likers.findViewById(R.id.recyclerView);
        // He is the only liker, so there is one row, which carries his nickname; tapping it opens
        // a profile screen.
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        assertTrue(findsText(row(users, 0), "阿杰"));
        row(users, 0).performClick();
        assertEquals(UserDetailActivity.class.getName(), started(likers));
    }

    @Test
    public void openAPostAboutAnotherUsersTraitAndLikeItOnce() throws Exception {
        signedIn("13800004011", 2, 2);
        Store.User him = other("13800004012", 1);
        // His post is for trait 1, so this feed does not depend on the trait 102 data used by the
        // other tests.
        post(him, "/app/qualityDynamic/saveQualityDynamic", "qualityId", "1", "fileUrl", server.url() + "/klbd-public/quality/d_40_30.png");
        // profile() is not used here: it waits for a liked trait, and he has liked none, so its
        // wait would never be met.
        UserDetailActivity profile = launch(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("arg_tag", him.uid));
        RecyclerView his = profile.findViewById(R.id.traits_recyclerview);
        waitFor(() -> his.getAdapter() != null && his.getAdapter().getItemCount() == 1);
        row(his, 0).performClick();

        TraitsDetailActivity detail = follow(profile, TraitsDetailActivity.class);
        assertEquals("TA的特质", text(detail, R.id.tv_title));
        RecyclerView feed = detail.findViewById(R.id.recyclerView);
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        // The fl_img area of a post row opens that single post's detail screen.
        row(feed, 1).findViewById(R.id.fl_img).performClick();

        UserTraitsDetailActivity post = follow(detail, UserTraitsDetailActivity.class);
        RecyclerView posts = post.findViewById(R.id.recyclerView);
        waitFor(() -> posts.getAdapter().getItemCount() == 2);
        post.findViewById(R.id.tv_like).performClick();
        // After one like, the server's copy of the post counts exactly 1 like.
        waitFor(() -> text(post, R.id.tv_like).equals("已赞"));
        String liked = post(him, "/app/qualityDynamic/selectQualityDynamicById", "qualityId", "1");
        assertTrue(liked, liked.contains("\"likes\":1"));
        // A second tap must not like the post again; the screen answers with the already-liked
        // toast.
        post.findViewById(R.id.tv_like).performClick();
        waitFor(() -> "已经赞过了".equals(toast()));
    }

    @Test
    public void addingATraitFirstAsksForRealPersonVerificationWhichTheFaceLicenceRefuses() {
        Store.User me = signedIn("13800004009", 2);
        MainActivity main = mineLoaded(me);
        // Camera and storage permissions are granted before the click, so the flow can reach the
        // face screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        mine(main).getView().findViewById(R.id.add_traits).performClick();
        // With faceAuth never set, the add entry shows a confirm dialog asking for real-person
        // verification instead of opening the catalogue.
        assertEquals("添加特质前需要进行真人认证\n以确保是你本人", text(dialog().findViewById(R.id.content), R.id.content));
        dialog().findViewById(R.id.submit).performClick();

        // Confirming opens FaceActivity, whose licence check fails here, so faceAuth stays unset.
        FaceActivity face = follow(main, FaceActivity.class);
        assertEquals("人脸识别授权失败，暂时无法进行真人认证", text(face, R.id.tv_face_tip));
        assertTrue(me.faceAuth.isEmpty());
    }
}
