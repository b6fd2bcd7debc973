/*
 * Robolectric tests run the verification flows: the certification centre, the real-person prompt
 * from the mine tab, real-name submission for a man, video recording and review, and car
 * submission. Camera, audio and storage permissions are granted before each test so the flows
 * reach their screens. Face verification cannot pass here, so the face tests stop at the refusal
 * screen, and the video tests set faceAuth on the store user by hand. Results from child screens
 * (the recorder, the photo picker) are delivered with receiveResult, after which each submit is
 * checked against the store user's fields.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.mycenter.activity.CameraRecordActivity;
import com.velvetro.tmmd.ui.mycenter.activity.CarAuthenticationActivity;
import com.velvetro.tmmd.ui.mycenter.activity.FaceActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MedalRealNameActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MyAuthenticationCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VideoAuthenticationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Verification: the certification centre, real-person (face), video, real-name and car. */
public class VerificationTest extends MineAccountBase {

    @Before
    public void grantDevicePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Launches the centre and waits out its loading dialog, so clicks act on the loaded status.
     */
    private static MyAuthenticationCenterActivity centre() {
        MyAuthenticationCenterActivity centre = launch(MyAuthenticationCenterActivity.class);
        settle(centre);
        return centre;
    }

    private static void settle(Activity a) {
        // The wait ends when no dialog is showing or the showing one is not a ProgressDialog.
        waitFor(() -> dialog() == null || !(dialog() instanceof android.app.ProgressDialog));
    }

    private static FaceActivity faceScreen(Activity from) {
        FaceActivity face = follow(from, FaceActivity.class);
        // The licence refusal appears twice: as the tip on the face screen and as a toast.
        assertEquals("人脸识别授权失败，暂时无法进行真人认证", text(face, R.id.tv_face_tip));
        assertEquals("人脸识别授权失败，暂时无法进行真人认证", toast());
        return face;
    }

