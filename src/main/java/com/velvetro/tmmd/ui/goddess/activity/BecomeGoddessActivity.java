/*
 * Lets the user build a list of tag rows, each with a name, a detail text and attached pictures or
 * videos, and optionally set a cover image and add pictures or videos to an album, then submits
 * every row to the server. Picked media come back through onActivityResult. Images are
 * recompressed with Luban, and large videos are shrunk with VideoCompress. Each step hands the
 * next one its work through numbered Handler messages, and upload_file puts files into OSS using
 * temporary credentials fetched just before. The resulting URLs are either posted to server
 * endpoints or written into listBeans. Fields such as positionas, selectListBean, urlList,
 * fileLicense and destPath carry state between these asynchronous steps, so each step depends on
 * the previous one having set them.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.Manifest;
import android.annotation.TargetApi;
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
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.iceteck.silicompressorr.VideoCompress;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.UpPopuwindow;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.goddess.model.BecomeGoddessAuthentionImgInfo;
import com.velvetro.tmmd.ui.goddess.model.BecomeList;
import com.velvetro.tmmd.ui.goddess.view.BecomeGoddessAuthenticationAdapter;
import com.velvetro.tmmd.ui.goddess.view.ChoicePopuwindow;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MyCenterInfo;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.view.EditingPersinalAlbumAdapter;
import com.velvetro.tmmd.ui.mycenter.view.ImageVideoDialogFragment;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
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
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The intent extra "type" selects one of two modes: "renzheng" shows the cover and album sections
 * and requires a cover before submitting, and "tianjia" hides them. EventBus is registered in
 * onCreateViewAfter and unregistered in onDestroy.
 */
