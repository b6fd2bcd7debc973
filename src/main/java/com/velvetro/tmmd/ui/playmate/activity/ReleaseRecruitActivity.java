/*
 * Lets the user compose and publish a travel recruitment post: a title, a destination from a
 * province/city picker, a departure date, a trip length, a description of up to 100 characters,
 * one to four expected-partner labels and up to six photos. At startup it builds the city picker
 * data from a bundled JSON file, marks the stored province and city as the default selection, and
 * loads the label list from the server. Chosen photos are compressed, then uploaded on a
 * background thread with storage credentials the server issues; the resulting URLs are collected
 * in imgUrlList. The publish button checks every field and waits until each photo has a URL before
 * calling the free release endpoint. If the server answers "1058", a chain of popups offers either
 * paying coins, which fetches the wallet and calls the paid release endpoint, or becoming a member
 * or verifying by face.
 */
package com.velvetro.tmmd.ui.playmate.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.bigkoo.pickerview.OptionsPickerView2;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.velvetro.tmmd.AuthService;
import com.velvetro.tmmd.Config;
import com.velvetro.tmmd.ExampleApplication;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.invitation.model.ExpectedObjectInfo;
import com.velvetro.tmmd.ui.invitation.view.ExpectedObjectAdapter;
import com.velvetro.tmmd.ui.invitation.view.GridImageAdapter;
import com.velvetro.tmmd.ui.login.BasicDataActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.mycenter.activity.FaceActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.model.WalletInfo;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.UpLoadFileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布招募活动页面
 */
public class ReleaseRecruitActivity extends BaseActivity implements OnDateSetListener {

    @BindView(R.id.img_yaoyue_fanhui)
    ImageView imgYaoyueFanhui;
    /**
     * Shows how many of the 100 allowed description characters remain, and is updated by the
     * description's TextWatcher.
     */
    @BindView(R.id.tx_recruit_num)
    TextView txRecruitNum;
    @BindView(R.id.tv_recruit_release)
    TextView tvRecruitRelease;
    @BindView(R.id.ed_recruit_title)
    EditText edRecruitTitle;
    @BindView(R.id.tv_recruit_address)
    TextView tvRecruitAddress;
    /**
     * Holds the departure date as yyyy-MM-dd once onDateSet runs; an empty value blocks publishing
     * and the text is sent as travelTime.
     */
    @BindView(R.id.tv_recruit_time)
    TextView tvRecruitTime;
    @BindView(R.id.et_recruit_content)
    EditText etRecruitContent;
    @BindView(R.id.tv_recruit_open_object)
    TextView tvRecruitOpenObject;
    @BindView(R.id.img_writing_open_object)
    ImageView imgWritingOpenObject;
    @BindView(R.id.rv_recruit_object)
    RecyclerView rvRecruitObject;
    @BindView(R.id.ll_recruit_address)
    RelativeLayout llRecruitAddress;
    @BindView(R.id.ll_recruit_time)
    RelativeLayout llRecruitTime;
    @BindView(R.id.ll_recruit_object)
    RelativeLayout llRecruitObject;
    @BindView(R.id.rv_recruit_release)
    RecyclerView rvRecruitRelease;
    @BindView(R.id.ll_recruit_time_interval)
    RelativeLayout llRecruitTimeInterval;
    /**
     * Holds the chosen trip length, one of the Income entries; it feeds both the title hint and
     * the travelNum field of the request.
     */
    @BindView(R.id.tv_recruit_time_interval)
    TextView tvRecruitTimeInterval;
    @BindView(R.id.tv_recruit_shuoming)
    TextView tvRecruitShuoming;
    /**
     * Trip length options for the interval picker, filled in init(); the picker's first index
     * selects the entry shown in tvRecruitTimeInterval.
     */
    private ArrayList<String> Income = new ArrayList<>();
    /**
     * Names of the currently checked labels, rebuilt from sparseBooleanArray1 after each label
     * click; publishing requires at least one, and they are sent joined with "/".
     */
    private List selectionList1 = new ArrayList<>();
    /**
     * Checked state of each label, keyed by its position in stringAppearance; every position
     * starts false once the label list loads.
     */
    private SparseBooleanArray sparseBooleanArray1 = new SparseBooleanArray();
    /**
     * Height in pixels of the system navigation bar, read from the platform's
     * "navigation_bar_height" dimension during onCreateViewAfter.
     */
    private int navigationHeight;
    /**
     * Popup asking whether to leave without publishing; kept in a field so a second request while
     * it is showing does nothing.
     */
    private PopupWindow popupWindow_ziliao;
    /**
     * Popup offering to open app settings after the photo permissions are refused.
     */
    private PopupWindow popupWindow_shezhi;
    /**
     * These four views are looked up again each time the settings popup is built, so they always
     * point at the latest popup's layout.
     */
    private TextView tv_chakanshezhi_mingzi;
    private TextView tv_chakanshezhi_jihui;
    private TextView tv_chakanshezhi_quxiao;
    private TextView tv_chakanshezhi_shiyong;
    /**
     * Label names from the server; stringAppearance and intAppearance share indexes, so position i
     * in one matches position i in the other.
     */
    private List<String> stringAppearance = new ArrayList<>();
    /**
     * Counts the selected labels with one placeholder entry per selection; only its size matters,
     * and it caps the selection at four.
     */
    private List<String> stringList1 = new ArrayList<>();
    private List<Integer> intAppearance = new ArrayList<>();
    private ExpectedObjectAdapter mExpectedObjectAdapter;
    /**
     * Whether the label grid is expanded; each tap on the label row flips it along with the grid's
     * visibility and arrow icon.
     */
    private boolean isObjectOpen = false;
    private TimePickerDialog mDialogAll;
    /**
     * Province names in JSON order with the overseas entry appended last, so index i here matches
     * index i of options2Items, where an overseas list is also appended.
     */
    List<String> cityList = new ArrayList<>();
    /**
     * mI and mJ are the province and city indexes matching the stored map location; they stay 0
     * when no match is found and preselect the address picker.
     */
    private int mI = 0;
    private int mJ = 0;
    /**
     * size is the number of cities in the chosen province and options is that province's index;
     * both are set when an address is picked and decide how the address text is built.
     */
    int size;
    int options;


