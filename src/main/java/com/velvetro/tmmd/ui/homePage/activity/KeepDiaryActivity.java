/*
 * Lets the user write a post of up to 100 characters, attach up to six images and publish it with
 * the stored city and coordinates. Picked images go through Luban compression and are put back in
 * selection order by onCompressed. postImg then fetches upload credentials and uploads each file
 * on a worker thread, collecting the returned URLs in imgUrlList, which both publish requests send
 * as one comma-joined string. When the free publish fails with result 1047, a chain of popups
 * offers two routes: paid publishing (coin list, then balance, then billRelease), or a route that
 * ReturnUtil.getGender sends to the membership screen or to face verification. Every popup dims
 * the window through setBackgroundAlpha, restores it from its dismiss listener, and returns early
 * if it is already showing.
 */
package com.velvetro.tmmd.ui.homePage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.AuthService;
import com.velvetro.tmmd.Config;
import com.velvetro.tmmd.ExampleApplication;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.invitation.view.GridImageAdapter;
import com.velvetro.tmmd.ui.mycenter.activity.FaceActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.model.WalletInfo;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.UpLoadFileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Switch values, selectList, imgUrlList and the popup fields are shared by the callbacks below.
 * imgUrlList is also appended to from the upload thread started in postImg.
 */
public class KeepDiaryActivity extends BaseActivity {


    @BindView(R.id.keep_release)
    RecyclerView keepRelease;
    @BindView(R.id.tx_keep_num)
    TextView txKeepNum;
    @BindView(R.id.tv_keep_shuoming)
    TextView tvKeepShuoming;
    @BindView(R.id.et_keep_content)
    EditText etKeepContent;
    @BindView(R.id.tv_keep_address)
    TextView tvKeepAddress;
    @BindView(R.id.sw_keep_jinzhipinglun)
    Switch swKeepJinzhipinglun;

    @BindView(R.id.sw_keep_yincang)
    Switch swKeepYincang;
    @BindView(R.id.img_dongtai_fanhui)
    ImageView imgDongtaiFanhui;
    @BindView(R.id.tv_keep_release)
    TextView tvKeepRelease;
    /**
     * Value sent as banEvaluate: 2 while swKeepJinzhipinglun is unchecked (the default), 1 once it
     * is checked.
     */
    private int jinzhi = 2;
    /**
     * Value sent as sameGender: 0 by default, 1 while swKeepYincang is checked.
     */
    private int yincang = 0;
    /**
     * Sent as soType by both postRelease and postBillrelease; nothing in this class changes it
     * from 0.
     */
    private int vip = 0;
    /**
     * Height in pixels of the system navigation bar, read in onCreateViewAfter from the platform
     * dimen resource.
     */
    private int navigationHeight;
    /**
     * Each PopupWindow field keeps the last popup of its kind, so its open method can see whether
     * one is already showing before building another.
     */
    private PopupWindow popupWindow_zhenshi;
    private PopupWindow popupWindow_ziliao;
    private TextView tv_chakanziliao_jihui;
    private TextView tv_chakanziliao_mingzi;
    private TextView tv_chakanziliao_quxiao;
    private TextView tv_chakanziliao_shiyong;
    private TextView tv_chakanzhenshi_quxiao;
    private TextView tv_yemain_haufei;
    private TextView tv_yemain_zhifu;
    private TextView tv_chakanzhenshi_shiyong;
    /**
     * Reply parsed by postCoinlist. setOnPopupViewClickYeMain reads its coin balance, so it must
     * be filled before the balance popup opens.
     */
    WalletInfo mWalletInfo;
    private TextView tv_yemain_yue;
    private TextView tv_yemain_chakan;
    private TextView tv_yemain_chongzhi;
    private PopupWindow popupWindow_fufei;
    private TextView popup_fufei_mingzi;
    private TextView popup_fufei_jiesuo;
    private TextView popup_fufei_quxiao;
    private PopupWindow popupWindow_yemian;
    private TextView tv_chakanshezhi_mingzi;
    private TextView tv_chakanshezhi_jihui;
    private TextView tv_chakanshezhi_quxiao;
    private TextView popup_fufei_huiyuan;

