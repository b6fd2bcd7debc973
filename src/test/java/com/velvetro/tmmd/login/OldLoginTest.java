/*
 * Exercises the older sign-in screens in Robolectric: launch-screen routing, code login on
 * LoginActivity, the two social sign-in buttons, registration through RegisterActivity,
 * SelectiveSexActivity and BasicDataActivity, and the MultiActivity city picker. Every test first
 * runs the @Before setup, which grants permissions and resets the static countdown state of
 * VerificationCountDownTimer. Flows use LoginBase helpers: forgetStarted clears earlier intents so
 * that follow reads the right next screen, and forResult hands a side screen's result back.
 * Outcomes are checked in the app's stored token and main flag, in the IM login user and in the
 * server store.
 */
package com.velvetro.tmmd.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;


import com.tencent.imsdk.TIMManager;
import com.velvetro.tmmd.LunchActivity;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.BasicDataActivity;
import com.velvetro.tmmd.ui.login.LoginActivity;
import com.velvetro.tmmd.ui.login.MultiActivity;
import com.velvetro.tmmd.ui.login.RegisterActivity;
import com.velvetro.tmmd.ui.login.SelectiveSexActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.VerificationCountDownTimer;

import org.junit.Before;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The older generation of sign-in screens: LunchActivity, LoginActivity and its registration. */
public class OldLoginTest extends LoginBase {

    @Before
    public void permissionsGranted() {
        // Granted up front so that no permission request interrupts the screens. The list covers
        // storage, camera and both location permissions.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The 60 s code countdown is shared app-wide in static fields; each test is a fresh start.
        VerificationCountDownTimer.FLAG_FIRST_IN = true;
        VerificationCountDownTimer.curMillis = 0;
    }

