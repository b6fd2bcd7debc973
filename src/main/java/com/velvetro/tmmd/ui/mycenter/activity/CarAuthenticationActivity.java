/*
 * Lets the user enter a plate number and pick one licence photo, then sends both for review.
 * onCreateViewAfter works out the status label from the extras and prefills the earlier
 * submission. The picker result sets photoPath and previews it. submit checks both inputs, fetches
 * OSS credentials, uploads the photo and passes its URL with the plate to postCarAuth. On success
 * postCarAuth posts an "Update" BeanImageDelete event and closes the screen. The progress dialog
 * opened in submit is closed on each failure path and once the carAuth response arrives.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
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

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车辆认证: my plate number and a photo of the driving licence, sent for review. Extras: carAuth
 * (1 passed), authCarNum and authCarImg of an earlier submission.
 */
public class CarAuthenticationActivity extends BaseActivity {

    /**
     * Ties the picker launch to the check in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 120;

    private EditText edCarNum;
    private ImageView ivCarImg;
    private TextView tvStatus;
    /** The chosen photo, or null. */
    private String photoPath;

    /**
     * The bundle's extras are copied onto the intent as they are, so carAuth, authCarNum and
     * authCarImg come from the caller.
     */
    public static void navToActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, CarAuthenticationActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_car_authentication;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("车辆认证");
        edCarNum = findViewById(R.id.ed_car_num);
        ivCarImg = findViewById(R.id.iv_car_img);
        tvStatus = findViewById(R.id.tv_status);
        int carAuth = getIntent().getIntExtra("carAuth", 0);
        String carNum = getIntent().getStringExtra("authCarNum");
        String carImg = getIntent().getStringExtra("authCarImg");
        // carAuth 1 takes priority. Otherwise a stored plate means a submission awaits review, and
        // with neither the label shows not certified. For example, carAuth 0 with authCarNum set
        // shows 审核中.
        if (carAuth == 1) {
            tvStatus.setText("已认证");
        } else if (!TextUtils.isEmpty(carNum)) {
            tvStatus.setText("审核中");
        } else {
            tvStatus.setText("未认证");
        }
        if (!TextUtils.isEmpty(carNum)) {
            edCarNum.setText(carNum);
        }
        if (!TextUtils.isEmpty(carImg)) {
            // Shows the earlier image from its URL in the same view the picker later replaces.
            Glide.with(this).load(carImg).into(ivCarImg);
        }
        // The picker allows a single image.
        ivCarImg.setOnClickListener(v -> AllUtils.showPictureSelector(mActivity, REQUEST_PHOTO, PictureMimeType.ofImage(), false, 1, null));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used. An empty or missing result leaves the previous photo in
            // place.
            if (media != null && !media.isEmpty()) {
                LocalMedia m = media.get(0);
                // Uses the compressed file when the picker made one, otherwise the original path.
                photoPath = TextUtils.isEmpty(m.getCompressPath()) ? m.getPath() : m.getCompressPath();
                Glide.with(this).load(photoPath).into(ivCarImg);
            }
        }
    }

    private void submit() {
        String carNum = edCarNum.getText().toString().trim();
        // The text is trimmed first, so a plate of only spaces counts as empty.
        if (carNum.isEmpty()) {
            showToast("请输入车牌号");
            return;
        }
        // This checks photoPath, not the preview. An image prefilled from the extras leaves
        // photoPath null, so a resubmission needs a newly picked photo.
        if (photoPath == null) {
            showToast("请上传行驶证照片");
            return;
        }
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/common/ossSts", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        new OssUtils(mContext, GsonUtils.fromJson(data, OssInfo.class), "car", new OssUtils.OssUtilsListListener() {
                            @Override
                            public void onSuccess(List<String> urls) {
                                // Only one path is uploaded, so the first URL is the licence
                                // photo.
                                postCarAuth(carNum, urls.get(0));
                            }

                            @Override
                            public void onFailure() {
                                dismissProgress();
                                showToast("图片上传失败");
                            }
                        }).uploadFile(photoPath);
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

    private void postCarAuth(String carNum, String imgUrl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("authCarNum", carNum);
        map.put("authCarImg", imgUrl);
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/personCenter/carAuth", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is closed before the result is checked, so it closes on both server
                // success and server-reported failure.
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("提交成功，请等待审核");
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
