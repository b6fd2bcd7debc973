/*
 * Lets a user write a short post with a location and attach either up to six images or one video,
 * uploads the media to Alibaba Cloud OSS, then submits the post to a release endpoint. Picking
 * media runs through a storage and camera permission request, a popup that chooses images or
 * video, and PictureSelector, whose results come back in onActivityResult. Images are recompressed
 * with Luban and uploaded by postImg; a video gets a cached thumbnail, is compressed when large,
 * and is uploaded with its cover by postImgs, with the Handler chaining these steps by message
 * code. Uploaded URLs collect in imgUrlList and videoUrlList, which postRelease flattens into
 * comma-separated form fields. Uploads run on plain background threads that block on each OSS put,
 * and instance fields such as imgurls, destPath, comPressPath, image_url and urlName carry state
 * between steps.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gyf.immersionbar.ImmersionBar;
import com.iceteck.silicompressorr.VideoCompress;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.goddess.view.GoddessPopuwindow;
import com.velvetro.tmmd.ui.invitation.view.GridImageAdapter;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.FileSizeUtil;
import com.velvetro.tmmd.util.ImageUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen for composing and publishing a post; its state lives in instance fields shared by UI
 * callbacks, upload threads and the handler.
 */
public class GoddessDynamicActivity extends BaseActivity {

