/*
 * Collects an invitation post from the user and submits it over HTTP: a date, a city, a time slot,
 * text of up to 100 characters, one theme, up to four expected-object labels and up to six images.
 * On creation the class loads a bundled city JSON into parallel province/city/district lists and
 * requests the theme and label lists, whose adapters write themeId and selectionList1 when items
 * are tapped. Picked images are compressed, then postImg fetches temporary storage credentials and
 * uploads them one at a time on a worker thread through upload_file, appending URLs to imgUrlList.
 * The release button checks every field and that imgUrlList matches selectList in size before
 * postRelease sends the post. A "1045" failure opens a payment popup that leads through
 * postCoinlist and a balance popup to postBillrelease, and each popup dims the window via
 * setBackgroundAlpha until it is dismissed.
 */
package com.velvetro.tmmd.ui.invitation.activity;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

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
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.bigkoo.pickerview.OptionsPickerView2;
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
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.model.WritingInfo;
import com.velvetro.tmmd.ui.invitation.model.ExpectedObjectInfo;
import com.velvetro.tmmd.ui.invitation.view.ExpectedObjectAdapter;
import com.velvetro.tmmd.ui.invitation.view.GridImageAdapter;
import com.velvetro.tmmd.ui.invitation.view.WritingThemeAdapter;
import com.velvetro.tmmd.ui.login.BasicDataActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.mycenter.activity.FaceActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.model.WalletInfo;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * 发布约会
 */

public class WritingInvitationActivity extends BaseActivity implements OnDateSetListener {

    /**
     * Toolbar icon; its click is routed through onViewClicked, whose switch has no branch for it,
     * so tapping it does nothing here.
     */
    @BindView(R.id.writing_toolbar_right_icon)
    ImageView writingToolbarRightIcon;
    /**
     * Shows the chosen date as yyyy-MM-dd; release refuses to submit while it is empty.
     */
    @BindView(R.id.tv_writing_time)
    TextView tvWritingTime;
    /**
     * Shows the chosen city; release refuses to submit while it is empty.
     */
    @BindView(R.id.tv_writing_address)
    TextView tvWritingAddress;
    /**
     * Pricing hint whose text init picks from the stored gender code.
     */
    @BindView(R.id.tv_writing_shuoming)
    TextView tvWritingShuoming;
    @BindView(R.id.tv_writing_release)
    TextView tvWritingRelease;
    /**
     * Invitation text, capped at 100 characters by the watcher in init and blocked from taking
     * line breaks.
     */
    @BindView(R.id.et_writing_content)
    EditText etWritingContent;
    @BindView(R.id.tx_writing_num)
    TextView txWritingNum;
    /**
     * Shows the chosen time slot from Income; release refuses to submit while it is empty.
     */
    @BindView(R.id.tv_writing_time_interval)
    TextView tvWritingTimeInterval;
    @BindView(R.id.writing_toolbar_left_text)
    TextView writingToolbarLeftText;//回退
    @BindView(R.id.writing_release)
    RecyclerView writingRelease;//上传图片
    @BindView(R.id.img_writing_open_theme)
    ImageView imgWritingOpenTheme;//下拉
    TextView tvWritingOpenObject;
    @BindView(R.id.img_writing_open_object)
    ImageView imgWritingOpenObject;//下拉
    @BindView(R.id.img_yaoyue_fanhui)
    ImageView imgYaoyueFanhui;
    @BindView(R.id.rv_writing)
    RecyclerView rvWriting;//主题类型
    @BindView(R.id.rv_object)
    RecyclerView rvObject;//优选对象
    @BindView(R.id.ll_writing_theme)
    RelativeLayout llWritingTheme;
    @BindView(R.id.ll_writing_address)
    RelativeLayout llWritingAddress;
    @BindView(R.id.ll_writing_time)
    RelativeLayout llWritingTime;


