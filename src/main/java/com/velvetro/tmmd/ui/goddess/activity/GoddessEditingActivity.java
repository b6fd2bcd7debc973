/*
 * Shows a profile-editing screen that loads the user's saved profile from a server, fills the
 * form, lets the user change each field with pickers, popups and a photo flow, and posts the
 * result back. Data arrives through postFindbyuid, whose success triggers postThemelist and
 * postLabellist, since both read the loaded profile. The two multi-select popups share one
 * pattern: a SparseBooleanArray of flags by position, a placeholder list used as a selection
 * counter capped at four, and a rebuild step that turns flags into parallel name and id lists.
 * Picking a cover image runs a permission check, the gallery, compression, a credential request, a
 * blocking object-storage upload on a worker thread and finally a cover-update request. Saving
 * validates required text fields in a fixed order, joins the chosen ids with "/" and posts every
 * field as a form map.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.OptionsPickerView2;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.homePage.model.WritingInfo;
import com.velvetro.tmmd.ui.invitation.model.ExpectedObjectInfo;
import com.velvetro.tmmd.ui.login.BasicDataActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.login.model.VocationInfo;
import com.velvetro.tmmd.ui.login.view.CommonAdapter;
import com.velvetro.tmmd.ui.login.view.DuiXiangAdapter;
import com.velvetro.tmmd.ui.login.view.ViewHolder;
import com.velvetro.tmmd.ui.login.view.ZhuTiAdapter;
import com.velvetro.tmmd.ui.mycenter.activity.CityEditSelectActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.EditingPersonalDataInfo;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Activity behind the editing form; most state lives in fields shared between network callbacks,
 * popups and the save request, so the order in which callbacks fill them matters.
 */
public class GoddessEditingActivity extends BaseActivity {


    @BindView(R.id.btn_toolbar_right)
    TextView btnToolbarRight;
    @BindView(R.id.img_goddess_editing_fengmian)
    CustomRoundAngleImageView imgGoddessEditingFengmian;
    @BindView(R.id.ed_goddess_editing_name)
    EditText edGoddessEditingName;
    @BindView(R.id.tv_goddess_editing_address)
    TextView tvGoddessEditingAddress;
    @BindView(R.id.tv_goddess_editing_shengri)
    TextView tvGoddessEditingShengri;
    @BindView(R.id.tv_goddess_editing_zhuti)
    TextView tvGoddessEditingZhuti;
    @BindView(R.id.tv_goddess_editing_duixiang)
    TextView tvGoddessEditingDuixiang;
    @BindView(R.id.tv_goddess_editing_shengao)
    TextView tvGoddessEditingShengao;
    @BindView(R.id.tv_goddess_editing_tizhong)
    TextView tvGoddessEditingTizhong;
    @BindView(R.id.tv_dgoddess_editing_zhiyie)
    TextView tvDgoddessEditingZhiyie;
    @BindView(R.id.ed_goddess_editing_qianming)
    EditText edGoddessEditingQianming;

    /**
     * Each popup field holds the last window built; the open methods check isShowing on it so a
     * second tap while it is visible does nothing.
     */
    private PopupWindow popupWindowDiary,popupWindowDiary1;
    private PopupWindow popupWindow_shezhi;
    private TextView tv_zhuti_quxiao, tv_zhuti_queren,tv_zhuti_quxiao1, tv_zhuti_queren1,tv_chakanshezhi_mingzi, tv_chakanshezhi_quxiao, tv_chakanshezhi_jihui, tv_chakanshezhi_shiyong;

    private RecyclerView rv_zhuti_xuanze,rv_zhuti_xuanze1;
    private RecyclerView rv_zhuti_xianshi,rv_zhuti_xianshi1;


    private ZhuTiAdapter zhuTiAdapter;
    private DuiXiangAdapter duiXiangAdapter;
    WritingInfo writingInfo;
    /**
     * listZhuTi and listZhuTiId are the currently chosen theme names and their ids as strings,
     * kept index-aligned; listDuiXiang and listDuiXiangId do the same for labels and are what
     * postUpdateUser sends.
     */
    List<String> listZhuTi, listDuiXiang,listZhuTiId, listDuiXiangId;
    ExpectedObjectInfo expectedObjectInfo;
    /**
     * Full option lists shown in the popups, filled from the server in the same order as zhutiInt
     * and duixiangInt so a position gives both a name and an id.
     */
    ArrayList zhutiList, duixaingList;
    String duixiangId, zhutiId;


