/*
 * Runs the user's own profile screen. initView binds the rows and attaches their click handlers,
 * and initData loads the profile and runs a silent version check. Each profile response is redrawn
 * by init(), which fills the header, badges, counters and album grid. Album uploads follow one
 * chain: a picker result reaches onActivityResult, then images, or a video with its thumbnail, are
 * compressed. Next, temporary storage credentials are fetched, files are pushed on a worker thread
 * through the blocking upload_file, and the URLs are posted to the album endpoint before the
 * profile reloads. The Handler moves work from worker and library callbacks back to the UI by
 * message code, and fields such as urlList, fileLicense, destPath and the selection lists carry
 * state between these steps.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.VideoCompress;
import com.velvetro.tmmd.Config;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.UpPopuwindow;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.invitation.model.PingJiaInfo;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.ui.mycenter.activity.AboutActivity;
import com.velvetro.tmmd.ui.mycenter.activity.BlackListActivity;
import com.velvetro.tmmd.ui.mycenter.activity.EditingPersonalDataActivity;
import com.velvetro.tmmd.ui.mycenter.activity.HelpFeedbackActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MedalRealNameActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.ModifyPhoneActivity;
import com.velvetro.tmmd.ui.mycenter.activity.NewsActivity;
import com.velvetro.tmmd.ui.mycenter.activity.SecurePrivacyActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MyCenterInfo;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.model.UIDisplayer;
import com.velvetro.tmmd.ui.mycenter.model.UpdatableInfo;
import com.velvetro.tmmd.ui.mycenter.view.EditingPersinalAlbumAdapter;
import com.velvetro.tmmd.ui.mycenter.view.ImageVideoDialogFragment;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.DialogUtil;
import com.velvetro.tmmd.util.DownloadUtil;
import com.velvetro.tmmd.util.FileSizeUtil;
import com.velvetro.tmmd.util.GlideCacheUtil;
import com.velvetro.tmmd.util.ImageUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.velvetro.tmmd.util.WxShareUtils;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.widget.Loading_view;
import com.velvetro.tmmd.widget.ProgressAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Progress, toast, layout and EventBus hooks used below (showProgress, dismissProgress, showToast,
 * getRootViewLayout, isRegisterEventBus) are not declared here and come from BaseFragment. The
 * whole class shares one Handler and many mutable fields, so upload flows are expected to run one
 * at a time.
 */
public class MyCenterFragment extends BaseFragment {
    /**
     * Request codes handed to PictureSelector and matched again in onActivityResult. 234 is the
     * single head-image pick, the two image codes feed the multi-image flows, and the two video
     * codes feed the single-video flows. The values only have to differ from one another.
     */
    private static final int REQUEST_CODE_CHOOSE = 234;
    private static final int REQUEST_CODE_CHOOSE_YUEHOU = 156;
    private static final int REQUEST_CODE_CHOOSE_PUTONG = 2341;
    private static final int REQUEST_CODE_CHOOSE_PUTONG_VIDEO = 9025;
    private static final int REQUEST_CODE_CHOOSE_YUEHOU_VIDEO = 564;
    /**
     * Bottom sheets rebuilt on every showPopu or showPopu_ship call. Each must be assigned before
     * closePopu or closePopu_ship attaches its dismiss listener to it.
     */
    UpPopuwindow mPopu;
    UpPopuwindow mPopu_ship;
    private RelativeLayout rl_my_center_dongtai;
    private TextView tv_my_label;
    /**
     * Used only by resetSprfMain, which writes a boolean into the default shared preferences.
     */
    private SharedPreferences sprfMain;
    private SharedPreferences.Editor editorMain;
    /**
     * Update dialog created by showDialog. Handler cases 1 and 2 dismiss it when the download
     * finishes or fails.
     */
    private AlertDialog mDialog;
    private PopupWindow popupWindow;
    private PopupWindow popupWindowShare;
    private PopupWindow popupWindowDiary;
    private PopupWindow popupWindow_shezhi;
    private PopupWindow popupWindow_ziliao;
    private ImageView img_main_age_xingzuo;
    private CustomRoundAngleImageView img_my_center_head;
    private RecyclerView rv_my_xiangce;
    private RelativeLayout rl_my_center_membership;
    private RelativeLayout rl_my_center_wallet;
    private RelativeLayout rl_my_center_diary_management;
    private RelativeLayout rl_my_center_secure_privacy;
    private ImageView img_my_center_set_up;
    private RelativeLayout rl_my_center_huifu;
    private RelativeLayout rl_my_center_diary_fangke;
    private RelativeLayout rl_my_center_pingjia;
    private RelativeLayout rl_my_center_heimingdan;
    private RelativeLayout rl_my_center_huancun;
    private RelativeLayout rl_my_center_yaoqingma;
    private RelativeLayout rl_my_center_fenxiang;
    private RelativeLayout rl_my_center_bangdingshouji;
    private RelativeLayout rl_my_center_gengxin;
    private RelativeLayout rl_my_center_guanyu;
    private RelativeLayout rl_my_center_bangzhu;
    private RelativeLayout rl_my_center_tuichu;
    private RelativeLayout rl_my_center_xiaoxitongzhi;
    private TextView tv_my_huifu;
    private TextView tv_shangchuan_zhaopian;
    private TextView tv_my_fuzhi;
    private SmartRefreshLayout refreshLayout_center_list;
    private ImageView img_my_center_vip;
    private TextView tv_chakanziliao_mingzi;
    private TextView tv_chakanziliao_jihui;
    private TextView tv_chakanziliao_quxiao;
    private TextView tv_chakanziliao_shiyong;
    private LinearLayout ll_weixin;
    private LinearLayout ll_weixinpengyouquan;
    private TextView tv_quxiao;

    private TextView tv_my_changzhudi;
    private TextView tv_huiyuanzhongxin;
    private TextView tv_my_renzheng;
    private TextView tv_my_center_name;
    private ImageView img_my_center_shenfen;
    private TextView tv_main_age_xingzuo;
    private TextView tv_main_zhiye;
    private TextView tv_main_address;
    private TextView tv_main_yue;
    private TextView tv_main_fangke;
    private TextView tv_my_center_duoshaoren;
    private TextView tv_my_center_yaoqingma;
    private TextView tv_main_shoujihao;
    private TextView tv_main_huancun;
    private TextView tv_main_huiyuan_renzheng;
    private TextView tv_main_shenfenrenzheng;
    private TextView tv_shangchuan;
    private TextView tv_my_center_wallet;
    private ImageView img_my_renzheng;

    private RelativeLayout rl_p_update;
    private ProgressBar progress_update;
    private TextView tv_p_update;
    private TextView tv_update_cancel;
    private Button btn_update_version;
    private TextView tv_update_content;
    private TextView tv_update_version_number;

    private TextView tv_limao;
    private TextView tv_youqu;
    private TextView tv_dafang;
    private TextView tv_shuangkuai;
    private TextView tv_kouhai;
    private TextView tv_bulimao;
    private TextView tv_s_limao;
    private TextView tv_s_youqu;
    private TextView tv_s_dafang;
    private TextView tv_s_shuangkuai;
    private TextView tv_s_kouhai;
    private TextView tv_s_bulimao;
    private ImageView popupwindow_close;
    private TextView tv_title;
    private TextView btnCancel;
    private TextView btnCance2;
    private TextView tv_chakanshezhi_mingzi;
    private TextView tv_chakanshezhi_jihui;
    private TextView tv_chakanshezhi_quxiao;
    private TextView tv_chakanshezhi_shiyong;

    private LinearLayout ll_pingjia1;
    private LinearLayout ll_pingjia2;
    private Button btnCance_pingjia;
    private LinearLayout ll_chakanqingjia_title;
    private LinearLayout ll_tanchupingjia;

    private TextView tv_tanchulimao;
    private TextView tv_tanchuyouqu;
    private TextView tv_tanchudafang;
    private TextView tv_tanchushuangkuai;
    private TextView tv_tanchukouhai;
    private TextView tv_tanchubulimao;