    @Test
    public void realPersonVerificationFromTheCentreEndsAtTheRefusedFaceLicence() {
        Store.User me = woman("13500000001");
        MyAuthenticationCenterActivity centre = centre();

        // For a woman, the authentication entry opens a popup, and its option leads to the face
        // screen.
        click(centre, R.id.authentication);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_chakanziliao_shiyong));
        faceScreen(centre);
        assertEquals("", me.faceAuth);
    }

    @Test
    public void mineTabAsksForRealPersonVerificationBeforeVideoAndItEndsAtTheLicence() {
        Store.User me = woman("13500000002");
        MainActivity main = mineTab();
        click(main, R.id.sprz);
        Dialog ask = dialog();
        // Without a passed face check, the video entry first asks for real-person verification.
        assertEquals("视频认证前需要进行真人认证\n以确保是你本人", text(ask.findViewById(android.R.id.content), R.id.content));
        click(ask.findViewById(R.id.submit));
        faceScreen(main);
        assertEquals("", me.faceAuth);
    }

    @Test
    public void manIsSentToRealNameVerificationWhichChecksAndSubmits() {
        Store.User me = man("13500000003");
        MyAuthenticationCenterActivity centre = centre();
        click(centre, R.id.authentication);
        MedalRealNameActivity realName = follow(centre, MedalRealNameActivity.class);

        // Checks run in order: the name first, then the ID number's format. The 10-digit number is
        // refused, and the 18-character one ending in X passes.
        click(realName, R.id.tv_submit);
        assertEquals("请输入真实姓名", toast());
        type(realName, R.id.ed_name, "张伟");
        type(realName, R.id.ed_id_card, "1101011990");
        click(realName, R.id.tv_submit);
        assertEquals("请输入正确的身份证号", toast());
        type(realName, R.id.ed_id_card, "11010119900307123X");
        click(realName, R.id.tv_submit);
        waitForToast("提交成功，请等待审核");
        assertTrue(realName.isFinishing());
        // Submitting sets identityStatus to 2 and stores the name in the profile map.
        assertEquals(2, me.identityStatus);
        assertEquals("张伟", me.profile.get("realName"));
    }

    @Test
    public void videoVerificationRecordsUploadsSubmitsAndThenShowsTheReview() throws Exception {
        Store.User me = woman("13500000004");
        me.faceAuth = "face-ok"; // set by code: the face SDK's licence never lets it pass here
        MainActivity main = mineTab();
        click(main, R.id.sprz);
        VideoAuthenticationActivity video = followWhenStarted(main, VideoAuthenticationActivity.class);
        waitFor(() -> "视频认证".equals(text(video, R.id.tv_title)));

        // Next with no video is refused with the upload prompt.
        click(video, R.id.tv_next);
        assertEquals("请上传视频", toast());

        click(video, R.id.img);
        // Confirming the dialog starts the recorder for a result with request code 1002.
        click(dialog().findViewById(R.id.submit));
        org.robolectric.shadows.ShadowActivity.IntentForResult record = shadowOf(video).getNextStartedActivityForResult();
        assertEquals(CameraRecordActivity.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(1002, record.requestCode);
        nextStarted(video); // the same start, off the queue of started screens
        // Robolectric does not run a started screen, so the recorder is launched by hand with the
        // same intent.
        CameraRecordActivity camera = launch(CameraRecordActivity.class, record.intent);
        // Starting and at once stopping is refused as shorter than the 5 s minimum.
        click(camera, R.id.iv_record);
        click(camera, R.id.iv_record);
        assertEquals("录制时长最短5s", toast());
        // Six seconds of looper time pass before the stop, which puts the recording over the
        // minimum.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(camera, R.id.iv_record);
        assertTrue(camera.findViewById(R.id.iv_ok).isShown());
        click(camera, R.id.iv_ok);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        // The result carries the file Uri under url and the length in whole seconds under time,
        // which must be at least 5 and under 30.
        assertTrue(new File(((Uri) result.getParcelableExtra("url")).getPath()).length() > 0);
        int seconds = result.getIntExtra("time", 0);
        assertTrue(seconds >= 5 && seconds < 30);

        // The result goes back to the video screen with the original intent, and the upload's
        // dialog is waited out before Next.
        shadowOf(video).receiveResult(record.intent, Activity.RESULT_OK, result);
        waitFor(() -> dialog() == null);
        click(video, R.id.tv_next);
        waitFor(video::isFinishing);
        assertEquals(2, me.videoAuth);
        // authUrl is checked by its parts: the server base, the videoAuth/ folder, and a name
        // ending in _480_640_ plus the seconds, e.g. _480_640_6.mp4 for six.
        assertTrue(me.authUrl, me.authUrl.startsWith(server.url()) && me.authUrl.contains("videoAuth/")
                && me.authUrl.endsWith("_480_640_" + seconds + ".mp4"));

        // Open again: the video is in review; it can be played, not sent again.
        click(main, R.id.sprz);
        VideoAuthenticationActivity again = followWhenStarted(main, VideoAuthenticationActivity.class);
        waitFor(() -> "认证中".equals(text(again, R.id.tv_title)));
        // In review, Next is disabled, and tapping the image plays the stored video instead of
        // recording.
        assertFalse(again.findViewById(R.id.tv_next).isEnabled());
        click(again, R.id.img);
        Intent play = nextStarted(again);
        assertNotNull(play);
        assertTrue(play.getComponent().getClassName(), play.getComponent().getClassName().contains("PictureVideoPlay"));
        // The player gets the store's authUrl as its videoPath.
        assertEquals(me.authUrl, play.getStringExtra("videoPath"));
    }

    @Test
    public void passedVideoVerificationOffersToRecordAgain() {
        Store.User me = woman("13500000006");
        me.faceAuth = "face-ok"; // set by code, as the review that nobody runs here would
        // videoAuth 1 with an authUrl puts the screen in the passed state, where Next offers to
        // record again.
        me.videoAuth = 1;
        me.authUrl = server.url() + "/klbd-public/videoAuth/1_480_640_8.mp4";
        MainActivity main = mineTab();
        click(main, R.id.sprz);
        VideoAuthenticationActivity video = followWhenStarted(main, VideoAuthenticationActivity.class);
        waitFor(() -> "已通过".equals(text(video, R.id.tv_title)));
        assertEquals("重新录制", text(video, R.id.tv_next));

        click(video, R.id.tv_next);
        click(dialog().findViewById(R.id.submit));
        assertEquals(CameraRecordActivity.class.getName(), nextStarted(video).getComponent().getClassName());
    }

    @Test
    public void carVerificationChecksItsFieldsAndSubmitsThePlateAndPhoto() throws Exception {
        Store.User me = man("13500000005");
        MainActivity main = mineTab();
        click(main, R.id.clrz);
        CarAuthenticationActivity car = follow(main, CarAuthenticationActivity.class);
        // A man with no submission sees the not-verified status.
        assertEquals("未认证", text(car, R.id.tv_status));

        // Validation order: the plate number first, then the licence photo.
        click(car, R.id.tv_submit);
        assertEquals("请输入车牌号", toast());
        type(car, R.id.ed_car_num, "京A12345");
        click(car, R.id.tv_submit);
        assertEquals("请上传行驶证照片", toast());

        click(car, R.id.iv_car_img);
        Intent picker = nextStarted(car);
        assertNotNull(picker);
        // A real 8×6 PNG is written to a temp file so the upload has an actual file to send.
        File photo = File.createTempFile("licence", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setMimeType("image/png");
        List<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // putIntentResult wraps the chosen media in the intent shape the picker returns, and it is
        // handed to the car screen as that intent's result.
        shadowOf(car).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        click(car, R.id.tv_submit);
        waitForToast("提交成功，请等待审核");
        assertTrue(car.isFinishing());
        assertEquals(2, me.carAuth);
        assertEquals("京A12345", me.authCarNum);
        // The stored image URL points at the test server, showing the photo was uploaded before
        // the submit.
        assertTrue(me.authCarImg.startsWith(server.url()));

        // The mine tab hands the submission to the screen: in review.
        MainActivity main2 = mineTab();
        click(main2, R.id.clrz);
        CarAuthenticationActivity again = follow(main2, CarAuthenticationActivity.class);
        // The reopened screen shows the in-review status with the submitted plate filled in.
        assertEquals("审核中", text(again, R.id.tv_status));
        assertEquals("京A12345", text(again, R.id.ed_car_num));
    }

    /** Follows the screen that from starts once an answer arrives. */
    private static <T extends Activity> T followWhenStarted(Activity from, Class<T> cls) {
        // follow alone would find no started intent yet, because the screen is started only after
        // an asynchronous answer.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, cls);
    }
}
