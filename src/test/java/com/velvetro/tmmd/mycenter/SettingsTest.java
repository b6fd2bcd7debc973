/*
 * Robolectric tests walk the settings screen and the screens reached from it or launched directly,
 * checking both the widgets and the in-process store's state. settings() opens the mine tab, keeps
 * it in main and follows the settings screen. assertSignedOutTo later relies on main to check that
 * both screens finished. Switch changes go through flip, which toggles the switch and idles the
 * main looper. A sign-out is proven by three things: the next started screen is OauthActivity,
 * both activities are finishing, and the local token is cleared.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.ui.mycenter.activity.AboutActivity;
import com.velvetro.tmmd.ui.mycenter.activity.CancellationActivity;
import com.velvetro.tmmd.ui.mycenter.activity.HelpFeedbackActivity;
import com.velvetro.tmmd.ui.mycenter.activity.ModifyPhoneActivity;
import com.velvetro.tmmd.ui.mycenter.activity.NewsActivity;
import com.velvetro.tmmd.ui.mycenter.activity.QuestionFeedbackActivity;
import com.velvetro.tmmd.ui.mycenter.activity.SecurePrivacyActivity;
import com.velvetro.tmmd.ui.mycenter.activity.SetActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Settings: switches, cache, share, log out, phone change, privacy, about, cancellation, help. */
public class SettingsTest extends MineAccountBase {

    /**
     * Set by settings() and read by assertSignedOutTo, so that check needs a settings() call
     * earlier in the same test.
     */
    private MainActivity main;

    private SetActivity settings() {
        main = mineTab();
        click(main, R.id.set);
        return follow(main, SetActivity.class);
    }