    private UIDisplayer mDisplayer;
    private EditingPersinalAlbumAdapter mAlbumAdapter;
    UpdatableInfo updatableInfo;
    private ProgressAlertDialog progress1;
    Loading_view loading_view;
    /**
     * Last parsed personal-info response. It stays null until the first postPersonalInfo succeeds.
     * The membership row, both upload buttons and the album-delete event read it without a null
     * check, so they depend on that first load; the share handlers do check for null.
     */
    private MyCenterInfo mMyCenterInfo;
    /**
     * Pixel height of the platform navigation bar, read once in initView.
     */
    private int navigationHeight;
    String image_url;
    /**
     * Evaluation data set by postShowevaluate just before the evaluation popup opens;
     * setOnTab0PopupViewClick reads it.
     */
    PingJiaInfo pingJiaInfo;
    /**
     * Shared between postImgduozhang and the upload_file success callback. The callback appends
     * each uploaded URL, and a size equal to fileLicense's marks the batch as complete. Handler
     * cases 20 and 21 pass its toString form, for example [a, b], to postAddalbuns.
     */
    List<String> urlList;
    /**
     * Object key of the upload in flight. It is set before the request and read in the success
     * callback to build image_url, so uploads through upload_file must not overlap.
     */
    String urlName;
    /**
     * Files of the current multi-image batch, rebuilt by postImgduozhang. postImgs declares a
     * local list with the same name and does not touch this field.
     */
    List<File> fileLicense;
    /**
     * Temporary credentials of the latest multi-image batch, read by the worker thread in
     * postImgduozhang.
     */
    OssInfo ossInfo;
    /**
     * Views of the alternative download dialog built in showDown.
     */
    Dialog load_dialog;
    TextView tv_down_title;
    TextView tv_down_con;
    ProgressBar progress;
    TextView tv_p;
    /**
     * Set by getLocalVersion. postUpdatables and postUpdatable split locaVersionName on dots and
     * read three parts, so the version name must have at least three dot-separated parts.
     */
    static String locaVersionName;
    static int localVersion;
    private ProgressDialog mpDialog;
    /**
     * Static so that the static getLocalVersion can write the version label. initView assigns it
     * before calling getLocalVersion, and that order must be kept.
     */
    private static TextView tv_main_gengxin;
    UserInfo info;
    /**
     * Result of the head-image pick. The other lists hold the picks and compressed copies of the
     * four album flows.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Compressed copies of the first image flow (yafenList) and of the second (yapuList). Their
     * size is compared with the pick size to detect the end of a batch, so they must be empty when
     * a new batch starts.
     */
    List<LocalMedia> yafenList = new ArrayList<>();
    List<LocalMedia> yapuList = new ArrayList<>();
    /**
     * Picks of the first image flow (yueHouSelectList) and of the second (puTongSelectList),
     * reassigned in onActivityResult.
     */
    private List<LocalMedia> yueHouSelectList = new ArrayList<>();
    private List<LocalMedia> puTongSelectList = new ArrayList<>();
    /**
     * Single-video picks of the first and second video flows. Handler cases 7 and 5 read element 0
     * of these lists.
     */
    private List<LocalMedia> yueHouSelectList_ship= new ArrayList<>();
    private List<LocalMedia> puTongSelectList_ship= new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it handles messages on the Looper of the thread
     * that builds the fragment. Worker threads, the download utility and the compressors post here
     * to touch views. Codes: 0 download progress, 1 install, 2 download failure, 5 to 8 video and
     * thumbnail steps, 10 and 11 video errors, 16 hide progress, 20 and 21 post a finished image
     * batch.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the integer percent from onDownloading. The dialog swaps its update
                // and cancel buttons for the progress bar. Example: obj 42 sets the bar to 42 and
                // the label to 42%.
                case 0:
                    if (msg.obj.toString() != null) {
                        progress_update.setVisibility(View.VISIBLE);
                        btn_update_version.setVisibility(View.GONE);
                        tv_update_cancel.setVisibility(View.GONE);
                        progress_update.setProgress(Integer.parseInt(msg.obj.toString()));
                        tv_p_update.setText(msg.obj.toString() + "%");
                    }
                    break;
                // Reached through a message delayed by one second after onDownloadSuccess. It
                // closes the update dialog and opens the downloaded package with ACTION_VIEW.
                case 1:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//如果在Android7.0以上,使用FileProvider获取Uri
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), "com.velvetro.tmmd.FileProvider", new File(Environment.getExternalStorageDirectory()+"/" + "gentlemanAbout/down", "shenshiapp.apk")), "application/vnd.android.package-archive");
                    }else{
                        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/" + "gentlemanAbout/down", "shenshiapp.apk")),
                                "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                    break;
                // Download failure. mDialog is the dialog from showDialog, which must have been
                // shown before this message can arrive.
                case 2:
                    mDialog.dismiss();
                    showToast("下载失败！您可以尝试重新下载、或者前往官网下载");
                    break;
                // Second video flow. The size is read in the unit chosen by argument 3, which the
                // log line below labels mb. Example: 1.2 is under 1.5, so the original path goes
                // straight to case 6; 8.0 is compressed into destPath first.
                case 5:
                    showProgress();

                    if ((FileSizeUtil.getFileOrFilesSize(puTongSelectList_ship.get(0).getPath(), 3) < 1.5)) {
                        comPressPath = puTongSelectList_ship.get(0).getPath();
                        handler.sendEmptyMessage(6);
                    } else {
                        // Compressed output goes to the public Downloads folder as VID_ plus a
                        // yyyyMMdd_HHmmss stamp, formatted with the locale from getLocale.
                        destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
                        VideoCompress.compressVideoMedium(puTongSelectList_ship.get(0).getPath(), destPath, new VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess() {
                                // Progress is hidden before either branch. Example: 4.3 is under
                                // 5.0, so the compressed file goes to case 6. At 6.1 both the
                                // compressed video and the saved thumbnail are deleted, and case
                                // 10 shows the too-large toast.
                                if (!TextUtils.isEmpty(destPath)) {
                                    dismissProgress();
                                    Log.e("run: ", FileSizeUtil.getFileOrFilesSize(destPath, 3) + "mb");
                                    if ((FileSizeUtil.getFileOrFilesSize(destPath, 3) < 5.0)) {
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

                            // Compression failure goes to case 11, which shows a toast and hides
                            // the progress.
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
                // Compresses the thumbnail saved in onActivityResult, then uploads it together
                // with the video; type 804 makes postImgs record a video album entry with snapchat
                // 2. onError is empty, so a failed thumbnail compression ends the chain without an
                // upload.
                case 6:
                    Luban.with(getContext()).load(imgurls)
                            .setCompressListener(new OnCompressListener() {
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
                // Same size rules as case 5, but for the first video flow. It uses
                // yueHouSelectList_ship, comPressPaths and imgurlsd, and continues to case 8.
                case 7:
                    //压缩视频
                    if ((FileSizeUtil.getFileOrFilesSize(yueHouSelectList_ship.get(0).getPath(), 3) < 1.5)) {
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
                                if (!TextUtils.isEmpty(destPath)) {
                                    dismissProgress();
                                    if ((FileSizeUtil.getFileOrFilesSize(destPath, 3) < 5.0)) {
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
                // Thumbnail step of the first video flow. Type 549 makes postImgs post the pair
                // with snapchat 1 and then delete imgurlsd.
                case 8:
                    Luban.with(getContext()).load(imgurlsd)
                            .setCompressListener(new OnCompressListener() {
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
                // Case 10 only shows a toast; progress was already hidden by the compress callback
                // that sent it.
                case 10:
                    showToast("视频太大了,请重试");
                    break;
                case 11:
                    showToast("视频压缩失败,请重试");
                    dismissProgress();
                    break;
                // Case 16 hides the progress indicator. Upload threads send it because they cannot
                // touch the UI directly.
                case 16:
                    dismissProgress();
                    break;
                // Posts the whole batch of the first image flow as one album call with snapchat 1.
                // Clearing both lists afterwards resets the counters that onActivityResult
                // compares for the next batch.
                case 20:
                    postAddalbuns(urlList.toString(), "image", 1);
                    yueHouSelectList.clear();
                    yafenList.clear();
                    break;
                // Same as case 20 for the second image flow, with snapchat 2 and its own two lists
                // cleared.
                case 21:
                    postAddalbuns(urlList.toString(), "image", 2);
                    puTongSelectList.clear();
                    yapuList.clear();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Folder for compressed videos, resolved once when the fragment is constructed.
     */
    private String outputDir =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Output of the latest video compression. After a video upload, postImgs deletes this file and
     * resets the field to empty.
     */
    String destPath;
    /**
     * imgurls and imgurlsd hold the thumbnail JPEG saved for the second and first video flows.
     * comPressPath and comPressPaths hold the video file, original or compressed, that cases 6 and
     * 8 upload.
     */
    String imgurls;
    String comPressPath_1;
    String imgurlsd;
    String comPressPaths_1;
    String comPressPath;
    String comPressPaths;
    File putong;
    File yuehou;

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_center;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Binds the views of fragment_center and attaches every click handler. Handlers that read
     * mMyCenterInfo assume the first profile load from initData has finished.
     */
    @Override
    protected void initView(View v) {
        // Looks up the platform navigation bar height by resource name. getDimensionPixelSize
        // throws if the lookup returns 0.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(resourceId);

        tv_my_label = (TextView) v.findViewById(R.id.tv_my_label);
        refreshLayout_center_list = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout_center_list);
        tv_huiyuanzhongxin = (TextView) v.findViewById(R.id.tv_huiyuanzhongxin);

        tv_my_center_name = (TextView) v.findViewById(R.id.tv_my_center_name);
        img_my_center_shenfen = (ImageView) v.findViewById(R.id.img_my_center_shenfen);
        img_my_center_vip = (ImageView) v.findViewById(R.id.img_my_center_vip);
        img_my_center_set_up = (ImageView) v.findViewById(R.id.img_my_center_set_up);
        img_my_center_head = (CustomRoundAngleImageView) v.findViewById(R.id.img_my_center_head);
        tv_main_address = (TextView) v.findViewById(R.id.tv_main_address);
        tv_main_age_xingzuo = (TextView) v.findViewById(R.id.tv_main_age_xingzuo);
        img_main_age_xingzuo = (ImageView) v.findViewById(R.id.img_main_age_xingzuo);
        tv_main_zhiye = (TextView) v.findViewById(R.id.tv_main_zhiye);
        tv_my_changzhudi = (TextView) v.findViewById(R.id.tv_my_changzhudi);
        tv_my_renzheng = (TextView) v.findViewById(R.id.tv_my_renzheng);
        img_my_renzheng = (ImageView) v.findViewById(R.id.img_my_renzheng);
        rl_my_center_membership = (RelativeLayout) v.findViewById(R.id.rl_my_center_membership);
        tv_main_shenfenrenzheng = (TextView) v.findViewById(R.id.tv_main_shenfenrenzheng);
        rl_my_center_wallet = (RelativeLayout) v.findViewById(R.id.rl_my_center_wallet);
        tv_my_center_wallet = (TextView) v.findViewById(R.id.tv_my_center_wallet);
        rl_my_center_diary_management = (RelativeLayout) v.findViewById(R.id.rl_my_center_diary_management);
        tv_main_yue = (TextView) v.findViewById(R.id.tv_main_yue);
        rl_my_center_secure_privacy = (RelativeLayout) v.findViewById(R.id.rl_my_center_secure_privacy);

        tv_shangchuan = (TextView) v.findViewById(R.id.tv_shangchuan);
        rv_my_xiangce = (RecyclerView) v.findViewById(R.id.rv_my_xiangce);

        rl_my_center_huifu = (RelativeLayout) v.findViewById(R.id.rl_my_center_huifu);
        tv_my_center_duoshaoren = (TextView) v.findViewById(R.id.tv_my_center_duoshaoren);
        rl_my_center_dongtai = (RelativeLayout) v.findViewById(R.id.rl_my_center_dongtai);
        rl_my_center_diary_fangke = (RelativeLayout) v.findViewById(R.id.rl_my_center_diary_fangke);
        tv_main_fangke = (TextView) v.findViewById(R.id.tv_main_fangke);
        rl_my_center_heimingdan = (RelativeLayout) v.findViewById(R.id.rl_my_center_heimingdan);
        rl_my_center_pingjia = (RelativeLayout) v.findViewById(R.id.rl_my_center_pingjia);
        rl_my_center_xiaoxitongzhi = (RelativeLayout) v.findViewById(R.id.rl_my_center_xiaoxitongzhi);
        rl_my_center_yaoqingma = (RelativeLayout) v.findViewById(R.id.rl_my_center_yaoqingma);
        tv_my_center_yaoqingma = (TextView) v.findViewById(R.id.tv_my_center_yaoqingma);
        tv_my_fuzhi = (TextView) v.findViewById(R.id.tv_my_fuzhi);
        rl_my_center_fenxiang = (RelativeLayout) v.findViewById(R.id.rl_my_center_fenxiang);
        rl_my_center_bangdingshouji = (RelativeLayout) v.findViewById(R.id.rl_my_center_bangdingshouji);
        tv_main_shoujihao = (TextView) v.findViewById(R.id.tv_main_shoujihao);
        rl_my_center_huancun = (RelativeLayout) v.findViewById(R.id.rl_my_center_huancun);
        tv_main_huancun = (TextView) v.findViewById(R.id.tv_main_huancun);
        rl_my_center_bangzhu = (RelativeLayout) v.findViewById(R.id.rl_my_center_bangzhu);
        rl_my_center_gengxin = (RelativeLayout) v.findViewById(R.id.rl_my_center_gengxin);
        rl_my_center_guanyu = (RelativeLayout) v.findViewById(R.id.rl_my_center_guanyu);
        rl_my_center_tuichu = (RelativeLayout) v.findViewById(R.id.rl_my_center_tuichu);
        tv_main_gengxin = (TextView) v.findViewById(R.id.tv_main_gengxin);
        tv_main_huiyuan_renzheng = (TextView) v.findViewById(R.id.tv_main_huiyuan_renzheng);

        tv_my_huifu = (TextView) v.findViewById(R.id.tv_my_huifu);
        tv_shangchuan_zhaopian = (TextView) v.findViewById(R.id.tv_shangchuan_zhaopian);

        // Records a count event with the analytics SDK before opening the share sheet.
        rl_my_center_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountEvent msgEvent = new CountEvent("shareEvent");
                JAnalyticsInterface.onEvent(getContext(), msgEvent);
                sharePopupWindow(rl_my_center_fenxiang);
            }
        });
        // Refreshes login info, which in turn reloads the profile. finishRefresh is called at
        // once, so the spinner stops before either response arrives.
        refreshLayout_center_list.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postLogininfo();
                refreshLayout.finishRefresh();
            }
        });
        // Only pull-to-refresh is used; loading more from the bottom is switched off.
        refreshLayout_center_list.setEnableLoadMore(false);
        // Must come after tv_main_gengxin is bound above, because getLocalVersion writes the
        // version label into that static view.
        getLocalVersion(getContext());
        // Opens the bottom sheet that holds the logout action.
        rl_my_center_tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTab2PopupWindow(v);
            }
        });
        // Only stored gender 1 opens the membership center from this row; for any other value the
        // tap does nothing.
        rl_my_center_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReturnUtil.getGender(getContext()) == 1) {
                    MembershipCenterActivity.openActivity(getActivity(), MembershipCenterActivity.class, null);
                }
            }
        });

        // After confirmation, clears Glide's memory and disk caches and the picker's image cache.
        // It then reloads the profile so init() rewrites the cache-size label.
        rl_my_center_huancun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getActivity());
                alterDiaglog.setTitle("请确认");
                alterDiaglog.setMessage("将会清除所有图片缓存");
                alterDiaglog.setPositiveButton("确认", // The text of the button
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //清除缓存
                                GlideCacheUtil.getInstance().clearImageAllCache(getContext());
                                GlideCacheUtil.getInstance().clearImageDiskCache(getContext());
                                GlideCacheUtil.getInstance().clearImageMemoryCache(getContext());
                                PictureFileUtils.deleteCacheDirFile(getContext(), PictureMimeType.ofImage());
                                postPersonalInfo();
                            }
                        });
                alterDiaglog.setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                alterDiaglog.create();
                            }
                        });
                alterDiaglog.show();
            }
        });
        rl_my_center_bangdingshouji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPhoneActivity.openActivity(getActivity(), ModifyPhoneActivity.class, null);
            }
        });
        // Asks for confirmation before postHuiFu runs.
        tv_my_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopupWindowZiLiao(tv_my_huifu);
            }
        });
        // Interactive version check; unlike the start-up check it can open the update dialog.
        rl_my_center_gengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postUpdatable();
            }
        });
        rl_my_center_guanyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.openActivity(getActivity(), AboutActivity.class, null);
            }
        });
        rl_my_center_bangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CountEvent msgEvent = new CountEvent("helpFeedbackEven");
                JAnalyticsInterface.onEvent(getContext(), msgEvent);
                HelpFeedbackActivity.openActivity(getActivity(), HelpFeedbackActivity.class, null);
            }
        });
        rl_my_center_xiaoxitongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity.openActivity(getActivity(), NewsActivity.class, null);
            }
        });
        // The uid from ReturnUtil.getUid is parsed with Integer.parseInt, so a non-numeric value
        // throws here. The popup opens only after the evaluation response arrives.
        rl_my_center_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postShowevaluate(v, Integer.parseInt(ReturnUtil.getUid(getActivity())));
            }
        });
        rl_my_center_secure_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecurePrivacyActivity.openActivity(getActivity(), SecurePrivacyActivity.class, null);
            }
        });
        img_my_center_set_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditingPersonalDataActivity.openActivity(getActivity(), EditingPersonalDataActivity.class, null);
            }
        });
        // The listener has an empty body, so the row takes taps but does nothing.
        rl_my_center_diary_fangke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rl_my_center_heimingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackListActivity.openActivity(getActivity(), BlackListActivity.class, null);
            }
        });
        // Identity status 1 only refreshes the label text; any other status opens the real-name
        // activity.
        rl_my_center_membership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMyCenterInfo.getData().getIdentityStatus() == 1) {
                    tv_main_shenfenrenzheng.setText("已实名认证");
                } else {
                    MedalRealNameActivity.openActivity(getActivity(), MedalRealNameActivity.class, null);
                }
            }
        });
        // This row opens WalletActivity.
        rl_my_center_diary_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletActivity.openActivity(getActivity(), WalletActivity.class, null);
            }
        });
        // Requests storage and camera permissions with code 291. The annotated success and fail
        // methods below handle the outcome.
        img_my_center_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPhotoPermiss();
            }
        });
        // The empty check reads the text, not the hint, so a user who sees only the hint from
        // init() gets the no-code toast.
        tv_my_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tv_my_center_yaoqingma.getText().toString())) {
                    showToast("还没有邀请码哦");
                } else {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tv_my_center_yaoqingma.getText().toString());
                    showToast("复制成功");
                }
            }
        });

        // The limit of 20 counts images and videos together. At 20 or more album items the video
        // sheet is not shown.
        tv_shangchuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (mMyCenterInfo.getData().getUserAlbums().size()>=20){
                        showToast("相册最多有20张照片或视频");
                    }else{
                        showPopu_ship();
                    }

            }
        });

        // Same 20-item limit as the video button, but opens the image sheet.
        tv_shangchuan_zhaopian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mMyCenterInfo.getData().getUserAlbums().size()>=20){
                    showToast("相册最多有20张照片或视频");
                }else{
                    showPopu();
                }

            }
        });
    }

    /**
     * Starts the profile load and the silent version check together. Each fills its own views, so
     * they can finish in any order.
     */
    @Override
    protected void initData() {
        postPersonalInfo();
        postUpdatables();

    }

    /**
     * Sends an empty parameter map, parses the reply into mMyCenterInfo and redraws through
     * init(). The head-image, album, recovery, edit and delete calls each end by calling this.
     */
    private void postPersonalInfo() {
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(getContext(), "https://api.service.example//app/personal/info", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Gson gson = new Gson();
                        mMyCenterInfo = gson.fromJson(data, MyCenterInfo.class);
                        init();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }
        });
    }

    /**
     * Redraws everything from mMyCenterInfo. Each call also builds a new layout manager and
     * adapter for the album grid, so the grid matches the latest response.
     */
    private void init() {
        // The cache size comes from the Glide cache helper, so it refreshes on every profile load,
        // including the one after the cache is cleared.
        tv_main_huancun.setText(GlideCacheUtil.getInstance().getCacheSize(getContext()));

        tv_my_center_name.setText(mMyCenterInfo.getData().getNickName());
        Glide.with(getContext()).load(mMyCenterInfo.getData().getHeadImg()).into(img_my_center_head);
        // Gender 1 from the response. Type 3 hides the badge; otherwise yearVip 1 is checked
        // before type 1. Example: type 1 with yearVip 1 shows the svip icon, and type 1 with
        // yearVip 0 shows the other vip icon. Identity status 1 then sets the verified icon and
        // texts.
        if (mMyCenterInfo.getData().getGender() == 1) {
            if (mMyCenterInfo.getData().getType() == 3) {
                img_my_center_vip.setVisibility(View.GONE);
            } else {
                if (mMyCenterInfo.getData().getYearVip() == 1) {
                    img_my_center_vip.setVisibility(View.VISIBLE);
                    img_my_center_vip.setImageResource(R.mipmap.icon_label_svip_default);
                } else if (mMyCenterInfo.getData().getType() == 1) {
                    img_my_center_vip.setVisibility(View.VISIBLE);
                    img_my_center_vip.setImageResource(R.mipmap.icon_yaoyue_vip_default);
                }
            }
            tv_main_huiyuan_renzheng.setText("会员中心");
            tv_my_center_wallet.setVisibility(View.GONE);
            img_main_age_xingzuo.setImageResource(R.mipmap.icon_user_male_default);
            if (mMyCenterInfo.getData().getIdentityStatus() == 1) {
                img_my_center_shenfen.setVisibility(View.VISIBLE);
                tv_main_shenfenrenzheng.setText("已实名认证");
                tv_my_renzheng.setText("已通过实名认证");
                img_my_center_shenfen.setImageResource(R.mipmap.icon_label_shenfen_default);
                img_my_renzheng.setImageResource(R.mipmap.icon_ziliao_anquan_default);
            } else {
                img_my_renzheng.setImageResource(R.mipmap.icon_ziliao_wenhao_default);
                tv_my_renzheng.setText("未通过实名认证");
            }
        } else {
            // Other genders: type 2 shows the verified badge, type 3 hides it, and any other type
            // leaves the badge as it was. The membership row is hidden. The verification line
            // reads as passed for every type except 3.
            if (mMyCenterInfo.getData().getType() == 2) {
                img_my_center_vip.setVisibility(View.VISIBLE);
                img_my_center_vip.setImageResource(R.mipmap.icon_label_renzheng_default);
            } else if (mMyCenterInfo.getData().getType() == 3) {
                img_my_center_vip.setVisibility(View.GONE);
            }
            rl_my_center_membership.setVisibility(View.GONE);
            img_main_age_xingzuo.setImageResource(R.mipmap.icon_user_nv_default);
            if (mMyCenterInfo.getData().getType() == 3) {
                img_my_renzheng.setImageResource(R.mipmap.icon_ziliao_wenhao_default);
                tv_my_renzheng.setText("未通过真实认证");
            } else {
                img_my_renzheng.setImageResource(R.mipmap.icon_ziliao_anquan_default);
                tv_my_renzheng.setText("已通过真实认证");
            }
        }
        // Age and constellation share one tag, joined by a middle dot; for example, age 25 with a
        // constellation name gives 25 plus the age suffix, a dot and the name.
        tv_main_age_xingzuo.setText(mMyCenterInfo.getData().getAge() + "岁·" + mMyCenterInfo.getData().getConstellation());
        tv_main_yue.setText(mMyCenterInfo.getData().getCoinNum() + "浪花币");
        tv_main_zhiye.setText(mMyCenterInfo.getData().getVocation());
        tv_main_address.setText(mMyCenterInfo.getData().getCityName());
        tv_my_changzhudi.setText("常驻地点:" + mMyCenterInfo.getData().getCityName());
        // Uses the stored gender from ReturnUtil, not the one in the response. Gender 2 shows auth
        // status in the wallet label and gives three tags the pink text and background. Other
        // values show the due date only when the response has one.
        if (ReturnUtil.getGender(getContext()) == 2) {
            if (mMyCenterInfo.getData().getIsAuth() == 1) {
                tv_my_center_wallet.setText("已认证");
            } else {
                tv_my_center_wallet.setText("经过认证的人更受欢迎哦");
            }
            tv_main_address.setTextColor(Color.parseColor("#E8A8D5"));
            tv_main_address.setBackgroundResource(R.drawable.shape_main_fense);
            tv_main_age_xingzuo.setTextColor(Color.parseColor("#E8A8D5"));
            tv_main_age_xingzuo.setBackgroundResource(R.drawable.shape_main_fense);
            tv_main_zhiye.setTextColor(Color.parseColor("#E8A8D5"));
            tv_main_zhiye.setBackgroundResource(R.drawable.shape_main_fense);
        } else {
            if (!TextUtils.isEmpty(mMyCenterInfo.getData().getDueTime())) {
                tv_my_center_wallet.setVisibility(View.VISIBLE);
                tv_my_center_wallet.setText(mMyCenterInfo.getData().getDueTime() + "到期");
                tv_my_center_wallet.setTextColor(Color.parseColor("#333333"));
            }

        }

        tv_main_fangke.setText("有" + mMyCenterInfo.getData().getVisitorNum() + "人看过你");
        // With no invitation code, only type 3 users get a hint, worded by stored gender; other
        // types see an empty field. With a code, the code itself is shown.
        if (TextUtils.isEmpty(mMyCenterInfo.getData().getInvitationCode())) {
            if (ReturnUtil.getGender(getContext()) == 1) {
                if (ReturnUtil.getType(getContext()) == 3) {
                    SpannableString text = new SpannableString("成为VIP可获得邀请码");
                    tv_my_center_yaoqingma.setHint(text);
                }
            } else {
                if (ReturnUtil.getType(getContext()) == 3) {
                    SpannableString text = new SpannableString("完成真实认证可获得邀请码");
                    tv_my_center_yaoqingma.setHint(text);
                }
            }
        } else {
            tv_my_center_yaoqingma.setText(mMyCenterInfo.getData().getInvitationCode());
        }
        tv_my_center_duoshaoren.setText("已有" + mMyCenterInfo.getData().getSnapNum() + "人焚毁了你的照片");
        // Masks the middle four digits of any 3+4+4 digit run. Example: 12345678901 becomes
        // 123****8901. An account without such a run is shown unchanged.
        tv_main_shoujihao.setText(mMyCenterInfo.getData().getAccount().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // The loop turns the file type into text before comparing it with 1. Type 1 entries give
        // their imgUrl and the rest their fileUrl.
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < mMyCenterInfo.getData().getUserAlbums().size(); i++) {
            if("1".equals(""+mMyCenterInfo.getData().getUserAlbums().get(i).getFileType())){
                datas.add(mMyCenterInfo.getData().getUserAlbums().get(i).getImgUrl());
            }else{
                datas.add(mMyCenterInfo.getData().getUserAlbums().get(i).getFileUrl());
            }
        }

        // A four-column grid. Nested scrolling is off so the grid scrolls with the page rather
        // than on its own.
        rv_my_xiangce.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4));
        rv_my_xiangce.setItemAnimator(new DefaultItemAnimator());
        rv_my_xiangce.setNestedScrollingEnabled(false);
        // The adapter gets a new ArrayList built from the album list, so changes to one list do
        // not change the other.
        mAlbumAdapter = new EditingPersinalAlbumAdapter(getActivity(), new ArrayList<>(mMyCenterInfo.getData().getUserAlbums()));
        rv_my_xiangce.setAdapter(mAlbumAdapter);
        // The tapped index is passed with the whole profile, so it must match the order of
        // getUserAlbums in mMyCenterInfo.
        mAlbumAdapter.setOnItemClickListener(new EditingPersinalAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                ImageVideoDialogFragment.newInstance(position, mMyCenterInfo).show(getFragmentManager(), "");

            }
        });

    }

    private void requestPhotoPermiss() {
        PermissionGen.with(this)
                .addRequestCode(291)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).request();
    }

    /**
     * The platform result is forwarded to PermissionGen, which calls the annotated method whose
     * requestCode matches.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Single-image pick with a square crop. The result returns under REQUEST_CODE_CHOOSE, where it
     * is compressed again with Luban and uploaded as the head image.
     */
    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .previewImage(true)// 是否可预览图片
                .compress(true)
                .enableCrop(true)// 是否裁剪
                .isCamera(true)// 是否显示拍照按钮
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .rotateEnabled(false)
                .withAspectRatio(1, 1)// 裁剪比例
                .cropCompressQuality(50)// 裁剪压缩质量
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(REQUEST_CODE_CHOOSE);//结果回调onActivityResult code
    }

    /**
     * On refusal, a prompt offers to open the app's system settings page.
     */
    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        openPopupWindowshezhi(img_my_center_head);
    }

    /**
     * Reuses the popup_tuichutishi layout with its texts replaced. It returns early while already
     * showing, so only one instance is open at a time.
     */
    private void openPopupWindowshezhi(View view) {
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_shezhi = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable background lets touches outside the popup dismiss it together
        // with the outside-touchable flag.
        popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shezhi.setFocusable(true);
        popupWindow_shezhi.setOutsideTouchable(true);
        popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
        popupWindow_shezhi.showAtLocation(view, Gravity.CENTER, 0, -20);
        // However the popup closes, the window alpha returns to 1.
        popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });
        setOnPopupViewClickshezhi(popupView);
        //设置背景半透明
        setBackgroundAlpha(0.5f);
    }

    /**
     * The ids are the tv_chakanziliao_* ids of the shared layout, bound here to the
     * tv_chakanshezhi_* fields so the recovery popup's fields are left alone.
     */
    private void setOnPopupViewClickshezhi(View viewNew) {

        tv_chakanshezhi_mingzi = (TextView) viewNew.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = (TextView) viewNew.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = (TextView) viewNew.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = (TextView) viewNew.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanshezhi_jihui.setText("暂无权限,是否去开启");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));
        // Opens the app settings screen through NetUtil, then restores the alpha and closes the
        // popup.
        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtil.toSelfSetting(getContext());
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();

            }
        });

    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick does nothing. Each branch starts compression
     * and ends, asynchronously, in postImgs or postImgduozhang.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // maxSelectNum was 1, so the list holds one entry. Entries not marked compressed
                // are skipped, and nothing is uploaded for them.
                case REQUEST_CODE_CHOOSE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.isCompressed()) {
                            // Runs Luban again on the picker's compressed file before uploading.
                            Luban.with(getContext()).load(selectList.get(0).getCompressPath())
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            //想要上传的文件
                                            String image;
                                            // Removes spaces and square brackets from the
                                            // compressed path. Example: [/c/a.jpg] becomes
                                            // /c/a.jpg. Type 291 sends it as a head image without
                                            // a second file.
                                            image = file.getAbsolutePath().replaceAll(" ", "").replace("]", "").replace("[", "");
                                            postImgs(image, null, 291);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    }).launch();
                        }
                    }
                    break;
                // Each pick is compressed by its own Luban call on this thread. A success adds to
                // yapuList, and when the count equals the pick count the batch uploads with type
                // 803. A failed compression adds nothing, so the counts never match and no upload
                // follows.
                case REQUEST_CODE_CHOOSE_PUTONG:
                    showProgress();
                    puTongSelectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < puTongSelectList.size(); i++) {
                        Luban.with(getContext()).load(puTongSelectList.get(i).getCompressPath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {

                                        LocalMedia media = new LocalMedia();
                                        media.setCompressPath(file.getAbsolutePath());
                                        yapuList.add(media);
                                        // Compressions may finish in any order; only the count
                                        // matters, and the last success to arrive starts the
                                        // upload.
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
                // Saves a thumbnail JPEG for the pick into imgurls with a single pick, then case 5
                // decides whether the video must be compressed.
                case REQUEST_CODE_CHOOSE_PUTONG_VIDEO:
                    showProgress();
                    puTongSelectList_ship=PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia la:puTongSelectList_ship) {
                        imgurls=saveBitmapFile(ImageUtil.createVideoThumbnail(la.getPath(), 1)).getPath();
                    }
                    // Video compression starts from the Handler rather than inline; the thumbnail
                    // is already saved at this point.
                    handler.sendEmptyMessage(5);
                        break;
                    // Same as the previous branch for the first video flow, storing the thumbnail
                    // in imgurlsd and continuing with case 7.
                    case REQUEST_CODE_CHOOSE_YUEHOU_VIDEO:
                        showProgress();
                        yueHouSelectList_ship = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia la:yueHouSelectList_ship) {
                            imgurlsd=saveBitmapFile(ImageUtil.createVideoThumbnail(la.getPath(), 1)).getPath();
                        }
                        handler.sendEmptyMessage(7);
                        break;
                // Unlike the second image flow, this collects all compressed paths and runs one
                // Luban batch on a new thread. Each success adds to yafenList, and a count equal
                // to the pick count calls postImgduozhang with type 548.
                case REQUEST_CODE_CHOOSE_YUEHOU:
                    // 图片选择结果回调
                    showProgress();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            yueHouSelectList = PictureSelector.obtainMultipleResult(data);
                            List<File> files = new ArrayList<>();
                            for (int i = 0; i < yueHouSelectList.size(); i++) {
                                files.add(new File(yueHouSelectList.get(i).getCompressPath()));
                            }
                            Luban.with(getContext()).load(files)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {

                                            LocalMedia media = new LocalMedia();
                                            media.setCompressPath(file.getAbsolutePath());
                                            yafenList.add(media);
                                            // The size check compares with yueHouSelectList, which
                                            // was reassigned at the start of this thread, so it
                                            // reflects the current pick.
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
            }
        }
    }

    /**
     * Uploads one head image (type 291) or a video with its thumbnail (549 or 804). Credentials
     * come from the credential endpoint. The uploads run on a new thread because upload_file
     * blocks until each upload completes.
     */
    private void postImgs(String url, String secondPath, int type) {
        showProgress();
        List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        File file;
        file = new File(url);
        // secondPath, the video, goes first, so urlList[0] is the video and urlList[1] the
        // thumbnail; postAddalbun maps them to fileUrl and imgUrl.
        if (secondPath!=null){
            fileLicense.add(new File(secondPath));
        }
        fileLicense.add(file);
        OkGoBase.postNetInfo(getActivity(), "https://api.service.example//app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        OssInfo ossInfo = ReturnUtil.gsonFromJson(data, OssInfo.class);
                        List<String> urlList = new ArrayList<>();
                        // urlList here is a local list that only collects return values; it is
                        // separate from the urlList field that upload_file's callback fills.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Type 291 uploads only the first file into the head folder. Any
                                // other type uploads exactly two files into the photo folder, so
                                // those types need a non-null secondPath.
                                if (type == 291) {
                                    urlList.add(upload_file(ossInfo, fileLicense.get(0).getPath(), "head", "ss-pub"));
                                } else {
                                    urlList.add(upload_file(ossInfo, fileLicense.get(0).getPath(), "photo", "ss-pub"));
                                    urlList.add(upload_file(ossInfo, fileLicense.get(1).getPath(), "photo", "ss-pub"));
                                }
                                // upload_file returns null when an upload fails. Any null stops
                                // the whole post and hides the progress.
                                if (urlList.contains(null)) {
                                    dismissProgress();
                                    return;
                                }
                                // Example for 804: two files give two URLs, so the sizes match and
                                // the entry is posted with snapchat 2. The saved thumbnail, the
                                // Luban output and any compressed video are then deleted, and
                                // destPath is reset to empty.
                                if (urlList.size() == fileLicense.size()) {
                                    if (type == 291) {
                                        postUpdateheadimg(urlList.toString());
                                    } else if (type == 549) {
                                        postAddalbun(urlList.toString(), "video", 1,url);
                                        deleteLocal(new File(imgurlsd));
                                        deleteLocal(new File(url));
                                        if (!TextUtils.isEmpty(destPath)){
                                            deleteLocal(new File(destPath));
                                            destPath="";
                                        }
                                    } else if (type == 804) {
                                        postAddalbun(urlList.toString(), "video", 2,url);
                                        deleteLocal(new File(imgurls));
                                        deleteLocal(new File(url));
                                        if (!TextUtils.isEmpty(destPath)) {
                                            deleteLocal(new File(destPath));
                                            destPath = "";
                                        }
                                    }
                                    // Hides the progress from this thread through the Handler.
                                    handler.sendEmptyMessage(16);
                                }
                            }
                        }).start();

                    }

                    // A rejected credential response only hides the progress.
                    @Override
                    protected void onFailure(String msg) {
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
     * 将位图以JPEG格式保存到存储根目录
     */
    public File saveBitmapFile(Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG into the app cache directory, named by
        // DateUtil.getTime13(). On IOException the error is only printed and the File is still
        // returned, so callers can receive a path without a full image.
        File file = new File(getContext().getCacheDir(), DateUtil.getTime13() + ".jpg");//将要保存图片的路径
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
     * Receives urlList.toString(), such as [u], and sends the bare URL after removing brackets and
     * spaces. Success reloads the profile so the new head image shows.
     */
    private void postUpdateheadimg(String headImgs) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("headImg", headImgs.replaceAll(" ", "").replace("]", "").replace("[", ""));
        OkGoBase.postHeadNetInfo(getContext(), "https://api.service.example//app/personal/updateHeadImg", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("修改成功");
                        postPersonalInfo();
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Both gallery options allow the remaining album capacity. Example: 17 album items allow 3
     * more. Position 0 returns under REQUEST_CODE_CHOOSE_YUEHOU, position 1 under
     * REQUEST_CODE_CHOOSE_PUTONG, and position 4 only closes the sheet.
     */
    public void showPopu() {
        mPopu = new UpPopuwindow(getActivity(), new UpPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 0) {

                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(20-mMyCenterInfo.getData().getUserAlbums().size())
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(true)// 是否可预览视频
                            .compress(true)
                            .isCamera(true)// 是否显示拍照按钮
                            .minimumCompressSize(50)// 小于50kb的图片不压缩
                            .forResult(REQUEST_CODE_CHOOSE_YUEHOU);//结果回调onActivityResult code
                    mPopu.dismiss();
                } else if (position == 1) {
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(20-mMyCenterInfo.getData().getUserAlbums().size())
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(true)// 是否可预览视频
                            .compress(true)
                            .isCamera(true)// 是否显示拍照按钮
                            .minimumCompressSize(50)// 小于50kb的图片不压缩
                            .forResult(REQUEST_CODE_CHOOSE_PUTONG);//结果回调onActivityResult code
                    mPopu.dismiss();
                } else if (position == 4) {
                    mPopu.dismiss();
                }

            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // Must run after mPopu is assigned above, because it attaches the listener to that
        // instance.
        closePopu();
        mPopu.showAtLocation(rv_my_xiangce, Gravity.BOTTOM, 0, -20);
        // Dims the activity; the listener from closePopu restores it when the sheet closes.
        ViewUtil.backgroundAlpha(getActivity(), 0.5f);
    }

    /**
     * Restores full window alpha on dismiss, whichever option closed the sheet.
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(getActivity(), 1f);
            }
        });
    }

    /**
     * Video sheet: each option allows one video. Position 0 returns under
     * REQUEST_CODE_CHOOSE_YUEHOU_VIDEO, position 1 under REQUEST_CODE_CHOOSE_PUTONG_VIDEO, and
     * position 4 only closes the sheet.
     */
    public void showPopu_ship() {
        mPopu_ship = new UpPopuwindow(getActivity(), new UpPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 0) {
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(true)// 是否可预览视频
                            .compress(true)
                            .isCamera(true)// 是否显示拍照按钮
                            .minimumCompressSize(50)// 小于50kb的图片不压缩
                                      .videoQuality(0)
                            .forResult(REQUEST_CODE_CHOOSE_YUEHOU_VIDEO);//结果回调onActivityResult code
                    mPopu_ship.dismiss();
                } else if (position == 1) {
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(true)// 是否可预览视频
                            .compress(true)
                            .isCamera(true)// 是否显示拍照按钮
                                     .videoQuality(0)
                            .minimumCompressSize(50)// 小于50kb的图片不压缩
                            .forResult(REQUEST_CODE_CHOOSE_PUTONG_VIDEO);//结果回调onActivityResult code
                    mPopu_ship.dismiss();
                } else if (position == 4) {
                    mPopu_ship.dismiss();
                }

            }
        });
        mPopu_ship.setAnimationStyle(R.style.AnimFade);
        closePopu_ship();
        mPopu_ship.showAtLocation(rv_my_xiangce, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(getActivity(), 0.5f);
    }

    /**
     * Same dismiss handling as closePopu, for the video sheet.
     */
    public void closePopu_ship() {
        mPopu_ship.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(getActivity(), 1f);
            }
        });
    }

    /**
     * Rebuilds fileLicense from the compressed paths, then fetches credentials. In the credential
     * callback, urlList is reset before the worker thread starts, so the upload_file callback
     * appends into this batch. Type 548 ends in Handler case 20 and type 803 in case 21.
     */
    private void postImgduozhang(List<LocalMedia> images, int type) {
        fileLicense = new ArrayList<>();
        for (LocalMedia la : images) {
            File file = new File(la.getCompressPath());
            fileLicense.add(file);
        }
        // An empty list shows a toast and stops before any request is made.
        if (fileLicense.size() == 0) {
            showToast("请选择图片");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postNetInfo(getActivity(), "https://api.service.example//app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        ossInfo = ReturnUtil.gsonFromJson(data, OssInfo.class);
                        // A fresh list for each batch; the upload callback appends to it, and
                        // cases 20 and 21 read it.
                        urlList = new ArrayList<>();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Files upload one after another on this thread, because
                                // upload_file waits for each one to finish.
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    upload_file(ossInfo, fileLicense.get(i).getPath(), "photo", "ss-pub");
                                    // After the last file the list is full, so the album post is
                                    // queued once. A failed upload adds no URL, so the count stays
                                    // short and no album post is made.
                                    if (urlList.size() == fileLicense.size()) {
                                        if (type == 548) {
                                            handler.sendEmptyMessage(20);
                                        } else if (type == 803) {
                                            handler.sendEmptyMessage(21);
                                        }
                                    }

                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A rejected credential response only hides the progress through case 16.
                        handler.sendEmptyMessage(16);
                    }
                });
            }

        });
    }

    /**
     * Builds a storage client from the temporary key, secret and token, uploads one file, and
     * blocks in waitUntilFinished until the callback has run. It returns the URL, or null on
     * failure. Because it blocks, it must not run on the main thread.
     */
    private String upload_file(OssInfo ossInfo, String filePath, String uploadImgUrl, String bucketName) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