    /**
     * Opens this screen from any Context through ActivityUtils, with no extras.
     */
    public static void startActivity(Context context) {
        ActivityUtils.startActivity(new Intent(context, ReleaseRecruitActivity.class));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.content_release_recruit;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Looks up the system dimension by name and stores its pixel size in navigationHeight.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(resourceId);
        // initJsonData must fill options1Items and options2Items before the loop below reads them.
        initJsonData();
        // For each province, adds its name to cityList; when the name equals the stored map
        // province, records its index and scans its cities for the stored map city to set the
        // default picker position.
        for (int i = 0; i < options1Items.size(); i++) {
            cityList.add(options1Items.get(i).getN());
            if (options1Items.get(i).getN().equals(ReturnUtil.getMapProvince(ReleaseRecruitActivity.this))) {
                mI = i;
                for (int j = 0; j < options2Items.get(i).size(); j++) {
                    if (options2Items.get(i).get(j).equals(ReturnUtil.getMapCity(ReleaseRecruitActivity.this))) {
                        mJ = j;
                    }
                }
            }
        }
        // Appended after the loop so the overseas entry comes last, matching the overseas list
        // that initJsonData appends to options2Items.
        cityList.add("海外");
        // Starts the label request before the image grid and listeners are set up; its callback
        // builds the label grid later.
        postLabellist();
        initImagePicker();
        init();
    }