public class BecomeGoddessActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_left_icon)
    ImageView imgToolbarLeftIcon;
    @BindView(R.id.img_become_fengmian)
    CustomRoundAngleImageView imgBecomeFengmian;
    @BindView(R.id.tv_become_zhaopian)
    TextView tvBecomeZhaopian;
    @BindView(R.id.tv_become_shiping)
    TextView tvBecomeShiping;
    /**
     * Holds the tag rows. It is also the anchor view for the bottom chooser popups shown by
     * ChoiceshowPopu, showPopu and showPopu_ship.
     */
    @BindView(R.id.rl_become_biaoqianrenzheng)
    RecyclerView rlBecomeBiaoqianrenzheng;//标签认证

    /**
     * Filled by postBeautyList from the server response. Its data is handed to the tag adapter
     * when that adapter is created.
     */
    BecomeList becomeList;
    @BindView(R.id.ll_become_tianjia)
    LinearLayout llBecomeTianjia;
    @BindView(R.id.imt_become_tijiao)
    ImageView imtBecomeTijiao;//认证数据提交
    @BindView(R.id.img_shangchuangfenmian)
    ImageView imgShangchuangfenmian;//上传封面
    @BindView(R.id.rv_become_zhaopian)
    RecyclerView rvBecomeZhaopian;//相册
    @BindView(R.id.view_fenggei)
    View viewFenggei;
    @BindView(R.id.view_fenggei2)
    View viewFenggei2;
    @BindView(R.id.tv_become_shuoming)
    TextView tvBecomeShuoming;//说明
    @BindView(R.id.rl_become_zhaopian)
    RelativeLayout rlBecomeZhaopian;//相册
    @BindView(R.id.tv_become_jieshi2)
    TextView tvBecomeJieshi2;//图片说明介绍
    @BindView(R.id.tv_become_jieshi)
    TextView tvBecomeJieshi;//说明介绍
    @BindView(R.id.tv_my_center_name)
    TextView tvMyCenterName;//标题
    /**
     * Read by onViewClicked to pick the submit rules, and by postauthBeauty to decide whether to
     * post the closing event. If the extra is missing or empty, the screen finishes at once.
     */
    private String type;
    /**
     * Assigned by postImgduozhang and read on its upload thread. postImgs uses its own local copy
     * instead.
     */
    OssInfo ossInfo;
    /**
     * The album-upload collector. upload_file's success callback appends every URL to it whenever
     * it is non-null, and handler cases 20 and 21 post its contents.
     */
    List<String> urlList;
    /**
     * Set by upload_file before the request starts and read in the request's success callback to
     * build the returned URL. Concurrent uploads would therefore share it.
     */
    String urlName;
    /**
     * 权限设置的
     */
    private TextView tv_chakanshezhi_mingzi;
    private TextView tv_chakanshezhi_jihui;
    private TextView tv_chakanshezhi_quxiao;
    private TextView tv_chakanshezhi_shiyong;
    private PopupWindow popupWindow_shezhi;
    /**
     * Reset to null before each upload and set only in the success callback. Because upload_file
     * returns this value after waiting, null means the upload failed.
     */
    String image_url;
    /**
     * URL of the latest tag picture. It is written on postImgs' upload thread for type 328 and
     * read by handler case 33.
     */
    String renzhengurl;
    /**
     * Path of the album video to upload in the flow started by picker code 36. It is either the
     * picked file or the compressed copy, and handler case 8 passes it to postImgs as the second
     * file.
     */
    String comPressPaths;
    /**
     * Despite its name, this holds the path of the thumbnail JPEG saved for a tag video (picker
     * code 298). Case 23 compresses that thumbnail, and postImgs deletes it after upload.
     */
    String videoUrl;
    /**
     * Path of the album video to upload in the flow started by REQUEST_CODE_CHOOSE_PUTONG_VIDEO.
     * It is either the original file or the compressed copy, and case 6 reads it.
     */
    String comPressPath;
    /**
     * Path of the tag video to upload, set by case 22 to either the original file or the
     * compressed copy. Case 23 passes it to postImgs as the first file.
     */
    String comvideoPressPath;
    /**
     * Output file of the latest VideoCompress run. It is shared by all three video flows, and
     * postImgs deletes the file and blanks the field after a successful upload.
     */
    String destPath;
    /**
     * Index of the tag row whose add-media button was last pressed. Handler case 33 and the type
     * 329 branch of postImgs write their results into listBeans at this index.
     */
    private int positionas;
    private  int positionas2;

    /**
     * Null until postPersonalInfo succeeds. showPopu and toDelete read it, so they depend on that
     * request having finished.
     */
    private MyCenterInfo mMyCenterInfo;
    /**
     * Rebuilt by postImgduozhang. upload_file compares urlList's size against it to decide when a
     * batch is complete.
     */
    List<File> fileLicense;

    //添加标签个数
    private int addLab = 1;
    private EditingPersinalAlbumAdapter mAlbumAdapter;//相册适配器
    /**
     * Result of picker request 298. Handler case 22 reads only element 0.
     */
    private List<LocalMedia> ChoicevideoSelectList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_become_goddess;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Registering happens before anything else. The subscriber toDelete is sticky, so a
        // pending BeanImageDelete is delivered to it on the main thread right at registration.
        EventBus.getDefault().register(this);
        super.onCreateViewAfter(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The tag adapter is created only inside this request's success callback. Until it
        // arrives, mBecomeGoddessAuthenticationAdapter is null.
        postBeautyList();

    }

    @Override
    protected void onReceiveRequestIntent(Intent i) {
        super.onReceiveRequestIntent(i);
        type = i.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if ("renzheng".equals(type)) {
                tvMyCenterName.setText("成为女神");
                tvBecomeShuoming.setVisibility(View.VISIBLE);
                imgBecomeFengmian.setVisibility(View.VISIBLE);
                imgShangchuangfenmian.setVisibility(View.VISIBLE);
                rlBecomeZhaopian.setVisibility(View.VISIBLE);
                rvBecomeZhaopian.setVisibility(View.VISIBLE);
                tvBecomeJieshi2.setVisibility(View.VISIBLE);
                viewFenggei2.setVisibility(View.VISIBLE);

                // The album and personal info load only in "renzheng" mode. In "tianjia" mode
                // mMyCenterInfo stays null.
                postPersonalInfo();
            } else if ("tianjia".equals(type)) {
                tvMyCenterName.setText("添加标签");
                tvBecomeShuoming.setVisibility(View.GONE);
                imgBecomeFengmian.setVisibility(View.GONE);
                imgShangchuangfenmian.setVisibility(View.GONE);
                rlBecomeZhaopian.setVisibility(View.GONE);
                rvBecomeZhaopian.setVisibility(View.GONE);
                tvBecomeJieshi2.setVisibility(View.GONE);
                viewFenggei2.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    ChoicePopuwindow ChoicePopu;

    /**
     * Bottom chooser for one tag row's media. Index 0 opens a single-image gallery with request
     * 299, index 1 a single-video gallery with request 298, and index 4 just closes the popup. The
     * results are routed by onActivityResult to the row stored in positionas, so the adapter click
     * must set positionas first.
     */
    public void ChoiceshowPopu() {
        ChoicePopu = new ChoicePopuwindow(this, new ChoicePopuwindow.OnClickListener() {
            @Override
            public void onClick(View v, int index) {

                if (index == 0) {
                    PictureSelector.create(BecomeGoddessActivity.this)
                            .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .previewImage(true)
                            .compress(true)
                            .enableCrop(false)
                            .isCamera(true)
                            .rotateEnabled(false)
                            .withAspectRatio(1, 1)
                            .minimumCompressSize(50)
                            .forResult(299);
                    ChoicePopu.dismiss();
                } else if (index == 1) {
                    PictureSelector.create(BecomeGoddessActivity.this)
                            .openGallery(PictureMimeType.ofVideo()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .previewImage(true)
                            .compress(true)
                            .enableCrop(false)
                            .isCamera(true)
                            .rotateEnabled(false)
                            .withAspectRatio(1, 1)
                            .minimumCompressSize(50)
                            .forResult(298);
                    ChoicePopu.dismiss();
                } else if (index == 4) {
                    ChoicePopu.dismiss();
                }
            }
        });
        ChoicePopu.setAnimationStyle(R.style.AnimFade);
        // The dismiss listener has to be attached before the popup is shown. Otherwise the 0.5
        // background dimming applied below would never be undone.
        ChoicePopuclosePopu();

        ChoicePopu.showAtLocation(rlBecomeBiaoqianrenzheng, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(this, 0.5f);
    }

    /**
     * Puts the window alpha back to 1 whenever the chooser closes, whether it closes through a
     * button or an outside touch.
     */
    public void ChoicePopuclosePopu() {
        ChoicePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(BecomeGoddessActivity.this, 1f);
            }
        });
    }

    private List<String> selectListBean;
    private List<String> selectListVideoBean;

    private List<String> list = new ArrayList<>();

    /**
     * The loop runs once, for i = 0, so the result is a one-element list holding "0". This list is
     * shared with the tag adapter and is what the add-tag limit check measures.
     */
    protected ArrayList<String> initData() {
        ArrayList<String> mDatas = new ArrayList<String>();
        for (int i = 0; i < 1; i++) {
            mDatas.add("" + i);
        }
        return mDatas;
    }

    /**
     * One entry per tag row. Position i lines up with the adapter's brands() and types() lists
     * during submit, and with positionas during uploads.
     */
    List<BecomeGoddessAuthentionImgInfo.ListBean> listBeans = new ArrayList<>();
    private BecomeGoddessAuthenticationAdapter mBecomeGoddessAuthenticationAdapter;
    UpPopuwindow mPopu;
    UpPopuwindow mPopu_ship;

    @OnClick({R.id.img_become_fengmian, R.id.img_goddess_fanhui, R.id.ll_become_tianjia, R.id.imt_become_tijiao, R.id.tv_become_zhaopian, R.id.tv_become_shiping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_goddess_fanhui:
                finish();
                break;
            case R.id.ll_become_tianjia:
                //添加标签
                if (list.size() < 4) {
                    addLab++;
                    BecomeGoddessAuthentionImgInfo.ListBean listBean = new BecomeGoddessAuthentionImgInfo.ListBean();
                    listBean.setName("标签名字  --> " + addLab);
                    listBean.setContent("标签内容  --> " + addLab);
                    listBeans.add(listBean);
                    // The RecyclerView is notified of the new row first, and only after that does
                    // the adapter receive addData.
                    rlBecomeBiaoqianrenzheng.getAdapter().notifyDataSetChanged();
                    mBecomeGoddessAuthenticationAdapter.addData(list.size());
                } else {
                    showToast("最多添加4个标签");
                }
                break;
            case R.id.img_become_fengmian:
                //封面图
                requestPhotoPermiss();
                break;
            case R.id.imt_become_tijiao:
                // In "renzheng" mode, submitting requires isfengmian, which onActivityResult sets
                // once the cropped-image picker returns RESULT_OK.
                if ("renzheng".equals(type)) {
                    if (isfengmian) {
                        showProgress();
                        // Resets the success counter so that postauthBeauty counts only the
                        // responses belonging to this submit.
                        authAccepted = 0;
                        for (int i = 0; i < listBeans.size(); i++) {
                            // Validation runs inside the same loop that sends requests. If rows 0
                            // and 1 are filled and row 2 has an empty name, rows 0 and 1 have
                            // already been posted when the toast appears.
                            if (TextUtils.isEmpty(mBecomeGoddessAuthenticationAdapter.brands().get(i)) || TextUtils.isEmpty(mBecomeGoddessAuthenticationAdapter.types().get(i))) {
                                dismissProgress();
                                showToast("标签名称,标签简述为必填项");
                                return;
                            }
                            /** 一个参数都有，二个参数都可以*/
                            if (listBeans.get(i).getUrl() != null && listBeans.get(i).getVideoUrl() != null) {
                                postauthBeauty(i, mBecomeGoddessAuthenticationAdapter.brands().get(i), mBecomeGoddessAuthenticationAdapter.types().get(i), listBeans.get(i).getUrl().toString(), listBeans.get(i).getVideoUrl());
                            } else if (listBeans.get(i).getUrl() == null && listBeans.get(i).getVideoUrl() != null) {
                                postauthBeauty(i, mBecomeGoddessAuthenticationAdapter.brands().get(i), mBecomeGoddessAuthenticationAdapter.types().get(i), "", listBeans.get(i).getVideoUrl());
                            } else if (listBeans.get(i).getUrl() != null && listBeans.get(i).getVideoUrl() == null) {
                                postauthBeauty(i, mBecomeGoddessAuthenticationAdapter.brands().get(i), mBecomeGoddessAuthenticationAdapter.types().get(i), listBeans.get(i).getUrl().toString(), null);
                            } else {
                                postauthBeauty(i, mBecomeGoddessAuthenticationAdapter.brands().get(i), mBecomeGoddessAuthenticationAdapter.types().get(i), "", null);
                            }
                        }
                    } else {
                        showToast("请选择封面图");
                    }
                } else if ("tianjia".equals(type)) {
                    // "tianjia" mode has no cover requirement. Otherwise it follows the same
                    // per-row validation and posting as the branch above.
                    showProgress();
                    authAccepted = 0;
                    //不添加封面  点击提交的时候
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (TextUtils.isEmpty(mBecomeGoddessAuthenticationAdapter.brands().get(i)) || TextUtils.isEmpty(mBecomeGoddessAuthenticationAdapter.types().get(i))) {
                            dismissProgress();
                            showToast("标签名称,标签简述为必填项");
                            return;
                        }
                        /** 一个参数都有，二个参数都可以*/
                        if (listBeans.get(i).getUrl() != null && listBeans.get(i).getVideoUrl() != null) {
                            postauthBeauty(i, mBecomeGoddessAuthenticationAdapter.brands().get(i), mBecomeGoddessAuthenticationAdapter.types().get(i), listBeans.get(i).getUrl().toString(), listBeans.get(i).getVideoUrl());
                        } else if (listBeans.get(i).getUrl() == null && listBeans.get(i).getVideoUrl() != null) {
                            postauthBeauty(i, mBecomeGoddessAuthenticationAdapter.brands().get(i), mBecomeGoddessAuthenticationAdapter.types().get(i), "", listBeans.get(i).getVideoUrl());
                        } else if (listBeans.get(i).getUrl() != null && listBeans.get(i).getVideoUrl() == null) {
                            postauthBeauty(i, mBecomeGoddessAuthenticationAdapter.brands().get(i), mBecomeGoddessAuthenticationAdapter.types().get(i), listBeans.get(i).getUrl().toString(), null);
                        } else {
                            postauthBeauty(i, mBecomeGoddessAuthenticationAdapter.brands().get(i), mBecomeGoddessAuthenticationAdapter.types().get(i), "", null);
                        }
                    }

                }
                break;
            case R.id.tv_become_zhaopian:
                showPopu();
                break;
            case R.id.tv_become_shiping:
                showPopu_ship();
                break;
        }
    }

    /**
     * Video chooser for the album. Option 0 returns on REQUEST_CODE_CHOOSE_YUEHOU_VIDEO and option
     * 1 on REQUEST_CODE_CHOOSE_PUTONG_VIDEO. The two flows end in postAddalbun with snapchat
     * values 1 and 2 respectively.
     */
    public void showPopu_ship() {
        mPopu_ship = new UpPopuwindow(this, new UpPopuwindow.OnClickListener() {
            @Override
            public void onClick(View v, int index) {
                if (index == 0) {
                    //极速
                    PictureSelector.create(BecomeGoddessActivity.this)
                            .openGallery(PictureMimeType.ofVideo()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .previewImage(true)
                            .previewVideo(true)
                            .compress(true)
                            .isCamera(true)
                            .minimumCompressSize(50)
                            .videoQuality(0)
                            .forResult(REQUEST_CODE_CHOOSE_YUEHOU_VIDEO);
                    mPopu_ship.dismiss();
                } else if (index == 1) {
                    //普通
                    PictureSelector.create(BecomeGoddessActivity.this)
                            .openGallery(PictureMimeType.ofVideo()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .previewImage(true)
                            .previewVideo(true)
                            .compress(true)
                            .isCamera(true)
                            .videoQuality(0)
                            .minimumCompressSize(50)
                            .forResult(REQUEST_CODE_CHOOSE_PUTONG_VIDEO);
                    mPopu_ship.dismiss();
                } else if (index == 4) {
                    mPopu_ship.dismiss();
                }
            }
        });
        mPopu_ship.setAnimationStyle(R.style.AnimFade);
        closePopu_ship();
        mPopu_ship.showAtLocation(rlBecomeBiaoqianrenzheng, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(this, 0.5f);
    }

    public void closePopu_ship() {
        mPopu_ship.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(BecomeGoddessActivity.this, 1f);
            }
        });
    }

    //显示popuwindow
    public void showPopu() {
        mPopu = new UpPopuwindow(this, new UpPopuwindow.OnClickListener() {
            @Override
            public void onClick(View v, int index) {
                if (index == 0) {
                    //极速
                    PictureSelector.create(BecomeGoddessActivity.this)
                            .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(20 - mMyCenterInfo.getData().getUserAlbums().size())
                            .previewImage(true)
                            .previewVideo(true)
                            .compress(true)
                            .isCamera(true)
                            .minimumCompressSize(50)
                            .forResult(REQUEST_CODE_CHOOSE_YUEHOU);
                    mPopu.dismiss();
                } else if (index == 1) {
                    //普通
                    PictureSelector.create(BecomeGoddessActivity.this)
                            .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(20 - mMyCenterInfo.getData().getUserAlbums().size())
                            .previewImage(true)
                            .previewVideo(true)
                            .compress(true)
                            .isCamera(true)
                            .minimumCompressSize(50)
                            .forResult(REQUEST_CODE_CHOOSE_PUTONG);
                    mPopu.dismiss();
                } else if (index == 4) {
                    mPopu.dismiss();
                }
            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        closePopu();
        mPopu.showAtLocation(rlBecomeBiaoqianrenzheng, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(this, 0.5f);
    }

    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(BecomeGoddessActivity.this, 1f);
            }
        });
    }

    private void requestPhotoPermiss() {
        // Request code 355 ties this request to the methods annotated with @PermissionSuccess and
        // @PermissionFail for 355.
        PermissionGen.with(this)
                .addRequestCode(355)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionGen. Without this call the annotated success and fail
        // methods never run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 355)
    public void requestPhotoSuccess() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .previewImage(true)
                .compress(true)
                .enableCrop(true)
                .isCamera(true)
                .showCropGrid(true)
                .freeStyleCropEnabled(true)
                .rotateEnabled(false)
                .withAspectRatio(1, 1)
                .cropCompressQuality(50)
                .minimumCompressSize(50)
                .forResult(REQUEST_CODE_CHOOSE);
    }


    @PermissionFail(requestCode = 355)
    public void requestPhotoFail() {
        // When permission is refused, shows the settings prompt anchored on the cover view.
        openPopupWindowshezhi(imgBecomeFengmian);
    }

    private void openPopupWindowshezhi(View view) {
        // Returns early so that a second refusal cannot stack another prompt over one already
        // showing.
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        }
        View view1 = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_shezhi = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the popup together with
        // setOutsideTouchable.
        popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shezhi.setFocusable(true);
        popupWindow_shezhi.setOutsideTouchable(true);
        popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);        //在屏幕的中间显示PopupWindow
        popupWindow_shezhi.showAtLocation(view, Gravity.CENTER, 0, -20);
        //设置popupWindow消失事件
        popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);//1f为完全不透明，0为透明
                popupWindow_shezhi.dismiss();
            }
        });
        /**
         * 弹窗内部点击按钮的监听事件
         */
        setOnPopupViewClickshezhi(view1);
        //设置背景半透明
        setBackgroundAlpha(0.5f);
    }

    /**
     * Fills in the prompt's texts and wires its buttons. Both buttons restore full alpha and close
     * the popup, and the "开启" button first calls NetUtil.toSelfSetting.
     */
    private void setOnPopupViewClickshezhi(View view) {
        tv_chakanshezhi_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanshezhi_jihui.setText("暂无权限,是否去开启");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtil.toSelfSetting(BecomeGoddessActivity.this);
                setBackgroundAlpha(1f);//1f为完全不透明，0为透明
                popupWindow_shezhi.dismiss();
            }
        });
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);//1f为完全不透明，0为透明
                popupWindow_shezhi.dismiss();
            }
        });
    }

    /**
     * Each constant routes a picker result to its own branch in onActivityResult. The tag chooser
     * uses the literals 299 and 298 instead, so all of these values must stay distinct from those
     * two.
     */
    private static final int REQUEST_CODE_CHOOSE = 243;
    private static final int REQUEST_CODE_CHOOSE_YUEHOU = 212;
    private static final int REQUEST_CODE_CHOOSE_PUTONG = 2431;
    private static final int REQUEST_CODE_CHOOSE_YUEHOU_VIDEO = 36;
    private static final int REQUEST_CODE_CHOOSE_PUTONG_VIDEO = 561;

    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> yueHouSelectList_ship = new ArrayList<>();
    private List<LocalMedia> puTongSelectList_ship = new ArrayList<>();
    private List<LocalMedia> yueHouSelectList = new ArrayList<>();
    /**
     * Collects Luban outputs for the REQUEST_CODE_CHOOSE_YUEHOU batch. Handler case 20 clears it
     * so the next batch counts from zero.
     */
    List<LocalMedia> yafenList = new ArrayList<>();
    private List<LocalMedia> puTongSelectList = new ArrayList<>();
    /**
     * Collects Luban outputs for the REQUEST_CODE_CHOOSE_PUTONG batch. Handler case 21 clears it.
     */
    List<LocalMedia> yapuList = new ArrayList<>();
    private List<LocalMedia> selectList1 = new ArrayList<>();
    boolean isfengmian = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    //封面图
                    isfengmian = true;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        boolean compressed = media.isCompressed();
                        // Only media the picker marked as compressed are passed to Luban. The
                        // stripped path then goes to postImgs as type 291 with no second file,
                        // which ends in postUpdateFengmian.
                        if (compressed) {
                            Luban.with(this).load(selectList.get(0).getCompressPath()).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    postImgs(file.getAbsolutePath().replaceAll(" ", "").replace("]", "").replace("[", ""), null, 291);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();
                        }
                    }
                    break;
                case REQUEST_CODE_CHOOSE_YUEHOU:
                    //岳后
                    showProgress();
                    // Reading the result and starting the compressions happen on a new thread.
                    // Each Luban success adds one entry to yafenList, and when its size reaches
                    // the number picked the batch goes to postImgduozhang with 548. With 3
                    // pictures, the third success triggers the upload, while a failed compression
                    // keeps the count short and no upload starts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            yueHouSelectList = PictureSelector.obtainMultipleResult(data);
                            List<File> fileList = new ArrayList<>();
                            for (int i = 0; i < yueHouSelectList.size(); i++) {
                                File file = new File(yueHouSelectList.get(i).getCompressPath());
                                fileList.add(file);
                            }
                            Luban.with(BecomeGoddessActivity.this).load(fileList).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setCompressPath(file.getAbsolutePath());
                                    yafenList.add(localMedia);
                                    if (yafenList.size() == yueHouSelectList.size()) {
                                        postImgduozhang(yafenList, 548);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();
                        }
                    }).start();
                    break;
                case REQUEST_CODE_CHOOSE_PUTONG:
                    //普通
                    showProgress();
                    // Same counting scheme on the main thread. Once yapuList matches
                    // puTongSelectList in size, postImgduozhang runs with 803, leading to handler
                    // case 21 and snapchat 2.
                    puTongSelectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < puTongSelectList.size(); i++) {
                        Luban.with(this).load(puTongSelectList.get(i).getCompressPath()).setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                LocalMedia localMedia1 = new LocalMedia();
                                localMedia1.setCompressPath(file.getAbsolutePath());
                                yapuList.add(localMedia1);
                                if (yapuList.size() == puTongSelectList.size()) {
                                    postImgduozhang(yapuList, 803);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();

                    }
                    break;
                case REQUEST_CODE_CHOOSE_YUEHOU_VIDEO:
                    //岳后
                    showProgress();
                    yueHouSelectList_ship = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : yueHouSelectList_ship) {
                        // Saves a thumbnail of the picked video into the cache directory. The
                        // picker allows one video, so imgurlsd ends up holding that single
                        // thumbnail path. Message 7 continues with the size check.
                        imgurlsd = saveBitmapFile(ImageUtil.createVideoThumbnail(media.getPath(), 1)).getPath();
                    }
                    handler.sendEmptyMessage(7);
                    break;
                case REQUEST_CODE_CHOOSE_PUTONG_VIDEO:
                    //普通
                    showProgress();
                    puTongSelectList_ship = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : puTongSelectList_ship) {
                        // Same thumbnail step for the other album video flow, storing into imgurls
                        // and continuing with message 5.
                        imgurls = saveBitmapFile(ImageUtil.createVideoThumbnail(media.getPath(), 1)).getPath();
                    }
                    handler.sendEmptyMessage(5);
                    break;
                case 299:
                    selectList1 = PictureSelector.obtainMultipleResult(data);
                    showProgress();
                    // Tag picture: after Luban, postImgs type 328 uploads it, sets renzhengurl and
                    // sends message 33, which appends the URL to row positionas.
                    Luban.with(BecomeGoddessActivity.this).load(selectList1.get(0).getCompressPath()).setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            postImgs(file.getAbsolutePath().replaceAll(" ", "").replace("]", "").replace("[", ""), null, 328);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
                    break;
                case 298:
                    //选择标签视频,生成缩略图
                    showProgress();
                    ChoicevideoSelectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : ChoicevideoSelectList) {
                        // Tag video: only the thumbnail is made here. Message 22 then decides
                        // whether the video itself needs compressing.
                        videoUrl = saveBitmapFile(ImageUtil.createVideoThumbnail(localMedia.getPath(), 1)).getPath();
                    }
                    handler.sendEmptyMessage(22);
                    break;
            }
        }
    }

    /**
     * Compressed videos are written into the public Downloads directory under names of the form
     * VID_ plus a yyyyMMdd_HHmmss timestamp plus .mp4.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Created as a field, so it is bound to the main looper. Worker threads therefore use it to
     * get UI work onto the main thread. Its cases chain into pipelines: 5 then 6 and 7 then 8 for
     * album videos, 22 then 23 for tag videos, 20 and 21 for album images, and 33 and 34 for tag
     * results. Case 16 hides the progress dialog, and 10 and 11 report video problems.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    showToast("视频压缩失败,请重试");
                    dismissProgress();
                    break;
                case 10:
                    // The progress dialog is not dismissed here, because the compression success
                    // path that sends 10 has already dismissed it.
                    showToast("视频太大了,请重试");
                    break;
                case 20:
                    //添加相册
                    postAddalbuns(urlList.toString(), "image", 1);
                    yueHouSelectList.clear();
                    yafenList.clear();
                    break;
                case 21:
                    //添加相册
                    postAddalbuns(urlList.toString(), "image", 2);
                    puTongSelectList.clear();
                    yapuList.clear();
                    break;
                case 23:
                    //上传标签视频及缩略图
                    Luban.with(BecomeGoddessActivity.this).load(videoUrl).setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            postImgs(file.getAbsolutePath(), comvideoPressPath, 329);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
                    break;
                case 8:
                    // Album video (YUEHOU flow): uploads the compressed thumbnail together with
                    // comPressPaths as type 549, which ends in postAddalbun with snapchat 1.
                    Luban.with(BecomeGoddessActivity.this).load(imgurlsd).setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            postImgs(file.getAbsolutePath(), comPressPaths, 549);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
                    break;
                case 7:
                    //岳后 ship video
                    if (FileSizeUtil.getFileOrFilesSize(yueHouSelectList_ship.get(0).getPath(), 3) < 1.5) {
                        comPressPaths = yueHouSelectList_ship.get(0).getPath();
                        handler.sendEmptyMessage(8);
                    } else {
                        destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
                        VideoCompress.compressVideoMedium(yueHouSelectList_ship.get(0).getPath(), destPath, new VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess() {
                                // A blank destPath here is treated as a compression failure and
                                // reported through message 11.
                                if (!TextUtils.isEmpty(destPath)) {
                                    dismissProgress();
                                    if (FileSizeUtil.getFileOrFilesSize(destPath, 3) < 5) {
                                        comPressPaths = destPath;
                                        handler.sendEmptyMessage(8);
                                    } else {
                                        deleteLocal(new File(destPath));
                                        deleteLocal(new File(imgurlsd));
                                        handler.sendEmptyMessage(10);
                                    }
                                } else {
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
                    // Album video (PUTONG flow): uploads the compressed thumbnail with
                    // comPressPath as type 804, which ends in postAddalbun with snapchat 2.
                    Luban.with(BecomeGoddessActivity.this).load(imgurls).setCompressListener(new OnCompressListener() {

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
                    }).launch();
                    break;
                case 5:
                    //普通 ship video
                    showProgress();
                    // Same 1.5 and 5 thresholds as case 7, with the result going to comPressPath
                    // and the next step to message 6.
                    if (FileSizeUtil.getFileOrFilesSize(puTongSelectList_ship.get(0).getPath(), 3) < 1.5) {
                        comPressPath = puTongSelectList_ship.get(0).getPath();
                        handler.sendEmptyMessage(6);
                    } else {
                        destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
                        VideoCompress.compressVideoMedium(puTongSelectList_ship.get(0).getPath(), destPath, new VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess() {
                                if (!TextUtils.isEmpty(destPath)) {
                                    dismissProgress();
                                    if (FileSizeUtil.getFileOrFilesSize(destPath, 3) < 5) {
                                        comPressPath = destPath;
                                        handler.sendEmptyMessage(6);
                                    } else {
                                        deleteLocal(new File(destPath));
                                        deleteLocal(new File(imgurls));
                                        handler.sendEmptyMessage(10);
                                    }
                                } else {
                                    handler.sendEmptyMessage(11);
                                }
                            }

                            @Override
                            public void onFail() {
                                handler.sendEmptyMessage(11);
                            }

                            @Override
                            public void onProgress(float v) {

                            }
                        });
                    }
                    break;
                case 16:
                    dismissProgress();
                    break;
                case 22:
                    // Tag video: same thresholds, storing the result in comvideoPressPath and
                    // continuing with message 23. An oversized result also deletes the thumbnail
                    // held in videoUrl.
                    if (FileSizeUtil.getFileOrFilesSize(ChoicevideoSelectList.get(0).getPath(), 3) < 1.5) {
                        comvideoPressPath = ChoicevideoSelectList.get(0).getPath();
                        handler.sendEmptyMessage(23);
                    } else {
                        destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
                        VideoCompress.compressVideoMedium(ChoicevideoSelectList.get(0).getPath(), destPath, new VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess() {
                                if (!TextUtils.isEmpty(destPath)) {
                                    dismissProgress();
                                    if (FileSizeUtil.getFileOrFilesSize(destPath, 3) < 5) {
                                        comvideoPressPath = destPath;
                                        handler.sendEmptyMessage(23);
                                    } else {
                                        deleteLocal(new File(destPath));
                                        deleteLocal(new File(videoUrl));
                                        handler.sendEmptyMessage(10);
                                    }
                                } else {
                                    handler.sendEmptyMessage(11);
                                }
                            }

                            @Override
                            public void onFail() {
                                handler.sendEmptyMessage(11);
                            }

                            @Override
                            public void onProgress(float v) {

                            }
                        });
                    }
                    break;
                case 33:
                    //上传标签图片
                    if (positionas == 0) {
                        selectListBean.add(renzhengurl);
                        selectListVideoBean.add("1");
                    } else if (positionas == 1) {
                        selectListBean.add(renzhengurl);
                        selectListVideoBean.add("1");
                    } else if (positionas == 2) {
                        selectListBean.add(renzhengurl);
                        selectListVideoBean.add("1");
                    } else {
                        selectListBean.add(renzhengurl);
                        selectListVideoBean.add("1");
                    }
                    //使用传回去的positionas拿到对应的数据
                    listBeans.get(positionas).setType(1);
                    listBeans.get(positionas).setVideoUrl(selectListVideoBean);
                    listBeans.get(positionas).setUrl(selectListBean);
                    //刷新适配器
                    mBecomeGoddessAuthenticationAdapter.updateData(listBeans);
                    rlBecomeBiaoqianrenzheng.getAdapter().notifyDataSetChanged();
                    for (int i = 0; i < listBeans.size(); i++) {

                    }
                    break;
                case 34:
                    //上传标签视频
                    rlBecomeBiaoqianrenzheng.getAdapter().notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fetches temporary OSS credentials, then uploads one or two files on a new thread.
     * upload_file blocks on each upload, and the result is routed by type: 291 cover, 328 tag
     * picture, 329 tag video, 549 and 804 album videos. When urls is given it is uploaded first,
     * so its URL is element 0 of urlList.
     */
    private void postImgs(final String url, String urls, final int type) {
        showProgress();
        final List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        File file = new File(url);
        if (urls != null) {
            fileLicense.add(new File(urls));
        }
        fileLicense.add(file);
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BecomeGoddessActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        final OssInfo ossInfo = ReturnUtil.gsonFromJson(s, OssInfo.class);
                        final List<String> urlList = new ArrayList<>();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (type == 291) {
                                    // Types 291 and 328 upload a single file to the "head" folder.
                                    // Every other type uploads two files, index 0 and index 1, to
                                    // "photo".
                                    urlList.add(upload_file(ossInfo, fileLicense.get(0).getPath(), "head", "ss-pub"));
                                    /** 封面图*/
                                } else if (type == 328) {
                                    urlList.add(upload_file(ossInfo, fileLicense.get(0).getPath(), "head", "ss-pub"));
                                    /** 认证*/
                                } else {
                                    /** 视频 + 缩略图 */
                                    urlList.add(upload_file(ossInfo, fileLicense.get(0).getPath(), "photo", "ss-pub"));
                                    urlList.add(upload_file(ossInfo, fileLicense.get(1).getPath(), "photo", "ss-pub"));
                                }
                                // A null entry means upload_file's put failed. The method hides
                                // the progress dialog and stops without any follow-up request.
                                if (urlList.contains(null)) {
                                    dismissProgress();
                                    return;
                                }
                                if (urlList.size() == fileLicense.size()) {
                                    if (type == 291) {
                                        /** 封面图 */
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Posting on the UI thread is needed because
                                                // postUpdateFengmian shows the progress dialog and
                                                // starts a network call.
                                                postUpdateFengmian(urlList.toString());
                                            }
                                        });
                                    } else if (type == 328) {
                                        /** 标签认证 图片 */
                                        renzhengurl = urlList.toString().replaceAll(" ", "").replace("]", "").replace("[", "");
                                        handler.sendEmptyMessage(33);
                                    } else if (type == 329) {
                                        /** 标签认证 视频 */
                                        String[] split = urlList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").split(",");
                                        if (positionas == 0) {
                                            selectListBean.add(split[1]);
                                            selectListVideoBean.add(split[0]);
                                        } else if (positionas == 1) {
                                            selectListBean.add(split[1]);
                                            selectListVideoBean.add(split[0]);
                                        } else if (positionas == 2) {
                                            selectListBean.add(split[1]);
                                            selectListVideoBean.add(split[0]);
                                        } else {
                                            selectListBean.add(split[1]);
                                            selectListVideoBean.add(split[0]);
                                        }
                                        //使用传回去的positionas拿到对应的数据
                                        listBeans.get(positionas).setType(2);
                                        listBeans.get(positionas).setVideoUrl(selectListVideoBean);
                                        listBeans.get(positionas).setUrl(selectListBean);
                                        //刷新适配器
                                        handler.sendEmptyMessage(34);
                                        /* 删除本地图片*/
                                        deleteLocal(new File(videoUrl));
                                        deleteLocal(new File(url));
                                        /* 删除压缩视频*/
                                        if (!TextUtils.isEmpty(destPath)) {
                                            deleteLocal(new File(destPath));
                                            destPath = "";
                                        }
                                    } else if (type == 549) {
                                        // 添加到相册 ship video
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                postAddalbun(urlList.toString(), "video", 1, url);
                                            }
                                        });
                                        deleteLocal(new File(imgurlsd));
                                        deleteLocal(new File(url));
                                        /* 删除压缩视频*/
                                        if (!TextUtils.isEmpty(destPath)) {
                                            deleteLocal(new File(destPath));
                                            destPath = "";
                                        }
                                    } else if (type == 804) {
                                        //普通  ship video
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                postAddalbun(urlList.toString(), "video", 2, url);
                                            }
                                        });
                                        deleteLocal(new File(imgurls));
                                        deleteLocal(new File(url));
                                        if (!TextUtils.isEmpty(destPath)) {
                                            deleteLocal(new File(destPath));
                                            destPath = "";
                                        }
                                    }
                                    // Every completed branch ends by hiding the progress dialog
                                    // through message 16.
                                    handler.sendEmptyMessage(16);
                                }
                            }
                        }).start();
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
     * Builds a new OSS client for every call using the STS key, secret and token, with 15-second
     * timeouts, at most 5 concurrent requests and 2 retries. It starts an asynchronous put and
     * then blocks in waitUntilFinished, so it must run off the main thread. It returns the URL
     * built in the success callback, or null.
     */
    private String upload_file(OssInfo ossInfo, String path, final String floderName, final String local) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());
        OSS oss = null;
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        oss = new OSSClient(getApplicationContext(), com.velvetro.tmmd.base.ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);
        // The object key is folder/DateUtil.getDateName()/DateUtil.getDo() followed by the file
        // name. A path ending in "/123.jpg" in the "photo" folder gives
        // "photo/<dateName>/<do>123.jpg".
        urlName = floderName + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + getFileNameWithSuffix(path);//上传之后的图片名称路径
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(local, urlName, path);
        image_url = null;
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL prefix is chosen by the bucket argument: "ss-pub" gets one host
                // and any other value gets the second.
                if (local.equals("ss-pub")) {
                    image_url = "https://os-pub.example/" + urlName;
                } else {
                    image_url = "https://os-pri.example/" + urlName;
                }
                // Only the album upload fills the fields; the cover and tag uploads collect the returned URL.
                if (urlList != null) {
                    urlList.add(image_url);
                    // When the album collector holds as many URLs as the current fileLicense has
                    // files, message 16 hides the progress dialog.
                    if (urlList.size() == fileLicense.size()) {
                        handler.sendEmptyMessage(16);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure image_url stays null, which tells the callers the upload failed.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
        task.waitUntilFinished();// 等待上传完成
        return image_url;
    }

    /**
     * Returns the text after the last '/'. "/a/b/c.jpg" gives "c.jpg", while an empty path or a
     * path with no slash gives "".
     */
    public String getFileNameWithSuffix(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) {
            return "";
        }
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return "";
        }
    }


    // 删除目录or文件
    public boolean deleteLocal(File file) {
        // Deletes a file, or a directory by recursing into its children before deleting it.
        // Returns false only when nothing exists at that path.
        if (file.exists()) { // 判断是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    deleteLocal(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete(); // 删除文件夹
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the app cache, named from DateUtil.getTime13().
     * The File is returned even when writing threw an IOException.
     */
    public File saveBitmapFile(Bitmap bitmap) {
        File file = new File(getCacheDir(), DateUtil.getTime13() + ".jpg");//将要保存图片的路径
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

    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        // Android N moved the locale into a list, so from N on the first entry of that list is
        // used. The result only affects how the VID_ timestamp is formatted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getSystemLocale(config)
                : getSystemLocaleLegacy(config);
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Thumbnail path for the PUTONG album-video flow. postImgs deletes the file after upload, and
     * case 5 deletes it when the video is too large.
     */
    String imgurls;
    /**
     * Thumbnail path for the YUEHOU album-video flow, with the same deletion rules as imgurls.
     */
    String imgurlsd;

    /**
     * Posts the album's picture URLs as one comma-separated fileUrl, with fileType "image" and the
     * snapchat flag. On success it reloads the personal info and posts a "shuaxin" BeanImageDelete
     * event.
     */
    private void postAddalbuns(String urls, String goEasy, int is) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        urls = urls.replaceAll(" ", "").replace("]", "").replace("[", "");
        map.put("fileUrl", urls);
        map.put("fileType", goEasy);
        map.put("snapchat", is + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/personal/addAlBum", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BecomeGoddessActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        showToast("上传成功");
                        postPersonalInfo();
                        EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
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

    private void postAddalbun(String urlss, String goEasy, int is, String urls) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // Input like "[v, t]" becomes v as fileUrl. The thumbnail t is sent as imgUrl only when
        // urls is non-empty and there are exactly two parts.
        String[] split = urlss.replaceAll(" ", "").replace("]", "").replace("[", "").split(",");
        map.put("fileUrl", split[0]);
        map.put("fileType", goEasy);
        map.put("snapchat", is + "");
        if (!TextUtils.isEmpty(urls) && split.length == 2) {
            map.put("imgUrl", split[1]);
        }
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/personal/addAlBum", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BecomeGoddessActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        showToast("上传成功");
                        postPersonalInfo();
                        EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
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
     * Loads the personal info and album. A successful response that parses to null triggers a new
     * call to this same method. A non-null result rebuilds the album grid through init.
     */
    private void postPersonalInfo() {
        showProgress();
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/personal/info", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BecomeGoddessActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        Gson gson = new Gson();
                        mMyCenterInfo = gson.fromJson(s, MyCenterInfo.class);
                        if (mMyCenterInfo != null) {
                            init();
                        } else {
                            postPersonalInfo();
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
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
     * Builds the 4-column album grid from a copy of the user's album list. Tapping an item opens
     * ImageVideoDialogFragment with that position and the current info.
     */
    private void init() {
        List<String> mAlbumList = new ArrayList<>();
        for (int i = 0; i < mMyCenterInfo.getData().getUserAlbums().size(); i++) {
            if ("1".equals("" + mMyCenterInfo.getData().getUserAlbums().get(i).getFileType())) {
                mAlbumList.add(mMyCenterInfo.getData().getUserAlbums().get(i).getImgUrl());
            } else {
                mAlbumList.add(mMyCenterInfo.getData().getUserAlbums().get(i).getFileUrl());
            }
        }
        mAlbumAdapter = new EditingPersinalAlbumAdapter(this, new ArrayList<>(mMyCenterInfo.getData().getUserAlbums()));
        rvBecomeZhaopian.setLayoutManager(new FullyGridLayoutManager(this, 4));
        rvBecomeZhaopian.setItemAnimator(new DefaultItemAnimator());
        rvBecomeZhaopian.setNestedScrollingEnabled(false);
        rvBecomeZhaopian.setAdapter(mAlbumAdapter);
        mAlbumAdapter.setOnItemClickListener(new EditingPersinalAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                ImageVideoDialogFragment.newInstance(position, mMyCenterInfo).show(getSupportFragmentManager(), "");
            }
        });

    }


    private void postImgduozhang(List<LocalMedia> images, final int imageType) {
        // The field is rebuilt here instead of using a local, because upload_file's callback
        // compares urlList against this field's size.
        fileLicense = new ArrayList<>();
        for (LocalMedia localMedia : images) {
            File file = new File(localMedia.getCompressPath());
            fileLicense.add(file);
        }
        if (fileLicense.size() == 0) {
            showToast("请选择图片");
            return;
        }
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/stsByOss", new HashMap(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BecomeGoddessActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        ossInfo = ReturnUtil.gsonFromJson(s, OssInfo.class);
                        urlList = new ArrayList<>();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Uploads run one after another. After each upload the size check
                                // runs, so the message is sent once the last URL arrives: 548
                                // sends 20, and both 803 and 819 send 21.
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    upload_file(ossInfo, fileLicense.get(i).getPath(), "photo", "ss-pub");
                                    if (urlList.size() == fileLicense.size()) {
                                        if (imageType == 548) {
                                            handler.sendEmptyMessage(20);
                                            //岳后
                                        } else if (imageType == 803) {
                                            //普通
                                            handler.sendEmptyMessage(21);
                                        } else if (imageType == 819) {
                                            handler.sendEmptyMessage(21);
                                        }
                                    }
                                }

                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String s) {
                        // When fetching credentials fails, only the progress dialog is closed.
                        handler.sendEmptyMessage(16);
                    }
                });

            }
        });
    }

    /**
     * Deletes an album entry by id. Success reloads the personal info, which rebuilds the grid,
     * and failure shows the server message.
     */
    private void postDelAlBum(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpClient.postStr(this, "https://203.0.113.10:81/app/personal/delAlBum", params, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ReturnUtil.isOk(BecomeGoddessActivity.this, data, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        showToast("删除成功");
                        postPersonalInfo();
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                        Toast.makeText(BecomeGoddessActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Sticky and delivered on the main thread. "Checked" reloads the info, while "refresh" deletes
     * the album entry at the event's position, taking its id from mMyCenterInfo. The "shuaxin"
     * events posted by this screen match neither branch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toDelete(BeanImageDelete beanImageDelete) {
        if ("Checked".equals(beanImageDelete.getType())) {
            postPersonalInfo();
        } else if ("refresh".equals(beanImageDelete.getType())) {
            postDelAlBum(mMyCenterInfo.getData().getUserAlbums().get(beanImageDelete.getPosition()).getId());
            rvBecomeZhaopian.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateViewAfter so the bus stops delivering events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the uploaded cover URL, stripped of brackets, as "img". On success it loads the image
     * URL from the response's data into the cover view with Glide.
     */
    private void postUpdateFengmian(String imgurlss) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        imgurlss = imgurlss.replaceAll(" ", "").replace("]", "").replace("[", "");
        map.put("img", imgurlss);
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/beauty/cover", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BecomeGoddessActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        MsgS objectMsg = ReturnUtil.gsonFromJson(s, MsgS.class);
                        Glide.with(BecomeGoddessActivity.this).load(objectMsg.getData()).into(imgBecomeFengmian);
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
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

    /** The tags of the current submit that the server has accepted; all of them mean success. */
    private int authAccepted;

    private void postauthBeauty(int i, String str, String str2, String authImg, List<String> authVideo) {

        // Drops the "1" picture-only markers so that only real video URLs are sent. ["1", "v2"]
        // gives "v2", and ["1", "1"] gives an empty string after stripping.
        List<String> isVar = new ArrayList<>();
        if (authVideo != null) {
            for (int i1 = 0; i1 < authVideo.size(); i1++) {
                if (!authVideo.get(i1).equals("1")) {
                    isVar.add(authVideo.get(i1));
                }
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("authName", str);
        map.put("authDetails", str2);
        map.put("authImg", authImg.replaceAll(" ", "").replace("]", "").replace("[", ""));
        map.put("authVideo", isVar.toString().replaceAll(" ", "").replace("]", "").replace("[", ""));
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/beauty/authBeauty", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BecomeGoddessActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        // Counts the rows the server accepted. The screen closes only when the
                        // count equals listBeans.size(), so with 3 rows the third success finishes
                        // the activity, and any failure leaves it open.
                        if (++authAccepted == listBeans.size()) {
                            dismissProgress();
                            showToast("提交成功,请耐心等待官方审核");
                            if ("tianjia".equals(type)) {
                                // In "tianjia" mode it also posts a "biaoqianfanhui" event before
                                // finishing.
                                EventBus.getDefault().post(new BeanImageDelete("biaoqianfanhui", "biaoqianfanhui"));
                            }
                            finish();
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
                        Toast.makeText(BecomeGoddessActivity.this, s, Toast.LENGTH_SHORT).show();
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
     * Fetches the list the tag adapter needs. On success it creates the first placeholder row,
     * sets up the layout and adapter, and wires row clicks. On error there is only a toast, and no
     * adapter is created.
     */
    private void postBeautyList() {
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/beauty/beautyList", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BecomeGoddessActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        becomeList = ReturnUtil.gsonFromJson(s, BecomeList.class);
                        //添加列表
                        BecomeGoddessAuthentionImgInfo.ListBean listBean = new BecomeGoddessAuthentionImgInfo.ListBean();
                        listBean.setName("标签名字  --> " + addLab);
                        listBean.setContent("标签内容  --> " + addLab);
                        listBeans.add(listBean);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BecomeGoddessActivity.this);
                        rlBecomeBiaoqianrenzheng.setLayoutManager(mLayoutManager);
                        list = initData();
                        rlBecomeBiaoqianrenzheng.setNestedScrollingEnabled(false);
                        mBecomeGoddessAuthenticationAdapter = new BecomeGoddessAuthenticationAdapter(BecomeGoddessActivity.this, list, listBeans, becomeList.getData());
                        rlBecomeBiaoqianrenzheng.setAdapter(mBecomeGoddessAuthenticationAdapter);
                        rlBecomeBiaoqianrenzheng.setItemAnimator(new DefaultItemAnimator());
                        mBecomeGoddessAuthenticationAdapter.setOnItemClickListener(new BecomeGoddessAuthenticationAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View itemView, int positionas, String tag) {
                                // Both lists start empty on every click. For "tianjia" they are
                                // then replaced by the row's existing lists, so the later uploads
                                // append to that row's own lists.
                                selectListBean = new ArrayList<>();
                                selectListVideoBean = new ArrayList<>();
                                if ("shanchu".equals(tag)) {
                                    // Removes the same index from both lists, which works because
                                    // every upload adds to the picture list and the video list
                                    // together.
                                    listBeans.get(position).getVideoUrl().remove(positionas);
                                    listBeans.get(position).getUrl().remove(positionas);
                                    rlBecomeBiaoqianrenzheng.getAdapter().notifyDataSetChanged();
                                } else if ("tianjia".equals(tag)) {
                                    // Remembers the row so that the chooser's upload results can
                                    // be written back into listBeans at this index.
                                    BecomeGoddessActivity.this.positionas = position;
                                    BecomeGoddessActivity.this.positionas2 = positionas;
                                    //点击上传图片
                                    if (listBeans.get(position).getUrl() != null) {
                                        selectListBean = listBeans.get(position).getUrl();
                                    }
                                    if (listBeans.get(position).getVideoUrl() != null) {
                                        selectListVideoBean = listBeans.get(position).getVideoUrl();
                                    }
                                    ChoiceshowPopu();
                                } else if ("shanchubiaoqian".equals(tag)) {
                                    if (listBeans.get(position).getUrl() != null) {
                                        for (int i = 0; i < listBeans.get(position).getUrl().size(); i++) {
                                            listBeans.get(position).getUrl().remove(i);
                                        }
                                    }
                                    if (listBeans.get(position).getVideoUrl() != null) {
                                        for (int i = 0; i < listBeans.get(position).getVideoUrl().size(); i++) {
                                            listBeans.get(position).getVideoUrl().remove(i);
                                        }
                                    }
                                    // Removes the whole row. The rows after it shift down one
                                    // index in listBeans.
                                    listBeans.remove(position);
                                    rlBecomeBiaoqianrenzheng.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast("请求超时");
            }

        });
    }
}
