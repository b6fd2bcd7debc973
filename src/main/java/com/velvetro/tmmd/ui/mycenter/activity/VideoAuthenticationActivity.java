/*
 * Lets the user record a verification video, upload it to object storage, and submit its URL for
 * review. On start it reads a video URL and a status from the intent. It then queries the user's
 * album with fileType 2 to choose the title and the bottom button state. A video recorded through
 * CameraRecordActivity comes back in onActivityResult and goes to postImgs. postImgs gets
 * temporary upload credentials, uploads the file and sets the button to the submit label.
 * submitAuth then posts videoUrl. videoUrl is the shared state: the intent, the album query and
 * the upload all write it, and the click handler and submitAuth read it.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.OssUtils;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.model.UserAlbumModel;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.ImageViewPlay;
import com.velvetro.tmmd.widget.VideoAuthenticationDialog;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Silences the lint warning about switching on R.id values, which onViewClicked does.
 */
@SuppressLint("NonConstantResourceId")
public class VideoAuthenticationActivity extends BaseActivity {


    @BindView(R.id.img)
    ImageViewPlay mImg;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    /**
     * URL of the video currently shown. Empty or null means there is no video yet: tapping the
     * preview opens the recording prompt and submitAuth refuses to send.
     */
    String videoUrl;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv)
    TextView mTv;
    /**
     * Comes from the "staus" extra and defaults to 2. Only the value 1 is tested, in getAuthInfo,
     * to show the approved state when there is no pending album entry.
     */
    int status = 2;

    /**
     * The extra key "staus" must stay spelled exactly as it is read in onCreateViewAfter, or the
     * status silently falls back to 2.
     */
    public static void navToActivity(@NonNull Activity formActivity, String videoUrl, int currentType) {
        Intent intent = new Intent(formActivity, VideoAuthenticationActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("staus", currentType);
        formActivity.startActivity(intent);
    }

    @Override
    protected void onCreateViewAfter(final Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        videoUrl = getIntent().getStringExtra("videoUrl");
        status = getIntent().getIntExtra("staus", 2);
        // Asynchronous: the title, button and preview only change when the response arrives, while
        // the outline below is set immediately.
        getAuthInfo();
        // Rounds the preview corners using a dp_5 radius over the view's current bounds. Without
        // setClipToOutline(true) the outline would only shape shadows and not clip the content.
        mImg.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                int radius = getResources().getDimensionPixelSize(R.dimen.dp_5);
                outline.setRoundRect(rect, radius);
            }
        });
        mImg.setClipToOutline(true);

    }


    /**
     * Works in two steps. First it fetches temporary storage credentials from ossSts, then
     * OssUtils uploads the local file at mPath under objectKey. The progress spinner is dismissed
     * on every path that ends, including upload failure.
     */
    private void postImgs(String mPath, int duration) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(mContext, "https://api.app.example//app/common/ossSts", map, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                LogUtils.e(TAG, data);
                ReturnUtil.isOk(mActivity, data, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        OssInfo ossInfo = GsonUtils.fromJson(data, OssInfo.class);
                        // The duration is written into the key. For example, a 5-second recording
                        // becomes "videoAuth/<currentMillis>_480_640_5.mp4".
                        String objectKey = "videoAuth" + "/" + System.currentTimeMillis() + "_480_640_" + duration + ".mp4";
                        new OssUtils(mContext, ossInfo, "videoAuth", new OssUtils.OssUtilsListListener() {
                            @Override
                            public void onSuccess(List<String> list) {
                                dismissProgress();
                                // Only the first returned URL is used. Setting the submit label
                                // below makes the next tv_next tap call submitAuth instead of
                                // reopening the recorder.
                                videoUrl = list.get(0);
                                mImg.setType(ImageViewPlay.TYPE_VIDEO);
                                GlideLoader.loadSrcImage(mActivity, videoUrl, mImg);
                                LogUtils.e(mTvNext.getText().toString(), videoUrl);
                                mTvNext.setText("提交认证");
                            }

                            @Override
                            public void onFailure() {
                                dismissProgress();
                                showToast("图片上传失败");
                            }
                        }).uploadFile(mPath, objectKey);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });

    }

    /**
     * Sends videoUrl as fileUrl. The outer success payload is checked again by a nested
     * ReturnUtil.isOk, and only when both checks pass does it broadcast the update and close the
     * screen.
     */
    private void submitAuth() {
        if (StringUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort("请上传视频");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("fileUrl", videoUrl);
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.app.example//app/personCenter/videoAuth", map, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                LogUtils.e(TAG, data);
                ReturnUtil.isOk(mActivity, data, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        LogUtils.e(TAG, data);
                        ReturnUtil.isOk(mActivity, data, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String msg) {
                                dismissProgress();
                                // Posts the "Update" event before finish() so that other screens
                                // subscribed to BeanImageDelete can refresh the verification
                                // state.
                                EventBus.getDefault().post(new BeanImageDelete(0, "Update"));
                                finish();
                            }

                            @Override
                            protected void onFailure(String msg) {
                                dismissProgress();
                                ToastUtils.showShort(msg);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        ToastUtils.showShort(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Chooses between three states. A non-empty album list means a pending review: the title shows
     * in-review, that video is loaded, and the button is disabled. An empty list with status 1
     * means approved, and the button offers re-recording. Any other case shows the plain
     * verification title with the submit label.
     */
    private void getAuthInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("fileType", 2 + "");
        OkGoBase.postHeadNetInfo(mActivity, "https://api.app.example//app/personCenter/userAlbum", map, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                ReturnUtil.isOk(mActivity, data, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Log.e("查询数据---:  ", data);
                        // The model is parsed from the outer success payload, and that same
                        // payload is passed through isOk again before any view changes.
                        UserAlbumModel model = GsonUtils.fromJson(data, UserAlbumModel.class);
                        ReturnUtil.isOk(mActivity, data, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String msg) {
                                if (model.getData() != null && model.getData().size() > 0) {
                                    mTvTitle.setText("认证中");
                                    videoUrl = model.getData().get(0).getFileUrl();
                                    GlideLoader.loadSrcImage(mActivity, videoUrl, mImg);
                                    mTvNext.setEnabled(false);
                                    mTvNext.setText("提交认证");
                                    // Returning here skips the setEnabled(true) at the end, so a
                                    // pending review keeps the button disabled.
                                    return;
                                } else {
                                    if (status == 1) {
                                        mTvTitle.setText("已通过");
                                        mTvNext.setText("重新录制");
                                        // With no album entry, the preview falls back to the URL
                                        // passed in through the intent.
                                        GlideLoader.loadSrcImage(mActivity, videoUrl, mImg);
                                    } else {
                                        mTvTitle.setText("视频认证");
                                        mTvNext.setText("提交认证");
                                    }

                                }
                                mTvNext.setEnabled(true);
                            }

                            @Override
                            protected void onFailure(String msg) {
                                showToast(msg);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 matches the one passed to CameraRecordActivity.navToActivity in
        // onViewClicked. Results that are cancelled or carry no data are ignored.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra("url");
            // The duration defaults to 5 when the "time" extra is missing, and it ends up in the
            // object key.
            int time = data.getIntExtra("time", 5);
            showProgress();
            // Converts the returned content Uri to a File path, because the uploader takes a path
            // string.
            postImgs(UriUtils.uri2File(uri).getPath(), time);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_video_authentication;
    }

    @OnClick({R.id.img, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img:
                // With no video yet, tapping the preview shows the recording prompt instead of
                // playing anything.
                if (StringUtils.isEmpty(videoUrl)) {
                    new VideoAuthenticationDialog(mActivity, new VideoAuthenticationDialog.BackListener() {
                        @Override
                        public void back() {
                            CameraRecordActivity.navToActivity(mActivity, 1002);
                        }
                    }).show();
                    return;
                }
                LogUtils.e(videoUrl);
                AllUtils.externalPictureVideo(this, videoUrl);
                break;
            case R.id.tv_next:
                // The button text doubles as state. The submit label sends the video, while any
                // other text, such as the re-record label after approval, opens the recording
                // prompt again.
                if (mTvNext.getText().toString().equals("提交认证")) {
                    submitAuth();
                } else {
                    new VideoAuthenticationDialog(mActivity, new VideoAuthenticationDialog.BackListener() {
                        @Override
                        public void back() {
                            CameraRecordActivity.navToActivity(mActivity, 1002);
                        }
                    }).show();
                }
                break;
        }
    }
}