    /** A tap on a switch (it toggles on touch, not on click), its animation run out. */
    private static void flip(SwitchButton button) {
        button.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Fails at once if no dialog is showing; otherwise it checks the content text and returns the
     * dialog so callers can chain findViewById(R.id.submit).
     */
    private static Dialog confirm(String content) {
        Dialog d = dialog();
        assertNotNull(d);
        assertEquals(content, text(d.findViewById(android.R.id.content), R.id.content));
        return d;
    }

    /**
     * from is the screen expected to start the login screen: settings for log out, or the
     * phone-change or cancellation screen for those flows.
     */
    private void assertSignedOutTo(SetActivity settings, android.app.Activity from) {
        assertEquals(OauthActivity.class.getName(), nextStarted(from).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals("", ReturnUtil.getToken(settings));
    }

    @Test
    public void phoneVisibilityIsKeptOnTheServerAndARefusalTurnsTheSwitchBack() throws Exception {
        Store.User me = woman("13400000001");
        SetActivity settings = settings();
        // The number is shown masked: 13400000001 appears as 134****0001, with the middle four
        // digits replaced.
        assertEquals("134****0001", text(settings, R.id.phone));
        assertNull(settings.findViewById(R.id.base_toolbar_back)); // its own title bar only
        SwitchButton phone = settings.findViewById(R.id.sw_phone);
        assertTrue(phone.isChecked());

        // Turning the switch off is saved on the server, where agreeSee on the user becomes 2.
        flip(phone);
        waitFor(() -> me.agreeSee == 2);
        assertFalse(phone.isChecked());

        // Signing the user out on the server makes the next change fail with the expired-login
        // toast.
        server.store.signOut(me);
        flip(phone);
        waitForToast("登录已失效，请重新登录");
        waitFor(() -> !phone.isChecked()); // the refusal turns the switch back
        waitForQuiet(); // the screen's own user-centre request is refused too
        // The count is taken once the first refusals are in, so any extra request sent by the
        // switch going back would appear as one more toast.
        int refusals = ShadowToast.shownToastCount();
        settle(1500L); // the switch went back once, without sending again
        assertEquals(refusals, ShadowToast.shownToastCount());
        assertFalse(phone.isChecked());
        // agreeSee keeps the value from the first, successful change.
        assertEquals(2, me.agreeSee);
    }

    @Test
    public void messageNotificationsAreAPhoneSetting() {
        woman("13400000002");
        SetActivity settings = settings();
        SwitchButton news = settings.findViewById(R.id.sw_news);
        assertTrue(news.isChecked());
        flip(news);
        // This switch is kept in shared preferences under news_notice_ plus the account. The
        // opposite defaults in the two reads make each assertion fail if the key was never
        // written.
        assertFalse(SPUtils.getBooleanSharePre(settings, "news_notice_13400000002", true));
        flip(news);
        assertTrue(SPUtils.getBooleanSharePre(settings, "news_notice_13400000002", false));
    }

    @Test
    public void messageKindsAreSwitchedOnTheServer() throws Exception {
        woman("13400000013");
        NewsActivity notices = launch(NewsActivity.class);
        SwitchButton invites = notices.findViewById(R.id.sw_invite);
        // The invite switch loads its state from the server and starts on.
        waitFor(invites::isChecked);
        flip(invites);
        // The pause lets the save request finish before a second instance reads the settings back.
        settle(300L);

        NewsActivity again = launch(NewsActivity.class);
        waitFor(() -> ((SwitchButton) again.findViewById(R.id.sw_message)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.sw_invite)).isChecked());
    }

    @Test
    public void clearingTheCacheAsksFirst() {
        woman("13400000003");
        SetActivity settings = settings();
        click(settings, R.id.rl_my_center_huancun);
        click(confirm("清除缓存？").findViewById(R.id.submit));
        // Confirming empties the cache, and the size label drops to 0KB.
        assertEquals("0KB", text(settings, R.id.tv_cache));
    }

    @Test
    public void sharingTheAppEndsAtWechatsAbsence() {
        woman("13400000004");
        SetActivity settings = settings();
        click(settings, R.id.rl_my_center_fenxiang);
        // The share sheet is a PopupWindow, fetched as the application's latest popup.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        click(share.getContentView().findViewById(R.id.ll_weixin));
        assertFalse(share.isShowing());
        // Choosing the WeChat option closes the sheet; with the app absent on the emulated device,
        // the flow ends in a not-installed toast.
        waitForToast("您还没有安装微信");
    }

    @Test
    public void loggingOutEndsTheSessionAndReturnsToTheStart() {
        Store.User me = woman("13400000005");
        SetActivity settings = settings();
        click(settings, R.id.tv_login);
        click(confirm("退出当前登录账号？").findViewById(R.id.submit));
        waitForToast("退出成功");
        assertSignedOutTo(settings, settings);
        // The server-side token is cleared as well as the local one.
        assertNull(me.token);
    }

    @Test
    public void changingThePhoneNeedsTheCodeSentToIt() {
        Store.User me = man("13400000006");
        SetActivity settings = settings();
        click(settings, R.id.update_phone);
        ModifyPhoneActivity modify = follow(settings, ModifyPhoneActivity.class);

        // Validation order: an empty phone blocks both the code request and the submit, then a
        // phone without a code blocks the submit.
        click(modify, R.id.tx_get_code);
        assertEquals("电话号码不能为空", toast());
        click(modify, R.id.login_go);
        assertEquals("电话号码不能为空", toast());
        type(modify, R.id.ed_phone, "13400000066");
        click(modify, R.id.login_go);
        assertEquals("验证码不能为空", toast());

        click(modify, R.id.tx_get_code);
        waitForToast("验证码已发送,请注意查收");
        // lastSmsCode reads the code the store sent to the new number, so the test can type the
        // right one.
        String code = server.store.lastSmsCode("13400000066");
        assertNotNull(code);
        // After 1.5 s the send button is disabled and shows a countdown label ending in s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(modify.findViewById(R.id.tx_get_code).isEnabled());
        assertTrue(text(modify, R.id.tx_get_code).endsWith("s"));

        // The wrong code is built to differ from the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        type(modify, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        click(modify, R.id.login_go);
        waitForToast("验证码错误");
        type(modify, R.id.ed_code, code);
        click(modify, R.id.login_go);
        waitForToast("修改成功，请重新登录");
        // The account on the server now holds the new number, and the user is signed out from the
        // phone screen.
        assertEquals("13400000066", me.account);
        assertSignedOutTo(settings, modify);
        assertTrue(modify.isFinishing());
    }

    @Test
    public void privacySettingsAreKeptOnTheServerAndOnlyWomenHaveThem() throws Exception {
        woman("13400000007");
        SetActivity settings = settings();
        click(settings, R.id.rl_my_center_secure_privacy);
        SecurePrivacyActivity privacy = follow(settings, SecurePrivacyActivity.class);
        // The default visibility mark showing means the privacy settings have loaded from the
        // server.
        waitFor(() -> privacy.findViewById(R.id.img_stealth_setting_gongkia).isShown());
        // The test picks the yanzheng option and turns on the buxianshi switch, then reads both
        // back from a fresh launch.
        click(privacy, R.id.rl_stealth_setting_yanzheng);
        waitFor(() -> privacy.findViewById(R.id.img_stealth_setting_yanzheng).isShown());
        flip(privacy.findViewById(R.id.sw_stealth_setting_buxianshi));
        settle(300L);

        SecurePrivacyActivity again = launch(SecurePrivacyActivity.class);
        waitFor(() -> again.findViewById(R.id.img_stealth_setting_yanzheng).isShown());
        assertFalse(again.findViewById(R.id.img_stealth_setting_gongkia).isShown());
        assertTrue(((SwitchButton) again.findViewById(R.id.sw_stealth_setting_buxianshi)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.sw_stealth_setting_yincang)).isChecked());

        // For a man's account, the same settings screen hides the privacy row.
        man("13400000008");
        SetActivity his = settings();
        assertEquals(View.GONE, his.findViewById(R.id.rl_my_center_secure_privacy).getVisibility());
    }