    private TextView tv_chakanshezhi_shiyong;
    private PopupWindow popupWindow_shezhi;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_keep_diary;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Looks the platform dimen up by name because it is not in the public R class;
        // getIdentifier returns 0 when no such resource exists.
        int identifier = getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(identifier);
        // Prefills the location with the stored map city; the release button refuses to publish
        // while this text is empty.
        tvKeepAddress.setText(ReturnUtil.getMapCity(this));
        initImagePicker();
        init();
    }

    private void init() {
        etKeepContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the Enter key with a toast so the content stays on one line; other
                // editor actions fall through by returning false.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    showToast("\u4e0d\u53ef\u4ee5\u6362\u884c");
                    return true;
                }
                return false;
            }
        });
        // Gender 1 picks the prompt with the amount 120, any other value the one with 500.
        // setOnPopupViewClickfufei and setOnPopupViewClickYeMain make the same split.
        if (ReturnUtil.getGender(KeepDiaryActivity.this) == 1) {
            tvKeepShuoming.setText("\u4f1a\u5458\u514d\u8d39\uff0c\u975e\u4f1a\u5458\u9700\u652f\u4ed8120\u6d6a\u82b1\u5e01");
        } else {
            tvKeepShuoming.setText("\u8ba4\u8bc1\u7528\u6237\u514d\u8d39\uff0c\u975e\u8ba4\u8bc1\u7528\u6237\u9700\u652f\u4ed8500\u6d6a\u82b1\u5e01");
        }
        swKeepJinzhipinglun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    jinzhi = 1;
                } else {
                    jinzhi = 2;
                }
            }
        });
        swKeepYincang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    yincang = 1;
                } else {
                    yincang = 0;
                }
            }
        });
        etKeepContent.addTextChangedListener(new TextWatcher() {
            // Holds the sequence handed to beforeTextChanged so afterTextChanged can compare its
            // length with the 100 limit.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is 100 minus the current length, so 37 characters shows 63. At
                // 101 characters it first shows -1; the setText below then re-enters this watcher,
                // which shows 0 for the trimmed text.
                int number = 100 - s.length();
                txKeepNum.setText("\u8fd8\u5269" + number + "\u5b57");
                selectionStart = etKeepContent.getSelectionStart();
                selectionEnd = etKeepContent.getSelectionEnd();
                // 超过100字时删掉刚输入的字符
                if (temp.length() > 100) {
                    // Removes the range from selectionStart - 1 to selectionEnd, the character
                    // just typed before the cursor. It then pushes the trimmed text back into the
                    // field and places the cursor at temp's length.
                    s.delete(selectionStart - 1, selectionEnd);
                    etKeepContent.setText(s);
                    etKeepContent.setSelection(temp.length());
                }
            }
        });
    }

    @OnClick({R.id.img_dongtai_fanhui, R.id.tv_keep_release, R.id.ll_keep_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon leaves at once when nothing is typed; otherwise it opens the
            // confirmation popup. onBackPressed applies the same rule.
            case R.id.img_dongtai_fanhui://返回
                if (TextUtils.isEmpty(etKeepContent.getText().toString())) {
                    finish();

                } else {
                    openPopupWindowZiLiao(view);
                }
                break;
            case R.id.tv_keep_release://发布
                // Checks run in order (address, content, picked images), and each shows a toast
                // and stops at the first failure.
                if (TextUtils.isEmpty(tvKeepAddress.getText().toString())) {
                    showToast("\u5730\u70b9\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if (TextUtils.isEmpty(etKeepContent.getText().toString())) {
                    showToast("\u8bf7\u8f93\u5165\u52a8\u6001\u5185\u5bb9");
                    return;
                }
                // Tests selectList, the picker's current selection, rather than the uploaded URL
                // list.
                if (selectList.size() == 0) {
                    showToast("\u8bf7\u4e0a\u4f20\u56fe\u7247");
                    return;
                }
                // Disabled to block a second submit. Every callback of postRelease turns it back
                // on, and so does openPopupWindowfufei.
                tvKeepRelease.setEnabled(false);
                // imgUrlList.toString() yields a bracketed list such as [a, b]; postRelease strips
                // it down to a,b.
                postRelease(imgUrlList.toString());

                break;
            // The location row is registered for clicks but does nothing when tapped.
            case R.id.ll_keep_address:

                break;

        }
    }

    /**
     * Current picker selection. onActivityResult replaces the whole list object, which is why the
     * handler has to rebind the adapter afterwards.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private GridImageAdapter adapter;

    /**
     * Tapping the grid's add tile asks for storage and camera permissions; the picker opens only
     * from the success callback.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            requestPhotoPermiss();
        }

    };

    /**
     * 请求照片权限
     */
    private void requestPhotoPermiss() {
        // Request code 291 links this request to the @PermissionSuccess and @PermissionFail
        // methods below.
        PermissionGen.with(this)
                .addRequestCode(291)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionGen, which dispatches to the annotated method whose
        // request code matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 授权成功回调,requestCode与请求时一致
    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        // Passing selectList pre-checks the current picks in the picker. The chosen images come
        // back in onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())// 只选图片
                .maxSelectNum(6)// 最大图片选择数量 int
                .previewImage(true)// 是否可预览图片 true or false
                .compress(true)// 是否压缩 true or false
                .selectionMedia(selectList)
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(188);
    }

    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        // On denial, the prompt from openPopupWindowshezhi opens, anchored on the image grid.
        openPopupWindowshezhi(keepRelease);
    }

    public void initImagePicker() {
        // Three-column grid capped at six images, the same cap as maxSelectNum in
        // requestPhotoSuccess.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        keepRelease.setLayoutManager(new GridLayoutManager(this, 3));
        keepRelease.setHasFixedSize(true);
        keepRelease.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int type) {
                // Type 1 opens a preview chosen by the media kind. The other branch drops the
                // uploaded URL at the same position, so the list sent on publish follows the
                // grid's order.
                if (1 == type) {
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(position);
                        int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                        switch (mimeType) {
                            case 1:
                                // 预览图片
                                PictureSelector.create(KeepDiaryActivity.this).themeStyle(R.style.picture_default_style).imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
                                break;
                            case 2:
                                // 预览视频
                                PictureSelector.create(KeepDiaryActivity.this).externalPictureVideo(media.getPath());
                                break;
                            case 3:
                                // 预览音频
                                PictureSelector.create(KeepDiaryActivity.this).externalPictureAudio(media.getPath());
                                break;
                        }
                    }
                } else {

                    // Bounds check because uploads may not yet have filled imgUrlList up to this
                    // position.
                    if (position >= 0 && position < imgUrlList.size()) {
                        imgUrlList.remove(position);
                    }


                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picker results are handled; cancelled or failed results go straight to
        // the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Both lists are emptied so a new pick replaces, rather than adds to, the
                    // earlier compressed files and uploaded URLs.
                    yapuList.clear();
                    imgUrlList.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Slots are indexed by selection position, so results land in order even when
                    // Luban finishes them out of order.
                    final LocalMedia[] compressed = new LocalMedia[selectList.size()];

                    for (int j = 0; j < selectList.size(); j++) {
                        final int index = j;
                        // Starts from the picker's own compressed file, which Luban then
                        // compresses again asynchronously.
                        final String sourcePath = selectList.get(j).getCompressPath();

                        Luban.with(KeepDiaryActivity.this)
                                .load(sourcePath)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        onCompressed(compressed, index, file.getAbsolutePath());

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On failure the uncompressed path fills the slot, so the
                                        // count in onCompressed still reaches the total and the
                                        // upload still runs.
                                        onCompressed(compressed, index, sourcePath);
                                    }
                                }).launch();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called once per image from the compression callbacks. Until the last image arrives, yapuList
     * only counts finished images; then it is replaced by the ordered array and uploaded. With
     * three images finishing in order 2, 0, 1, the third call sees size 3, copies slots 0, 1 and
     * 2, and calls postImg once.
     */
    private void onCompressed(LocalMedia[] compressed, int index, String path) {
        LocalMedia localMedia = new LocalMedia();
        localMedia.setCompressPath(path);
        compressed[index] = localMedia;
        yapuList.add(localMedia);
        if (yapuList.size() == compressed.length) {
            yapuList.clear();
            yapuList.addAll(Arrays.asList(compressed));
            postImg(yapuList);
        }
    }

    List<LocalMedia> yapuList = new ArrayList<>();
    private List<String> imgUrlList = new ArrayList<>();

    /**
     * Created on the main thread, so messages posted from the upload thread are handled where
     * views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The adapter still holds the list given in initImagePicker until this call
                // rebinds it to the list the picker returned.
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();

            }
        }
    };

    /**
     * 压缩图片上传
     *
     * @param images
     */
    private void postImg(List<LocalMedia> images) {
        // Builds one File per compressed path; params is sent empty with the credential request.
        List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        for (LocalMedia file : images) {
            fileLicense.add(new File(file.getCompressPath()));
        }
        // An empty list shows a toast and skips the network call.
        if (fileLicense.size() == 0) {
            showToast("\u8bf7\u9009\u62e9\u56fe\u7247");
            return;
        }
        showProgress();
        // Asks the server for upload credentials, parsed into OssInfo; uploads start only after
        // this succeeds.
        OkGoBase.postNetInfo(KeepDiaryActivity.this, "https://203.0.113.1:81/app/common/stsByOss", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(KeepDiaryActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        OssInfo ossInfo = ReturnUtil.gsonFromJson(result, OssInfo.class);
                        // Uploads run on a worker thread one after another in selection order, so
                        // each returned URL is appended at its image's index.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    // upload_file gets the credentials, the local path and the
                                    // fixed arguments diary and klbd-public; its return value is
                                    // appended as is.
                                    imgUrlList.add(UpLoadFileUtils.upload_file(mContext, ossInfo, fileLicense.get(i).getPath(), "diary", "klbd-public"));

                                    // When the URL count equals the file count, the grid is
                                    // refreshed through the handler and the progress dialog is
                                    // closed. With four files this fires after the fourth upload.
                                    if (imgUrlList.size() == fileLicense.size()) {
                                        handler.sendEmptyMessage(0);
                                        dismissProgress();
                                    }
                                }
                            }
                        }).start();

                    }

                    @Override
                    protected void onFailure(String result) {
                        // A rejected credential reply only closes the progress dialog; no upload
                        // runs.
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
     * Free publish request. It sends the address, content, switch values, soType, and coordinates
     * as strings. The URL list is sent with spaces and brackets removed, so [u1, u2] becomes
     * u1,u2.
     */
    private void postRelease(String url) {
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("address", tvKeepAddress.getText().toString());
        params.put("imgUrl", url.replaceAll(" ", "").replace("]", "").replace("[", ""));
        params.put("content", etKeepContent.getText().toString());
        params.put("soType", vip);
        params.put("lng", ReturnUtil.getMapLng(this) + "");
        params.put("lat", ReturnUtil.getMapLat(this) + "");
        params.put("sameGender", yincang);

        params.put("banEvaluate", jinzhi);
        HttpClient.postStr(this, "https://203.0.113.1:81/app/diary/release", params, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ReturnUtil.isOk(KeepDiaryActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        tvKeepRelease.setEnabled(true);
                        dismissProgress();
                        showToast("\u53d1\u5e03\u6210\u529f");
                        // Posts a BeanImageDelete event on the default EventBus before this screen
                        // finishes, so subscribers elsewhere learn of the new post.
                        EventBus.getDefault().post(new BeanImageDelete("\u53d1\u52a8\u6001", "\u53d1\u52a8\u6001"));
                        finish();

                    }

                    @Override
                    protected void onFailure(String result) {
                        tvKeepRelease.setEnabled(true);
                        dismissProgress();
                        // Any failure text other than 1047 is shown as a toast.
                        if (!"1047".equals(result)) {
                            showToast(result);
                        }
                        // 1047 时弹出付费发布窗口
                        if ("1047".equals(result)) {
                            openPopupWindowfufei(etKeepContent);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String result) {
                super.onFailure(result);
                // A transport failure re-enables the button and closes the dialog without showing
                // a message here.
                tvKeepRelease.setEnabled(true);
                dismissProgress();
            }
        });
    }

    /**
     * Reached from a failed publish, so the release button is enabled again first. The popup is
     * neither focusable nor outside-touchable, so only its buttons close it.
     */
    private void openPopupWindowfufei(View view) {
        tvKeepRelease.setEnabled(true);
        // Returns early while the popup is showing, so a repeated 1047 cannot stack copies.
        if (null != popupWindow_fufei && popupWindow_fufei.isShowing()) {
            return;
        }
        View vPopupWindow = LayoutInflater.from(this).inflate(R.layout.popup_zhifu, null, false);
        popupWindow_fufei = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置window背景
        popupWindow_fufei.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_fufei.setFocusable(false);
        popupWindow_fufei.setOutsideTouchable(false);

        // 设置好参数之后再show
        popupWindow_fufei.setAnimationStyle(R.style.PopupWindow);
        // Centered on the anchor's window; the y offset of -20 shifts it 20 pixels from the
        // center.
        popupWindow_fufei.showAtLocation(view, Gravity.CENTER, 0, -20);

        // Restores full window alpha whenever the popup closes, whichever button closed it.
        popupWindow_fufei.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_fufei.dismiss();
            }
        });
        setOnPopupViewClickfufei(vPopupWindow);
        //设置Activity的背景为暗色
        setBackgroundAlpha(0.5f);
    }

    /**
     * Button texts follow ReturnUtil.getGender. Gender 1 gets the 120 price and the route to
     * membership; any other value gets the 500 price and the route to face verification.
     */
    private void setOnPopupViewClickfufei(View view) {
        popup_fufei_jiesuo = view.findViewById(R.id.popup_zhifu_jiesuo);
        popup_fufei_huiyuan = view.findViewById(R.id.popup_zhifu_huiyuan);
        popup_fufei_quxiao = view.findViewById(R.id.popup_zhifu_quxiao);
        popup_fufei_mingzi = view.findViewById(R.id.popup_zhifu_mingzi);

        popup_fufei_mingzi.setText("\u53d1\u5e03\u52a8\u6001");
        if (ReturnUtil.getGender(KeepDiaryActivity.this) == 1) {
            popup_fufei_jiesuo.setText("\u4ed8\u8d39\u53d1\u5e03(120\u6d6a\u82b1\u5e01)");
            popup_fufei_huiyuan.setText("\u6210\u4e3a\u4f1a\u5458,\u514d\u8d39\u53d1\u5e03");
        } else {
            popup_fufei_jiesuo.setText("\u4ed8\u8d39\u53d1\u5e03(500\u6d6a\u82b1\u5e01)");
            popup_fufei_huiyuan.setText("\u8ba4\u8bc1\u7528\u6237,\u514d\u8d39\u53d1\u5e03");
        }
        popup_fufei_huiyuan.setTextColor(Color.parseColor("#cc3428"));
        popup_fufei_jiesuo.setTextColor(Color.parseColor("#016fff"));
        popup_fufei_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying starts by loading the coin list, and the balance popup opens from that
                // call's success callback. The dismiss here fires the listener, which sets alpha
                // back to 1.0 until the next popup dims the window again.
                postCoinlist();
                setBackgroundAlpha(0.5f);
                popupWindow_fufei.dismiss();
            }
        });
        popup_fufei_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the listener reset alpha before the branch below sets the
                // value it wants.
                popupWindow_fufei.dismiss();
                // Gender 1 logs a CountEvent and opens MembershipCenterActivity; any other value
                // opens the face-verification prompt.
                if (ReturnUtil.getGender(KeepDiaryActivity.this) == 1) {
                    CountEvent countEvent = new CountEvent("releaseDiaryVipEvent");
                    JAnalyticsInterface.onEvent(KeepDiaryActivity.this, countEvent);
                    MembershipCenterActivity.openActivity(KeepDiaryActivity.this, MembershipCenterActivity.class, null);
                    setBackgroundAlpha(1.0f);
                } else {

                    setBackgroundAlpha(0.5f);
                    openPopupWindowzhenshi(etKeepContent);
                }

            }
        });
        popup_fufei_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.0f);
                popupWindow_fufei.dismiss();
            }
        });
    }

    /**
     * Face-verification prompt. Unlike the paid popup, it is focusable and closes on outside
     * touches.
     */
    private void openPopupWindowzhenshi(View view) {

        // Dims before the showing check, so calling this while the popup is already up still
        // leaves the window dimmed.
        setBackgroundAlpha(0.5f);
        if (null != popupWindow_zhenshi && popupWindow_zhenshi.isShowing()) {
            return;
        }
        View vPopupWindow = LayoutInflater.from(this).inflate(R.layout.popup_zhenshi, null, false);
        popupWindow_zhenshi = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置window背景
        popupWindow_zhenshi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_zhenshi.setFocusable(true);
        popupWindow_zhenshi.setOutsideTouchable(true);
        // 设置好参数之后再show
        popupWindow_zhenshi.setAnimationStyle(R.style.PopupWindow);
        popupWindow_zhenshi.showAtLocation(view, Gravity.CENTER, 0, -20);

        popupWindow_zhenshi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_zhenshi.dismiss();
            }
        });
        setOnPopupViewClickzhenshi(vPopupWindow);
        //设置Activity的背景为暗色
        setBackgroundAlpha(0.5f);

    }

    private void setOnPopupViewClickzhenshi(View view) {
        // Looks up the same view ids that the confirmation popup uses, inside the popup_zhenshi
        // layout.
        tv_chakanzhenshi_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanzhenshi_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanzhenshi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.0f);
                popupWindow_zhenshi.dismiss();
            }
        });
        tv_chakanzhenshi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // startItemActivity initializes the face library and its config before it launches
                // FaceActivity.
                startItemActivity(FaceActivity.class);
                setBackgroundAlpha(1.0f);
                popupWindow_zhenshi.dismiss();
            }
        });

    }

    /**
     * 初始化人脸识别
     */
    private void initLib() {
        // Order matters. Authentication and the liveness list are set up before the SDK is
        // initialized, and setFaceConfig later reads its config from the initialized manager.
        AuthService.getAuth(Config.API_KEY, Config.SECURET_KEY);
        // The shared list is cleared first so blink is the only action, whatever another screen
        // put in it.
        ExampleApplication.livenessList.clear();
        // 活体动作只添加眨眼
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);

        // Asks for camera access under request code 99, separate from the 291 request used for
        // photos.
        requestPermissions(99, Manifest.permission.CAMERA);

        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
    }

    /**
     * Does nothing when the name is null or empty, below API 23, or when the permission is already
     * granted. Any exception is printed and swallowed.
     */
    public void requestPermissions(int requestCode, String permission) {
        if (permission != null && permission.length() > 0) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (this.checkSelfPermission(permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        this.shouldShowRequestPermissionRationale(permission);
                        requestPermissions(new String[]{permission}, requestCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The face library and config are prepared before the intent is built, so they are set when
     * the launched screen starts.
     */
    private void startItemActivity(Class itemActivityClass) {
        initLib();
        setFaceConfig();
        Intent intent = new Intent(this, itemActivityClass);
        startActivity(intent);
    }

    private void setFaceConfig() {
        // Reads the manager's current config, overwrites the thresholds, and writes it back; this
        // depends on initLib having initialized the manager first.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        config.setLivenessTypeList(ExampleApplication.livenessList);
        // 设置动作活体是否随机
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        // 模糊度
        config.setBlurnessValue(0.5f);
        // 照度
        config.setBrightnessValue(40.0f);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        // 人脸姿态角
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 可检测的最小人脸阈值
        config.setMinFaceSize(200);
        // 非人脸阈值
        config.setNotFaceValue(0.6f);
        // 人脸遮挡比例
        config.setOcclusionValue(0.5f);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        //解码线程池数量
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    //付费发布
    private void postBillrelease(String imgUrl) {
        // Paid publish. It sends the same fields as postRelease except lng and lat, with the same
        // stripping of brackets and spaces from the URL list, and it never touches tvKeepRelease.
        HashMap<String, Object> params = new HashMap<>();
        showProgress();
        params.put("address", tvKeepAddress.getText().toString());
        params.put("imgUrl", imgUrl.replaceAll(" ", "").replace("]", "").replace("[", ""));
        params.put("content", etKeepContent.getText().toString());
        params.put("soType", vip);
        params.put("sameGender", yincang);
        params.put("banEvaluate", jinzhi);
        HttpClient.postStr(KeepDiaryActivity.this, "https://203.0.113.1:81/app/diary/billRelease", params, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ReturnUtil.isOk(KeepDiaryActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        showToast("\u53d1\u5e03\u6210\u529f," + "\u6d6a\u82b1\u5e01\u6263\u9664\u6210\u529f");
                        EventBus.getDefault().post(new BeanImageDelete("\u53d1\u52a8\u6001", "\u53d1\u52a8\u6001"));
                        finish();
                    }

                    @Override
                    protected void onFailure(String result) {
                        // A server rejection shows its text and keeps the screen open so the user
                        // can retry.
                        dismissProgress();
                        showToast(result);
                    }
                });
            }

            @Override
            public void onFailure(String result) {
                super.onFailure(result);
                dismissProgress();
            }
        });
    }

    /**
     * Confirmation popup, opened from the back icon or the back key whenever the content field is
     * not empty.
     */
    private void openPopupWindowZiLiao(View view) {
        if (null != popupWindow_ziliao && popupWindow_ziliao.isShowing()) {
            return;
        }
        View vPopupWindow = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null, false);
        popupWindow_ziliao = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置window背景
        popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_ziliao.setFocusable(true);
        popupWindow_ziliao.setOutsideTouchable(true);
        // 设置好参数之后再show
        popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);
        popupWindow_ziliao.showAtLocation(view, Gravity.CENTER, 0, -20);

        popupWindow_ziliao.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_ziliao.dismiss();
            }
        });
        setOnPopupViewClickZiLiao(vPopupWindow);
        //设置Activity的背景为暗色
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickZiLiao(View view) {
        tv_chakanziliao_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanziliao_mingzi.setText("\u6e29\u99a8\u63d0\u793a");
        tv_chakanziliao_jihui.setText("\u52a8\u6001\u672a\u53d1\u5e03,\u662f\u5426\u9000\u51fa");
        tv_chakanziliao_quxiao.setText("\u9000\u51fa");
        tv_chakanziliao_shiyong.setText("\u7ee7\u7eed\u7f16\u8f91");
        tv_chakanziliao_shiyong.setTextColor(Color.parseColor("#333333"));
        // tv_chakanziliao_shiyong only closes the popup and leaves the typed text in place.
        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setBackgroundAlpha(1.0f);
                popupWindow_ziliao.dismiss();
            }
        });
        // tv_chakanziliao_quxiao closes the popup and finishes the activity, discarding the
        // unpublished text.
        tv_chakanziliao_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.0f);
                popupWindow_ziliao.dismiss();
                finish();
            }
        });

    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind a popup, and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(etKeepContent.getText().toString())) {
            finish();
        } else {
            openPopupWindowZiLiao(keepRelease);
        }
    }

    /**
     * Bottom-anchored balance popup. It reads mWalletInfo, so it is opened only from
     * postCoinlist's success path.
     */
    private void openPopupWindowYeMain(View view) {
        if (null != popupWindow_yemian && popupWindow_yemian.isShowing()) {
            return;
        }
        View vPopupWindow = LayoutInflater.from(this).inflate(R.layout.popup_yemian, null, false);
        popupWindow_yemian = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置window背景
        popupWindow_yemian.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_yemian.setFocusable(true);
        popupWindow_yemian.setOutsideTouchable(true);
        // 设置好参数之后再show
        popupWindow_yemian.setAnimationStyle(R.style.PopupWindow);
        popupWindow_yemian.showAtLocation(view, Gravity.BOTTOM, 0, -20);

        popupWindow_yemian.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_yemian.dismiss();
            }
        });
        setOnPopupViewClickYeMain(vPopupWindow);
        //设置Activity的背景为暗色
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickYeMain(View view) {
        tv_yemain_yue = view.findViewById(R.id.tv_yemain_yue);
        tv_yemain_chakan = view.findViewById(R.id.tv_yemain_chakan);
        tv_yemain_haufei = view.findViewById(R.id.tv_yemain_haufei);
        tv_yemain_chongzhi = view.findViewById(R.id.tv_yemain_chongzhi);
        tv_yemain_zhifu = view.findViewById(R.id.tv_yemain_zhifu);

        // Shows the coin balance from the wallet reply, which requires getData() to be non-null at
        // this point.
        tv_yemain_yue.setText("\u53ef\u7528\u4f59\u989d" + mWalletInfo.getData().getCoinNum());
        tv_yemain_chakan.setText("\u53d1\u5e03\u52a8\u6001");
        if (ReturnUtil.getGender(KeepDiaryActivity.this) == 1) {
            tv_yemain_haufei.setText("120\u6d6a\u82b1\u5e01");
        } else {
            tv_yemain_haufei.setText("500\u6d6a\u82b1\u5e01");
        }

        tv_yemain_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a CountEvent and opens WalletActivity; the popup closes but this activity
                // stays, so the post can be published after returning.
                CountEvent countEvent = new CountEvent("releaseDiaryBuyCoinEvent");
                JAnalyticsInterface.onEvent(KeepDiaryActivity.this, countEvent);
                WalletActivity.openActivity(KeepDiaryActivity.this, WalletActivity.class, null);
                setBackgroundAlpha(1.0f);
                popupWindow_yemian.dismiss();
            }
        });
        tv_yemain_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms payment by calling postBillrelease with the same URL list string that
                // the free publish uses.
                postBillrelease(imgUrlList.toString());
                setBackgroundAlpha(1.0f);
                popupWindow_yemian.dismiss();
            }
        });

    }

    /**
     * Requests coin data with type 1. On success it parses WalletInfo and opens the balance popup
     * on the image grid; a server rejection shows its text as a toast.
     */
    private void postCoinlist() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        OkGoBase.postHeadNetInfo(KeepDiaryActivity.this, "https://203.0.113.1:81/app/order/coinList", params, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(KeepDiaryActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        Gson gson = new Gson();
                        mWalletInfo = gson.fromJson(result, WalletInfo.class);
                        openPopupWindowYeMain(keepRelease);
                    }

                    @Override
                    protected void onFailure(String result) {
                        dismissProgress();
                        showToast(result);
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
     * Opened when photo permissions are denied; it reuses the confirmation popup's layout with its
     * own texts and actions.
     */
    private void openPopupWindowshezhi(View view) {
        if (null != popupWindow_shezhi && popupWindow_shezhi.isShowing()) {
            return;
        }
        View vPopupWindow = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null, false);
        popupWindow_shezhi = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置window背景
        popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shezhi.setFocusable(true);
        popupWindow_shezhi.setOutsideTouchable(true);
        // 设置好参数之后再show
        popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
        popupWindow_shezhi.showAtLocation(view, Gravity.CENTER, 0, -20);

        popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_shezhi.dismiss();
            }
        });
        setOnPopupViewClickshezhi(vPopupWindow);
        //设置Activity的背景为暗色
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickshezhi(View view) {
        tv_chakanshezhi_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);
        // Only the message and the two buttons get new text; the title view keeps whatever the
        // layout gives it.
        tv_chakanshezhi_jihui.setText("\u6682\u65e0\u6743\u9650,\u662f\u5426\u53bb\u5f00\u542f");
        tv_chakanshezhi_quxiao.setText("\u53d6\u6d88");
        tv_chakanshezhi_shiyong.setText("\u5f00\u542f");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands off to NetUtil.toSelfSetting, then closes the popup and restores the
                // window alpha.
                NetUtil.toSelfSetting(KeepDiaryActivity.this);
                setBackgroundAlpha(1.0f);
                popupWindow_shezhi.dismiss();
            }
        });
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setBackgroundAlpha(1.0f);
                popupWindow_shezhi.dismiss();
            }
        });
    }

}
