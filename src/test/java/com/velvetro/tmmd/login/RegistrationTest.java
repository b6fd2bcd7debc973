/*
 * Covers the newer phone sign-up and profile flow: PhoneRegisterActivity with the SMS code, where
 * login resumes for an unfinished profile, head photo and album upload, the first profile step for
 * each gender with its traits list, and the sexView picker in the profile editor. Tests reach
 * screens through enterPhone or direct launches. Side screens go through forResult, which opens
 * the started screen, lets the lambda act and feeds the result back. Assertions compare what the
 * screens show with the server's Store.User fields and with what ReturnUtil reads from app
 * storage.
 */
package com.velvetro.tmmd.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMManager;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.ChooseHeadActivity;
import com.velvetro.tmmd.ui.login.activity.CityChooseActivity;
import com.velvetro.tmmd.ui.login.activity.CompleteAlbumActivity;
import com.velvetro.tmmd.ui.login.activity.JobChooseActivity;
import com.velvetro.tmmd.ui.login.activity.MaleGuideActivity;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.ui.login.activity.PhoneLoginActivity;
import com.velvetro.tmmd.ui.login.activity.PhoneRegisterActivity;
import com.velvetro.tmmd.ui.login.activity.SetPersonalDataFirstActivity;
import com.velvetro.tmmd.ui.login.activity.SexInputActivity;
import com.velvetro.tmmd.ui.mycenter.activity.EditingPersonalDataActivity;
import com.velvetro.tmmd.ui.mycenter.activity.TraitsListActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.SPUtils;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/** A new number: registration with the SMS code, then the profile from the head photo to the traits. */
public class RegistrationTest extends LoginBase {

    @Test
    public void newNumberRegistersWithTheCodeTheServerSent() {
        SPUtils.setSharePre(app(), "show_one_dialog", "1");
        // OauthActivity stays open during registration, so the last assertion can check that
        // finishing sign-up closes it.
        OauthActivity oauth = launch(OauthActivity.class);
        PhoneRegisterActivity register = enterPhone("13900000011", PhoneRegisterActivity.class);
        String code = server.store.lastSmsCode("13900000011");

        // Checks run in this order: code, then gender, then the server. A wrong code passes the
        // local checks once a gender is chosen and fails only at the server, leaving no user
        // stored.
        tap(register, R.id.tv_register);
        assertEquals("请输入验证码", toast());
        type(register, R.id.et_code, wrong(code));
        tap(register, R.id.tv_register);
        assertEquals("请选择性别", toast());
        tap(register, R.id.rb_woman);
        tap(register, R.id.tv_register);
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(server.store.userByPhone("13900000011"));

        forgetStarted();
        type(register, R.id.et_code, code);
        tap(register, R.id.tv_register);
        waitFor(register::isFinishing);
        // A correct code creates the user, stores token, gender and the main flag locally, and
        // continues to the head-photo step.
        follow(ChooseHeadActivity.class);
        Store.User user = server.store.userByPhone("13900000011");
        assertEquals(2, user.gender);
        assertEquals(user.token, ReturnUtil.getToken(app()));
        assertEquals(2, ReturnUtil.getGender(app()));
        assertTrue(ReturnUtil.getMain(app()));
        assertTrue("the sign-in screens close", oauth.isFinishing());
    }

    @Test
    public void anAccountWhoseProfileIsNotDoneResumesAtTheHeadPhotoOnLogin() throws Exception {
        // The account is created through the register form API, so it exists with no profile.
        // Logging in through the screens then resumes at ChooseHeadActivity.
        server.store.sendSmsCode("13900000015");
        post("/app/user/register", "phone=13900000015&gender=1&code=" + server.store.lastSmsCode("13900000015"));
        PhoneLoginActivity login = enterPhone("13900000015", PhoneLoginActivity.class);
        type(login, R.id.et_code, server.store.lastSmsCode("13900000015"));
        forgetStarted();
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        follow(ChooseHeadActivity.class);

        // Once the first profile step is saved, the next login enters the app.
        Store.User user = server.store.userByPhone("13900000015");
        // Saving a nickname through modifyUser, sent URL-encoded as the form content type
        // requires, changes where the next login goes: MaleGuideActivity instead of the head
        // photo.
        post("/app/user/modifyUser", "nickName=%E9%98%BF%E6%9D%B0", user.token);
        login = enterPhone("13900000015", PhoneLoginActivity.class);
        type(login, R.id.et_code, server.store.lastSmsCode("13900000015"));
        forgetStarted();
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        follow(MaleGuideActivity.class);
    }