    private void init() {
        // Both editors consume the Enter key event so it inserts no line break; other editor
        // actions fall through to default handling.
        edRecruitTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                if (arg2 != null && arg2.getKeyCode() == 66) {
                    return true;//点击键盘的回车键，不进行换行操作
                } else {
                    return false;
                }
            }
        });
        etRecruitContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                if (arg2 != null && arg2.getKeyCode() == 66) {
                    return true;//点击键盘的回车键，不进行换行操作
                } else {
                    return false;
                }
            }
        });
        // The note on free versus paid publishing depends on whether ReturnUtil.getGender returns
        // 1; the same split picks the 120 or 500 coin price in the payment popups.
        if (ReturnUtil.getGender(ReleaseRecruitActivity.this) == 1) {
            tvRecruitShuoming.setText("会员免费，非会员需支付120浪花币");
        } else {
            tvRecruitShuoming.setText("认证用户免费，非认证用户需支付500浪花币");
        }
        // Six trip lengths in picker order; their index is what the interval picker returns.
        Income.add("1日");
        Income.add("3日");
        Income.add("7日");
        Income.add("15日");
        Income.add("一个月");
        Income.add("一年");

        // Keeps the remaining-character counter current and trims input once the text captured
        // before the change is longer than 100.
        etRecruitContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;   //监听前的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, with 97 characters entered the counter reads "还剩3字".
                int number = 100 - editable.length();
                txRecruitNum.setText("还剩" + number + "字");
                selectionStart = etRecruitContent.getSelectionStart();
                selectionEnd = etRecruitContent.getSelectionEnd();

                // If the text exceeds 100 characters, deletes from one character before the cursor
                // to the selection end, writes the text back and moves the cursor to the length of
                // temp.
                if (temp.length() > 100) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    etRecruitContent.setText(editable);
                    etRecruitContent.setSelection(temp.length());
                }
            }
        });
        // The back arrow behaves like onBackPressed: with a non-empty description it asks for
        // confirmation, otherwise it closes at once.
        imgYaoyueFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(etRecruitContent.getText().toString())) {
                    openPopupWindowZiLiao(view);
                } else {
                    finish();
                }

            }
        });
        llRecruitAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView();
            }
        });
        // Builds a fresh date dialog on every tap; it delivers the chosen time to onDateSet
        // because this activity is the callback.
        llRecruitTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogAll = new TimePickerDialog.Builder()
                        .setCallBack(ReleaseRecruitActivity.this)
                        .setTitleStringId("浪花旅行")
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setCyclic(true)
                        .setMinMillseconds(System.currentTimeMillis())
                        .setMaxMillseconds(System.currentTimeMillis() + 315360000000L)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.black_333))
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                        .setWheelItemTextSize(12)
                        .build();
                mDialogAll.show(getSupportFragmentManager(), "All");
            }
        });
        llRecruitTimeInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIntervalListPickerView();
            }
        });
        // Shows or hides the label grid and swaps the arrow icon to match the new state.
        llRecruitObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isObjectOpen) {
                    isObjectOpen = true;
                    rvRecruitObject.setVisibility(View.VISIBLE);
                    imgWritingOpenObject.setImageResource(R.mipmap.button_write_arrow_click);

                } else {
                    isObjectOpen = false;
                    rvRecruitObject.setVisibility(View.GONE);
                    imgWritingOpenObject.setImageResource(R.mipmap.button_write_qianjin_default);
                }
            }
        });

        // Checks run in this order: date, destination, description, labels, trip length and
        // photos; the first one that fails shows its toast and stops the release.
        tvRecruitRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tvRecruitTime.getText().toString())) {
                    showToast("出发时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvRecruitAddress.getText().toString())) {
                    showToast("目的地不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etRecruitContent.getText().toString())) {
                    showToast("请输入招募简述");
                    return;
                }
                if (selectionList1.size() <= 0) {
                    showToast("请选择期望对象");
                    return;
                }
                if (TextUtils.isEmpty(tvRecruitTimeInterval.getText().toString())) {
                    showToast("行程时间不能为空");
                    return;
                }
                // Photos exist but fewer URLs than photos means uploads are still running, so
                // nothing is sent; when all URLs are present the button is disabled and re-enabled
                // in each result branch of postRelease.
                if (selectList.size() != 0 && imgUrlList.size() != selectList.size()) {
                    showToast("图片上传中，请稍候");
                } else if (selectList.size() != 0) {
                    tvRecruitRelease.setEnabled(false);
                    postRelease(imgUrlList.toString());
                } else {
                    showToast("请上传图片");
                }
            }
        });
    }

    /**
     * Tapping the add tile in the image grid starts the permission request; the gallery opens only
     * from requestPhotoSuccess.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            requestPhotoPermiss();
        }
    };


    /**
     * Request code that links the gallery launched in requestPhotoSuccess to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 9496;
    /**
     * Photos currently chosen in the gallery; it is replaced with each gallery result and passed
     * back to the gallery as the preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Synchronized because the upload thread appends URLs while the main thread reads the size and
     * contents when publishing or removing photos.
     */
    private List<String> imgUrlList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Sets up a three-column photo grid that allows up to six pictures and routes add-tile taps to
     * the permission request.
     */
    private void initImagePicker() {

        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        rvRecruitRelease.setLayoutManager(new GridLayoutManager(this, 3));
        rvRecruitRelease.setHasFixedSize(true);
        rvRecruitRelease.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int type) {
                // Click type 1 previews the item by media type: 1 opens an image preview over the
                // whole selection, 2 plays a video and 3 plays audio.
                if (type == 1) {
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(position);
                        String pictureType = media.getMimeType();
                        int mediaType = PictureMimeType.getMimeType(pictureType);
                        switch (mediaType) {
                            case 1:
                                // 预览图片
                                PictureSelector.create(ReleaseRecruitActivity.this)
                                        .themeStyle(R.style.picture_default_style).imageEngine(GlideEngine.createGlideEngine())
                                        .openExternalPreview(position, selectList);
                                break;
                            case 2:
                                // 预览视频
                                PictureSelector.create(ReleaseRecruitActivity.this).externalPictureVideo(media.getPath());
                                break;
                            case 3:
                                // 预览音频
                                PictureSelector.create(ReleaseRecruitActivity.this).externalPictureAudio(media.getPath());
                                break;
                        }
                    }
                } else if (position < imgUrlList.size()) {
                    imgUrlList.remove(position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the gallery result is handled; a cancelled pick leaves the earlier photos and URLs
        // unchanged.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                if (resultCode == Activity.RESULT_OK) {
                    // Both lists are cleared because each new gallery result replaces the whole
                    // selection, and all photos are then compressed and uploaded again.
                    yapuList.clear();
                    imgUrlList.clear();

                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Compression callbacks can finish in any order, so each compressed file is
                    // stored at its original index to keep the upload in selection order.
                    final LocalMedia[] orderedList = new LocalMedia[selectList.size()];
                    for (int i = 0; i < selectList.size(); i++) {
                        final int index = i;
                        // Each photo is compressed again from the gallery's compressed path, and
                        // every finished file is counted in yapuList.
                        Luban.with(ReleaseRecruitActivity.this)
                                .load(selectList.get(i).getCompressPath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // 压缩成功后调用，返回压缩后的图片文件
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setCompressPath(file.getAbsolutePath());
                                        yapuList.add(localMedia);
                                        orderedList[index] = localMedia;
                                        // Uploading starts only when the count of compressed files
                                        // equals the number selected; for example, with three
                                        // photos the third callback triggers postImg.
                                        if (yapuList.size() == selectList.size()) {
                                            postImg(Arrays.asList(orderedList));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showToast("图片压缩失败，请重新选择");
                                    }
                                }).launch();
                    }
                }
                break;
        }
    }

    /**
     * Compressed copies of the chosen photos; its size, not its order, tells when compression has
     * finished for all of them.
     */
    List<LocalMedia> yapuList = new ArrayList<>();

    /**
     * Turns each compressed path into a File, fetches storage credentials from the server, then
     * uploads the files one at a time on a worker thread.
     */
    private void postImg(List<LocalMedia> list) {
        final List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        for (LocalMedia l : list) {
            File file = new File(l.getCompressPath());
            fileLicense.add(file);
        }
        // An empty selection stops here with a toast and no network request.
        if (fileLicense.size() == 0) {
            showToast("请选择图片");
            return;
        }
        showProgress();
        // The first request fetches only credentials; the body is an empty map and the files go to
        // storage in the next step.
        OkGoBase.postNetInfo(ReleaseRecruitActivity.this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                ReturnUtil.isOk(ReleaseRecruitActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String info) {
                        final OssInfo ossInfo = ReturnUtil.gsonFromJson(info, OssInfo.class);
                        // A separate thread is needed because each UpLoadFileUtils.upload_file
                        // call returns the URL only after its upload, and this callback runs on
                        // the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    imgUrlList.add(UpLoadFileUtils.upload_file(mContext, ossInfo, fileLicense.get(i).getPath(), "travel", "klbd-public"));
                                    // Once the URL count equals the file count, message 0 asks the
                                    // main thread to redraw the grid and the progress indicator is
                                    // dismissed.
                                    if (imgUrlList.size() == fileLicense.size()) {
                                        handler.sendEmptyMessage(0);
                                        dismissProgress();
                                    }
                                }
                            }
                        }).start();

                    }

                    @Override
                    protected void onFailure(String info) {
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
     * Created while the activity is constructed on the main thread, so messages sent from the
     * upload thread are handled there; what 0 reloads the grid from selectList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void requestPhotoPermiss() {
        PermissionGen.with(this).addRequestCode(291).permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).request();
    }


    /**
     * Passes the system result to PermissionGen so it can call the annotated method for code 291.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }

    /**
     * Opens the image-only gallery with the current photos preselected and a limit of six,
     * returning to onActivityResult with REQUEST_CODE_CHOOSE.
     */
    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(6)
                .previewImage(true)
                .compress(true)
                .selectionMedia(selectList)
                .minimumCompressSize(50)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * When permission is refused, shows the settings popup anchored at the label row.
     */
    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        openPopupWindowshezhi(llRecruitObject);
    }

    /**
     * Does nothing if this popup is already showing; otherwise it builds it in the center, dims
     * the window to 0.5 alpha and restores full alpha when it is dismissed.
     */
    private void openPopupWindowshezhi(View view) {
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_shezhi = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shezhi.setFocusable(true);
        popupWindow_shezhi.setOutsideTouchable(true);
        popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
        popupWindow_shezhi.showAtLocation(view, Gravity.CENTER, 0, -20);
        popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });
        setOnPopupViewClickshezhi(inflate);
        setBackgroundAlpha(0.5f);
    }

    /**
     * Reuses the exit-confirmation layout with permission text; "开启" opens the app's settings page
     * through NetUtil, and both buttons restore alpha and close the popup.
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
            public void onClick(View view) {

                NetUtil.toSelfSetting(ReleaseRecruitActivity.this);

                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });


        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });
    }


    /**
     * Loads the expected-partner labels for the opposite gender and builds the selectable label
     * grid from them.
     */
    private void postLabellist() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // A user whose stored gender is 1 asks for gender "2" labels; any other value asks for
        // "1".
        if (ReturnUtil.getGender(ReleaseRecruitActivity.this) == 1) {
            map.put("gender", "2");
        } else {
            map.put("gender", "1");
        }

        OkGoBase.postHeadNetInfo(ReleaseRecruitActivity.this, "https://203.0.113.10:81/app/label/labelList", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(ReleaseRecruitActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        ExpectedObjectInfo expectedObjectInfo = ReturnUtil.gsonFromJson(data, ExpectedObjectInfo.class);
                        // Fills the id and name lists in parallel, one entry per label the server
                        // returns.
                        for (int i = 0; i < expectedObjectInfo.getData().size(); i++) {
                            intAppearance.add(expectedObjectInfo.getData().get(i).getId());
                            stringAppearance.add(expectedObjectInfo.getData().get(i).getName());
                        }
                        // Registers every label position as unchecked before the adapter is
                        // attached.
                        for (int i = 0; i < stringAppearance.size(); i++) {
                            sparseBooleanArray1.append(i, false);
                        }
                        mExpectedObjectAdapter = new ExpectedObjectAdapter(ReleaseRecruitActivity.this, stringAppearance, intAppearance);
                        rvRecruitObject.setLayoutManager(new FullyGridLayoutManager(ReleaseRecruitActivity.this, 4));
                        rvRecruitObject.setItemAnimator(new DefaultItemAnimator());
                        rvRecruitObject.setAdapter(mExpectedObjectAdapter);
                        // Each tap toggles one label and then rebuilds selectionList1 from the
                        // flags, so the list always matches what is checked.
                        mExpectedObjectAdapter.setOnItemClickListener(new ExpectedObjectAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // Unchecking removes one placeholder from the counter, so its size
                                // goes down by one.
                                if (sparseBooleanArray1.get(position)) {
                                    stringList1.remove(0);
                                    sparseBooleanArray1.append(position, false);


                                } else {
                                    // Checking succeeds only while fewer than four labels are
                                    // checked; a fifth tap shows a toast and leaves the flags
                                    // unchanged.
                                    if (stringList1.size() < 4) {
                                        stringList1.add("a");
                                        sparseBooleanArray1.append(position, true);

                                    } else {
                                        showToast("最多选择4项");
                                    }

                                }

                                // Collects the names of checked positions in index order; for
                                // example, flags true at 0 and 2 give the names at index 0 and 2.
                                selectionList1 = new ArrayList();
                                for (int i = 0; i < sparseBooleanArray1.size(); i++) {
                                    if (sparseBooleanArray1.get(i)) {
                                        selectionList1.add(stringAppearance.get(i));
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    protected void onFailure(String info) {
                        dismissProgress();
                        showToast(info);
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
     * Picker data as lists sharing indexes: provinces, then each province's city names and ids,
     * then each city's area names and ids.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Integer>>> options3ItemsInt = new ArrayList<>();

    /**
     * Reads citys.json from assets, parses it into provinces, and fills the name and id lists for
     * cities and areas so a picker index maps to both a name and an id.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "citys.json");//读取城市json数据
        ArrayList<CityInfo> jsonBean = BasicDataActivity.parseData(JsonData);

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            ArrayList<Integer> CityListInt = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<Integer>> Province_AreaListInt = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getC().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getC().get(c).getN();
                CityList.add(CityName);//添加城市


                CityListInt.add(jsonBean.get(i).getC().get(c).getId());//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<Integer> City_AreaListInt = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getC().get(c).getN() == null
                        || jsonBean.get(i).getC().get(c).getC().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getC().get(c).getC().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getC().get(c).getC().get(d).getN();

                        City_AreaList.add(AreaName);//添加该城市所有地区数据

                        City_AreaListInt.add(jsonBean.get(i).getC().get(c).getC().get(d).getId());//添加该城市所有地区数据

                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                Province_AreaListInt.add(City_AreaListInt);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            options2ItemsInt.add(CityListInt);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
            options3ItemsInt.add(Province_AreaListInt);

        }

        // Adds an overseas group with one city and id 9999 as the last province entry, matching
        // the overseas entry added to cityList.
        ArrayList<String> CityList = new ArrayList<>();//海外的城市列表（第二级）
        ArrayList<Integer> CityListInt = new ArrayList<>();//海外的城市列表（第二级）
        CityList.add("海外");
        CityListInt.add(9999);
        options2Items.add(CityList);
        options2ItemsInt.add(CityListInt);
    }


    /**
     * Shows a two-level province and city picker, starting at the stored location (mI, mJ).
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvRecruitAddress.setText(options2Items.get(options1).get(option2));
                // Stores the picked city's id and name plus the province index and its city count;
                // postRelease and postBillrelease read them to build address and addressId.
                cityNameId = options2ItemsInt.get(options1).get(option2);
                cityName = options2Items.get(options1).get(option2);
                size = options2Items.get(options1).size();
                options = options1;
                // The title hint is rebuilt only when both trip length and destination are set and
                // the user has not typed a title.
                if (!TextUtils.isEmpty(tvRecruitTimeInterval.getText().toString()) && !TextUtils.isEmpty(tvRecruitAddress.getText().toString())
                        && TextUtils.isEmpty(edRecruitTitle.getText().toString())) {
                    // A province with one city, such as the overseas entry, omits the province
                    // name: "海外" with "3日" gives the hint "海外3日游".
                    if (size == 1) {
                        edRecruitTitle.setHint(tvRecruitAddress.getText().toString() + tvRecruitTimeInterval.getText().toString() + "游");
                    } else {
                        edRecruitTitle.setHint(cityList.get(options1) + tvRecruitAddress.getText().toString() + tvRecruitTimeInterval.getText().toString() + "游");
                    }
                }
            }
        })
                .setTitleText("")
                .setSelectOptions(mI, mJ)
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))
                .setTextColorCenter(Color.parseColor("#575757"))
                .setContentTextSize(18)
                .build();

        // Each province's city list comes from options2Items at the same index.
        pvOptions.setPicker(cityList, options2Items);//二级选择器
        pvOptions.show();
    }
    /**
     * Name and id of the city last picked; they stay null and 0 until an address is chosen.
     */
    private String cityName;
    private int cityNameId;
    /**
     * Shows a one-level list of trip lengths and writes the chosen one to tvRecruitTimeInterval.
     */
    private void showIntervalListPickerView() {// 弹出日期列表选择器
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes Income directly because the picker is filled from that list.
                tvRecruitTimeInterval.setText(Income.get(options1));

                if (!TextUtils.isEmpty(tvRecruitTimeInterval.getText().toString()) && !TextUtils.isEmpty(tvRecruitAddress.getText().toString())
                        && TextUtils.isEmpty(edRecruitTitle.getText().toString())) {
                    if (size == 1) {
                        edRecruitTitle.setHint(tvRecruitAddress.getText().toString() + tvRecruitTimeInterval.getText().toString() + "游");
                    } else {
                        // Uses the province index saved by the address picker, since this picker
                        // does not know the province.
                        edRecruitTitle.setHint(cityList.get(options) + tvRecruitAddress.getText().toString() + tvRecruitTimeInterval.getText().toString() + "游");
                    }
                }


            }
        })

                .setTitleText("")
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))
                .setTextColorCenter(Color.parseColor("#575757"))
                .setContentTextSize(18)

                .build();

        pvOptions.setPicker(Income);
        pvOptions.show();
    }

    /**
     * Balance and payment popup, created in openPopupWindowYeMain.
     */
    private PopupWindow popupWindow_yemian;

    /**
     * Same single-instance, centered and dimmed pattern as the settings popup, used to confirm
     * leaving while a description is entered.
     */
    private void openPopupWindowZiLiao(View view) {
        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_ziliao = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        setOnPopupViewClickZiLiao(inflate);
        setBackgroundAlpha(0.5f);
    }

    /**
     * "继续编辑" only closes the popup; "退出" closes it and finishes the activity.
     */
    private void setOnPopupViewClickZiLiao(View view) {
        TextView tv_chakanshezhi_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        TextView tv_chakanshezhi_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        TextView tv_chakanshezhi_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        TextView tv_chakanshezhi_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanshezhi_mingzi.setText("温馨提示");
        tv_chakanshezhi_jihui.setText("招募未发布,是否退出");
        tv_chakanshezhi_quxiao.setText("退出");
        tv_chakanshezhi_shiyong.setText("继续编辑");

        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));

        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();

            }
        });

        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();

                finish();
            }
        });
    }

    /**
     * Back leaves at once only when the description is empty; otherwise the confirmation popup is
     * anchored at the description field.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(etRecruitContent.getText().toString())) {
            openPopupWindowZiLiao(etRecruitContent);
        } else {
            finish();
        }
    }


    /**
     * Formats the picked time as yyyy-MM-dd in the device's default time zone and locale.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(millseconds);
        String format = sf.format(date);
        tvRecruitTime.setText(format);
    }

    /**
     * Sends the post to the free release endpoint; on success it notifies listeners through
     * EventBus and closes the screen.
     */
    private void postRelease(String imgurl) {
        HashMap map = new HashMap<>();
        showProgress();
        map.put("title", edRecruitTitle.getText().toString());
        map.put("travelTime", tvRecruitTime.getText().toString());
        // Cities of provinces with more than one city get their province name in front; a
        // single-city province sends only the city name.
        if (size != 1) {
            map.put("address", cityList.get(options) + cityName);
        } else {
            map.put("address", cityName);
        }
        map.put("addressId", cityNameId);
        // Turns the list's toString form into a comma list: "[u1, u2]" becomes "u1,u2".
        imgurl = imgurl.replaceAll(" ", "").replace("]", "").replace("[", "");
        map.put("imgUrl", imgurl);
        map.put("content", etRecruitContent.getText().toString());
        map.put("travelNum", tvRecruitTimeInterval.getText().toString());
        // Label names are joined with "/": "[A, B]" becomes "A/B".
        map.put("labelName", selectionList1.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
        HttpClient.postStr(ReleaseRecruitActivity.this, "https://203.0.113.10:81/app/travel/release", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(ReleaseRecruitActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String info) {
                        tvRecruitRelease.setEnabled(true);
                        dismissProgress();
                        showToast("发布成功");
                        EventBus.getDefault().post(new BeanImageDelete("发招募", "发招募"));

                        finish();
                    }

                    @Override
                    protected void onFailure(String info) {
                        tvRecruitRelease.setEnabled(true);
                        dismissProgress();
                        // The result "1058" opens the payment popup instead of showing a toast;
                        // any other result is shown to the user.
                        if (!"1058".equals(info)) {
                            showToast(info);
                        }
                        if ("1058".equals(info)) {
                            openPopupWindowfufei(tvRecruitRelease);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // A transport failure also re-enables the button so the user can try again.
                tvRecruitRelease.setEnabled(true);
                dismissProgress();

            }
        });
    }

    private PopupWindow popupWindow_fufei;
    private PopupWindow popupWindow_zhenshi;

    /**
     * Re-enables the publish button, then shows the payment options popup if it is not already
     * showing.
     */
    private void openPopupWindowfufei(View view) {
        tvRecruitRelease.setEnabled(true);
        if (popupWindow_fufei != null && popupWindow_fufei.isShowing()) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_zhifu, null);
        popupWindow_fufei = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_fufei.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_fufei.setFocusable(true);
        popupWindow_fufei.setOutsideTouchable(true);
        popupWindow_fufei.setAnimationStyle(R.style.PopupWindow);
        popupWindow_fufei.showAtLocation(view, Gravity.CENTER, 0, -20);
        popupWindow_fufei.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_fufei.dismiss();
            }
        });
        setOnPopupViewClickfufei(inflate);
        setBackgroundAlpha(0.5f);
    }

    /**
     * Texts and prices depend on the stored gender: 1 shows 120 coins and a membership offer,
     * other values show 500 coins and a verification offer.
     */
    private void setOnPopupViewClickfufei(View view) {
        TextView popup_zhifu_jiesuo = (TextView) view.findViewById(R.id.popup_zhifu_jiesuo);
        TextView popup_zhifu_huiyuan = (TextView) view.findViewById(R.id.popup_zhifu_huiyuan);
        TextView popup_zhifu_quxiao = (TextView) view.findViewById(R.id.popup_zhifu_quxiao);
        TextView popup_zhifu_mingzi = (TextView) view.findViewById(R.id.popup_zhifu_mingzi);
        popup_zhifu_mingzi.setText("发布招募");
        if (ReturnUtil.getGender(ReleaseRecruitActivity.this) == 1) {
            popup_zhifu_jiesuo.setText("付费发布(120浪花币)");
            popup_zhifu_huiyuan.setText("成为会员,免费发布");
        } else {
            popup_zhifu_jiesuo.setText("付费发布(500浪花币)");
            popup_zhifu_huiyuan.setText("认证用户,免费发布");
        }
        popup_zhifu_huiyuan.setTextColor(Color.parseColor("#cc3428"));
        popup_zhifu_jiesuo.setTextColor(Color.parseColor("#016fff"));
        // Paying first loads the wallet; the balance popup opens only after that request succeeds.
        popup_zhifu_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCoinlist();
                setBackgroundAlpha(0.5f);
                popupWindow_fufei.dismiss();
            }
        });
        // Gender 1 goes to the membership center with "conin" set to "120"; other users see the
        // face verification popup.
        popup_zhifu_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow_fufei.dismiss();
                if (ReturnUtil.getGender(ReleaseRecruitActivity.this) == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("conin", "120");
                    MembershipCenterActivity.openActivity(ReleaseRecruitActivity.this, MembershipCenterActivity.class, bundle);
                    setBackgroundAlpha(1f);
                } else {
                    setBackgroundAlpha(0.5f);
                    openPopupWindowzhenshi(tvRecruitRelease);
                }

            }
        });
        // Cancel restores full alpha and closes the popup without publishing.
        popup_zhifu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_fufei.dismiss();
            }
        });
    }


    /**
     * Single-instance popup that offers face verification, built the same way as the other popups.
     */
    private void openPopupWindowzhenshi(View view) {
        if (popupWindow_zhenshi != null && popupWindow_zhenshi.isShowing()) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_zhenshi, null);
        popupWindow_zhenshi = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_zhenshi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_zhenshi.setFocusable(true);
        popupWindow_zhenshi.setOutsideTouchable(true);
        popupWindow_zhenshi.setAnimationStyle(R.style.PopupWindow);
        popupWindow_zhenshi.showAtLocation(view, Gravity.CENTER, 0, -20);
        popupWindow_zhenshi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_zhenshi.dismiss();
            }
        });
        setOnPopupViewClickzhenshi(inflate);
        setBackgroundAlpha(0.5f);
    }

    /**
     * "Confirm" prepares the face SDK and opens FaceActivity; both buttons restore alpha and close
     * the popup.
     */
    private void setOnPopupViewClickzhenshi(View view) {
        TextView tv_chakanshezhi_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        TextView tv_chakanshezhi_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_zhenshi.dismiss();
            }
        });

        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startItemActivity(FaceActivity.class);
                setBackgroundAlpha(1f);
                popupWindow_zhenshi.dismiss();
            }
        });
    }

    /**
     * The SDK must be initialized and configured before the target activity starts, so initLib and
     * setFaceConfig run first.
     */
    private void startItemActivity(Class cls) {
        initLib();
        setFaceConfig();
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * Gets authorization with the configured keys, limits the liveness checks to one eye action,
     * requests the camera with code 99 and initializes the face SDK with the configured license.
     */
    private void initLib() {
        AuthService.getAuth(Config.API_KEY, Config.SECURET_KEY);
        ExampleApplication.livenessList.clear();
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
        requestPermissions(99, Manifest.permission.CAMERA);  // 动态权限
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);  // 初始化faceSDK相关内容
    }

    /**
     * Ignores a null or empty permission; on Android 6.0 and later it asks only when the
     * permission is not yet granted, and any exception is printed instead of thrown.
     */
    public void requestPermissions(int requestCode, String permission) {
        if (permission == null || permission.length() <= 0) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ((PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission))) {
                    shouldShowRequestPermissionRationale(permission);
                    requestPermissions(new String[]{permission}, requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the liveness list from initLib and the detection thresholds to the SDK's config
     * before FaceActivity uses it.
     */
    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 活体动作列表及是否随机
        config.setLivenessTypeList(ExampleApplication.livenessList);
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        // 模糊度
        config.setBlurnessValue(0.5f);
        // 光照
        config.setBrightnessValue(40.0f);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        // 人脸pitch、roll、yaw角度
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 最小检测人脸
        config.setMinFaceSize(200);
        // 人脸置信度
        config.setNotFaceValue(0.6f);
        // 人脸遮挡范围
        config.setOcclusionValue(0.5f);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        // 特征抽取线程数
        config.setFaceDecodeNumberOfThreads(2);
        // 设置配置
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * Wallet data from postCoinlist; the balance popup reads it, so that popup must open only
     * after this is set.
     */
    WalletInfo mWalletInfo;

    /**
     * Fetches the coin balance with type "1" and, on success, shows the balance popup at the
     * publish button.
     */
    private void postCoinlist() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(ReleaseRecruitActivity.this, "https://203.0.113.10:81/app/order/coinList", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(ReleaseRecruitActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        Gson gson = new Gson();
                        mWalletInfo = gson.fromJson(data, WalletInfo.class);
                        openPopupWindowYeMain(tvRecruitRelease);
                    }

                    @Override
                    protected void onFailure(String info) {
                        dismissProgress();
                        showToast(info);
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
     * Single-instance popup shown at the bottom of the window, dimmed like the others.
     */
    private void openPopupWindowYeMain(View view) {
        if (popupWindow_yemian != null && popupWindow_yemian.isShowing()) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_yemian, null);
        popupWindow_yemian = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_yemian.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_yemian.setFocusable(true);
        popupWindow_yemian.setOutsideTouchable(true);
        popupWindow_yemian.setAnimationStyle(R.style.PopupWindow);

        popupWindow_yemian.showAtLocation(view, Gravity.BOTTOM, 0, -20);
        popupWindow_yemian.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_yemian.dismiss();
            }
        });
        setOnPopupViewClickYeMain(inflate);

        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickYeMain(View view) {
        TextView tv_yemian_yue = (TextView) view.findViewById(R.id.tv_yemain_yue);
        TextView tv_yemian_chainzhi = (TextView) view.findViewById(R.id.tv_yemain_chakan);
        TextView tv_yemian_haufei = (TextView) view.findViewById(R.id.tv_yemain_haufei);
        TextView tv_yemian_chongzhi = (TextView) view.findViewById(R.id.tv_yemain_chongzhi);
        TextView tv_yemian_zhifu = (TextView) view.findViewById(R.id.tv_yemain_zhifu);

        // Shows the balance from mWalletInfo and the price, which is 120 coins for gender 1 and
        // 500 otherwise.
        tv_yemian_yue.setText("可用余额" + mWalletInfo.getData().getCoinNum());
        tv_yemian_chainzhi.setText("发布招募");
        if (ReturnUtil.getGender(ReleaseRecruitActivity.this) == 1) {
            tv_yemian_haufei.setText("120浪花币");
        } else {
            tv_yemian_haufei.setText("500浪花币");
        }
        // Top-up opens the wallet screen and closes the popup; publishing is not retried on
        // return.
        tv_yemian_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WalletActivity.openActivity(ReleaseRecruitActivity.this, WalletActivity.class, null);
                setBackgroundAlpha(1f);
                popupWindow_yemian.dismiss();
            }
        });
        // Pay sends the paid release with the current URL list, then closes the popup.
        tv_yemian_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postBillrelease(imgUrlList.toString());

                setBackgroundAlpha(1f);
                popupWindow_yemian.dismiss();
            }
        });

    }

    /**
     * Builds the same fields as postRelease, with the same address, comma and "/" formatting, but
     * sends them to the paid release endpoint.
     */
    private void postBillrelease(String imgurl) {
        HashMap map = new HashMap<>();
        showProgress();
        map.put("title", edRecruitTitle.getText().toString());
        map.put("travelTime", tvRecruitTime.getText().toString());
        if (size != 1) {
            map.put("address", cityList.get(options) + cityName);
        } else {
            map.put("address", cityName);
        }
        map.put("addressId", cityNameId);
        imgurl = imgurl.replaceAll(" ", "").replace("]", "").replace("[", "");
        map.put("imgUrl", imgurl);
        map.put("content", etRecruitContent.getText().toString());
        map.put("travelNum", tvRecruitTimeInterval.getText().toString());
        map.put("labelName", selectionList1.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
        HttpClient.postStr(ReleaseRecruitActivity.this, "https://203.0.113.10:81/app/travel/billRelease", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(ReleaseRecruitActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String info) {
                        // On success it shows the paid-release toast, posts the same EventBus
                        // event as the free release and closes the screen.
                        dismissProgress();
                        showToast("发布成功，浪花币扣除成功");

                        EventBus.getDefault().post(new BeanImageDelete("发招募", "发招募"));

                        finish();
                    }

                    @Override
                    protected void onFailure(String info) {
                        dismissProgress();
                        showToast(info);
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
}