    /**
     * Storage object key of the upload in progress, written by upload_file and read inside its
     * completion callback to build the URL.
     */
    String urlName;
    /**
     * Result slot for upload_file: the completion callback writes the URL, or null on failure, and
     * upload_file returns it once the task has finished.
     */
    String image_url;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_writing_invitation;
    }

    private TimePickerDialog mDialogAll;
    private GridImageAdapter adapter;
    /**
     * Request code handed to the picture selector and matched in onActivityResult to recognise its
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 9491;
    private WritingThemeAdapter mWritingThemeAdapter;
    private ExpectedObjectAdapter mExpectedObjectAdapter;
    private PopupWindow popupWindow_zhenshi;
    private PopupWindow popupWindow_ziliao;
    private PopupWindow popupWindow_fufei;
    private PopupWindow popupWindow_yemian;
    private PopupWindow popupWindow_shezhi;

    /**
     * URLs of the images that uploaded successfully, in upload order; release is allowed only when
     * its size equals selectList's size.
     */
    private List<String> imgUrlList = new ArrayList<>();
    private boolean isCheck = false;
    /**
     * Tracks whether the theme grid is expanded; flipped by each tap on the theme row.
     */
    private boolean isThemeOpen = false;
    /**
     * Tracks whether the expected-object grid is expanded; flipped by each tap on its row.
     */
    private boolean isObjectOpen = false;
    private boolean isOpen = false;
    private boolean isVip = false;
    private boolean isUser = false;
    private List<Integer> objectId = new ArrayList<>();
    /**
     * Province names in options1Items order, used as the first column of the address picker.
     */
    List<String> cityList = new ArrayList<>();
    /**
     * Wallet data fetched by postCoinlist just before the balance popup, which reads the coin
     * count from it.
     */
    WalletInfo mWalletInfo;

    /**
     * Images currently chosen; passed back to the picker as the preselection and replaced
     * wholesale by each new picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private TextView tv_chakanshezhi_mingzi;
    private TextView tv_chakanshezhi_jihui;
    private TextView tv_chakanshezhi_quxiao;
    private TextView tv_chakanshezhi_shiyong;
    private TextView tv_chakanziliao_mingzi;
    private TextView tv_chakanziliao_jihui;
    private TextView tv_chakanziliao_quxiao;
    private TextView tv_chakanziliao_shiyong;
    private TextView tv_chakanzhenshi_quxiao;
    private TextView tv_chakanzhenshi_shiyong;

    private TextView tv_yemain_yue;
    private TextView tv_yemain_chakan;
    private TextView tv_yemain_haufei;
    private TextView tv_yemain_zhifu;
    private TextView tv_yemain_chongzhi;
    private TextView popup_fufei_jiesuo;
    private TextView popup_fufei_huiyuan;
    private TextView popup_fufei_quxiao;
    private TextView popup_fufei_mingzi;
    /**
     * Id of the tapped theme; 0 means none chosen, and release rejects that value.
     */
    private int themeId;
    /**
     * Parsed provinces; the lists below are parallel to it, indexed [province][city][district],
     * with the Int variants holding the ids that match each name.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();//id
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Integer>>> options3ItemsInt = new ArrayList<>();
    /**
     * Time-slot labels in picker order; the slot picker's selected index reads directly into this
     * list.
     */
    private ArrayList<String> Income = new ArrayList<>();
    /**
     * Id and name of the city picked in showPickerView; both are sent with the post.
     */
    private int cityNameId;
    private String cityName;
    /**
     * Names of the labels currently selected, in label position order; rebuilt after every tap and
     * required to be non-empty at release.
     */
    private List selectionList1 = new ArrayList();
    /**
     * Selected flag for each label position, all false once the label list loads.
     */
    private SparseBooleanArray sparseBooleanArray1 = new SparseBooleanArray();
    private List<String> stringAppearance = new ArrayList<>();
    /**
     * Counter of selected labels: only its size matters, and it caps the selection at four.
     */
    private List<String> stringList1 = new ArrayList<>();
    private List<Integer> intAppearance = new ArrayList<>();
    /**
     * Province and city indices the address picker opens on; they stay 0 when the stored location
     * is not found.
     */
    private int mI = 0;
    private int mJ = 0;
    /**
     * Pixel height of the system navigation bar, read once in onCreateViewAfter.
     */
    private int navigationHeight;//底部虚拟按键高度

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Looks the navigation bar height up by its resource name in the android package rather
        // than through a compile-time constant.
        int resourceId = getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(resourceId);

        setNavigationCenter("发邀约");

        // initJsonData has to run before the loop below, because the loop walks options1Items and
        // options2Items, which are empty until it fills them.
        init();
        initImagePicker();
        postThemelist();
        initJsonData();
        // Fills cityList with province names and records where the stored province and city sit.
        // For example, if the stored province is entry 2 and its city is entry 5 of that province,
        // then mI = 2 and mJ = 5. When several cities match, the last one wins.
        for(int i = 0; i<options1Items.size();i++){
            cityList.add(options1Items.get(i).getN());
            if(options1Items.get(i).getN().equals(ReturnUtil.getMapProvince(WritingInvitationActivity.this))){
                mI = i;
                for(int j = 0; j<options2Items.get(i).size();j++){
                    if(options2Items.get(i).get(j).equals(ReturnUtil.getMapCity(WritingInvitationActivity.this))){
                        mJ = j;
                    }
                }
            }

        }
        // postLabellist and postThemelist are both fired from here without waiting on each other;
        // each shows and dismisses the progress indicator.
        postLabellist();
    }

    private void init() {
        // Consumes any editor action that carries an Enter key event so the text cannot gain a
        // newline. Actions that arrive without a key event return false and keep their normal
        // behaviour.
        etWritingContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    showToast("不可以换行");
                    return true;
                }
                return false;
            }
        });
        // Gender code 1 gets the 120-coin membership wording and any other value gets the 500-coin
        // certification wording; the payment popups use the same split.
        if (ReturnUtil.getGender(this) == 1) {
            tvWritingShuoming.setText("会员免费，非会员需支付120浪花币");
        } else {
            tvWritingShuoming.setText("认证用户免费，非认证用户需支付500浪花币");
        }
        // Six slot labels; their order defines the indices returned by the slot picker.
        Income.add("上午");
        Income.add("中午");
        Income.add("下午");
        Income.add("晚上");
        Income.add("通宵");
        Income.add("一整天");

        etWritingContent.addTextChangedListener(new TextWatcher() {


            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence passed in before the edit; afterTextChanged compares its
                // length with the 100-character limit.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Remaining count is 100 minus the current length; for example 37 characters shows
                // 63.
                int num = 100 - s.length();
                //UI控件变化
                txWritingNum.setText("还剩" + num + "字");


                selectionStart = etWritingContent.getSelectionStart();
                selectionEnd = etWritingContent.getSelectionEnd();
                // When the text runs past 100, deletes from one position before the selection
                // start up to the selection end, which drops the character just typed at the
                // cursor. setText then fires this watcher again, which refreshes the counter.
                if (temp.length() > 100) {
                    s.delete(selectionStart - 1, selectionEnd);
                    etWritingContent.setText(s);
                    etWritingContent.setSelection(temp.length());
                }

            }

        });

    }

    /**
     * Back with unsaved text opens the exit confirmation; with empty text the screen closes
     * immediately.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(etWritingContent.getText().toString())) {
            openPopupWindowZiLiao(tvWritingRelease);
        } else {
            finish();
        }
    }

    /**
     * Sets up a three-column grid capped at six images. The adapter holds the selectList reference
     * given here, so after onActivityResult swaps in a new list the grid only shows it once
     * handler message 0 calls setList.
     */
    public void initImagePicker() {

        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        writingRelease.setLayoutManager(new GridLayoutManager(this, 3));

        writingRelease.setHasFixedSize(true);
        writingRelease.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int b) {
                // A b value of 1 means preview. Any other value is treated as removal and drops
                // the URL at that index when one exists, because release needs imgUrlList and
                // selectList to have equal sizes.
                if (b == 1) {

                    // Guards against an empty list before indexing selectList by position.
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(position);
                        String pictureType = media.getMimeType();
                        int mediaType = PictureMimeType.getMimeType(pictureType);
                        switch (mediaType) {
                            case 1:
                                // 预览图片
                                PictureSelector.create(WritingInvitationActivity.this).themeStyle(R.style.picture_default_style).imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
                                break;
                            case 2:
                                // 预览视频
                                PictureSelector.create(WritingInvitationActivity.this).externalPictureVideo(media.getPath());
                                break;
                            case 3:
                                // 预览音频
                                PictureSelector.create(WritingInvitationActivity.this).externalPictureAudio(media.getPath());
                                break;
                        }
                    }
                } else if (position < imgUrlList.size()) {
                    imgUrlList.remove(position);
                }

            }
        });
    }

    /**
     * Tapping the add tile does not open the gallery directly; it requests storage and camera
     * permissions first.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            requestPhotoPermiss();
        }
    };


    private void requestPhotoPermiss() {
        // Code 291 ties this request to the @PermissionSuccess and @PermissionFail methods below.
        PermissionGen.with(this)
                .addRequestCode(291)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result on to PermissionGen, which calls the annotated method whose request
        // code matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        // Opens an image-only gallery with the current picks preselected and compression on; the
        // result comes back through onActivityResult with REQUEST_CODE_CHOOSE.
        PictureSelector.create(WritingInvitationActivity.this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(6)
                .previewImage(true)
                .compress(true)
                .selectionMedia(selectList)
                .minimumCompressSize(50)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        // On denial, offers to open the app settings, anchored to the theme grid.
        openPopupWindowshezhi(rvWriting);
    }

    /**
     * Every popup here follows the same pattern: return if it is already showing, so popups do not
     * stack; dim the window to 0.5; restore full alpha when it is dismissed, whether by a button
     * or by an outside touch.
     */
    private void openPopupWindowshezhi(View view) {
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_shezhi = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shezhi.setFocusable(true);
        popupWindow_shezhi.setOutsideTouchable(true);
        popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
        popupWindow_shezhi.showAtLocation(view, Gravity.CENTER, 0, -20);
        popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_shezhi.dismiss();
            }
        });
        setOnPopupViewClickshezhi(contentView);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickshezhi(View view) {
        // Reuses the exit-prompt layout and its ids, overriding only the message and button texts,
        // so the title keeps the layout's own text.
        tv_chakanshezhi_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanshezhi_jihui.setText("暂无权限,是否去开启");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the user to this app's system settings page, then closes the prompt.
                NetUtil.toSelfSetting(WritingInvitationActivity.this);
                setBackgroundAlpha(1.0f);
                popupWindow_shezhi.dismiss();
            }
        });
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1.0f);
                popupWindow_shezhi.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A new pick discards earlier compression results and URLs, so every chosen image is
        // compressed and uploaded again.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            yapuList.clear();
            imgUrlList.clear();
            selectList = PictureSelector.obtainMultipleResult(data);

            // Each image is compressed on its own, and the results gather in yapuList in the order
            // they finish. A failed compression falls back to the picker's compressed path.
            // Whichever callback brings the count up to selectList's size starts one upload; with
            // three images, the third callback to arrive calls postImg with all three.
            for (int i = 0; i < selectList.size(); i++) {
                String srcPath = selectList.get(i).getCompressPath();
                Luban.with(this).load(srcPath).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {

                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setCompressPath(file.getAbsolutePath());
                        yapuList.add(localMedia);
                        if (yapuList.size() == selectList.size()) {
                            postImg(yapuList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setCompressPath(srcPath);
                        yapuList.add(localMedia);
                        if (yapuList.size() == selectList.size()) {
                            postImg(yapuList);
                        }
                    }
                }).launch();
            }

        }

        // Result code 546 on request 291 carries an address string that goes straight into the
        // address field.
        if (resultCode == 546 && requestCode == 291) {
            tvWritingAddress.setText(data.getStringExtra("address"));

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Compressed files waiting for upload; cleared on every new pick.
     */
    List<LocalMedia> yapuList = new ArrayList<>();
    /**
     * Built while the activity is created on the main thread, so messages posted from the upload
     * thread run on the UI thread; message 0 puts selectList into the grid and refreshes it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;

            }
        }


    };


    /**
     * One handler for every row and button on the form; the view id selects the branch.
     */
    @OnClick({R.id.ll_writing_time, R.id.writing_toolbar_left_text, R.id.writing_toolbar_right_icon, R.id.ll_writing_time_interval, R.id.tv_writing_release, R.id.ll_writing_theme, R.id.ll_writing_address, R.id.ll_writing_object, R.id.img_yaoyue_fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_writing_time:
                // Date-only picker from now to 3,650 days ahead (1000L·60·60·24·365·10 =
                // 315,360,000,000 ms); the chosen value arrives in onDateSet.
                mDialogAll = new TimePickerDialog.Builder()
                        .setCallBack(this)
                        .setTitleStringId("浪花旅行")
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setCyclic(true)
                        .setMinMillseconds(System.currentTimeMillis())
                        .setMaxMillseconds(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365 * 10)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.black_333))
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                        .setWheelItemTextSize(12)
                        .build();

                mDialogAll.show(getSupportFragmentManager(), "All");
                break;
            // The left toolbar text closes the screen without the unsaved-content prompt that the
            // back icon shows.
            case R.id.writing_toolbar_left_text:
                finish();
                break;
            case R.id.img_yaoyue_fanhui:
                if (!TextUtils.isEmpty(etWritingContent.getText().toString())) {
                    openPopupWindowZiLiao(view);
                } else {
                    finish();
                }
                break;
            case R.id.tv_writing_release:
                // Checks run in a fixed order and the first failure shows its toast and stops, so
                // the user sees only one missing field at a time.
                if (TextUtils.isEmpty(tvWritingTime.getText().toString())) {
                    showToast("时间不能为空");
                    return;
                }

                if (TextUtils.isEmpty(tvWritingAddress.getText().toString())) {
                    showToast("地点不能为空");
                    return;
                }

                if (TextUtils.isEmpty(etWritingContent.getText().toString())) {
                    showToast("请输入邀约内容");
                    return;
                }

                if (themeId == 0) {
                    showToast("请选择主题");
                    return;
                }

                if (selectionList1.size() <= 0) {
                    showToast("请选择期望对象");
                    return;
                }

                if (TextUtils.isEmpty(tvWritingTimeInterval.getText().toString())) {
                    showToast("请选择约会时段");
                    return;
                }

                if (selectList.size() == 0) {
                    showToast("请上传图片");
                    return;
                }

                // Sizes differ while uploads are still running or after an upload returned null;
                // for example four picks with three URLs stays blocked.
                if (imgUrlList.size() != selectList.size()) {
                    showToast("图片上传中，请稍候");
                    return;
                }



                // Disabled to stop double submission; postRelease's callbacks turn it back on.
                tvWritingRelease.setEnabled(false);


                // The list's toString gives a bracketed form such as "[u1, u2]", which postRelease
                // flattens.
                postRelease(imgUrlList.toString());

                break;
            case R.id.ll_writing_address:

                showPickerView();

                break;
            case R.id.ll_writing_theme:

                // Shows or hides the theme grid and swaps the arrow icon to match.
                if (!isThemeOpen) {

                    isThemeOpen = true;
                    rvWriting.setVisibility(View.VISIBLE);
                    imgWritingOpenTheme.setImageResource(R.mipmap.button_write_arrow_click);

                } else {

                    isThemeOpen = false;
                    rvWriting.setVisibility(View.GONE);
                    imgWritingOpenTheme.setImageResource(R.mipmap.button_write_qianjin_default);
                }
                break;
            case R.id.ll_writing_object:

                // Shows or hides the expected-object grid and swaps the arrow icon to match.
                if (!isObjectOpen) {
                    isObjectOpen = true;
                    rvObject.setVisibility(View.VISIBLE);
                    imgWritingOpenObject.setImageResource(R.mipmap.button_write_arrow_click);

                } else {
                    isObjectOpen = false;
                    rvObject.setVisibility(View.GONE);
                    imgWritingOpenObject.setImageResource(R.mipmap.button_write_qianjin_default);
                }

                break;
            case R.id.ll_writing_time_interval:
                showIntervalListPickerView();
                break;
        }
    }


    /**
     * Parses the bundled citys.json and splits it into the parallel name and id lists used by the
     * address picker and by the nearest-location lookup in onCreateViewAfter.
     */
    private void initJsonData() {

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        java.lang.String JsonData = getJsonDataUtil.getJson(this, "citys.json");

        ArrayList<CityInfo> jsonData = BasicDataActivity.parseData(JsonData);//用Gson 转成实体


        options1Items = jsonData;

        for (int i = 0; i < jsonData.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区的地区（第三级）

            ArrayList<Integer> cityList1 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<Integer>> provinceAreaList1 = new ArrayList<>();//该省的所有地区的地区（第三级）


            for (int c = 0; c < jsonData.get(i).getC().size(); c++) {
                String cityName = jsonData.get(i).getC().get(c).getN();
                cityList.add(cityName);//添加城市
                cityList1.add(jsonData.get(i).getC().get(c).getId());
                ArrayList<String> districtList = new ArrayList<>();
                ArrayList<Integer> districtList1 = new ArrayList<>();

                // A city with a null name or no districts gets one empty district name and an
                // empty id list, so name and id lists can differ in length at this level.
                if (jsonData.get(i).getC().get(c).getN() == null || jsonData.get(i).getC().get(c).getC().size() == 0) {
                    districtList.add("");
                } else {
                    for (int d = 0; d < jsonData.get(i).getC().get(c).getC().size(); d++) {
                        java.lang.String districtName = jsonData.get(i).getC().get(c).getC().get(d).getN();
                        districtList.add(districtName);

                        districtList1.add(jsonData.get(i).getC().get(c).getC().get(d).getId());
                    }
                }
                provinceAreaList.add(districtList);//添加该省所有地区数据

                provinceAreaList1.add(districtList1);
            }

            options2Items.add(cityList);
            options2ItemsInt.add(cityList1);
            options3Items.add(provinceAreaList);
            options3ItemsInt.add(provinceAreaList1);
        }
    }

    /**
     * Two-column picker over provinces and cities; the district lists are built but not passed to
     * it. The selected indices feed the address text, cityName and cityNameId, so all three match.
     */
    private void showPickerView() {
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String s = options2Items.get(options1).get(option2);
                tvWritingAddress.setText(s);

                cityNameId = options2ItemsInt.get(options1).get(option2);
                cityName = options2Items.get(options1).get(option2);

            }
        })

                .setTitleText("")
                .setSelectOptions(mI,mJ)
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))
                .setTextColorCenter(Color.parseColor("#575757")) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(cityList, options2Items);//二级选择器
        pvOptions.show();

    }

    /**
     * Formats the chosen instant as yyyy-MM-dd in the device's default time zone.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.lang.String text = sdf.format(new Date(millseconds));
        tvWritingTime.setText(text);
    }


    //约会时段
    private void showIntervalListPickerView() {
        // One-column picker; the selected index reads into Income, so the list's order defines
        // each slot.
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvWritingTimeInterval.setText(Income.get(options1));
            }
        })

                .setTitleText("")
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))
                .setTextColorCenter(Color.parseColor("#575757")) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(Income);//一级选择器
        pvOptions.show();
    }


    /**
     * Turns the compressed paths into files, then asks the server for temporary storage
     * credentials. On success a worker thread uploads each file in turn, and only non-null URLs
     * are appended, so one failed upload keeps release blocked. On a request error or a rejected
     * response the progress indicator is dismissed and no URLs are added.
     */
    private void postImg(List<LocalMedia> fileLicense) {
        List<File> files = new ArrayList<>();

        Map<String, String> map = new HashMap<>();

        for (LocalMedia fileLicense1 : fileLicense) {
            files.add(new File((fileLicense1.getCompressPath())));
        }

        // Returns before any request when there is nothing to upload.
        if (files.size() == 0) {
            showToast("请选择图片");
            return;
        }

        showProgress();

        OkGoBase.postNetInfo(WritingInvitationActivity.this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, Response response) {

                ReturnUtil.isOk(WritingInvitationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(java.lang.String data) {

                        OssInfo ossInfo = ReturnUtil.gsonFromJson(data, OssInfo.class);


                        // Runs on a worker thread because upload_file blocks until each transfer
                        // ends, which would freeze the UI on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {


                                for (int i = 0; i < files.size(); i++) {

                                    String url = upload_file(ossInfo, files.get(i).getPath(), "invite", "ss-pub");
                                    if (url != null) {
                                        imgUrlList.add(url);
                                    }

                                    // The last iteration, reached even when some uploads failed,
                                    // posts message 0 to refresh the grid and ends the progress
                                    // indicator.
                                    if (i == files.size() - 1) {
                                        handler.sendEmptyMessage(0);
                                        dismissProgress();
                                    }
                                }
                            }
                        }).start();

                    }

                    @Override
                    protected void onFailure(java.lang.String errMsg) {
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }


    /**
     * Builds a fresh storage client from the temporary key id, secret and token, with 15-second
     * timeouts and two retries. It starts an asynchronous put and then blocks on it, so to the
     * caller the upload is synchronous. It returns the URL that the callback stored in image_url,
     * or null after a failure.
     */
    private String upload_file(OssInfo ossInfo, String path, String folder, String bucketName) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());


        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，15秒。
        conf.setConnectionTimeout(15 * 1000);
        // socket超时，15秒。
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数，5个。
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数，2次。
        conf.setMaxErrorRetry(2);
        OSS oss = new OSSClient(getApplicationContext(), ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);

        // Object key is folder, then a date-based segment, then a DateUtil prefix joined to the
        // file name with its extension.
        urlName = folder + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + DateUtil.getFileNameWithSuffix(path);

        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucketName, urlName, path);

        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The "ss-pub" bucket maps to the public file host; any other bucket name maps to
                // the private host.
                if (bucketName.equals("ss-pub")) {
                    image_url = "https://pub-files.example/" + urlName;
                } else {
                    image_url = "https://private-files.example/" + urlName;
                }


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                image_url = null;
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

        // Blocks the worker thread until the callback has run, so image_url holds this upload's
        // result when it is returned.
        task.waitUntilFinished();
        return image_url;
    }

    /**
     * Sends the form fields as a map. The image string drops spaces and brackets, so "[u1, u2]"
     * becomes "u1,u2". The label list drops spaces and brackets and turns commas into slashes, so
     * "[A, B]" becomes "A/B".
     */
    private void postRelease(String imgUrl) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        showProgress();
        map.put("inviteTime", tvWritingTime.getText().toString());
        map.put("address", cityName);
        map.put("addressId", cityNameId);
        map.put("imgUrl", imgUrl.replaceAll(" ", "").replace("]", "").replace("[", ""));
        map.put("content", etWritingContent.getText().toString());
        map.put("themeId", themeId);
        map.put("duration", tvWritingTimeInterval.getText().toString());
        map.put("labelName", selectionList1.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));

        // Success closes the screen after notifying EventBus subscribers. Every failure path
        // re-enables the release button and ends the progress indicator.
        HttpClient.postStr(WritingInvitationActivity.this, "https://203.0.113.10:81/app/invite/release", map, new CallBack<java.lang.String>() {
            @Override
            public void onSuccess(java.lang.String s) {
                ReturnUtil.isOk(WritingInvitationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(java.lang.String data) {

                        tvWritingRelease.setEnabled(true);

                        dismissProgress();
                        showToast("发布成功");
                        EventBus.getDefault().post(new BeanImageDelete("发邀约", "发邀约"));
                        finish();
                    }

                    @Override
                    protected void onFailure(java.lang.String errMsg) {
                        tvWritingRelease.setEnabled(true);
                        dismissProgress();
                        // A failure message equal to "1045" opens the payment popup instead of a
                        // toast; any other message is shown as a toast.
                        if (!"1045".equals(errMsg)) {
                            showToast(errMsg);
                        }

                        if ("1045".equals(errMsg)) {
                            openPopupWindowfufei(writingRelease);
                        }

                    }
                });

            }

            @Override
            public void onFailure(java.lang.String errMsg) {
                super.onFailure(errMsg);
                tvWritingRelease.setEnabled(true);
                dismissProgress();
            }
        });
    }

    /**
     * 支付
     */
    private void openPopupWindowfufei(View view) {
        // Offers paid publishing, a membership or certification route, or cancel. The button is
        // re-enabled first, so the user can still release again after closing this popup.
        tvWritingRelease.setEnabled(true);


        if (popupWindow_fufei != null && popupWindow_fufei.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_zhifu, null);
        popupWindow_fufei = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow_fufei.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_fufei.setFocusable(true);
        popupWindow_fufei.setOutsideTouchable(true);
        popupWindow_fufei.setAnimationStyle(R.style.PopupWindow);

        popupWindow_fufei.showAtLocation(view, Gravity.CENTER, 0, -20);
        popupWindow_fufei.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_fufei.dismiss();
            }
        });

        setOnPopupViewClickfufei(contentView);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickfufei(View view) {
        popup_fufei_jiesuo = (TextView) view.findViewById(R.id.popup_zhifu_jiesuo);
        popup_fufei_huiyuan = (TextView) view.findViewById(R.id.popup_zhifu_huiyuan);
        popup_fufei_quxiao = (TextView) view.findViewById(R.id.popup_zhifu_quxiao);
        popup_fufei_mingzi = (TextView) view.findViewById(R.id.popup_zhifu_mingzi);
        popup_fufei_mingzi.setText("发布邀约");

        // Gender code 1 sees the 120-coin and membership texts; any other value sees the 500-coin
        // and certification texts.
        if (ReturnUtil.getGender(WritingInvitationActivity.this) == 1) {
            popup_fufei_jiesuo.setText("付费发布(120浪花币)");
            popup_fufei_huiyuan.setText("成为会员,免费发布");

        } else {
            popup_fufei_jiesuo.setText("付费发布(500浪花币)");
            popup_fufei_huiyuan.setText("认证用户,免费发布");
        }

        popup_fufei_huiyuan.setTextColor(Color.parseColor("#cc3428"));
        popup_fufei_jiesuo.setTextColor(Color.parseColor("#016fff"));

        // Paid publishing first fetches the wallet; postCoinlist then opens the balance popup,
        // where the actual charge is confirmed.
        popup_fufei_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCoinlist();
                setBackgroundAlpha(0.5f);
                popupWindow_fufei.dismiss();
            }
        });
        // Gender code 1 logs an analytics event and opens the membership center; any other value
        // chains to the face-verification prompt.
        popup_fufei_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_fufei.dismiss();
                if (ReturnUtil.getGender(WritingInvitationActivity.this) == 1) {

                    CountEvent event = new CountEvent("releaseInvitationVipEvent");
                    JAnalyticsInterface.onEvent(WritingInvitationActivity.this, event);

                    MembershipCenterActivity.openActivity(WritingInvitationActivity.this, MembershipCenterActivity.class, null);
                    setBackgroundAlpha(1.0f);
                } else {
                    setBackgroundAlpha(0.5f);
                    openPopupWindowzhenshi(writingRelease);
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
     * Asks whether to start face verification; confirming launches FaceActivity after the face SDK
     * has been prepared.
     */
    private void openPopupWindowzhenshi(View view) {

        if (popupWindow_zhenshi != null && popupWindow_zhenshi.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_zhenshi, null);
        popupWindow_zhenshi = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow_zhenshi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_zhenshi.setFocusable(true);
        popupWindow_zhenshi.setOutsideTouchable(true);
        popupWindow_zhenshi.setAnimationStyle(R.style.PopupWindow);

        popupWindow_zhenshi.showAtLocation(view, Gravity.CENTER, 0, -20);
        popupWindow_zhenshi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_zhenshi.dismiss();
            }
        });

        setOnPopupViewClickzhenshi(contentView);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickzhenshi(View view) {
        tv_chakanzhenshi_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanzhenshi_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanzhenshi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1.0f);
                popupWindow_zhenshi.dismiss();
            }
        });

        tv_chakanzhenshi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startItemActivity(FaceActivity.class);
                setBackgroundAlpha(1.0f);
                popupWindow_zhenshi.dismiss();
            }
        });
    }

    /**
     * initLib and setFaceConfig run before the launch so the started activity finds the SDK
     * initialised and configured.
     */
    private void startItemActivity(Class activityClass) {
        initLib();
        setFaceConfig();
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * Requests an auth token, limits the liveness actions to a single eye action, asks for the
     * camera with code 99, and initialises the face SDK with its license.
     */
    private void initLib() {
        AuthService.getAuth(Config.API_KEY, Config.SECURET_KEY);
        ExampleApplication.livenessList.clear();
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
        requestPermissions(99, Manifest.permission.CAMERA);
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
    }

    /**
     * Asks only on Android 6.0 and later and only when the permission is not yet granted; the
     * rationale call's result is not used, and any exception is printed and swallowed.
     */
    public void requestPermissions(int requestCode, java.lang.String permission) {
        if (permission != null && permission.length() > 0) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0以上版本
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        // 检测是否之前拒绝过授权
                        shouldShowRequestPermissionRationale(permission);
                        // 两种情况都直接申请权限
                        requestPermissions(new String[]{permission}, requestCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the face quality thresholds (blur, brightness, crop size, head angles, minimum face
     * size, confidence, occlusion) and two decoder threads to the shared SDK config.
     */
    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 活体动作
        config.setLivenessTypeList(ExampleApplication.livenessList);
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);

        // 质量*********************************************************************
        // 模糊度
        config.setBlurnessValue(0.5f);
        // 光照
        config.setBrightnessValue(40);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        // 人脸yaw，pitch，row 角度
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

        // 解析线程数*********************************************************************
        config.setFaceDecodeNumberOfThreads(2);

        FaceSDKManager.getInstance().setFaceConfig(config);
    }


    /**
     * Same payload and flattening as postRelease, sent to the paid endpoint. Success reports the
     * coin deduction, notifies EventBus subscribers and closes the screen; any rejection is shown
     * as a toast.
     */
    private void postBillrelease(String imgUrl) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        showProgress();
        map.put("inviteTime", tvWritingTime.getText().toString());
        map.put("address", cityName);
        map.put("addressId", cityNameId);
        map.put("imgUrl", imgUrl.replaceAll(" ", "").replace("]", "").replace("[", ""));
        map.put("content", etWritingContent.getText().toString());
        map.put("themeId", themeId);
        map.put("duration", tvWritingTimeInterval.getText().toString());
        map.put("labelName", selectionList1.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));

        HttpClient.postStr(WritingInvitationActivity.this, "https://203.0.113.10:81/app/invite/billRelease", map, new CallBack<java.lang.String>() {
            @Override
            public void onSuccess(java.lang.String s) {
                ReturnUtil.isOk(WritingInvitationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(java.lang.String data) {
                        dismissProgress();
                        showToast("发布成功，浪花币扣除成功");
                        EventBus.getDefault().post(new BeanImageDelete("发邀约", "发邀约"));
                        finish();
                    }

                    @Override
                    protected void onFailure(java.lang.String errMsg) {
                        dismissProgress();
                        showToast(errMsg);
                    }
                });

            }

            @Override
            public void onFailure(java.lang.String errMsg) {
                super.onFailure(errMsg);
                dismissProgress();
            }
        });
    }

    /**
     * Loads the themes into a four-column grid; tapping an item copies that entry's id into
     * themeId, which release checks.
     */
    private void postThemelist() {

        showProgress();

        Map<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(WritingInvitationActivity.this, "https://203.0.113.10:81/app/invite/themeList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, Response response) {
                ReturnUtil.isOk(WritingInvitationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(java.lang.String data) {
                        dismissProgress();

                        Gson gson = new Gson();
                        WritingInfo info = gson.fromJson(data, WritingInfo.class);

                        mWritingThemeAdapter = new WritingThemeAdapter(WritingInvitationActivity.this, info.getData());
                        rvWriting.setLayoutManager(new FullyGridLayoutManager(WritingInvitationActivity.this, 4));
                        rvWriting.setItemAnimator(new DefaultItemAnimator());
                        rvWriting.setAdapter(mWritingThemeAdapter);
                        mWritingThemeAdapter.setOnItemClickListener(new WritingThemeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                themeId = info.getData().get(position).getId();

                            }
                        });

                    }

                    @Override
                    protected void onFailure(java.lang.String errMsg) {
                        dismissProgress();
                        showToast(errMsg);
                    }
                });


            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Sends the opposite gender code (1 becomes "2", anything else "1"), then loads the returned
     * labels into a four-column grid with every selection flag false.
     */
    private void postLabellist() {
        showProgress();

        Map<String, String> map = new HashMap<>();

        if (ReturnUtil.getGender(WritingInvitationActivity.this) == 1) {
            map.put("gender", "2");

        } else {
            map.put("gender", "1");
        }

        OkGoBase.postHeadNetInfo(WritingInvitationActivity.this, "https://203.0.113.10:81/app/label/labelList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, Response response) {
                ReturnUtil.isOk(WritingInvitationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        ExpectedObjectInfo info = ReturnUtil.gsonFromJson(data, ExpectedObjectInfo.class);



                        // Fills the id and name lists in parallel, so position i in the adapter
                        // refers to entry i of both.
                        for (int i = 0; i < info.getData().size(); i++) {
                            intAppearance.add(info.getData().get(i).getId());
                            stringAppearance.add(info.getData().get(i).getName());
                        }

                        for (int i = 0; i < stringAppearance.size(); i++) {
                            sparseBooleanArray1.append(i, false);
                        }

                        mExpectedObjectAdapter = new ExpectedObjectAdapter(WritingInvitationActivity.this, stringAppearance, intAppearance);
                        rvObject.setLayoutManager(new FullyGridLayoutManager(WritingInvitationActivity.this, 4));
                        rvObject.setItemAnimator(new DefaultItemAnimator());
                        rvObject.setAdapter(mExpectedObjectAdapter);

                        mExpectedObjectAdapter.setOnItemClickListener(new ExpectedObjectAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {

                                // A tap on a selected label clears its flag and removes one
                                // placeholder. A tap on an unselected label sets its flag only
                                // while fewer than four are selected. With four already chosen, a
                                // fifth tap shows a toast and changes nothing.
                                if (sparseBooleanArray1.get(position)) {
                                    stringList1.remove(0);
                                    sparseBooleanArray1.append(position, false);

                                } else {

                                    if (stringList1.size() < 4) {
                                        stringList1.add("a");
                                        sparseBooleanArray1.append(position, true);
                                    } else {
                                        showToast("最多选择4项");
                                    }
                                }

                                // Rebuilds the selected names in position order, not tap order;
                                // flags at positions 1 and 3 give [name1, name3].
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
                    protected void onFailure(String errMsg) {
                        dismissProgress();
                        showToast(errMsg);
                    }
                });


            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }


    /**
     * Exit prompt for unsaved text: the button labelled exit closes the screen, and the
     * continue-editing button only dismisses the prompt.
     */
    private void openPopupWindowZiLiao(View view) {

        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_ziliao = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_ziliao.setFocusable(true);
        popupWindow_ziliao.setOutsideTouchable(true);
        popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);

        popupWindow_ziliao.showAtLocation(view, Gravity.CENTER, 0, -20);
        popupWindow_ziliao.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_ziliao.dismiss();
            }
        });

        setOnPopupViewClickZiLiao(contentView);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickZiLiao(View view) {
        tv_chakanziliao_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanziliao_mingzi.setText("温馨提示");
        tv_chakanziliao_jihui.setText("邀约未发布,是否退出");
        tv_chakanziliao_quxiao.setText("退出");
        tv_chakanziliao_shiyong.setText("继续编辑");
        tv_chakanziliao_shiyong.setTextColor(Color.parseColor("#333333"));

        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setBackgroundAlpha(1.0f);
                popupWindow_ziliao.dismiss();

            }
        });
        tv_chakanziliao_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1.0f);
                popupWindow_ziliao.dismiss();
                finish();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; popups set 0.5 to dim the screen behind them
     * and 1.0 to restore it.
     */
    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 余额发布约会
     */
    private void openPopupWindowYeMain(View view) {

        // Bottom-anchored balance popup; it reads mWalletInfo, which postCoinlist sets immediately
        // before opening it.
        if (popupWindow_yemian != null && popupWindow_yemian.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_yemian, null);
        popupWindow_yemian = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow_yemian.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_yemian.setFocusable(true);
        popupWindow_yemian.setOutsideTouchable(true);
        popupWindow_yemian.setAnimationStyle(R.style.PopupWindow);
        popupWindow_yemian.showAtLocation(view, Gravity.BOTTOM, 0, -20);
        popupWindow_yemian.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindow_yemian.dismiss();
            }
        });

        setOnPopupViewClickYeMain(contentView);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickYeMain(View view) {
        tv_yemain_yue = (TextView) view.findViewById(R.id.tv_yemain_yue);
        tv_yemain_chakan = (TextView) view.findViewById(R.id.tv_yemain_chakan);
        tv_yemain_haufei = (TextView) view.findViewById(R.id.tv_yemain_haufei);
        tv_yemain_chongzhi = (TextView) view.findViewById(R.id.tv_yemain_chongzhi);
        tv_yemain_zhifu = (TextView) view.findViewById(R.id.tv_yemain_zhifu);

        // Shows the coin balance from the wallet response.
        tv_yemain_yue.setText("可用余额" + mWalletInfo.getData().getCoinNum());
        tv_yemain_chakan.setText("发布邀约");
        if (ReturnUtil.getGender(WritingInvitationActivity.this) == 1) {
            tv_yemain_haufei.setText("120浪花币");
        } else {
            tv_yemain_haufei.setText("500浪花币");
        }


        // Recharge logs an analytics event and opens the wallet screen; the post is not submitted.
        tv_yemain_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                CountEvent event = new CountEvent("releaseInvitationBuyCoinNewEvent");
                JAnalyticsInterface.onEvent(WritingInvitationActivity.this, event);

                WalletActivity.openActivity(WritingInvitationActivity.this, WalletActivity.class, null);
                setBackgroundAlpha(1.0f);
                popupWindow_yemian.dismiss();
            }
        });

        // Confirms payment by submitting the current URLs to the paid release endpoint.
        tv_yemain_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                postBillrelease(imgUrlList.toString());

                setBackgroundAlpha(1.0f);
                popupWindow_yemian.dismiss();
            }
        });


    }

    /**
     * Fetches wallet data with type "1"; on success it stores mWalletInfo and opens the balance
     * popup anchored to the release button, and on failure it shows the error as a toast.
     */
    private void postCoinlist() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(WritingInvitationActivity.this, "https://203.0.113.10:81/app/order/coinList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, Response response) {
                ReturnUtil.isOk(WritingInvitationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(java.lang.String data) {
                        dismissProgress();

                        Gson gson = new Gson();
                        mWalletInfo = gson.fromJson(data, WalletInfo.class);
                        openPopupWindowYeMain(tvWritingRelease);


                    }

                    @Override
                    protected void onFailure(java.lang.String errMsg) {
                        dismissProgress();
                        showToast(errMsg);
                    }
                });


            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

}