    /**
     * Runs once the layout is bound; the profile request is asynchronous, while the city JSON is
     * parsed right here on the calling thread before the method returns.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        btnToolbarRight.setVisibility(View.VISIBLE);
        btnToolbarRight.setText("保存");
        setNavigationCenter("编辑资料");
        // Everything that depends on the saved profile (form text, theme and label pre-selection)
        // is started from this request's success callback, not from here.
        postFindbyuid();
        initJsonData();

    }

    /**
     * Shows the cover image passed in the "img" extra at once, before the profile request
     * finishes; a later cover upload replaces it.
     */
    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        String img = intent.getStringExtra("img");
        Glide.with(this).load(img).into(imgGoddessEditingFengmian);
    }
    //初始化
    private void init() {
        // Requires mEditingPersonalDataInfo to be set, so it is only called from postFindbyuid's
        // success; cityNameId set here is what the save sends unless the city screen returns a new
        // code.
        cityNameId = mEditingPersonalDataInfo.getData().getCityCode();
        duixiangId =  mEditingPersonalDataInfo.getData().getLabelCode();
        zhutiId =  mEditingPersonalDataInfo.getData().getThemeId();

        edGoddessEditingName.setText(mEditingPersonalDataInfo.getData().getNickName());

        tvGoddessEditingAddress.setText( mEditingPersonalDataInfo.getData().getCityName());

        tvGoddessEditingShengri.setText( mEditingPersonalDataInfo.getData().getBirthday());

        tvGoddessEditingZhuti.setText(mEditingPersonalDataInfo.getData().getThemeName());

        tvGoddessEditingDuixiang.setText(mEditingPersonalDataInfo.getData().getLabelName());

        // Units are appended for display only; postUpdateUser strips "CM"/"cm" and "KG"/"kg" back
        // off, so "165" shows as "165CM" and is sent as "165".
        tvGoddessEditingShengao.setText(mEditingPersonalDataInfo.getData().getHeight()+"CM");

        tvGoddessEditingTizhong.setText(mEditingPersonalDataInfo.getData().getWeight()+"KG");

        tvDgoddessEditingZhiyie.setText(mEditingPersonalDataInfo.getData().getVocation());

        edGoddessEditingQianming.setText(mEditingPersonalDataInfo.getData().getAutograph());

    }

    /**
     * One handler for every tappable row; the view id picks which picker, popup or request runs.
     */
    @OnClick({R.id.btn_toolbar_right, R.id.rl_goddess_editing_zhuti,R.id.rl_goddess_editing_duixiang,R.id.img_goddess_editing_fengmian, R.id.rl_goddess_editing_zhiye, R.id.rl_data_address, R.id.rl_goddess_editing_shengri, R.id.rl_goddess_editing_shengao, R.id.rl_goddess_editing_tizhong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_right://保存
                // Checks run top to bottom and only the first empty field is reported, so with
                // both nickname and city empty the user sees only the nickname toast; the vocation
                // check trims whitespace while the others do not.
                if (TextUtils.isEmpty(edGoddessEditingName.getText().toString())) {
                    showToast("昵称不能为空");
                }else if (TextUtils.isEmpty(tvDgoddessEditingZhiyie.getText().toString().trim())){
                    showToast("职业不能为空");
                }else if (TextUtils.isEmpty(tvGoddessEditingAddress.getText().toString())) {
                    showToast("常驻地不能为空");
                } else if (TextUtils.isEmpty(tvGoddessEditingShengri.getText().toString())) {
                    showToast("生日不能为空");
                }else if (TextUtils.isEmpty(tvGoddessEditingZhuti.getText().toString())) {
                    showToast("约会主题不能为空");
                }else if (TextUtils.isEmpty(tvGoddessEditingDuixiang.getText().toString())) {
                    showToast("期望对象不能为空");
                }else {
                    postUpdateUser();
                }
                break;
            case R.id.img_goddess_editing_fengmian://封面
                requestPhotoPermiss();
                break;
            case R.id.rl_data_address://常驻地
                // Hands the current city name and code to the selection screen; its answer comes
                // back in onActivityResult under request code 17510.
                Bundle bundle = new Bundle();
                bundle.putString("type", "GoddessEditing");
                bundle.putString("cityName", mEditingPersonalDataInfo.getData().getCityName());
                bundle.putString("cityCode", mEditingPersonalDataInfo.getData().getCityCode());
                CityEditSelectActivity.openActivity(this, CityEditSelectActivity.class, 17510, bundle);
                break;
            case R.id.rl_goddess_editing_shengri://生日
                showDatePicker();
                break;
                case R.id.rl_goddess_editing_zhuti://约会主题
                    // The theme popup needs zhutiList filled by postThemelist; tapping before that
                    // request succeeds passes a null list.
                    openPopupWindow(view,zhutiList,zhutiInt,listZhuTi,listZhuTiId);
                break;
            case R.id.rl_goddess_editing_zhiye:
                initvocation();
                break;
            case R.id.rl_goddess_editing_duixiang://期望对象
                open1PopupWindow(view,duixaingList,duixiangInt,listDuiXiang,listDuiXiangId);
                break;
            case R.id.rl_goddess_editing_shengao://身高
                // Builds 91 entries, "130cm" through "220cm"; the picker opens on index 35, which
                // is "165cm".
                List listg = new ArrayList();
                for (int i = 130; i < 221; i++) {
                    listg.add(i +"cm");
                }
                showheightlistPickerView(listg);
                break;
            case R.id.rl_goddess_editing_tizhong://体重
                // Builds 121 entries, "30kg" through "150kg"; the picker opens on index 20, which
                // is "50kg".
                List listk = new ArrayList();
                for (int i = 30; i < 151; i++) {
                    listk.add(i+"kg");
                }
                showWidthlistPickerView(listk);
                break;

        }
    }


    /**
     * 个人资料
     */
    private void postFindbyuid() {
        // Loads the saved profile with an empty parameter map; the success path parses it with
        // Gson before anything else reads mEditingPersonalDataInfo.
        showProgress();
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/personal/findByUid", new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessEditingActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();

                        Gson gson = new Gson();
                        mEditingPersonalDataInfo = gson.fromJson(msg, EditingPersonalDataInfo.class);
                        // init must run first because the two list requests below split the theme
                        // and label strings of the profile just stored.
                        init();

                        // Both requests start together and each calls showProgress and
                        // dismissProgress on its own, so whichever finishes first hides the
                        // indicator.
                        postThemelist();
                        postLabellist();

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
     * 主题列表
     */
    private void postThemelist() {
        // Fetches every available theme; the names go to zhutiList and the ids to zhutiInt at the
        // same positions.
        showProgress();
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/invite/themeList", new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessEditingActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        Gson gson = new Gson();
                        writingInfo = gson.fromJson(msg, WritingInfo.class);
                        zhutiList = new ArrayList();
                        for (int i = 0; i < writingInfo.getData().size(); i++) {
                            zhutiList.add(writingInfo.getData().get(i).getName());
                            // zhutiInt is appended to, not replaced, so it grows across repeated
                            // calls while zhutiList is created anew each time.
                            zhutiInt.add(writingInfo.getData().get(i).getId());
                        }


                        // The saved themeName and themeId are "/"-joined strings split into
                        // parallel lists; "A/B" with "3/7" gives listZhuTi [A, B] and listZhuTiId
                        // [3, 7], which the popup uses to pre-tick matching names.
                        String[] zhutiName = mEditingPersonalDataInfo.getData().getThemeName().split("/");
                        String[] zhutiNameid = mEditingPersonalDataInfo.getData().getThemeId().split("/");

                        listZhuTi = new ArrayList<>();
                        listZhuTiId = new ArrayList<>();
                        for (int i = 0; i < zhutiName.length; i++) {
                            listZhuTi.add(zhutiName[i]);
                            listZhuTiId.add(zhutiNameid[i]);
                        }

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
     * 期望对象
     */
    private void postLabellist() {
        // Same flow as the theme list but for labels, filling duixaingList and duixiangInt in
        // parallel.
        showProgress();
        Map<String, String> map = new HashMap<>();
        // The label list is requested with gender fixed at "1" by this screen.
        map.put("gender", "1");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/label/labelList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessEditingActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        expectedObjectInfo = ReturnUtil.gsonFromJson(msg, ExpectedObjectInfo.class);
                        duixaingList = new ArrayList();

                        for (int i = 0; i < expectedObjectInfo.getData().size(); i++) {
                            duixaingList.add(expectedObjectInfo.getData().get(i).getName());
                            duixiangInt.add(expectedObjectInfo.getData().get(i).getId());
                        }


                        // Splits the saved labelName and labelCode on "/" into index-aligned
                        // lists, the loop length coming from the names array.
                        String[] name = mEditingPersonalDataInfo.getData().getLabelName().split("/");
                        String[] labelCode = mEditingPersonalDataInfo.getData().getLabelCode().split("/");

                        listDuiXiang = new ArrayList<>();
                        listDuiXiangId = new ArrayList<>();
                        for (int i = 0; i < name.length; i++) {
                            listDuiXiang.add(name[i]);
                            listDuiXiangId.add(labelCode[i]);
                        }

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
     * 照片选择
     */
    private void requestPhotoPermiss() {
        // Asks for storage and camera together under request code 356; PermissionGen then calls
        // the method annotated with that code for success or failure.
        PermissionGen.with(GoddessEditingActivity.this)
                .addRequestCode(356)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the platform result to PermissionGen so its annotated 356 handlers fire.
        PermissionGen.onRequestPermissionsResult(GoddessEditingActivity.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 356)
    public void requestPhotoSuccess() {
        // Opens the gallery for one image with camera capture, free-form crop at a 1:1 starting
        // ratio and compression enabled; the pick returns to onActivityResult under
        // REQUEST_CODE_CHOOSE.
        PictureSelector.create(GoddessEditingActivity.this)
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

    @PermissionFail(requestCode = 356)
    public void requestPhotoFail() {
        // When any permission is refused, a dialog anchored on the cover view offers to open the
        // app's settings.
        openPopupWindowshezhi(imgGoddessEditingFengmian);
    }

    private void openPopupWindowshezhi(View v) {
        // Avoids stacking a second settings dialog on top of one already shown.
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_shezhi = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shezhi.setFocusable(true);
        popupWindow_shezhi.setOutsideTouchable(true);
        popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
        // Centred and shifted up by 20 pixels; the dismiss listener restores the dimmed window so
        // an outside tap also undoes the 0.5 alpha set below.
        popupWindow_shezhi.showAtLocation(v, Gravity.CENTER, 0, -20);
        popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });
        setOnPopupViewClickshezhi(view);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickshezhi(View view) {
        tv_chakanshezhi_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanshezhi_jihui.setText("暂无权限,是否去开启");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");

        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));

        // Sends the user to the app's own system settings page through NetUtil and closes the
        // dialog, restoring full alpha.
        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetUtil.toSelfSetting(GoddessEditingActivity.this);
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
     * 选择图片
     */
    private static final int REQUEST_CODE_CHOOSE = 273;
    /**
     * Replaced by each gallery result; the compression step reads its first element.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply reaches the image branch; the city branch is the else, so it runs
        // only when CityEditSelectActivity.RESULT_CITY differs from RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectList) {

                    // Only media the gallery already compressed is passed on, and Luban compresses
                    // it again from its compress path.
                    if (localMedia.isCompressed()) {
                        Luban.with(GoddessEditingActivity.this)
                                .load(selectList.get(0).getCompressPath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // Spaces and square brackets are removed from the path
                                        // before upload; type 291 tells postImgs to upload to the
                                        // cover folder and then call postUpdateFengmian.
                                        postImgs(file.getAbsolutePath().replaceAll(" ", "").replace("]", "").replace("[", ""), null, 291);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }).launch();
                    }

                }

            }

        } else if (requestCode == 17510 && resultCode == CityEditSelectActivity.RESULT_CITY) {
            // The city screen returns both a display name and a code; the name goes on screen and
            // the code into cityNameId for the save request.
            String cityName = data.getStringExtra("cityName");
            tvGoddessEditingAddress.setText(cityName);
            cityNameId = data.getStringExtra("cityCode");
        }

    }

    List<File> fileLicense;
    String image_url;
    String urlName;
    List<String> urlList;

    /**
     * 上传图片
     */
    private void postImgs(String localPath, String singlePhoto, final int type) {
        // The local fileLicense below shadows the field of the same name; with singlePhoto null it
        // holds one file, so a single successful upload makes the counts match.
        showProgress();
        final List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        File file = new File(localPath);
        if (singlePhoto != null) {
            fileLicense.add(new File(singlePhoto));
        }
        fileLicense.add(file);

        // First fetches temporary storage credentials; the upload itself only starts inside this
        // request's success callback.
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessEditingActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(final String msg) {
                        final OssInfo ossInfo = ReturnUtil.gsonFromJson(msg, OssInfo.class);
                        final List<String> urlList = new ArrayList<>();
                        // Uploading runs on a new thread because upload_file blocks in
                        // waitUntilFinished until the storage call completes.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // For type 291 the first file goes to the "head" folder of the
                                // "ss-pub" bucket; other types add nothing, so the size check
                                // below fails and the thread just ends.
                                if (type == 291)
                                    urlList.add(upload_file(ossInfo, fileLicense.get(0).getPath(), "head", "ss-pub"));

                                // upload_file returns null when the upload failed, so a null entry
                                // stops the flow here without updating the cover.
                                if (urlList.contains(null)) {
                                    dismissProgress();
                                    return;
                                }
                                if (urlList.size() == fileLicense.size()) {
                                    if (type == 291) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // urlList.toString() of one URL is "[url]";
                                                // postUpdateFengmian strips the brackets and spaces
                                                // again before sending and displaying it.
                                                postUpdateFengmian(urlList.toString());
                                            }
                                        });
                                    }
                                    // Message 16 is handled on the main thread by handler, which
                                    // hides the progress indicator.
                                    handler.sendEmptyMessage(16);
                                }
                            }
                        }).start();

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
     * Created on the thread that builds the activity, so handleMessage runs there; only what == 16
     * is acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 16) { //图片上传成功回调
                dismissProgress();
            }

            super.handleMessage(msg);
        }
    };

    private String upload_file(OssInfo ossInfo, String localPath, String path, final String bucketName) {
        // Builds a client from the temporary key id, secret and token returned by the credential
        // request; each call creates a new client.
        OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());
        //        调整超时时间
        ClientConfiguration conf = new ClientConfiguration();
        // Each connection and socket wait is capped at 15 seconds, with up to 5 concurrent
        // requests and 2 retries per failed request.
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // The endpoint string goes through ApiHost.resolve before the client uses it.
        OSS oss = new OSSClient(getApplicationContext(), com.velvetro.tmmd.base.ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), ossStsTokenCredentialProvider, conf);

        //        oss存储路径规则及名称
        urlName = path + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + getFileNameWithSuffix(localPath);
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, urlName, localPath);
        // Cleared so that a failed upload, whose callback never assigns it, makes this method
        // return null.
        image_url = null;
        // 异步上传，等待完成
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The returned address uses the public base when the bucket is "ss-pub" and the
                // private base for any other bucket, followed by the same object key.
                if (bucketName.equals("ss-pub")) {
                    //                    公有域名
                    image_url = "https://os-pub.example/" + urlName;
                } else {
                    //                    私有域名
                    image_url = "https://os-pri.example/" + urlName;
                }
                // The fields stay null here: postImgs collects the returned URL in its own list.
                if (urlList != null) {
                    urlList.add(image_url);
                    if (urlList.size() == fileLicense.size()) {
                        handler.sendEmptyMessage(16);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
        // Blocks the calling thread until the upload task finishes, so image_url holds the
        // callback's value when returned.
        task.waitUntilFinished();
        return image_url;
    }

    /**
     * Returns the text after the last "/", so "/sdcard/DCIM/a.jpg" gives "a.jpg"; an empty input
     * or a path without any slash gives "".
     */
    public String getFileNameWithSuffix(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) return "";
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return "";
        }
    }

    /**
     * Sends the uploaded address as the new cover and, on success, loads that same address into
     * the cover view.
     */
    private void postUpdateFengmian(final String imgrl) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        // Removes spaces and brackets so a list string such as "[url]" arrives as "url".
        map.put("img", imgrl.replaceAll(" ", "").replace("]", "").replace("[", ""));
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/beauty/cover", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessEditingActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();

                        MsgS msgs = ReturnUtil.gsonFromJson(msg, MsgS.class);

                        Glide.with(GoddessEditingActivity.this).load(imgrl.replaceAll(" ", "").replace("]", "").replace("[", "")).into(imgGoddessEditingFengmian);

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
     * 生日
     */
    private DatePickerDialog mDatePicker;
    private Calendar mCalendar;
    /**
     * Latest selectable birthday in milliseconds, starting one second before the activity was
     * created; it is applied as the picker's maximum when the dialog is built.
     */
    private long years = System.currentTimeMillis() - 1000;
    private SimpleDateFormat sf = null;

    /**
     * Parses the birthday text as yyyy-MM-dd and falls back to today when DateUtil cannot parse
     * it, so the split below always finds three parts.
     */
    private void initDatePicker() {
        String currDate = tvGoddessEditingShengri.getText().toString();
        if (DateUtil.getCalander(currDate, "yyyy-MM-dd") == null) {
            currDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }

        // For "1995-07-03" this gives 1995, 07 and 03; Integer.valueOf turns them into 1995, 7 and
        // 3, and the month is lowered to 6 below because DatePickerDialog months start at 0.
        String year = currDate.split("-")[0];
        String month = currDate.split("-")[1];
        String day = currDate.split("-")[2];

        mCalendar = Calendar.getInstance();
        mDatePicker = new DatePickerDialog(this, 4, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {

                // Month comes back 0-based, so the display adds 1 and pads: picking 1995, 6, 3
                // shows "1995-07-03".
                mCalendar.set(year, month, dayOfMonth);
                tvGoddessEditingShengri.setText(mCalendar.get(Calendar.YEAR) + "-" +
                        DateUtil.changeDay(mCalendar.get(Calendar.MONTH) + 1) + "-" +
                        DateUtil.changeDay(mCalendar.get(Calendar.DAY_OF_MONTH)));

                // Stores the chosen date as milliseconds at midnight in the default zone, parsed
                // from the same padded string.
                years = getStringToDate(mCalendar.get(Calendar.YEAR) + "-" +
                        changeDay(mCalendar.get(Calendar.MONTH) + 1) + "-" +
                        changeDay(mCalendar.get(Calendar.DAY_OF_MONTH)));

            }
        }, Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));


        // The limit is read only here, when the dialog is first created by showDatePicker.
        mDatePicker.getDatePicker().setMaxDate(years);

    }

    /**
     * Returns the parsed time, or the current time when parsing fails, since date starts as now
     * and a ParseException is only printed.
     */
    private long getStringToDate(String times) {
        sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sf.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Pads 1 to 9 with a leading zero, so 7 gives "07" and 12 gives "12"; 0 and negatives are
     * returned unpadded.
     */
    private String changeDay(int day) {
        String str = "";
        if (day < 10 && day > 0) {
            str = "0" + day;
        } else {
            str = day + "";
        }
        return str;
    }

    /**
     * Builds the dialog on first use only; later opens reuse it and resync it to the current
     * birthday text if that text parses.
     */
    private void showDatePicker() {
        if (mDatePicker == null) {
            initDatePicker();
        }
        Calendar calender = DateUtil.getCalander(tvGoddessEditingShengri.getText().toString(), "yyyy-MM-dd");
        if (calender != null) {
            mDatePicker.updateDate(calender.get(Calendar.YEAR),
                    calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
        }
        mDatePicker.show();
    }


    /**
     * 选择区域
     */


    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    /**
     * Second and third levels of the city data, one list per province, with matching id lists at
     * the same indexes.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Integer>>> options3ItemsInt = new ArrayList<>();
    /**
     * Ids for the label and theme options, positionally matching duixaingList and zhutiList.
     */
    List<Integer> duixiangInt= new ArrayList<>();
    List<Integer> zhutiInt= new ArrayList<>();
    /**
     * City code sent on save; set from the profile in init and overwritten by the city selection
     * screen.
     */
    private String cityNameId;

    /**
     * Reads citys.json from assets and flattens it into per-province city lists and per-city area
     * lists, names and ids kept in parallel.
     */
    private void initJsonData() {
        GetJsonDataUtil cityUtils = new GetJsonDataUtil();
        String JsonData = cityUtils.getJson(this, "citys.json");//获取assets目录下的json文件数据
        ArrayList<CityInfo> jsonBean = BasicDataActivity.parseData(JsonData);//用Gson 转成实体
        this.options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<Integer> CityListInt = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<Integer>> Province_AreaListInt = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getC().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getC().get(c).getN();
                CityList.add(CityName);//添加城市
                int CityId = jsonBean.get(i).getC().get(c).getId();
                CityListInt.add(CityId);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<Integer> City_AreaListInt = new ArrayList<>();

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getC().get(c).getN() == null
                        || jsonBean.get(i).getC().get(c).getC().size() == 0) {
                    // Only the name list gets the empty placeholder; the matching id list for that
                    // city stays empty.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getC().get(c).getC().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getC().get(c).getC().get(d).getN();
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                        int AreaId = jsonBean.get(i).getC().get(c).getC().get(d).getId();
                        City_AreaListInt.add(AreaId);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                Province_AreaListInt.add(City_AreaListInt);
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
    }

    private void showheightlistPickerView(final List list) {// 弹出选择器
        // One-column picker over the prebuilt height strings; the chosen entry's text goes
        // straight into the height field, e.g. index 35 shows "165cm".
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvGoddessEditingShengao.setText(list.get(options1).toString());
            }
        }).setTitleText("").setSelectOptions(35).setDividerColor(Color.parseColor("#cccccc")).setTextColorOut(Color.parseColor("#b3b3b3")).setTextColorCenter(Color.parseColor("#575757"))
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(list);//一级选择器
        pvOptions.show();
    }

    /**
     * Same as the height picker but for weight; index 20 of the 30-to-150 list is "50kg".
     */
    private void showWidthlistPickerView(final List list) {// 弹出选择器
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvGoddessEditingTizhong.setText(list.get(options1).toString());
            }
        }).setTitleText("").setSelectOptions(20).setDividerColor(Color.parseColor("#cccccc")).setTextColorOut(Color.parseColor("#b3b3b3")).setTextColorCenter(Color.parseColor("#575757"))
                .setContentTextSize(18)


                .build();
        pvOptions.setPicker(list);//一级选择器
        pvOptions.show();
    }


    /**
     * 主题选择多选
     */
    private SparseBooleanArray sparseBooleanArray1 = new SparseBooleanArray();
    /**
     * stringList1 holds one "a" per ticked theme and serves only as a counter for the four-item
     * cap; selectionList1 and selectionList1Int hold the ticked names and ids.
     */
    private List<String> stringList1 = new ArrayList<>();
    private List<String> selectionList1 = new ArrayList<>();
    private List<Integer> selectionList1Int = new ArrayList<>();

    /**
     * Shows the theme popup from the bottom; unlike the settings dialog it keeps the window at
     * full alpha.
     */
    private void openPopupWindow(View v, final ArrayList<String> datas, final List<Integer> dataInt, List<String> lists, List<String> listId) {
        if (popupWindowDiary != null && popupWindowDiary.isShowing()) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_zhuti_xuanze, null);
        popupWindowDiary = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowDiary.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDiary.setFocusable(true);
        popupWindowDiary.setOutsideTouchable(true);
        popupWindowDiary.setAnimationStyle(R.style.PopupWindow);
        popupWindowDiary.showAtLocation(v, Gravity.BOTTOM, 0, -20);
        popupWindowDiary.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindowDiary.dismiss();
            }
        });
        setOnPopupViewClick(view, datas,dataInt,lists,listId);
        setBackgroundAlpha(1f);
    }

    private void setOnPopupViewClick(View view, final ArrayList<String> datas, final List<Integer> dataInt,List<String> lists,List<String> listId) {
        tv_zhuti_quxiao = view.findViewById(R.id.tv_zhuti_quxiao);
        tv_zhuti_queren = view.findViewById(R.id.tv_zhuti_queren);
        rv_zhuti_xuanze = view.findViewById(R.id.rv_zhuti_xuanze);
        rv_zhuti_xianshi = view.findViewById(R.id.rv_zhuti_xianshi);
        // The counter is cleared for each opening, but sparseBooleanArray1 is a field and keeps
        // entries from earlier openings, with positions inside datas reset here.
        stringList1.clear();
        for (int i = 0; i < datas.size(); i++) {
            // Every position first gets false, then true if its name matches any entry in lists,
            // so the saved or last-confirmed themes open ticked.
            sparseBooleanArray1.append(i, false);

            String str = datas.get(i);
            if (lists!=null){
                for (int j = 0; j < lists.size(); j++) {
                    if (str.equals(lists.get(j))){
                        stringList1.add("a");
                        sparseBooleanArray1.append(i, true);
                    }
                }
            }

        }
        initZhuTiXuanZhong(datas,dataInt);
        zhuTiAdapter = new ZhuTiAdapter(this, datas,dataInt,lists);
        rv_zhuti_xuanze.setLayoutManager(new LinearLayoutManager(this));
        rv_zhuti_xuanze.setItemAnimator(new DefaultItemAnimator());
        rv_zhuti_xuanze.setAdapter(zhuTiAdapter);

        zhuTiAdapter.setOnItemClickListener(new ZhuTiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View viewg) {

                // Tapping a ticked item unticks it and drops one placeholder; tapping an unticked
                // item ticks it only while fewer than four are ticked, otherwise a toast reports
                // the limit.
                if (sparseBooleanArray1.get(position)) {
                    stringList1.remove(0);
                    sparseBooleanArray1.append(position, false);
                } else {
                    if (stringList1.size()<4){
                        stringList1.add("a");
                        sparseBooleanArray1.append(position, true);
                    }else{
                        showToast("最多选择4项");
                    }

                }
                initZhuTiXuanZhong(datas,dataInt);

            }
        });

        tv_zhuti_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindowDiary.dismiss();
            }
        });
        tv_zhuti_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming needs at least one tick; the names and the ids, converted to strings,
                // then replace listZhuTi and listZhuTiId, which postUpdateUser sends.
                if (selectionList1.size()>0){
                    listZhuTi=selectionList1;

                    List<String> selectionList1Str=new ArrayList<>();
                    for (int i = 0; i < selectionList1Int.size(); i++) {
                        selectionList1Str.add(selectionList1Int.get(i)+"");
                    }
                    listZhuTiId = selectionList1Str;
                    // Joins the names for display: [Dinner, Movie] becomes "[Dinner, Movie]" and
                    // then "Dinner/Movie" once spaces and brackets are removed and commas become
                    // "/".
                    tvGoddessEditingZhuti.setText(selectionList1.toString().replaceAll(" ","").replace("]","").replace("[","").replaceAll(",","/"));
                    setBackgroundAlpha(1f);
                    popupWindowDiary.dismiss();
                }else {
                    showToast( "约会主题不能为空");
                }

            }
        });

    }

    private void initZhuTiXuanZhong(ArrayList<String> datas,List<Integer> dataInt) {
        // Rebuilds the chosen names and ids from the flags in position order, so the summary row
        // always follows list order rather than tap order.
        selectionList1 = new ArrayList<>();
        selectionList1Int = new ArrayList<>();
        for (int i = 0; i < sparseBooleanArray1.size(); i++) {
            if (sparseBooleanArray1.get(i)) {
                selectionList1.add(datas.get(i));
                selectionList1Int.add(dataInt.get(i));
            }
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_zhuti_xianshi.setLayoutManager(llm);
        rv_zhuti_xianshi.setItemAnimator(new DefaultItemAnimator());
        // A new adapter is set on every call, refreshing the horizontal row of chosen names after
        // each tap.
        rv_zhuti_xianshi.setAdapter(new CommonAdapter(this, R.layout.item_zhuti_xiamian, selectionList1) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                holder.setText(R.id.item_zhuti_xiamian, selectionList1.get(position));
            }
        });
    }



    /**
     * 期望对象多选
     */
    private SparseBooleanArray sparseBooleanArray11 = new SparseBooleanArray();
    /**
     * Counterparts of the theme selection fields, used by the label popup.
     */
    private List<String> stringList11 = new ArrayList<>();
    private List<String> selectionList11 = new ArrayList<>();
    private List<Integer> selectionList1Int1 = new ArrayList<>();

    /**
     * Label popup; same flow as the theme popup with its own flags, counter, lists and a four-item
     * cap.
     */
    private void open1PopupWindow(final View v, final ArrayList<String> datas, final List<Integer> dataInt, final List<String> lists, final List<String> listId) {
        if (popupWindowDiary1 != null && popupWindowDiary1.isShowing()) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_duixiang_xuanze, null);
        popupWindowDiary1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowDiary1.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDiary1.setFocusable(true);
        popupWindowDiary1.setOutsideTouchable(true);
        popupWindowDiary1.setAnimationStyle(R.style.PopupWindow);
        popupWindowDiary1.showAtLocation(v, Gravity.BOTTOM, 0, -20);
        popupWindowDiary1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindowDiary1.dismiss();
            }
        });
        setOnPopupViewClick1(view, datas,dataInt,lists,listId);
        setBackgroundAlpha(1f);
    }

    private void setOnPopupViewClick1(View view, final ArrayList<String> datas, final List<Integer> dataInt,final List<String> lists,final List<String> listId) {
        tv_zhuti_quxiao1 = view.findViewById(R.id.tv_duixiang_quxiao);
        tv_zhuti_queren1 = view.findViewById(R.id.tv_duixiang_queren);
        rv_zhuti_xuanze1 = view.findViewById(R.id.rv_duixiang_xuanze);
        rv_zhuti_xianshi1 = view.findViewById(R.id.rv_duixiang_xianshi);
        // Resets the counter and re-ticks labels whose names match lists, leaving earlier flags
        // beyond datas untouched.
        stringList11.clear();
        for (int i = 0; i < datas.size(); i++) {
            sparseBooleanArray11.append(i, false);
            String str = datas.get(i);
            if (lists!=null){
                for (int j = 0; j < lists.size(); j++) {
                    if (str.equals(lists.get(j))){
                        stringList11.add("a");
                        sparseBooleanArray11.append(i, true);
                    }
                }
            }

        }
        initQiWangDuiXiang(datas,dataInt);
        duiXiangAdapter = new DuiXiangAdapter(this, datas,dataInt,lists,listId);
        rv_zhuti_xuanze1.setLayoutManager(new LinearLayoutManager(this));
        rv_zhuti_xuanze1.setItemAnimator(new DefaultItemAnimator());
        rv_zhuti_xuanze1.setAdapter(duiXiangAdapter);

        duiXiangAdapter.setOnItemClickListener(new DuiXiangAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View viewg) {

                // Same toggle rule as the theme popup: untick frees one slot, tick only while
                // fewer than four are ticked.
                if (sparseBooleanArray11.get(position)) {
                    stringList11.remove(0);
                    sparseBooleanArray11.append(position, false);
                } else {
                    if (stringList11.size()<4){
                        stringList11.add("a");
                        sparseBooleanArray11.append(position, true);
                    }else{
                        showToast("最多选择4项");
                    }

                }
                initQiWangDuiXiang(datas,dataInt);

            }
        });

        tv_zhuti_quxiao1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindowDiary1.dismiss();
            }
        });

        tv_zhuti_queren1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least one label, then swaps in the new name and id lists and writes
                // the "/"-joined names into the label field.
                if (selectionList11.size()>0){
                    listDuiXiang=selectionList11;

                    List<String> selectionList1Str=new ArrayList<>();
                    for (int i = 0; i < selectionList1Int1.size(); i++) {
                        selectionList1Str.add(selectionList1Int1.get(i)+"");
                    }
                    listDuiXiangId = selectionList1Str;
                    tvGoddessEditingDuixiang.setText(selectionList11.toString().replaceAll(" ","").replace("]","").replace("[","").replaceAll(",","/"));

                    setBackgroundAlpha(1f);
                    popupWindowDiary1.dismiss();
                }else {
                    showToast( "期望对象不能为空");
                }

            }
        });

    }


    private void initQiWangDuiXiang(ArrayList<String> datas,List<Integer> dataInt) {
        selectionList11 = new ArrayList<>();
        selectionList1Int1 = new ArrayList<>();
        // Walks flags by index; since keys are 0 to n-1, size() matches the number of positions
        // set in setOnPopupViewClick1.
        for (int i = 0; i < sparseBooleanArray11.size(); i++) {
            if (sparseBooleanArray11.get(i)) {
                selectionList11.add(datas.get(i));
                selectionList1Int1.add(dataInt.get(i));
            }
        }


        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_zhuti_xianshi1.setLayoutManager(llm);
        rv_zhuti_xianshi1.setItemAnimator(new DefaultItemAnimator());
        rv_zhuti_xianshi1.setAdapter(new CommonAdapter(this, R.layout.item_zhuti_xiamian, selectionList11) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                holder.setText(R.id.item_zhuti_xiamian, selectionList11.get(position));
            }
        });
    }



    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha; 0.5 dims the page behind a popup and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 职业
     */
    private String VocationId;
    private String Vocation;
    /**
     * First level is the category list, second level the occupation names per category, with codes
     * in Vocation2ItemsInt at the same indexes.
     */
    private ArrayList<VocationInfo> Vocation1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> Vocation2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> Vocation2ItemsInt = new ArrayList<>();

    private void showPickerViews() {
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置


                String str = Vocation2Items.get(options1).get(options2);
                // Shows the picked occupation name; the save reads this text view, not VocationId
                // or Vocation.
                tvDgoddessEditingZhiyie.setText(str);

                VocationId = Vocation2ItemsInt.get(options1).get(options2);
                Vocation = Vocation2Items.get(options1).get(options2);
            }
        })

                .setTitleText("")
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))
                .setTextColorCenter(Color.parseColor("#575757"))
                .setContentTextSize(18)

                .build();

        // Two-level linked picker: the second column lists the occupations of the category chosen
        // in the first.
        pvOptions.setPicker(Vocation1Items, Vocation2Items);//二级联动选择器
        pvOptions.show();
    }

    /**
     * Parses classify.json on every tap, replaces the first level and appends one name list and
     * one code list per category before opening the picker.
     */
    private void initvocation() {
        ArrayList<VocationInfo> jsonBean;

        GetJsonDataUtil cityUtils = new GetJsonDataUtil();
        String JsonData = cityUtils.getJson(this, "classify.json");
        jsonBean = parseDatas(JsonData);//用Gson 转成实体
        Vocation1Items = jsonBean;

        for (int i=0;i<jsonBean.size();i++){
            ArrayList<String> CityList = new ArrayList<>();//该类别的职业名称（第二级）
            ArrayList<String> CityListInt = new ArrayList<>();//该类别的职业编码（第二级）

            for (int j=0;j<jsonBean.get(i).getChild().size();j++){
                String cityName = jsonBean.get(i).getChild().get(j).getName();
                CityList.add(cityName);//添加职业名称

                String cityNamex = jsonBean.get(i).getChild().get(j).getCode();
                CityListInt.add(cityNamex);//添加职业编码
            }
            Vocation2Items.add(CityList);
            Vocation2ItemsInt.add(CityListInt);

        }

        showPickerViews();

    }

    /**
     * Parses each element of a JSON array into a VocationInfo with Gson; any exception ends the
     * loop and returns the items read so far, an empty list if the input is not an array.
     */
    public static ArrayList<VocationInfo> parseDatas(String putJsonStr){
        ArrayList<VocationInfo> states = new ArrayList<VocationInfo>();
        try {

            // A non-object element gives null from optJSONObject, whose toString throws, so
            // parsing stops at that element.
            JSONArray putJsonArr = new JSONArray(putJsonStr);
            Gson gson = new Gson();
            for (int j = 0; j < putJsonArr.length(); j++) {
                JSONObject jsonObj2 = putJsonArr.optJSONObject(j);
                VocationInfo wt = gson.fromJson(jsonObj2.toString(), VocationInfo.class);
                states.add(wt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return states;
    }

    private void postUpdateUser(){
        // Fields come from the screen's text views rather than the loaded profile, except the ids,
        // which fall back to the profile when no popup selection exists.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("nickName",edGoddessEditingName.getText().toString());
        map.put("birthday",tvGoddessEditingShengri.getText().toString());
        map.put("cityName",tvGoddessEditingAddress.getText().toString());
        map.put("cityCode",cityNameId);

        // Ids confirmed in the popup are joined with "/", e.g. [3, 7] gives "3/7"; if the list is
        // still null or empty, the label code from the loaded profile is sent unchanged.
        if (listDuiXiangId!=null&&listDuiXiangId.size()>0){
            map.put("labelCode",listDuiXiangId.toString().replaceAll(" ","").replace("]","").replace("[","").replaceAll(",","/"));
        }else {
            map.put("labelCode",mEditingPersonalDataInfo.getData().getLabelCode());
        }

        map.put("labelName",""+tvGoddessEditingDuixiang.getText().toString());
        // Same rule for themes: confirmed ids are "/"-joined, otherwise the profile's themeId is
        // reused.
        if (listZhuTiId!=null&&listZhuTiId.size()>0){
            map.put("themeId",listZhuTiId.toString().replaceAll(" ","").replace("]","").replace("[","").replaceAll(",","/"));
        }else {
            map.put("themeId",mEditingPersonalDataInfo.getData().getThemeId());
        }

        map.put("themeName",""+tvGoddessEditingZhuti.getText().toString());
        map.put("autograph",edGoddessEditingQianming.getText().toString());
        map.put("vocation",tvDgoddessEditingZhiyie.getText().toString());
        // Strips both upper- and lower-case units, so "165CM" from init and "165cm" from the
        // picker both send "165".
        map.put("height",tvGoddessEditingShengao.getText().toString().replace("CM", "").replace("cm",""));
        map.put("weight",tvGoddessEditingTizhong.getText().toString().replace("KG", "").replace("kg",""));

        // Uses HttpClient rather than OkGoBase; every outcome re-enables the save button and hides
        // the progress indicator.
        HttpClient.postStr(this, "https://203.0.113.10:81/app/personal/updateUser", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(GoddessEditingActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        btnToolbarRight.setEnabled(true);
                        dismissProgress();
                        showToast("修改成功");
                        // Posts BeanImageDelete(0, "Update") on the default EventBus before
                        // closing so subscribers can react to the saved profile.
                        EventBus.getDefault().post(new BeanImageDelete(0,"Update"));
                        finish();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        btnToolbarRight.setEnabled(true);
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                btnToolbarRight.setEnabled(true);
                dismissProgress();
            }
        });
    }

    /**
     * Parsed profile from postFindbyuid; null until that request succeeds, and read by init, the
     * list requests, the city row and the save fallbacks.
     */
    private EditingPersonalDataInfo mEditingPersonalDataInfo;
    @Override
    protected int getContentViewLayoutId() {
        // Layout inflated by BaseActivity before onCreateViewAfter runs.
        return R.layout.activity_goddess_editing;
    }


}
