/*
 * Exercises a signed-in man who has not paid the threshold fee. It covers app start from the
 * splash through the intro pages, the two plan screens, pay attempts that end in a cancel or
 * missing-WeChat toast, the guest entry, and the profile form when guests are switched off. It
 * also covers the AllUtils gate checks. The server store holds the user whose type, profile fields
 * and head image the tests read after each step. Clearing switch "1" in the store sends the
 * intro's last tap to the profile form instead of the plans. startApp and pay hold the steps the
 * tests share.
 */
package com.velvetro.tmmd.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.SplashActivity;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.MultiActivity;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.login.activity.MaleGuideActivity;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.login.activity.MaleThresholdActivity;
import com.velvetro.tmmd.ui.login.activity.UserRegisterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.QuestionFeedbackActivity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.PayDialog;
import com.velvetro.tmmd.widget.PayExplainDalog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** A man who has not paid the threshold fee: the intro, the plans, paying (never done here), the guest entry. */
public class ThresholdTest extends LoginBase {

    @Test
    public void unpaidManSeesTheIntroThenThePlansAndGoesOnAsGuest() {
        // The second argument 1 gives a man, as the gate test names him. The splash then routes
        // this session to the intro.
        Store.User user = signedIn("13900000021", 1);
        MaleGuideActivity guide = startApp(MaleGuideActivity.class);
        // The first two taps each move the intro one page on and change its caption; the third
        // leaves the intro for the plans screen.
        tap(guide, R.id.tv_next);
        assertEquals("邂逅爱情\n打造不一样的奢华旅程", text(guide, R.id.tv_ts));
        tap(guide, R.id.tv_next);
        assertEquals("美丽邀约\n享受专属你的无限可能", text(guide, R.id.tv_ts));
        tap(guide, R.id.tv_next);
        MaleThresholdActivity threshold = followOnceStarted(MaleThresholdActivity.class);
        ViewPager plans = threshold.findViewById(R.id.viewPager);
        // The plan pages arrive after launch, so the adapter is waited for before its four pages
        // are counted.
        waitFor(() -> plans.getAdapter() != null);
        assertEquals(4, plans.getAdapter().getCount());
        assertEquals("会员1个月", text(threshold, R.id.vipTv));
        assertEquals("充值赠送以下服务 30天内均可", text(threshold, R.id.tv));
        tap(threshold, R.id.textView2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayExplainDalog);

        forgetStarted();
        // Going on as a guest finishes the plans screen, logs the user into IM, sets the main flag
        // and changes the store user's type to 3.
        tap(threshold, R.id.tv_guest);
        waitFor(threshold::isFinishing);
        follow(MainActivity.class);
        assertEquals(user.uid, TIMManager.getInstance().getLoginUser());
        assertTrue(ReturnUtil.getMain(app()));
        assertEquals(3, user.type);
    }

    @Test
    public void whereTheServerAllowsNoGuestsTheIntroLeadsToTheProfileForm() throws Exception {
        // With switch "1" emptied before sign-in, the third intro tap leads to the profile form
        // rather than the plans.
        server.store.switches.put("1", "");
        Store.User user = signedIn("13900000022", 1);
        grantStorageAndCamera();
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MaleGuideActivity guide = startApp(MaleGuideActivity.class);
        tap(guide, R.id.tv_next);
        tap(guide, R.id.tv_next);
        tap(guide, R.id.tv_next);
        UserRegisterActivity form = followOnceStarted(UserRegisterActivity.class);
        // With nothing filled in, a submit is refused first for the missing head photo.
        submitExpecting(form, "请先上传用户头像");

        // The head photo is uploaded through OSS before anything else.
        String head = photoFile("form_head.png");
        tapPicker(form, R.id.iv_head);
        pickPhotos(form, head);
        // The upload completes after the pick, so the test waits until headImg carries the public
        // head prefix. It then drops that prefix, looks the rest up under example-bucket on the
        // test server, and compares the bytes with the picked file.
        waitFor(() -> user.headImg.startsWith("https://pub.example/head/"));
        assertArrayEquals(Files.readAllBytes(Paths.get(head)),
                served(server.url() + "/example-bucket/" + user.headImg.substring("https://pub.example/".length())));

        // Then each missing field is named, in the form's order, as it is filled in.
        submitExpecting(form, "昵称不能为空");
        type(form, R.id.et_nickname, "阿杰");
        submitExpecting(form, "所在地区不能为空");
        forgetStarted();
        tap(form, R.id.tv_city);
        // forResult runs the block on the city screen: a province row, then a city row, then
        // confirm, which hands the choice back to the form.
        forResult(form, MultiActivity.class, cities -> {
            tapRow(cities.findViewById(R.id.rl_multi), "浙江");
            tapRow(cities.findViewById(R.id.rl_multi2), "杭州");
            tap(cities, R.id.tv_queren);
        });
        submitExpecting(form, "身高不能为空");
        tap(form, R.id.tv_height);
        chooseInPicker("178cm");
        submitExpecting(form, "体重不能为空");
        tap(form, R.id.tv_weight);
        chooseInPicker("70kg");
        submitExpecting(form, "职业不能为空");
        tap(form, R.id.tv_profession);
        // Profession is a two-level picker: a category, then a job within it.
        chooseInPicker("IT/互联网", "设计师");
        submitExpecting(form, "约会主题不能为空");
        tap(form, R.id.tv_theme);
        // Each popup takes its list id, its confirm id and the row index to pick, here the first
        // row.
        chooseInPopup(R.id.rv_zhuti_xuanze, R.id.tv_zhuti_queren, 0);
        submitExpecting(form, "期望对象不能为空");
        tap(form, R.id.tv_label);
        chooseInPopup(R.id.rv_duixiang_xuanze, R.id.tv_duixiang_queren, 0);

        forgetStarted();
        tap(form, R.id.tv_submit);
        // Success comes back from the server, so the toast is waited for. The saved profile keeps
        // height as "178", without the "cm" shown in the picker.
        waitFor(() -> "资料填写成功".equals(toast()));
        follow(MainActivity.class);
        assertEquals("阿杰", user.nickName);
        assertEquals("杭州", user.cityName);
        assertEquals("设计师", user.profile.get("vocation"));
        assertEquals("178", user.profile.get("height"));
    }

