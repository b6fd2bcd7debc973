/*
 * Runs the screen for composing a track post, which has text, up to six images or a single video,
 * a location and a hide switch. Each time media is chosen, postImages asks the server for upload
 * credentials and then sends the files through OssUtils. The returned URLs are collected in
 * imgUrlList. Tapping release first checks login, then a paywall or verification gate that depends
 * on gender, then checkData, and finally posts the joined URLs and form fields to the publish
 * endpoint. The location starts from values stored in ReturnUtil and is replaced by MapPoiInfo
 * events received in upAddress. isImage is shared by the picker popup, the upload and the submit
 * step.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.UpPopuwindow;
import com.velvetro.tmmd.ui.OssUtils;
import com.velvetro.tmmd.ui.invitation.view.GridImageAdapter;
import com.velvetro.tmmd.ui.mycenter.activity.CameraRecordActivity;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.track.model.MapPoiInfo;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.velvetro.tmmd.widget.REditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackReleaseActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_residue_num)
    TextView mTvResidueNum;
    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;
    @BindView(R.id.sw_conceal)
    SwitchButton mSwConceal;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_release)
    TextView mTvRelease;
    @BindView(R.id.rEditText)
    REditText rEditText;

    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds the remote URLs returned by the latest upload. It is cleared when each upload's
     * credentials arrive and refilled on success. Submission requires it to be non-empty, and
     * deleteClick removes entries by grid index, so it relies on the same order as selectList.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Sent to the server as the isImage parameter. It also picks the popup wording and picker mode
     * in showPopu and the empty-media message in checkData.
     */
    private int isImage = 1;//1是图片（默认） 2 视频

    /**
     * selectList may be null, in which case nothing is pre-filled. isType is only a starting
     * value, because onCreateViewAfter overwrites it from the MIME type of the first item.
     */
    public static void startActivity(Context context, ArrayList<LocalMedia> selectList, int isType) {
        Intent intent = new Intent(context, TrackReleaseActivity.class);
        intent.putParcelableArrayListExtra("data", selectList);
        intent.putExtra("type", isType);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_location, R.id.tv_release})
    public void onViewClicked(View view) {
        // The location row opens the map screen. The only handler shown here that applies a chosen
        // place is the EventBus method upAddress.
        switch (view.getId()) {
            case R.id.tv_location:
                TrackReleaseMapActivity.openActivity(this, TrackReleaseMapActivity.class
                        , null);
                break;
            case R.id.tv_release:
                //判断是否登录
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                //判断性别
                if (ReturnUtil.getGender(mActivity) == 1) {
                    //判断付费门槛
                    if (!AllUtils.isPayThreshold(mActivity)) {
                        return;
                    }
                } else {
                    //只判断实名认证
                    if (!AllUtils.showNotAuthenticationDialog(mActivity, "完成视频认证才可以发动态噢！")) {
                        return;
                    }
                }
                submitData();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // The counter only displays the length and does not limit input. For example, 12 typed
        // characters show "12/500".
        mTvResidueNum.setText(s.length() + "/500");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_track_release;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Must return true so that upAddress is registered and receives MapPoiInfo events.
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        isImage = getIntent().getIntExtra("type", 1);
        // The stored location is restored only when a city was saved. Otherwise lat, lng, address
        // and cityName stay null, and checkData will reject the post until a place is chosen.
        if (!TextUtils.isEmpty(ReturnUtil.getMapCity(mContext))) {
            lat = ReturnUtil.getMapLat(mContext) + "";
            lng = ReturnUtil.getMapLng(mContext) + "";
            address = ReturnUtil.getMapAddress(mContext);
            cityName = ReturnUtil.getMapCity(mContext);
            mTvLocation.setText(address);
        }
        // The adapter has to exist before the intent media below is processed, because
        // adapter.setSelectMax and updateData dereference it.
        initImagePicker();//设置上传图片
        List<LocalMedia> selectList = getIntent().getParcelableArrayListExtra("data");
        if (selectList != null) {
            this.selectList.addAll(selectList);
            // The first item's MIME type decides the mode for the whole list. An empty but
            // non-null list would throw on this get(0).
            LocalMedia localMedia = this.selectList.get(0);
            LogUtils.e("tag>>" + localMedia.getDuration());
            int mediaType = PictureMimeType.getMimeType(localMedia.getMimeType());
            switch (mediaType) {
                case PictureConfig.TYPE_VIDEO:
                    isImage = 2;
                    //只允许上传一个视频
                    if (this.selectList.size() > 1) {
                        ToastUtils.showShort("足迹动态暂只支持上传一个视频文件");
                        return;
                    }
                    updateData();
                    // Type 1 makes postImages upload the LocalMedia objects themselves. Type 0,
                    // used for images, uploads file paths instead.
                    postImages(this.selectList, 1);
                    adapter.setSelectMax(1);
                    break;
                case PictureConfig.TYPE_IMAGE:
                    isImage = 1;
                    postImages(this.selectList, 0);
                    adapter.setSelectMax(6);
                    updateData();
                    break;
            }
        }
    }

    /**
     * Connects grid actions to this screen. The add tile triggers the permission request. Deleting
     * removes the URL at the same index, and an index outside imgUrlList is ignored, for example
     * while an upload has not yet returned.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            requestPhotoPermission();
        }

        @Override
        public void deleteClick(int id) {
            if (id >= 0 && id < imgUrlList.size()) {
                imgUrlList.remove(id);
            }
        }
    };

    /**
     * Shows a three-column grid that defaults to six items. The limit is changed to 1 for video
     * and back to 6 for images wherever the mode is chosen.
     */
    private void initImagePicker() {
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        mRvPicture.setHasFixedSize(true);
        mRvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int mGenerder) {
                // The tapped item's own MIME type decides the action: videos open in an external
                // player, and images open a preview positioned at the tapped index.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    switch (PictureMimeType.getMimeType(media.getMimeType())) {
                        case PictureConfig.TYPE_VIDEO:
                            AllUtils.externalPictureVideo(TrackReleaseActivity.this, media.getPath());
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            LogUtils.e("getPath>>" + selectList.get(0).getPath());
                            LogUtils.e("getCompressPath>>" + selectList.get(0).getCompressPath());
                            AllUtils.openExternalPreview(TrackReleaseActivity.this, position, selectList);
                            break;
                    }
                }
            }
        });
    }

    private void requestPhotoPermission() {
        PermissionGen.with(this)
                .addRequestCode(291)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionGen call whichever method is annotated for code
        // 291.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        showPopu();
    }

    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        //权限被拒绝，引导用户去设置中开启权限
        openPopupWindowSetting(mRvPicture);
    }

    UpPopuwindow mPopu;//弹窗

    /**
     * In both modes, option 0 opens the gallery picker (CHOOSE_REQUEST) and option 1 opens a
     * camera. Photos use request 909 and video recording uses 1002, and onActivityResult
     * dispatches on these codes.
     */
    public void showPopu() {
        //弹出框
        if (isImage == 1) {
            mPopu = new UpPopuwindow(this, "上传照片", "拍摄照片", new UpPopuwindow.OnClickListener() {
                @Override
                public void onClick(View v, int p) {
                    if (p == 0) {
                        AllUtils.showPictureSelector(mActivity, PictureConfig.CHOOSE_REQUEST, PictureMimeType.ofImage(),
                                false, 6, selectList);
                    } else if (p == 1) {
                        AllUtils.takePhoto(mActivity, 909);
                    }
                }
            });

            mPopu.setAnimationStyle(R.style.AnimFade);
            // closePopu does not close the popup. It only sets a dismiss listener that restores
            // the window alpha to 1 after it is dimmed to 0.5 on the next lines.
            closePopu();
            mPopu.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, -20);
            ViewUtil.backgroundAlpha(this, 0.5f);
        } else {
            mPopu = new UpPopuwindow(this, "上传视频", "拍摄视频", new UpPopuwindow.OnClickListener() {
                @Override
                public void onClick(View v, int p) {
                    if (p == 0) {
                        AllUtils.showPictureSelector(mActivity, PictureConfig.CHOOSE_REQUEST, PictureMimeType.ofVideo(),
                                false, 1, selectList);
                    } else if (p == 1) {
                        CameraRecordActivity.navToActivity(mActivity, 1002);
                    }
                }
            });


            mPopu.setAnimationStyle(R.style.AnimFade);
            closePopu();
            mPopu.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, -20);
            ViewUtil.backgroundAlpha(this, 0.5f);
        }

    }

    /**
     * mPopu must already be assigned, or this throws. Both branches of showPopu assign it first.
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(TrackReleaseActivity.this, 1f);
            }
        });
    }

    /**
     * Gallery results replace selectList with the picker's list. Camera photos are appended to the
     * existing list. A recorded video replaces the list with that one file. Each accepted result
     * uploads the whole resulting list again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片回来的数据
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // An empty picker result leaves the previous URLs and grid unchanged.
            if (selectList.size() == 0) {
                return;
            }
            switch (PictureMimeType.getMimeType(selectList.get(0).getMimeType())) {
                case PictureConfig.TYPE_VIDEO:
                    //只允许上传一个视频
                    if (selectList.size() > 1) {
                        ToastUtils.showShort("足迹动态暂只支持上传一个视频文件");
                        return;
                    }
                    isImage = 2;
                    postImages(selectList, 1);
                    adapter.setSelectMax(1);
                    break;
                case PictureConfig.TYPE_IMAGE:
                    isImage = 1;
                    postImages(selectList, 0);
                    adapter.setSelectMax(6);
                    break;
            }
            // Also runs when the first item is neither video nor image, so the grid shows the new
            // list even though nothing was uploaded.
            updateData();
        } else if (requestCode == 909 && resultCode == RESULT_OK) {
            if (PictureSelector.obtainMultipleResult(data) != null) {
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                isImage = 1;
                // The whole list is re-uploaded, not just the new photo, because postImages clears
                // imgUrlList first. For example, with 2 selected and 1 taken, all 3 are uploaded.
                postImages(selectList, 0);
                adapter.setSelectMax(6);
                updateData();
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data
                != null) {
            // The recorded file arrives as a Uri in the "url" extra and is converted to a local
            // path. Its MIME type is set to video/mp4 so that the grid click and later checks
            // treat it as video.
            Uri uri = data.getParcelableExtra("url");
            LocalMedia media = new LocalMedia();
            String videoPath = UriUtils.uri2File(uri)
                    .getPath();
            media.setPath(videoPath);
            media.setMimeType("video/mp4");
            selectList.clear();
            selectList.add(media);
            postImages(selectList, 1);
            adapter.setSelectMax(1);
            updateData();
        }
    }

    /**
     * Uploading takes two network steps: a POST for OSS STS credentials, then an OssUtils upload
     * using them. The progress dialog opened here is dismissed on every success and failure path.
     */
    private void postImages(List<LocalMedia> mMedia, int type) {
        if (mMedia.size() == 0) {
            ToastUtils.showShort("请选择足迹的图片或者视频");
            return;
        }
        Log.e(TAG, "postImages:  -----  ");
        showProgress();
        Map<String, String> map = new HashMap<>();
        String fileUrl = "https://tracks.example//app/common/ossSts";
        OkGoBase.postHeadNetInfo(mContext, fileUrl, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(TrackReleaseActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        OssInfo ossInfo = GsonUtils.fromJson(data, OssInfo.class);
                        // Clearing here, rather than when the upload succeeds, means a failed
                        // upload leaves imgUrlList empty and checkData blocks submission.
                        imgUrlList.clear();
                        OssUtils ossUtils = new OssUtils(mContext, ossInfo, "dynamic", new OssUtils.OssUtilsListListener() {
                            @Override
                            public void onSuccess(List<String> list) {
                                Log.e("onSuccess: ", list.get(0));
                                dismissProgress();
                                // The URLs are appended in the order OssUtils returns them, and
                                // that order becomes the order in the fileUrl parameter.
                                imgUrlList.addAll(list);
                            }

                            @Override
                            public void onFailure() {
                                dismissProgress();
                                showToast("图片上传失败");
                            }
                        });
                        if (type == 1) {
                            ArrayList<LocalMedia> list = new ArrayList<>();
                            list.addAll(mMedia);
                            ossUtils.uploadMediaFile(list);
                        } else {
                            ArrayList<String> list = new ArrayList<>();
                            for (LocalMedia localMedia : mMedia) {
                                // The compressed file is preferred when one exists. For example,
                                // an empty compressPath falls back to the original path.
                                list.add(TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath());
                            }
                            ossUtils.uploadFile(list);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                showToast("图片上传失败");
                Log.e("onError: ", e.toString());
            }
        });
    }

    /**
     * Points the adapter at the current selectList and redraws everything. This is needed after
     * onActivityResult assigns a new list object.
     */
    private void updateData() {
        adapter.setList(selectList);
        adapter.notifyDataSetChanged();
    }

    String lat;
    String lng;
    String address;
    String cityName;
    HashSet<Integer> set = new HashSet<Integer>();

    /**
     * All three checks run even after one fails, so each problem shows its own toast. The result
     * is false if any check failed.
     */
    private boolean checkData() {
        Boolean b = true;
        if (StringUtils.isEmpty(mEtContent.getText())) {
            ToastUtils.showShort("动态内容不能为空");
            b = false;
        }
        if (imgUrlList.size() == 0) {
            ToastUtils.showShort("请先选择需要发布的" + (isImage == 1 ? "图片" : "视频"));
            b = false;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showShort("请选择城市");
            b = false;
        }
        return b;
    }

    /**
     * Runs on the main thread, so it can update the label directly. cityName falls back to the
     * place name when the city is empty, and the label prefers the street address over the name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upAddress(MapPoiInfo info) {
        if (info != null) {
            lat = info.getLocation().latitude + "";
            lng = info.getLocation().longitude + "";
            address = info.getName();
            cityName = TextUtils.isEmpty(info.getCity()) ? info.getName() : info.getCity();
            mTvLocation.setText(TextUtils.isEmpty(info.getAddress()) ? info.getName() : info.getAddress());
        }
    }

    private int conceal = 0;//1是隐藏 0显示

    private void submitData() {
        if (!checkData()) {
            return;
        }
        // The switch is read at submit time, giving 1 to hide and 0 to show.
        conceal = mSwConceal.isChecked() ? 1 : 0;
        showProgress();
        Map<String, String> map = new HashMap<>();
        LogUtils.e(TAG, "imgUrlList:" + imgUrlList);
        // List.toString gives "[a, b]". Stripping spaces and brackets turns this into "a,b", the
        // comma-separated form sent as fileUrl.
        map.put("fileUrl", imgUrlList.toString().replaceAll(" ", "").replace("]", "").replace("[", ""));
        map.put("isImage", isImage + "");
        map.put("cityName", cityName);
        // Empty coordinates fall back to the values stored in ReturnUtil.
        map.put("lng", TextUtils.isEmpty(lng) ? String.valueOf(ReturnUtil.getMapLng(mContext)) : lng);
        map.put("lat", TextUtils.isEmpty(lat) ? String.valueOf(ReturnUtil.getMapLat(mContext)) : lat);
        map.put("address", TextUtils.isEmpty(address) ? ReturnUtil.getMapCity(mContext) : address);
        map.put("content", mEtContent.getText().toString());
        map.put("genderHid", String.valueOf(conceal));//是否隐藏
        OkGoBase.postHeadNetInfo(mContext, "https://tracks.example//app/dynamic/publishDynamic", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, "s:" + s);
                ReturnUtil.isOk(TrackReleaseActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        LogUtils.e(TAG, data);
                        dismissProgress();
                        // After a successful publish the screen closes. The toast tells the user
                        // the post is awaiting review.
                        ToastUtils.showShort("您的动态已经提交成功，等待审核中");
                        finish();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        // A failure message equal to "1047" is not shown as a toast. Any other
                        // message is.
                        if (!"1047".equals(msg)) {
                            showToast(msg);
                        }

                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network errors only dismiss the progress dialog. No message is shown here.
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }
}