// 连接超时15秒。
        conf.setConnectionTimeout(15 * 1000);
        // Connection and socket timeouts are 15 seconds each. The client allows 5 requests at once
        // and retries a failed request up to 2 times.
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
// 创建OSSClient实例。
        OSS oss = new OSSClient(getActivity().getApplicationContext(),
                ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"),
                credentialProvider, conf);
        //生成存储对象名
        String objectKey = uploadImgUrl + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + getFileNameWithSuffix(filePath);
        // The key is folder/date name/prefix plus file name. Example: folder photo and path
        // /cache/abc.jpg give photo, a slash, the DateUtil date name, a slash, the DateUtil prefix
        // and abc.jpg.
        urlName = objectKey;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        // Reset before each upload so that a failed upload returns null rather than the previous
        // URL.
        image_url = null;
        // The callback runs on the SDK's thread; waitUntilFinished makes the return below see the
        // value it set.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 拼接图片服务器路径
                if (bucketName.equals("ss-pub")) {
                    // Bucket ss-pub maps to the public media host and any other bucket to the
                    // private host. Every call in this class passes ss-pub.
                    image_url = "https://media-pub.example/" + urlName;
                } else {
                    image_url = "https://media-pri.example/" + urlName;
                }

                // When both batch fields are set, the URL is appended. Once the count reaches the
                // batch size, message 16 hides the progress.
                if (urlList != null && fileLicense != null) {
                urlList.add(image_url);
                if (urlList.size() == fileLicense.size()) {
                    handler.sendEmptyMessage(16);

                }
                }

            }

            // On failure image_url stays null, which the callers treat as a failed upload; the
            // client exception is only printed.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
            }
        }).waitUntilFinished();
        return image_url;
    }

    /**
     * Returns the part after the last slash. Example: /cache/abc.jpg gives abc.jpg. An empty path,
     * or one without a slash, gives an empty string.
     */
    public String getFileNameWithSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int i = path.lastIndexOf("/");
        if (i != -1) {
            return path.substring(i + 1);
        }
        return "";
    }

    /**
     * Posts one video album entry built from a list string of video URL and thumbnail URL;
     * snapChat is sent as the snapchat field. Success reloads the profile.
     */
    private void postAddalbun(String imgurl, String fileType, int snapChat,String localPath) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // Example: [u1, u2] has spaces and brackets removed, giving u1,u2, which splits into u1
        // and u2.
        String[] newimgurl =imgurl.replaceAll(" ","").replace("]","").replace("[","").split(",");
        map.put("fileUrl", newimgurl[0]);
        map.put("fileType", fileType);
        map.put("snapchat", "" + snapChat);
        // imgUrl is sent only when localPath is non-empty and exactly two URLs were present.
        if(!TextUtils.isEmpty(localPath)&&newimgurl.length==2){
            map.put("imgUrl", newimgurl[1]);
        }
        OkGoBase.postHeadNetInfo(getActivity(), "https://api.service.example//app/personal/addAlBum", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("上传成功");
                        postPersonalInfo();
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Posts a whole image batch as one fileUrl value. Example: [a, b, c] is sent as a,b,c.
     */
    private void postAddalbuns(String imgurl, String fileType, int snapChat) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("fileUrl", imgurl.replaceAll(" ", "").replace("]", "").replace("[", ""));
        map.put("fileType", fileType);
        map.put("snapchat", "" + snapChat);
        OkGoBase.postHeadNetInfo(getActivity(), "https://api.service.example//app/personal/addAlBum", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("上传成功");
                        postPersonalInfo();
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }


    /**
     * Evaluation popup anchored at the bottom. It must open after postShowevaluate has set
     * pingJiaInfo, which the view setup reads.
     */
    private void openTab0PopupWindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_chakanpingjia, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty drawable and the outside-touchable flag let a touch outside close the popup;
        // the listener then restores the alpha.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, -20);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow.dismiss();
            }
        });
        setOnTab0PopupViewClick(popupView);
        //设置背景半透明
        setBackgroundAlpha(0.5f);
    }

    /**
     * Binds the counts and labels of popup_chakanpingjia. The bottom button is hidden because this
     * popup only shows the user's own evaluations.
     */
    private void setOnTab0PopupViewClick(View viewNew) {
        tv_limao = (TextView) viewNew.findViewById(R.id.tv_limao);
        tv_youqu = (TextView) viewNew.findViewById(R.id.tv_youqu);
        tv_dafang = (TextView) viewNew.findViewById(R.id.tv_dafang);
        tv_shuangkuai = (TextView) viewNew.findViewById(R.id.tv_shuangkuai);
        tv_kouhai = (TextView) viewNew.findViewById(R.id.tv_kouhai);
        tv_bulimao = (TextView) viewNew.findViewById(R.id.tv_bulimao);
        tv_s_limao = (TextView) viewNew.findViewById(R.id.tv_s_limao);
        tv_s_youqu = (TextView) viewNew.findViewById(R.id.tv_s_youqu);
        tv_s_dafang = (TextView) viewNew.findViewById(R.id.tv_s_dafang);
        tv_s_shuangkuai = (TextView) viewNew.findViewById(R.id.tv_s_shuangkuai);
        tv_s_kouhai = (TextView) viewNew.findViewById(R.id.tv_s_kouhai);
        tv_s_bulimao = (TextView) viewNew.findViewById(R.id.tv_s_buyouhao);
        popupwindow_close = (ImageView) viewNew.findViewById(R.id.popupwindow_close);
        tv_title = (TextView) viewNew.findViewById(R.id.tv_title);

        ll_pingjia1 = (LinearLayout) viewNew.findViewById(R.id.ll_pingjia1);
        ll_pingjia2 = (LinearLayout) viewNew.findViewById(R.id.ll_pingjia2);
        btnCance_pingjia = (Button) viewNew.findViewById(R.id.btnCance_pingjia);
        ll_chakanqingjia_title = (LinearLayout) viewNew.findViewById(R.id.ll_chakanqingjia_title);
        ll_tanchupingjia = (LinearLayout) viewNew.findViewById(R.id.ll_tanchupingjia);

        tv_tanchulimao = (TextView) viewNew.findViewById(R.id.tv_tanchulimao);
        tv_tanchuyouqu = (TextView) viewNew.findViewById(R.id.tv_tanchuyouqu);
        tv_tanchudafang = (TextView) viewNew.findViewById(R.id.tv_tanchudafang);
        tv_tanchushuangkuai = (TextView) viewNew.findViewById(R.id.tv_tanchushuangkuai);
        tv_tanchukouhai = (TextView) viewNew.findViewById(R.id.tv_tanchukouhai);
        tv_tanchubulimao = (TextView) viewNew.findViewById(R.id.tv_tanchubulimao);
        tv_title.setText("我的评价");
        btnCance_pingjia.setVisibility(View.GONE);
        // With null data the counts keep their layout text. A non-empty list must hold at least
        // six entries, since indexes 0 to 5 are read.
        if (pingJiaInfo.getData() != null) {

            if (pingJiaInfo.getData().getEvaluateList().size() > 0) {
                tv_limao.setText(pingJiaInfo.getData().getEvaluateList().get(0).getIcount() + "");
                tv_youqu.setText(pingJiaInfo.getData().getEvaluateList().get(1).getIcount() + "");
                tv_dafang.setText(pingJiaInfo.getData().getEvaluateList().get(2).getIcount() + "");
                tv_shuangkuai.setText(pingJiaInfo.getData().getEvaluateList().get(3).getIcount() + "");
                tv_kouhai.setText(pingJiaInfo.getData().getEvaluateList().get(4).getIcount() + "");
                tv_bulimao.setText(pingJiaInfo.getData().getEvaluateList().get(5).getIcount() + "");
                // A count above 0 gets the btn3 background, and zero gets btn4. Example: counts 3
                // and 0 give the first tag btn3 and the second btn4.
                if (pingJiaInfo.getData().getEvaluateList().get(0).getIcount() > 0) {
                    tv_limao.setBackgroundResource(R.drawable.shape_login_btn3);
                } else {
                    tv_limao.setBackgroundResource(R.drawable.shape_login_btn4);
                }
                if (pingJiaInfo.getData().getEvaluateList().get(1).getIcount() > 0) {
                    tv_youqu.setBackgroundResource(R.drawable.shape_login_btn3);
                } else {
                    tv_youqu.setBackgroundResource(R.drawable.shape_login_btn4);
                }
                if (pingJiaInfo.getData().getEvaluateList().get(2).getIcount() > 0) {
                    tv_dafang.setBackgroundResource(R.drawable.shape_login_btn3);
                } else {
                    tv_dafang.setBackgroundResource(R.drawable.shape_login_btn4);
                }
                if (pingJiaInfo.getData().getEvaluateList().get(3).getIcount() > 0) {
                    tv_shuangkuai.setBackgroundResource(R.drawable.shape_login_btn3);
                } else {
                    tv_shuangkuai.setBackgroundResource(R.drawable.shape_login_btn4);
                }
                if (pingJiaInfo.getData().getEvaluateList().get(4).getIcount() > 0) {
                    tv_kouhai.setBackgroundResource(R.drawable.shape_login_btn3);
                } else {
                    tv_kouhai.setBackgroundResource(R.drawable.shape_login_btn4);
                }
                if (pingJiaInfo.getData().getEvaluateList().get(5).getIcount() > 0) {
                    tv_bulimao.setBackgroundResource(R.drawable.shape_login_btn3);
                } else {
                    tv_bulimao.setBackgroundResource(R.drawable.shape_login_btn4);
                }
            }

        }
        // Stored gender 2 relabels five of the six tags in both rows. The youqu tags keep their
        // layout text.
        if (ReturnUtil.getGender(getContext()) == 2) {
            tv_s_limao.setText("友好");
            tv_s_dafang.setText("爽快");
            tv_s_shuangkuai.setText("温柔");
            tv_s_kouhai.setText("高冷");
            tv_s_bulimao.setText("暴脾气");
            tv_tanchulimao.setText("友好");
            tv_tanchudafang.setText("爽快");
            tv_tanchushuangkuai.setText("温柔");
            tv_tanchukouhai.setText("高冷");
            tv_tanchubulimao.setText("暴脾气");
        }
        // Closing through the icon still runs the dismiss listener, which restores the alpha.
        popupwindow_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Sends the user id as an Object value; on success the popup opens with the parsed data.
     */
    private void postShowevaluate(View view, int uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", uid);
        HttpClient.postStr(getActivity(), "https://api.service.example//app/user/showEvaluate", map, new CallBack<String>() {
            @Override
            public void onSuccess(String o) {

                ReturnUtil.isOk(getActivity(), o, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        pingJiaInfo = ReturnUtil.gsonFromJson(data, PingJiaInfo.class);
                        //评价
                        openTab0PopupWindow(view);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });

            }

            // Transport failure only calls the parent handler; no popup opens.
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);


            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 while a popup is open, 1 to restore.
     * Each popup path restores it, or the activity stays dim.
     */
    public void setBackgroundAlpha(float BackgroundAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = BackgroundAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Silent check run by initData. It only shows or hides the label beside the update row and
     * never opens a dialog. Both isCoerce branches apply the same comparison.
     */
    private void postUpdatables() {
        showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        HttpClient.postStr(getContext(), "https://api.service.example//app/system/appVersion", map, new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
                ReturnUtil.isOk(getActivity(), o, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        updatableInfo = ReturnUtil.gsonFromJson(data, UpdatableInfo.class);
                        dismissProgress();
                        // The version name is turned into digits by joining its first three parts.
                        // Example: 1.2.3 gives 123, so a server version 124 shows the label and
                        // 123 hides it.
                        String[] s = locaVersionName.split("\\.");
                        String localVersionNew = s[0] + s[1] + s[2];
                        if (updatableInfo.getData().getIsCoerce() == 1) {
                            if (Integer.valueOf(localVersionNew) < updatableInfo.getData().getVersion()) {
                                //本地版本小于新版本
                                tv_my_label.setVisibility(View.VISIBLE);
                            } else {
                                //已经是最新版本
                                tv_my_label.setVisibility(View.GONE);
                            }
                        } else {
                            if (Integer.valueOf(localVersionNew) < updatableInfo.getData().getVersion()) {
                                //本地版本小于新版本
                                tv_my_label.setVisibility(View.VISIBLE);
                            } else {
                                //已经是最新版本
                                tv_my_label.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();

                    }
                });

            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                dismissProgress();
            }
        });
    }

    /**
     * Interactive check behind the update row. A newer server version opens showDialog, in mode 1
     * when isCoerce is 1 and mode 2 otherwise; an equal or older one shows a toast.
     */
    private void postUpdatable() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(getContext(), "https://api.service.example//app/system/appVersion", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        updatableInfo = ReturnUtil.gsonFromJson(data, UpdatableInfo.class);
                        dismissProgress();
                        // Same three-part join as the silent check. Literal backslash-n sequences
                        // in the remark become real line breaks for the dialog.
                        String[] s = locaVersionName.split("\\.");
                        String localVersionNew = s[0] + s[1] + s[2];
                        if (updatableInfo.getData().getIsCoerce() == 1) {
                            if (Integer.valueOf(localVersionNew) < updatableInfo.getData().getVersion()) {
                                //本地版本小于新版本,强制更新
                                showDialog(updatableInfo.getData().getRemark().replace("\\n", "\n"), 1);
                            } else {
                                //已经是最新版本
                                showToast("已经是最新版本");
                            }
                        } else {
                            if (Integer.valueOf(localVersionNew) < updatableInfo.getData().getVersion()) {
                                //本地版本小于新版本
                                showDialog(updatableInfo.getData().getRemark().replace("\\n", "\n"), 2);
                            } else {
                                //已经是最新版本
                                showToast("已经是最新版本");
                            }
                        }
                        if (updatableInfo.getData() == null || updatableInfo.getData().equals("")) {
                            showToast("已经是最新版本");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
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
     * Builds the update dialog. It cannot be closed by back or by an outside touch, covers the
     * full display metrics, and dims the background to 0.5.
     */
    private void showDialog(String msg, int shifouqiangzhigengxin) {
        Window window;

        // The dialog style comes from the theme wrapper, not from the fragment's context.
        ContextThemeWrapper cx = new ContextThemeWrapper(getContext(), R.style.circle_vague_dialog_style);

        mDialog = new AlertDialog.Builder(cx).create();
        mDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
        mDialog.setCancelable(false);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mDialog.show();
        window = mDialog.getWindow();
        // 设置窗口高宽
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        // Height and width copy the display metrics, so the dialog's window fills the screen.
        lp.dimAmount = 0.5f;
        lp.height = metrics.heightPixels * 1;
        lp.width = metrics.widthPixels * 1;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_update);
        tv_update_version_number = (TextView) window.findViewById(R.id.tv_update_version_number);
        tv_update_content = (TextView) window.findViewById(R.id.tv_update_content);
        btn_update_version = (Button) window.findViewById(R.id.btn_update_version);
        tv_update_cancel = (TextView) window.findViewById(R.id.tv_update_cancel);
        rl_p_update = (RelativeLayout) window.findViewById(R.id.rl_p_update);
        tv_p_update = (TextView) window.findViewById(R.id.tv_p_update);
        progress_update = (ProgressBar) window.findViewById(R.id.progress_update);
        // 版本号每位数字之间插入点号
        String abc = (updatableInfo.getData().getVersion() + "");
        // Puts a dot after every character, then drops the last one. Example: version 124 gives
        // 1.2.4. with a trailing dot, and removing it leaves 1.2.4.
        String bcd = abc.replaceAll("(.{1})", "$1.");
        bcd = bcd.substring(0, bcd.length() - 1);
        tv_update_version_number.setText("新版本V" + bcd);
        tv_update_content.setText(msg);
        // Starts the download. Progress reaches Handler case 0, success reaches case 1 after one
        // second, and failure reaches case 2.
        btn_update_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadUtil.get().download(updatableInfo.getData().getFileUrl(), "/gentlemanabout/down/", new DownloadUtil.OnDownloadListener() {

                    @Override
                    public void onDownloadSuccess() {
                        // 下载完成进行相关逻辑操作
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = progress;
                        handler.sendMessage(message);

                    }

                    @Override
                    public void onDownloadFailed() {
                        // 下载异常进行相关提示操作
                        handler.sendEmptyMessage(2);
                    }
                });
            }
        });
        // Mode 1 hides cancel, so the only way out of the dialog is to update. Mode 2 shows
        // cancel, which just closes the dialog.
        if (shifouqiangzhigengxin == 1) {
            tv_update_cancel.setVisibility(View.GONE);
        } else {
            tv_update_cancel.setVisibility(View.VISIBLE);
            tv_update_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }


    }

    /**
     * Another download dialog built through DialogUtil. It shows the remark and downloads with the
     * same Handler messages as the update button in showDialog.
     */
    private void showDown(String url) {
        load_dialog = DialogUtil.getDialog(getActivity(), R.layout.dialog_down_app, false);
        progress = (ProgressBar) load_dialog.findViewById(R.id.progress);
        tv_p = (TextView) load_dialog.findViewById(R.id.tv_p);
        tv_down_title = (TextView) load_dialog.findViewById(R.id.tv_down_title);
        tv_down_con = (TextView) load_dialog.findViewById(R.id.tv_down_con);
        tv_down_con.setText(updatableInfo.getData().getRemark().replace("\\n", "\n"));
        DownloadUtil.get().download(url, "/gentlemanAbout/down/", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess() {
                // 下载完成进行相关逻辑操作
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onDownloading(int progress) {
                // 下载中
                Message message = new Message();
                message.what = 0;
                message.obj = progress;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed() {
                // 下载异常进行相关提示操作
                handler.sendEmptyMessage(2);
            }
        });
    }


    /**
     * Converts bytes to megabytes by dividing by 1024 twice. Example: 2621440 bytes gives 2.5MB. A
     * missing file gives 0 MB.
     */
    private String getFileSize(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return "0 MB";
        }
        long len = f.length();
        return len / 1024f / 1024f + "MB";
    }




    /**
     * Supplies the locale for the timestamp in compressed video names.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;
        // From API 24 the first entry of the locale list is used; older versions read the single
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    //递归删除目录
    public boolean deleteLocal(File folder) {
        // Deletes a file, or a directory after recursively deleting its children. It returns true
        // when the path existed and false otherwise, whether or not each delete succeeded.
        if (folder.exists()) {//判断文件是否存在
            if (folder.isFile()) {//判断是否是文件
                folder.delete();//删除文件
            } else if (folder.isDirectory()) {//否则如果它是一个目录
                File[] files = folder.listFiles();//声明目录下所有的文件 files[];
                for (File f1 : files) {//遍历目录下所有的文件
                    deleteLocal(f1);//把每个文件用这个方法进行迭代
                }
            }
            folder.delete();//删除文件夹
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static, but writes the static tv_main_gengxin, so initView must bind that view first. A
     * NameNotFoundException is only printed, leaving the previous values and label.
     */
    public static int getLocalVersion(Context ctx) {
        PackageInfo packageInfo = null;

        try {

            // Flag 0 asks for basic package info, which is enough for versionCode and versionName.
            packageInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);

            localVersion = packageInfo.versionCode;
            locaVersionName = packageInfo.versionName;
            tv_main_gengxin.setText("V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return localVersion;
    }

    /**
     * Sends an empty request. On success it shows a toast and reloads the profile so the count
     * line is redrawn.
     */
    private void postHuiFu() {
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.postStr(getContext(), "https://api.service.example//app/user/photoRecovery", map, new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
                ReturnUtil.isOk(getActivity(), o, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("恢复成功");
                        postPersonalInfo();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });

            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * Sends id and snapchat as strings, then reloads the profile before hiding the progress.
     */
    private void postEditalbum(int id, int snapchat) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("snapchat", snapchat + "");
        OkGoBase.postHeadNetInfo(getActivity(), "https://api.service.example//app/personal/editAlBum", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        postPersonalInfo();
                        dismissProgress();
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
            }
        });
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered when it
     * registers; handling runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toDelete(BeanImageDelete beanImageDelete) {
        // Checked and Update reload the profile. The three other non-delete types below refresh
        // login info first, which then reloads the profile.
        if ("Checked".equals(beanImageDelete.getType())) {
            postPersonalInfo();
        } else if ("refresh".equals(beanImageDelete.getType())) {
            // The event's position indexes the current mMyCenterInfo album list, so it must match
            // that list's order. The grid is notified at once, and the profile reload after the
            // delete rebuilds it.
            postDelAlBum(mMyCenterInfo.getData().getUserAlbums().get(beanImageDelete.getPosition()).getId());
            rv_my_xiangce.getAdapter().notifyDataSetChanged();
        } else if ("Update".equals(beanImageDelete.getType())) {
            postPersonalInfo();
        } else if ("zhenshirenzheng".equals(beanImageDelete.getType())) {
            // zhenshirenzheng, yirenzheng and shuaxin all go through postLogininfo, so stored
            // login data is updated before the profile reloads.
            postLogininfo();
        } else if ("yirenzheng".equals(beanImageDelete.getType())) {
            postLogininfo();
        } else if("shuaxin".equals(beanImageDelete.getType())){
            postLogininfo();
        }

    }
   /**
    * Fetches login info, stores it through ReturnUtil.sharedPreferencesToken, then reloads the
    * profile. Code that reads the stored gender or type, such as init(), therefore sees the new
    * values.
    */
   private void postLogininfo() {
       HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(getActivity(), "https://api.service.example//app/user/loginInfo", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        info = ReturnUtil.gsonFromJson(data, UserInfo.class);
                        ReturnUtil.sharedPreferencesToken(getActivity(),info);
                        postPersonalInfo();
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
            }
        });
    }
    /**
     * Deletes one album item by id. Success reloads the profile; a transport failure shows a fixed
     * toast.
     */
    private void postDelAlBum(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpClient.postStr(getActivity(), "https://api.service.example//app/personal/delAlBum", map, new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
                ReturnUtil.isOk(getActivity(), o, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("删除成功");
                        postPersonalInfo();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        Log.e("onFailure: ", msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                showToast("服务器不见了");
            }
        });
    }


    /**
     * Bottom sheet built from popup_more. Like the other popups, it returns early if already
     * showing and dims the window while open.
     */
    private void openTab2PopupWindow(View view) {
        if (popupWindowDiary != null && popupWindowDiary.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_more, null);
        popupWindowDiary = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowDiary.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDiary.setFocusable(true);
        popupWindowDiary.setOutsideTouchable(true);
        popupWindowDiary.setAnimationStyle(R.style.PopupWindowXia);
        popupWindowDiary.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindowDiary.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindowDiary.dismiss();
            }
        });
        setOnTab2PopupViewClick(popupView);
        //设置背景半透明
        setBackgroundAlpha(0.5f);
    }

    /**
     * btnCancel is relabelled as the logout action, and btnCance2 only closes the sheet.
     */
    private void setOnTab2PopupViewClick(View viewNew) {
        btnCancel = (TextView) viewNew.findViewById(R.id.btnCancel);
        btnCancel.setText("退出登录");
        btnCance2 = (TextView) viewNew.findViewById(R.id.btnCance2);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout request starts, and the conversation manager is torn down at once,
                // without waiting for the reply.
                postLoginout();
                ConversationManagerKit.getInstance().destroyConversation();
                setBackgroundAlpha(1f);
                popupWindowDiary.dismiss();
            }
        });
        btnCance2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindowDiary.dismiss();
            }
        });

    }
    /**
     * Server logout comes first. On success, push is stopped if the activity is alive, then the IM
     * session logs out. A server failure also stops push but keeps the local login.
     */
    private void postLoginout() {
        showProgress();
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.postStr(getContext(), "https://api.service.example//app/user/loginOut", map, new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
                ReturnUtil.isOk(getActivity(), o, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        if (!isDestroy(getActivity())) {
                            JPushInterface.stopPush(getActivity());
                        }
                        // Only IM logout success clears the local login, resets the main flag,
                        // uninitialises the UI kit, opens the login activity and finishes this
                        // one. An IM error leaves the user in place with a retry toast.
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                dismissProgress();
                                showToast("退出登录失败，请重试");
                            }

                            @Override
                            public void onSuccess() { //登出成功
                                dismissProgress();
                                showToast("退出成功");
                                ReturnUtil.clearLogin(getActivity());
                                ReturnUtil.sharedPreferencesMain(getActivity(),false);
                                TUIKit.unInit();
                                OauthActivity.startActivity(getActivity());
                                getActivity().finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (!isDestroy(getActivity())) {
                            JPushInterface.stopPush(getActivity());
                        }
                        dismissProgress();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (!isDestroy(getActivity())) {
                    JPushInterface.stopPush(getActivity());
                }
                dismissProgress();
            }
        });
    }
    /**
     * True when the activity is null, finishing or destroyed; callers use it to skip stopping push
     * on a dead activity.
     */
    protected boolean isDestroy(Activity mContext) {
        return  mContext == null ||mContext.isFinishing() ||mContext.isDestroyed() ;
    }

    /**
     * commit writes synchronously, so the main flag is stored before this method returns.
     */
    public void resetSprfMain() {
        sprfMain = PreferenceManager.getDefaultSharedPreferences(getContext());
        editorMain = sprfMain.edit();
        editorMain.putBoolean("main", false);
        editorMain.commit();
    }
    /**
     * 申请相应的权限
     * @param requestCode 请求码
     * @param per         权限名称
     */
    public void requestPermissions(final int requestCode, String per) {
        // Requests one runtime permission on API 23 and above when it is not yet granted; a null
        // or empty name does nothing. The rationale call's result is discarded, and any exception
        // is only printed.
        if (per != null && per.length() > 0) {
            try {
                //在安卓6.0以前，不需要用该申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRequestPermissionRationale(per);
                    requestPermissions(new String[]{per}, requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 没有任何权限被授予时重新申请相机权限
     * @param requestCode  请求码
     * @param permissions  权限名称
     * @param grantResults 授权结果
     */
    public void onRequestPermissionsResults(final int requestCode, String[] permissions, int[] grantResults) {
        // If no permission in the result was granted, asks again for the camera with code 99.
        // Example: two DENIED results leave has false, so the camera is requested.
        boolean has = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                has = true;
            }
        }
        if (!has) {
            requestPermissions(99, Manifest.permission.CAMERA);
        }
    }

    /**
     * Confirmation popup for photo recovery. It reuses popup_tuichutishi, returns early while
     * already showing, and dims the window while open.
     */
    private void openPopupWindowZiLiao(View view) {
        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_ziliao = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_ziliao.setFocusable(true);
        popupWindow_ziliao.setOutsideTouchable(true);
        popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);
        popupWindow_ziliao.showAtLocation(view, Gravity.CENTER, 0, -20);
        popupWindow_ziliao.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });
        setOnPopupViewClickZiLiao(popupView);
        //设置背景半透明
        setBackgroundAlpha(0.5f);
    }

    /**
     * Confirm runs postHuiFu, restores the alpha and closes the popup; cancel only restores and
     * closes.
     */
    private void setOnPopupViewClickZiLiao(View viewNew) {
        tv_chakanziliao_mingzi = (TextView) viewNew.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = (TextView) viewNew.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = (TextView) viewNew.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = (TextView) viewNew.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanziliao_jihui.setText("确定恢复已被用户焚毁的照片吗？\n(即已经看过的用户可以在看一次)");
        tv_chakanziliao_quxiao.setText("取消");
        tv_chakanziliao_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanziliao_shiyong.setText("确认");
        tv_chakanziliao_shiyong.setTextColor(Color.parseColor("#B0000E"));
        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postHuiFu();
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });
        tv_chakanziliao_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();

            }
        });

    }

    /**
     * Share sheet built from popup_share, anchored at the bottom. It returns early while already
     * showing.
     */
    private void sharePopupWindow(View view) {
        if (popupWindowShare != null && popupWindowShare.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_share, null);
        popupWindowShare = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowShare.setBackgroundDrawable(new BitmapDrawable());
        popupWindowShare.setFocusable(true);
        popupWindowShare.setOutsideTouchable(true);
        popupWindowShare.setAnimationStyle(R.style.PopupWindowXia);
        popupWindowShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindowShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindowShare.dismiss();
            }
        });
        setsharePopupViewClick(popupView);
        //设置背景半透明
        setBackgroundAlpha(0.5f);
    }

    /**
     * Both share targets load the profile's thumb image as a bitmap and share its website, title
     * and description. The last argument is 0 for the first target and 1 for the second.
     */
    private void setsharePopupViewClick(View viewNew) {
        ll_weixin = (LinearLayout) viewNew.findViewById(R.id.ll_weixin);
        ll_weixinpengyouquan = (LinearLayout) viewNew.findViewById(R.id.ll_weixinpengyouquan);
        tv_quxiao = (TextView) viewNew.findViewById(R.id.tv_quxiao);
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyCenterInfo!=null){
                    showProgress();
                    // A failed image load still shares, with a null image. The progress is hidden
                    // in both callbacks.
                    Glide.with(getActivity()).asBitmap().load(mMyCenterInfo.getData().getThumbImage()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            dismissProgress();
                            WxShareUtils.shareWeb(getActivity(), Config.WEIXIN_APP_ID, mMyCenterInfo.getData().getWebsite(), mMyCenterInfo.getData().getTitle(), mMyCenterInfo.getData().getDescription(), resource, 0);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            dismissProgress();
                            WxShareUtils.shareWeb(getActivity(), Config.WEIXIN_APP_ID, mMyCenterInfo.getData().getWebsite(), mMyCenterInfo.getData().getTitle(), mMyCenterInfo.getData().getDescription(), null, 0);
                        }
                    });
                    // The sheet closes as soon as loading starts, before the share call runs.
                    setBackgroundAlpha(1f);
                    popupWindowShare.dismiss();
                }
            }
        });
        ll_weixinpengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         // Same as the first target except for the final argument 1. Before the profile has
         // loaded, the tap does nothing.
         if (mMyCenterInfo!=null){
                showProgress();
                Glide.with(getActivity()).asBitmap().load(mMyCenterInfo.getData().getThumbImage()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        dismissProgress();
                        WxShareUtils.shareWeb(getActivity(), Config.WEIXIN_APP_ID, mMyCenterInfo.getData().getWebsite(), mMyCenterInfo.getData().getTitle(), mMyCenterInfo.getData().getDescription(), resource, 1);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        dismissProgress();
                        WxShareUtils.shareWeb(getActivity(), Config.WEIXIN_APP_ID, mMyCenterInfo.getData().getWebsite(), mMyCenterInfo.getData().getTitle(), mMyCenterInfo.getData().getDescription(), null, 1);
                    }
                });
                setBackgroundAlpha(1f);
                popupWindowShare.dismiss();
            }}
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindowShare.dismiss();
            }
        });
    }
}
