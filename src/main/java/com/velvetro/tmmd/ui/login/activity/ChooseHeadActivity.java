/*
 * Lets a newly registered user pick an image, uploads it, stores it as the head photo, then opens
 * CompleteAlbumActivity with its URL. Control runs through three asynchronous steps chained by
 * callbacks. onActivityResult takes the first picked image. upload fetches OSS credentials from
 * the server and hands them to OssUtils. After a successful upload, saveHead posts the URL to the
 * user profile. One progress dialog opens at the start of upload and is dismissed by whichever
 * step ends the chain, on success or failure.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.OssUtils;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.PictureSelectorUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * First step after registration: the head photo is picked, uploaded through OSS and saved, then
 * CompleteAlbumActivity goes on with it (and closes this screen).
 */
public class ChooseHeadActivity extends BaseActivity {

    /**
     * Request code that ties the picker's result back to onActivityResult; results under any other
     * code are ignored there.
     */
    private static final int REQUEST_CODE_HEAD = 1;

    public static void startActivity(Context context) {
        ActivityUtils.startActivity(new Intent(context, ChooseHeadActivity.class));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_choose_head;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        setNavigationCenter("上传头像");
        // Tapping the choose button opens the picker for images under REQUEST_CODE_HEAD.
        findViewById(R.id.tv_choose_head).setOnClickListener(v -> PictureSelectorUtils.showPictureSelector(
                this, REQUEST_CODE_HEAD, PictureMimeType.ofImage(), true, 1, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing intent all stop here before upload,
        // so no progress dialog is opened for them.
        if (requestCode == REQUEST_CODE_HEAD && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null && !medias.isEmpty()) {
                // Only the first picked item is uploaded; an empty or null list does nothing.
                upload(PictureSelectorUtils.getImgPath(medias.get(0)));
            }
        }
    }

    private void upload(String path) {
        // The dialog stays open through the credential request, the upload and saveHead. Each
        // failure branch dismisses it, and saveHead dismisses it when its answer arrives.
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.backend.example//app/common/ossSts", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The server's data is parsed as OssInfo credentials and passed to
                        // OssUtils together with "head"; uploadFile then starts the transfer of
                        // the picked file.
                        new OssUtils(mContext, GsonUtils.fromJson(data, OssInfo.class), "head", new OssUtils.OssUtilsListListener() {
                            @Override
                            public void onSuccess(List<String> imgUrls) {
                                // Only the first returned URL is saved, matching the single file
                                // given to uploadFile.
                                saveHead(imgUrls.get(0));
                            }

                            @Override
                            public void onFailure() {
                                dismissProgress();
                                showToast("图片上传失败");
                            }
                        }).uploadFile(path);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgress();
                showToast("网络异常，请稍后重试");
            }
        });
    }

    private void saveHead(String headUrl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("headImg", headUrl);
        OkGoBase.postHeadNetInfo(mContext, "https://api.backend.example//app/user/headImg", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog closes as soon as any answer arrives, before the status is checked,
                // so both the failure toast and the next screen appear without it.
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The URL from the upload step is passed on, not a value from this answer.
                        CompleteAlbumActivity.start(mActivity, headUrl);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgress();
                showToast("网络异常，请稍后重试");
            }
        });
    }
}