    @Test
    public void lunchOpensTheLoginOrWithASessionEntersTheApp() {
        // Without a session, the launch screen finishes and starts LoginActivity. That intent is
        // only inspected, not opened.
        LunchActivity first = launch(LunchActivity.class);
        waitFor(first::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        Store.User user = signedIn("13900000030", 2);
        // invitationState is set on the server's user before the second launch. MainActivity must
        // then receive it as the string extra "1".
        user.invitationState = 1;
        // Drops the LoginActivity intent left by the first launch, so follow sees the MainActivity
        // intent.
        forgetStarted();
        LunchActivity again = launch(LunchActivity.class);
        waitFor(again::isFinishing);
        MainActivity main = follow(MainActivity.class);
        assertEquals("1", main.getIntent().getStringExtra("invitationState"));
        // Entering the app with a session also logs the IM SDK in under the user's uid.
        assertEquals(user.uid, TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void oldLoginSendsACodeToAKnownNumberThenLogsIn() {
        Store.User user = server.store.register("13900000031", 1);
        LoginActivity login = launch(LoginActivity.class);
        // Validation runs in this order: empty number, too-short number, unregistered number, each
        // with its own toast. Only the last needs a server answer, hence waitFor instead of a
        // direct toast check.
        tap(login, R.id.tx_get_code);
        assertEquals("电话号码不能为空", toast());
        type(login, R.id.ed_phone, "1390000");
        tap(login, R.id.tx_get_code);
        assertEquals("请输入正确的电话号码", toast());
        type(login, R.id.ed_phone, "13900000032");
        tap(login, R.id.tx_get_code);
        waitFor(() -> "该手机号未注册".equals(toast()));

        type(login, R.id.ed_phone, "13900000031");
        tap(login, R.id.tx_get_code);
        waitFor(() -> "验证码已发送,请注意查收".equals(toast()));
        // After a successful send, the code button stays disabled while the countdown runs. This
        // is why @Before resets the countdown's static fields.
        assertFalse("counting down", login.findViewById(R.id.tx_get_code).isEnabled());

        tap(login, R.id.login_go);
        assertEquals("验证码不能为空", toast());
        // The real code is read from the server store. wrong(code) adds one modulo a million and
        // keeps six digits, so 000123 becomes 000124 and 999999 becomes 000000.
        String code = server.store.lastSmsCode("13900000031");
        type(login, R.id.ed_code, wrong(code));
        tap(login, R.id.login_go);
        waitFor(() -> "验证码错误".equals(toast()));

        // Forgets intents from earlier taps, so the MainActivity follow after login reads the
        // login's own result.
        forgetStarted();
        type(login, R.id.ed_code, code);
        tap(login, R.id.login_go);
        waitFor(login::isFinishing);
        follow(MainActivity.class);
        assertEquals(user.uid, TIMManager.getInstance().getLoginUser());
        // A successful login stores the server token and sets the main flag. The social sign-in
        // test checks that this flag stays false.
        assertEquals(user.token, ReturnUtil.getToken(app()));
        assertTrue(ReturnUtil.getMain(app()));
    }

    @Test
    public void qqAndWeChatSignInEndAtTheirStandIns() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        forgetStarted();
        // Neither social button signs in. The first reports in a toast that its app is not
        // installed, the second starts nothing within 200 ms, and the login screen stays open.
        tap(login, R.id.img_login_weixin);
        assertEquals("您还没有安装微信", toast());
        tap(login, R.id.img_login_qq);
        settle(200);
        assertNull(nextIntent());
        assertFalse(login.isFinishing());
        assertFalse(ReturnUtil.getMain(app()));
    }

    @Test
    public void oldRegistrationGoesFromTheCodeThroughTheGenderToTheProfile() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        forgetStarted();
        // Registration uses the same wrong-code-then-right-code sequence as login. A correct code
        // opens the gender step only after a server round trip, so followOnceStarted waits for it.
        tap(login, R.id.ll_register);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.ed_register_phone, "13900000033");
        tap(register, R.id.btn_get_code);
        waitFor(() -> "验证码已发送,请注意查收".equals(toast()));
        tap(register, R.id.btn_basic);
        assertEquals("验证码不能为空", toast());
        String code = server.store.lastSmsCode("13900000033");
        type(register, R.id.ed_register_code, wrong(code));
        tap(register, R.id.btn_basic);
        waitFor(() -> "验证码错误".equals(toast()));
        type(register, R.id.ed_register_code, code);
        forgetStarted();
        tap(register, R.id.btn_basic);
        SelectiveSexActivity sex = followOnceStarted(SelectiveSexActivity.class);

        // Choosing the woman image before continuing makes BasicDataActivity receive gender 2 as
        // an int extra.
        tap(sex, R.id.img_sex_woman);
        tap(sex, R.id.btn_basic);
        BasicDataActivity data = follow(BasicDataActivity.class);
        assertEquals(2, data.getIntent().getIntExtra("gender", 0));

        // Each missing field is named, in the screen's order, as it is filled in.
        submitExpecting(data, "昵称不能为空");
        type(data, R.id.ed_basic_name, "小美");
        submitExpecting(data, "职业不能为空");
        tap(data, R.id.rl_zhiye);
        // The job picker has two wheels. Each item sets one wheel by its displayed text, and a
        // text missing from the wheel fails the test.
        chooseInPicker("IT/互联网", "设计师");
        submitExpecting(data, "生日不能为空");
        tap(data, R.id.rl_basic_birthday);
        // chooseDate takes a one-based month and subtracts one for the dialog, so this stores
        // 1995-03-08, checked on the registered user below.
        chooseDate(1995, 3, 8);
        submitExpecting(data, "期望对象不能为空");
        tap(data, R.id.rl_duixiang);
        // Rows 0 and 1 are ticked in the multiple-choice object popup; the theme popup below takes
        // row 0 only.
        chooseInPopup(R.id.rv_duixiang_xuanze, R.id.tv_duixiang_queren, 0, 1);
        submitExpecting(data, "约会主题不能为空");
        tap(data, R.id.rl_zhuti);
        chooseInPopup(R.id.rv_zhuti_xuanze, R.id.tv_zhuti_queren, 0);
        submitExpecting(data, "身高不能为空");
        tap(data, R.id.rl_height);
        chooseInPicker("165cm");
        submitExpecting(data, "体重不能为空");
        tap(data, R.id.rl_width);
        chooseInPicker("50kg");
        submitExpecting(data, "所在地区不能为空");
        // Clearing intents before the city tap lets forResult pick up the MultiActivity intent.
        // The city picked there comes back as the text shown in tv_address.
        forgetStarted();
        tap(data, R.id.rl_city);
        forResult(data, MultiActivity.class, cities -> {
            tapRow(cities.findViewById(R.id.rl_multi), "浙江");
            tapRow(cities.findViewById(R.id.rl_multi2), "杭州");
            tap(cities, R.id.tv_queren);
        });
        assertEquals("杭州", text(data, R.id.tv_address));
        submitExpecting(data, "请填写社交账号");
        type(data, R.id.tv_weixin, "xiaomei_wx");
        submitExpecting(data, "请选择照片");
        String head = photoFile("old_head.png");
        // tapPicker waits past the picker's 800 ms guard before tapping. The settle afterwards
        // lets the picked photo be handled before the final submit.
        tapPicker(data, R.id.basic_head);
        pickPhotos(data, head);
        settle(300);

        tap(data, R.id.btn_basic3);
        // The user appears in the store only once the completed profile reaches the server, so the
        // wait on userByPhone marks the submit's end.
        waitFor(() -> server.store.userByPhone("13900000033") != null);
        Store.User user = server.store.userByPhone("13900000033");
        assertEquals(2, user.gender);
        assertEquals("小美", user.nickName);
        assertEquals("杭州", user.cityName);
        assertEquals("xiaomei_wx", user.wechat);
        assertEquals("1995-03-08", user.birthday);
        // The stored head-image URL must serve exactly the bytes of the picked file.
        assertArrayEquals(Files.readAllBytes(Paths.get(head)), served(user.headImg));
        waitFor(data::isFinishing);
        follow(MainActivity.class);
        assertEquals(user.uid, TIMManager.getInstance().getLoginUser());
        assertEquals(user.token, ReturnUtil.getToken(app()));
    }

    @Test
    public void aCityTakenOffTheTilesCanBeChosenAgain() {
        // Launched directly with type Basic. The chosen city is tapped in rv_xiamian to take it
        // off, then picked again from the city list, and the result must still carry 宁波.
        MultiActivity cities = launch(MultiActivity.class, new Intent(app(), MultiActivity.class).putExtra("type", "Basic"));
        tapRow(cities.findViewById(R.id.rl_multi), "浙江");
        tapRow(cities.findViewById(R.id.rl_multi2), "宁波");
        tapRow(cities.findViewById(R.id.rv_xiamian), "宁波");
        tapRow(cities.findViewById(R.id.rl_multi2), "宁波");
        tap(cities, R.id.tv_queren);
        assertTrue(cities.isFinishing());
        assertEquals("宁波", shadowOf(cities).getResultIntent().getStringExtra("cityName"));
    }

    /**
     * Taps submit and reads the toast at once. The check relies on validation failing on the
     * device before any request is sent.
     */
    private static void submitExpecting(BasicDataActivity data, String message) {
        tap(data, R.id.btn_basic3);
        assertEquals(message, toast());
    }
}