    @Test
    public void aboutChecksForAnUpdateAndDownloadsIt() {
        woman("13400000009");
        SetActivity settings = settings();
        click(settings, R.id.rl_my_center_guanyu);
        AboutActivity about = follow(settings, AboutActivity.class);
        assertEquals("当前版本 V1.0.0", text(about, R.id.tv_version));
        // The base title bar keeps its height: the rows below it are on screen.
        assertTrue(about.findViewById(R.id.rl_update).getGlobalVisibleRect(new android.graphics.Rect()));

        click(about, R.id.rl_update);
        waitForToast("已是最新版本");
        // While the store's version is not newer, the check ends in a toast and no update dialog
        // appears.
        assertNull(dialog());

        // Raising latestVersion to 110 makes the check offer an update, shown in the dialog as
        // V1.1.0 together with latestRemark.
        server.store.latestVersion = 110;
        server.store.latestRemark = "修复已知问题";
        click(about, R.id.rl_update);
        waitFor(() -> dialog() != null);
        View update = dialog().findViewById(android.R.id.content);
        assertEquals("新版本V1.1.0", text(update, R.id.tv_update_version_number));
        assertEquals("修复已知问题", text(update, R.id.tv_update_content));
        click(update.findViewById(R.id.btn_update_version));
        // The download runs asynchronously and ends by starting an ACTION_VIEW intent with the
        // package-archive MIME type.
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        click(about, R.id.rl_agreement);
        WebTravelActivity agreement = follow(about, WebTravelActivity.class);
        assertEquals("用户协议", text(agreement, R.id.base_toolbar_title));
    }

    @Test
    public void cancellingTheAccountAsksFirstAndSignsOut() {
        Store.User me = woman("13400000010");
        SetActivity settings = settings();
        click(settings, R.id.rl_zxdl);
        CancellationActivity cancel = follow(settings, CancellationActivity.class);
        click(cancel, R.id.tv_cancellation);
        click(confirm("注销后账号的资料将无法恢复，确定注销？").findViewById(R.id.submit));
        waitForToast("账号已注销");
        // The store marks the user cancelled, and the sign-out runs from the cancellation screen.
        assertTrue(me.cancelled);
        assertSignedOutTo(settings, cancel);
    }

    @Test
    public void reportingAProblemNeedsItsContent() {
        Store.User me = woman("13400000011");
        SetActivity settings = settings();
        click(settings, R.id.rl_my_center_bangzhu);
        QuestionFeedbackActivity report = follow(settings, QuestionFeedbackActivity.class);
        // An empty content field is refused before anything is sent.
        click(report, R.id.tv_submit);
        assertEquals("请输入反馈内容", toast());
        type(report, R.id.ed_content, "视频认证一直在审核中");
        type(report, R.id.ed_contact, "wx_lina");
        click(report, R.id.tv_submit);
        waitForToast("提交成功，感谢你的反馈");
        assertTrue(report.isFinishing());
        // The store's feedback list records this first submission with the user's uid and the
        // typed content.
        assertEquals(me.uid, server.myCenter().feedback.get(0).get("uid"));
        assertEquals("视频认证一直在审核中", server.myCenter().feedback.get(0).get("content"));
    }

    @Test
    public void helpListsQuestionsThatOpenTheirPagesAndCopiesContacts() {
        woman("13400000012");
        HelpFeedbackActivity help = launch(HelpFeedbackActivity.class);
        RecyclerView questions = help.findViewById(R.id.rv_help_feedback);
        // The four questions arrive asynchronously, so both the adapter and its count are waited
        // for.
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 4);

        // The row is found by its question text, and its page opens in the web screen at the info
        // URL with id 9003.
        click(row(questions, "如何提现？"));
        WebTravelActivity page = follow(help, WebTravelActivity.class);
        assertEquals("帮助反馈", text(page, R.id.base_toolbar_title));
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_travel)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/web/news/info.html?id=9003"));

        // The copy button puts the contact text shown in rv_help_feedback_weixin on the clipboard.
        click(help, R.id.bt_help_feedback_weixin);
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(help, R.id.rv_help_feedback_weixin), clipboard.getText().toString());

        click(help, R.id.bt_help_feedback_problem);
        assertEquals(QuestionFeedbackActivity.class.getName(), nextStarted(help).getComponent().getClassName());
    }
}