    @Test
    public void headPhotoAndAlbumAreUploadedAndKept() throws Exception {
        Store.User user = signedIn("13900000012", 1);
        String head = photoFile("head.png");
        ChooseHeadActivity choose = launch(ChooseHeadActivity.class);
        tapPicker(choose, R.id.tv_choose_head);
        pickPhotos(choose, head);
        // headImg is empty until the upload finishes. After that, its URL must serve the picked
        // file's bytes.
        waitFor(() -> !user.headImg.isEmpty());
        assertArrayEquals(Files.readAllBytes(Paths.get(head)), served(user.headImg));

        // The album screen gets the head URL as an extra. Its next button reads 跳过 while the album
        // is empty and 下一步 once a photo is uploaded.
        CompleteAlbumActivity album = followOnceStarted(CompleteAlbumActivity.class);
        assertEquals(user.headImg, album.getIntent().getStringExtra("headUrl"));
        assertEquals("跳过", text(album, R.id.tv_next));

        // Album photos, several at a time.
        tapPicker(album, R.id.iv_add);
        // Two files in one pick produce two album entries. Each entry is compared with head.png's
        // bytes, so the loop holds only while photoFile gives the same content under every name.
        pickPhotos(album, photoFile("a.png"), photoFile("b.png"));
        waitFor(() -> "上传成功".equals(toast()));
        assertEquals(2, user.albums.size());
        for (Map<String, Object> photo : user.albums) {
            assertArrayEquals(Files.readAllBytes(Paths.get(head)), served((String) photo.get("fileUrl")));
        }
        assertEquals("下一步", text(album, R.id.tv_next));
        tapPicker(album, R.id.iv_add);
        pickPhotos(album, photoFile("c.png"));
        // A third photo brings the album to three. After a short settle, bl_tint must be visible.
        waitFor(() -> user.albums.size() == 3);
        settle(100);
        assertEquals(View.VISIBLE, album.findViewById(R.id.bl_tint).getVisibility());

        // Another head photo replaces the first.
        String first = user.headImg;
        // Tapping the head image on the album screen uploads a replacement, and the stored URL
        // must change.
        tapPicker(album, R.id.iv_head);
        pickPhotos(album, photoFile("head2.png"));
        waitFor(() -> "头像上传成功".equals(toast()));
        assertFalse(first.equals(user.headImg));

        forgetStarted();
        // Next passes gender 1 on as an int extra and finishes both the album and the head-photo
        // screens.
        tap(album, R.id.tv_next);
        SetPersonalDataFirstActivity data = follow(SetPersonalDataFirstActivity.class);
        assertEquals(1, data.getIntent().getIntExtra("gender", 0));
        assertTrue(album.isFinishing());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aManFillsEveryFieldOfTheFirstProfileStep() {
        Store.User user = signedIn("13900000013", 1);
        SetPersonalDataFirstActivity data = launch(SetPersonalDataFirstActivity.class,
                new Intent(app(), SetPersonalDataFirstActivity.class).putExtra("gender", 1));
        assertEquals(View.VISIBLE, data.findViewById(R.id.ll_income).getVisibility());
        assertEquals(View.GONE, data.findViewById(R.id.ll_sg).getVisibility());
        // Next is enabled only while every required field is filled. The steps below check this as
        // fields are added and as the nickname is cleared.
        View next = data.findViewById(R.id.tv_next);

        type(data, R.id.et_nickname, "阿杰");
        tap(data, R.id.tx_basic_birthday);
        chooseDate(1990, 5, 20);
        assertEquals("1990-05-20", text(data, R.id.tx_basic_birthday));

        forgetStarted();
        tap(data, R.id.ll_job);
        // forResult opens JobChooseActivity from the pending intent. The job list loads
        // asynchronously, so the wait must come before tapRow.
        forResult(data, JobChooseActivity.class, jobs -> {
            RecyclerView list = jobs.findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            tapRow(list, "工程师");
        });
        assertEquals("工程师", text(data, R.id.tv_job));

        tap(data, R.id.ll_city);
        forResult(data, CityChooseActivity.class, cities -> tapRow(cities.findViewById(R.id.rv_city), "杭州"));
        assertEquals("杭州", text(data, R.id.tv_city));
        assertFalse("income still missing", next.isEnabled());

        tap(data, R.id.ll_income);
        chooseInPicker("100-500w");
        assertTrue(next.isEnabled());

        // Clearing a field disables Next again.
        type(data, R.id.et_nickname, "");
        assertFalse(next.isEnabled());
        type(data, R.id.et_nickname, "阿杰");

        tap(data, R.id.tv_next);
        // The saved profile is read from the server's user. The traits list then opens with sex 2,
        // while the woman's test gets sex 1.
        waitFor(() -> "阿杰".equals(user.nickName));
        assertEquals("1990-05-20", user.birthday);
        assertEquals("工程师", user.occupation);
        assertEquals("杭州", user.cityName);
        assertEquals("100-500w", user.income);
        TraitsListActivity traits = followOnceStarted(TraitsListActivity.class);
        assertEquals(2, traits.getIntent().getIntExtra("sex", 0));

        // The last step: four traits he likes, then he enters the app.
        RecyclerView groups = traits.findViewById(R.id.recyclerView);
        // The outer list holds trait groups, each with its own inner recyclerView. Both are laid
        // out by hand so that getChildAt returns rows.
        waitFor(() -> groups.getAdapter().getItemCount() > 1);
        layOut(groups);
        RecyclerView firstGroup = groups.getChildAt(0).findViewById(R.id.recyclerView);
        layOut(firstGroup);
        // Next stays disabled before each of the first four trait taps. After the fourth tap it
        // must be enabled, which the tap on next requires.
        for (int i = 0; i < 4; i++) {
            assertFalse(traits.findViewById(R.id.tv_next).isEnabled());
            firstGroup.getChildAt(i).performClick();
        }
        forgetStarted();
        tap(traits, R.id.tv_next);
        followOnceStarted(MainActivity.class);
        assertEquals(4, user.likedTraits.size());
        assertEquals(user.uid, TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void aWomanGivesHerHeightAndWhetherOthersMaySeeHerPhone() {
        Store.User user = signedIn("13900000014", 2);
        SetPersonalDataFirstActivity data = launch(SetPersonalDataFirstActivity.class,
                new Intent(app(), SetPersonalDataFirstActivity.class).putExtra("gender", 2));
        assertEquals(View.GONE, data.findViewById(R.id.ll_income).getVisibility());
        type(data, R.id.et_nickname, "小雨");
        tap(data, R.id.tx_basic_birthday);
        chooseDate(1996, 1, 2);
        forgetStarted();
        tap(data, R.id.ll_job);
        forResult(data, JobChooseActivity.class, jobs -> {
            RecyclerView list = jobs.findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            tapRow(list, "教师");
        });
        tap(data, R.id.ll_city);
        forResult(data, CityChooseActivity.class, cities -> tapRow(cities.findViewById(R.id.rv_city), "成都"));
        assertFalse("height still missing", data.findViewById(R.id.tv_next).isEnabled());
        // For gender 2, height is the last required field in place of income.
        tap(data, R.id.ll_sg);
        // The phone-visibility switch is turned off here, and the server stores this as agreeSee
        // 2.
        chooseInPicker("168cm");
        ((com.suke.widget.SwitchButton) data.findViewById(R.id.sw_phone)).setChecked(false);

        tap(data, R.id.tv_next);
        waitFor(() -> "小雨".equals(user.nickName));
        assertEquals("168cm", user.height);
        assertEquals("教师", user.occupation);
        assertEquals(2, user.agreeSee);
        // Her traits list opens with sex 1.
        assertEquals(1, followOnceStarted(TraitsListActivity.class).getIntent().getIntExtra("sex", 0));
    }

    @Test
    public void theViewOnSexIsPickedFromTheServersStatementsInTheProfileEditor() {
        Store.User user = signedIn("13900000016", 2);
        // sexView is set on the server's user before the editor opens, so the editor's text must
        // come from the server.
        user.set("sexView", "保守");
        EditingPersonalDataActivity editor = launch(EditingPersonalDataActivity.class);
        waitFor(() -> "保守".equals(text(editor, R.id.tv_data_sexView)));
        forgetStarted();
        tap(editor, R.id.tv_data_sexView);
        forResult(editor, SexInputActivity.class, views -> {
            ViewGroup tags = views.findViewById(R.id.fl_search_records);
            // The picker shows five statements from the server, and the current one has white
            // text. Tapping 开放 returns it to the editor.
            waitFor(() -> tags.getChildCount() == 5);
            assertEquals("the present one is marked", 0xFFFFFFFF, textView(tags, "保守").getCurrentTextColor());
            tap(textView(tags, "开放"));
        });
        assertEquals("开放", text(editor, R.id.tv_data_sexView));
    }
}
