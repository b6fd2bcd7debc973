/*
 * Exercises shared dialogs and widgets through the screens that show them: the update and
 * agreement dialogs on the login screen, the video verification prompt, the SMS code countdown and
 * the title bar. Dialogs are found by type among those Robolectric recorded as shown. Timed
 * behaviour is driven by advancing the main looper's clock.
 */
package com.velvetro.tmmd.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.ui.mycenter.activity.CameraRecordActivity;
import com.velvetro.tmmd.ui.mycenter.activity.ModifyPhoneActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VideoAuthenticationActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.ui.rush.activity.InviteReleaseActivity;
import com.velvetro.tmmd.widget.UpDateDialog;
import com.velvetro.tmmd.widget.UserAgreementDialog;
import com.velvetro.tmmd.widget.VideoAuthenticationDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The shared widgets, as the screens that show them use them. */
public class WidgetTest extends InviteTestBase {

    /**
     * Returns the first dialog, in the order Robolectric recorded them, that is of the given type
     * and still showing, or null if there is none. Dismissed dialogs are skipped.
     */
    private static <D extends Dialog> D shown(Class<D> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    @Test
    public void firstOpenOffersTheUpdateAndTheAgreementLinksAndRefusal() throws Exception {
        // With the store's latest version set to 101, the dialog is expected to read V1.0.1 with
        // the given remark.
        server.store.latestVersion = 101;
        server.store.latestRemark = "修复已知问题";
        OauthActivity oauth = launch(OauthActivity.class);
        waitFor(() -> shown(UpDateDialog.class) != null);
        UpDateDialog update = shown(UpDateDialog.class);
        View u = update.getWindow().getDecorView();
        assertEquals("新版本V1.0.1", text(u, R.id.tv_update_version_number));
        assertEquals("修复已知问题", text(u, R.id.tv_update_content));
        assertEquals(View.VISIBLE, u.findViewById(R.id.tv_update_cancel).getVisibility());
        // Cancelling must close the update dialog, after which the agreement dialog is expected to
        // be showing.
        click(u, R.id.tv_update_cancel);
        assertFalse(update.isShowing());

        UserAgreementDialog agreement = shown(UserAgreementDialog.class);
        TextView links = agreement.findViewById(R.id.tv4);
        // The link text holds clickable spans. The first opens the agreement page and the second
        // opens the privacy page in WebTravelActivity, each passing its URL as the MsgUrl extra.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertEquals("https://app.example/web/agreement.html", started().getStringExtra("MsgUrl"));
        spans[1].onClick(links);
        Intent privacy = started();
        assertEquals(WebTravelActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://app.example/web/privacy.html", privacy.getStringExtra("MsgUrl"));
        // Refusing the agreement finishes the login screen.
        click(agreement.getWindow().getDecorView(), R.id.no);
        assertTrue(oauth.isFinishing());
    }

    @Test
    public void videoVerificationAsksBeforeRecording() throws Exception {
        me("13800000051", 2, 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoAuthenticationActivity v = launch(VideoAuthenticationActivity.class);
        // Lets the screen's startup work run before the tap.
        settle(500);
        click(v, R.id.img);
        VideoAuthenticationDialog ask = shown(VideoAuthenticationDialog.class);
        assertNotNull(ask);
        click(ask.getWindow().getDecorView(), R.id.close);
        assertFalse(ask.isShowing());
        // Closing the prompt must start nothing; started() returns null when no activity was
        // launched.
        assertEquals(null, started());

        click(v, R.id.img);
        // Confirming the prompt starts CameraRecordActivity for a result with request code 1002.
        click(shown(VideoAuthenticationDialog.class).getWindow().getDecorView(), R.id.submit);
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult record = shadowOf(v).getNextStartedActivityForResult();
        assertEquals(CameraRecordActivity.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(1002, record.requestCode);
    }

    @Test
    public void theSmsCodeButtonCountsDownAMinute() throws Exception {
        me("13800000052", 1, 1);
        ModifyPhoneActivity m = launch(ModifyPhoneActivity.class);
        click(m, R.id.tx_get_code);
        // Tapping with an empty phone field only toasts.
        assertEquals("电话号码不能为空", toast());
        type(m, R.id.ed_phone, "13800000099");
        click(m, R.id.tx_get_code);
        waitForToast("验证码已发送,请注意查收");
        // After two seconds of countdown the button is disabled and shows a count in the fifties,
        // such as 58s. A further minute re-enables it with the retry label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView button = m.findViewById(R.id.tx_get_code);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches("5[0-9]s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("重新获取验证码", button.getText().toString());
    }

    @Test
    public void theTitleBarGoesBack() {
        me("13800000053", 2, 2);
        InviteReleaseActivity r = launch(InviteReleaseActivity.class);
        assertEquals("发布邀约", text(r.findViewById(R.id.title), R.id.mTV));
        // The title bar's back button must finish the screen it sits on.
        click(r.findViewById(R.id.title), R.id.btn_back);
        assertTrue(r.isFinishing());
    }
}