    /**
     * Grid of chosen images or the chosen video, laid out in three columns by initImagePicker.
     */
    @BindView(R.id.goddess_keep_release)
    RecyclerView goddessKeepRelease;
    @BindView(R.id.sw_goddess_keep_jinzhipinglun)
    Switch swGoddessKeepJinzhipinglun;
    @BindView(R.id.tv_goddess_keep_shuoming)
    TextView tvGoddessKeepShuoming;
    @BindView(R.id.tx_goddess_keep_num)
    TextView txGoddessKeepNum;
    @BindView(R.id.et_goddess_keep_content)
    EditText etGoddessKeepContent;
    @BindView(R.id.tv_goddess_keep_address)
    TextView tvGoddessKeepAddress;
    @BindView(R.id.tv_goddess_keep_release)
    TextView tvGoddessKeepRelease;
    /**
     * Request codes handed to PictureSelector.forResult and matched in onActivityResult: this one
     * for the image gallery, the next for the video gallery.
     */
    private static final int REQUEST_CODE_CHOOSE_PUTONG = 2531;
    private static final int REQUEST_CODE_CHOOSE_PUTONG_VIDEO = 593;
    private GridImageAdapter adapter;
    /**
     * Picked images; each image gallery result replaces this list, and Choice passes it back
     * through selectionMedia so earlier picks show as selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private int jinzhi = 2;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_goddess_dynamic;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // initImagePicker runs before init, so the adapter and its click handlers exist before any
        // text or address is shown.
        super.onCreateViewAfter(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initImagePicker();
        init();
    }

    /**
     * The add tile only starts the permission request; requestPhotoSuccess then decides between
     * the choice popup and reopening the picker.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            requestPhotoPermiss();
        }
    };

    @OnClick({R.id.img_goddess_dongtai_fanhui, R.id.tv_goddess_keep_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_goddess_dongtai_fanhui:
                finish();
                break;
            case R.id.tv_goddess_keep_release:
                // Publish checks, in order, that the address is not empty, that content was
                // entered and that an image or video was picked, stopping at the first failure
                // with a toast.
                if (TextUtils.isEmpty(tvGoddessKeepAddress.getText().toString())) {
                    showToast("地点不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etGoddessKeepContent.getText().toString())) {
                    showToast("请输入动态内容");
                    return;
                }
                // Passing needs either local selection list to be non-empty; the URL string sent
                // is whatever imgUrlList holds at this moment, e.g. "[u1, u2]", which postRelease
                // strips to "u1,u2".
                if (selectList.size() == 0 && puTongSelectList_ship.size() == 0) {
                    showToast("请上传图片");
                    return;
                } else {
                    postRelease(imgUrlList.toString());
                }
                break;
        }
    }

    /**
     * Fills the address, blocks line breaks, sets the fee note and enforces the 100-character
     * limit on the content.
     */
    private void init() {
        // The address defaults to the stored map city from ReturnUtil.
        tvGoddessKeepAddress.setText(ReturnUtil.getMapCity(this));
        etGoddessKeepContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Consumes Enter by returning true, so the content stays on one line and a toast
                // explains why.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    showToast("不可以换行");
                    return true;
                }
                return false;
            }
        });
        // Gender value 1 gets one fee note; every other value gets the other.
        if (ReturnUtil.getGender(this) == 1) {
            tvGoddessKeepShuoming.setText("会员免费，非会员需支付120浪花币");
        } else {
            tvGoddessKeepShuoming.setText("认证用户免费，非认证用户需支付500浪花币");
        }

        etGoddessKeepContent.addTextChangedListener(new TextWatcher() {
            // temp is the text as seen before each change; because the same Editable is passed in,
            // its length after the edit is what the limit check reads.
            private CharSequence temp;
            private int selectionStart ;
            private int selectionEnd ;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining count is 100 minus the current length, e.g. 87 typed characters show
                // 13 left.
                int number = 100 - editable.length();
                txGoddessKeepNum.setText("还剩" + number + "字");
                selectionStart = etGoddessKeepContent.getSelectionStart();
                selectionEnd = etGoddessKeepContent.getSelectionEnd();
                // Over 100 characters, one character before the cursor is deleted and the text is
                // reset; e.g. a 101st character typed at the end with the cursor at 101 removes
                // range 100..101, leaving 100, and the recursive watcher call then sees 100 and
                // does nothing.
                if (temp.length() > 100) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    etGoddessKeepContent.setText(editable);
                    etGoddessKeepContent.setSelection(temp.length());
                }
            }
        });
    }

    /**
     * Binds the grid adapter to selectList and wires add, preview and remove clicks.
     */
    public void initImagePicker() {
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        goddessKeepRelease.setLayoutManager(new GridLayoutManager(this, 3));
        goddessKeepRelease.setHasFixedSize(true);
        goddessKeepRelease.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int keyType) {
                // keyType 1 means preview: images open the gallery preview when PictureMimeType
                // reports type 1, and a picked video plays externally when it reports type 2.
                if (keyType == 1) {
                    if (selectList.size() > 0) {
                        int mediaType = PictureMimeType.getMimeType(selectList.get(position).getMimeType());
                        // Images are previewed only while selectList is non-empty; otherwise the
                        // video list is tried.
                        if (mediaType == 1) {
                            // 预览图片
                            PictureSelector.create(GoddessDynamicActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                        }
                    } else if (puTongSelectList_ship.size() > 0) {
                        LocalMedia media = puTongSelectList_ship.get(position);
                        int mediaType = PictureMimeType.getMimeType(media.getMimeType());
                        if (mediaType == 2) {
                            PictureSelector.create(GoddessDynamicActivity.this).externalPictureVideo(media.getPath());
                        }
                    }
                } else {
                    // Any other keyType removes the uploaded URL at the clicked position from both
                    // URL lists, keeping them aligned with grid positions.
                    if (!imgUrlList.isEmpty()) {
                        imgUrlList.remove(position);
                    }
                    if (!videoUrlList.isEmpty()) {
                        videoUrlList.remove(position);
                    }
                }
            }
        });
    }

    /**
     * Request code 291 links this request to the methods annotated with PermissionSuccess and
     * PermissionFail for 291.
     */
    private void requestPhotoPermiss() {
        PermissionGen.with(this).addRequestCode(291).permissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").request();
    }

    /**
     * Image-or-video choice popup, created anew by each showPopu call.
     */
    GoddessPopuwindow mPopu;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to PermissionGen is what dispatches the result to the annotated 291 methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * With no images chosen the popup is shown; otherwise the picker reopens in the mode stored in
     * is. Only selectList is checked, so after a video pick the popup appears again.
     */
    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        if (selectList.size() <= 0) {
            showPopu();
        } else {
            Choice(is);
        }
    }

    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        openPopupWindowshezhi(goddessKeepRelease);
    }

    /**
     * Tag 0 picks images, 1 picks video and 4 cancels and clears the stored mode; other tags are
     * ignored. The screen is dimmed to 0.5 while the popup shows.
     */
    public void showPopu() {
        mPopu = new GoddessPopuwindow(this, new GoddessPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int tag) {
                if (tag == 0) {
                    is = "tu";
                    Choice(is);
                    mPopu.dismiss();
                } else if (tag == 1) {
                    is = "shi";
                    Choice(is);
                    mPopu.dismiss();
                } else if (tag == 4) {
                    is = "";
                    mPopu.dismiss(); // 取消
                }
            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // closePopu reads mPopu, so it must run after mPopu is assigned above.
        closePopu();
        mPopu.showAtLocation(goddessKeepRelease, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(this, 0.5f);
    }

    /**
     * Picker mode: "tu" for images, "shi" for video, empty for none; requestPhotoSuccess reuses
     * it.
     */
    String is = "";

    /**
     * Sets the adapter limit and opens the gallery: images allow 6 with compression, video allows
     * 1 with the camera button and videoQuality 0. Any other tag opens nothing.
     */
    private void Choice(String tag) {
        if ("tu".equals(tag)) {
            adapter.setSelectMax(6);
            PictureSelector.create(GoddessDynamicActivity.this)
                    .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(6)// 最大图片选择数量 int
                    .previewImage(true)// 是否可预览图片 true or false
                    .compress(true)// 是否压缩 true or false
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(50)// 小于50kb的图片不压缩
                    .forResult(REQUEST_CODE_CHOOSE_PUTONG);//结果回调onActivityResult code
        } else if ("shi".equals(tag)) {
            adapter.setSelectMax(1);
            PictureSelector.create(GoddessDynamicActivity.this)
                    .openGallery(PictureMimeType.ofVideo()).imageEngine(GlideEngine.createGlideEngine())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .compress(true)// 是否压缩 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .selectionMedia(selectList)// 是否传入已选图片
                    .videoQuality(0)
                    .minimumCompressSize(50)// 小于50kb的图片不压缩
                    .forResult(REQUEST_CODE_CHOOSE_PUTONG_VIDEO);//结果回调onActivityResult code
        }
    }

    /**
     * Restores full background alpha whenever the choice popup is dismissed.
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(GoddessDynamicActivity.this, 1.0f);
            }
        });
    }

    /**
     * Permission settings popup, kept so a second denial does not stack another one.
     */
    private PopupWindow popupWindow_shezhi;

    private void openPopupWindowshezhi(View view) {
        // Returns early while the popup is already showing.
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_shezhi = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets taps outside the popup
        // dismiss it.
        popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shezhi.setFocusable(true);
        popupWindow_shezhi.setOutsideTouchable(true);
        popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
        popupWindow_shezhi.showAtLocation(view, Gravity.CENTER, 0, -20);
        // Dismissing by any route restores the background alpha set to 0.5 below.
        popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
                popupWindow_shezhi.dismiss();
            }
        });
        setOnPopupViewClickshezhi(contentView);
        setBackgroundAlpha(0.5f);
    }

    private TextView tv_chakanshezhi_mingzi, tv_chakanshezhi_jihui, tv_chakanshezhi_quxiao, tv_chakanshezhi_shiyong;

    /**
     * Reuses the layout's view ids and sets the permission prompt texts; the confirm button opens
     * the app settings page through NetUtil.toSelfSetting and both buttons restore alpha and
     * dismiss.
     */
    private void setOnPopupViewClickshezhi(View contentView) {
        tv_chakanshezhi_mingzi = (TextView) contentView.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = (TextView) contentView.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = (TextView) contentView.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = (TextView) contentView.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanshezhi_jihui.setText("暂无权限,是否去开启");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));

        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtil.toSelfSetting(GoddessDynamicActivity.this);
                setBackgroundAlpha(1);
                popupWindow_shezhi.dismiss();
            }
        });
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1);
                popupWindow_shezhi.dismiss();
            }
        });
    }

    /**
     * Luban outputs for the current image pick; its size is compared with selectList to detect
     * that every image has finished.
     */
    List<LocalMedia> yapuList = new ArrayList<>();
    /**
     * Picked video, at most one item since the video picker limits selection to 1.
     */
    private List<LocalMedia> puTongSelectList_ship = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks only reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For each picked video a MINI_KIND thumbnail is saved to the cache and imgurls
                // holds the last saved path; message 5 then starts the size check and compression
                // on the handler.
                case REQUEST_CODE_CHOOSE_PUTONG_VIDEO:
                    showProgress();
                    puTongSelectList_ship = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia bean : puTongSelectList_ship) {
                        Bitmap videoThumbnail = ImageUtil.createVideoThumbnail(bean.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                        File imgFile = saveBitmapFile(videoThumbnail);
                        imgurls = imgFile.getPath();
                    }
                    handler.sendEmptyMessage(5);
                    break;
                case REQUEST_CODE_CHOOSE_PUTONG:
                    // A new image pick clears the compressed list and both URL lists, so earlier
                    // image and video uploads are dropped before the new images upload.
                    yapuList.clear();
                    imgUrlList.clear();
                    videoUrlList.clear();
                    /*上传图片*/
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // Each image's compressed path goes through Luban; the callbacks may
                        // finish in any order, so yapuList order need not match selectList.
                        Luban.with(this)
                                .load(selectList.get(i).getCompressPath())   //传入要压缩的图片
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setCompressPath(file.getAbsolutePath());
                                        yapuList.add(localMedia);
                                        // postImg runs only when the number of finished files
                                        // equals the number of picked images.
                                        if (yapuList.size() == selectList.size()) {
                                            postImg(yapuList);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                }).launch();    //启动压缩
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cached thumbnail of the picked video; case 6 compresses it as the cover, and it is deleted
     * after upload or when the video is too large.
     */
    String imgurls;

    /**
     * Writes the bitmap as JPEG at quality 100 into the cache dir, named from DateUtil.getTime13()
     * plus ".jpg". An IOException is only printed and the File is still returned.
     */
    public File saveBitmapFile(Bitmap bitmap) {
        File file = new File(getCacheDir(), DateUtil.getTime13() + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Public URLs from OSS uploads; postRelease sends imgUrlList as imgUrl and videoUrlList as
     * fileUrl when the latter is not empty.
     */
    private List<String> imgUrlList = new ArrayList<>();
    private List<String> videoUrlList = new ArrayList<>();

    /*上传图片*/
    private void postImg(List<LocalMedia> yapuList) {
        final List<File> fileLicense = new ArrayList<>();
        final HashMap<String, String> map = new HashMap<>();
        for (LocalMedia bean : yapuList) {
            File imagePath = new File(bean.getCompressPath());
            fileLicense.add(imagePath);
        }
        // An empty list shows a toast and makes no request.
        if (fileLicense.size() == 0) {
            showToast("请选择图片");
            return;
        }
        showProgress();
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessDynamicActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        /*图片*/
                        final OssInfo ossInfo = ReturnUtil.gsonFromJson(s, OssInfo.class);
                        // upload_file blocks until each put finishes, so the uploads run off the
                        // main thread and in file order.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    /*上传图片*/
                                    imgUrlList.add(upload_file(ossInfo, fileLicense.get(i).getPath(), "diary", "ss-pub"));
                                    // upload_file returns null on failure; one null clears the
                                    // whole list and stops, so no partial set of URLs remains.
                                    if (imgUrlList.contains(null)) {
                                        imgUrlList.clear();
                                        dismissProgress();
                                        return;
                                    }
                                    // With three files, message 0 is sent right after the third
                                    // URL is added.
                                    if (imgUrlList.size() == fileLicense.size()) {
                                        /*图片*/
                                        handler.sendEmptyMessage(0);
                                        dismissProgress();
                                    }
                                }
                            }
                        });
                        thread.start();
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                    }
                });
            }
        });
    }

    /**
     * Shared between upload_file and its OSS callback: urlName is the object key and image_url the
     * resulting public URL.
     */
    String image_url;
    String urlName;

    /*上传阿里云*/
    private String upload_file(final OssInfo ossInfo, final String path, String float_an_time, final String bucketName) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(getApplicationContext(), com.velvetro.tmmd.base.ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);
        urlName = float_an_time + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + DateUtil.getFileNameWithSuffix(path);
        PutObjectRequest put = new PutObjectRequest(bucketName, urlName, path);
        // Reset first so a failed put returns null rather than the previous upload's URL.
        image_url = null;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Bucket "ss-pub" maps to one public URL prefix; any other bucket maps to the
                // other prefix.
                if (bucketName.equals("ss-pub")) {
                    image_url = "https://os-pub.media.example/" + urlName;
                } else {
                    image_url = "https://os-pri.media.example/" + urlName;
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
            }
        }).waitUntilFinished();
        return image_url;
    }

    /**
     * On API 24 and above the first entry of the locale list is used, below that the legacy single
     * locale; it formats the compressed video's timestamp.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getSystemLocale(config)
                : getSystemLocaleLegacy(config);
    }

    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Public Downloads directory, where compressed videos are written; destPath is that output and
     * comPressPath the video actually uploaded, original or compressed.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    String destPath;
    String comPressPath;

    /**
     * Background callbacks post codes here so each next step runs on the handler's thread: 0 and 1
     * refresh the grid with images or video, 5 checks size and compresses the video, 6 compresses
     * the cover and uploads, 10 and 11 report video failures and 16 hides progress.
     */
    Handler handler = new Handler() {

        /**
         * Handle system message and modify UI elements
         */
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    adapter.setList(puTongSelectList_ship);
                    adapter.notifyDataSetChanged();
                    break;
                case 5:
                    /*压缩视频*/
                    showProgress();
                    // When FileSizeUtil reports a size below 1.5 for unit 3, the original video is
                    // uploaded without compression.
                    if (FileSizeUtil.getFileOrFilesSize(puTongSelectList_ship.get(0).getPath(), 3) < 1.5) {
                        comPressPath = puTongSelectList_ship.get(0).getPath();
                        handler.sendEmptyMessage(6);
                    } else {
                        // Output name is "VID_" plus a yyyyMMdd_HHmmss timestamp in the current
                        // locale, under Downloads.
                        destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
                        VideoCompress.compressVideoMedium(puTongSelectList_ship.get(0).getPath(), destPath, new VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess() {
                                if (!TextUtils.isEmpty(destPath)) {
                                    dismissProgress();
                                    // The compressed file must report under 5 in the same unit;
                                    // otherwise the compressed video and the cover thumbnail are
                                    // deleted and message 10 asks the user to retry.
                                    if (FileSizeUtil.getFileOrFilesSize(destPath, 3) < 5) {
                                        comPressPath = destPath;
                                        handler.sendEmptyMessage(6);
                                    } else {
                                        deleteLocal(new File(destPath));
                                        deleteLocal(new File(imgurls));
                                        handler.sendEmptyMessage(10);
                                    }
                                } else {
                                    // An empty destPath after compression, or a compression
                                    // failure, leads to message 11, which toasts and hides
                                    // progress.
                                    handler.sendEmptyMessage(11);
                                }
                            }

                            @Override
                            public void onFail() {
                                handler.sendEmptyMessage(11);
                            }

                            @Override
                            public void onProgress(float percent) {
                            }
                        });
                    }
                    break;
                case 6:
                    // Compresses the cover thumbnail, then uploads it with comPressPath using
                    // status 804, the only status postImgs uploads for.
                    Luban.with(GoddessDynamicActivity.this)
                            .load(imgurls)   //传入要压缩的图片
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    postImgs(file.getAbsolutePath(), comPressPath, 804);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();    //启动压缩
                    break;
                case 10:
                    showToast("视频太大了,请重试");
                    break;
                case 11:
                    showToast("视频压缩失败,请重试");
                    dismissProgress();
                    break;
                case 16:
                    dismissProgress();
                    break;
            }
        }
    };

    /*上传视频和封面*/
    private void postImgs(final String imgPath, String videoPath, final int statu) {
        showProgress();
        final List<File> fileLicense = new ArrayList<>();
        final HashMap<String, String> map = new HashMap<>();
        final File imagePath = new File(imgPath);
        final File videoPaths;

        if (videoPath != null) {
            videoPaths = new File(videoPath);
            fileLicense.add(videoPaths);
        }
        fileLicense.add(imagePath);
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessDynamicActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        final OssInfo ossInfo = ReturnUtil.gsonFromJson(s, OssInfo.class);
                        final List<String> urlList = new ArrayList<>();
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (statu == 804) {
                                    /*上传视频*/
                                    urlList.add(upload_file(ossInfo, fileLicense.get(0).getPath(), "photo", "ss-pub"));
                                    /*上传封面*/
                                    urlList.add(upload_file(ossInfo, fileLicense.get(1).getPath(), "photo", "ss-pub"));
                                }
                                // A null URL means an upload failed, so progress is hidden and
                                // nothing is recorded.
                                if (urlList.contains(null)) {
                                    dismissProgress();
                                    return;
                                }
                                if (urlList.size() == fileLicense.size()) {
                                    if (statu == 804) {
                                        // urlList.toString() gives "[u0, u1]", which becomes
                                        // "u0,u1" and splits into u0, the first upload, added to
                                        // imgUrlList and u1, the second upload, added to
                                        // videoUrlList.
                                        String[] split = urlList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").split(",");
                                        imgUrlList.add(split[0]);
                                        videoUrlList.add(split[1]);
                                        handler.sendEmptyMessage(1);
                                        /*删除视频封面*/
                                        deleteLocal(new File(imgurls));
                                        /*删除压缩后的视频封面*/
                                        deleteLocal(new File(imgPath));
                                        // Clearing destPath after deleting the compressed video
                                        // leaves the empty check false for later uploads until a
                                        // new compression sets it.
                                        if (!TextUtils.isEmpty(destPath)) {
                                            /*删除压缩后的视频*/
                                            deleteLocal(new File(destPath));
                                            destPath = "";
                                        }
                                    }
                                    // Progress is hidden via the handler once every URL has
                                    // arrived.
                                    handler.sendEmptyMessage(16);
                                }
                            }
                        });
                        thread.start();
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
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
     * Deletes a file, or a directory after recursively deleting its entries. Returns true when the
     * path existed, whether or not the deletes succeeded, and false otherwise.
     */
    public boolean deleteLocal(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteLocal(files[i]);
                }
            }
            file.delete();
            return true;
        } else {
            return false;
        }
    }

    /*发布接口*/
    private void postRelease(String imgurls) {
        HashMap map = new HashMap<>();
        showProgress();
        map.put("address", tvGoddessKeepAddress.getText().toString());
        map.put("content", etGoddessKeepContent.getText().toString());
        map.put("soType", 0);
        map.put("lng", ReturnUtil.getMapLng(this) + "");
        map.put("lat", ReturnUtil.getMapLat(this) + "");
        map.put("sameGender", 0);
        map.put("banEvaluate", 2);
        map.put("imgUrl", imgurls.replaceAll(" ", "").replace("]", "").replace("[", ""));
        // fileUrl is only sent when a video URL exists.
        if (!videoUrlList.isEmpty()) {
            map.put("fileUrl", videoUrlList.toString().replaceAll(" ", "").replace("]", "").replace("[", ""));
        }
        HttpClient.postStr(this, "https://203.0.113.10:81/app/diary/release", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // On success the button is re-enabled, a BeanImageDelete event is posted on the
                // default EventBus and the screen closes.
                ReturnUtil.isOk(GoddessDynamicActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        tvGoddessKeepRelease.setEnabled(true);
                        dismissProgress();
                        showToast("发布成功");
                        EventBus.getDefault().post(new BeanImageDelete("女神发动态", "女神发动态"));
                        finish();
                    }

                    @Override
                    protected void onFailure(String s) {
                        tvGoddessKeepRelease.setEnabled(true);
                        dismissProgress();
                        // A failure message equal to "1047" is not shown; any other message is
                        // shown as a toast.
                        if (!"1047".equals(s)) {
                            showToast(s);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                tvGoddessKeepRelease.setEnabled(true);
                dismissProgress();
            }
        });
    }
}
