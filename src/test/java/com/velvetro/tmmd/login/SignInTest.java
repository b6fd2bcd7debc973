/*
 * Drives the sign-in screens in a Robolectric run against a test server whose store holds the
 * users and the SMS codes it has sent. Each test launches a screen, taps views by id and follows
 * the activity that the tap starts. It then checks toasts, stored preferences, the IM login and
 * the server store. The @Before step writes the "show_one_dialog" preference before any screen is
 * launched.
 */
package com.velvetro.tmmd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.tencent.imsdk.TIMManager;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.ui.login.activity.PhoneLoginActivity;
import com.velvetro.tmmd.ui.login.activity.PhoneRegisterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.SPUtils;

import org.junit.Before;
import org.junit.Test;

/** The auth page, the phone entry and the login of a known number. */
public class SignInTest extends LoginBase {

    /**
     * Runs before every test, so each screen launched below starts with show_one_dialog already
     * stored as "1".
     */
    @Before
    public void agreementAccepted() {
        SPUtils.setSharePre(app(), "show_one_dialog", "1");
    }

    @Test
    public void authPageOpensTheAgreementAndThePrivacyPolicy() {
        OauthActivity oauth = launch(OauthActivity.class);
        // forgetStarted comes after the launch and before the taps, so the follow calls below look
        // only at screens those taps start.
        forgetStarted();
        tap(oauth, R.id.tv_user_agreement);
        WebTravelActivity agreement = follow(WebTravelActivity.class);
        assertEquals("用户协议", title(agreement));
        // The URL is read from the WebView's shadow through loadedUrl, so this checks what the
        // page really loaded, not just an intent extra.
        assertEquals("https://host.example/web/agreement.html", loadedUrl(agreement));

        // The auth screen is still live behind the first page, so tapping it again opens a second
        // page of the same class.
        tap(oauth, R.id.tv_privacy_policy);
        WebTravelActivity privacy = follow(WebTravelActivity.class);
        assertEquals("隐私政策", title(privacy));
        assertEquals("https://host.example/web/privacy.html", loadedUrl(privacy));
    }

    @Test
    public void oneTapLoginIsNotAvailableSoThePhoneEntryOpens() {
        OauthActivity oauth = launch(OauthActivity.class);
        forgetStarted();
        tap(oauth, R.id.tv_login);
        // follow is the whole check here: the test fails unless the login tap starts the phone
        // entry screen.
        follow(AccountActivity.class);
    }

    @Test
    public void phoneEntryChecksTheNumberThenTheServerSaysNewOrKnown() {
        AccountActivity account = launch(AccountActivity.class);
        type(account, R.id.et_phone, "1390000000");
        // Ten digits keep the next button disabled, so no tap is tried until the number is eleven
        // digits long.
        assertFalse("ten digits", account.findViewById(R.id.tv_next).isEnabled());

        // Eleven digits that are no mobile number: refused here, nothing sent.
        grantStorageAndCamera();
        // Storage and camera are granted just before this, because without them the tap only shows
        // the settings popup, as the next test shows.
        type(account, R.id.et_phone, "12345678901");
        forgetStarted();
        tap(account, R.id.tv_next);
        assertEquals("请输入正确的手机号", toast());
        // Nothing was sent: the store holds no code for the number, and nextIntent is null because
        // forgetStarted ran just before the tap.
        assertNull(server.store.lastSmsCode("12345678901"));
        assertNull(nextIntent());

        // A new number: a code is sent and registration opens for it.
        PhoneRegisterActivity register = enterPhone("13900000001", PhoneRegisterActivity.class);
        assertEquals("13900000001", register.getIntent().getStringExtra("phone"));
        assertTrue(server.store.lastSmsCode("13900000001") != null);

        // A known number: login opens.
        server.store.register("13900000002", 2);
        PhoneLoginActivity login = enterPhone("13900000002", PhoneLoginActivity.class);
        assertEquals("验证码已发送至 13900000002", text(login, R.id.tv_phone));
    }

    @Test
    public void phoneEntryWithoutStorageAndCameraOffersTheSettings() {
        AccountActivity account = launch(AccountActivity.class);
        type(account, R.id.et_phone, "13900000003");
        // No permissions were granted in this test, so the tap stops at a showing popup window and
        // no code reaches the store.
        tap(account, R.id.tv_next);
        assertTrue(shadowOf(app()).getLatestPopupWindow() != null
                && shadowOf(app()).getLatestPopupWindow().isShowing());
        assertNull(server.store.lastSmsCode("13900000003"));
    }

    @Test
    public void knownNumberLogsInWithItsCodeStoresTheSessionAndEntersIm() throws Exception {
        Store.User user = server.store.register("13900000004", 2);
        // type is set directly on the store's user before the login. The end of the test compares
        // the local session with this same user's token and uid.
        user.type = 2;
        PhoneLoginActivity login = enterPhone("13900000004", PhoneLoginActivity.class);
        forgetStarted();

        tap(login, R.id.tv_login);
        // An empty code field is refused by the tap itself, so the toast is read with no waitFor.
        assertEquals("请输入验证码", toast());

        String code = server.store.lastSmsCode("13900000004");
        // wrong(code) builds a value that differs from the stored code. The refusal comes back
        // from the server, hence waitFor, and the login screen stays open.
        type(login, R.id.et_code, wrong(code));
        tap(login, R.id.tv_login);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_code, code);
        tap(login, R.id.tv_login);
        // Only after the login screen finishes is MainActivity followed. The token, the uid, the
        // main flag and the IM login user must then all match the store's user.
        waitFor(login::isFinishing);
        follow(MainActivity.class);
        assertEquals(user.token, ReturnUtil.getToken(app()));
        assertEquals(user.uid, ReturnUtil.getUid(app()));
        assertTrue(ReturnUtil.getMain(app()));
        assertEquals(user.uid, TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void touristEntersOnlyWhereTheServerAllowsIt() throws Exception {
        OauthActivity oauth = launch(OauthActivity.class);
        waitFor(() -> oauth.findViewById(R.id.tourist).getVisibility() == View.VISIBLE);
        forgetStarted();
        tap(oauth, R.id.tourist);
        MainActivity main = follow(MainActivity.class);
        assertTrue(oauth.isFinishing());
        // A guest is marked by visitorTYpe "1" and a false main flag, unlike the known-number
        // login above.
        assertEquals("1", pref("visitorTYpe"));
        assertFalse(ReturnUtil.getMain(app()));
        // the messages tab shows its own sign-in panel, not the threshold fee
        tap(main, R.id.ll4);
        // Tapping the messages tab starts no screen; the sign-in panel is found inside the
        // fragment tagged "tab3".
        assertNull(nextIntent());
        tap(main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.goLogin));
        follow(AccountActivity.class);

        // Emptying switch "1" hides the tourist button on the next launch. No change becomes
        // visible to wait for, so settle lets 300 ms pass before the check.
        server.store.switches.put("1", "");
        OauthActivity closed = launch(OauthActivity.class);
        settle(300);
        assertEquals(View.GONE, closed.findViewById(R.id.tourist).getVisibility());
    }

    /**
     * Finds the first WebView under the page's decor view and returns the URL its shadow last
     * loaded.
     */
    private static String loadedUrl(WebTravelActivity page) {
        return shadowOf(firstOf(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }
}
