/*
 * Lets the user attach up to six photos to a trait and submit it. The picker result fills photos.
 * With no photos, submit saves at once with an empty fileUrl. Otherwise it first fetches OSS
 * credentials from ossSts, uploads every photo through OssUtils and saves the comma-joined URLs.
 * The progress dialog opened at the start of submit is closed on each failure path and once the
 * save response arrives. A successful save posts an "Update" BeanImageDelete event and closes the
 * screen.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.OssUtils;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 添加特质: makes a trait mine, optionally with photos that show it (posted about the trait).
 */
public class AddTraitsActivity extends BaseActivity {

    /**
     * Ties the picker launch to the check in onActivityResult.
     */
    private static final int REQUEST_PHOTOS = 130;

    /**
     * Trait id taken from the launching intent and sent as qualityId when saving.
     */
    private String qualityId;
    /**
     * Local file paths from the latest picker result. Each pick replaces the list rather than
     * adding to it.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private TextView tvPhotos;

    /**
     * Both extras are read in onCreateViewAfter, and qualityName only labels the screen.
     */
    public static void startActivity(Context context, String qualityId, String qualityName) {
        Intent intent = new Intent(context, AddTraitsActivity.class);
        intent.putExtra("qualityId", qualityId);
        intent.putExtra("qualityName", qualityName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_add_traits;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("添加特质");
        qualityId = getIntent().getStringExtra("qualityId");
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("qualityName"));
        tvPhotos = findViewById(R.id.tv_photos);
        // Opens an image-only picker that allows up to six items. The result returns to
        // onActivityResult under REQUEST_PHOTOS.
        findViewById(R.id.iv_add).setOnClickListener(v ->
                AllUtils.showPictureSelector(mActivity, REQUEST_PHOTOS, PictureMimeType.ofImage(), false, 6, null));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            // Clearing first means a new pick replaces the earlier set. Cancelling the picker
            // fails the resultCode check, so the old set is kept.
            photos.clear();
            if (media != null) {
                for (LocalMedia m : media) {
                    // Uses the compressed file when the picker made one, otherwise the original
                    // path.
                    photos.add(TextUtils.isEmpty(m.getCompressPath()) ? m.getPath() : m.getCompressPath());
                }
            }
            tvPhotos.setText("已选择" + photos.size() + "张照片");
        }
    }

    private void submit() {
        showProgress();
        // With no photos, the credential call is skipped and an empty fileUrl is saved. The
        // progress dialog stays up, and save closes it.
        if (photos.isEmpty()) {
            save("");
            return;
        }
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/common/ossSts", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // Parses the credential data into OssInfo and uploads every path. On
                        // success the URL list becomes one comma-separated string; for example,
                        // two uploads give "u1,u2".
                        new OssUtils(mContext, GsonUtils.fromJson(data, OssInfo.class), "quality", new OssUtils.OssUtilsListListener() {
                            @Override
                            public void onSuccess(List<String> urls) {
                                save(TextUtils.join(",", urls));
                            }

                            @Override
                            public void onFailure() {
                                dismissProgress();
                                showToast("图片上传失败");
                            }
                        }).uploadFile(photos);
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

    private void save(String fileUrl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("qualityId", qualityId);
        map.put("fileUrl", fileUrl);
        // The dialog is closed before the result is checked, so it closes on both server success
        // and server-reported failure.
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/qualityDynamic/saveQualityDynamic", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("添加成功");
                        // Posts an "Update" BeanImageDelete event on the default bus before the
                        // screen closes.
                        EventBus.getDefault().post(new BeanImageDelete(0, "Update"));
                        finish();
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