    /**
     * Taps submit and reads the toast at once, with no waitFor, so it fits only refusals that the
     * tap raises before any request.
     */
    private static void submitExpecting(UserRegisterActivity form, String message) {
        tap(form, R.id.tv_submit);
        assertEquals(message, toast());
    }

    @Test
    public void buyingAPlanEndsUnpaidOnBothThresholdScreens() throws Exception {
        Store.User user = signedIn("13900000023", 1);
        MaleThreshold1Activity fee = launch(MaleThreshold1Activity.class);
        // The fee screen's price loads after launch; "30" on screen shows that the answer has
        // arrived.
        waitFor(() -> "30".equals(text(fee, R.id.price)));

        pay(fee, R.id.rb_alipay);
        waitFor(() -> "取消支付".equals(toast()));
        pay(fee, R.id.rb_wechat);
        waitFor(() -> "手机中没有安装微信客户端!".equals(toast()));
        // Both ways failed, yet the user's type is 3 both in the store and in the local copy that
        // ReturnUtil reads, and the fee screen stays open.
        assertEquals(3, user.type);
        assertEquals(3, ReturnUtil.getType(app()));
        assertFalse(fee.isFinishing());

        forgetStarted();
        // The contact row on the fee screen opens the feedback screen.
        tap(fee, R.id.lxkf);
        follow(QuestionFeedbackActivity.class);

        // The older screen of plans, as the intro opens it.
        MaleThresholdActivity threshold = launch(MaleThresholdActivity.class,
                new Intent(app(), MaleThresholdActivity.class).putExtra("arg_tag", session(user)));
        // The older screen needs the session as the "arg_tag" extra, and its plans must load
        // before the pay button is tapped.
        waitFor(() -> ((ViewPager) threshold.findViewById(R.id.viewPager)).getAdapter() != null);
        pay(threshold, R.id.rb_alipay);
        waitFor(() -> "取消支付".equals(toast()));
        assertEquals(3, user.type);
        assertFalse(threshold.isFinishing());
    }

    @Test
    public void gatesStopGuestsUnpaidMenNonMembersAndUnverifiedWomen() {
        Activity host = launch(AccountActivity.class);
        forgetStarted();
        // No session is stored yet, so navToLogain returns false and starts the phone entry
        // screen.
        assertFalse(AllUtils.navToLogain(host));
        assertEquals(AccountActivity.class.getName(), nextIntent().getComponent().getClassName());

        Store.User man = signedIn("13900000024", 1);
        // Once signed in as a man, navToLogain passes, but isPayThreshold fails and starts the fee
        // screen.
        assertTrue(AllUtils.navToLogain(host));
        assertFalse(AllUtils.isPayThreshold(host));
        assertEquals(MaleThreshold1Activity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue("men verify no video", AllUtils.showNotAuthenticationDialog(host, "请先认证"));
        // The VIP gate refuses and shows a DefaultInfoDialog for him.
        assertFalse(AllUtils.showNotVipDialog(host, "开通会员后可查看"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DefaultInfoDialog);

        ReturnUtil.setType(host, 2); // the fee paid, as a payment would record it
        // These gates read the local type set through ReturnUtil, not the store user: 2 passes the
        // threshold, and the check is repeated with the type set back to 1.
        assertTrue(AllUtils.isPayThreshold(host));
        assertFalse(AllUtils.isVipNotDialog(host));
        ReturnUtil.setType(host, 1);
        assertTrue(AllUtils.showNotVipDialog(host, "开通会员后可查看"));

        signedIn("13900000025", 2);
        assertTrue("women pay no threshold", AllUtils.isPayThreshold(host));
        // The reset makes getLatestDialog show only the dialog from the call below. For a woman,
        // that call refuses and shows a dialog until the local type is set to 2.
        ShadowDialog.reset();
        assertFalse(AllUtils.showNotAuthenticationDialog(host, "请先认证"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DefaultInfoDialog);
        ReturnUtil.setType(host, 2);
        assertTrue(AllUtils.showNotAuthenticationDialog(host, "请先认证"));
    }

    /** Starts the app from its splash with the stored session and follows it to the screen it routes to. */
    private <T extends Activity> T startApp(Class<T> cls) {
        // Moves the main looper clock on by 1100 ms so delayed work posted by the splash can run,
        // then waits for the splash to finish before following it.
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(splash::isFinishing);
        return follow(cls);
    }

    /** Opens the pay dialog of the screen, chooses the way and pays. */
    private static void pay(Activity screen, int way) {
        // Resets the shadow first, so the dialog read next is the one this tap opened. The way's
        // view is clicked before tv_pay so that the payment uses the chosen way.
        ShadowDialog.reset();
        tap(screen, R.id.tv_playmate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog);
        dialog.findViewById(way).performClick();
        tap(dialog.findViewById(R.id.tv_pay));
    }
}
